/*
 * Builds plugins by type from class names listed in the plugin_config.properties asset, and reads
 * developer_config assets into SDKParams. Plugins get the Activity that U8SDK.init stores, so that
 * call has to come first or the constructor receives null.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 插件工厂：按插件类型从assets下的插件列表创建插件，每种类型只创建一次
 */
public class PluginFactory {

	private static final String TAG = "U8SDK";
	private static final String PLUGIN_CONFIG = "plugin_config.properties";
	private static final String DEVELOPER_CONFIG = "developer_config";

	private static PluginFactory instance;

	/**
	 * Holds successful creations only, so an unconfigured or failed type is looked up and tried
	 * again on every later call.
	 */
	private Map<Integer, Object> plugins = new HashMap<Integer, Object>();

	private PluginFactory() {

	}

	public static PluginFactory getInstance() {
		if (instance == null) {
			instance = new PluginFactory();
		}
		return instance;
	}

	/**
	 * 获取插件，插件以U8SDK的Activity创建；未配置或创建失败时返回null
	 * @param type 插件类型，见Constants
	 */
	public synchronized Object getPlugin(int type) {
		Object plugin = plugins.get(type);
		if (plugin != null) {
			return plugin;
		}
		Activity context = U8SDK.getInstance().getContext();
		try {
			// The asset is read again on each cache miss; type 2, for example, is looked up under
			// the key "2".
			String name = loadProperties(context, PLUGIN_CONFIG).getProperty(String.valueOf(type));
			if (name == null) {
				Log.e(TAG, "no plugin of type " + type + " in " + PLUGIN_CONFIG);
				return null;
			}
			// The named class needs a constructor taking exactly one Activity; the trim removes
			// trailing spaces, which the properties format keeps in values.
			plugin = Class.forName(name.trim()).getDeclaredConstructor(Activity.class).newInstance(context);
			plugins.put(type, plugin);
		} catch (Exception e) {
			Log.e(TAG, "plugin of type " + type + " not created", e);
		}
		return plugin;
	}

	/**
	 * 读取SDK参数
	 */
	public SDKParams getSDKParams(Context context) throws IOException {
		return new SDKParams(loadProperties(context, DEVELOPER_CONFIG + ".properties"));
	}

	/**
	 * 读取指定应用的SDK参数，没有该应用的配置时抛出异常
	 */
	public SDKParams getSDKParams(Context context, String appID) throws IOException {
		// An appID of "1001", for example, reads developer_config_1001.properties.
		return new SDKParams(loadProperties(context, DEVELOPER_CONFIG + "_" + appID + ".properties"));
	}

	private Properties loadProperties(Context context, String fileName) throws IOException {
		Properties properties = new Properties();
		InputStream in = context.getAssets().open(fileName);
		try {
			properties.load(in);
		} finally {
			in.close();
		}
		return properties;
	}
}
