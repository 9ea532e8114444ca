/*
 * Lays out conference members in a grid, binding each member into a TeleSurfaceFrameLayout cell.
 * Both update methods find the first list entry equal to the given member and look up that row's
 * view if it is currently bound. They then push a video state change straight into the cell
 * without rebinding the row.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.view.ui.TeleSurfaceFrameLayout;
import com.yuntongxun.plugin.live.R;

import java.util.List;

public class GridConfMemberAdapter extends ConfBaseQuickAdapter<NetMeetingMember, BaseViewHolder> {

    public GridConfMemberAdapter(List<NetMeetingMember> data) {
        super(R.layout.item_grid_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NetMeetingMember item) {
        TeleSurfaceFrameLayout view = helper.getView(R.id.pc_share_view);
        view.setEmployee(item);
    }

    /**
     * A null member is ignored. The search stops at the first equal entry even when its view is
     * not found, so later duplicates are never updated.
     */
    public void obtainVideoFrameChange(boolean state, boolean b, NetMeetingMember mMember) {
        if (mMember == null)
            return;
        for (int i = 0; i < getData().size(); i++) {
            NetMeetingMember member = getData().get(i);
            if (!mMember.equals(member))
                continue;
            // When the row has no bound view, getViewByPosition gives null and the cell is left as
            // it is.
            TeleSurfaceFrameLayout mSurfaceFrame = (TeleSurfaceFrameLayout) getViewByPosition(getRecyclerView(), i, R.id.pc_share_view);
            if (mSurfaceFrame != null) {
                mSurfaceFrame.obtainVideoFrameChange(state, b, mMember.getAccount());
            }
            break;
        }
    }

    /**
     * For the matched cell, it re-initialises the frame and sets the frame-activated flag on the
     * member the frame currently holds. It then redraws the cell.
     */
    public void onRemoteSourceChanged(boolean b, NetMeetingMember mMember) {
        for (int i = 0; i < getData().size(); i++) {
            NetMeetingMember member = getData().get(i);
            if (!member.equals(mMember))
                continue;
            TeleSurfaceFrameLayout mSurfaceFrame = (TeleSurfaceFrameLayout) getViewByPosition(getRecyclerView(), i, R.id.pc_share_view);
            if (mSurfaceFrame != null) {
                mSurfaceFrame.init();
                NetMeetingMember employee = mSurfaceFrame.getEmployee();
                if (employee != null) {
                    employee.setFrameActivated(b);
                }
                mSurfaceFrame.invalidateFrame();
            }
            break;
        }
    }

}
