/*
 * Click handler that opens this app's system details settings page, then dismisses the object
 * returned by PermissionManager.access$000.
 */
package com.game.usdk.xutils.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PermissionManager$1 implements View.OnClickListener {
    final PermissionManager this$0;
    final Context context;

    PermissionManager$1(PermissionManager this$0, Context context) {
        this.context = context;
        this.this$0 = this$0;
    }

    /**
     * The context must be an Activity, or the cast fails; the settings result returns with request
     * code 9100.
     */
    public void onClick(View v) {
        ((Activity)this.context).startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + this.context.getPackageName())), 9100);
        PermissionManager.access$000(this.this$0).dismiss();
    }
}
