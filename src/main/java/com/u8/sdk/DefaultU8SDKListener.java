/*
 * Concrete IU8SDKListener whose callbacks all do nothing, so a subclass overrides only the events
 * it needs, such as login, payment, init or exit results.
 */
package com.u8.sdk;

import com.u8.sdk.verify.UToken;

public class DefaultU8SDKListener implements IU8SDKListener{

	@Override
	public void onLoginResult(String result) {

	}

	@Override
	public void onSwitchAccount() {

	}

	/**
	 * Overload that also receives account info; both switch-account forms are empty here.
	 */
	@Override
	public void onSwitchAccount(String accountinfo) {

	}

	@Override
	public void onLogout() {

	}

	@Override
	public void onExitGame(Boolean result) {

	}

	@Override
	public void onAuthResult(UToken result) {

	}

	@Override
	public void onPayResult(PayResult result) {

	}

	@Override
	public void onInitResult(InitResult result) {

	}

	@Override
	public void onResult(int code, String msg) {

	}


	@Override
	public void onBindPhoneResult(String result){

	}

}
