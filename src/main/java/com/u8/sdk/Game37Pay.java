/*
 * Forwards each pay request to the Game37SDK singleton and reports every method name as supported.
 */
package com.u8.sdk;

import android.app.Activity;

public class Game37Pay implements IPay {
	public Game37Pay(Activity context) {

	}

	@Override
	public void pay(PayParams params) {
		Game37SDK.getInstance().pay(params);
	}

	@Override
	public boolean isSupportMethod(String name) {
		return true;
	}

}
