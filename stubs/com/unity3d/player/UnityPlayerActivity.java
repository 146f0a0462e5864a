// Stand-in for the Unity engine's player activity (Unity is not rebuilt here): an Activity that
// makes itself UnityPlayer.currentActivity, as the engine's activity does when it starts.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike this stub, Unity's own activity also creates its player view here and shows it,
        // so this activity shows nothing.
        UnityPlayer.currentActivity = this;
    }
}
