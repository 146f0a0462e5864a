/*
 * Bridges Android to a Unity player. It reports the device model and OS release, maps the active
 * network to the integer codes below, forwards crash messages to a named Unity object, and
 * installs the crash handler. One lazily created instance supplies the activity used for the
 * connectivity lookup.
 */
package com.talvirio.reachability;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

public class Reachability {
	public enum ReachabilityStatus {
		NotReachable, ReachableViaWiFi, ReachableViaWWAN
	}


	private static Reachability instance = null;
	private Activity activity = null;

	public static final int NOT_REACHABLE = 0;
	public static final int REACHABLE_VIA_WIFI = 1;
	public static final int REACHABLE_VIA_WWAN = 2;

	/**
	 * 如果出现异常
	 * @param exp 异常
	 */
	public static void OnCatchException(String exp) {
		// The message goes to the OnCatchException method of the scene object named
		// "CatchException_Object".
		UnityPlayer.UnitySendMessage("CatchException_Object", "OnCatchException", exp);
	}

	private Activity getActivity() 
	{
		if (activity == null) 
		{
			// The activity is cached once it is non-null, so a later change of the current
			// activity is not picked up.
			activity = UnityPlayer.currentActivity;
		}
		return activity;
	}

	public static String getDevice() {
		return Build.MODEL;
	}

	public static Reachability getInstance() {
		if (instance == null) {
			instance = new Reachability();
		}
		return instance;
	}

	public static String getOS() {
		return Build.VERSION.RELEASE;
	}

	public int getCurReachabilityStatus() {
		ConnectivityManager myConnectivityManager = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo myNetworkInfo = myConnectivityManager
				.getActiveNetworkInfo();
		if (myNetworkInfo != null) {
			boolean available = myNetworkInfo.isAvailable();
			if (available) {
				int type = myNetworkInfo.getType();
				if (type == ConnectivityManager.TYPE_WIFI) {
					// WiFi连接
					return REACHABLE_VIA_WIFI;
				} else if (type == ConnectivityManager.TYPE_MOBILE) {
					// GPRS连接
					return REACHABLE_VIA_WWAN;
				}
			}
		}
		// Also returned for an available network whose type is neither Wi-Fi nor mobile.
		return NOT_REACHABLE;
	}

	public void initUncaughtException(){
		MyCrashHandler.instance().init();
	}
}
