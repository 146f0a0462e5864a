/*
 * Being abstract, it takes effect only through a subclass; every default here does nothing, except
 * showAccountCenter, which returns false.
 */
package com.u8.sdk;

/**
 * IUser with empty bodies; a user plugin overrides the calls its channel supports.
 */
public abstract class U8UserAdapter implements IUser {

	@Override
	public void login() {
	}

	@Override
	public void loginCustom(String jsonData) {
	}

	@Override
	public boolean showAccountCenter() {
		return false;
	}

	@Override
	public void switchLogin() {
	}

	@Override
	public void logout() {
	}

	/**
	 * Ignores the role data unless overridden, so U8User.submitExtraData has no effect on a plugin
	 * that keeps this default.
	 */
	@Override
	public void submitExtraData(UserExtraData data) {
	}

	@Override
	public void exit() {
	}

	@Override
	public void postGiftCode(String code) {
	}

	@Override
	public void queryAntiAddiction() {
	}

	@Override
	public void realNameRegister(String uid) {
	}

	@Override
	public void sendSpecialEvent(int type) {
	}

	@Override
	public void limitGame(int limitType, int limitTime) {
	}

	@Override
	public void openActivity(String type) {
	}

	@Override
	public void showBindPhone() {
	}

	/**
	 * 释放插件资源
	 */
	public void releaseResource() {
	}
}
