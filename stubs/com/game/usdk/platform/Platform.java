// Stand-in for the channel platform SDK (a sign-in and billing service, not rebuilt here).
// The platform's inside: after a login and when a role enters the game it shows its real-name
// view (a plain dialog); exit goes through Platform$6, which reports exitSuccess.
package com.game.usdk.platform;

import android.app.Activity;
import android.app.AlertDialog;

import com.game.usdk.listener.GameUExitListener;

public class Platform {
    final Activity activity;

    public Platform(Activity activity) {
        this.activity = activity;
    }

    public void onLogin() {
        activity.runOnUiThread(new Platform$9(this));
    }

    public void onEnterGame() {
        activity.runOnUiThread(new Platform$10(this));
    }

    public void exit(GameUExitListener listener) {
        activity.runOnUiThread(new Platform$6(this, listener));
    }

    public void showFXRealNameView() {
        new AlertDialog.Builder(activity)
                .setTitle("Real-name check")
                .setMessage("Confirm your real name to keep playing.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
