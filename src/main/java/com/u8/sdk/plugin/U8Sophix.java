/*
 * Forwards hot-patch calls to whichever plugin the factory registers for the Sophix type, held in
 * a single lazily created instance. init must run first. Until init finds a plugin, each forwarded
 * call logs an error and does nothing, and isSupportMethod returns false.
 */
package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.Constants;
import com.u8.sdk.ISophix;
import com.u8.sdk.PluginFactory;

/**
 * Sophix
 *
 */
public class U8Sophix implements ISophix {

	private static U8Sophix instance;
	
	/**
	 * These values match the names of the two forwarded methods.
	 */
	public final static String QUERY_AND_LOAD_NEW_PATCH = "queryAndLoadNewPatch";
	public final static String KILL_PROCESS_SAFELY = "killProcessSafely";
	
	private ISophix sophixPlugin;
			
	private U8Sophix(){
		
	}
	
	public static U8Sophix getInstance(){
		if(instance == null){
			instance = new U8Sophix();
		}
		return instance;
	}
	
	/**
	 * 初始化SDK
	 */
	public void init(){
		// The hot-patch plugin type is looked up; if none is registered, sophixPlugin stays null
		// and every call below becomes a logged no-op.
		sophixPlugin = (ISophix)PluginFactory.getInstance().getPlugin(Constants.PLUGIN_TYPE_SOPHIX);
	}
	

	@Override
	public void queryAndLoadNewPatch(String version) {
		if (isPluginInited()) {
			sophixPlugin.queryAndLoadNewPatch(version);
		}
	}


	@Override
	public void killProcessSafely() {
		if (isPluginInited()) {
			sophixPlugin.killProcessSafely();
		}
	}

	//是否支持函数方法
	@Override
	public boolean isSupportMethod(String methodName) {
		if(isPluginInited()){
			return sophixPlugin.isSupportMethod(methodName);
		}
		return false;
	}
	

	/**
	 * Serves as the shared guard for all three forwarders and logs on every failed check.
	 */
	private boolean isPluginInited() {
		if (sophixPlugin == null) {
			Log.e("U8SDK", "The share plugin is not inited or inited failed.");
			return false;
		}
		return true;
	}
}
