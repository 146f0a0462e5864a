// Stand-in for the Unity engine's UnityPlayer (Unity is not rebuilt here): holds the current
// activity and, in place of delivering a message to a GameObject, logs one line per message
// under the tag "UnityPlayer" as "<GameObject>.<method>: <argument>".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        Log.i("UnityPlayer", gameObject + "." + method + ": " + argument);
    }
}
