/*
 * Holds the current user's privilege flags as plain booleans with getters and setters; nothing is
 * derived or checked here.
 */
package com.yuntongxun.plugin.live.model;

public class RLPermission {

    /**
     * Every flag defaults to false, so an instance that nobody has filled in grants none of these
     * privileges.
     */
    private boolean hasDataSummaryPrivilege;
    private boolean hasSupervisionPrivilege;
    private boolean canAdd;
    private boolean hasWritePrivilege;
    private boolean isSmartStaff;
    private boolean zoneStatus;

    public boolean isHasSupervisionPrivilege() {
        return hasSupervisionPrivilege;
    }

    public void setHasSupervisionPrivilege(boolean hasSupervisionPrivilege) {
        this.hasSupervisionPrivilege = hasSupervisionPrivilege;
    }

    public boolean isHasDataSummaryPrivilege() {
        return hasDataSummaryPrivilege;
    }

    public void setHasDataSummaryPrivilege(boolean hasDataSummaryPrivilege) {
        this.hasDataSummaryPrivilege = hasDataSummaryPrivilege;
    }

    public boolean isHasWritePrivilege() {
        return hasWritePrivilege;
    }

    public void setHasWritePrivilege(boolean hasWritePrivilege) {
        this.hasWritePrivilege = hasWritePrivilege;
    }

    public boolean isSmartStaff() {
        return isSmartStaff;
    }

    /**
     * The setter takes smartStaff and writes the field isSmartStaff, and the matching getter is
     * isSmartStaff.
     */
    public void setSmartStaff(boolean smartStaff) {
        isSmartStaff = smartStaff;
    }

    public boolean isZoneStatus() {
        return zoneStatus;
    }

    public void setZoneStatus(boolean zoneStatus) {
        this.zoneStatus = zoneStatus;
    }

    public boolean isCanAdd() {
        return canAdd;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }
}
