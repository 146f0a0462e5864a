// Stand-in for the channel platform SDK (a sign-in and billing service, not rebuilt here).
package com.game.usdk.listener;

import com.game.usdk.model.GameUser;

public interface GameULoginListener {
    void loginSuccess(GameUser gameUser);
    void loginFail(int errorCode, String msg);
}
