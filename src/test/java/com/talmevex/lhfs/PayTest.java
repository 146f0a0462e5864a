/*
 * Checks the payment path. The order is fetched from the order URL, then GameUSDK.pay logs the
 * order and always answers payFail(-2, "unpaid"). Pay and PayWithMapId take the same fields, one
 * as JSON and one through a named map. An incomplete payment, or one from a cleared map, must
 * never reach GameUSDK.pay. An order reply with state 13 must turn into OnClose.
 */
package com.talmevex.lhfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnovik.sdk.common.SDKManager;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** A payment gets its order from the U8 server and reaches the platform, which answers unpaid. */
public class PayTest extends GameTest {
    /**
     * Field pairs shared by the JSON and map payment tests; orderID is deliberately empty.
     */
    private static final String[][] PAYMENT = {{"productId", "gem60"}, {"productName", "60 gems"}, {"productDesc", "gems"},
            {"total", "6"}, {"price", "6"}, {"buyNum", "1"}, {"ratio", "10"}, {"coinNum", "60"}, {"userId", "7$$abc"},
            {"roleId", "r1"}, {"roleName", "Hero"}, {"roleLevel", "12"}, {"gameAlias", "lhfs"}, {"serverId", "3"},
            {"serverName", "S3"}, {"vip", "2"}, {"platformId", "1"}, {"partyName", "Guild"}, {"orderID", ""},
            {"payNotifyUrl", "http://notify"}, {"extension", "e1"}, {"channelKey", "37game"}};

    /**
     * Builds a JSON object from the pairs and leaves out the key named by without; with null,
     * every pair is kept.
     */
    static String json(String[][] pairs, String without) throws Exception {
        JSONObject json = new JSONObject();
        for (String[] pair : pairs) {
            if (!pair[0].equals(without)) {
                json.put(pair[0], pair[1]);
            }
        }
        return json.toString();
    }

    @Test
    public void payGetsAnOrderAndTheUnpaidAnswerReachesTheListener() throws Exception {
        launch();
        SDKManager.getInstance().Pay(json(PAYMENT, null));
        String order = awaitPay();
        // The order is matched by pattern because orderTime and sign vary between runs. \1
        // requires ext to repeat the cpOrderId, and sign must be 32 lowercase hex digits.
        assertTrue(order, order.matches("cpOrderId=(\\d+) productId=gem60 productName=60 gems realPayMoney=6 radio=100 "
                + "serverId=3 serverName=S3 roleId=r1 roleName=Hero orderTime=\\d+ childGameId= ext=\\1 sign=[0-9a-f]{32}"));
        // GameUSDK.pay's fixed "unpaid" failure is expected to be logged by the adapter with code
        // 11.
        until(() -> logs("U8SDK-ElnoVik").contains("OnResult code: 11 sdk pay fail,mes:unpaid") ? true : null);
    }

    @Test
    public void payWithMapIdPaysFromTheMapUntilItIsCleared() throws Exception {
        launch();
        SDKManager sdk = SDKManager.getInstance();
        for (String[] pair : PAYMENT) {
            // Fills map "pay" with the same pairs that json() would send.
            sdk.mapadd("pay", pair[0], pair[1]);
        }
        sdk.PayWithMapId("pay");
        assertTrue(awaitPay().contains("productId=gem60"));
        sdk.mapclear("pay");
        sdk.PayWithMapId("pay");
        // settle gives a wrong second payment time to appear; exactly one "pay " line proves the
        // cleared map paid nothing.
        settle(500);
        assertEquals(1, logs("GameUSDK").stream().filter(l -> l.startsWith("pay ")).count());
    }

    @Test
    public void aPaymentWithoutItsProductStartsNothing() throws Exception {
        launch();
        SDKManager sdk = SDKManager.getInstance();
        // Tries both routes: JSON without productId, then a map whose productId is empty.
        sdk.Pay(json(PAYMENT, "productId"));
        for (String[] pair : PAYMENT) {
            sdk.mapadd("noProduct", pair[0], pair[0].equals("productId") ? "" : pair[1]);
        }
        sdk.PayWithMapId("noProduct");
        // Waits for the adapter's order-failure line before checking that GameUSDK logged no
        // payment.
        until(() -> logs("U8SDK-ElnoVik").contains("获取订单失败") ? true : null);
        List<String> platform = logs("GameUSDK");
        assertFalse(platform.stream().anyMatch(l -> l.startsWith("pay ")));
    }

    @Test
    public void anOrderInState13TellsUnityThePaymentIsClosed() throws Exception {
        // Port 0 lets the system choose a free loopback port; every path answers {"state":13}.
        HttpServer closed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        closed.createContext("/", exchange -> {
            byte[] body = "{\"state\":13}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        closed.start();
        try {
            // Overrides the order URL that startServer set; it must happen before launch.
            params().put("U8_OrderURL", "http://127.0.0.1:" + closed.getAddress().getPort() + "/");
            launch();
            SDKManager.getInstance().Pay(json(PAYMENT, null));
            assertEquals("13", await("OnClose"));
        } finally {
            // Stopping in finally frees the port even when await times out.
            closed.stop(0);
        }
    }

    /**
     * Returns the first "pay " line without its 4-character prefix, or null so that until keeps
     * polling.
     */
    private String awaitPay() {
        return until(() -> logs("GameUSDK").stream().filter(l -> l.startsWith("pay ")).findFirst().map(l -> l.substring(4)).orElse(null));
    }
}
