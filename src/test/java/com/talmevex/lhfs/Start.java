package com.talmevex.lhfs;

import com.elnovik.sdk.common.SDKManager;

import java.util.List;

import org.junit.Test;

/**
 * The start: `mvn -q test -Dtest=Start`. Robolectric creates the application, the stand-in server
 * runs and the settings point at it (GameTest), the launcher activity starts, and this plays
 * Unity's part: it calls SDKManager as the game's scripts do and prints every message to Unity.
 */
public class Start extends GameTest {
    /**
     * This is the index of the first message not printed yet; it carries over between show calls.
     */
    private int printed;

    @Test
    public void playTheGame() {
        System.out.println("== start, server on " + server.url(""));
        // launch already waits for the OnInit reply, so Init below is a second call.
        launch();
        show("Init");
        SDKManager sdk = SDKManager.getInstance();
        sdk.Init();
        show("Login");
        sdk.Login();
        // "OnLogin" matches success and failure alike, so the run goes on either way.
        await("OnLogin");
        show("SubmitExtraData");
        // Here numbers are sent as JSON numbers, whereas the tests send strings.
        sdk.SubmitExtraData("{\"dataType\":13,\"roleID\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"serverID\":3,"
                + "\"serverName\":\"S3\",\"moneyNum\":50,\"roleCreateTime\":1700000000,\"roleLevelUpTime\":1700000500,"
                + "\"vip\":\"2\",\"roleGender\":1,\"professionID\":\"p1\",\"professionName\":\"Mage\",\"power\":\"900\","
                + "\"partyID\":\"g1\",\"partyName\":\"Guild\",\"partyMasterID\":\"m1\",\"partyMasterName\":\"Boss\",\"extraData\":\"\"}");
        show("Pay");
        sdk.Pay("{\"productId\":\"gem60\",\"productName\":\"60 gems\",\"productDesc\":\"gems\",\"total\":6,\"price\":6,"
                + "\"buyNum\":1,\"ratio\":10,\"coinNum\":60,\"userId\":\"1$$x\",\"roleId\":\"r1\",\"roleName\":\"Hero\","
                + "\"roleLevel\":12,\"gameAlias\":\"lhfs\",\"serverId\":\"3\",\"serverName\":\"S3\",\"vip\":\"2\","
                + "\"platformId\":\"1\",\"partyName\":\"Guild\",\"orderID\":\"\",\"payNotifyUrl\":\"\",\"extension\":\"e1\","
                + "\"channelKey\":\"37game\"}");
        show("Logout");
        sdk.Logout();
        show("end");
    }

    /** Lets the app work for a moment, prints the messages Unity got meanwhile, then names the next call. */
    private void show(String next) {
        // The 1500 ms pause lets background replies arrive. It must stay under until's 10 s limit.
        settle(1500);
        List<String> messages = unity();
        for (; printed < messages.size(); printed++) {
            System.out.println("UnitySendMessage " + messages.get(printed));
        }
        System.out.println("== " + next);
    }
}
