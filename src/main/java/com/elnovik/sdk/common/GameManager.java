/*
 * Forwards SDK events (init, login, logout, account switch, payment, share, phone binding, close
 * and quit) to the Unity GameObject named by SDK_OBJECT, using one Unity method name per event and
 * a string payload. Results that arrive as objects (UToken, PayResult, InitResult) are flattened
 * into JSON strings, and plain string results are passed through unchanged. One lazily created
 * instance keeps the last login JSON in loginData so that onLoginRapidly can send it again. The
 * send helpers log and swallow send exceptions, so callers of those helpers never see an exception
 * from the bridge.
 */
package com.elnovik.sdk.common;

import android.util.Log;

import com.u8.sdk.InitResult;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class GameManager {
	protected static final String TAG = "U8SDK-ElnoVik";

    // Java 向 Unity 发消息时接收消息的 GameObject 名
    protected static final String SDK_OBJECT = "SDKManager";
	
	private static GameManager _instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same object afterward, which is what
	 * lets loginData carry over between callbacks.
	 */
	public static GameManager getInstance() {
		if(_instance == null) {
			_instance = new GameManager();
		}
		return _instance;
	}
	
	public void QuitGame(){
		Log.d(TAG, "QuitGame: ");

		// 释放所有SDK
		SDKManager.getInstance().ReleaseResource();
		SendToUnityMessage("OnQuitGame");
	}
	
	// 通知游戏走自己的退出确认流程
	public void SelfQuitGame(){
		Log.d(TAG, "SelfQuitGame: ");

		SendToUnityMessage("SelfQuitGame");
	}

    /**
     * UnitySendMessage always takes a parameter, so events without a payload send an empty string;
     * any exception is logged with its stack trace and not rethrown.
     */
    public void SendToUnityMessage(String methodName){
        Log.d(TAG, "star " + methodName);

        try {
            UnityPlayer.UnitySendMessage(SDK_OBJECT, methodName, "");
            Log.d(TAG, "end " + methodName);
        }
        catch (Exception e)
        {
            Log.e(TAG, methodName + " fail Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void SendToUnityMessage(String methodName, String param){
        Log.d(TAG, "star " + methodName + ": " + param);

        try {
            UnityPlayer.UnitySendMessage(SDK_OBJECT, methodName, param);
            Log.d(TAG, "end " + methodName + ": " + param);
        }
        catch (Exception e)
        {
            Log.e(TAG, methodName + ": " + param + " Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }
	
	/**
	 * 登录成功回调，把用户数据转成 JSON 发给游戏，并缓存供快速登录使用。
	 * 
	 * @param token
	 *            SDK服务器返回的用户数据
	 */
	public void onLoginSuccess(UToken token) {
		Log.d(TAG, "onLoginSuccess: " + token.toString());
		JSONObject fields = new JSONObject();
		try {
			fields.put("state", token.getState());
			fields.put("userID", token.getUserID());
			fields.put("username", token.getUsername());
			fields.put("sdkUserID", token.getSdkUserID());
			fields.put("sdkUsername", token.getSdkUsername());
			fields.put("token", token.getToken());
			fields.put("extension", token.getExtension());
			// loginData changes only after every put has succeeded; if one throws, the previous
			// cached value stays and Unity receives no message.
			loginData = fields.toString();

			SendToUnityMessage("OnLoginSuccess", loginData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登录失败回调
	 * 
	 * @param responseinfo
	 *            SDK服务器返回的错误
	 */
	public void onLoginFail(String responseinfo) {
		Log.d(TAG, "onLoginFail: " + responseinfo);

		SendToUnityMessage("OnLoginFail", responseinfo);
	}


	/**
	 * Cached login JSON; it stays null until onLoginSuccess first completes its puts.
	 */
	private String loginData;

	/**
	 * 快速登录：把上次缓存的登录数据再次发给游戏。
	 */
	public void onLoginRapidly() {
		Log.d(TAG, "onLoginRapidly: " + loginData);

		// Reuses the OnLoginSuccess method name so that Unity handles a resend exactly like a
		// fresh login; before any login the null field is passed as the payload.
		SendToUnityMessage("OnLoginSuccess", loginData);
	}

	/**
	 * 切换帐号回调。
	 * @param responseinfo
	 */
	public void onSwitchAccount(String responseinfo) {
		Log.d(TAG, "onSwitchAccount: " + responseinfo);

		SendToUnityMessage("OnSwitchAccount", responseinfo);
	}
	
	/**
	 * 登出成功回调。
	 * @param responseinfo
	 */
	public void onLogoutSuccess(String responseinfo) {
		Log.d(TAG, "onLogoutSuccess: " + responseinfo);

		SendToUnityMessage("OnLogoutSuccess", responseinfo);
	}
	
	/**
	 * 登出失败回调
	 */
	public void onLogoutFail(String responseinfo) {
		Log.d(TAG, "onLogoutFail: " + responseinfo);

		SendToUnityMessage("OnLogoutFail", responseinfo);
	}

	/**
	 * 登出回调
	 */
	public void onLogout() {
		Log.d(TAG, "onLogout: ");

		SendToUnityMessage("OnLogout");
	}


	/**
	 * 支付成功回调
	 * 
	 * @param payinfo
	 *            支付结果
	 */
	public void onPaySuccess(PayResult payinfo) {
		Log.d(TAG, "onPaySuccess: " + payinfo.toString());

		try {
			// Only productID, productName and extension are forwarded; if building the JSON
			// throws, Unity gets no pay message at all.
			JSONObject fields = new JSONObject();
			fields.put("productID", payinfo.getProductID());
			fields.put("productName", payinfo.getProductName());
			fields.put("extension", payinfo.getExtension());

			SendToUnityMessage("OnPaySuccess", fields.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 支付失败回调
	 * 
	 * @param responseinfo
	 *            SDK服务器返回的错误
	 */
	public void onPayFail(String responseinfo) {
		Log.d(TAG, "onPayFail: " + responseinfo);

		SendToUnityMessage("OnPayFail", responseinfo);
	}

	/**
	 * 初始化成功回调，把初始化结果和渠道参数发给游戏
	 * 
	 * @param initResult
	 */
	public void onInitSuccess(InitResult initResult) {
        Log.d(TAG, "onInitSuccess star  " + initResult.getExtension() + "," + initResult.isSDKExit());

		try {
            JSONObject fields = new JSONObject();
            fields.put("isSDKExit", initResult.isSDKExit());
            String result = initResult.getExtension();
            fields.put("extension", result);

            // 获取渠道通用参数
            String needSubChannelID = U8SDK.getInstance().getSDKParams().getString("needSubChannelID");
            // Only the exact string "1" enables this; for example "0", "true" or null leave it
            // false, and then subChannelId is left out of the payload entirely rather than set to
            // "".
            boolean needSubChannel = false;
            if (needSubChannelID != null)
            {
                if("1".equals(needSubChannelID))
                    needSubChannel = true;
            }

            // With a null extension, neither subChannelId nor sdkPid is added; with a non-null
            // one, sdkPid is always present, defaulting to "".
            if(result != null){
                // The extension string must itself be JSON; if it is not, the constructor throws
                // and the catch below sends OnInitFail instead.
                JSONObject resultJsonObject = new JSONObject(result);
                if(needSubChannel){
                    if(resultJsonObject.has("subChannelId")){
                        fields.put("subChannelId", resultJsonObject.getString("subChannelId"));
                    }else{
                        fields.put("subChannelId", "");
                    }
                }

                if (resultJsonObject.has("sdkPid"))
                    fields.put("sdkPid", resultJsonObject.getString("sdkPid"));
                else
                    fields.put("sdkPid", "");
            }

            fields.put("agent", U8SDK.getInstance().getSDKParams().getString("agent"));
            fields.put("agentUpdate", U8SDK.getInstance().getSDKParams().getString("agentUpdate"));
            fields.put("platform", U8SDK.getInstance().getSDKParams().getString("platform"));

            String subPlatform = U8SDK.getInstance().getSDKParams().getString("subPlatform");
            // A blank value such as "  " is skipped, so subPlatform appears only when it has real
            // content.
            if(subPlatform != null && subPlatform.trim().length()>0){
                fields.put("subPlatform", subPlatform);
            }

            Log.d(TAG, "onInitSuccess,initResult : " + initResult.toString());
            // The send is the last step in the try, so a failure earlier in the block means
            // OnInitSuccess is never sent.
            SendToUnityMessage("OnInitSuccess", fields.toString());
		} catch (Exception e) {
			e.printStackTrace();
			// Any build failure, including an extension that is not valid JSON, is reported to
			// Unity as OnInitFail, with the exception's toString as its payload.
			onInitFail(e.toString());
		}
	}

	/**
	 * 初始化失败回调
	 * 
	 * @param responseinfo
	 */
	public void onInitFail(String responseinfo) {
		Log.d(TAG, "onInitFail: " + responseinfo);

		SendToUnityMessage("OnInitFail", responseinfo);
	}

	/**
	 * 关闭回调
	 * 
	 * @param responseinfo
	 */
	public void onClose(String responseinfo) {
		Log.d(TAG, "onClose: " + responseinfo);

		SendToUnityMessage("OnClose", responseinfo);
	}
	
	public void onBindPhone(String phone){
		Log.d(TAG, "onBindPhone,result: " + phone);
		
		// The phone string is forwarded unchanged as the OnBindPhone payload.
		SendToUnityMessage("OnBindPhone", phone);
	}

	/**
	 * Share outcomes pass the SDK's string through unchanged, with success and failure kept apart
	 * by the Unity method name.
	 */
	public void onShareSuccess (String responseinfo){
		Log.d(TAG, "onShareSuccess: " + responseinfo);

		SendToUnityMessage("OnShareSuccess", responseinfo);
	}

	public void onShareFail (String responseinfo){
		Log.d(TAG, "onShareFail: " + responseinfo);

		SendToUnityMessage("OnShareFail", responseinfo);
	}
}
