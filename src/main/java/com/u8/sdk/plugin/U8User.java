/*
 * Singleton holding the user plugin PluginFactory builds for the user type. Each public call
 * passes through isPluginInited and is then forwarded unchanged, or skipped with a log line when
 * there is no plugin.
 */
package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.Constants;
import com.u8.sdk.IUser;
import com.u8.sdk.PluginFactory;
import com.u8.sdk.UserExtraData;

/**
 * 用户插件
 *
 */
public class U8User {

	private static U8User instance;

	private IUser userPlugin;

	private U8User(){

	}

	public static U8User getInstance(){
		if(instance == null){
			instance = new U8User();
		}
		return instance;
	}

	/**
	 * 初始化用户插件
	 */
	public void init(){
		// Same rules as U8Pay.init: a null result turns every call into a logged no-op, and a
		// class that does not implement IUser throws ClassCastException here.
		userPlugin = (IUser)PluginFactory.getInstance().getPlugin(Constants.PLUGIN_TYPE_USER);
	}

	public void login() {
		if (isPluginInited()) {
			userPlugin.login();
		}
	}

	public void logout() {
		if (isPluginInited()) {
			userPlugin.logout();
		}
	}

	public void switchLogin() {
		if (isPluginInited()) {
			userPlugin.switchLogin();
		}
	}

	public void exit() {
		if (isPluginInited()) {
			userPlugin.exit();
		}
	}

	/**
	 * The same object is passed on, so a plugin that keeps it sees any later changes the caller
	 * makes.
	 */
	public void submitExtraData(UserExtraData data) {
		if (isPluginInited()) {
			userPlugin.submitExtraData(data);
		}
	}

	public void sendSpecialEvent(int type) {
		if (isPluginInited()) {
			userPlugin.sendSpecialEvent(type);
		}
	}

	public void realNameRegister(String uid) {
		if (isPluginInited()) {
			userPlugin.realNameRegister(uid);
		}
	}

	public void limitGame(int limitType, int limitTime) {
		if (isPluginInited()) {
			userPlugin.limitGame(limitType, limitTime);
		}
	}

	public void openActivity(String type) {
		if (isPluginInited()) {
			userPlugin.openActivity(type);
		}
	}

	public void showBindPhone() {
		if (isPluginInited()) {
			userPlugin.showBindPhone();
		}
	}

	/**
	 * Logs under the U8SDK tag each time a call is skipped, not just once.
	 */
	private boolean isPluginInited() {
		if (userPlugin == null) {
			Log.e("U8SDK", "The user plugin is not inited or inited failed.");
			return false;
		}
		return true;
	}
}
