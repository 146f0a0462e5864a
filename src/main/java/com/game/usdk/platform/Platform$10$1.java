/*
 * Runnable that, when run, calls showFXRealNameView on the object reached through this$0.this$0.
 */
package com.game.usdk.platform;

class Platform$10$1 implements Runnable {
    final Platform$10 this$0;

    Platform$10$1(Platform$10 this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        this.this$0.this$0.showFXRealNameView();
    }
}
