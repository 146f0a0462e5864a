// Stand-in for the channel platform SDK (a sign-in and billing service, not rebuilt here).
package com.game.usdk.listener;

public interface GameUExitListener {
    void exitSuccess();
}
