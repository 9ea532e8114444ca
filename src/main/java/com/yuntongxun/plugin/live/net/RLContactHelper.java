/*
 * Process-wide helper obtained through getHelper, holding a map from integer keys to Department
 * lists.
 */
package com.yuntongxun.plugin.live.net;

import com.yuntongxun.plugin.live.model.Department;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RLContactHelper {

    private static RLContactHelper sInstance;

    Map<Integer , ArrayList<Department>> mHierarchy = new HashMap<>();

    private RLContactHelper() {

    }

    /**
     * Creation happens inside a lock on the class, so concurrent first calls build a single
     * instance.
     */
    public static RLContactHelper getHelper() {
        synchronized (RLContactHelper.class) {
            if (sInstance == null) {
                sInstance = new RLContactHelper();
            }
        }
        return sInstance;
    }


    public int queryDepartmentPreId(int id) {

        return -1;
    }

}
