/*
 * Forwards calls from the Unity game layer to the U8 SDK plugins (login, logout, payment, role
 * data, exit, restart, patch loading) and keeps each call from throwing back into the game.
 * Payment runs Pay or PayWithMapId, which build a PayParams, then OrderTask asks the order server
 * for an order in the background and hands the result to U8Pay on the main thread. The MapId
 * variants read their input from the static dataMap, which callers fill one string pair at a time
 * with mapadd before the call. Init stores the Unity activity, and runOnMainThread uses it if set,
 * else U8SDK's own main-thread runner. Failures are caught and logged, so callers get no error
 * result.
 */
package com.elnovik.sdk.common;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.u8.sdk.Constants;
import com.u8.sdk.IUser;
import com.u8.sdk.PayParams;
import com.u8.sdk.PluginFactory;
import com.u8.sdk.U8SDK;
import com.u8.sdk.U8UserAdapter;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8Sophix;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.utils.Base64;
import com.unity3d.player.UnityPlayer;
import com.elnovik.sdk.impl.MainActivity;
import com.elnovik.sdk.impl.U8Order;
import com.elnovik.sdk.impl.U8OrderUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SDKManager {

	public static final String PlatformLabel = "pf_u8";

	/**
	 * Created on first getInstance call and kept for the process; the check-then-assign in
	 * getInstance has no locking.
	 */
	private static SDKManager _instance;

	protected final String TAG = "U8SDK-ElnoVik";

	public String _orderId = "";
	protected Activity _activity;

	protected String _platformType = "";

	/**
	 * Static store of named string maps shared by every instance. mapadd and mapclear write it,
	 * and PayWithMapId and SubmitExtraDataWithMapId read it. Entries are never removed, and
	 * nothing shown clears a map after it is used, so values stay until mapclear is called.
	 */
	private static ConcurrentHashMap<String, Map<String, String>> dataMap = new ConcurrentHashMap<String, Map<String, String>>();

	/**
	 * Default order-server address; the constructor replaces it when the SDK params contain
	 * U8_OrderURL, and every OrderTask is built with the value held here.
	 */
	private String _orderUrl = "https://pay.example/sdk-server/pay/getOrderID";
	public static SDKManager getInstance() {

		if(_instance == null)
		{
			_instance = new SDKManager();
		}
		return _instance;
	}

	/**
	 * Returns the map for mapId, creating an empty one first if none exists, so the result is
	 * never null for a non-null id. putIfAbsent keeps whichever map was stored first, so two
	 * callers racing on a new id still get the same map. A null mapId would throw inside
	 * ConcurrentHashMap.
	 */
	private Map<String, String> getMap(String mapId) {
		if (!dataMap.containsKey(mapId)) {
			dataMap.putIfAbsent(mapId, new HashMap<String, String>());
		}
		return dataMap.get(mapId);
	}

	/**
	 * Fetches an order for one PayParams off the main thread, then acts on the reply on the main
	 * thread. AsyncTask requires execute to be called from the main thread, which is why Pay and
	 * PayWithMapId start it through runOnMainThread.
	 */
	class OrderTask extends AsyncTask<PayParams, Void, U8Order> {
		private PayParams payParams;
		private String url;
		private String channelKey;

		public OrderTask(String url,String channelKey){
			this.url = url;
			this.channelKey = channelKey;
		}

		@Override
		protected U8Order doInBackground(PayParams... params) {

			// Kept in a field so onPostExecute, which receives only the order, can fill in and
			// submit the same params object.
			payParams = params[0];
			return U8OrderUtils.getOrder(url, payParams, channelKey);
		}

		@Override
		protected void onPostExecute(final U8Order order) {
			try {
				// Only states 1 and 13 count as a reply. State 13 tells GameManager to close with
				// "13" and starts no payment; state 1 copies the order into the params and calls
				// U8Pay. A null order or any other state only logs a failure.
				if (order != null && (order.getState() == 1 || order.getState() == 13)) {
					if(order.getState() == 13) {
						GameManager.getInstance().onClose(String.valueOf(13));
					} else {
						Log.d(TAG, "获取订单成功："+"Order:"+order.getOrder() + "\nExtension:"+order.getExtension());
						payParams.setOrderID(order.getOrder());
						payParams.setExtension(order.getOrder());

						payParams.setExt(order.getExtension());
						U8Pay.getInstance().pay(payParams);
					}
				}else{
					Log.d(TAG, "获取订单失败");
				}
			} catch (Exception e){
				e.printStackTrace();
				Log.e(TAG,"OrderTask  onPostExecute: Exception", e);
			}
		}

		@Override
		protected void onPreExecute() {
			Log.d(TAG, "开始获取订单");
		}
	}

	/**
	 * 操作类型 0:无操作  1:进入选择服务器界面， 2:创建角色  3:登录 4:升级  5:退出游戏
	 * */
	enum OperateType
	{
		None(0),

		SelectServer(1),

		CreatePlayer(2),

		Login(3),

		LevelUp(4),

		QuitGame(5);

		private OperateType(int value){
			this.value = value;
		}
		private int value = 0;

		/**
		 * Returns the numeric code, e.g. LevelUp gives "4". It is separate from Java's toString,
		 * which still returns the constant name.
		 */
		public String ToString(){
			return String.valueOf(value);
		}
		public int value()
		{
			return value;
		}
		/**
		 * Overloads the built-in valueOf(String) and matches by ordinal. The constants are
		 * declared in code order 0 to 5, so ordinal equals value here, e.g. 4 gives LevelUp. Any
		 * other number returns null.
		 */
		public static OperateType valueOf(int i)
		{
			for (OperateType type : values())
			{
				if(type.ordinal() == i)
				{
					return type;
				}
			}
		return  null;
		}
	}

	/**
	 * Reads the current channel name once; GetChannelLabel returns this cached value.
	 */
	public SDKManager()
	{
		_platformType = U8SDK.getInstance().getCurrChannelName();
		// The SDK params may name the order server; the address above is the default.
		if (U8SDK.getInstance().getSDKParams().contains("U8_OrderURL"))
			_orderUrl = U8SDK.getInstance().getSDKParams().getString("U8_OrderURL");
	}
	/**
	 * 获取SDK渠道标签
	 * @return 当前渠道标签
	 * */
	public String GetChannelLabel()
	{
		Log.d(TAG, "GetChannelLabel: "+ _platformType);
		return _platformType;
	}

	/**
	 * 初始化
	 * */
	public void Init()
	{
		Log.d(TAG, "Init:");
		// Until this runs, _activity is null and runOnMainThread falls back to U8SDK.
		_activity = UnityPlayer.currentActivity;
	}

	public void Login()
	{
		Log.d(TAG, "Unity_Login ");
		runOnMainThread(
			new Runnable(){
				@Override
				public void run() {
					try
					{
						Log.d(TAG, "Unity_Login thread ");
						// Prefers the user plugin registered with PluginFactory and falls back to
						// U8User when none is registered. Both run on the main thread.
						IUser user = (IUser) PluginFactory.getInstance().getPlugin(Constants.PLUGIN_TYPE_USER);
						if(user == null){
							Log.d(TAG, "user plugin is null");
							U8User.getInstance().login();
						}else{
							Log.d(TAG, "user plugin is not null");
							user.login();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						Log.d(TAG, "Unity_Login thread Exception");
					}
				}
			});
	}
	/**
	 * 快速登录
	 */
	public void LoginRapidly(){
		Log.d(TAG, "LoginRapidly");
		try
		{
			GameManager.getInstance().onLoginRapidly();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.d(TAG, "LoginRapidly" + e.getMessage());
		}	
	}
	/**
	 * 登出
	 * */
	public void Logout()
	{
		Log.d(TAG, "Unity_Logout");
		try
		{
			U8User.getInstance().logout();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.d(TAG, "Unity_Logout:" + e.getMessage());
		}	
	}
	public void OnApplicationPause(boolean pauseStatus)
	{
		Log.d(TAG, "OnApplicationPause: " + String.valueOf(pauseStatus));
	}
	
	/**
	 * Parses the JSON on the main thread, builds PayParams and starts OrderTask. Every key read
	 * below must be present with the right type; a missing one makes JSONObject throw, the
	 * exception is only printed, and no order is requested.
	 */
	public void Pay(String json)
	{
		Log.d(TAG, "Pay\n" +json);
		runOnMainThread(
				new Runnable(){

					@Override
					public void run() {
						try
						{
							JSONObject param = new JSONObject(json);
							String productId = param.getString("productId");
							String productName = param.getString("productName");
							String productDesc = param.getString("productDesc");
							int total = param.getInt("total");
							int price = param.getInt("price");
							int buyNum = param.getInt("buyNum");
							int ratio = param.getInt("ratio");
							int coinNum = param.getInt("coinNum");
							String userid = param.getString("userId");
							// userId may carry a suffix after "$$"; only the first part is kept,
							// e.g. "1001$$s2" becomes "1001". A value with no "$$" stays as it is,
							// since split then returns the whole string as its only element.
							String[] useridArr = userid.split("\\$\\$");
							if(useridArr != null && useridArr.length > 0)
							{
								userid = useridArr[0];
							}
							String roleId = param.getString("roleId");
							String roleName = param.getString("roleName");
							int roleLevel = param.getInt("roleLevel");
							String gameAlias = param.getString("gameAlias");
							String serverId = param.getString("serverId");
							String serverName = param.getString("serverName");
							String vip = param.getString("vip");
							String platformId = param.getString("platformId");
							String partyName = param.getString("partyName");
							String orderID = param.getString("orderID");
							String payNotifyUrl = param.getString("payNotifyUrl");
							String extension = param.getString("extension");

							// 创建支付参数对象
							PayParams consumeParams = new PayParams();
							consumeParams.setProductId(productId);
							consumeParams.setProductName(productName);
							consumeParams.setProductDesc(productDesc);
							consumeParams.setTotal(total);
							consumeParams.setPrice(price);
							consumeParams.setBuyNum(buyNum);
							consumeParams.setCoinNum(coinNum);
							consumeParams.setRatio(ratio);

							// 游戏相关的参数
							consumeParams.setServerId(serverId);
							consumeParams.setServerName(serverName);
							consumeParams.setUserId(userid);
							consumeParams.setRoleId(roleId);
							consumeParams.setRoleName(roleName);
							consumeParams.setRoleLevel(roleLevel);
							consumeParams.setVip(vip);
							consumeParams.setGameAlias(gameAlias);
							consumeParams.setPlatformId(platformId);
							consumeParams.setPartyName(partyName); //游戏的工会名字

							// The game's extension string is sent to the order server as Base64 of
							// its bytes in the platform default charset, not as raw text.
							consumeParams.setExtension(Base64.encode(extension.getBytes()));
							consumeParams.setPayNotifyUrl(payNotifyUrl);
							consumeParams.setOrderID(orderID);

							// channelKey goes to the order request, not into PayParams.
							String channelKey = param.getString("channelKey");
							new OrderTask(_orderUrl, channelKey).execute(consumeParams);

						}catch (Exception e)
						{
							e.printStackTrace();
						}
					}});
	}
	/**
	 * Map-based twin of Pay: the fields come from the map filled by mapadd, and values are read as
	 * strings and parsed here. A missing numeric key makes Integer.parseInt throw on null, and a
	 * missing extension throws when getBytes is called. Either way the exception is caught and
	 * printed, and no order is started. The map is left in place for reuse.
	 */
	public void  PayWithMapId(String mapId){
		Log.d(TAG, "PayWithMapId " + mapId);
		if (mapId == null) {
			return;
		}
		Map<String, String> payParams = getMap(mapId);
		// getMap never returns null, so the empty check is what stops a call for an id that was
		// never filled or was cleared.
		if (payParams == null || payParams.size() == 0) {
			Log.d(TAG, "PayWithMapId:"+ mapId + " param map is empty");
			return;
		}
		try{
			String productId = payParams.get("productId");
			String productName = payParams.get("productName");
			String productDesc = payParams.get("productDesc");
			int total = Integer.parseInt(payParams.get("total"));
			int price = Integer.parseInt(payParams.get("price"));
			int buyNum = Integer.parseInt(payParams.get("buyNum"));
			int ratio = Integer.parseInt(payParams.get("ratio"));
			int coinNum = Integer.parseInt(payParams.get("coinNum"));
			String userid = payParams.get("userId");
			String[] useridArr = userid.split("\\$\\$");
			if(useridArr != null && useridArr.length > 0)
			{
				userid = useridArr[0];
			}
			String roleId = payParams.get("roleId");
			String roleName = payParams.get("roleName");
			int roleLevel = Integer.parseInt(payParams.get("roleLevel"));
			String gameAlias = payParams.get("gameAlias");
			String serverId = payParams.get("serverId");
			String serverName = payParams.get("serverName");
			String vip = payParams.get("vip");
			String platformId = payParams.get("platformId");
			String partyName = payParams.get("partyName");
			final String orderID = payParams.get("orderID");
			String payNotifyUrl = payParams.get("payNotifyUrl");
			String extension = payParams.get("extension");
			final String channelKey = payParams.get("channelKey");

			// 创建支付参数对象
			final PayParams consumeParams = new PayParams();
			consumeParams.setProductId(productId);
			consumeParams.setProductName(productName);
			consumeParams.setProductDesc(productDesc);
			consumeParams.setTotal(total);
			consumeParams.setPrice(price);
			consumeParams.setBuyNum(buyNum);
			consumeParams.setCoinNum(coinNum);
			consumeParams.setRatio(ratio);

			// 游戏相关的参数
			consumeParams.setServerId(serverId);
			consumeParams.setServerName(serverName);
			consumeParams.setUserId(userid);
			consumeParams.setRoleId(roleId);
			consumeParams.setRoleName(roleName);
			consumeParams.setRoleLevel(roleLevel);
			consumeParams.setVip(vip);
			consumeParams.setGameAlias(gameAlias);
			consumeParams.setPlatformId(platformId);
			consumeParams.setPartyName(partyName); //游戏的工会名字

			consumeParams.setExtension(Base64.encode(extension.getBytes()));
			consumeParams.setPayNotifyUrl(payNotifyUrl);
			consumeParams.setOrderID(orderID);

			// Parsing runs on the caller's thread; only the AsyncTask start is moved to the main
			// thread, as it requires.
			runOnMainThread(
					new Runnable(){
						@Override
						public void run() {
							new OrderTask(_orderUrl, channelKey).execute(consumeParams);
						}});
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * The exit call is posted to the main thread, so log "2" may appear before "3" and "4" when
	 * called from another thread.
	 */
	public void QuitGame()
	{
		Log.d(TAG, "Unity_QuitGame:SDKManager.QuitGame 1" );
		runOnMainThread(
				new Runnable(){
					@Override
					public void run() {
						try
						{
							Log.d(TAG, "Unity_QuitGame:SDKManager.QuitGame 3");
							U8User.getInstance().exit();
							Log.d(TAG, "Unity_QuitGame:SDKManager.QuitGame 4 " );
						}
						catch (Exception e)
						{
							e.printStackTrace();
							Log.d(TAG, "Unity_QuitGame:SDKManager.QuitGame thread  Exception" + e.getMessage());
						}
					}
				});
		Log.d(TAG, "Unity_QuitGame:SDKManager.QuitGame 2" );
	}

	/**
	 * 释放SDK的资源
	 * */
	public void ReleaseResource()
	{
		Log.d(TAG, "ReleaseResource");
		try
		{
			// Only a user plugin that is a U8UserAdapter has resources released here; any other
			// plugin, or none, is skipped without a log.
			Object user = PluginFactory.getInstance().getPlugin(Constants.PLUGIN_TYPE_USER);
			if(user instanceof U8UserAdapter)
			{
				((U8UserAdapter)user).releaseResource();
			}
		}
		catch (Exception e)
		{
			Log.d(TAG, "ReleaseResource:" + e.getMessage());
		}
	}

	public void SendStatisticsEvent(int eventId)
	{
		Log.d(TAG, "SendStatisticsEvent: " + eventId);
		try
		{
			U8User.getInstance().sendSpecialEvent(eventId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.d(TAG, "SendStatisticsEvent: " + eventId + " " + e.getMessage());
		}
	}

	/**
	 * 供游戏调用的切换账号接口
	 * */
	public void SwitchAccount()
	{
		Log.d(TAG, "SwitchAccount");
		runOnMainThread(
				new Runnable(){
					@Override
					public void run() {
						try
						{
							U8User.getInstance().switchLogin();
						}
						catch (Exception e)
						{
							e.printStackTrace();
							Log.d(TAG, "SwitchAccount" + e.getMessage());
						}
					}
				});
	}

	/**
	 * 显示个人中心接口，当前仅记录日志
	 * */
	public void ShowCenter()
	{
		Log.d(TAG, "ShowCenter:");
	}

	/**
	 * 重开应用程序的Activity
	 * */
	public void restartApplication()
	{
		Log.d(TAG, "SDKManager.restartApplication 1");
		try
		{
			// The SDK context must be a MainActivity; any other context fails the cast, and the
			// error is logged instead of restarting.
			MainActivity activity = (MainActivity)U8SDK.getInstance().getContext();
			activity.restartApplication();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e(TAG, "restartApplication: ", e);
		}
		Log.d(TAG, "SDKManager.restartApplication 2");
	}

	/**
	 * Passes type unchanged to MainActivity; no values are checked here.
	 */
	public void restartApplication(final int type){
		Log.d(TAG, "Unity_restartApplication param 1");
		try {
			MainActivity activity = (MainActivity)U8SDK.getInstance().getContext();
			activity.restartApplication(type);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.d(TAG, "restartApplication: type" + type + " Exception:" + e.getMessage());
		}
		Log.d(TAG, "Unity_restartApplication param 2");
	}

	/**
	 * Creates the map for mapId on first use, so pairs can be added in any order before a MapId
	 * call. A repeated key replaces the earlier value.
	 */
	public void mapadd(String mapId, String key, String value) {
		Log.d(TAG, "mapadd: " + mapId + " key:" +key+ " vlaue:"+value);
		getMap(mapId).put(key, value);
	}

	/**
	 * Empties the map but keeps it stored, so the next mapadd reuses it.
	 */
	public void mapclear(String mapId) {
		Log.d(TAG, "mapclear: " + mapId);
		getMap(mapId).clear();
	}

	/**
	 * A null json submits nothing. Parsing runs on the caller's thread and the upload is posted
	 * through U8SDK directly, not through this class's runOnMainThread. Every key read is
	 * required; a missing one throws, the exception is printed, and nothing is sent.
	 */
	public void SubmitExtraData(String json) {
		Log.d(TAG, "submitExtraData:"+json);

		final UserExtraData extraData = new UserExtraData();
		// 向SDK提交用户数据统计
		if (json != null) {
			try {
				JSONObject param = new JSONObject(json);
				extraData.setDataType(param.getInt("dataType"));
				extraData.setRoleID(param.getString("roleID"));
				extraData.setRoleName(param.getString("roleName"));
				extraData.setRoleLevel(param.getString("roleLevel"));
				extraData.setServerID(param.getInt("serverID"));
				extraData.setServerName(param.getString("serverName"));
				extraData.setMoneyNum(param.getInt("moneyNum"));
				extraData.setRoleCreateTime(param.getLong("roleCreateTime"));
				extraData.setRoleLevelUpTime(param.getLong("roleLevelUpTime"));

				extraData.setVip(param.getString("vip"));
				extraData.setRoleGender(param.getInt("roleGender"));
				extraData.setProfessionID(param.getString("professionID"));
				extraData.setProfessionName(param.getString("professionName"));
				extraData.setPower(param.getString("power"));
				extraData.setPartyID(param.getString("partyID"));
				extraData.setPartyName(param.getString("partyName"));
				extraData.setPartyMasterID(param.getString("partyMasterID"));
				extraData.setPartyMasterName(param.getString("partyMasterName"));

				extraData.setUserDefined(param.getString("extraData"));

				U8SDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						Log.d(TAG, " submitExtraData  1");
						U8User.getInstance().submitExtraData(extraData); // 上传角色信息
						Log.d(TAG, " submitExtraData  2");
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Same field set as SubmitExtraData, but read from the named map as strings. dataType,
	 * serverID, moneyNum and roleGender are parsed as int and the two times as long, so a missing
	 * or non-numeric entry aborts the submission.
	 */
	public void SubmitExtraDataWithMapId(String mapId) {
		Log.d(TAG, "submitExtraData:"+mapId);
		if (mapId == null) {
			return;
		}
		Map<String, String> extraDataentity = getMap(mapId);
		if (extraDataentity == null || extraDataentity.size() == 0) {
			Log.d(TAG, "submitExtraData:"+ mapId + " param map is empty");
			return;
		}
		final UserExtraData extraData = new UserExtraData();
		// 向SDK提交用户数据统计
		try {
			extraData.setDataType(Integer.parseInt(extraDataentity.get("dataType")));
			extraData.setRoleID(extraDataentity.get("roleID"));
			extraData.setRoleName(extraDataentity.get("roleName"));
			extraData.setRoleLevel(extraDataentity.get("roleLevel"));
			extraData.setServerID(Integer.parseInt(extraDataentity.get("serverID")));
			extraData.setServerName(extraDataentity.get("serverName"));
			extraData.setMoneyNum(Integer.parseInt(extraDataentity.get("moneyNum")));
			extraData.setRoleCreateTime(Long.parseLong(extraDataentity.get("roleCreateTime")));
			extraData.setRoleLevelUpTime(Long.parseLong(extraDataentity.get("roleLevelUpTime")));

			extraData.setVip(extraDataentity.get("vip"));
			extraData.setRoleGender(Integer.parseInt(extraDataentity.get("roleGender")));
			extraData.setProfessionID(extraDataentity.get("professionID"));
			extraData.setProfessionName(extraDataentity.get("professionName"));
			extraData.setPower(extraDataentity.get("power"));
			extraData.setPartyID(extraDataentity.get("partyID"));
			extraData.setPartyName(extraDataentity.get("partyName"));
			extraData.setPartyMasterID(extraDataentity.get("partyMasterID"));
			extraData.setPartyMasterName(extraDataentity.get("partyMasterName"));

			extraData.setUserDefined(extraDataentity.get("extraData"));

			U8SDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					Log.d(TAG, " submitExtraData  1");
					U8User.getInstance().submitExtraData(extraData); // 上传角色信息
					Log.d(TAG, " submitExtraData  2");
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Unlike SubmitExtraData, this submits on the caller's thread. Every key listed is read with
	 * getString and so must be present, even those whose values are not passed on. type is looked
	 * up through OperateType, so a type outside 0 to 5 gives null, and calling value() on it
	 * throws and is logged.
	 */
	public void SendRoleInfo(String data)
	{
		Log.d(TAG, "SendRoleInfo: " + data);
		try
		{
			JSONObject param = new JSONObject(data);

			int type = Integer.valueOf(param.getString("type"));
			String serverid = param.getString("serverid");
			String servername = param.getString("servername");
			String accountid =  param.getString("accountid");
			String playerid = param.getString("playerid");
			String playername = param.getString("playername");
			String playerlevel = param.getString("playerlevel");
			String platformid = param.getString("platformid");
			String roleCreateTime = param.getString("roleCreateTime");
			String chargenum = param.getString("chargenum");
			String soulnum = param.getString("soulnum");
			String goldnum = param.getString("goldnum");
			String viplevel = param.getString("viplevel");
			String experience = param.getString("experience");
			String gangid = param.getString("gangid");
			String gangname =param.getString("gangname");
			String ganglevel = param.getString("ganglevel");
			String gangleaderid = param.getString("gangleaderid");
			String power = param.getString("power");

			// An empty guild name is replaced with "无" before it is submitted as the party name.
			String partyName = gangname.isEmpty()? "无":gangname;

			final UserExtraData extraData = new UserExtraData();
			extraData.setDataType(OperateType.valueOf(type).value());//数据接口类型
			extraData.setRoleID(playerid);//角色ID
			extraData.setRoleName(playername);//角色名
			extraData.setRoleLevel(playerlevel);//角色等级
			extraData.setServerID(Integer.valueOf(serverid));//所在服务器ID
			extraData.setServerName(servername);//服务器名称
			// The money count sent to the SDK is taken from soulnum.
			extraData.setMoneyNum(Integer.valueOf(soulnum));// 玩家当前拥有的游戏币的数量
			extraData.setVip(viplevel);//玩家VIP等级
			extraData.setPower(power); //战力
			extraData.setPartyID(gangid);// 公会ID
			extraData.setPartyName(partyName);// 公会名字
			extraData.setRoleCreateTime(Long.valueOf(roleCreateTime));//角色创建时间

			// Only a level-up report (type 4) sets the level-up time, using the device clock in
			// milliseconds at the moment of the call.
			if(OperateType.valueOf(type) == OperateType.LevelUp)
			{
				extraData.setRoleLevelUpTime(System.currentTimeMillis());    //升级时需要提交该字段
			}

			U8User.getInstance().submitExtraData(extraData); // 上传角色信息

		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.d(TAG, "SendRoleInfo: " + data + " " + e.getMessage());
		}
	}

	/**
	 * Passes the JSON string through unparsed; its format is defined by U8User.
	 */
	public void realNameRegister(String jsonParam){
		Log.d(TAG, "Unity_realNameRegister");
		try
		{
			//实名制认证
			U8User.getInstance().realNameRegister(jsonParam);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.d(TAG, "Unity_realNameRegister" + e.getMessage());
		}
	}

	/**
	 * BindPhone
	 */
	public void showBindPhone()
	{
		Log.d(TAG, "showBindPhone");
		try
		{
			U8User.getInstance().showBindPhone();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.d(TAG, "showBindPhone. " + e.getMessage());
		}
	}
	/*
	 * 防沉迷游戏时长
	 */
	public void limitGame(final int limitType, final int limitTime){
		Log.d(TAG, "limitGame");
		try
		{
			U8User.getInstance().limitGame(limitType, limitTime);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.d(TAG, "limitGame. " + e.getMessage());
		}
	}

	public void openActivity(String param){
		Log.d(TAG, "openActivity");
		try
		{
			U8User.getInstance().openActivity(param);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.d(TAG, "openActivity. " + e.getMessage());
		}
	}

	/**
	 * 在主线程执行，未初始化Activity时交给U8SDK执行
	 */
	public void runOnMainThread(final Runnable runnable) {
		try
		{
			Log.d(TAG, "runOnMainThread:start ");
			if(_activity == null)
			{
				Log.d(TAG, "Unity_QuitGame:SDKManager.QuitGame 2");
				U8SDK.getInstance().runOnMainThread(runnable);
			}
			else
			{
				_activity.runOnUiThread(runnable);
			}
			Log.d(TAG, "runOnMainThread: end");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.d(TAG, "runOnMainThread: Exception" + e.getMessage());
		}
	}

	/**
	 * 手动检查补丁更新
	 * @param sdkAppVersion
	 */
	public void queryAndLoadNewPatch(String sdkAppVersion){
		Log.d(TAG, "SDKManager.queryAndLoadNewPatch 1" + sdkAppVersion);
		U8Sophix.getInstance().queryAndLoadNewPatch(sdkAppVersion);
		Log.d(TAG, "SDKManager.queryAndLoadNewPatch 2" + sdkAppVersion);
	}

}
