/*
 * Builds and shows a popup list of live-room menu entries, and reports the id of the chosen entry
 * to a listener. The entries depend on a viewer type and on the current live state.
 * onCreateContentView fills mDataList through initData and binds it to an RLMenuAdapter in a
 * one-column RecyclerView. setAnchor changes the type, refills the same list, then refreshes the
 * adapter if the view already exists. initData reads mute, ban, interactive and reward state from
 * LiveService each time it runs, so the rows show that state only as of the last rebuild, and a
 * tap dismisses the popup before forwarding RLMenu.id through OnMenuClickListener.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.LiveService;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 直播加号菜单栏
 */

public class PlusSubMenuHelper extends BasePopupWindow implements MultiItemTypeAdapter.OnItemClickListener {

    /**
     * 主播视角
     */
    public static final int TYPE_MINE = 0x01;

    /**
     * 观众视角
     */
    public static final int TYPE_GUEST = 0x02;

    /**
     * 游客视角
     */
    public static final int TYPE_TOURISTS = 0x03;

    /**
     * 互动课堂
     */
    public static final int TYPE_INTERACTIVE = 0x04;
    /**
     * 无
     */
    public static final int TYPE_NONE = 0x05;

    /**
     * 学习报告
     */
    public static final int TYPE_NONE_IS_STUDY = 0x6;

    /**
     * 保险报告
     */
    public static final int TYPE_NONE_IS_LIFE_INSURANCE = 0x7;

    /**
     * Viewer type set by setAnchor. The default 0 matches none of the TYPE_ constants, so a list
     * built before setAnchor is called is empty.
     */
    protected int mType = 0;
    private List<RLMenu> mDataList;
    private RLMenuAdapter mAdapter;
    private OnMenuClickListener mOnMenuClickListener;
    /**
     * Read only inside initData, so a value set through setHasLiveReward appears only after the
     * next rebuild, either setAnchor or content creation.
     */
    protected boolean mHasLiveReward = false;

    /**
     * Menu ids run consecutively from 1: MUTE 1, BAND_ALL 2, MEMBERS 3, OPEN_DOC 4, and so on up
     * to JUDGE 19. Inserting a constant in the middle shifts every id after it, which changes the
     * value onMenuClick receives.
     */
    public static final int MENU_ID_MUTE = 1;
    public static final int MENU_ID_BAND_ALL = MENU_ID_MUTE + 1;
    public static final int MENU_ID_MEMBERS = MENU_ID_BAND_ALL + 1;
    public static final int MENU_ID_OPEN_DOC = MENU_ID_MEMBERS + 1; //打开书本
    public static final int MENU_ID_CLOCK_IN = MENU_ID_OPEN_DOC + 1; //打卡
    public static final int MENU_ID_WHITEBOARD = MENU_ID_CLOCK_IN + 1; // 白板
    public static final int MENU_ID_REPORT = MENU_ID_WHITEBOARD + 1; // 举报
    public static final int MENU_ID_SHARE_TO = MENU_ID_REPORT + 1; // 分享到
    public static final int MENU_ID_LUCKY_DRAW = MENU_ID_SHARE_TO + 1; // 抽奖
    public static final int MENU_ID_QUESTION_SURVEY = MENU_ID_LUCKY_DRAW + 1; // 问卷调查
    public static final int MENU_ID_RED_ENVELOPE = MENU_ID_QUESTION_SURVEY + 1; // 发红包
    public static final int MENU_ID_VIRTUAL_BACKGROUND = MENU_ID_RED_ENVELOPE + 1; // 虚拟背景
    public static final int MENU_ID_OPEN_VIDEO = MENU_ID_VIRTUAL_BACKGROUND + 1; // 开启视频
    public static final int MENU_ID_UPDATE_INTERACTIVE = MENU_ID_OPEN_VIDEO + 1; // 切换互动
    public static final int MENU_ID_REFRESH = MENU_ID_UPDATE_INTERACTIVE + 1; // 刷新
    public static final int MENU_ID_GONGGAO = MENU_ID_REFRESH + 1; // 公告
    public static final int MENU_ID_DASHANG_MAGIC = MENU_ID_GONGGAO + 1; // 打赏
    public static final int MENU_ID_STUDY_FILE = MENU_ID_DASHANG_MAGIC + 1; // 学习报告
    public static final int MENU_ID_JUDGE = MENU_ID_STUDY_FILE + 1; // 评价


    public PlusSubMenuHelper(Context context) {
        super(context);
    }

    /**
     * Stores the type and rebuilds the entries. mAdapter is null until onCreateContentView has run
     * initView; in that case only the list is refilled, and the adapter created later is built
     * from it.
     */
    public void setAnchor(int type) {
        mType = type;

        initData();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The order matters: initData must create and fill mDataList before initView hands it to the
     * adapter, or the adapter would be built with a null list.
     */
    @Override
    public View onCreateContentView() {

        View popView = createPopupById(R.layout.rlytx_popu_menu_layout);
        initData();
        initView(popView);
        return popView;
    }

    /**
     * Rebuilds the entries for mType from scratch. The list object is created once and afterwards
     * only cleared and refilled, so a rebuild never replaces the instance given to the adapter in
     * initView. For example, TYPE_GUEST with a reward gives five rows: doc, whiteboard, members,
     * report and the reward toggle.
     */
    private void initData() {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        mDataList.clear();

        if (mType == TYPE_MINE) {
            mDataList.add(new RLMenu(MENU_ID_OPEN_DOC, R.string.rlytx_menu_title_doc, R.drawable.rlytx_icon_doc));
            mDataList.add(new RLMenu(MENU_ID_WHITEBOARD, R.string.rlytx_menu_title_whiteboard, R.drawable.rlytx_white_board));

            // The title and icon name the action a tap would take. While everyone is unmuted the
            // entry offers muting, otherwise it offers cancelling the mute; the ban entry below
            // follows the same rule.
            if (!LiveService.getInstance().isAllMute()) {
                mDataList.add(new RLMenu(MENU_ID_MUTE, R.string.rlytx_menu_title_mute, R.drawable.rlytx_all_mute_on));
            } else {
                mDataList.add(new RLMenu(MENU_ID_MUTE, R.string.rlytx_menu_title_cancel_mute, R.drawable.rlytx_all_mute_off));
            }

            if (!LiveService.getInstance().isAllBand()) {
                mDataList.add(new RLMenu(MENU_ID_BAND_ALL, R.string.rlytx_menu_title_bnned, R.drawable.rlytx_all_band_on));
            } else {
                mDataList.add(new RLMenu(MENU_ID_BAND_ALL, R.string.rlytx_menu_title_cancel_bnned, R.drawable.rlytx_all_band_off));
            }

            mDataList.add(new RLMenu(MENU_ID_MEMBERS, R.string.rlytx_menu_title_members, R.drawable.rlytx_member_icon));
            // The text and the icon of the interactive entry each switch on isInteractiveOn, which
            // is read separately for each.
            mDataList.add(new RLMenu(MENU_ID_UPDATE_INTERACTIVE,
                    LiveService.getInstance().isInteractiveOn() ? R.string.rlytx_menu_title_stop_interactive : R.string.rlytx_menu_title_stop_interactive_cancel,
                    LiveService.getInstance().isInteractiveOn() ? R.mipmap.resume_interaction : R.mipmap.pause_interaction));
            if (mHasLiveReward) {
                mDataList.add(new RLMenu(MENU_ID_DASHANG_MAGIC, R.string.rlytx_dashang_defaulf, R.mipmap.ytx_dashang));
            }

        } else if (mType == TYPE_GUEST) {
            mDataList.add(new RLMenu(MENU_ID_OPEN_DOC, R.string.rlytx_menu_title_doc, R.drawable.rlytx_icon_doc));
            mDataList.add(new RLMenu(MENU_ID_WHITEBOARD, R.string.rlytx_menu_title_whiteboard, R.drawable.rlytx_white_board));
            mDataList.add(new RLMenu(MENU_ID_MEMBERS, R.string.rlytx_menu_title_members, R.drawable.rlytx_member_icon));
            mDataList.add(new RLMenu(MENU_ID_REPORT, R.string.rlytx_menu_report, R.drawable.rlytx_report));
            if (mHasLiveReward) {
                mDataList.add(new RLMenu(MENU_ID_DASHANG_MAGIC, R.string.rlytx_dashang_defaulf, R.mipmap.ytx_dashang));
            }
        } else if (mType == TYPE_INTERACTIVE) {
            // In the interactive class list, the reward flag adds a red-envelope entry instead of
            // the reward toggle.
            mDataList.add(new RLMenu(MENU_ID_CLOCK_IN, R.string.rlytx_menu_title_clock_in, R.drawable.rlytx_icon_clock_in));
            mDataList.add(new RLMenu(MENU_ID_LUCKY_DRAW, R.string.rlytx_menu_lucky_draw, R.drawable.rlytx_lucky_draw));
            mDataList.add(new RLMenu(MENU_ID_QUESTION_SURVEY, R.string.rlytx_menu_question_survey, R.drawable.rlytx_question_survey));
            mDataList.add(new RLMenu(MENU_ID_GONGGAO, R.string.rlytx_menu_title_gonggao, R.drawable.rlytx_gonggao));
            if (mHasLiveReward) {
                mDataList.add(new RLMenu(MENU_ID_RED_ENVELOPE, R.string.rlytx_menu_send_red_envelope, R.drawable.rlytx_send_red_envelope));
            }

        }

        // Each of the three blocks below runs only when mType equals its own type. TYPE_NONE gets
        // share only, TYPE_NONE_IS_LIFE_INSURANCE gets share plus judge, and TYPE_NONE_IS_STUDY
        // gets share plus study report.
        if (mType != TYPE_INTERACTIVE && mType == TYPE_NONE) {
            mDataList.add(new RLMenu(MENU_ID_SHARE_TO, R.string.rlytx_menu_share_to, R.drawable.rlytx_share_to));
        }
        if (mType != TYPE_INTERACTIVE && mType == TYPE_NONE_IS_LIFE_INSURANCE) {
            mDataList.add(new RLMenu(MENU_ID_SHARE_TO, R.string.rlytx_menu_share_to, R.drawable.rlytx_share_to));
            mDataList.add(new RLMenu(MENU_ID_JUDGE, R.string.rlytx_pingjia, R.mipmap.icon_pinjia));
        }
        if (mType != TYPE_INTERACTIVE && mType == TYPE_NONE_IS_STUDY) {
            mDataList.add(new RLMenu(MENU_ID_SHARE_TO, R.string.rlytx_menu_share_to, R.drawable.rlytx_share_to));
            mDataList.add(new RLMenu(MENU_ID_STUDY_FILE, R.string.rlytx_study_file, R.mipmap.icon_meau_file));
        }

        // The tourist list uses the guest wording for the members title and adds refresh, with the
        // reward toggle last when enabled.
        if (mType == TYPE_TOURISTS) {
            mDataList.add(new RLMenu(MENU_ID_MEMBERS, R.string.rlytx_menu_title_members_guest, R.drawable.rlytx_member_icon));
            mDataList.add(new RLMenu(MENU_ID_REPORT, R.string.rlytx_menu_report, R.drawable.rlytx_report));
            mDataList.add(new RLMenu(MENU_ID_REFRESH, R.string.rlytx_menu_refresh, R.mipmap.icon_refresh));
            if (mHasLiveReward) {
                mDataList.add(new RLMenu(MENU_ID_DASHANG_MAGIC, R.string.rlytx_dashang_defaulf, R.mipmap.ytx_dashang));
            }
        }
    }

    private void initView(View contentView) {

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        // A span count of 1 gives a single column with one entry per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter = new RLMenuAdapter(getContext(), R.layout.rlytx_live_pop_menu_layout, mDataList));
        recyclerView.addItemDecoration(RLYuntxUtils.getColorDivider(getContext()));
        // This popup is the item click listener, so taps arrive in onItemClick below.
        mAdapter.setOnItemClickListener(this);

    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        mOnMenuClickListener = onMenuClickListener;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        dismiss();
        if (mOnMenuClickListener == null) {
            return;
        }

        RLMenu menu = mDataList.get(position);
        mOnMenuClickListener.onMenuClick(menu.id);
    }

    public void setHasLiveReward(boolean mHasLiveReward) {
        this.mHasLiveReward = mHasLiveReward;
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }


    public interface OnMenuClickListener {
        void onMenuClick(int id);
    }

    /**
     * One menu entry: the id sent to the listener, plus string and drawable resource ids that are
     * resolved only when the row is bound.
     */
    public static class RLMenu {

        int id;

        int title;

        int drawable;

        public RLMenu(int id, int title, int drawable) {
            this.id = id;
            this.title = title;
            this.drawable = drawable;
        }
    }

    /**
     * Binds each RLMenu to a row with a title, an icon and a checkbox that is shown only on the
     * reward entry.
     */
    public static class RLMenuAdapter extends CommonAdapter<RLMenu> {

        private static final String TAG = "RLMenuAdapter";

        private Resources mResource;

        public RLMenuAdapter(Context mContext, int layoutId, List<RLMenu> datas) {
            super(mContext, layoutId, datas, true);
            this.mContext = mContext;
            mResource = mContext.getResources();
        }

        @Override
        protected void convert(ViewHolder holder, final RLMenu menu, int position) {

            TextView textView = holder.getView(R.id.rlytx_menu_title);
            ImageView img = holder.getView(R.id.rlytx_menu_icon);
            CheckBox cbox = holder.getView(R.id.cb_checkbox);
            textView.setText(menu.title);
            img.setBackgroundResource(menu.drawable);

            if (menu.id == MENU_ID_DASHANG_MAGIC) {
                cbox.setVisibility(View.VISIBLE);
                // The box starts from the current reward flag in LiveService. Toggling it writes
                // the new value back, and the toast is chosen from the value read back afterwards.
                cbox.setChecked(LiveService.getInstance().isDaShang());
                cbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        LiveService.getInstance().setDaShang(isChecked);
                        if (LiveService.getInstance().isDaShang()) {
                            ToastUtil.show(R.string.rlytx_dashang_on);
                        } else {
                            ToastUtil.show(R.string.rlytx_dashang_off);
                        }
                    }
                });
            } else {
                cbox.setVisibility(View.GONE);
            }

        }
    }
}
