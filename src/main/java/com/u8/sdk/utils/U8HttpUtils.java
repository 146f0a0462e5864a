/*
 * Blocking helper used for the order request and the login check. It waits up to 5 seconds to
 * connect and 5 to read, treats any status other than 200 as an IOException, and always
 * disconnects.
 */
package com.u8.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class U8HttpUtils {

	/**
	 * GET请求，参数经URL编码后拼在地址后面，返回响应正文
	 */
	public static String httpGet(String url, Map<String, String> params) throws IOException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// A null value is skipped, so its key is not sent at all.
			if (entry.getValue() == null) {
				continue;
			}
			// The first pair opens with ? and the rest with &, so a map holding a = "x y" becomes
			// ?a=x+y; pairs follow the map's iteration order.
			query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
					.append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url + query).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("http " + conn.getResponseCode() + " from " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			// Decoded as UTF-8 whatever charset the response names.
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
