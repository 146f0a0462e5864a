/*
 * Callbacks that carry results back to the game. Game37SDK reports through U8SDK methods with
 * matching names and payloads, such as onResult codes and JSON strings.
 */
package com.u8.sdk;

import com.u8.sdk.verify.UToken;

public interface IU8SDKListener {

	void onResult(int code, String msg);
	void onAuthResult(UToken data);
	void onInitResult (InitResult initResult);
	void onLoginResult(String msg);
	void onBindPhoneResult(String msg);
	void onPayResult(PayResult payResult);
	void onExitGame(Boolean confirmExit);
	void onLogout();
	void onSwitchAccount();
	void onSwitchAccount(String msg);//切换账号

}
