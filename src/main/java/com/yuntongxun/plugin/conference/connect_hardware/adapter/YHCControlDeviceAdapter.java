/*
 * Binds conference members to grid tiles whose count and size depend on the window type, which
 * must be set with setWinType before setNewData because padding and trimming read it. setNewData
 * fixes the list length; convert shows either the member view or a tip for empty, screen-share and
 * whiteboard entries, and sizes each tile from the screen width. getItemViewType and the span
 * lookup installed on attach let a GridLayoutManager give the first tile a different span.
 * Member-frame and whiteboard-tip clicks go to the single OnItemFrameClickListener.
 */
package com.yuntongxun.plugin.conference.connect_hardware.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.connect_hardware.weight.YHCControlMemberLayout;
import com.yuntongxun.plugin.live.R;

import java.util.List;

public class YHCControlDeviceAdapter extends ConfBaseQuickAdapter<NetMeetingMember, BaseViewHolder> {

    private static final int TYPE_BIG = 0;
    private static final int TYPE_NORMAL = 1;
    /**
     * Window type: 1 is a large tile plus four (five tiles), 2 is seven tiles, 3 is one tile; it
     * starts at 1.
     */
    private int winType = 1;

    private OnItemFrameClickListener clickListener;
    private final int DEFAULT = 2;
    private int screenWidth;

    public YHCControlDeviceAdapter(List<NetMeetingMember> data) {
        super(R.layout.item_yhc_control_hardware, data);
        screenWidth = ConferenceService.getInstance().defaultScreenWidth;
    }

    public void setWinType(int type) {
        this.winType = type;
    }

    @Override
    public void setNewData(List<NetMeetingMember> data) {
        // Modifies the caller's list in place and throws on a null list. For type 1, three members
        // get two blank members appended to make five, while eight are cut to the first five; type
        // 3 keeps only the first entry, and other types leave the list as it is.
        int size = data.size();
        if (winType == 1) {
            if (size < 5) {
                for (int i = 0; i < 5 - size; i++) {
                    data.add(new NetMeetingMember());
                }
            } else {
                data.subList(5, size).clear();
            }
        } else if (winType == 2) {
            if (size < 7) {
                for (int i = 0; i < 7 - size; i++) {
                    data.add(new NetMeetingMember());
                }
            } else {
                data.subList(7, size).clear();
            }
        } else if (winType == 3) {
            if (size > 1) {
                data.subList(1, size).clear();
            }
        }
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NetMeetingMember item) {
        int size = getData().size();
        YHCControlMemberLayout memberLayout = helper.getView(R.id.yhc_control_member_item);
        View rootLayout = helper.getView(R.id.yhc_control_item_root);
        TextView tvTip = helper.getView(R.id.conf_member_wait_tip);
        // Recycled holders may carry a listener from a whiteboard item, so it is cleared and set
        // again only in that branch.
        tvTip.setOnClickListener(null);
        if(TextUtils.isEmpty(item.getAccount())){
            // 为空
            memberLayout.setVisibility(View.GONE);
            helper.setVisible(R.id.conf_member_wait_tip,true);
        }else if(item.getMemberType() == 3){
            // 屏幕共享
            memberLayout.setVisibility(View.GONE);
            helper.setVisible(R.id.conf_member_wait_tip,true).setText(R.id.conf_member_wait_tip, R.string.yhc_device_show_screen_share_tip);
        }else if(item.getMemberType() == 4){
            // 互动白板共享
            memberLayout.setVisibility(View.GONE);
            helper.setVisible(R.id.conf_member_wait_tip,true).setText(R.id.conf_member_wait_tip, R.string.yhc_device_show_wbss_share_tip);
            tvTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null){
                        // The position is read at click time, so it follows moves made since
                        // binding.
                        clickListener.onItemClick(helper.getAdapterPosition(),item);
                    }
                }
            });
        }else {
            // 成员状态
            memberLayout.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.conf_member_wait_tip,false);
        }
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();

        // Set on every bind to replace the one left by a recycled holder; double clicks are
        // ignored.
        memberLayout.setOnFrameClickListener(new YHCControlMemberLayout.OnFrameClickListener() {
            @Override
            public void onFrameClick(View view, NetMeetingMember member) {
                if (clickListener != null) {
                    clickListener.onItemFrameClick(helper.getAdapterPosition(), member);
                }
            }

            @Override
            public void onFrameDoubleClick(View view, NetMeetingMember member) {

            }
        });

        int width = ConferenceService.getInstance().defaultScreenWidth;
        memberLayout.setEmployee(item);

        // With width 1080, type 2 makes the first tile 720 square and the rest 360 square; type 1
        // makes the first 799 square and the rest 270 wide by 266 tall; type 3 makes the first
        // tile 1080 square and leaves others as they are.
        if (winType == 2) {
            // 分屏类型
            if (helper.getAdapterPosition() == 0) {
                layoutParams.width = width * 2 / 3;
                layoutParams.height = layoutParams.width;
            } else {
                layoutParams.height = layoutParams.width = width / 3;
            }
        } else if (winType == 1) {
            // item+4的类型
            if (helper.getAdapterPosition() == 0) {
                layoutParams.width = width * 74 / 100;
                layoutParams.height = layoutParams.width;
            } else {
                layoutParams.width = width * 25 / 100;
                layoutParams.height = width * 74 / 100 / 3;
            }
        } else if (winType == 3) {
            // 3分屏
            if (helper.getAdapterPosition() == 0) {
                layoutParams.height = width;
                layoutParams.width = width;
            }
        }

        rootLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the lookup, and it reads winType on each call, so a
        // changed type applies at the next layout. Type 2 gives the big tile 2 spans and others 1,
        // type 1 gives 2 and 3, type 3 gives 3 to every tile, and any other type returns 0.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (winType == 2) {
                        if (viewType == TYPE_BIG) {
                            return 2;
                        } else {
                            return 1;
                        }
                    } else if (winType == 1) {
                        if (viewType == TYPE_BIG) {
                            return 2;
                        } else if (viewType == TYPE_NORMAL + 1) {
                            return 3;
                        }
                    } else if (winType == 3) {
                        return 3;
                    }
                    return 0;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The first position is TYPE_BIG in types 1 and 2; other positions are TYPE_NORMAL in type
        // 2 and TYPE_NORMAL + 1 in every other case, which is what the span lookup matches.
        if (winType == 2) {
            if (position == 0) {
                return TYPE_BIG;
            } else {
                return TYPE_NORMAL;
            }
        } else if (winType == 1) {
            if (position == 0) {
                return TYPE_BIG;
            }
        }
        return TYPE_NORMAL + 1;
    }

    /**
     * Holds one listener at a time; a later call replaces it, and null stops click delivery.
     */
    public void setOnItemFrameClickListener(OnItemFrameClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemFrameClickListener {
        // 头像点击
        void onItemFrameClick(int position, NetMeetingMember member);

        // 互动白板共享提示点击
        void onItemClick(int position, NetMeetingMember item);
    }
}
