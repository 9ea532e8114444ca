/*
 * A list of live users kept in comparator order after every add, admitting only interactive users
 * with a known device type.
 */
package com.yuntongxun.plugin.live.common;

import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.plugin.live.model.RLLiveUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SortedList extends ArrayList<RLLiveUser> {

    private Comparator<RLLiveUser> comparator;

    public SortedList(Comparator<RLLiveUser> comparator) {
        super();
        this.comparator = comparator;
    }

    @Override
    public void add(int location, RLLiveUser object) {
        // The location is ignored; every insert goes through the sorted add.
        add(object);
    }

    @Override
    public boolean add(RLLiveUser object) {

        // Rejected users return false and leave the list unchanged.
        if(!object.isInteract() || object.getDeviceType() == null || object.getDeviceType() == ECDeviceType.UN_KNOW) {//可视设备才上麦
            return false;

        }

        // Removing an equal entry first keeps one copy per user, so re-adding a user updates that
        // user's position instead of adding a duplicate.
        super.remove(object);
        boolean result = super.add(object);
        Collections.sort(this, comparator);
        return result;
    }
}
