// Stand-in for the channel platform SDK (a sign-in and billing service, not rebuilt here).
package com.game.usdk.platform;

/**
 * Posts Platform$10$1, which shows the real-name view, to the main thread.
 */
class Platform$10 implements Runnable {
    final Platform this$0;

    Platform$10(Platform this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        this.this$0.activity.runOnUiThread(new Platform$10$1(this));
    }
}
