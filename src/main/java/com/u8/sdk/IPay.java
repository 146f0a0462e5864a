/*
 * U8Pay gets one of these from PluginFactory and hands each PayParams to pay unchanged.
 */
package com.u8.sdk;

/**
 * 支付统一对外接口
 */
public interface IPay extends IPlugin {

	public void pay(PayParams data);
}
