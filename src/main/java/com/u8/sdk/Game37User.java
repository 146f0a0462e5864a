/*
 * Adapts user plugin calls onto the Game37SDK singleton: most overrides forward to the method of
 * the same name. Building an instance runs initSDK, so the SDK is set up as soon as this plugin is
 * created.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.utils.Arrays;

public class Game37User extends U8UserAdapter {

	/**
	 * Names answered by isSupportMethod; openActivity and showBindPhone are overridden but not
	 * listed here.
	 */
	private String[] supportedMethods = {"login","logout","exit","submitExtraData","switchLogin"};

	public Game37User(Activity context) {
		Game37SDK.getInstance().initSDK(context);
	}


	@Override
	public void login() {
		Game37SDK.getInstance().login();
	}


	@Override
	public void logout() {
		Game37SDK.getInstance().logout();
	}

	@Override
	public void openActivity(String type) {
		Game37SDK.getInstance().openActivity(type);
	}

	@Override
	public void showBindPhone() {
		Game37SDK.getInstance().showBindPhone();
	}
	@Override
	public void realNameRegister(String uid) {
		//无需实现
	}
	@Override
	public boolean isSupportMethod(String method) {
		return Arrays.contain(supportedMethods, method);
	}

	@Override
	public void exit() {
		Game37SDK.getInstance().exit();
	}


	@Override
	public void submitExtraData(UserExtraData data) {
		Game37SDK.getInstance().submitExtraData(data);
	}

	@Override
	public void switchLogin() {
		Game37SDK.getInstance().switchLogin();
	}

}
