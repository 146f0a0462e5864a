/*
 * AsyncTask that, when the SDK params have changeConfig set to 1, replaces the channel settings in
 * the shared SDKParams. doInBackground tries the config server first, then the copy cached in the
 * sdkParams SharedPreferences, then local plugin params, and finally the server again in an
 * endless retry loop. A remote success also rewrites that cache. onPostExecute then adds appID and
 * cAppID and reports init success to U8SDK.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.u8.sdk.utils.U8HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改SDK参数的后台任务
 */
public class ChangeSdkParamTask extends AsyncTask<Void,Void,Void> {

    private static String tag = "u8sdk_37game_task";

    private static String gameAlias = "yyzb";

    /**
     * Static, so a U8_ConfigURL passed to any instance's constructor replaces the address for
     * every instance created after it.
     */
    private static String configUrl = "https://sdkconfig.example/interface-mg/getPackageConfig";

    private String appID;

    private String cAppID;

    private SDKParams sdkParams;

    /**
     * Private prefs file named sdkParams; it holds the last server config, which the first
     * fallback reads.
     */
    private SharedPreferences sharedPreferences;


    public ChangeSdkParamTask(String appID,String cAppID){
        this.appID  = appID;
        this.cAppID = cAppID;
        this.sdkParams = U8SDK.getInstance().getSDKParams();
        // The SDK params may name the package-config server; the address above is the default.
        if (sdkParams.contains("U8_ConfigURL")) {
            configUrl = sdkParams.getString("U8_ConfigURL");
        }
        this.sharedPreferences = U8SDK.getInstance().getContext().getSharedPreferences("sdkParams",Context.MODE_PRIVATE);
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Only changeConfig equal to 1 triggers a change; otherwise the params stay as they are
        // and init success is still reported.
        if(changeParam()){
            doChangeParam();
        }

        return null;
    }

    /**
     * 修改对应的SDK参数
     */
    private void doChangeParam(){

        // Each fallback runs only when the source before it threw.
        try {
            //远程获取SDK参数
            changeConfigFromRemote();
        } catch (Exception e) {

            e.printStackTrace();

            Log.w(tag,"getConfig from server failed,get from cacheConfig");

            try{
                //本地获取SDK参数
                changeConfigFromSharedPreferences();
                Log.d(tag,"config from cacheConfig success");

            }catch (Exception cacheE){
                cacheE.printStackTrace();

                Log.w(tag,"cacheConfig add error,get from local file");

                try{

                    changeConfigFromLocal();

                    Log.d(tag,"config from local file success");


                }catch (Exception localE){
                    Log.w(tag,"config from local file failed, get from server ");

                    boolean success = false;

                    // Retries the server with no delay or limit, so doInBackground, and with it
                    // onPostExecute, cannot finish until one request succeeds.
                    while(!success){
                        try{
                            changeConfigFromRemote();

                            success = true;
                        }catch(Exception remoteException){

                            Log.d(tag,"config from server fail  do again ");

                            remoteException.printStackTrace();

                            //兜底方式为获取远程SDK参数，并且一直获取直到最终成功为止
                        }
                    }

                }
            }

        }

    }

    /**
     * 分别获取每个参数，如果缺失则抛
     * @throws Exception
     */
    private void changeConfigFromSharedPreferences() throws  Exception{


        // A missing key reads as an empty string, which checkParameter then rejects.
        String U8_Channel = sharedPreferences.getString("U8_Channel","");
        String U8_ChannelName = sharedPreferences.getString("U8_ChannelName","");
        String agent = sharedPreferences.getString("agent","");
        String agentUpdate = sharedPreferences.getString("agentUpdate","");
        String platform = sharedPreferences.getString("platform","");
        String gameText = sharedPreferences.getString("gameText","");

        Log.d(tag,"cacheConfig : U8_Channel: "+U8_Channel+",U8_ChannelName: "+U8_ChannelName+",agent: "+agent+",agentUpdate: "+agentUpdate+",platform: "+platform+",gameText: "+gameText);

        // All six values must be non-blank. One blank value rejects the whole cache, so a partial
        // cache never reaches sdkParams.
        if(checkParameter(U8_Channel,U8_ChannelName,agent,agentUpdate,platform,gameText)){

            sdkParams.put("U8_Channel",U8_Channel);
            sdkParams.put("U8_ChannelName",U8_ChannelName);
            sdkParams.put("agent",agent);
            sdkParams.put("agentUpdate",agentUpdate);
            sdkParams.put("platform",platform);
            sdkParams.put("gameText",gameText);

            Log.d(tag,"cache config update end");

        }else{
            throw new Exception("search changeConfigFromSharedPreferences fail");
        }



    }

    /**
     * 从远程获取SDK参数成功之后，存到本地一份去
     */
    private void saveSDKParams(){

        // Copies back the six keys that changeConfigFromRemote just wrote; apply commits to disk
        // asynchronously.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("U8_Channel",sdkParams.getString("U8_Channel"));
        editor.putString("U8_ChannelName",sdkParams.getString("U8_ChannelName"));
        editor.putString("agent",sdkParams.getString("agent"));
        editor.putString("agentUpdate",sdkParams.getString("agentUpdate"));
        editor.putString("platform",sdkParams.getString("platform"));
        editor.putString("gameText",sdkParams.getString("gameText"));

        editor.apply();
        Log.d(tag,"localCache save end");

    }


    /**
     * 从本地读取SDK信息
     * @throws Exception
     */
    private void changeConfigFromLocal() throws Exception{
        Log.d(tag,"local Config start cAppID: "+cAppID);

        try {
            // Looks up plugin params for cAppID first, then for appID; putAll merges whatever keys
            // they hold into sdkParams.
            SDKParams plusParams = PluginFactory.getInstance().getSDKParams(U8SDK.getInstance().getContext(), cAppID);

            Log.d(tag,"local Config change end cAppID: "+cAppID);

            sdkParams.putAll(plusParams);

        } catch (Exception e) {
            Log.w(tag,"local not Config,cAppID : "+cAppID+" ,use appID query");
            try{
                SDKParams plusParams = PluginFactory.getInstance().getSDKParams(U8SDK.getInstance().getContext(), appID);

                Log.d(tag,"local Config change end appID: "+appID);

                sdkParams.putAll(plusParams);
            }catch(Exception appIDException){
                // When both lookups fail, one exception is raised, so doChangeParam moves on to
                // the server retry loop.
                throw new Exception("search ConfigFromLocal fail");
            }

        }
    }

    /**
     * 获取远端参数
     */
    private void changeConfigFromRemote() throws Exception{

        // The server selects the config by appID, cAppID and the fixed gameAlias.
        Map<String,String> params = new HashMap<>();
        params.put("appID",appID);
        params.put("gameAlias",gameAlias);
        params.put("cAppID",cAppID);

        String response = U8HttpUtils.httpGet(configUrl,params);

        Log.d(tag,"config from server response : "+response);

        JSONObject res = new JSONObject(response);
        // Expects a body like {"code":0,"msg":"{...}"}, where msg is itself a JSON string that is
        // parsed a second time. A nonzero code, a missing key or a parse error throws.
        int code = res.getInt("code");

        if(code != 0){
            throw new Exception("请求网络失败 response : "+response);
        }

        String msg = res.getString("msg");

        // The puts run in order, so a key missing partway, such as agent, throws after U8_Channel
        // and U8_ChannelName have already been changed; channelID and channelKey become U8_Channel
        // and U8_ChannelName.
        JSONObject responseJson = new JSONObject(msg);

        //修改渠道参数
        sdkParams.put("U8_Channel",responseJson.getString("channelID"));
        sdkParams.put("U8_ChannelName",responseJson.getString("channelKey"));

        sdkParams.put("agent",responseJson.getString("agent"));
        sdkParams.put("agentUpdate",responseJson.getString("agentUpdate"));

        sdkParams.put("platform",responseJson.getString("platform"));
        sdkParams.put("gameText",responseJson.getString("gameText"));

        // The cache is written only after all six keys have been read, so it never stores a
        // partial server reply.
        saveSDKParams();

        Log.d(tag,"config from server success ");
    }

    /**
     * 是否需要修改SDK参数
     * @return
     */
    private boolean changeParam(){
        // A missing changeConfig counts as 0, which means no change.
        int changeConfig = 0;

        if(sdkParams.contains("changeConfig")){
            changeConfig = sdkParams.getInt("changeConfig");
        }

        Log.d(tag,"changeConfig ："+changeConfig);

        return changeConfig == 1;
    }


    /**
     * 检查参数非空，均不为空才为true
     * @param params
     * @return
     */
    public boolean checkParameter(String... params){
        boolean allFilled = true;

        for (String param: params) {
            // A whitespace-only value counts as empty, and the loop stops at the first one found.
            if(param == null || param.trim().length() ==0){
                allFilled = false;

                Log.d(tag,"cacheConfig has empty");

                break;
            }
        }

        return allFilled;
    }


    /**
     * 通知SDK初始化成功
     * @param result
     */
    @Override
    protected void onPostExecute(Void result) {

        Log.d(tag, "sendInitSuccess");

        // appID and cAppID are added on every run, whether or not the config changed.
        sdkParams.put("appID",appID);
        sdkParams.put("cAppID",cAppID);

        InitResult initResult = new InitResult();
        JSONObject extJson = new JSONObject();

        try {
            //sdkPid参数为APPID
            extJson.put("sdkPid",appID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initResult.setSDKExit(false);
        initResult.setExtension(extJson.toString());

        // onInitResult is reported first, then onResult with code 1.
        U8SDK.getInstance().onInitResult(initResult);
        Log.d(tag, "sendInitSuccess end");
        U8SDK.getInstance().onResult(1, " init success");

    }


}
