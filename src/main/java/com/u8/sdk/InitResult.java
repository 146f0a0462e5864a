/*
 * U8SDK.onInitResult passes this to the game's listener; sdkExit stays false and extension null
 * until they are set.
 */
package com.u8.sdk;

/**
 * SDK初始化结果
 */
public class InitResult {

	private boolean sdkExit;
	private String extension;

	public boolean isSDKExit() {
		return sdkExit;
	}

	public void setSDKExit(boolean sdkExit) {
		this.sdkExit = sdkExit;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
