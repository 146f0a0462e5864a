/*
 * Builds a map of every file under one subdirectory of the app's external files dir, or of the
 * internal files dir when external storage is unavailable. run reads the subdirectory name from a
 * properties asset, clears the map, walks the tree recursively through getFiles, and sets
 * isFinished from 0 to 1 when the walk ends. Callers poll isFinished and then read the map as a
 * JSON string through getAllFileDict.
 */
package com.cyrivik.tool;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public class FileTool  implements Runnable {
    private static FileTool _instance = null;
    private Context context = null;
    private String assetBundle = "/AssetBundle/";
    private Map<String, String> allFileDict = new HashMap<>();
    private String rootPath = "";
    private int rootPathLen = 0;
    private int isFinished = 0;
    private final static String SUB_ROOT= "SUBROOT";

    public FileTool(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the shared instance with UnityPlayer.currentActivity as its context; later
     * calls reuse that first instance.
     */
    public static FileTool getInstance() {
        if(_instance == null){
            _instance = new FileTool(UnityPlayer.currentActivity);
        }
        return _instance;
    }

    /**
     * Serializes the path map to a JSON object string; on failure it logs and returns an empty
     * string.
     */
    public String getAllFileDict() {
        String t = "";
        try {
            t = new JSONObject(allFileDict).toString();
        }catch (Exception e){
            Log.d("GameUpdateTool",e.toString());
        }
        return t;
    }

    /**
     * Returns the SUBROOT value from the properties asset; if opening or loading fails, the error
     * is only logged and an absent key yields null.
     */
    public String getDirectory() {
        Properties properties = new Properties();
        Log.d("GameUpdateTool","propterties start");
        try {
            InputStream in = context.getAssets().open("gameupdatetool.propterties");
            properties.load(in);
            in.close();
        }catch (Exception e){
            Log.d("GameUpdateTool","propterties err:"+e.toString());
        }
        Log.d("GameUpdateTool","SUB_ROOT=="+properties.getProperty(FileTool.SUB_ROOT));
        return properties.getProperty(FileTool.SUB_ROOT);
    }

    public void getFiles(String filePath) {
        File root = new File(filePath);
        File[] files = root.listFiles();

        if (files == null || files.length == 0) {
            return;
        }

        for (int i = 0; i < files.length; i++) {

            if (files[i].isFile()) {
                String path = files[i].getAbsolutePath();
                // Strips the rootPath prefix, e.g. rootPath /x/files/AB/ and file
                // /x/files/AB/a/b.bundle give key a/b.bundle, stored as both key and value.
                String key = path.substring(rootPathLen);
                allFileDict.put(key, key);
            } else if (files[i].isDirectory()) // 判断是文件夹不
            {
                // Any directory whose path contains /. is a hidden folder, and its whole subtree
                // is skipped.
                if(files[i].getPath().indexOf("/.") != -1)//不扫描隐藏文件
                {
                    continue;
                }
                getFiles(files[i].getPath());
            }
        }

    }

    public int  isFinished(){
        return this.isFinished;
    }

    @Override
    public void run() {
        Log.d("GameUpdateTool", "Search File begin");
        allFileDict.clear();

        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        File innerFile = context.getExternalFilesDir(null) ;
        if(innerFile == null){
            innerFile = context.getFilesDir();
        }

        assetBundle = getDirectory();
        rootPath = innerFile.getAbsolutePath()+assetBundle;
        rootPathLen=rootPath.length();
        // isFinished stays 0 for the whole walk and becomes 1 only after getFiles returns.
        this.isFinished = 0;
        getFiles(rootPath);
        this.isFinished = 1;
        Log.d("GameUpdateTool", "Search File end");

    }
}
