/*
 * Holds process-wide state that has to be filled in order. First the Application hooks load the
 * SDK params. Then init stores the Activity that plugin creation needs. setSDKListener must run
 * before any result method, because each of those calls the listener directly.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8Sophix;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.utils.U8HttpUtils;
import com.u8.sdk.verify.UToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * U8 SDK入口：保存应用和Activity，加载SDK参数，创建插件，把Activity生命周期转给插件，把结果交给游戏的监听
 */
public class U8SDK {

	private static final String TAG = "U8SDK";

	private static U8SDK instance;

	private Application application;
	private Activity context;
	/**
	 * Bound to the main Looper in the constructor, so runnables posted by runOnMainThread run on
	 * the UI thread whichever thread posts them.
	 */
	private Handler mainThreadHandler;

	/**
	 * Must be loaded before getCurrChannel, getCurrChannelName or auth run, since each of them
	 * reads it directly.
	 */
	private SDKParams developInfo;

	private IU8SDKListener listener;
	/**
	 * With this no-op default, lifecycle forwarding works before setActivityCallback is called;
	 * passing null there would make every forward throw.
	 */
	private IActivityCallback activityCallback = new ActivityCallbackAdapter();

	private U8SDK() {
		mainThreadHandler = new Handler(Looper.getMainLooper());
	}

	public static U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	public void onAppAttachBaseContext(Application application, Context base) {
		this.application = application;
		try {
			// A failure here, such as a missing asset, is only logged, and startup goes on with no
			// params.
			developInfo = PluginFactory.getInstance().getSDKParams(base);
		} catch (Exception e) {
			Log.e(TAG, "SDK params not loaded", e);
		}
	}

	public void onAppCreate(Application application) {
		this.application = application;
	}

	public void onTerminate() {
		Log.d(TAG, "onTerminate");
	}

	/**
	 * 初始化SDK；Activity先保存，插件以它创建
	 */
	public void init(Activity activity) {
		// Set before the plugin inits because PluginFactory builds each plugin with getContext().
		this.context = activity;
		U8User.getInstance().init();
		U8Pay.getInstance().init();
	}

	/**
	 * 渠道SDK初始化成功后初始化其它插件
	 */
	public void initOtherPlugins(Activity activity) {
		U8Sophix.getInstance().init();
	}

	public void setSDKListener(IU8SDKListener listener) {
		this.listener = listener;
	}

	public void setActivityCallback(IActivityCallback callback) {
		this.activityCallback = callback;
	}

	public Activity getContext() {
		return context;
	}

	public Application getApplication() {
		return application;
	}

	public SDKParams getSDKParams() {
		return developInfo;
	}

	public int getCurrChannel() {
		// Returns 0 when the U8_Channel key is absent.
		return developInfo.getInt("U8_Channel");
	}

	public String getCurrChannelName() {
		return developInfo.getString("U8_ChannelName");
	}

	public void runOnMainThread(Runnable runnable) {
		mainThreadHandler.post(runnable);
	}

	public void onResult(int code, String msg) {
		listener.onResult(code, msg);
	}

	public void onInitResult(InitResult result) {
		listener.onInitResult(result);
	}

	/**
	 * 渠道登录成功：通知游戏，再在后台向U8服务器验证登录，验证结果在主线程交给onAuthResult
	 */
	public void onLoginResult(final String result) {
		listener.onLoginResult(result);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final UToken token = auth(result);
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						// listener is read here on the main thread when the post runs, so a
						// listener set during verification is the one that receives onAuthResult.
						listener.onAuthResult(token);
					}
				});
			}
		}).start();
	}

	/**
	 * Sends channelID, plus the channel's login result as extension, to U8_AuthURL. A reply of
	 * {"state":1,"data":{...}} gives a full UToken, and {"state":3} gives a token holding only 3.
	 * Any exception gives state 0, so only getState() == 1 means verified.
	 */
	private UToken auth(String result) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("channelID", String.valueOf(getCurrChannel()));
			params.put("extension", result);
			JSONObject json = new JSONObject(U8HttpUtils.httpGet(developInfo.getString("U8_AuthURL"), params));
			int state = json.getInt("state");
			if (state != 1) {
				return new UToken(state);
			}
			JSONObject data = json.getJSONObject("data");
			return new UToken(state, data.getInt("userID"), data.getString("username"), data.getString("sdkUserID"),
					data.getString("sdkUsername"), data.getString("token"), data.getString("extension"));
		} catch (Exception e) {
			Log.e(TAG, "login verify failed", e);
			return new UToken(0);
		}
	}

	public void onLogout() {
		listener.onLogout();
	}

	public void onExitGame(Boolean confirmExit) {
		listener.onExitGame(confirmExit);
	}

	public void onBindPhoneResult(String result) {
		listener.onBindPhoneResult(result);
	}

	public void onCreate(Bundle savedInstanceState) {
		activityCallback.onCreate(savedInstanceState);
	}

	public void onStart() {
		activityCallback.onStart();
	}

	public void onRestart() {
		activityCallback.onRestart();
	}

	public void onResume() {
		activityCallback.onResume();
	}

	public void onPause() {
		activityCallback.onPause();
	}

	public void onStop() {
		activityCallback.onStop();
	}

	public void onDestroy() {
		activityCallback.onDestroy();
	}

	public void onNewIntent(Intent intent) {
		activityCallback.onNewIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		activityCallback.onActivityResult(requestCode, resultCode, data);
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		activityCallback.onConfigurationChanged(newConfig);
	}
}
