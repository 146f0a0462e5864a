/*
 * Starts an app again after a delay. The start intent carries "Delayed" in milliseconds,
 * defaulting to 2000, and "PackageName". After the delay the service launches that package's
 * launch intent and stops itself. It cannot be bound.
 */
package com.elnovik.sdk.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class RestartService extends Service {

    private long stopDelayed = 2000L;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, so the
     * delayed runnable runs on that thread.
     */
    private Handler handler = new Handler();
    private String packageName;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopDelayed = intent.getLongExtra("Delayed", 2000L);
        packageName = intent.getStringExtra("PackageName");
        // The runnable reads packageName when it runs, not when it is posted, so a second start
        // command before the delay ends changes the app that the earlier pending launch opens.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                startActivity(intent);
                stopSelf();
            }
        }, stopDelayed);

        // A restart after the process is killed gets this intent again, never a null one.
        return START_REDELIVER_INTENT;
    }
}
