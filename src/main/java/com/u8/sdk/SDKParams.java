/*
 * String settings keyed by name, filled from a Properties object and extendable with put and
 * putAll; U8SDK keeps one loaded from developer_config.properties.
 */
package com.u8.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * SDK参数，从assets下的配置文件读取
 */
public class SDKParams {

	private Map<String, String> configs = new HashMap<String, String>();

	public SDKParams(Properties properties) {
		for (String key : properties.stringPropertyNames()) {
			// File values are trimmed once here; values added later through put are stored exactly
			// as given.
			configs.put(key, properties.getProperty(key).trim());
		}
	}

	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	public void put(String key, String value) {
		configs.put(key, value);
	}

	public void putAll(SDKParams params) {
		// Keys already present are overwritten by those in params.
		configs.putAll(params.configs);
	}

	/**
	 * null when the key is absent
	 */
	public String getString(String key) {
		return configs.get(key);
	}

	/**
	 * 0 when the key is absent
	 */
	public int getInt(String key) {
		String value = getString(key);
		// A non-numeric value such as "abc" throws NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value.trim());
	}

	@Override
	public String toString() {
		return configs.toString();
	}
}
