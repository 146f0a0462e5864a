/*
 * Operations of the user plugin, type 1. Game37User overrides several of these with the same
 * signatures, among them login, logout, exit, submitExtraData, switchLogin, openActivity,
 * showBindPhone and realNameRegister.
 */
package com.u8.sdk;

/**
 * 用户登录统一对外接口
 */
public interface IUser extends IPlugin {

	public int PLUGIN_TYPE = 1;

	/**
	 * 登录
	 */
	public void login();
	
	/**
	 * 自定义登录
	 * @param jsonData json对象, 登录登录参数,由用户自行定义
	 */
	public void loginCustom(String jsonData);
	
	/**
	 * 显示账号中心
	 * @return 是否支持账号中心
	 */
	public boolean showAccountCenter();
	
	public void switchLogin();
	
	public void logout();

    public void submitExtraData(UserExtraData data);
	
	public void exit();

	public void postGiftCode(String code);
	
	/**
	 * 设置防沉迷的年龄信息
	 */
	public void queryAntiAddiction();

	/**
	 * 用于实名注册查询
	 */
	public void realNameRegister(String uid);

	public void sendSpecialEvent(int type);

	public void limitGame(int limitType, int limitTime);
	
	public void openActivity(String type);

	public void showBindPhone();

}
