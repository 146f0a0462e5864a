/*
 * Sets up crash reporting through CrashReport, using an app ID from the U8SDK parameters and a
 * version string. The version is either passed in through initBuglySDK, or found on disk by the
 * no-argument initSDK. That path runs getBuglySdkVersion, then searchBuglySdkVersionFile, then
 * readBuglySdkVersion. When a crash is handled, the callback attaches a map that createInfo builds
 * from ActivityManager, Runtime and /proc files. A shared singleton keeps the strategy and app ID,
 * and U8SDK must already hold its Application before any init call. A version of "0.0.0" skips
 * setup entirely.
 */
package com.lorvito.tool.bugly;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Created lazily on the first getInstance call; strategy and appID are overwritten by each
 * initSDK(String) that passes the version check.
 */
public class BuglySDK {

    private static final String TAG = "Bugly";
    /**
     * Compared after trimming, so " 0.0.0 " also skips initialization.
     */
    private static final String UNINIT_VERSION = "0.0.0";
    private static BuglySDK instance;
    private CrashReport.UserStrategy strategy;
    private String appID;

    public static BuglySDK getInstance() {
        if (instance == null)
            instance = new BuglySDK();
        return instance;
    }

    public void initSDK(String ver){
        try {
            // Null passes this check and still initializes, only without an app version; for
            // example "1.2.0" initializes, while "0.0.0" goes to the else branch.
            if(ver == null || !UNINIT_VERSION.equals(ver.trim())) {
                Log.d(TAG, "initSDK  start  with version:" + ver);
                SDKParams params = U8SDK.getInstance().getSDKParams();
                // Read from the Bugly_AppID parameter and passed unchanged to initCrashReport.
                appID = params.getString("Bugly_AppID");
                Log.d(TAG, "initSDK  start get param SDKParams:" + params);

                strategy = new CrashReport.UserStrategy(U8SDK.getInstance().getApplication());
                strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                    // Built at crash time, so the figures describe the process as it was when the
                    // crash was handled.
                    public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                       return createInfo();
                    }
                    public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                        // Stays null if encoding throws, and then no extra bytes are returned.
                        byte[] extraDatas = null;
                        try {
                            extraDatas = "Extra data.".getBytes("UTF-8");
                        } catch (Exception e) {
                        }
                        return extraDatas;
                    }
                });
                // String.valueOf turns the channel value from U8SDK into text, for example a
                // channel of 12 becomes "12".
                strategy.setAppChannel(String.valueOf(U8SDK.getInstance().getCurrChannel()));
                // Value in milliseconds, so 1000 is one second.
                strategy.setAppReportDelay(1000);
                // A null or blank version leaves the strategy's app version unset.
                if (ver != null && ver.trim().length() > 0)
                    strategy.setAppVersion(ver);

                Log.d(TAG, "init CrashReport start appId:" + appID + " version:" + ver);
                // The third argument is the library's debug flag, which is turned on here.
                CrashReport.initCrashReport(U8SDK.getInstance().getApplication(), appID, true, strategy);
                Log.d(TAG, "end CrashReport start appId:" + appID + " version:" + ver);
                // A fixed key and value pair, attached as user data to reports.
                CrashReport.putUserData(U8SDK.getInstance().getApplication(), "userkey", "uservalue");
                Log.d(TAG, "initSDK  end  with version:" + ver);
            }else
                Log.d(TAG, "initSDK  break  with version:" + ver);
        }catch (Exception e){
            // Any exception during setup is logged and swallowed, so callers never see it and
            // crash reporting stays uninitialized.
            Log.d(TAG, "initSDK  Exception  with version:" + ver);
            e.printStackTrace();
        }
    }

    /**
     * LinkedHashMap keeps insertion order, so entries appear in the order they are put below.
     */
    private LinkedHashMap<String, String> createInfo(){
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        try {
            Log.d(TAG, "create Systeminfo  star");
            ActivityManager mActivityManager = (ActivityManager)U8SDK.getInstance().getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            int id = android.os.Process.myPid();
            // The memory class values are in megabytes; the Runtime figures that follow are in
            // bytes.
            map.put("MaxMemory" , ""+mActivityManager.getMemoryClass());
            map.put("MaxMemory-large" , ""+mActivityManager.getLargeMemoryClass());
            map.put("memory-内存上限" , ""+Runtime.getRuntime().maxMemory());
            map.put("申请的内存上限" , ""+Runtime.getRuntime().totalMemory());
            map.put("空闲内存",""+Runtime.getRuntime().freeMemory());

            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            mActivityManager.getMemoryInfo(memoryInfo);
            map.put("设备总内存", ""+memoryInfo.totalMem);
            map.put("设备当前可用内存", ""+memoryInfo.availMem);

            // Whole /proc files are copied as text; the per-pid status and limits files hold the
            // thread count and the open-file limit among other fields.
            map.put("内存信息", readTxt("/proc/meminfo"));
            map.put("系统线程上限",readTxt("/proc/sys/kernel/threads-max"));
            map.put("当前线程数",readTxt("/proc/"+id+"/status"));
            map.put("打开文件上限",readTxt("/proc/"+id+"/limits"));
            // Counts the entries in this process's fd directory, which gives the number of open
            // descriptors; a failure here is caught below.
            map.put("打开文件数",String.valueOf(new File("/proc/"+id+"/fd").list().length));
            Log.d(TAG, "create Systeminfo  end+"+map.size());
        } catch (Exception e) {
            // On failure the entries added so far are kept, and the map returned is never null.
            Log.d(TAG, "createInfo error!");
        }
        return  map;
    }



    /**
     * 执行shell命令并返回结果
     *
     * @param command shell命令
     * @return 结果
     */
    public static String resultExeCmd(String command) {

        // Collects the command's standard output, with each line followed by "\n"; it stays empty
        // if exec throws.
        String result = "";
        String line = "";
        Runtime mRuntime = Runtime.getRuntime();
        if (mRuntime == null)
            System.err.println("Create runtime false!");
        try {
            Process mProcess = mRuntime.exec(command);//运行命令

            BufferedReader mReader = new BufferedReader(new InputStreamReader(mProcess.getInputStream()));
            PrintWriter mWriter = new PrintWriter(new OutputStreamWriter(mProcess.getOutputStream()));

            while ((line = mReader.readLine()) != null)
                result += line + "\n";

            mReader.close();
            mWriter.close();
            // Runs only after readLine reaches end of stream, so all output has been read before
            // the process is destroyed.
            mProcess.destroy();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Returns each line followed by "\n"; if reading fails partway, it returns what was read so
     * far, or "" when opening fails.
     */
    private String readTxt(String path){
        //读取文件
        String str = "";
        try {
            String encoding = "UTF-8";
            File file = new File(path);
            InputStreamReader reader = new InputStreamReader(
                    new FileInputStream(file), encoding);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String lineTxt = null;
            while ((lineTxt = bufferedReader.readLine()) != null) {
                str +=lineTxt+"\n";
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;

    }


    /**
     * Static entry point for callers that already know the version; the same "0.0.0" rule applies.
     */
    public static void initBuglySDK(String buglyVersion){
        Log.d(TAG, "initBuglySDK start from unity version:" + buglyVersion);
        getInstance().initSDK(buglyVersion);
        Log.d(TAG, "initBuglySDK end from unity version:" + buglyVersion);
    }

    public void initSDK() {
        Log.d(TAG, "initSDK  from application start");
        // A null result is still passed on, which initializes without an app version.
        String buglyVersion = getBuglySdkVersion();
        if(buglyVersion == null) {
            Log.d(TAG, "initSDK from application get version fail use default version :" + buglyVersion);
        }
        initSDK(buglyVersion);
        Log.d(TAG, "initSDK from application end ");
    }

    /**
     * Tries four roots in order: the application's external and internal files directories, then
     * the same two from its application context. It stops at the first root that has a version
     * file, and skips null roots and roots that are not directories.
     */
    public static String getBuglySdkVersion(){
        String buglyVersion = null;
        Log.d(TAG, "getBuglySdkVersion: star");
        try{
            List<File> list = new ArrayList<File>();
            Application application = U8SDK.getInstance().getApplication();
            list.add(application.getExternalFilesDir(null));
            list.add(application.getFilesDir());
            Context context = application.getApplicationContext();
            list.add(context.getExternalFilesDir(null));
            list.add(context.getFilesDir());
            for(File f : list){
                File dir = f;
                if(f == null)
                    continue;
                try{
                    if(!f.isDirectory())
                        continue;
                    // A fixed relative subdirectory is looked for under each root.
                    String path = f.getPath()+"/AssetBundles/lhfs_fb2/";
                    File versionDir = new File(path);
                    dir = versionDir;
                    if(versionDir.exists() && versionDir.isDirectory()){
                        Log.d(TAG, "getBuglySdkVersion start search   dir:" + versionDir);
                        File versionFile = searchBuglySdkVersionFile(versionDir);
                        // A directory without exactly one matching file moves the search on to the
                        // next root.
                        if(versionFile == null) {
                            Log.d(TAG, "getBuglySdkVersion  search   dir:" + versionDir + " null verseion file");
                            continue;
                        }
                        // The loop breaks even if this returns null, so later roots are not tried
                        // once a file is found.
                        buglyVersion = readBuglySdkVersion(versionFile);
                        Log.d(TAG, "getBuglySdkVersion  search   dir:" + versionDir +" find  verseion file:"+versionFile.getAbsolutePath()+ " version:"+buglyVersion);
                        break;
                    }else{
                        Log.d(TAG, "getBuglySdkVersion  search dir:"+path+" not exist or not a directory");
                    }
                }catch (Exception e){
                    // An exception inside one root skips only that root.
                    e.printStackTrace();
                    Log.d(TAG, "getBuglySdkVersion  search   dir:"+dir+" Exception ");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d(TAG, "getBuglySdkVersion   Exception ");
        }
        Log.d(TAG, "getBuglySdkVersion: end version:" +buglyVersion);
        return buglyVersion;
    }

    /**
     * Accepts only non-directory entries whose names start with BuglySdkVersion. Exactly one match
     * is returned, while zero or several give null; for example, BuglySdkVersion.txt together with
     * BuglySdkVersion_old gives null.
     */
    public static File searchBuglySdkVersionFile(File dir){
        String dirpath  = dir.getAbsolutePath();
        Log.d(TAG, "searchBuglySdkVersionFile:  search dir:" + dirpath);
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                Log.d(TAG, "FileFilter  filename:" + file.getAbsolutePath());
                if(file.isDirectory())
                    return  false;
                String name = file.getName();
                return name.startsWith("BuglySdkVersion");
            }
        });
        // listFiles returns null when the directory cannot be listed.
        if(files == null || files.length ==0){
            Log.d(TAG, "searchBuglySdkVersionFile   files is null");
            return null;
        }else if(files.length == 1){
            File versionFile = files[0];
            Log.d(TAG, "searchBuglySdkVersionFile   files is "+versionFile.getAbsolutePath());
            return versionFile;
        }else{
            Log.d(TAG, "searchBuglySdkVersionFile   files.length > 1   error");
        }
        return null;
    }

    /**
     * Returns only the first line, untrimmed; this is null for an empty file or on a read failure,
     * and initSDK trims the value later for its "0.0.0" check.
     */
    public static String readBuglySdkVersion(File buglyVerFile){
        String result = null;
        BufferedReader reader = null;
        try {
            Log.d(TAG, "readBuglySdkVersion  from:"+buglyVerFile.getName());
            reader = new BufferedReader(new FileReader(buglyVerFile));
            result = reader.readLine();
            Log.d(TAG, "readBuglySdkVersion  from:"+buglyVerFile.getName() + " version:"+result);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing in finally releases the file even when readLine throws.
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
