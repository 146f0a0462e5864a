package com.u8.sdk;

import java.util.Map;

public interface IAnalytics extends IPlugin {

	/**
	 * Plugin type id that marks analytics plugins.
	 */
	public int PLUGIN_TYPE = 5;

	/**
	 * 登录/切换用户
	 * @param userId 用户ID
	 */
	public void login(String userId);

	/**
	 * 登出/注销当前用户
	 */
	public void logout();
	
	/**
	 * 关卡开始
	 * @param levelId 关卡ID
	 */
	public void startLevel(String levelId);
	
	/**
	 * 关卡失败
	 * @param levelId 关卡ID
	 */
	public void failLevel(String levelId);
	
	/**
	 * 关卡完成
	 * @param levelId 关卡ID
	 */
	public void finishLevel(String levelId);


	/**
	 * Custom event with string key/value attributes.
	 */
	public void onEvent(String eventId, Map<String,String> mpEvent);
	
	
	/******************游戏币支付***********************/
	
	/** 1. 充值（购买游戏币） --用户充值游戏币
	 * 
	 * @param currencyAmount 消耗金额
	 * @param currencyType   货币类型
	 * @param virtualCurrencyAmount   成功兑换的虚拟币数量
	 * @param paymentType 支付渠道
	 * @param orderID  交易ID
	 */
	public void exchange(double currencyAmount, String currencyType, double virtualCurrencyAmount, int paymentType, String orderID);
	
	/** 2. 支付（消费游戏币） --购买道具
	 * 
	 * @param itemId  道具Id 
	 * @param itemNum 道具数量
	 * @param itemPrice 道具单价
	 */
	public void buy(String itemId, int itemNum, double itemPrice);
	
	/** 3. 支付（消费游戏币） --使用道具
	 * 
	 * @param itemId 使用道具ID
	 * @param itemNum 使用道具数量
	 * @param itemPrice 使用道具单价
	 */
	public void use(String itemId, int itemNum, double itemPrice);	
	
	/** 4. 赠送（获得游戏币）--系统赠送
	 * 
	 * @param virtualCurrencyAmount 赠送虚拟币/赠送钻石个数等
	 * @param source 来源
	 */
	public void bonus(double virtualCurrencyAmount, int source);
	
	/** 5. 赠送（获得游戏币）--与GE获取（给道具，获取虚拟币数量的情况下使用）
	 * 
	 * @param itemId 购买/获得的道具ID
	 * @param itemNum 购买/获得的道具数量
	 * @param virtualCurrencyAmount 购买/获取道具所需的游戏币数量
	 * @param source 来源
	 */
	public void bonus(String itemId, int itemNum, double virtualCurrencyAmount, int source);
	
	/*****************真实货币支付**********************/
	/** 1. 支付（消费真实货币）--用RMB购买道具
	 * 	过程：玩家真实货币--》购买游戏币--》购买道具
	 * @param rmbAmount
	 * @param paymentType
	 */
	public void pay(double rmbAmount, double virtualCurrencyAmount, int paymentType);
	
	/** 2. 支付（消费真是货币）--无法定义道具的情况下，使用RMB
	 * 	过程：玩家真实货币--》购买游戏币--》虚拟货币消费（无法定义道具或无需知道使用/消费情况）
	 * @param currencyAmount 消费虚拟币数额
	 * @param currencyType 消费虚拟币描述
	 * @param virtualCurrencyAmount 兑换虚拟币数额
	 * @param paymentType 兑换渠道
	 */
	public void pay(double currencyAmount, String currencyType, int virtualCurrencyAmount, double price, int paymentType);


}
