/*
 * Lifecycle and result hooks that host activity events are relayed through. Game37SDK registers an
 * adapter with these same methods and forwards most of them to GameUSDK.
 */
package com.u8.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IActivityCallback {
	public void onCreate(Bundle savedInstanceState);
	public void onRestart();
	public void onResume();
	public void onNewIntent(Intent intent);
	public void onPause();
	public void onStop();
	public void onDestroy();
	public void onStart();
    public void onActivityResult(int requestCode, int resultCode, Intent data);
    public void onBackPressed();
    public void onConfigurationChanged(Configuration newConfig);
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
