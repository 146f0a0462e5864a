/*
 * Singleton that keeps the pay plugin PluginFactory builds and forwards pay calls to it.
 */
package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.Constants;
import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;
import com.u8.sdk.PluginFactory;

/**
 * 支付插件
 *
 */
public class U8Pay {

	private static U8Pay instance;

	private IPay payPlugin;

	private U8Pay(){

	}

	public static U8Pay getInstance(){
		if(instance == null){
			instance = new U8Pay();
		}
		return instance;
	}

	/**
	 * 初始化支付插件
	 */
	public void init(){
		// Null when the type is unconfigured or fails to build; a class that does not implement
		// IPay throws ClassCastException out of init.
		payPlugin = (IPay)PluginFactory.getInstance().getPlugin(Constants.PLUGIN_TYPE_PAY);
	}

	public void pay(PayParams data) {
		// Without a plugin the payment is dropped after a log line, and the game gets no callback
		// from here.
		if (payPlugin == null) {
			Log.e("U8SDK", "The pay plugin is not inited or inited failed.");
			return;
		}
		payPlugin.pay(data);
	}
}
