// Stand-in for the U8 server (login check, order ids) and the package-config server, which
// cannot be had here: one small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver), on a
// port chosen when it starts. Each answer is JSON, as the SDK's callers read it.
package com.u8.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class U8StandInServer {
    public static final String AUTH_PATH = "/sdk-server/user/verifyAccount";
    public static final String ORDER_PATH = "/sdk-server/pay/getOrderID";
    public static final String CONFIG_PATH = "/interface-mg/getPackageConfig";

    /** Package configs by appID: channelID, channelKey, agent, agentUpdate, platform, gameText. */
    private static final Map<String, String[]> PACKAGES = new HashMap<>();
    static {
        PACKAGES.put("1", new String[]{"37", "37game_pkg", "lhfs_37_pkg", "lhfs_37_pkg_update", "37game_pkg", "lhfs_pkg"});
    }

    private final HttpServer server;
    private final Map<String, Integer> users = new HashMap<>();
    private final AtomicLong lastOrder = new AtomicLong();

    public U8StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(AUTH_PATH, new Handler() {
            JSONObject answer(Map<String, String> query) throws Exception {
                return verify(query);
            }
        });
        server.createContext(ORDER_PATH, new Handler() {
            JSONObject answer(Map<String, String> query) throws Exception {
                return order(query);
            }
        });
        server.createContext(CONFIG_PATH, new Handler() {
            JSONObject answer(Map<String, String> query) throws Exception {
                return packageConfig(query.get("appID"));
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** One U8 user per channel token; no token, no user (state 0). */
    private synchronized JSONObject verify(Map<String, String> query) throws Exception {
        String extension = query.get("extension");
        String token = extension == null ? "" : new JSONObject(extension).optString("token");
        if (token.isEmpty()) {
            return new JSONObject().put("state", 0);
        }
        Integer userID = users.get(token);
        if (userID == null) {
            userID = users.size() + 1;
            users.put(token, userID);
        }
        JSONObject data = new JSONObject().put("userID", userID).put("username", "u8_" + userID)
                .put("sdkUserID", "ch" + query.get("channelID") + "_" + userID).put("sdkUsername", "player" + userID)
                .put("token", token).put("extension", extension);
        return new JSONObject().put("state", 1).put("data", data);
    }

    /**
     * A new order id per request; the extension carries what was sent, the time and a sign over
     * order, product, money and time. A request without product or money fails (state 0).
     */
    private JSONObject order(Map<String, String> query) throws Exception {
        String product = query.get("productID");
        String money = query.get("money");
        if (product == null || product.isEmpty() || money == null || money.isEmpty()) {
            return new JSONObject().put("state", 0);
        }
        long now = System.currentTimeMillis();
        String orderID = String.valueOf(lastOrder.updateAndGet(last -> Math.max(last + 1, now)));
        long time = now / 1000;
        JSONObject extension = new JSONObject().put("extension", query.get("extension")).put("time", time)
                .put("sign", md5(orderID + product + money + time));
        JSONObject data = new JSONObject().put("orderID", orderID).put("extension", extension.toString());
        return new JSONObject().put("state", 1).put("data", data);
    }

    private JSONObject packageConfig(String appID) throws Exception {
        String[] values = PACKAGES.get(appID);
        if (values == null) {
            return new JSONObject().put("code", 1).put("msg", "no package for appID " + appID);
        }
        JSONObject msg = new JSONObject().put("channelID", values[0]).put("channelKey", values[1])
                .put("agent", values[2]).put("agentUpdate", values[3]).put("platform", values[4]).put("gameText", values[5]);
        return new JSONObject().put("code", 0).put("msg", msg.toString());
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private abstract static class Handler implements HttpHandler {
        abstract JSONObject answer(Map<String, String> query) throws Exception;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            int status = 200;
            byte[] body;
            try {
                body = answer(query).toString().getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                status = 500;
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
