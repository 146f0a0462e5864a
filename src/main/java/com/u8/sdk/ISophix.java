/*
 * Hot-patch plugin, type 7: fetches and installs a patch for an app version, and ends the process
 * when a patch is pending.
 */
package com.u8.sdk;

public interface ISophix extends IPlugin {

	public int PLUGIN_TYPE = 7;


	/**
	 * 获取并安装新的补丁包
	 * @param appVersion 当前APP版本
	 */
	public void queryAndLoadNewPatch(String appVersion);

	/**
	 * 安全的退出。如果当前有新的补丁加载，则退出后再进程重启时加载补丁，否则不调用
	 */
	public void killProcessSafely();

}
