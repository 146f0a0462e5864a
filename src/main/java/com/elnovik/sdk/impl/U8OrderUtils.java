/*
 * Maps PayParams fields and the channel settings onto the query of one GET request, then reads
 * state from the JSON reply and, on state 1 only, the data object's orderID and extension.
 */
package com.elnovik.sdk.impl;

import android.util.Log;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.U8HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the U8 server for an order id for one payment.
 */
public class U8OrderUtils {
    private static final String TAG = "U8SDK-ElnoVik";

    /**
     * Returns the server's state with its order id and extension, or null when the request or its
     * answer fails.
     */
    public static U8Order getOrder(String url, PayParams data, String channelKey) {
        try {
            Map<String, String> params = new HashMap<>();
            // Comes from the loaded SDK params; an absent U8_Channel key sends "0".
            params.put("channelID", String.valueOf(U8SDK.getInstance().getCurrChannel()));
            params.put("channelKey", channelKey);
            params.put("userID", data.getUserId());
            params.put("productID", data.getProductId());
            params.put("productName", data.getProductName());
            params.put("productDesc", data.getProductDesc());
            params.put("money", String.valueOf(data.getPrice()));
            params.put("roleID", data.getRoleId());
            params.put("roleName", data.getRoleName());
            params.put("roleLevel", String.valueOf(data.getRoleLevel()));
            params.put("serverID", data.getServerId());
            params.put("serverName", data.getServerName());
            // A null String here is left out of the query entirely by httpGet, while int fields
            // always go out, as 0 when never set.
            params.put("extension", data.getExtension());
            params.put("notifyUrl", data.getPayNotifyUrl());

            // On the main thread Android refuses network access, so a call from there lands in the
            // catch below and returns null.
            JSONObject json = new JSONObject(U8HttpUtils.httpGet(url, params));
            int state = json.getInt("state");
            if (state != 1) {
                return new U8Order(state);
            }
            JSONObject order = json.getJSONObject("data");
            // A missing orderID or extension key throws JSONException, which the catch turns into
            // null just like a network failure.
            return new U8Order(state, order.getString("orderID"), order.getString("extension"));
        } catch (Exception e) {
            Log.e(TAG, "getOrder failed", e);
            return null;
        }
    }
}
