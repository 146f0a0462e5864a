/*
 * Checks each way a login ends as Unity sees it. A platform login followed by the U8 check gives
 * OnLoginSuccess with the checked user, and failures give OnLoginFail with -100, -200 or -300
 * depending on where they stop. Quick login must resend the last reply. A second login while
 * signed in drives GameUSDK's switch-account path: it calls the switch listener's logoutSuccess
 * before the new login.
 */
package com.talmevex.lhfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.elnovik.sdk.common.SDKManager;
import com.elnovik.sdk.impl.U8SDKListener;
import com.u8.sdk.PluginFactory;
import com.u8.sdk.U8SDK;
import com.u8.sdk.verify.UToken;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Login through the platform and the U8 login check, quick login, logout. */
public class LoginTest extends GameTest {

    @Test
    public void loginSendsTheCheckedUserAndShowsTheRealNameView() throws Exception {
        launch();
        // The user plugin is kept so that, after login, the test can check that the same instance
        // is still registered.
        Object userPlugin = PluginFactory.getInstance().getPlugin(1);
        SDKManager.getInstance().Login();
        String login = await("OnLoginSuccess");
        JSONObject user = new JSONObject(login);
        // userID 1, "u8_1" and "ch37_1" are the values the test server is expected to give the
        // first checked login.
        assertEquals(1, user.getInt("state"));
        assertEquals(1, user.getInt("userID"));
        assertEquals("u8_1", user.getString("username"));
        assertEquals("ch37_1", user.getString("sdkUserID"));
        assertEquals("player1", user.getString("sdkUsername"));
        JSONObject extension = new JSONObject(user.getString("extension"));
        // The top-level token must equal the one inside extension; c_game_id "1001" matches
        // GameUSDK's CHILD_GAME_ID.
        assertEquals(extension.getString("token"), user.getString("token"));
        assertEquals("1001", extension.getString("c_game_id"));
        assertSame(userPlugin, PluginFactory.getInstance().getPlugin(1));
        AlertDialog realName = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(realName.isShowing());
        assertEquals("Real-name check", shadowOf(realName).getTitle());

        // Quick login must send an identical reply. A new platform login could not do that,
        // because GameUSDK gives a fresh random user id on each login.
        SDKManager.getInstance().LoginRapidly();
        assertEquals(login, await("OnLoginSuccess"));
    }

    @Test
    public void aLoginCheckWithoutATokenFails() {
        launch();
        // Feeds the login result directly with an empty token; the check is expected to fail with
        // -200.
        U8SDK.getInstance().onLoginResult("{\"token\":\"\"}");
        assertEquals("-200", await("OnLoginFail"));
    }

    @Test
    public void aBannedUserFailsWith300() {
        // No launch is needed, because await only reads the log. A UToken built from 15 is
        // expected to count as a banned user.
        new U8SDKListener().onAuthResult(new UToken(15));
        assertEquals("-300", await("OnLoginFail"));
    }

    @Test
    public void aPlatformLoginFailureFailsWith100() {
        launch();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, GameUSDK.login calls loginFail(-1, ...), which is expected to
        // reach Unity as -100.
        shadowOf(cm).setActiveNetworkInfo(null);
        SDKManager.getInstance().Login();
        assertEquals("-100", await("OnLoginFail"));
    }

    @Test
    public void logoutAndTheSwitchOfAccountSendOnLogout() throws Exception {
        launch();
        // Logout before any login still sends OnLogout, because GameUSDK.logout always succeeds.
        SDKManager.getInstance().Logout();
        await("OnLogout");
        SDKManager.getInstance().Login();
        String first = await("OnLoginSuccess");
        // loggedIn is already true here, so GameUSDK calls the switch listener first. await's seen
        // index requires OnLogout to arrive before the second OnLoginSuccess.
        SDKManager.getInstance().Login();
        await("OnLogout");
        String second = await("OnLoginSuccess");
        // Each check on the test server is expected to yield a new userID.
        assertNotEquals(new JSONObject(first).getInt("userID"), new JSONObject(second).getInt("userID"));
        SDKManager.getInstance().SwitchAccount();
        // SwitchAccount is verified only through the channel adapter's "switchLogin" log line.
        until(() -> logs("u8sdk_37game").contains("switchLogin") ? true : null);
    }
}
