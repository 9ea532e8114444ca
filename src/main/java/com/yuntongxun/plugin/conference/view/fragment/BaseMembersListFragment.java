/*
 * Base for the member list pages of ConfNewMembersActivity. The host is handed in through
 * setNewUIInterface, and each page must handle member changes. The selection and control hooks
 * default to doing nothing, and type selection returns false.
 */
package com.yuntongxun.plugin.conference.view.fragment;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.plugin.common.ui.CCPFragment;
import com.yuntongxun.plugin.conference.view.activity.ConfNewMembersActivity;

import java.util.List;

public abstract class BaseMembersListFragment extends CCPFragment {
    protected ConfNewMembersActivity mNewUIInterface;

    public void setNewUIInterface(ConfNewMembersActivity uiInterface) {
        mNewUIInterface = uiInterface;
    }

    public abstract void onMembersChange(int what, List<ECAccountInfo> members);

    public void onHandlerSelectAll(boolean isCheck, int itemType){

    }

    public boolean onHandlerSelectMembersByType(int itemType){
        return false;
    }

    public void onControlMembers(int type){

    }
}
