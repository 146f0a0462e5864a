/*
 * U8User.submitExtraData hands this record unchanged to the user plugin; the class only stores
 * values and checks none of them.
 */
package com.u8.sdk;

/**
 * 游戏角色数据，提交给渠道SDK
 */
public class UserExtraData {

	/**
	 * This class defines no type values, so what each number means is up to whoever reads it.
	 */
	private int dataType;
	private String roleID;
	private String roleName;
	/**
	 * Text here, whereas PayParams holds the role level as an int, so moving a level between the
	 * two needs String.valueOf or Integer.parseInt.
	 */
	private String roleLevel;
	/**
	 * An int here, whereas PayParams keeps its server id as a String.
	 */
	private int serverID;
	private String serverName;
	/**
	 * Stays 0 until it is set.
	 */
	private int moneyNum;
	/**
	 * Stored exactly as given, with no unit conversion; it is 0 when never set.
	 */
	private long roleCreateTime;
	private long roleLevelUpTime;
	/**
	 * Kept as text, both here and in PayParams.
	 */
	private String vip;
	private int roleGender;
	private String professionID;
	private String professionName;
	/**
	 * A String, so the number format is the caller's choice.
	 */
	private String power;
	private String partyID;
	private String partyName;
	private String partyMasterID;
	private String partyMasterName;
	/**
	 * Free text that is passed along with the rest of the record.
	 */
	private String userDefined;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public int getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public long getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public long getRoleLevelUpTime() {
		return roleLevelUpTime;
	}

	public void setRoleLevelUpTime(long roleLevelUpTime) {
		this.roleLevelUpTime = roleLevelUpTime;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setRoleGender(int roleGender) {
		this.roleGender = roleGender;
	}

	public void setProfessionID(String professionID) {
		this.professionID = professionID;
	}

	public void setProfessionName(String professionName) {
		this.professionName = professionName;
	}

	public String getPower() {
		return power;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public void setPartyID(String partyID) {
		this.partyID = partyID;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setPartyMasterID(String partyMasterID) {
		this.partyMasterID = partyMasterID;
	}

	public void setPartyMasterName(String partyMasterName) {
		this.partyMasterName = partyMasterName;
	}

	public void setUserDefined(String userDefined) {
		this.userDefined = userDefined;
	}
}
