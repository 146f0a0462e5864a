// Stand-in for the channel platform SDK (a sign-in and billing service, not rebuilt here).
package com.game.usdk.model;

/**
 * Role data reported to the platform; toString lists every field that was set.
 */
public class GameUGameData {
    private int dataType;
    private String zoneId;
    private String zoneName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String partyName;
    private String vipLevel;
    private int balance;
    private long power;
    private String roleCTime;
    private String roleLevelMTime;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    @Override
    public String toString() {
        return "dataType=" + dataType + " zoneId=" + zoneId + " zoneName=" + zoneName + " roleId=" + roleId
                + " roleName=" + roleName + " roleLevel=" + roleLevel + " partyName=" + partyName
                + " vipLevel=" + vipLevel + " balance=" + balance + " power=" + power
                + " roleCTime=" + roleCTime + " roleLevelMTime=" + roleLevelMTime;
    }
}
