/*
 * Builds and drives a whiteboard's bottom toolbar as a RelativeLayout: a one-row grid of tool
 * items, a horizontal row of drawing shapes, a horizontal row of shared documents with a fixed
 * header and footer, and a panel of colour buttons with a width slider. Taps flip selection flags
 * on NavitionBean items and redraw them. Pen settings go to FunManager for the room id from
 * CustomWbssManager and are also written to the WbssManagerUtil singleton (penType, lineType,
 * lineColor, lineWidth), so initWbssControllerView can restore them later. Actions the view cannot
 * carry out itself (undo, redo, clear, lock, save, file switching) go to the listener given to
 * setOnWbssBottomControlClickListener, which must be set before the first such tap. setIsWbssHost
 * adds host-only items after construction, and removeListener detaches the colour and width
 * listeners that initWbssControllerView attaches.
 */
package com.yuntongxun.wbss.bottom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.plugin.common.recycler.MyContentGridLayoutManager;
import com.yuntongxun.wbss.R;
import com.yuntongxun.wbss.bottom.bean.NavitionBean;
import com.yuntongxun.wbss.bottom.view.adapter.SelectFileWbssAdapter;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import com.yuntongxun.wbss.custom.VoiceVideoWbssActivity;
import com.yuntongxun.wbss.global.FunManager;
import com.yuntongxun.wbss.main.callback.OnPenSettingClickListener;
import com.yuntongxun.wbss.main.callback.OnWbssBottomControlClickListener;
import com.yuntongxun.wbss.main.callback.RoomIdCallBack;
import com.yuntongxun.wbss.utils.WbssCode;
import com.yuntongxun.wbss.utils.WbssManagerUtil;
import com.yuntongxun.wbsssdk.core.SDKEnumDefine;

import java.util.LinkedList;
import java.util.List;

/**
 * The view is itself the click listener for the main tool grid, the change listener for both
 * colour RadioGroups and the width SeekBar, and a pen-setting listener whose colour and size
 * callbacks go straight to FunManager.
 */
public class WbssControllerView extends RelativeLayout implements  OnPenSettingClickListener, ConfBaseQuickAdapter. OnItemClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    private Context mContext;
    private RecyclerView bottomNavigationView, select_file_rv;
    private GridLayoutManager gridLayoutManager;
    private NavitionAdapter recyclerViewGridAdapter;
    private LinkedList<NavitionBean> navitionBeans;
    /**
     * Shapes are added in the order curve, line, triangle, rectangle, oval, which matches the
     * lineType index 0 to 4 that switchLineStyle writes and initWbssControllerView reads back.
     */
    private LinkedList lineShapes;
    private RecyclerView select_line_shape;
    private RelativeLayout colorView;
    /**
     * The two rows of colour buttons act as one single choice; onCheckedChanged clears whichever
     * row was not touched.
     */
    private RadioGroup rg1, rg2;
    private SeekBar seekBar;
    private OnWbssBottomControlClickListener callBack;
    private NavitionAdapter lineStyleAdapter;
    private SelectFileWbssAdapter fileWbssAdapter;
    private boolean isWbssHost;
    /**
     * Measured width of the colour panel, used to centre it over the style item; it stays 0 until
     * the posted runnable in initColorView has run.
     */
    private int width;

    public WbssControllerView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public WbssControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public WbssControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView(Context context) {
        // The layout is inflated straight into this view, so every findViewById below depends on
        // this call coming first.
        inflate(context, R.layout.new_bottom_controller, this);
        bottomNavigationView = findViewById(R.id.rc_navition_bar);
        initBottomNavigation();
        buildSwitchShare();
        buildSwitchLineType();
        initColorView();
    }

    private void initColorView() {
        colorView = findViewById(R.id.view_color);
        // post runs after the first layout pass, so getWidth returns the real width. The panel is
        // hidden only then, because a view that is GONE beforehand would measure 0.
        colorView.post(new Runnable() {
            @Override
            public void run() {
                width = colorView.getWidth();
                colorView.setVisibility(View.GONE);
            }
        });
        rg1 = colorView.findViewById(R.id.rg_line_1);
        rg2 = colorView.findViewById(R.id.rg_line_2);
        seekBar = colorView.findViewById(R.id.progress_horizontal);

    }

    private int whichOption = 1;

    /**
     * Restores saved pen state to both the SDK and the widgets, then attaches the colour and width
     * listeners. Because the listeners are attached before check and setProgress run, those calls
     * can fire onCheckedChanged and onProgressChanged, which store the same values and send them
     * to FunManager again. lineColor is parsed without adding '#', so the stored value must be a
     * full colour string such as the button tags.
     */
    public void initWbssControllerView() {
        int lineWidth = WbssManagerUtil.getInstance().lineWidth;
        FunManager.setLineWidth(lineWidth, CustomWbssManager.getInstance().getRoomId());
        int color = Color.parseColor(WbssManagerUtil.getInstance().lineColor);
        FunManager.setLineColor(color, CustomWbssManager.getInstance().getRoomId());
        // Selects only the shape whose index equals lineType and notifies only the items that
        // change; for example, lineType 3 selects the rectangle and clears any other selected
        // shape.
        for (int i = 0; i < lineStyleAdapter.getData().size(); i++) {
            if (WbssManagerUtil.getInstance().lineType == i) {
                lineStyleAdapter.getData().get(i).setSelect(true);
                lineStyleAdapter.notifyItemChanged(i);
            } else {
                if (lineStyleAdapter.getData().get(i).isSelect()) {
                    lineStyleAdapter.getData().get(i).setSelect(false);
                    lineStyleAdapter.notifyItemChanged(i);
                }
            }
        }

        // Pen type 1 is brush, 2 is laser pen and 3 is eraser; any other value leaves the toolbar
        // as it is. switchState ends by resending the selected shape with the pen type set to PEN,
        // so the laser and eraser calls must come after it to take effect.
        int penType = WbssManagerUtil.getInstance().penType;
        switch (penType) {
            case 1:
                switchState(mContext.getString(R.string.string_brush));
                break;
            case 2:
                switchState(mContext.getString(R.string.string_laser_pen));
                FunManager.setLineShape(SDKEnumDefine.SHAPE_TYPE.TYPE_LASER_PEN, CustomWbssManager.getInstance().getRoomId());
                break;
            case 3:
                switchState(mContext.getString(R.string.string_eraser));
                FunManager.setPenType(WbssCode.PenType.ERASER, CustomWbssManager.getInstance().getRoomId(), 0);
                break;
        }
        rg1.setOnCheckedChangeListener(this);
        rg2.setOnCheckedChangeListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // The loop indexes rg2 by rg1's child count, so both rows need the same number of
        // children, all RadioButtons with String tags holding a colour. The button whose tag
        // equals the saved colour gets checked.
        for (int i = 0; i < rg1.getChildCount(); i++) {
            RadioButton child = (RadioButton) rg1.getChildAt(i);
            RadioButton child1 = (RadioButton) rg2.getChildAt(i);
            if (child.getTag().equals(WbssManagerUtil.getInstance().lineColor)) {
                rg1.check(child.getId());
            }
            if (child1.getTag().equals(WbssManagerUtil.getInstance().lineColor)) {
                rg2.check(child1.getId());
            }
        }
        seekBar.setProgress(WbssManagerUtil.getInstance().lineWidth);
    }

    /**
     * Undoes the listener setup from initWbssControllerView, so programmatic changes made
     * afterwards no longer reach FunManager.
     */
    public void removeListener() {
        rg1.setOnCheckedChangeListener(null);
        rg2.setOnCheckedChangeListener(null);
        seekBar.setOnSeekBarChangeListener(null);
    }

    private void buildSwitchLineType() {
        select_line_shape = findViewById(R.id.select_line_shape_recycler);
        // A one-span grid turned horizontal lays the shapes out as a single scrolling row.
        MyContentGridLayoutManager manager = new MyContentGridLayoutManager(mContext, 1);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        select_line_shape.setLayoutManager(manager);
        lineShapes = new LinkedList();
        lineShapes.add(new NavitionBean(mContext.getString(R.string.string_curve), true, R.drawable.ic_curve, R.drawable.ic_no_curve));
        lineShapes.add(new NavitionBean(mContext.getString(R.string.string_line), false, R.drawable.ic_line, R.drawable.ic_no_line));
        lineShapes.add(new NavitionBean(mContext.getString(R.string.string_triangle), false, R.drawable.ic_triangle, R.drawable.ic_no_triangle));
        lineShapes.add(new NavitionBean(mContext.getString(R.string.string_rectangle), false, R.drawable.ic_rectangle, R.drawable.ic_no_rectangle));
        lineShapes.add(new NavitionBean(mContext.getString(R.string.string_oval), false, R.drawable.ic_oval, R.drawable.ic_no_oval));
        lineStyleAdapter = new NavitionAdapter(R.layout.layout_new_selected_wbss, lineShapes);
        select_line_shape.setAdapter(lineStyleAdapter);
        // A shape is applied only when it was not already selected, so tapping the current shape
        // sends nothing to the SDK. The others are then cleared and the whole list is redrawn.
        lineStyleAdapter.setOnItemClickListener(new ConfBaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ConfBaseQuickAdapter adapter, View view, int position) {

                NavitionBean navitionBean = lineStyleAdapter.getData().get(position);
                if (!navitionBean.isSelect()) {
                    navitionBean.setSelect(true);
                    switchLineStyle(navitionBean.getTitle());
                }
                List<NavitionBean> data = lineStyleAdapter.getData();
                for (NavitionBean na : data) {
                    if (!na.equals(navitionBean)) {
                        na.setSelect(false);
                    }
                }
                lineStyleAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Maps a localized shape title to an SDK shape and a lineType index, so the five title strings
     * must stay distinct. A title that matches none changes neither, but the pen type is still set
     * to PEN.
     */
    private void switchLineStyle(String navitionBean) {
        if (navitionBean.equals(mContext.getString(R.string.string_curve))) {
            FunManager.setLineShape(SDKEnumDefine.SHAPE_TYPE.TYPE_FREE, CustomWbssManager.getInstance().getRoomId());
            WbssManagerUtil.getInstance().lineType = 0;
        } else if (navitionBean.equals(mContext.getString(R.string.string_line))) {
            FunManager.setLineShape(SDKEnumDefine.SHAPE_TYPE.TYPE_LINE, CustomWbssManager.getInstance().getRoomId());
            WbssManagerUtil.getInstance().lineType = 1;
        } else if (navitionBean.equals(mContext.getString(R.string.string_triangle))) {
            FunManager.setLineShape(SDKEnumDefine.SHAPE_TYPE.TYPE_TRIANGLE, CustomWbssManager.getInstance().getRoomId());
            WbssManagerUtil.getInstance().lineType = 2;
        } else if (navitionBean.equals(mContext.getString(R.string.string_rectangle))) {
            FunManager.setLineShape(SDKEnumDefine.SHAPE_TYPE.TYPE_ANGLE, CustomWbssManager.getInstance().getRoomId());
            WbssManagerUtil.getInstance().lineType = 3;
        } else if (navitionBean.equals(mContext.getString(R.string.string_oval))) {
            FunManager.setLineShape(SDKEnumDefine.SHAPE_TYPE.TYPE_ELLIPSE, CustomWbssManager.getInstance().getRoomId());
            WbssManagerUtil.getInstance().lineType = 4;
        }

        FunManager.setPenType(WbssCode.PenType.PEN, CustomWbssManager.getInstance().getRoomId(), 0);
    }

    /**
     * Reads the document list from the static WbssManagerUtil.room while the view is being built,
     * so the room must already be set. Item taps and long taps hand the adapter and the position
     * to the callback.
     */
    private void buildSwitchShare() {
        select_file_rv = findViewById(R.id.select_wbss_recycler);
        MyContentGridLayoutManager myContentGridLayoutManager = new MyContentGridLayoutManager(mContext, 1);
        myContentGridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        select_file_rv.setLayoutManager(myContentGridLayoutManager);
        fileWbssAdapter = new SelectFileWbssAdapter(WbssManagerUtil.room.getDocumentList());
        // The header and footer are inflated against the list's parent without being attached, so
        // the parent supplies only layout params.
        View header1 = getHeaderAndFootView(1, (ViewGroup) select_file_rv.getParent());
        View header2 = getHeaderAndFootView(2, (ViewGroup) select_file_rv.getParent());
        fileWbssAdapter.addHeaderView(header1, 0, 0);
        fileWbssAdapter.addFooterView(header2, 0, 0);
        fileWbssAdapter.bindToRecyclerView(select_file_rv);
        fileWbssAdapter.setOnItemClickListener(new ConfBaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ConfBaseQuickAdapter adapter, View view, int position) {
                callBack.switchFileOnItemClick(fileWbssAdapter, position);
            }
        });
        fileWbssAdapter.setOnItemLongClickListener(new ConfBaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(ConfBaseQuickAdapter adapter, View view, int position) {
                callBack.switchFileOnItemLongClick(fileWbssAdapter, position);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    public SelectFileWbssAdapter getFileWbssAdapter() {
        return fileWbssAdapter;
    }

    /**
     * Type 1 builds the whiteboard entry with white text and type 2 builds the add entry; any
     * other type keeps the plain layout. Every type reports its number to switchFileHeadOrFoot
     * when tapped.
     */
    private View getHeaderAndFootView(int type, ViewGroup viewGroup) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_new_selected_wbss, viewGroup, false);
        ImageView image = v.findViewById(R.id.image);
        TextView tv = v.findViewById(R.id.tv);
        if (type == 1) {
            image.setImageResource(R.drawable.wbss_none_icon);
            tv.setText(mContext.getString(R.string.yhc_conf_whiteboard));
            tv.setTextColor(Color.WHITE);
        } else if (type == 2) {
            image.setImageResource(R.drawable.wbss_add_icon);
            tv.setText(mContext.getString(R.string.app_add));
        }
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.switchFileHeadOrFoot(type);
            }
        });
        return v;
    }

    /**
     * The span count equals the item count, so every tool sits in one row; setIsWbssHost resets it
     * after inserting items.
     */
    private void initBottomNavigation() {
        initData();
        gridLayoutManager = new GridLayoutManager(mContext, navitionBeans.size());
        gridLayoutManager.setAutoMeasureEnabled(true);
        bottomNavigationView.setLayoutManager(gridLayoutManager);
        recyclerViewGridAdapter = new NavitionAdapter(R.layout.item_navition_bar, navitionBeans);
        bottomNavigationView.setAdapter(recyclerViewGridAdapter);
        recyclerViewGridAdapter.setOnItemClickListener(this);
    }

    /**
     * Seven tools to begin with, and only the brush starts selected. setIsWbssHost inserts its
     * items relative to this list's size.
     */
    private void initData() {
        navitionBeans = new LinkedList<>();
        navitionBeans.add(new NavitionBean(mContext.getString(R.string.string_brush), true, R.drawable.ic_brush, R.drawable.ic_no_brush));
        navitionBeans.add(new NavitionBean(mContext.getString(R.string.string_laser_pen), false, R.drawable.ic_laser_pen, R.drawable.ic_no_laser_pen));
        navitionBeans.add(new NavitionBean(mContext.getString(R.string.string_eraser), false, R.drawable.ic_eraser, R.drawable.ic_no_eraser));
        navitionBeans.add(new NavitionBean(mContext.getString(R.string.string_style), false, R.drawable.ic_style, R.drawable.ic_no_style));
        navitionBeans.add(new NavitionBean(mContext.getString(R.string.string_undo), false, R.drawable.ic_undo, R.drawable.ic_no_undo));
        navitionBeans.add(new NavitionBean(mContext.getString(R.string.string_redo), false, R.drawable.ic_redo, R.drawable.ic_no_redo));
        navitionBeans.add(new NavitionBean(mContext.getString(R.string.string_save), false, R.drawable.ic_save, R.drawable.ic_no_save));
    }

    /**
     * Expects the colour without a leading '#', for example "FF0000" becomes "#FF0000". Unlike
     * onCheckedChanged, it does not store the colour in WbssManagerUtil.
     */
    @Override
    public void onPenColor(String color) {
        FunManager.setLineColor(Color.parseColor("#" + color), CustomWbssManager.getInstance().getRoomId());
    }

    /**
     * Sends the width only; neither the stored lineWidth nor the seekBar position changes.
     */
    @Override
    public void onPenSize(int size) {
        FunManager.setLineWidth(size, CustomWbssManager.getInstance().getRoomId());
    }

    @Override
    public void onPenSate(boolean state) {

    }

    public void setOnWbssBottomControlClickListener(OnWbssBottomControlClickListener callBack) {
        this.callBack = callBack;
    }

    /**
     * Picks an action by comparing the tapped item's localized title. The cell's screen X position
     * is used to place the popup rows and the colour panel beside it.
     */
    @Override
    public void onItemClick(ConfBaseQuickAdapter adapter, View view, int position) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int positionX = location[0];
        int positionY = location[1];
        NavitionBean navitionBean = recyclerViewGridAdapter.getItem(position);
        // Toggles the document row and always hides the shape row. The left margin is the tap
        // position but at least 65dp in pixels; for example, at density 2 with positionX 40, the
        // margin becomes 130 px.
        if (navitionBean.getTitle().equals(mContext.getString(R.string.string_switch_to_share))) {
            navitionBean.setSelect(!navitionBean.isSelect());
            adapter.notifyItemChanged(position);
            if (select_line_shape.getVisibility() == View.VISIBLE) {
                select_line_shape.setVisibility(View.GONE);
            }
            if (navitionBean.isSelect()) {
                select_file_rv.setVisibility(View.VISIBLE);
            } else {
                select_file_rv.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) select_file_rv.getLayoutParams();
            layoutParams.leftMargin = Math.max(positionX, DensityUtil.dip2px(65.0F));
            select_file_rv.setLayoutParams(layoutParams);
        } else if (navitionBean.getTitle().equals(mContext.getString(R.string.string_undo))) {
            callBack.undo();
        } else if (navitionBean.getTitle().equals(mContext.getString(R.string.string_redo))) {
            callBack.redo();
        } else if (navitionBean.getTitle().equals(mContext.getString(R.string.string_clear))) {
            callBack.clearAll();
        } else if (navitionBean.getTitle().equals(mContext.getString(R.string.string_brush))) {
            // The document row only becomes visible through the share item, which setIsWbssHost
            // puts at index 0, so clearing item 0 here deselects that share item.
            switchState(navitionBean.getTitle());
            if (select_file_rv.getVisibility() == View.VISIBLE) {
                select_file_rv.setVisibility(View.GONE);
                recyclerViewGridAdapter.getData().get(0).setSelect(false);
                recyclerViewGridAdapter.notifyItemChanged(0);
            }
            // Each brush tap toggles the shape row between VISIBLE and GONE; an INVISIBLE row is
            // left as it is.
            switch (select_line_shape.getVisibility()) {
                case View.VISIBLE:
                    select_line_shape.setVisibility(View.GONE);
                    break;
                case View.GONE:
                    select_line_shape.setVisibility(View.VISIBLE);
                    break;
            }
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) select_line_shape.getLayoutParams();
            layoutParams.leftMargin = positionX;
            select_line_shape.setLayoutParams(layoutParams);
        } else if (navitionBean.getTitle().equals(mContext.getString(R.string.string_laser_pen))) {
            switchState(navitionBean.getTitle());
            FunManager.setLineShape(SDKEnumDefine.SHAPE_TYPE.TYPE_LASER_PEN, CustomWbssManager.getInstance().getRoomId());
        } else if (navitionBean.getTitle().equals(mContext.getString(R.string.string_eraser))) {
            switchState(navitionBean.getTitle());
            FunManager.setPenType(WbssCode.PenType.ERASER, CustomWbssManager.getInstance().getRoomId(), 0);
        } else if (navitionBean.getTitle().equals(mContext.getString(R.string.string_style))) {
            navitionBean.setSelect(!navitionBean.isSelect());
            adapter.notifyItemChanged(position);
            if (select_line_shape.getVisibility() == View.VISIBLE) {
                select_line_shape.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) colorView.getLayoutParams();
            layoutParams.leftMargin = positionX + view.findViewById(R.id.image).getWidth() / 2 - width / 2;
            colorView.setLayoutParams(layoutParams);
            if (navitionBean.isSelect()) {
                colorView.setVisibility(View.VISIBLE);
            } else {
                colorView.setVisibility(View.GONE);
            }
        } else if (navitionBean.getTitle().equals(mContext.getString(R.string.string_with_the_lock))) {
            navitionBean.setSelect(!navitionBean.isSelect());
            adapter.notifyItemChanged(position);
            callBack.labelLock();
        } else if (navitionBean.getTitle().equals(mContext.getString(R.string.string_save))) {
            callBack.savePic();
        }
    }

    /**
     * Treats brush, laser pen and eraser as one radio set: the two not named by title are
     * deselected, the named one is selected, and penType is recorded. Other items such as style or
     * share keep their flags. Deselecting the brush also hides the shape row.
     */
    private void switchState(String title) {
        for (int i = 0; i < recyclerViewGridAdapter.getData().size(); i++) {
            NavitionBean navitionBean1 = recyclerViewGridAdapter.getData().get(i);
            String string_brush = mContext.getString(R.string.string_brush);
            String string_laser_pen = mContext.getString(R.string.string_laser_pen);
            String string_eraser = mContext.getString(R.string.string_eraser);
            if (navitionBean1.getTitle().equals(string_brush) && !title.equals(string_brush) && navitionBean1.isSelect()) {
                navitionBean1.setSelect(false);
                recyclerViewGridAdapter.notifyItemChanged(i);
                if (select_line_shape.getVisibility() == View.VISIBLE) {
                    select_line_shape.setVisibility(View.GONE);
                }
            } else if (navitionBean1.getTitle().equals(string_laser_pen) && !title.equals(string_laser_pen) && navitionBean1.isSelect()) {
                navitionBean1.setSelect(false);
                recyclerViewGridAdapter.notifyItemChanged(i);
            } else if (navitionBean1.getTitle().equals(string_eraser) && !title.equals(string_eraser) && navitionBean1.isSelect()) {
                navitionBean1.setSelect(false);
                recyclerViewGridAdapter.notifyItemChanged(i);
            } else if (navitionBean1.getTitle().equals(title) && !navitionBean1.isSelect()) {
                navitionBean1.setSelect(true);
                recyclerViewGridAdapter.notifyItemChanged(i);
                if (navitionBean1.getTitle().equals(mContext.getString(R.string.string_brush))) {
                    WbssManagerUtil.getInstance().penType = 1;
                } else if (navitionBean1.getTitle().equals(mContext.getString(R.string.string_laser_pen))) {
                    WbssManagerUtil.getInstance().penType = 2;
                } else if (navitionBean1.getTitle().equals(mContext.getString(R.string.string_eraser))) {
                    WbssManagerUtil.getInstance().penType = 3;
                }
            }
        }
        // The brush item is always present from initData, so the selected shape is resent every
        // time, which also sets the pen type to PEN; callers wanting laser or eraser send their
        // own call afterwards.
        List<NavitionBean> data = recyclerViewGridAdapter.getData();
        for (NavitionBean na : data) {
            if (!na.getTitle().equals(mContext.getString(R.string.string_brush))) {
                continue;
            }
            for (int i = 0; i < lineStyleAdapter.getData().size(); i++) {
                if (lineStyleAdapter.getData().get(i).isSelect()) {
                    switchLineStyle(lineStyleAdapter.getData().get(i).getTitle());
                }
            }
            break;
        }

    }

    /**
     * clearCheck fires this listener again with checkedId -1, so the other group's listener is
     * detached while clearing and then put back; otherwise the re-entry would look up a button
     * with id -1.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == rg1.getId()) {
            rg2.setOnCheckedChangeListener(null);
            rg2.clearCheck();
            rg2.setOnCheckedChangeListener(this);
        } else if (group.getId() == rg2.getId()) {
            rg1.setOnCheckedChangeListener(null);
            rg1.clearCheck();
            rg1.setOnCheckedChangeListener(this);

        }
        // The button tag must be a string Color.parseColor accepts, such as "#FF0000". It is
        // stored so initWbssControllerView can check the same button later.
        String tag = (String) ((RadioButton) group.findViewById(checkedId)).getTag();
        WbssManagerUtil.getInstance().lineColor = tag;
        int color = Color.parseColor(tag);
        FunManager.setLineColor(color, CustomWbssManager.getInstance().getRoomId());
    }

    /**
     * Called for user drags and for setProgress alike; the raw progress value is used as the line
     * width without scaling.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        WbssManagerUtil.getInstance().lineWidth = progress;
        FunManager.setLineWidth(progress, CustomWbssManager.getInstance().getRoomId());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Only for the host: inserts the share item at index 0, then a clear item and, unless the
     * callback is a VoiceVideoWbssActivity, a lock item at position navitionBeans.size() - 1. The
     * lock item starts selected when berecord is true. Afterwards the span count is set to the new
     * total so everything stays in one row.
     */
    public void setIsWbssHost(boolean isWbssHost, boolean berecord, RoomIdCallBack callBack) {
        this.isWbssHost = isWbssHost;
        if (isWbssHost) {
            recyclerViewGridAdapter.addData(0, new NavitionBean(mContext.getString(R.string.string_switch_to_share), false, R.drawable.ic_switch_file_enable, R.drawable.ic_switch_file_no_enable));
            recyclerViewGridAdapter.addData(navitionBeans.size() - 1, new NavitionBean(mContext.getString(R.string.string_clear), false, R.drawable.ic_clear, R.drawable.ic_no_clear));
            // No lock item when hosted by VoiceVideoWbssActivity
            if (!(callBack instanceof VoiceVideoWbssActivity)) {
                recyclerViewGridAdapter.addData(navitionBeans.size() - 1, new NavitionBean(mContext.getString(R.string.string_with_the_lock), berecord, R.drawable.ic_lock, R.drawable.ic_no_lock));
            }
            gridLayoutManager.setSpanCount(recyclerViewGridAdapter.getData().size());
            recyclerViewGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Searches from the end for the lock item and sets its state; when the item does not exist,
     * for example for a non-host, nothing happens.
     */
    public void openLock(boolean open) {
        List<NavitionBean> data = recyclerViewGridAdapter.getData();
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).getTitle().equals(mContext.getString(R.string.string_with_the_lock))) {
                data.get(i).setSelect(open);
                recyclerViewGridAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Shared by the tool grid and the shape row: a selected item shows its selected icon and
     * water_tabbar_bg text, any other item shows its plain icon and white text.
     */
    class NavitionAdapter extends ConfBaseQuickAdapter<NavitionBean, BaseViewHolder> {

        public NavitionAdapter(int layoutResId, List<NavitionBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NavitionBean item) {
            helper.setImageResource(R.id.image, item.isSelect() ? item.getSelectDrawable() : item.getNotSelectDrawable());
            helper.setText(R.id.tv, item.getTitle());
            helper.setTextColor(R.id.tv, item.isSelect() ? mContext.getResources().getColor(R.color.water_tabbar_bg) : mContext.getResources().getColor(R.color.white));
        }
    }
}
