/*
 * Immutable state code plus user and token fields; the short constructor builds the failure form,
 * which carries only the state.
 */
package com.u8.sdk.verify;

/**
 * U8服务器登录验证的结果
 */
public class UToken {

	/**
	 * 1 means verified; U8SDK.auth also uses 0 for a local failure such as a network error.
	 */
	private int state;
	private int userID;
	private String username;
	private String sdkUserID;
	private String sdkUsername;
	private String token;
	private String extension;

	/**
	 * All other fields keep their defaults of 0 and null.
	 */
	public UToken(int state) {
		this.state = state;
	}

	public UToken(int state, int userID, String username, String sdkUserID, String sdkUsername, String token, String extension) {
		this.state = state;
		this.userID = userID;
		this.username = username;
		this.sdkUserID = sdkUserID;
		this.sdkUsername = sdkUsername;
		this.token = token;
		this.extension = extension;
	}

	public int getState() {
		return state;
	}

	public int getUserID() {
		return userID;
	}

	public String getUsername() {
		return username;
	}

	public String getSdkUserID() {
		return sdkUserID;
	}

	public String getSdkUsername() {
		return sdkUsername;
	}

	public String getToken() {
		return token;
	}

	public String getExtension() {
		return extension;
	}
}
