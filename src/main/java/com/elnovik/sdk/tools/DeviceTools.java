/*
 * Static helpers that report device and process facts as text: the Android release and API level,
 * total RAM from /proc/meminfo, a JSON snapshot of memory, thread and file figures, and the output
 * of a shell command. reqSysInfo is the public way to get the snapshot and serialises what
 * createInfo collects. createInfo fills its /proc entries through readTxt, while getTotalMemory
 * reads the first line of /proc/meminfo with its own reader.
 */
package com.elnovik.sdk.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;
import android.util.Log;

import com.u8.sdk.U8SDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import org.json.JSONObject;

public class DeviceTools {

    private static final String TAG = "DeviceTools";

    /**
     * Any exception stops filling and returns the JSON gathered so far. The open-file count is put
     * last, so a null listing of the fd directory loses only that entry.
     */
    private static JSONObject createInfo() {
        JSONObject res = new JSONObject();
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
            // This entry and the thread and limit entries hold whole /proc file texts, not single
            // numbers.
            res.put("内存信息", readTxt("/proc/meminfo"));

            res.put("系统线程上限", readTxt("/proc/sys/kernel/threads-max"));
            res.put("当前线程数", readTxt("/proc/" + pid + "/status"));
            res.put("打开文件上限", readTxt("/proc/" + pid + "/limits"));
            // Counts the entries in the process fd directory, one for each open descriptor.
            res.put("打开文件数", String.valueOf(new File("/proc/" + pid + "/fd").list().length));

            Log.d(TAG, "create Systeminfo  end+");
        } catch (Exception e) {
            Log.d(TAG, "createInfo error!");
        }
        return res;
    }


    // 获取安卓版本号，非SDK版本号
    public static String getReleaseVersion() {
        //获取运行系统的版本：4.2.2,4.4,5.0等
        return String.valueOf(Build.VERSION.RELEASE);
    }

    // 获取SDK版本号
    public static String getSDKVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);//获取运行系统的SDK版本：17,19,21等
    }

    // 获取内存大小
    public static String getTotalMemory(Context context) {
        String path = "/proc/meminfo";//系统内存信息文件(文件里记录着内存信息)
        String totalSize = "";//系统内存大小（字符串形式）
        // Stays zero if the file cannot be read or parsed, so a failure returns the formatted size
        // of zero bytes.
        long totalMem = 0;//系统内存大小
        try {
            FileReader fr = new FileReader(path);
            BufferedReader br = new BufferedReader(fr, 8192);
            String line = br.readLine();//只读取文件中的第一行
            String[] array = line.split("\\s+");//正则匹配（匹配任意长度的空格）,path里第一行是系统内存信息
            for (String s : array) {
                // Each field is logged with the whole first line as its tag.
                com.u8.sdk.log.Log.i(line, s + "\t");
            }
            // Worked example: the first line "MemTotal: 3891468 kB" splits into MemTotal:, 3891468
            // and kB, and 3891468 times 1024L is 3984863232 bytes. The long factor keeps the
            // product from overflowing int. A kB figure beyond int range makes Integer.valueOf
            // throw, which leaves the total at zero.
            totalMem = Integer.valueOf(array[1]) * 1024L;//换算为byte，其中array里序号为1的为系统内存大小，序号为0的是"MenTotal"字符串,第二个值是原值，这里转换为Byte，因此*1024
            br.close();
        } catch (Exception e) {
        }
        // Formatter picks the unit and uses the context's locale, so the text can differ between
        // devices.
        totalSize = Formatter.formatFileSize(context, totalMem);//转换为可读的大小字符串
        return totalSize;
    }

    /**
     * Empty string on any failure.
     */
    private static String readTxt(String path) {
        // Lines read before a failure stay in the result, so an error partway through returns
        // partial text, not an empty string.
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
     * Builds a fresh snapshot on each call; JSONObject.toString gives compact JSON text.
     */
    public static String reqSysInfo() {
        return createInfo().toString();
    }

    //java执行shell命令
    public static String resultExeCmd(String cmd) {
        // Only standard output is read, with a newline after each line. Exceptions return what was
        // collected, which is empty if exec fails.
        String out = "";
        Runtime runtime = Runtime.getRuntime();
        if (runtime == null) {
            System.err.println("Create runtime false!");
        }
        try {
            //执行命令, 返回一个子进程对象（命令在子进程中执行）
            Process pro = runtime.exec(cmd);
            //获取命令执行的正常输出（子进程的输出就是主进程的输入）
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    pro.getInputStream()));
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
}
