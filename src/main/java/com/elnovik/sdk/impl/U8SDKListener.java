/*
 * Receives U8 SDK callbacks and turns them into GameManager calls. Login outcomes become success
 * with the token, or failure with a string code: "-300" for auth state 15, "-200" for state 0 or
 * any unknown state, "-100" for result code 5. Init results map to onInitSuccess or onInitFail.
 * Logout and both switch-account callbacks all map to onLogout. Pay and raw login-token callbacks
 * are only logged.
 */
package com.elnovik.sdk.impl;

import android.util.Log;

import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.verify.UToken;
import com.elnovik.sdk.common.GameManager;
import com.elnovik.sdk.common.SDKManager;

import org.json.JSONObject;

public class U8SDKListener implements IU8SDKListener{
    /**
     * Written into the login JSON as "channellabel".
     */
    public static final String PlatformLabel = "pf_u8";
    protected static final String TAG = "U8SDK-ElnoVik";

    @Override
    public void onAuthResult(UToken token) {
        Log.d(TAG, "onAuthResult Sdk Username: " + token.getSdkUsername()
                + " SdkUserID: " + token.getSdkUserID()
                + " UserID: " + token.getUserID()
                + " Username: " + token.getUsername()
                + " Extension: " + token.getExtension()
                + " State: " + token.getState() );

        // Auth state decides the branch. For example, state 15 gives "-300", 0 gives "-200", 1 is
        // success, and 7 falls through to the final "-200".
        if (token.getState() == 15) {
            GameManager.getInstance().onLoginFail("-300");
            return;
        }
        if (token.getState() == 0) {
            GameManager.getInstance().onLoginFail("-200");
            return;
        }

        if (token.getState() == 1) {
            JSONObject jo = new JSONObject();
            try {
                // A null SDK username is replaced by the literal "empty".
                if(token.getSdkUsername() == null) {
                    jo.put("username", "empty");
                }else {
                    jo.put("username", token.getSdkUsername());
                }
                // The same channel label fills both "channelid" and "channeluid". "uid" is the
                // numeric user id turned into a string.
                String channel = SDKManager.getInstance().GetChannelLabel();
                jo.put("uid", String.valueOf(token.getUserID()));
                jo.put("channelid", channel);
                jo.put("productcode", "");
                jo.put("token", token.getToken());
                jo.put("channeluid", channel);
                jo.put("customparams", "");
                jo.put("channellabel",PlatformLabel);

                // 通知登陆成功
                 GameManager.getInstance().onLoginSuccess(token);
            }catch (Exception e){
                e.printStackTrace();
            }
            return;
        }

        // 其它未知异常
        GameManager.getInstance().onLoginFail("-200");
    }

    @Override
    public void onBindPhoneResult(String result) {
        Log.d(TAG, "onBindPhoneResult,result : "+result);
        GameManager.getInstance().onBindPhone(result);
    }

    @Override
    public void onExitGame(Boolean isQuit) {
        // false leads to SelfQuitGame and true to QuitGame. A null Boolean would throw on
        // unboxing.
        if (!isQuit) {
            GameManager.getInstance().SelfQuitGame();
        } else {
            GameManager.getInstance().QuitGame();
        }
    }

    @Override
    public void onInitResult(InitResult result) {
        // An init that reports an SDK exit counts as failure, and its extension goes to
        // GameManager.
        if (result.isSDKExit()) {
            GameManager.getInstance().onInitFail(result.getExtension());
        } else {
            GameManager.getInstance().onInitSuccess(result);
        }
        Log.d(TAG, "U8 sdk init result"+result);
    }

    @Override
    public void onLoginResult(String token) {
        Log.d(TAG, "SDK token received");
    }

    @Override
    public void onLogout() {
        GameManager.getInstance().onLogout();
    }

    @Override
    public void onPayResult(PayResult result) {
        Log.d(TAG, "onPayResult\n" +
                " ProductId: " + result.getProductID() +
                " ProductName: " + result.getProductName()
                + " Extension: " + result.getExtension()
        );
    }

    @Override
    public void onResult(final int code, String msg) {
        Log.d(TAG, "OnResult code: " + String.valueOf(code)+ msg);
        // Work is moved to the main thread, so the captured code must be final. Codes 1 and 2 are
        // only logged, code 5 reports login failure "-100", and any other code is ignored.
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    case 1:
                        Log.d(TAG, "u8 sdk init sucsess");
                        break;
                    case 2:
                        Log.d(TAG, "u8 sdk init failed");
                        break;
                    case 5:
                        Log.d(TAG, "login failed");
                        GameManager.getInstance().onLoginFail("-100");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onSwitchAccount() {
        GameManager.getInstance().onLogout();
    }

    @Override
    public void onSwitchAccount(String account) {
        GameManager.getInstance().onLogout();
    }
}
