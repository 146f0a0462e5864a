/*
 * Checks that role data submitted by Unity reaches GameUSDK.reportData. Data types 10, 12, 13 and
 * 14 become 1001 to 1004, and a repeated 10 is dropped. Data can come as JSON or from a named map.
 * Incomplete or cleared data reports nothing, and SendRoleInfo takes another path that logs but
 * does not report.
 */
package com.talmevex.lhfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnovik.sdk.common.SDKManager;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Role data reaches the platform as report types 1001 to 1004. */
public class RoleDataTest extends GameTest {
    /**
     * The table is static and tests overwrite ROLE[0][1], so each test sets the data type before
     * it uses the table. vip is empty and roleCreateTime is 0.
     */
    private static final String[][] ROLE = {{"dataType", "10"}, {"roleID", "r1"}, {"roleName", "Hero"}, {"roleLevel", "12"},
            {"serverID", "3"}, {"serverName", "S3"}, {"moneyNum", "50"}, {"roleCreateTime", "0"},
            {"roleLevelUpTime", "1700000500"}, {"vip", ""}, {"roleGender", "1"}, {"professionID", "p1"},
            {"professionName", "Mage"}, {"power", "900"}, {"partyID", "g1"}, {"partyName", "Guild"},
            {"partyMasterID", "m1"}, {"partyMasterName", "Boss"}, {"extraData", "x"}};

    @Test
    public void eachDataTypeIsReportedAndServerChoiceIsThrottled() throws Exception {
        launch();
        SDKManager sdk = SDKManager.getInstance();
        // Five submissions but only four reports: the second "10" is expected to be throttled.
        for (String type : new String[]{"10", "10", "12", "13", "14"}) {
            ROLE[0][1] = type;
            sdk.SubmitExtraData(PayTest.json(ROLE, null));
        }
        List<String> reports = awaitReports(4);
        // The empty vip is expected as vipLevel=0 and roleCreateTime 0 as roleCTime=-1.
        // roleLevelMTime is 1700000500 for 1001 and 1004, but -1 for 1002 and 1003.
        String role = " zoneId=3 zoneName=S3 roleId=r1 roleName=Hero roleLevel=12 partyName=Guild vipLevel=0 balance=50"
                + " power=900 roleCTime=-1 roleLevelMTime=";
        assertEquals("reportData dataType=1001" + role + "1700000500", reports.get(0));
        assertEquals("reportData dataType=1002" + role + "-1", reports.get(1));
        assertEquals("reportData dataType=1003" + role + "-1", reports.get(2));
        assertEquals("reportData dataType=1004" + role + "1700000500", reports.get(3));
        // A dialog, shown by the submissions, is expected to be open at the end.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void mapDataAndRoleInfoReachTheUserPluginAndIncompleteDataNothing() throws Exception {
        launch();
        SDKManager sdk = SDKManager.getInstance();
        // Type 14 is expected to become report 1004.
        ROLE[0][1] = "14";
        for (String[] pair : ROLE) {
            sdk.mapadd("role", pair[0], pair[1]);
        }
        sdk.SubmitExtraDataWithMapId("role");
        assertTrue(awaitReports(1).get(0).startsWith("reportData dataType=1004 zoneId=3"));
        // Data without roleName, and then an empty cleared map, must produce no report.
        sdk.SubmitExtraData(PayTest.json(ROLE, "roleName"));
        sdk.mapclear("role");
        sdk.SubmitExtraDataWithMapId("role");
        // Expected to reach the adapter, which logs "type : 3", without producing a reportData
        // line.
        sdk.SendRoleInfo("{\"type\":\"3\",\"serverid\":\"3\",\"servername\":\"S3\",\"accountid\":\"a\",\"playerid\":\"r1\","
                + "\"playername\":\"Hero\",\"playerlevel\":\"12\",\"platformid\":\"1\",\"roleCreateTime\":\"1700000000\","
                + "\"chargenum\":\"0\",\"soulnum\":\"50\",\"goldnum\":\"0\",\"viplevel\":\"2\",\"experience\":\"0\","
                + "\"gangid\":\"g1\",\"gangname\":\"\",\"ganglevel\":\"1\",\"gangleaderid\":\"m1\",\"power\":\"900\"}");
        // Gives a wrong report time to show up before the count below.
        settle(500);
        assertTrue(logs("u8sdk_37game").contains("type : 3"));
        // awaitReports(1) returns once there is at least one report, so the size of 1 proves
        // nothing else was reported.
        assertEquals(1, awaitReports(1).size());
    }

    private List<String> awaitReports(int count) {
        return until(() -> {
            List<String> reports = logs("GameUSDK").stream().filter(l -> l.startsWith("reportData")).collect(Collectors.toList());
            return reports.size() >= count ? reports : null;
        });
    }
}
