/*
 * Restarts the app by asking RestartService to relaunch this package after a delay, then ending
 * the current process.
 */
package com.elnovik.sdk.tools;

import android.content.Context;
import android.content.Intent;

import com.u8.sdk.plugin.U8Sophix;
import com.elnovik.sdk.impl.RestartService;

public class RestartTool {
    // 重启APP
    public static void restartAPP(Context context) {
        restartAPP(context, 2000);
    }

    public static void restartAPP(Context context, long rebootTime) {
        Intent intent = new Intent(context, RestartService.class);
        intent.putExtra("PackageName", context.getPackageName());
        intent.putExtra("Delayed", rebootTime);
        context.startService(intent);
        // The service is started before the kill so the request goes out before the process ends;
        // U8Sophix's safe kill is used when it is supported.
        if (U8Sophix.getInstance().isSupportMethod(U8Sophix.KILL_PROCESS_SAFELY))
            U8Sophix.getInstance().killProcessSafely();
        else
            android.os.Process.killProcess(android.os.Process.myPid());
    }
}
