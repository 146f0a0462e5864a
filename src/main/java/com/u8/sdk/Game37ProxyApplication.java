/*
 * Application class that extends GameUSDKApplication and passes each lifecycle event (attach,
 * create, configuration change, terminate) to the U8SDK singleton after the parent has handled it.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.game.usdk.GameUSDKApplication;

public class Game37ProxyApplication extends GameUSDKApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        U8SDK.getInstance().onAppCreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        // super runs first, so the base context is attached before U8SDK receives it.
        super.attachBaseContext(base);
        U8SDK.getInstance().onAppAttachBaseContext(this, base);

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        U8SDK.getInstance().onConfigurationChanged(newConfig);
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        U8SDK.getInstance().onTerminate();
    }
}
