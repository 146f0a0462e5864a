/*
 * Sets up Bugly crash reporting for the game and gathers a snapshot of memory, thread and
 * file-limit figures that is attached to crash reports. initBuglySDK goes through the single
 * shared instance to initSDK. initSDK reads the app ID from the U8SDK params, builds a
 * UserStrategy with a crash callback, channel and version, and then starts CrashReport. The
 * callback calls createInfo only when a crash is handled, so the figures describe the process at
 * crash time rather than at start-up.
 */
package com.elnovik.sdk.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;

public class BuglySDK {

    private static final String TAG = "Bugly";
    private static BuglySDK instance = null;
    /**
     * Built in initSDK and handed to CrashReport; it carries the crash callback, channel and
     * version.
     */
    private CrashReport.UserStrategy strategy;

    private String appID;

    /**
     * Insertion order is kept, so the report lists entries in the order they are put. Any
     * exception stops filling and returns the entries added so far, which may be an empty map.
     */
    private LinkedHashMap<String, String> createInfo() {
        LinkedHashMap<String, String> res = new LinkedHashMap<String, String>();
        try {
            Log.d(TAG, "create Systeminfo  star");
            ActivityManager am = (ActivityManager) U8SDK.getInstance().getApplication().getSystemService(Context.ACTIVITY_SERVICE);

            int pid = android.os.Process.myPid();

            res.put("MaxMemory", am.getMemoryClass() + "");
            res.put("MaxMemory-large", am.getLargeMemoryClass() + "");
            res.put("memory-内存上限", Runtime.getRuntime().maxMemory() + "");
            res.put("申请的内存上限", Runtime.getRuntime().totalMemory() + "");
            res.put("空闲内存", Runtime.getRuntime().freeMemory() + "");
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memInfo);
            res.put("设备总内存", memInfo.totalMem + "");
            res.put("设备当前可用内存", memInfo.availMem + "");
            // Each /proc read stores the whole file text. The thread-count and file-limit entries
            // therefore hold full status and limits files, not single numbers.
            res.put("内存信息", readTxt("/proc/meminfo"));

            res.put("系统线程上限", readTxt("/proc/sys/kernel/threads-max"));
            res.put("当前线程数", readTxt("/proc/" + pid + "/status"));
            res.put("打开文件上限", readTxt("/proc/" + pid + "/limits"));
            Log.d(TAG, "create Systeminfo  end+" + res.size());
        } catch (Exception e) {
            Log.d(TAG, "createInfo error!");
        }
        return res;
    }

    public static BuglySDK getInstance() {
        // Created on the first call and reused afterwards; the instance keeps the strategy and app
        // ID set by initSDK.
        if (instance == null) instance = new BuglySDK();
        return instance;
    }

    public static void initBuglySDK(String gameVersionCode) {
        Log.d(TAG, "initBuglySDK start ");
        BuglySDK.getInstance().initSDK(gameVersionCode);
        Log.d(TAG, "initBuglySDK end ");
    }

    /**
     * Reads the file line by line, ending each line with a newline, so content with lines always
     * ends in one.
     */
    private String readTxt(String path) {
        // If reading fails partway, the lines already read stay in the result; if the file cannot
        // be opened, the result is empty.
        String res = "";
        try {
            String encoding = "UTF-8";
            File file = new File(path);
            InputStreamReader isr = new InputStreamReader(new FileInputStream(file), encoding);

            BufferedReader bf = new BufferedReader(isr);
            for (String string = bf.readLine(); string != null; string = bf.readLine()) {
                res = res + string + "\n";
            }
            bf.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Runs the command in a child process and collects only its standard output, adding a newline
     * after each line: output lines a and b give "a\nb\n". The child's input is closed without
     * anything being written. Any exception returns what was gathered, which is empty if exec
     * itself fails.
     */
    public static String resultExeCmd(String cmd) {
        String out = "";
        Runtime runtime = Runtime.getRuntime();
        if (runtime == null) {
            System.err.println("Create runtime false!");
        }
        try {
            Process pro = runtime.exec(cmd);
            BufferedReader in = new BufferedReader(new InputStreamReader(pro.getInputStream()));
            PrintWriter out1 = new PrintWriter(new OutputStreamWriter(pro.getOutputStream()));
            String line = null;

            for (; (line = in.readLine()) != null; ) {
                out = out + line + "\n";
            }
            in.close();
            out1.close();
            pro.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * SDK初始化方法
     */
    public void initSDK(String gameVersionCode) {
        Log.d(TAG, "initSDK  start ");
        SDKParams sdkParams = U8SDK.getInstance().getSDKParams();
        // 这里为bugly分配的appid
        appID = sdkParams.getString("Bugly_AppID");

        Log.d(TAG, "initSDK  start get param SDKParams:" + sdkParams);
        // The strategy is fully configured here before initCrashReport is called with it below.
        strategy = new CrashReport.UserStrategy(U8SDK.getInstance().getApplication());
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                return createInfo();
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                try {
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });

        // 设置渠道
        strategy.setAppChannel(String.valueOf(U8SDK.getInstance().getCurrChannel()));
        // 设置游戏安装的版本号
        strategy.setAppVersion(gameVersionCode);

        Log.d(TAG, "init CrashReport start appId:" + appID);
        // 设置为bugly申请到的appID
        CrashReport.initCrashReport(U8SDK.getInstance().getApplication(), appID, false, strategy);
        Log.d(TAG, "end CrashReport start appId:" + appID);

        // 设置自定义的data
        CrashReport.putUserData(U8SDK.getInstance().getApplication(), "userkey", "uservalue");

        Log.d(TAG, "initSDK  end ");
    }
}
