/*
 * Checks the user plugin's remaining calls and GameManager's other replies. Bind phone and
 * activity pages go to GameUSDK, which succeeds with a network and fails without one. The patch
 * query is checked against the whole HotPatch log. GameManager replies are checked without a
 * launch, so Unity's message list holds exactly those replies.
 */
package com.talmevex.lhfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.elnovik.sdk.common.GameManager;
import com.elnovik.sdk.common.SDKManager;
import com.u8.sdk.PayResult;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The user plug-in's other calls, the patch query, and GameManager's other replies. */
public class UserCallsTest extends GameTest {

    @Test
    public void bindPhoneAndActivityPagesReachThePlatform() {
        launch();
        SDKManager sdk = SDKManager.getInstance();
        sdk.showBindPhone();
        // Code 7 appears in both the success and failure replies.
        assertEquals("{\"result\":true,\"code\":7}", await("OnBindPhone"));
        // GameUSDK.openWebView logs the page type and then reports performSuccess with WEB_VIEW,
        // which is 1.
        sdk.openActivity("sign_in");
        assertTrue(logs("GameUSDK").contains("openWebView sign_in"));
        assertTrue(logs("u8sdk_37game").contains("performSuccess : 1"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a network GameUSDK.perform calls performFail, which is expected to turn into
        // result false.
        shadowOf(cm).setActiveNetworkInfo(null);
        sdk.showBindPhone();
        assertEquals("{\"result\":false,\"code\":7}", await("OnBindPhone"));
    }

    @Test
    public void patchQueryReachesTheHotPatchPlugin() {
        launch();
        SDKManager.getInstance().queryAndLoadNewPatch("1.0.0");
        assertEquals(Arrays.asList("queryAndLoadNewPatch 1.0.0: no patch"), logs("HotPatch"));
    }

    @Test
    public void gameManagerRepliesReachUnity() {
        // No launch: the assertion compares the full message list, so these replies must be the
        // only messages Unity got.
        GameManager gm = GameManager.getInstance();
        gm.onPayFail("11");
        gm.onSwitchAccount("a");
        gm.onLogoutSuccess("b");
        gm.onLogoutFail("c");
        gm.onClose("13");
        gm.onShareSuccess("d");
        gm.onShareFail("e");
        // An empty PayResult is expected to reach Unity as "{}".
        gm.onPaySuccess(new PayResult());
        assertEquals(Arrays.asList("SDKManager.OnPayFail: 11", "SDKManager.OnSwitchAccount: a", "SDKManager.OnLogoutSuccess: b",
                "SDKManager.OnLogoutFail: c", "SDKManager.OnClose: 13", "SDKManager.OnShareSuccess: d",
                "SDKManager.OnShareFail: e", "SDKManager.OnPaySuccess: {}"), unity());
    }
}
