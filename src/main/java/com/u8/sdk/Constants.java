/*
 * Numeric IDs for the plugin kinds: user, pay, push, share, analytics, download and hot update,
 * numbered 1 through 7.
 */
package com.u8.sdk;

/**
 * 常量
 *
 */

public class Constants {

	public static final int PLUGIN_TYPE_USER = 1;	// 用户系统插件
	public static final int PLUGIN_TYPE_PAY = 2;	// 支付渠道插件
	public static final int PLUGIN_TYPE_PUSH = 3;	// 推送插件
	public static final int PLUGIN_TYPE_SHARE = 4;	// 分享插件
	public static final int PLUGIN_TYPE_ANALYTICS = 5;	// 数据统计插件
	public static final int PLUGIN_TYPE_DOWNLOAD = 6; // 下载插件
	public static final int PLUGIN_TYPE_SOPHIX = 7; // 热更插件
}
