/*
 * Mutable holder for one purchase that U8Pay passes as is to the pay plugin. U8OrderUtils.getOrder
 * copies a subset of its getters into the order request query.
 */
package com.u8.sdk;

/**
 * 支付参数
 */
public class PayParams {

	/**
	 * Sent in the order request as productID; any String field left null is dropped from that
	 * query.
	 */
	private String productId;
	private String productName;
	private String productDesc;
	private int total;
	/**
	 * Sent in decimal as money, so setPrice(600) gives money=600; no scaling or unit conversion
	 * happens here.
	 */
	private int price;
	private int buyNum;
	private int coinNum;
	private int ratio;
	private String serverId;
	private String serverName;
	/**
	 * Sent in the order request as userID.
	 */
	private String userId;
	private String roleId;
	private String roleName;
	/**
	 * An int here and sent as text, while UserExtraData keeps the role level as a String.
	 */
	private int roleLevel;
	private String vip;
	private String gameAlias;
	private String platformId;
	private String partyName;
	/**
	 * Sent as extension in the order request; the server's own extension comes back inside
	 * U8Order, not in this field.
	 */
	private String extension;
	/**
	 * Sent in the order request under the name notifyUrl.
	 */
	private String payNotifyUrl;
	/**
	 * getOrder does not fill this in; the server's order id is returned inside U8Order instead.
	 */
	private String orderID;
	/**
	 * Separate from extension, and getOrder never sends it.
	 */
	private String ext;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setGameAlias(String gameAlias) {
		this.gameAlias = gameAlias;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		this.payNotifyUrl = payNotifyUrl;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}
}
