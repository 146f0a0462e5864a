// Stand-in for the channel platform SDK (a sign-in and billing service, not rebuilt here).
// Shows a dialog when a permission the platform asked for is denied; its button
// (PermissionManager$1) opens the app's settings page and closes the dialog.
package com.game.usdk.xutils.tools;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

public class PermissionManager {
    private static PermissionManager instance;
    private Dialog dialog;

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    static Dialog access$000(PermissionManager manager) {
        return manager.dialog;
    }

    public void showPermissionDialog(Activity activity, String permission) {
        Button button = new Button(activity);
        button.setText("Open settings");
        button.setOnClickListener(new PermissionManager$1(this, activity));
        dialog = new Dialog(activity);
        dialog.setTitle(permission + " denied");
        dialog.setContentView(button);
        dialog.show();
    }
}
