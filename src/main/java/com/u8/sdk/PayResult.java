/*
 * Read-only holder for a finished payment's product id, name and extension.
 */
package com.u8.sdk;

/**
 * 支付结果
 */
public class PayResult {

	private String productID;
	private String productName;
	private String extension;

	public String getProductID() {
		return productID;
	}

	public String getProductName() {
		return productName;
	}

	public String getExtension() {
		return extension;
	}
}
