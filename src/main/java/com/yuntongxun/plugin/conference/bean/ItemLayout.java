/*
 * Holds one layout entry: a list of integer positions, a list of meeting members and an interval,
 * with plain accessors and a toString for logging. Equality is custom. It compares the interval
 * first, then the sizes of both lists, then whether this member list contains every member of the
 * other. Positions are compared by size only, and each check's outcome is logged.
 */
package com.yuntongxun.plugin.conference.bean;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.util.List;

public class ItemLayout {
    private final String TAG = LogUtil.getLogUtilsTag(ItemLayout.class);

    private List<Integer> positions;

    private List<NetMeetingMember> userList;

    private int interval;

    @Override
    public String toString() {
        return "ItemLayout{" +
                "positions=" + positions +
                ", userList=" + userList +
                ", interval=" + interval +
                '}';
    }

    public List<NetMeetingMember> getUserList() {
        return userList;
    }

    public void setUserList(List<NetMeetingMember> userList) {
        this.userList = userList;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public List<Integer> getPositions() {
        return positions;
    }

    public void setPositions(List<Integer> positions) {
        this.positions = positions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemLayout that = (ItemLayout) o;
        boolean intervalEquals = interval == that.interval;
        boolean listSizeEquals = false;
        boolean listContentEquals = false;
        if (intervalEquals) {
            // A null positions or user list on either side throws here. The exception is caught
            // and logged, listSizeEquals stays false, and equals returns false.
            try {
                listSizeEquals = positions.size() == that.positions.size() && getUserList().size() == that.getUserList().size();
            } catch (Exception e) {
                LogUtil.d(TAG, "[equals] error " + e.getMessage());
            }
            if (listSizeEquals) {
                // Membership uses NetMeetingMember.equals and ignores order, so same-size lists
                // [a, b] and [b, a] match.
                listContentEquals = getUserList().containsAll(that.getUserList());
            }
        }
        LogUtil.d(TAG, "[equals]  intervalEquals is " + intervalEquals + " listSizeEquals " + listSizeEquals + " listContentEquals is " + listContentEquals);
        return intervalEquals && listSizeEquals && listContentEquals;
    }


}
