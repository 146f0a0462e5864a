package com.u8.sdk;

/**
 * 插件的公共接口
 */
public interface IPlugin {

	/**
	 * 是否支持该方法
	 * @param methodName 方法名
	 */
	public boolean isSupportMethod(String methodName);
}
