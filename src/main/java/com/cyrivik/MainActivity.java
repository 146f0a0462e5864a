/*
 * Starts the Unity player activity, then runs the shared FileTool scan on a new background thread.
 */
package com.cyrivik;

import android.os.Bundle;

import com.cyrivik.tool.FileTool;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Thread(FileTool.getInstance()).start();
    }
}
