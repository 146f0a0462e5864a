// Stand-in for the channel platform SDK (a sign-in and billing service, not rebuilt here).
package com.game.usdk.model;

/**
 * The signed-in platform user; the game side reads only its token.
 */
public class GameUser {
    private final String token;

    public GameUser(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
