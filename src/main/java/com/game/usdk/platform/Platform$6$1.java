/*
 * Runnable that, when run, calls exitSuccess on the val$listener held by this$0.
 */
package com.game.usdk.platform;

class Platform$6$1 implements Runnable {
    final Platform$6 this$0;

    Platform$6$1(Platform$6 this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        this.this$0.val$listener.exitSuccess();
    }
}
