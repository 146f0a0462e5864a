// Stand-in for the hot-patch SDK's plug-in (plug-in type 7, not rebuilt here): there is never a
// patch to load, and killProcessSafely kills the process at once.
package com.u8.sdk;

import android.app.Activity;
import android.os.Process;
import android.util.Log;

import com.u8.sdk.plugin.U8Sophix;
import com.u8.sdk.utils.Arrays;

public class HotPatchPlugin implements ISophix {
    private static final String TAG = "HotPatch";

    private String[] supportedMethods = {U8Sophix.QUERY_AND_LOAD_NEW_PATCH, U8Sophix.KILL_PROCESS_SAFELY};

    public HotPatchPlugin(Activity context) {
    }

    @Override
    public void queryAndLoadNewPatch(String appVersion) {
        Log.d(TAG, "queryAndLoadNewPatch " + appVersion + ": no patch");
    }

    @Override
    public void killProcessSafely() {
        Log.d(TAG, "killProcessSafely");
        Process.killProcess(Process.myPid());
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }
}
