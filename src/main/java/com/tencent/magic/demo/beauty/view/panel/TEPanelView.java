/*
 * Builds a beauty-effect control panel with three parts: a row of radio-button tabs for the
 * top-level groups, a horizontal list of effect items, and a seek bar that adjusts the selected
 * item's strength. A TEPanelDataProvider supplies the data and records selections through
 * addClickItem. It is set by show(), which must run before any tab or item is tapped, because
 * those handlers use the provider without a null check. Taps and drags go to the provider and then
 * out through TEPanelViewListener, as single properties or as property lists. The seek bar's tag
 * holds the item being adjusted; setSeekBarState writes it and the seek handlers read it.
 * Resources missing on disk are downloaded first, and the download callbacks are posted to the
 * main thread.
 */
package com.tencent.magic.demo.beauty.view.panel;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.magic.demo.R;
import com.tencent.magic.demo.TEBeautyImpl;
import com.tencent.magic.demo.beauty.TEBeautyResourceType;
import com.tencent.magic.demo.beauty.provider.TEPanelDataProvider;
import com.tencent.magic.demo.beauty.view.DisplayManager;
import com.tencent.magic.demo.download.MotionDLModel;
import com.tencent.magic.demo.download.OnDownloadListener;
import com.tencent.magic.demo.download.ResDownloadUtil;
import com.tencent.magic.demo.log.LogUtils;
import com.tencent.magic.demo.module.XmagicUIProperty;
import com.tencent.magic.demo.utils.ScreenUtils;
import com.tencent.magic.demo.widget.diaolog.ProgressDialog;
import com.tencent.magic.demo.widget.diaolog.TipDialog;
import com.tencent.xmagic.XmagicProperty;
import com.tencent.xmagic.XmagicProperty.XmagicPropertyValues;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.File;
import java.util.List;
import java.util.Map;

public class TEPanelView extends FrameLayout implements View.OnClickListener, TERecycleViewAdapter.TERecycleViewItemClickListener,
        RadioGroup.OnCheckedChangeListener {
    private static String TAG = TEPanelView.class.getName();

    /**
     * Bound to the main looper, so download callbacks can update the dialog and the list from
     * whatever thread the downloader reports on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LinearLayout expandLayout;
    private Button expandViewBackBtn;
    private TextView expandViewTitle;
    private RadioGroup expandViewRadioGroup;
    private IndicatorSeekBar indicatorSeekBar;
    private LinearLayout llProgressContainer;
    private TextView seekBarTxt;
    private TextView tvClassTitle;
    private TextView tvMeiyan;
    private TextView tvLvjing;
    private TextView tvVritualbj;
    private LinearLayout expandViewRevertBtn;
    private View contentToolBar1;
    private View contentToolBar2;
    private ImageView foldedViewCompareBtn;

    private TERecycleViewAdapter recycleViewAdapter;

    private TEPanelDataProvider panelDataProvider;
    private TEPanelViewListener mPanelViewListener;
    private ProgressDialog mProgressDialog;
    /**
     * Marks each provider already handled by putProviderToUsedPropertiesMap, so that step runs
     * once per provider for the life of this view. ArrayMap matches keys by equals and hashCode.
     */
    private final Map<TEPanelDataProvider, Boolean> hasUpdateUsedPropertiesMap = new ArrayMap<>();

    public TEPanelView(Context context) {
        this(context, null);
    }

    public TEPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so the layout is inflated and the listeners are wired at
     * construction time. No provider is set until show().
     */
    public TEPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The view is inflated without attaching it and then added by hand, which keeps a
        // reference to the root LinearLayout as expandLayout for later visibility changes.
        View view = LayoutInflater.from(context).inflate(R.layout.te_beauty_panel_view_expand_land_layout, this, false);
        expandLayout = (LinearLayout) view;
        addView(view);
        initExpandViews();
    }

    private void initExpandViews() {
        tvClassTitle = findViewById(R.id.te_panel_expand_view_seekBar_title);
        indicatorSeekBar = findViewById(R.id.te_panel_expand_view_seekBar);
        llProgressContainer = findViewById(R.id.ll_progress_container);
        // The value row starts GONE and is first shown by setSeekBarState once an item with an
        // adjustable value is selected.
        llProgressContainer.setVisibility(GONE);
        seekBarTxt = findViewById(R.id.te_panel_expand_view_seekBar_txt);

        tvMeiyan = findViewById(R.id.tv_meiyan_meiyan);
        tvMeiyan.setOnClickListener(this);
        tvLvjing = findViewById(R.id.tv_meiyan_lvjing);
        tvLvjing.setOnClickListener(this);
        tvVritualbj = findViewById(R.id.tv_meiyan_vritualbg);
        tvVritualbj.setOnClickListener(this);


        contentToolBar1 = findViewById(R.id.te_panel_expand_view_class);
        contentToolBar2 = findViewById(R.id.te_panel_expand_view_content);
        expandViewRadioGroup = findViewById(R.id.te_panel_expand_view_radio_group);
        expandViewRadioGroup.setOnCheckedChangeListener(this);
        expandViewBackBtn = findViewById(R.id.te_panel_expand_view_back_btn);
        expandViewTitle = findViewById(R.id.te_panel_expand_view_title_text);
        RecyclerView recyclerView = findViewById(R.id.te_panel_view_recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recycleViewAdapter = new TERecycleViewAdapter(getContext(), layoutManager, this);
        recyclerView.setAdapter(recycleViewAdapter);
        expandViewRevertBtn = findViewById(R.id.te_panel_expand_view_revert_layout);
        // Subclasses the no-op OnSeekChangeListenerImp, so only the drag and release callbacks
        // need overriding here.
        indicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListenerImp() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                onSeekBarSeeking(seekParams);
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                onSeekBarStopTrackingTouch();
            }
        });
        expandViewBackBtn.setOnClickListener(this);
        expandViewRevertBtn.setOnClickListener(this);
    }

    private void initRadioGroup(List<XmagicUIProperty<?>> uiPropertyList) {
        // Rebuilds the tabs from scratch on every call. The provider's menu index list must have
        // at least as many entries as uiPropertyList, because menuIndex.get(i) is read for each
        // button.
        expandViewRadioGroup.removeAllViews();
        List<Integer> menuIndex = panelDataProvider.getMenuIndex();
        // With a single menu index, the row holding the tabs is hidden; with two or more it is
        // shown.
        if (menuIndex.size() == 1) {
            contentToolBar2.setVisibility(GONE);
        } else {
            contentToolBar2.setVisibility(VISIBLE);
        }

        // Four or more groups are aligned left, and one to three are centered. The cast requires
        // the RadioGroup's parent to be a FrameLayout, because the params are
        // FrameLayout.LayoutParams.
        if (uiPropertyList.size() > 3) {
            ((LayoutParams) expandViewRadioGroup.getLayoutParams()).gravity = Gravity.LEFT;
        } else {
            ((LayoutParams) expandViewRadioGroup.getLayoutParams()).gravity = Gravity.CENTER;
        }

        for (int i = 0; i < uiPropertyList.size(); i++) {
            XmagicUIProperty<?> uiProperty = uiPropertyList.get(i);
            RadioButton btn = new RadioButton(getContext());
            // The untagged slot holds the list position for this group, which onCheckedChanged
            // reads back to scroll the list. The keyed slots carry the display name and the group
            // property itself.
            btn.setTag(menuIndex.get(i));
            btn.setTag(R.id.te_beauty_panel_view_radio_button_title_key, uiProperty.displayName);
            btn.setTag(R.id.te_beauty_panel_view_radio_button_key, uiProperty);
            // A generated id lets the RadioGroup track the checked button and lets
            // onCheckedChanged find it with findViewById.
            btn.setId(View.generateViewId());
            btn.setButtonDrawable(null);
            btn.setTextSize(16);
            btn.setLines(1);
            btn.setTextColor(ContextCompat.getColorStateList(getContext(), R.drawable.te_beauty_color_radiobutton));
            btn.setText(DisplayManager.getDisPlayName(uiProperty));
            RadioGroup.LayoutParams radioButtonLayoutParams = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            radioButtonLayoutParams.leftMargin = ScreenUtils.dip2px(getContext(), 25);
            // Compares the stored display name with three fixed names and asks the adapter to jump
            // to the matching item. A tab with any other name does nothing here, although its
            // checked-change callback still runs.
            btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (btn.getTag(R.id.te_beauty_panel_view_radio_button_title_key).equals("基础美颜")) {
                        recycleViewAdapter.setRadioButtonClick(recycleViewAdapter.getFirstItem());
                    } else if (btn.getTag(R.id.te_beauty_panel_view_radio_button_title_key).equals("微整形")) {
                        recycleViewAdapter.setRadioButtonClick(recycleViewAdapter.getWeiItem());
                    } else if (btn.getTag(R.id.te_beauty_panel_view_radio_button_title_key).equals("画面调整")) {
                        recycleViewAdapter.setRadioButtonClick(recycleViewAdapter.getHuaItem());
                    }
                }
            });

            expandViewRadioGroup.addView(btn, radioButtonLayoutParams);
            // Checking a pre-selected group after it is added also fires onCheckedChanged, which
            // records the group and scrolls the list. The direct addClickItem then records the
            // same group a second time.
            if (uiProperty.isSelected) {
                btn.setChecked(true);
                panelDataProvider.addClickItem(uiProperty);
            }
        }

        // The list always shows the children of the first group, whichever tab is checked.
        // uiPropertyList must not be empty, or get(0) throws. When the first group has no child
        // list, only a toast with a resource tip is shown and the list is left unchanged.
        XmagicUIProperty<?> uiProperty = uiPropertyList.get(0);
        if (uiProperty != null && uiProperty.xmagicUIPropertyList != null) {
            List<XmagicUIProperty<?>> list = XmagicUIProperty.getUIPropertyList(uiProperty);
            recycleViewAdapter.setProperties(list, true);
            // Points the seek bar at the first selected child, or hides it when no child is
            // selected.
            setSeekBarState(getSelectedUIProperty(list));
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.te_beauty_check_noauth_tip), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 自定义分割点击响应
     *
     * @param property
     */
    public void callCustomSegChecked(XmagicUIProperty<?> property) {
        // Records the custom segmentation item in the provider, redraws the list so its selection
        // shows, and then points the seek bar at it. The bar is hidden if the item has no
        // adjustable value.
        if (panelDataProvider != null) {
            panelDataProvider.addClickItem(property);
        }
        if (recycleViewAdapter != null) {
            recycleViewAdapter.notifyDataSetChanged();
        }
        setSeekBarState(property);
    }

    /**
     * Sets the receiver for the three category labels. Until it is set, taps on those labels are
     * ignored in onClick.
     */
    public void setClassifyCheck(OnClassifyCheck classifyCheck) {
        this.classifyCheck = classifyCheck;
    }

    /**
     * Handles a tap on a list item. Checks run in a fixed order: close item, custom segmentation,
     * green screen, submenu, download, and then a plain effect update. Each earlier branch
     * returns, so for example a green-screen item is never passed to addClickItem here.
     */
    @Override
    public void onItemClick(XmagicUIProperty<?> item) {
        if (item == null) {
            return;
        }
        // Keeps the checked tab in step with the group that the tapped item belongs to.
        checkedRadioButtonByUiProperty(item);
        {//美妆互斥
            List<TEPanelDataProvider> mutuallyExclusiveProvider = panelDataProvider.getMutuallyExclusiveProvider();
            if (mutuallyExclusiveProvider != null) {
                for (TEPanelDataProvider provider : mutuallyExclusiveProvider) {

                }
            }
        }

        if (XmagicUIProperty.isBeautyCloseItem(item)) {//任何一个模块下，如果有一个属于（开关、美妆、滤镜）的关闭按钮，其他该模块下的所有item都需要取消选中
            List<XmagicProperty<?>> closeBeautyItems = panelDataProvider.getCloseBeautyItems();
            // A close item is recorded as the last beauty in TEBeautyImpl. The listener then gets
            // the provider's close list through onRevertTE instead of a single onUpdateEffect.
            setSeekBarState(item);
            TEBeautyImpl.setLastBeauty(item.property);

            panelDataProvider.addClickItem(item);
            recycleViewAdapter.notifyDataSetChanged();
            if (closeBeautyItems != null && mPanelViewListener != null) {
                mPanelViewListener.onRevertTE(closeBeautyItems);
            }
            return;
        }

        // Nothing is recorded in the provider on this path. callCustomSegChecked is the public
        // entry that records the item and refreshes the list.
        if (item.property != null && "video_empty_segmentation".equals(item.property.id)) {//自定义分割
            if (mPanelViewListener != null) {
                if (item.displayName.length() == 0) {//只点亮
                    mPanelViewListener.onClickCustomSegPre(item);
                } else {//显示边缘线
                    mPanelViewListener.onClickCustomSeg(item);
                }

            }
            return;
        }

        if (item.property != null && "video_greenscreen".equals(item.property.id)) {
            // Nothing is applied until the user confirms the dialog with its right button, which
            // forwards the item to onClickCustomSeg.
            showGreenScreenTipDialog(item);//绿幕提醒
            return;
        }

        List<XmagicUIProperty<?>> properties = panelDataProvider.addClickItem(item);
        if (properties != null) {//如果是二级菜单,则显示二级菜单列表
            // Enters submenu mode. The back button and title are shown, the category row is
            // hidden, and the tabs become INVISIBLE so they keep their space. The seek bar is
            // hidden first and then shown for the first selected child, if there is one.
            setSeekBarState(null);
            expandViewBackBtn.setVisibility(VISIBLE);
            contentToolBar1.setVisibility(GONE);
            expandViewTitle.setText(DisplayManager.getDisPlayName(item));
            expandViewTitle.setVisibility(VISIBLE);
            expandViewRadioGroup.setVisibility(INVISIBLE);
            recycleViewAdapter.setProperties(properties, true);

            for (int i = 0; i < properties.size(); i++) {
                if (properties.get(i).isSelected) {
                    setSeekBarState(properties.get(i));
                    break;
                }
            }
            return;
        }
        // The item is already recorded by addClickItem before the download starts. The effect is
        // sent to the listener only from the success callback, and on failure nothing is applied
        // apart from the toast in startDownload.
        if (isNeedDownload(item)) {
            startDownload(item, new DefaultOnDownloadListenerImp() {
                @Override
                public void onDownloadSuccess(String filePath) {
                    recycleViewAdapter.notifyDataSetChanged();
                    setSeekBarState(item);
                    if (mPanelViewListener != null) {
                        mPanelViewListener.onUpdateEffect(item.property);
                    }
                }
            });
            return;
        }
        recycleViewAdapter.notifyDataSetChanged();
        // If the engine already holds a property under the same effKey, the new item takes over
        // its display value. For example, switching between two items that share a key keeps a
        // strength of 60 at 60. This only applies when both values are XmagicPropertyValues.
        Map<String, XmagicProperty<?>> currentMaps = TEBeautyImpl.getCurrentMaps();
        if (item.property != null && item.property.effValue instanceof XmagicPropertyValues && currentMaps.size() > 0) {
            XmagicProperty<?> xmagicProperty = currentMaps.get(item.property.effKey);
            if (xmagicProperty != null) {
                XmagicPropertyValues lastValues = (XmagicPropertyValues) xmagicProperty.effValue;
                XmagicPropertyValues xmagicPropertyValues = (XmagicPropertyValues) item.property.effValue;
                xmagicPropertyValues.setCurrentDisplayValue(lastValues.getCurrentDisplayValue());
            }
        }
        setSeekBarState(item);
        if (mPanelViewListener == null) {
            return;
        }
        // Beauty-group items go out as a whole list through onRevertTE, built by
        // getBeautyGroupsData. All other items go out as a single property.
        if (item.uiCategory == XmagicUIProperty.UICategory.BEAUTY_GROUP) {//美妆
            mPanelViewListener.onRevertTE(panelDataProvider.getBeautyGroupsData(item));
        } else {
            mPanelViewListener.onUpdateEffect(item.property);
        }
    }

    /**
     * 选中单选按钮
     */
    private void checkedRadioButtonByUiProperty(XmagicUIProperty<?> uiProperty) {
        // Looks for the tab whose group id equals the item's hrefId. Items with an empty hrefId
        // leave the tabs unchanged.
        if (uiProperty == null || TextUtils.isEmpty(uiProperty.hrefId)) {
            return;
        }
        for (int i = 0; i < expandViewRadioGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) expandViewRadioGroup.getChildAt(i);
            if (radioButton != null) {
                XmagicUIProperty<?> tempUi = (XmagicUIProperty<?>) radioButton.getTag(R.id.te_beauty_panel_view_radio_button_key);
                if (tempUi != null && uiProperty.hrefId.equals(tempUi.id)) {
                    if (!radioButton.isChecked()) {
                        // The listener is detached around setChecked, so checking the tab does not
                        // run onCheckedChanged and scroll the list away from the tapped item. The
                        // provider is told about the group directly instead.
                        expandViewRadioGroup.setOnCheckedChangeListener(null);
                        radioButton.setChecked(true);
                        expandViewRadioGroup.setOnCheckedChangeListener(this);
                        panelDataProvider.addClickItem(tempUi);
                    }
                }
            }
        }
    }


    /**
     * 设置seekBar的数值
     *
     * @param item uiProperty
     */
    private void setSeekBarState(XmagicUIProperty<?> item) {
        // Only items whose effValue is XmagicPropertyValues get a bar, and their values are cut
        // down to int. For example, a range of 0.0 to 100.0 with a current value of 42.7 gives
        // limits 0 and 100 and a progress and label of 42.
        if (item != null && item.property != null && item.property.effValue instanceof XmagicPropertyValues) {
            XmagicPropertyValues effValue = (XmagicPropertyValues) item.property.effValue;
            indicatorSeekBar.setMin((int) effValue.displayMinValue);
            indicatorSeekBar.setMax((int) effValue.displayMaxValue);
            indicatorSeekBar.setProgress((int) effValue.getCurrentDisplayValue());
            // The tag ties the bar to this item. onSeekBarSeeking and onSeekBarStopTrackingTouch
            // read it back.
            indicatorSeekBar.setTag(item);
            seekBarTxt.setText(String.valueOf((int) effValue.getCurrentDisplayValue()));
            tvClassTitle.setText(item.displayName);
            llProgressContainer.setVisibility(VISIBLE);
        } else {
            // Clearing the tag makes the seek handlers ignore drags. INVISIBLE keeps the row's
            // space, unlike the GONE used at startup.
            indicatorSeekBar.setTag(null);
            llProgressContainer.setVisibility(INVISIBLE);
        }
    }

    /**
     * @param group     所属RadioGroup
     * @param checkedId 被选中的id
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Records the newly checked group in the provider and scrolls the list to the position
        // stored in the button's untagged slot. That tag must be an Integer, or the unboxing cast
        // throws.
        RadioButton radioButton = group.findViewById(checkedId);
        if (radioButton == null) {
            return;
        }
        XmagicUIProperty<?> uiProperty = (XmagicUIProperty<?>) radioButton.getTag(R.id.te_beauty_panel_view_radio_button_key);
        panelDataProvider.addClickItem(uiProperty);

        int index = (int) radioButton.getTag();
        recycleViewAdapter.scrollToPosition(index);
    }

    /**
     * seekBar滑动中的回调
     *
     * @param seekParams 参数
     */
    private void onSeekBarSeeking(SeekParams seekParams) {
        // setProgress calls made from setSeekBarState arrive with fromUser false and are ignored
        // here, so only real drags change a value.
        if (!seekParams.fromUser) {
            return;
        }
        Object tag = indicatorSeekBar.getTag();
        if (!(tag instanceof XmagicUIProperty)) {
            return;
        }
        XmagicUIProperty<?> uiProperty = (XmagicUIProperty<?>) tag;
        if (uiProperty == null || uiProperty.property == null || uiProperty.property.effValue == null) {
            return;
        }
        // The cast holds because the tag is only set by setSeekBarState after the same instanceof
        // check.
        XmagicPropertyValues xmagicValue = (XmagicPropertyValues) uiProperty.property.effValue;
        // Each drag step writes the new value into the item's shared property object and sends it
        // at once, so the effect follows the finger.
        xmagicValue.setCurrentDisplayValue(seekParams.progress);
        seekBarTxt.setText(String.valueOf(seekParams.progress));
        if (mPanelViewListener != null) {
            mPanelViewListener.onUpdateEffect(uiProperty.property);
        }

    }

    private void onSeekBarStopTrackingTouch() {
        // On release, the adapter is refreshed only for items in the BEAUTY category.
        if (!(indicatorSeekBar.getTag() instanceof XmagicUIProperty)) {
            return;
        }
        XmagicUIProperty<?> uiProperty = (XmagicUIProperty<?>) indicatorSeekBar.getTag();
        if (uiProperty == null || uiProperty.uiCategory != XmagicUIProperty.UICategory.BEAUTY ||
                uiProperty.property == null || uiProperty.property.effValue == null) {
            return;
        }
        recycleViewAdapter.notifyItemChanged();
    }

    public void show(TEPanelDataProvider panelDataProvider, TEPanelViewListener panelViewListener) {
        // Passing the same provider instance again does nothing, and the listener is not replaced
        // either. A different provider resets the panel to top level and rebuilds the tabs.
        if (this.panelDataProvider != null && this.panelDataProvider == panelDataProvider) {
            return;
        }
        this.panelDataProvider = panelDataProvider;
        this.mPanelViewListener = panelViewListener;
        showView();
        putProviderToUsedPropertiesMap(panelDataProvider);
        expandViewRevertBtn.setVisibility(this.panelDataProvider.isShowRevertBtn() ? VISIBLE : GONE);
        //根据选中的状态设置
        if(this.panelDataProvider.getPropertyType() == TEBeautyResourceType.LUT) {//滤镜
            tvVritualbj.setSelected(false);
            tvLvjing.setSelected(true);
            tvMeiyan.setSelected(false);

            //禁用还原按钮
            expandViewRevertBtn.setVisibility(GONE);
        }else if(this.panelDataProvider.getPropertyType() == TEBeautyResourceType.VIRTUAL_BG) {
            tvVritualbj.setSelected(true);
            tvLvjing.setSelected(false);
            tvMeiyan.setSelected(false);
            expandViewRevertBtn.setVisibility(GONE);
        }else {//美颜
            tvVritualbj.setSelected(false);
            tvLvjing.setSelected(false);
            tvMeiyan.setSelected(true);
            expandViewRevertBtn.setVisibility(VISIBLE);
        }
    }

    public void putProviderToUsedPropertiesMap(TEPanelDataProvider provider) {
        // Returns at once for a provider seen before, even if the earlier call stopped early
        // because no listener or no used properties were available.
        if (hasUpdateUsedPropertiesMap.get(provider) != null) {
            return;
        }
        hasUpdateUsedPropertiesMap.put(provider, true);
        List<XmagicProperty<?>> usedProperties = provider.getUsedProperties();
        if (mPanelViewListener == null || usedProperties == null || usedProperties.size() <= 0) {
            return;
        }
        for (XmagicProperty<?> property : usedProperties) {
        }
    }

    /**
     * Returns the panel to top-level mode, with the category row and tabs visible and the submenu
     * title and back button hidden. It then rebuilds the tabs from the provider's panel data. It
     * is used by show() and by onBackClick.
     */
    public void showView() {
        if (panelDataProvider == null) {
            LogUtils.e(TAG, "the tePanelDataInf is null");
            return;
        }
        expandLayout.setVisibility(VISIBLE);
        contentToolBar1.setVisibility(VISIBLE);
        expandViewBackBtn.setVisibility(GONE);
        expandViewTitle.setVisibility(GONE);
        expandViewRadioGroup.setVisibility(VISIBLE);
        initRadioGroup(panelDataProvider.getPanelData(getContext()));
    }

    @Override
    public void onClick(View v) {
        // The revert button visibility set for each category label matches the rule in show(). The
        // label taps are acted on only when a classifyCheck receiver is set.
        int id = v.getId();
        if (id == R.id.te_panel_expand_view_revert_layout) {
            showRevertDialog();
        } else if (id == R.id.te_panel_expand_view_back_btn) {
            onBackClick();
        } else if (id == R.id.tv_meiyan_meiyan) {
            if (classifyCheck != null) {
                classifyCheck.onMeiyan();
                expandViewRevertBtn.setVisibility(VISIBLE);
            }
        } else if (id == R.id.tv_meiyan_lvjing) {
            if (classifyCheck != null) {
                classifyCheck.onLvJing();
                expandViewRevertBtn.setVisibility(GONE);
            }
        } else if (id == R.id.tv_meiyan_vritualbg) {
            if (classifyCheck != null) {
                classifyCheck.onVritualBg();
                expandViewRevertBtn.setVisibility(GONE);
            }
        }
    }

    /**
     * Only the right button starts the revert. The left-button callback does nothing here.
     */
    private void showRevertDialog() {
        Resources resources = getResources();
        String tipTitle = resources.getString(R.string.te_beauty_panel_view_revert_tip_title);
        String msg = resources.getString(R.string.te_beauty_panel_view_revert_tip_msg);
        String leftBtn = resources.getString(R.string.te_beauty_panel_view_revert_tip_dialog_left_btn);
        String rightBtn = resources.getString(R.string.te_beauty_panel_view_revert_tip_dialog_right_btn);
        new TipDialog(getContext())
                .setData(tipTitle, msg, leftBtn, rightBtn)
                .setClickListener(new TipDialog.TipDialogClickListener() {
                    @Override
                    public void onLeftBtnClick(Button btn) {

                    }

                    @Override
                    public void onRightBtnCLick(Button btn) {
                        onRevertClick();
                    }
                })
                .show();
    }

    /**
     * 绿幕提醒
     *
     * @param uiProperty
     */
    private void showGreenScreenTipDialog(XmagicUIProperty<?> uiProperty) {
        // Only the right button acts, forwarding the stored item to onClickCustomSeg.
        Resources resources = getResources();
        String tipTitle = resources.getString(R.string.te_beauty_panel_view_green_screen_tip_title);
        String msg = resources.getString(R.string.te_beauty_panel_view_green_screen_tip_msg);
        String leftBtn = resources.getString(R.string.te_beauty_panel_view_green_screen_tip_dialog_left_btn);
        String rightBtn = resources.getString(R.string.te_beauty_panel_view_green_screen_tip_dialog_right_btn);
        new TipDialog(getContext()).setData(tipTitle, msg, leftBtn, rightBtn)
                .setClickListener(new TipDialog.TipDialogClickListener() {
                    @Override
                    public void onLeftBtnClick(Button btn) {

                    }

                    @Override
                    public void onRightBtnCLick(Button btn) {
                        if (mPanelViewListener != null) {
                            mPanelViewListener.onClickCustomSeg(uiProperty);
                        }
                    }
                }).show();
    }

    /**
     * 还原按钮点击事件
     */
    private void onRevertClick() {
        // The last beauty is cleared before the provider check, so it is cleared even when no
        // provider is set.
        TEBeautyImpl.setLastBeauty(null);
        if (panelDataProvider == null) {
            return;
        }
        setSeekBarState(null);
        if (mPanelViewListener != null) {
            // The listener first receives the provider's revert list. The tabs are then rebuilt
            // from getNewPanelData rather than getPanelData.
            mPanelViewListener.onRevertTE(panelDataProvider.getRevertData());
        }

        List<XmagicUIProperty<?>> data = panelDataProvider.getNewPanelData(getContext());
        expandViewBackBtn.setVisibility(GONE);
        expandViewTitle.setVisibility(GONE);
        expandViewRadioGroup.setVisibility(View.VISIBLE);
        initRadioGroup(data);
    }

    /**
     * 点击返回按钮的事件处理
     */
    private void onBackClick() {
        // Uses the adapter's first item to stand for the current list. If that item's parent's
        // parent is itself a submenu, the list steps up to the grandfather's children. For
        // example, a list under B, where B sits under submenu A, goes back to A's children. If B's
        // parent is a top-level group, showView returns to the top level.
        XmagicUIProperty<?> grandfatherData = getGrandfatherData(recycleViewAdapter.getFirstItem());
        if (grandfatherData == null) {
            showView();
        } else {
            expandViewTitle.setText(DisplayManager.getDisPlayName(grandfatherData));
            List<XmagicUIProperty<?>> list = XmagicUIProperty.getUIPropertyList(grandfatherData);
            recycleViewAdapter.setProperties(list, true);
        }
    }

    /**
     * 判断item是否需要下载
     *
     * @param uiProperty item
     * @return true 需要下载，否则不需要下载
     */
    private boolean isNeedDownload(XmagicUIProperty<?> uiProperty) {
        // Returns true only when the item has a non-empty resPath and no file exists at that path.
        // BEAUTY and BODY_BEAUTY items never download.
        if (uiProperty == null) {
            return false;
        }
        //美颜无需下载
        if (uiProperty.uiCategory == XmagicUIProperty.UICategory.BEAUTY || uiProperty.uiCategory == XmagicUIProperty.UICategory.BODY_BEAUTY) {
            return false;
        }
        if (uiProperty.property == null) {//没有property，无需下载
            return false;
        }
        if (!TextUtils.isEmpty(uiProperty.property.resPath)) {
            File file = new File(uiProperty.property.resPath);
            return !file.exists();
        }
        return false;
    }

    /**
     * 下载资源
     *
     * @param uiProperty 点击的item
     */
    private void startDownload(XmagicUIProperty<?> uiProperty, OnDownloadListener onDownloadListener) {
        // Without a download model, the code only logs and shows a toast, and the caller's
        // listener is never called.
        MotionDLModel dlModel = uiProperty.dlModel;
        if (dlModel == null) {
            LogUtils.e(TAG, "please check this item : " + uiProperty.toString());
            Toast.makeText(getContext(), "please check if the local resource file exists", Toast.LENGTH_LONG).show();
            return;
        }
        // The loading dialog is shown before the request. The inner listener posts every callback
        // to the main handler, closes the dialog on success or failure, and then forwards to the
        // caller's listener.
        showProgressDialog();
        OnDownloadListener inner = new OnDownloadListener() {
            // Shadows the outer TAG so that each log line names the model being downloaded.
            private final String TAG = "startDownloadResource " + dlModel.getName();

            @Override
            public void onDownloadSuccess(String filePath) {
                LogUtils.d(TAG, "onDownloadSuccess  " + filePath + "   " + Thread.currentThread().getName());
                handler.post(() -> {
                    dismissDialog();
                    if (onDownloadListener != null) {
                        onDownloadListener.onDownloadSuccess(filePath);
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {
                LogUtils.d(TAG, "onDownloading  " + progress + "   " + Thread.currentThread().getName());
                handler.post(() -> {
                    if (mProgressDialog != null) {
                        // Progress appears as percentage text; for example, 35 becomes "35%".
                        mProgressDialog.setMsg(progress + "%");
                    }
                    if (onDownloadListener != null) {
                        onDownloadListener.onDownloading(progress);
                    }

                });
            }

            @Override
            public void onDownloadFailed(int code) {
                LogUtils.d(TAG, "onDownloadFailed  " + code + "   " + Thread.currentThread().getName());
                handler.post(() -> {
                    dismissDialog();
                    Toast.makeText(getContext(), "Download failed", Toast.LENGTH_LONG).show();
                    if (onDownloadListener != null) {
                        onDownloadListener.onDownloadFailed(code);
                    }

                });
            }
        };
        //下载资源
        String category = dlModel.getCategory();
        // The category "lut" goes through the filter download path, and every other category goes
        // through the motion path. getCategory must not return null, or equals throws.
        if (category.equals("lut")) {//如果是滤镜，则走滤镜下载
            ResDownloadUtil.checkOrDownloadLut(getContext(), dlModel, inner);
        } else {
            ResDownloadUtil.checkOrDownloadMotions(getContext(), dlModel, inner);
        }
    }

    private void showProgressDialog() {
        // A new dialog is created only when none exists. Overlapping downloads therefore share one
        // dialog, and the first success or failure closes it for all of them.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog();
            mProgressDialog.createLoadingDialog(getContext());
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }
    }

    private void dismissDialog() {
        // Clearing the field lets the next download create a fresh dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 如果uiProperty有祖父级数据，则返回祖父级数据，否则返回null
     *
     * @param uiProperty 选中的子级
     */
    private XmagicUIProperty<?> getGrandfatherData(XmagicUIProperty<?> uiProperty) {
        // Both the parent and the grandfather must have a non-empty parentId and a child list, or
        // null is returned. This needs a provider to be set.
        if (uiProperty == null) {
            return null;
        }
        XmagicUIProperty<?> father = panelDataProvider.getParent(uiProperty);
        if (father == null || TextUtils.isEmpty(father.parentId) || father.xmagicUIPropertyList == null) {
            return null;
        }
        XmagicUIProperty<?> grandfather = panelDataProvider.getParent(father);
        if (grandfather == null || TextUtils.isEmpty(grandfather.parentId) || grandfather.xmagicUIPropertyList == null) {
            return null;
        }
        return grandfather;

    }

    /**
     * Returns the first item flagged isSelected, or null for a null list, an empty list or a list
     * with no selection.
     */
    private XmagicUIProperty<?> getSelectedUIProperty(List<XmagicUIProperty<?>> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        for (XmagicUIProperty<?> property : list) {
            if (property.isSelected) {
                return property;
            }
        }
        return null;
    }

    /**
     * No-op base class, so the anonymous seek listener overrides only the callbacks it needs.
     */
    private class OnSeekChangeListenerImp implements OnSeekChangeListener {

        @Override
        public void onSeeking(SeekParams seekParams) {

        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

        }
    }


    /**
     * No-op base class used by onItemClick, which overrides only the success callback.
     */
    private class DefaultOnDownloadListenerImp implements OnDownloadListener {

        @Override
        public void onDownloadSuccess(String filePath) {

        }

        @Override
        public void onDownloading(int progress) {

        }

        @Override
        public void onDownloadFailed(int code) {

        }
    }

    /**
     * Outgoing callbacks. onUpdateEffect receives one property for each item change and for each
     * drag step. onRevertTE receives lists for revert, close items and beauty groups.
     * onClickCustomSegPre is called for a custom segmentation item with an empty display name.
     * onClickCustomSeg is called for other custom segmentation items and when the green-screen
     * dialog is confirmed.
     */
    public interface TEPanelViewListener {

        /**
         * 美颜美型，滤镜改变时的回调
         *
         * @param property property
         */
        void onUpdateEffect(XmagicProperty<?> property);

        /**
         * 还原时回调
         */
        void onRevertTE(List<XmagicProperty<?>> propertyList);

        void onClickCustomSegPre(XmagicUIProperty<?> uiProperty);

        /**
         * 自定义分割
         *
         * @param uiProperty
         */
        void onClickCustomSeg(XmagicUIProperty<?> uiProperty);


    }

    /**
     * Null until setClassifyCheck is called.
     */
    private OnClassifyCheck classifyCheck;
    /**
     * Each method is called from onClick when its matching category label is tapped.
     */
    public interface OnClassifyCheck{
        void onMeiyan();
        void onLvJing();
        void onVritualBg();
    }
}
