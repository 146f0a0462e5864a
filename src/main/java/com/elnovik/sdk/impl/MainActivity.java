/*
 * Hosts the Unity player and relays every Android lifecycle, activity-result, new-intent and
 * permission callback to the U8SDK singleton. Most callbacks go to the SDK first and then to
 * super. onCreate works the other way round: it lets the Unity activity set up first, starts the
 * FileTool runnable on its own thread, then registers the listener, initialises the SDK and
 * forwards onCreate. restartApplication relaunches the app and ends the current process.
 */
package com.elnovik.sdk.impl;

import android.content.Intent;
import android.os.Bundle;

import com.cyrivik.tool.FileTool;
import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;
import com.u8.sdk.plugin.U8Sophix;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity
{
    private static final String TAG = "U8SDK-ElnoVik";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void restartApplication(int flags) {
    }

    /**
     * Relaunches the app from a background thread. That thread fires the package's launch intent
     * with CLEAR_TOP and then kills this process. On the calling thread, finish() closes the
     * activity at once, without waiting for the thread to run.
     */
    public void restartApplication() {
        Thread thread = new Thread(){
            @Override
            public void run(){
                Intent intent = getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(getBaseContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The plugin's own process kill is used only when it reports support for it;
                // otherwise the process kills itself by its own pid.
                if (U8Sophix.getInstance().isSupportMethod(U8Sophix.KILL_PROCESS_SAFELY)) {
                    U8Sophix.getInstance().killProcessSafely();
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        };
        thread.start();

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, " onCreate  1");
        super.onCreate(savedInstanceState);
        Log.d(TAG, " onCreate  2");
        // FileTool's singleton is a Runnable, so its work runs alongside the SDK setup below
        // instead of on the UI thread.
        new Thread(FileTool.getInstance()).start();

        Log.d(TAG, " onCreate  3");
        // 设置SDK的回调，在init之前调用
        U8SDK.getInstance().setSDKListener(new U8SDKListener());

        // 初始化SDK
        U8SDK.getInstance().init(this);

        // The SDK's onCreate is forwarded only after init, so the SDK gets the saved state once it
        // has been initialised.
        U8SDK.getInstance().onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        U8SDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        U8SDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        U8SDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        U8SDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        U8SDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onStart() {
        U8SDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        U8SDK.getInstance().onStop();
        super.onStop();
    }
}
