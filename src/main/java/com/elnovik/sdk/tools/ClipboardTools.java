/*
 * Copies plain text to the system clipboard under the label data, keeping the fetched manager in a
 * shared static field.
 */
package com.elnovik.sdk.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

public class ClipboardTools {
    public static ClipboardManager clipboard = null;

    public static void copyTextToClipboard(Context context, String text) throws Exception {
        // Callers on a thread with no Looper get one prepared before the service is fetched.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);// 获取剪切板
        ClipData clip = ClipData.newPlainText("data", text);// 剪切板内容
        clipboard.setPrimaryClip(clip);// 赋值
    }
}
