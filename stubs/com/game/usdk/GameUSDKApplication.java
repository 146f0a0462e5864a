// Stand-in for the channel platform SDK (a sign-in and billing service, not rebuilt here).
// The platform's Application base class; the stand-in adds nothing to Application.
package com.game.usdk;

import android.app.Application;

public class GameUSDKApplication extends Application {
}
