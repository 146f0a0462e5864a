// Stand-in for the channel platform SDK (a sign-in and billing service, not rebuilt here).
// Plain behaviour: init, login, web pages and features succeed while a network is connected and
// fail without one; every login gives a fresh token, and a login while signed in first reports a
// switch of account; logout succeeds; each call logs what it got under the tag "GameUSDK"; pay
// never takes money and always answers unpaid.
package com.game.usdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;
import com.game.usdk.platform.Platform;
import com.game.usdk.xutils.tools.PermissionManager;

import java.util.UUID;

public class GameUSDK {
    private static final String TAG = "GameUSDK";
    /** This platform's id and the id it gives the game. */
    private static final String PLATFORM_ID = "1";
    private static final String CHILD_GAME_ID = "1001";
    private static final int NO_NETWORK = -1;
    private static final int NOT_PAID = -2;
    private static final int WEB_VIEW = 1;

    private static GameUSDK instance;
    private Activity activity;
    private Platform platform;
    private GameUSwitchAccountListener switchAccountListener;
    private boolean loggedIn;

    public static GameUSDK getInstance() {
        if (instance == null) {
            instance = new GameUSDK();
        }
        return instance;
    }

    public void setSwitchAccountListener(GameUSwitchAccountListener listener) {
        this.switchAccountListener = listener;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        this.activity = activity;
        this.platform = new Platform(activity);
    }

    public void init(Activity activity, GameUInitListener listener) {
        if (isConnected(activity)) {
            listener.initSuccess();
        } else {
            listener.initFail(NO_NETWORK, "network unavailable");
        }
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }

    public void onRestart() {
        Log.d(TAG, "onRestart");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged " + newConfig);
    }

    /**
     * A permission the platform asked for and was denied gets the permission dialog.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionResult " + requestCode);
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                PermissionManager.getInstance().showPermissionDialog(activity, permissions[i]);
                return;
            }
        }
    }

    public String getPlatformId() {
        return PLATFORM_ID;
    }

    public String getChildGameId() {
        return CHILD_GAME_ID;
    }

    public void login(Activity activity, GameULoginListener listener) {
        if (!isConnected(activity)) {
            listener.loginFail(NO_NETWORK, "network unavailable");
            return;
        }
        if (loggedIn && switchAccountListener != null) {
            switchAccountListener.logoutSuccess();
        }
        loggedIn = true;
        listener.loginSuccess(new GameUser(UUID.randomUUID().toString()));
        platform.onLogin();
    }

    public void logout(Activity activity, GameULogoutListener listener) {
        loggedIn = false;
        listener.logoutSuccess();
    }

    public void openWebView(String type, GameUGoPageListener listener) {
        Log.d(TAG, "openWebView " + type);
        perform(WEB_VIEW, listener);
    }

    public void performFeature(int actionId, GameUGoPageListener listener) {
        Log.d(TAG, "performFeature " + actionId);
        perform(actionId, listener);
    }

    private void perform(int actionId, GameUGoPageListener listener) {
        if (isConnected(activity)) {
            listener.performSuccess(actionId);
        } else {
            listener.performFail(actionId, "network unavailable");
        }
    }

    public void reportData(GameUGameData data) {
        Log.d(TAG, "reportData " + data);
        if (data.getDataType() == 1003) {
            platform.onEnterGame();
        }
    }

    public void pay(Activity activity, GameUOrder order, GameUPayListener listener) {
        Log.d(TAG, "pay " + order);
        listener.payFail(NOT_PAID, "unpaid");
    }

    public void exit(Activity activity, GameUExitListener listener) {
        platform.exit(listener);
    }

    private static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
