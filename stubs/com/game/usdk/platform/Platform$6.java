// Stand-in for the channel platform SDK (a sign-in and billing service, not rebuilt here).
package com.game.usdk.platform;

import com.game.usdk.listener.GameUExitListener;

/**
 * Confirms the exit: posts Platform$6$1, which reports exitSuccess to the listener, to the main
 * thread.
 */
class Platform$6 implements Runnable {
    final Platform this$0;
    final GameUExitListener val$listener;

    Platform$6(Platform this$0, GameUExitListener val$listener) {
        this.this$0 = this$0;
        this.val$listener = val$listener;
    }

    public void run() {
        this.this$0.activity.runOnUiThread(new Platform$6$1(this));
    }
}
