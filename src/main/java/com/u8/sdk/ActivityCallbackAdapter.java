/*
 * U8SDK starts with an instance of this class as its activity callback, so any Activity event it
 * forwards before setActivityCallback is called lands here and does nothing. A subclass passed to
 * setActivityCallback replaces it entirely, and from then on only that subclass receives the
 * events.
 */
package com.u8.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * IActivityCallback with empty bodies; override only the callbacks that matter.
 */
public class ActivityCallbackAdapter implements IActivityCallback {

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}
