/*
 * Bridges the U8 plugin layer to the GameUSDK platform SDK. Calls from the game become GameUSDK
 * requests, and GameUSDK listener callbacks become U8SDK result calls, either JSON strings or
 * numeric result codes. initSDK must run first: it registers lifecycle forwarding, whose onCreate
 * starts GameUSDK initialisation, and it builds the login and logout listeners that login and
 * logout later hand over. A successful initialisation stores the platform and child game IDs in
 * static fields, and the login result then carries the child game ID. Login, logout and payment
 * are posted to the UI thread; the other calls run on the caller's thread.
 */
package com.u8.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lorvito.tool.bugly.BuglySDK;
import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;

import org.json.JSONObject;

public class Game37SDK {
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static Game37SDK instance = null;
    /**
     * Activity taken from U8SDK when the singleton is built; every GameUSDK call here that takes
     * an activity passes this one, not the activity given to initSDK.
     */
    private Activity context;
    /**
     * Both listeners are created in initSDK and handed to GameUSDK by login and logout, so they
     * are null until initSDK has run.
     */
    private GameULoginListener uLoginListener;
    private GameULogoutListener uLogoutListener;

    private static String tag = "u8sdk_37game";
    /**
     * Filled at runtime: platform_appid and c_game_id by a successful GameUSDK init, and
     * version_name from the GAME_VERSION_NAME SDK parameter in initSDK.
     */
    private static String platform_appid;
    private static String c_game_id;
    private static String version_name;

    private Game37SDK(){
        context = U8SDK.getInstance().getContext();
    }

    public static Game37SDK getInstance(){
        if(instance == null){
            instance = new Game37SDK();
        }
        return instance;
    }

    /**
     * Order matters: the switch-account listener and lifecycle forwarding are registered first,
     * then the login and logout listeners are built; nothing here contacts the platform until the
     * host activity's onCreate arrives.
     */
    public void initSDK(final Activity activity){
        Log.d(tag,"initSDK 1");

        Game37SDK.version_name = U8SDK.getInstance().getSDKParams().getString("GAME_VERSION_NAME");

        // Account switches made inside the platform UI report here: success clears the U8 login
        // with onLogout and reports code 8, and failure reports code 9.
        GameUSDK.getInstance().setSwitchAccountListener(new GameUSwitchAccountListener() {

            @Override
            public void logoutSuccess() {
                U8SDK.getInstance().onLogout();
                Log.d(tag,"logoutSuccess");
                U8SDK.getInstance().onResult(8,"switchLogin success");
            }

            @Override
            public void logoutFail(int errorCode,String mes) {
                Log.d(tag,"logoutFail");
                U8SDK.getInstance().onResult(9,"switchLogin fail");
            }
        });

        // Only registers the callback; GameUSDK init happens later, when the host activity's
        // onCreate reaches this adapter.
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            /** Activity onCreate */
            @Override
            public void onCreate(Bundle savedInstanceState) {
                //-----4、申明游戏主界面实例
                GameUSDK.getInstance().onCreate(context, savedInstanceState);
                Log.d(tag,"onCreate");
                //-----5、与37游戏平台的SDK进行初始化操作
                GameUSDK.getInstance().init(context, new GameUInitListener() {
                    // One InitResult per listener instance, used only on the failure path.
                    private InitResult result = new InitResult();
                    @Override
                    public void initSuccess() {
                        //初始化成功

                        Log.d(tag,"GameUInitListener.initSuccess: 37game");

                        // 初始化buggly
                        try{
                            // Bugly and the other plugins start only after GameUSDK init succeeds.
                            // Each has its own try, so an exception in one still lets the next run
                            // and the IDs below be read.
                            BuglySDK.getInstance().initSDK();
                            Log.d(tag,"BuglySDK init end");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // 初始其他插件
                        try{
                            U8SDK.getInstance().initOtherPlugins(U8SDK.getInstance().getContext());
                            Log.d(tag,"OtherPlugins init end");
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // These IDs feed the login JSON (c_game_id) and ChangeSdkParamTask; a
                        // login completed before init succeeds sees them unset.
                        Game37SDK.platform_appid = GameUSDK.getInstance().getPlatformId();//platform_appid
                        Game37SDK.c_game_id = GameUSDK.getInstance().getChildGameId();//子游戏对自己游戏分配的id
                        Log.d(tag,"platform_appid ："+Game37SDK.platform_appid);
                        Log.d(tag,"c_game_id ："+Game37SDK.c_game_id);

                        new ChangeSdkParamTask(Game37SDK.platform_appid,Game37SDK.c_game_id).execute();
                    }

                    @Override
                    public void initFail(int errorCode,String mes) {
                        //初始化失败
                        Log.d(tag,"GameUInitListener.initFail: 37game");
                        // Failure path: reports an InitResult with setSDKExit(true) and an empty
                        // extension, then result code 2; the stored IDs stay unset.
                        result.setSDKExit(true);
                        result.setExtension("");
                        U8SDK.getInstance().onInitResult(result);
                        U8SDK.getInstance().onResult(2," init fail");

                    }
                });
            }

            @Override
            public void onStart() {
                Log.d(tag,"onStart");
                GameUSDK.getInstance().onStart();
            }

            @Override
            public void onPause() {
                Log.d(tag,"onPause");
                GameUSDK.getInstance().onPause();
            }

            @Override
            public void onResume() {
                Log.d(tag,"onResume");
                GameUSDK.getInstance().onResume();
            }

            @Override
            public void onNewIntent(Intent intent) {
                Log.d(tag,"onNewIntent");
                GameUSDK.getInstance().onNewIntent(intent);
            }

            @Override
            public void onStop() {
                Log.d(tag,"onStop");
                GameUSDK.getInstance().onStop();
            }

            @Override
            public void onDestroy() {
                Log.d(tag,"onDestroy");
                GameUSDK.getInstance().onDestroy();
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.d(tag,"onActivityResult code:"+requestCode+" resultCode:"+resultCode);
                GameUSDK.getInstance().onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onRestart() {
                Log.d(tag,"onRestart");
                GameUSDK.getInstance().onRestart();
            }

            @Override
            public void onBackPressed(){
                // Back presses are only logged and are not forwarded to GameUSDK.
                Log.d(tag,"onBackPressed");
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig){
                Log.d(tag,"onConfigurationChanged");
                GameUSDK.getInstance().onConfigurationChanged(newConfig);
            }

            // Marked for API 23, the level where Android runtime permission results exist; the
            // request code and both arrays pass through unchanged.
            @TargetApi(23)
            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                Log.d(tag,"onRequestPermissionResult requestCode:"+requestCode);
                GameUSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        });
        

        // On success the GameUSDK token and the stored c_game_id are packed as
        // {"token":…,"c_game_id":…}, passed to onLoginResult and then reported as code 4. Failure
        // reports code 5 with the platform message.
        this.uLoginListener = new GameULoginListener(){
            @Override
            public void loginSuccess(GameUser gameUser) {

                Log.d(tag,"GameULoginListener.loginSuccess start 1");

                //loginSuccess登录成功
                final String token = gameUser.getToken();
              
                JSONObject json = new JSONObject();

                // If a put throws, the catch only prints the trace, and the partly built object is
                // still sent.
                try{
                    json.put("token", token);
                    json.put("c_game_id",Game37SDK.c_game_id);
                    
                }catch(Exception e){
                    e.printStackTrace();
                }                

                U8SDK.getInstance().onLoginResult(json.toString());
                U8SDK.getInstance().onResult(4,"login success,jsonData:"+json);

                Log.d(tag,"GameULoginListener.loginSuccess start 2");
            }

            @Override
            public void loginFail(int errorCode,String mes){
                Log.d(tag,"GameULoginListener.loginFail start 1");
                //loginFail登录失败
                U8SDK.getInstance().onResult(5,"login fail,mes:"+mes);
            }
        };

        // Uses the same codes as the switch-account listener, 8 and 9, but the failure message
        // also carries the platform text.
        this.uLogoutListener = new GameULogoutListener() {
            @Override
            public void logoutSuccess() {
                Log.d(tag,"logoutSuccess");
                U8SDK.getInstance().onLogout();
                U8SDK.getInstance().onResult(8,"logout success");
            }

            @Override
            public void logoutFail(int errorCode,String mes) {
                Log.d(tag,"logoutFail");
                U8SDK.getInstance().onResult(9,"logout fail.mes:"+mes);
            }
        };

        Log.d(tag,"initSDK 2");
    }

    public void login(){
        Log.d(tag,"login start 1");

        // Posted to the UI thread with uLoginListener, which must already exist from initSDK; the
        // result arrives later through that listener, not as a return value.
        U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
            public void run() {
            System.out.println("Game37SDK，run login");

            //游戏调用登录，传入当前activity对象和登录接口回调
            GameUSDK.getInstance().login(context, uLoginListener);
            }
        });

        Log.d(tag,"login start 2");
    }

    public void switchLogin(){
        Log.d(tag,"switchLogin");
    }

    public void logout() {
        Log.d(tag,"logout 1");

        U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Runs on the UI thread; the outcome comes back through uLogoutListener as code 8
                // or 9.
                GameUSDK.getInstance().logout(context, uLogoutListener);
            }
        });

        Log.d(tag,"logout 2");
    }

    public void openActivity(String type){
        Log.i(tag, "openActivity : " + type);

        // type goes straight to GameUSDK.openWebView; the outcome is only logged, and nothing is
        // reported back to U8SDK.
        GameUSDK.getInstance().openWebView(type, new GameUGoPageListener() {
            @Override
            public void performSuccess(int actionId) {
                Log.d(tag, "performSuccess : " + actionId);
            }

            @Override
            public void performFail(int actionId, String msg) {
                Log.d(tag, "performFail : " + actionId + " ,msg : " + msg);
            }
        });
    }

    /**
     * Feature 7 is requested on the calling thread. Both outcomes send
     * {"result":bool,"code":actionId} to onBindPhoneResult; for example, a failure with actionId 7
     * sends {"result":false,"code":7}.
     */
    public void showBindPhone() {
        Log.d(tag, "showBindPhone");

        // 7: 绑定手机页面
        GameUSDK.getInstance().performFeature(7, new GameUGoPageListener() {
            @Override
            public void performSuccess(int actionId) {
                Log.d(tag, "bindPhone success code:" + actionId);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("result", true);
                    jsonObject.put("code", actionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                U8SDK.getInstance().onBindPhoneResult(jsonObject.toString());
            }

            @Override
            public void performFail(int actionId, String msg) {
                Log.d(tag, "bindPhone fail code: " + actionId + ",msg : " + msg);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("result", false);
                    jsonObject.put("code", actionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                U8SDK.getInstance().onBindPhoneResult(jsonObject.toString());
            }
        });
    }

    /**
     * Copies the U8 role data into a GameUGameData, filling defaults for blank fields. It then
     * reports only U8 types 10, 12, 13 and 14, mapped to platform types 1001 to 1004; any other
     * type builds the object and sends nothing.
     */
    public void submitExtraData(UserExtraData data){
        Log.d(tag,"submitData，data : " + data.toString());

        int u8Type  = data.getDataType();
        Log.d(tag,"type : " + u8Type);

        int serverID = data.getServerID();
        String serverName = data.getServerName();
        String roleID = data.getRoleID();
        String roleName = data.getRoleName();
        // TextUtils.isEmpty treats null and "" alike, so a missing party, VIP or level becomes "",
        // "0" or "0". A missing power becomes 0; otherwise power must parse as a long.
        String partyName = TextUtils.isEmpty(data.getPartyName())?"":data.getPartyName();
        String vip = TextUtils.isEmpty(data.getVip())?"0":data.getVip();
        int moneyNum = data.getMoneyNum();
        String roleLevel = TextUtils.isEmpty(data.getRoleLevel())?"0":data.getRoleLevel();
        long power = TextUtils.isEmpty(data.getPower())?0:Long.parseLong(data.getPower());
        // A creation time of 0 is sent as "-1" through setRoleCTime, while a value such as 1700 is
        // sent as "1700".
        long ctime = data.getRoleCreateTime() == 0 ?-1:data.getRoleCreateTime();
        long mtime = data.getRoleLevelUpTime();

        GameUGameData gameData = new GameUGameData();

        gameData.setZoneId(String.valueOf(serverID));
        gameData.setZoneName(serverName);
        gameData.setRoleId(roleID);
        gameData.setRoleName(roleName);
        // roleLevel must be a decimal integer string. Integer.parseInt throws
        // NumberFormatException for text such as "12a", and this method does not catch it.
        gameData.setRoleLevel(Integer.parseInt(roleLevel));
        gameData.setPartyName(partyName);
        gameData.setVipLevel(vip);
        gameData.setBalance(moneyNum);//游戏币数量
        gameData.setPower(power);
        gameData.setRoleCTime(String.valueOf(ctime));


        switch (u8Type) {
            case 10:    //选择区服
                // Type 10 is throttled: a repeat within ReportLimit's window, 1000 ms by default,
                // is skipped entirely. The other types are sent every time.
                if(ReportLimit.getInstance().checkTimeSendLimit(10)){
                    gameData.setDataType(1001);
                    gameData.setRoleLevelMTime(String.valueOf(mtime));
                    GameUSDK.getInstance().reportData(gameData);
                    Log.d(tag,"选择区服（1001） end");
                }
                break;
            case 12:    //创建角色
                gameData.setDataType(1002);
                // Create and enter reports send "-1" as the level-up time; only types 10 and 14
                // send the real value.
                gameData.setRoleLevelMTime("-1");
                GameUSDK.getInstance().reportData(gameData);
                Log.d(tag,"创建角色（1002） end");
                break;
            case 13:    //进入游戏
                gameData.setDataType(1003);
                gameData.setRoleLevelMTime("-1");
                GameUSDK.getInstance().reportData(gameData);
                Log.d(tag,"进入游戏（1003） end");
                break;
            case 14:    //角色升级
                gameData.setDataType(1004);
                gameData.setRoleLevelMTime(String.valueOf(mtime));
                GameUSDK.getInstance().reportData(gameData);
                Log.d(tag,"角色升级（1004） end");
                break;
        }
    }

    public void pay(PayParams params){
        Log.d(tag,"paying");

        // The order is built on the caller's thread, so a parse error in getOrder throws here,
        // before anything is posted. The platform result comes back as code 10 or 11.
        final GameUOrder order = getOrder(params);

        U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //调用37support sdk里的支付接口，传入上下文环境，订单对象和支付监听
                GameUSDK.getInstance().pay(context, order, new GameUPayListener(){

                    @Override
                    public void paySuccess() {
                        U8SDK.getInstance().onResult(10,"sdk pay success");
                    }

                    @Override
                    public void payFail(int errorCode,String mes) {
                        U8SDK.getInstance().onResult(11," sdk pay fail,mes:"+mes);
                    }
                });
            }
        });
    }

    /**
     * Maps PayParams onto a GameUOrder. The price is sent as the real pay money with a fixed ratio
     * of 100, so a price of 6 is logged as game_coin 600.
     */
    private GameUOrder getOrder(PayParams params){

        //接收U8SDK接口回调，解析出相关支付数据，到37SDK的GameUOrder类里面
        String order_no = params.getOrderID();
        String subject  = params.getProductId();
        String body     = params.getProductName();

        int money       = params.getPrice();
        int ratio       = 100;    //100 是 1：100

        String sid      = params.getServerId();
        String sname    = params.getServerName();
        String actor_id = params.getRoleId();
        String actor_name = params.getRoleName();
        // Default timestamp in whole seconds; for example, 12345678 ms becomes "12345". It is
        // replaced when ext supplies a time.
        String time     = (System.currentTimeMillis()/1000)+"";
        String ext      = params.getExt();
        String sign = "";

        //如果平台时使用cp参数传递时间戳以及签名参数时，需要拆去ext中的两个字段并赋值
        try{
            // ext is read as a JSON object holding sign and time, and parsing stops at the first
            // failure. A non-JSON ext leaves sign as "" and keeps the local time; an ext with sign
            // but no time keeps that sign and the local time.
            JSONObject extJson = new JSONObject(ext);
            sign = extJson.getString("sign");
            time =  String.valueOf(extJson.get("time"));

        }catch(Exception e){
            e.printStackTrace();
            Log.e("error",e.getMessage());
        }

        Log.d("37payData", "actor_id=" +actor_id+","+
                            "ext=" + order_no+","+
                            "game_coin=" + money*ratio+","+
                            "money=" + money +","+
                            "order_no=" +order_no+","+
                            "product_id=" + subject +","+
                            "sid=" +sid+","+
                            "subject=" + body +","+
                            "time=" +time + ","+
                            "ratio:"+params.getRatio()+",sign:"+sign+","+
                            "serverName:"+sname+
                            ",roleName:"+actor_name);

        GameUOrder order = new GameUOrder();
        order.setCpOrderId(order_no);//您传输的订单号
        order.setProductId(subject);//您传输的商品号
        order.setProductName(body);//您传输的商品名称
        order.setRealPayMoney(money);
        // The order always gets ratio 100; params.getRatio() is only logged.
        order.setRadio(ratio);//金币价格的比例
        // sid must be a decimal integer string; otherwise Integer.parseInt throws.
        order.setServerId(Integer.parseInt(sid));//您传输的游戏角色取区服号
        order.setServerName(sname);//您传输的游戏角色取区服名
        order.setRoleId(actor_id);//您传输的游戏角色id
        order.setRoleName(actor_name);//您传输的游戏角色名称
        order.setOrderTime(time);//您传输的时间戳
        order.setChildGameId("");//您传输的子游戏Id
        // The order's ext carries the order ID, not the ext JSON parsed above.
        order.setExt(order_no);//额外的参数
        order.setSign(sign);//您订单传入的签名

        return order;
    }

    public void exit(){
        // The exit confirmation belongs to GameUSDK's exit flow. Only on exitSuccess is
        // onExitGame(true) posted to the UI thread, and System.exit(0) ends the process
        // immediately after that post.
        GameUSDK.getInstance().exit(context, new GameUExitListener() {
            @Override
            public void exitSuccess() {
                Log.d(tag, "exit game");

                U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
                    public void run() {
                        U8SDK.getInstance().onExitGame(true);
                    }
                });
                System.exit(0);
            }
        });
    }
}
