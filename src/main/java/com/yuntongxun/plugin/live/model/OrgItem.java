/*
 * Holds one node of the organisation tree. orgId identifies the node, pid points to its parent,
 * and orgItemList holds its children when they are set. Every field is a boxed or reference type,
 * so a value the source never supplied stays null.
 */
package com.yuntongxun.plugin.live.model;

import java.util.List;

/**
 * An organisation (unit) of the tree the zone and party-building lists filter by.
 */
public class OrgItem {

    private Integer level;
    private String orgName;
    private String pid;
    private String orgId;
    private String status;
    private Boolean hasChild;
    /**
     * An Integer rather than a boolean, so "not set" (null) differs from any checked value.
     */
    private Integer checked;
    /**
     * Null until set, so callers must handle a node with no loaded child list.
     */
    private List<OrgItem> orgItemList;

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the boxed value; unboxing a null here throws NullPointerException.
     */
    public Boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(Boolean hasChild) {
        this.hasChild = hasChild;
    }

    public Integer getChecked() {
        return checked;
    }

    public void setChecked(Integer checked) {
        this.checked = checked;
    }

    public List<OrgItem> getOrgItemList() {
        return orgItemList;
    }

    public void setOrgItemList(List<OrgItem> orgItemList) {
        this.orgItemList = orgItemList;
    }
}
