/*
 * Checks the init reply that launch stores. It looks at the fields from the default params, at the
 * sub-platform fields, and at the failure reply when there is no network. It also follows the
 * changeConfig path, which takes the server's params when the server answers. With the server
 * down, it takes the full "sdkParams" cache, and with no full cache, the local file.
 */
package com.talmevex.lhfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.elnovik.sdk.common.SDKManager;
import com.u8.sdk.InitResult;
import com.u8.sdk.U8SDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The application and the launcher activity start the SDK and tell Unity. */
public class StartTest extends GameTest {

    @Test
    public void launchInitsTheSdkAndSendsOnInitSuccess() throws Exception {
        launch();
        // this.init is the field that launch filled; the local variable shadows it.
        JSONObject init = new JSONObject(this.init);
        assertFalse(init.getBoolean("isSDKExit"));
        assertEquals("1", init.getString("sdkPid"));
        assertEquals("lhfs_37", init.getString("agent"));
        assertEquals("lhfs_37_update", init.getString("agentUpdate"));
        assertEquals("37game", init.getString("platform"));
        // Without subPlatform and needSubChannelID set, both keys must be absent, not empty.
        assertFalse(init.has("subPlatform"));
        assertFalse(init.has("subChannelId"));
        // A second Init after launch must leave the channel label unchanged.
        SDKManager.getInstance().Init();
        assertEquals("37game", SDKManager.getInstance().GetChannelLabel());
    }

    @Test
    public void subPlatformAndSubChannelAreSentWhenSet() throws Exception {
        // Set before launch, because the reply is built during init.
        params().put("subPlatform", "37sub");
        params().put("needSubChannelID", "1");
        launch();
        JSONObject init = new JSONObject(this.init);
        assertEquals("37sub", init.getString("subPlatform"));
        // The sub-channel id is empty until an init result supplies it.
        assertEquals("", init.getString("subChannelId"));

        InitResult withSubChannel = new InitResult();
        // A direct init result whose extension carries subChannelId "77" is expected to produce a
        // new OnInitSuccess reply.
        withSubChannel.setExtension("{\"sdkPid\":\"1\",\"subChannelId\":\"77\"}");
        U8SDK.getInstance().onInitResult(withSubChannel);
        assertEquals("77", new JSONObject(await("OnInitSuccess")).getString("subChannelId"));
    }

    @Test
    public void platformInitFailureSendsOnInitFail() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // GameUSDK.init calls initFail without a network. launch's await("OnInit") also matches
        // "OnInitFail" by prefix, so launch still returns.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        assertEquals("SDKManager.OnInitFail: ", unity().get(0));
    }

    @Test
    public void changeConfigTakesTheServersParamsAndCachesThem() throws Exception {
        params().put("changeConfig", "1");
        launch();
        JSONObject init = new JSONObject(this.init);
        assertEquals("lhfs_37_pkg", init.getString("agent"));
        assertEquals("37game_pkg", init.getString("platform"));
        assertEquals("37game_pkg", params().getString("U8_ChannelName"));
        assertEquals("lhfs_37_pkg_update", cache().getString("agentUpdate", null));
    }

    @Test
    public void changeConfigWithTheServerDownTakesTheCache() throws Exception {
        // commit() writes synchronously, so the cache is stored before launch reads it. U8_Channel
        // is stored as the string "38" and read back as the int 38.
        cache().edit().putString("U8_Channel", "38").putString("U8_ChannelName", "cached").putString("agent", "cached_agent")
                .putString("agentUpdate", "cached_update").putString("platform", "cached_platform").putString("gameText", "t").commit();
        params().put("changeConfig", "1");
        // Stopping the server makes the config request fail, so the cached values must be used.
        server.stop();
        launch();
        JSONObject init = new JSONObject(this.init);
        assertEquals("cached_agent", init.getString("agent"));
        assertEquals(38, params().getInt("U8_Channel"));
    }

    @Test
    public void changeConfigWithServerDownAndNoCacheTakesTheLocalFile() throws Exception {
        // A cache holding only agent is expected to count as no cache, so the local file's values
        // apply.
        cache().edit().putString("agent", "partial").commit();
        params().put("changeConfig", "1");
        server.stop();
        launch();
        JSONObject init = new JSONObject(this.init);
        assertEquals("lhfs_37_1001", init.getString("agent"));
        assertEquals("37game_1001", params().getString("U8_ChannelName"));
    }

    /**
     * The "sdkParams" preferences file, where changeConfig caches the server's params.
     */
    private static SharedPreferences cache() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sdkParams", Context.MODE_PRIVATE);
    }
}
