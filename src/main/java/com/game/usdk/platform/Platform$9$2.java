/*
 * Runnable that, when run, calls showFXRealNameView on the object reached through this$0.this$0.
 */
package com.game.usdk.platform;

class Platform$9$2 implements Runnable {
    final Platform$9 this$0;

    Platform$9$2(Platform$9 this$0) {
        this.this$0 = this$0;
    }

    public void run() {

        this.this$0.this$0.showFXRealNameView();
    }
}
