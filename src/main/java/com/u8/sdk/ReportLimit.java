/*
 * Throttles reports in memory, per instance and per process. checkTimeSendLimit allows a type at
 * most once per limit window, 1000 ms unless given to the constructor. checkOneRoleOneTime allows
 * each type-and-role pair only once. Both checks record state, so a true answer counts as the
 * send.
 */
package com.u8.sdk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ReportLimit {
    private static ReportLimit instance = null;
    private Map<String, Long> lastReportTimeMap = new HashMap<String, Long>();
    private long limit = 1000;
    private Set<String> roleType = new HashSet<>();

    public static ReportLimit getInstance() {
        if (instance == null) {
            instance = new ReportLimit();
        }
        return instance;
    }

    public ReportLimit() {
    }

    public ReportLimit(long limit) {
        this.limit = limit;
    }

    public boolean checkOneRoleOneTime(int type, String roleId) {
        // The key joins type and role, e.g. "13_abc"; the first call for it returns true and every
        // later one returns false.
        String typeKey = type + "_" + roleId;
        if (roleType.contains(typeKey)) {
            return false;
        }else {
            roleType.add(typeKey);
        }
        return true;
    }

    /**
     * Only accepted calls update the timestamp. With limit 1000, calls at 5000, 5600 and 6100 ms
     * return true, false, true: the gaps from 5000 are 600 and 1100.
     */
    public boolean checkTimeSendLimit(int type) {
        String typeKey = String.valueOf(type);
        Long lastSend = lastReportTimeMap.get(typeKey);
        long now = System.currentTimeMillis();
        if (lastSend != null) {
            long gap = now - lastSend;
            if (gap < limit) {
                return false;
            }
        }
        lastReportTimeMap.put(typeKey, now);
        return true;
    }
}
