/*
 * A portrait-layout beauty panel that shows one provider's effect menu as a row of radio-button
 * tabs above a horizontal RecyclerView, with a seek bar for the selected effect's strength. show()
 * binds a TEPanelDataProvider and a TEPanelViewListener, then showView() and initRadioGroup()
 * build the tabs and list from the provider's panel data. Item clicks, tab changes and seek-bar
 * drags record the selection through the provider's addClickItem and report effects to the
 * listener through onUpdateEffect or onRevertTE. Effects whose resource file is missing are
 * downloaded first. The seek bar's tag holds the item being adjusted and links setSeekBarState to
 * the seek callbacks.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.tencent.magic.demo.widget.diaolog.TipPortraitDialog;
import com.tencent.xmagic.XmagicProperty;
import com.tencent.xmagic.XmagicProperty.XmagicPropertyValues;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.File;
import java.util.List;
import java.util.Map;

public class TEPanelPortraitView extends FrameLayout
        implements View.OnClickListener, TERecycleViewPortraitAdapter.TERecycleViewItemClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Download callbacks log their thread name and post their work here, so the progress dialog,
     * toasts and the caller's listener run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private static String TAG = "com.tencent.magic.demo.beauty.view.panel.TEPanelPortraitView";

    /**
     * Created once in initExpandViews and reused; every list change goes through setProperties on
     * this one adapter.
     */
    private TERecycleViewPortraitAdapter recycleViewAdapter;
    /**
     * Hidden while a sub-list is open after drilling into a group, and shown again by showView.
     */
    private View contentToolBar1;
    /**
     * Hidden by initRadioGroup when the provider reports a single menu index, so the tab row only
     * appears when there is more than one tab.
     */
    private View contentToolBar2;

    private RadioGroup expandViewRadioGroup;
    private Button expandViewBackBtn;
    private TextView expandViewTitle;
    private LinearLayout expandLayout;
    private Context context;

    /**
     * providers whose used properties have already been handled
     */
    private final Map<TEPanelDataProvider, Boolean> hasUpdateUsedPropertiesMap = new ArrayMap<>();

    /**
     * Null until show() is first called. Most handlers dereference it without a check, so they
     * assume show() has already run.
     */
    private TEPanelDataProvider panelDataProvider;

    private OnClassifyCheck classifyCheck;
    private IndicatorSeekBar indicatorSeekBar;
    private TextView seekBarTxt;
    private TextView tvClassTitle;
    private LinearLayout llProgressContainer;
    private LinearLayout expandViewRevertBtn;

    /**
     * Replaced only when show() receives a different provider. Several paths null-check it before
     * calling.
     */
    private TEPanelViewListener mPanelViewListener;
    private TextView tvMeiyan;
    private TextView tvLvjing;
    private TextView tvVritualbj;
    /**
     * Non-null only while a download's progress dialog is open: showProgressDialog creates it when
     * null and dismissDialog sets it back to null.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Shown only in landscape, as decided at the end of initExpandViews.
     */
    private View llProgressView;
    private ImageView foldedViewCompareBtn;

    public void setClassifyCheck(OnClassifyCheck classifyCheck) {
        this.classifyCheck = classifyCheck;
    }

    public interface OnClassifyCheck {
        void onMeiyan();

        void onLvJing();

        void onVritualBg();
    }

    public interface TEPanelViewListener {
        void onUpdateEffect(XmagicProperty<?> effect);

        void onRevertTE(List<XmagicProperty<?>> effects);

        void onClickCustomSegPre(XmagicUIProperty<?> uiProperty);

        void onClickCustomSeg(XmagicUIProperty<?> uiProperty);
    }

    public TEPanelPortraitView(Context context) {
        this(context, null);
    }

    public TEPanelPortraitView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the layout is inflated and every listener is wired before any
     * setter or show() call.
     */
    public TEPanelPortraitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // attachToRoot is false so inflate returns the inflated LinearLayout itself rather than
        // this FrameLayout; it is then added by hand.
        expandLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.te_beauty_panel_view_expand_portrait_layout, this, false);
        addView(expandLayout);
        initExpandViews();
    }

    private void initExpandViews() {
        tvClassTitle = findViewById(R.id.te_panel_expand_view_seekBar_title);
        indicatorSeekBar = findViewById(R.id.te_panel_expand_view_seekBar);
        llProgressContainer = findViewById(R.id.ll_progress_container);
        // Stays hidden until setSeekBarState finds an item with adjustable values.
        llProgressContainer.setVisibility(GONE);

        llProgressView = findViewById(R.id.ll_progress_view);
        llProgressView.setVisibility(GONE);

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
        RecyclerView expandView = findViewById(R.id.te_panel_view_recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        expandView.setLayoutManager(linearLayoutManager);
        recycleViewAdapter = new TERecycleViewPortraitAdapter(getContext(), linearLayoutManager, this);
        expandView.setAdapter(recycleViewAdapter);
        expandViewRevertBtn = findViewById(R.id.te_panel_expand_view_revert_layout);
        // Extends the empty OnSeekChangeListenerImp so only these two callbacks need overriding;
        // drags write values, and releases refresh the list.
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

        // The orientation is read once at build time and is not checked again later.
        if (ScreenUtils.isLandScape(context)) {
            llProgressView.setVisibility(View.VISIBLE);
        } else {
            llProgressView.setVisibility(GONE);
        }
    }

    /**
     * Rebuilds the tabs from data. data and provider.getMenuIndex() are parallel lists: button i
     * gets listIndex.get(i) as its plain tag, which onCheckedChanged uses as a scroll position.
     * This means listIndex must be at least as long as data, and data must be non-empty, because
     * data.get(0) is read without a check.
     */
    private void initRadioGroup(List<XmagicUIProperty<?>> data) {
        expandViewRadioGroup.removeAllViews();
        List<Integer> listIndex = panelDataProvider.getMenuIndex();
        // One menu entry means no tab row, e.g. a list of one index hides contentToolBar2, while a
        // list of two or more shows it.
        if (listIndex.size() == 1) {
            contentToolBar2.setVisibility(GONE);
        } else {
            contentToolBar2.setVisibility(VISIBLE);
        }
        // LayoutParams here is FrameLayout.LayoutParams, so the group's parent must be a
        // FrameLayout. Four or more tabs are left-aligned so they can overflow to the right, and
        // up to three are centred.
        if (data.size() > 3) {
            ((LayoutParams) expandViewRadioGroup.getLayoutParams()).gravity = Gravity.LEFT;
        } else {
            ((LayoutParams) expandViewRadioGroup.getLayoutParams()).gravity = Gravity.CENTER;
        }
        for (int i = 0; i < data.size(); i++) {
            final XmagicUIProperty<?> materialSubMaterial = data.get(i);
            RadioButton radioButton = new RadioButton(getContext());
            // Three tags per button: the plain tag holds the menu index, the title key holds the
            // display name for the click handler, and the property key holds the item for
            // onCheckedChanged and checkedRadioButtonByUiProperty.
            radioButton.setTag(listIndex.get(i));
            radioButton.setTag(R.id.te_beauty_panel_view_radio_button_title_key, materialSubMaterial.displayName);
            radioButton.setTag(R.id.te_beauty_panel_view_radio_button_key, materialSubMaterial);
            // A generated unique id lets RadioGroup track the checked child and lets
            // onCheckedChanged find it with findViewById.
            radioButton.setId(generateViewId());
            radioButton.setButtonDrawable(null);
            radioButton.setTextSize(16);
            radioButton.setLines(1);
            radioButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.drawable.te_beauty_portrait_color_radiobutton));

            radioButton.setText(DisplayManager.getDisPlayName(materialSubMaterial));

            RadioGroup.LayoutParams ll = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ll.leftMargin = ScreenUtils.dip2px(getContext(), 15);
            RadioButton finalRadioButton = radioButton;

            radioButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares the stored title against three fixed display names and asks the
                    // adapter to jump to the matching item; any other title does nothing here, and
                    // the group's checked-change listener still runs.
                    if (finalRadioButton.getTag(R.id.te_beauty_panel_view_radio_button_title_key).equals("基础美颜")) {
                        XmagicUIProperty xmagicProperty = recycleViewAdapter.getFirstItem();
                        recycleViewAdapter.setRadioButtonClick(xmagicProperty);
                    } else if (finalRadioButton.getTag(R.id.te_beauty_panel_view_radio_button_title_key).equals("微整形")) {
                        XmagicUIProperty xmagicProperty = recycleViewAdapter.getWeiItem();
                        recycleViewAdapter.setRadioButtonClick(xmagicProperty);
                    } else if (finalRadioButton.getTag(R.id.te_beauty_panel_view_radio_button_title_key).equals("画面调整")) {
                        XmagicUIProperty xmagicProperty = recycleViewAdapter.getHuaItem();
                        recycleViewAdapter.setRadioButtonClick(xmagicProperty);
                    }
                }
            });
            expandViewRadioGroup.addView(radioButton, ll);
            // The button is checked only after addView, so the group's listener fires
            // onCheckedChanged, which records the tab and scrolls the list to its index.
            if (materialSubMaterial.isSelected) {
                radioButton.setChecked(true);
                panelDataProvider.addClickItem(materialSubMaterial);
            }
        }

        // The list always shows the children of the first tab, whichever tab was checked above. A
        // first entry without children shows the no-authorisation toast instead.
        XmagicUIProperty<?> first = data.get(0);
        if (first != null && first.xmagicUIPropertyList != null) {
            List<XmagicUIProperty<?>> listUI = XmagicUIProperty.getUIPropertyList(first);
            recycleViewAdapter.setProperties(listUI, true);
            // The seek bar follows the first selected child; with none selected,
            // setSeekBarState(null) hides it.
            XmagicUIProperty selectedUI = getSelectedUIProperty(listUI);
            setSeekBarState(selectedUI);
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.te_beauty_check_noauth_tip), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Records uiProperty as the clicked item, redraws the list and points the seek bar at it. The
     * provider and adapter checks allow a call before show() has bound a provider.
     */
    public void callCustomSegChecked(XmagicUIProperty<?> uiProperty) {
        if (panelDataProvider != null) {
            panelDataProvider.addClickItem(uiProperty);
        }
        if (recycleViewAdapter != null) {
            recycleViewAdapter.notifyDataSetChanged();
        }
        setSeekBarState(uiProperty);
    }

    @Override
    public void onItemClick(XmagicUIProperty<?> uiProperty) {
        if (uiProperty == null) {
            return;
        }
        checkedRadioButtonByUiProperty(uiProperty);
        List<TEPanelDataProvider> mutuallyExclusiveProviders = panelDataProvider.getMutuallyExclusiveProvider();
        if (mutuallyExclusiveProviders != null) {
            for (TEPanelDataProvider provider : mutuallyExclusiveProviders) {
            }
        }
        if (XmagicUIProperty.isBeautyCloseItem(uiProperty)) {
            // The revert list is read before the close item is recorded as clicked. The listener
            // is called only when that list is non-null.
            List<XmagicProperty<?>> revertList = panelDataProvider.getCloseBeautyItems();
            setSeekBarState(uiProperty);
            TEBeautyImpl.setLastBeauty(uiProperty.property);
            panelDataProvider.addClickItem(uiProperty);
            recycleViewAdapter.notifyDataSetChanged();
            if (revertList != null) {
                mPanelViewListener.onRevertTE(revertList);
            }
        } else if (uiProperty.property != null && "video_empty_segmentation".equals(uiProperty.property.id)) {
            if (mPanelViewListener != null) {
                // An empty display name routes to onClickCustomSegPre, and any other name routes
                // to onClickCustomSeg.
                if (uiProperty.displayName.length() == 0) {
                    mPanelViewListener.onClickCustomSegPre(uiProperty);
                } else {
                    mPanelViewListener.onClickCustomSeg(uiProperty);
                }
            }
        } else if (uiProperty.property != null && "video_greenscreen".equals(uiProperty.property.id)) {
            // show green screen tip dialog
            showGreenScreenTipDialog(uiProperty);
        } else {
            // addClickItem returns a child list when the item is a group, and that opens the group
            // in place; a null result means the item is a leaf effect.
            List<XmagicUIProperty<?>> listData = panelDataProvider.addClickItem(uiProperty);
            if (listData != null) {
                // Cleared first so the seek bar stays hidden when no child in the new list is
                // selected.
                setSeekBarState(null);
                expandViewBackBtn.setVisibility(VISIBLE);
                contentToolBar1.setVisibility(GONE);
                expandViewTitle.setText(DisplayManager.getDisPlayName(uiProperty));
                expandViewTitle.setVisibility(VISIBLE);
                // INVISIBLE rather than GONE keeps the tab row's space in the layout while the
                // back button and title take over.
                expandViewRadioGroup.setVisibility(INVISIBLE);
                recycleViewAdapter.setProperties(listData, true);
                for (int i = 0; i < listData.size(); i++) {
                    XmagicUIProperty xmagicUIProperty = listData.get(i);
                    if (xmagicUIProperty.isSelected) {
                        setSeekBarState(listData.get(i));
                        break;
                    }
                }
            } else {
                // A leaf whose resource file is missing is applied only in the download success
                // callback. On failure only the wrapper's toast appears, because the default
                // listener's other callbacks are empty.
                if (isNeedDownload(uiProperty)) {
                    startDownload(uiProperty, new DefaultOnDownloadListenerImp() {
                        @Override
                        public void onDownloadSuccess(String zipPath) {
                            recycleViewAdapter.notifyDataSetChanged();
                            setSeekBarState(uiProperty);
                            if (mPanelViewListener != null) {
                                mPanelViewListener.onUpdateEffect(uiProperty.property);
                            }
                        }
                    });
                } else {
                    recycleViewAdapter.notifyDataSetChanged();
                    // Copies the value already applied for the same effKey into this item, so the
                    // seek bar and the listener see the current strength. For example, a map entry
                    // at 60 overrides the item's own stored value.
                    Map<String, XmagicProperty<?>> map = TEBeautyImpl.getCurrentMaps();
                    if (uiProperty.property != null && uiProperty.property.effValue instanceof XmagicPropertyValues) {
                        if (map.size() > 0) {
                            XmagicProperty<?> currentProperty = map.get(uiProperty.property.effKey);
                            if (currentProperty != null) {
                                XmagicPropertyValues xmagicPropertyValues = (XmagicPropertyValues) currentProperty.effValue;
                                XmagicPropertyValues tempValues = (XmagicPropertyValues) uiProperty.property.effValue;
                                tempValues.setCurrentDisplayValue(xmagicPropertyValues.getCurrentDisplayValue());
                            }
                        }
                    }
                    setSeekBarState(uiProperty);

                    // The list and seek bar are already updated, so without a listener there is
                    // nothing left to report.
                    if (mPanelViewListener == null) {
                        return;
                    }

                    // A beauty group is sent as a whole set through onRevertTE using the
                    // provider's group data; every other leaf is sent alone through
                    // onUpdateEffect.
                    if (uiProperty.uiCategory == XmagicUIProperty.UICategory.BEAUTY_GROUP) {
                        mPanelViewListener.onRevertTE(panelDataProvider.getBeautyGroupsData(uiProperty));
                    } else {
                        mPanelViewListener.onUpdateEffect(uiProperty.property);
                    }
                }
            }
        }
    }

    /**
     * An item's hrefId names the id of the tab it belongs to. The matching tab is checked with the
     * group listener detached, so onCheckedChanged does not scroll the list away from the tapped
     * item. Because that listener is skipped, the tab is recorded with addClickItem by hand.
     */
    private void checkedRadioButtonByUiProperty(XmagicUIProperty<?> uiProperty) {
        if (uiProperty == null || TextUtils.isEmpty(uiProperty.hrefId)) {
            return;
        }
        // update the checked state of the RadioButton synchronously
        for (int i = 0; i < expandViewRadioGroup.getChildCount(); i++) {
            RadioButton child = (RadioButton) expandViewRadioGroup.getChildAt(i);
            if (child != null) {
                XmagicUIProperty<?> checkedUIProperty = (XmagicUIProperty<?>) child.getTag(R.id.te_beauty_panel_view_radio_button_key);
                if (checkedUIProperty != null && uiProperty.hrefId.equals(checkedUIProperty.id)) {
                    if (!child.isChecked()) {
                        // stop listen
                        expandViewRadioGroup.setOnCheckedChangeListener(null);
                        child.setChecked(true);
                        // start listen
                        expandViewRadioGroup.setOnCheckedChangeListener(this);
                        // save
                        panelDataProvider.addClickItem(checkedUIProperty);
                    }
                }
            }
        }
    }

    /**
     * Only items carrying XmagicPropertyValues get a visible seek bar. Display min, max and
     * current are cast to int, so a range of 0.0 to 100.0 with a current value of 45.7 shows 0 to
     * 100 at 45. The tag set here is what the seek callbacks act on, and a null tag disables them.
     */
    private void setSeekBarState(XmagicUIProperty<?> uiProperty) {
        if (uiProperty != null && uiProperty.property != null && uiProperty.property.effValue instanceof XmagicPropertyValues) {
            XmagicPropertyValues effValue = (XmagicPropertyValues) uiProperty.property.effValue;
            indicatorSeekBar.setMin((int) effValue.displayMinValue);
            indicatorSeekBar.setMax((int) effValue.displayMaxValue);
            indicatorSeekBar.setProgress((int) effValue.getCurrentDisplayValue());
            indicatorSeekBar.setTag(uiProperty);
            seekBarTxt.setText(String.valueOf((int) effValue.getCurrentDisplayValue()));
            tvClassTitle.setText(uiProperty.displayName);
            llProgressContainer.setVisibility(VISIBLE);

        } else {
            indicatorSeekBar.setTag(null);
            // INVISIBLE keeps the container's height so the panel does not jump when the bar hides
            // and reappears.
            llProgressContainer.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Returns null when the group is cleared (checkedId -1), so the null guard below covers
        // that case.
        RadioButton radioButton = group.findViewById(checkedId);
        if (radioButton == null) {
            return;
        }
        XmagicUIProperty<?> xmagicUIProperty = (XmagicUIProperty<?>) radioButton.getTag(R.id.te_beauty_panel_view_radio_button_key);
        panelDataProvider.addClickItem(xmagicUIProperty);
        // The plain tag is the menu index set in initRadioGroup; the list scrolls so that tab's
        // items come into view.
        int index = (int) radioButton.getTag();
        recycleViewAdapter.scrollToPosition(index);
    }

    /**
     * Programmatic setProgress calls from setSeekBarState are ignored, so only user drags write a
     * value.
     */
    private void onSeekBarSeeking(SeekParams seekParams) {
        if (!seekParams.fromUser) {
            return;
        }

        if (!(indicatorSeekBar.getTag() instanceof XmagicUIProperty)) {
            return;
        }

        XmagicUIProperty<?> uiProperty = (XmagicUIProperty<?>) indicatorSeekBar.getTag();
        if (uiProperty == null || uiProperty.property == null || uiProperty.property.effValue == null) {
            return;
        }

        // The cast holds because only setSeekBarState sets the tag, and only after an instanceof
        // check. The value is written into the property in place, and each drag step is sent to
        // the listener.
        XmagicPropertyValues effValue = (XmagicPropertyValues) uiProperty.property.effValue;
        effValue.setCurrentDisplayValue(seekParams.progress);
        seekBarTxt.setText(String.valueOf(seekParams.progress));
        if (mPanelViewListener != null) {
            mPanelViewListener.onUpdateEffect(uiProperty.property);
        }
    }

    /**
     * On release, only BEAUTY-category items refresh the adapter, so their list entries can redraw
     * after the drag ends.
     */
    private void onSeekBarStopTrackingTouch() {
        if (!(indicatorSeekBar.getTag() instanceof XmagicUIProperty)) {
            return;
        }

        XmagicUIProperty<?> xmagicUIProperty = (XmagicUIProperty<?>) indicatorSeekBar.getTag();
        if (xmagicUIProperty == null || xmagicUIProperty.uiCategory != XmagicUIProperty.UICategory.BEAUTY
                || xmagicUIProperty.property == null || xmagicUIProperty.property.effValue == null) {
            return;
        }

        recycleViewAdapter.notifyItemChanged();
    }

    /**
     * Nothing happens when the same provider is passed again, so the tabs are not rebuilt and the
     * listener is not replaced.
     */
    public void show(TEPanelDataProvider provider, TEPanelViewListener panelViewListener) {
        if (panelDataProvider == null || panelDataProvider != provider) {
            panelDataProvider = provider;
            mPanelViewListener = panelViewListener;
            // The listener is assigned before this so putProviderToUsedPropertiesMap below can see
            // it.
            showView();

            // update used Properties map
            putProviderToUsedPropertiesMap(provider);

            // The category text views mirror the provider type. The revert button is shown for
            // types other than LUT and VIRTUAL_BG.
            expandViewRevertBtn.setVisibility(panelDataProvider.isShowRevertBtn() ? View.VISIBLE : View.GONE);
            if (panelDataProvider.getPropertyType() == TEBeautyResourceType.LUT) {
                tvVritualbj.setSelected(false);
                tvLvjing.setSelected(true);
                tvMeiyan.setSelected(false);
                expandViewRevertBtn.setVisibility(GONE);
            } else if (panelDataProvider.getPropertyType() == TEBeautyResourceType.VIRTUAL_BG) {
                tvVritualbj.setSelected(true);
                tvLvjing.setSelected(false);
                tvMeiyan.setSelected(false);
                expandViewRevertBtn.setVisibility(GONE);
            } else {
                tvVritualbj.setSelected(false);
                tvLvjing.setSelected(false);
                tvMeiyan.setSelected(true);
                expandViewRevertBtn.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * get returns null only for a provider not seen before, so each provider is marked once for
     * the life of this view; the map is never cleared.
     */
    public void putProviderToUsedPropertiesMap(TEPanelDataProvider provider) {
        if (hasUpdateUsedPropertiesMap.get(provider) == null) {
            hasUpdateUsedPropertiesMap.put(provider, true);
            List<XmagicProperty<?>> usedPropModels = provider.getUsedProperties();
            if (mPanelViewListener != null && usedPropModels != null && usedPropModels.size() > 0) {
                for (XmagicProperty<?> propertyModel : usedPropModels) {
                }
            }
        }
    }

    /**
     * Resets the panel to its top level, with tabs visible and the back button and title hidden,
     * then rebuilds the tabs from getPanelData.
     */
    public void showView() {
        if (panelDataProvider == null) {
            LogUtils.e(TAG, "the tePanelDataInf is null");
            return;
        }
        expandLayout.setVisibility(VISIBLE);
        expandViewBackBtn.setVisibility(GONE);
        contentToolBar1.setVisibility(VISIBLE);
        expandViewTitle.setVisibility(GONE);
        expandViewRadioGroup.setVisibility(VISIBLE);
        List<XmagicUIProperty<?>> listIcon = panelDataProvider.getPanelData(getContext());
        initRadioGroup(listIcon);
    }

    /**
     * Dispatches by view id. The three category text views only delegate to classifyCheck and set
     * the revert button, and they do nothing when classifyCheck is unset.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.te_panel_expand_view_revert_layout) {
            // reset
            showRevertDialog();

        } else if (id == R.id.te_panel_expand_view_back_btn) {
            // back
            onBackClick();

        } else if (id == R.id.tv_meiyan_meiyan) {
            //美颜
            if (classifyCheck != null) {
                classifyCheck.onMeiyan();
                expandViewRevertBtn.setVisibility(VISIBLE);
            }

        } else if (id == R.id.tv_meiyan_lvjing) {
            //滤镜
            if (classifyCheck != null) {
                classifyCheck.onLvJing();
                expandViewRevertBtn.setVisibility(GONE);
            }
        } else if (id == R.id.tv_meiyan_vritualbg) {
            //虚拟背景
            if (classifyCheck != null) {
                classifyCheck.onVritualBg();
                expandViewRevertBtn.setVisibility(GONE);
            }
        }
    }

    /**
     * Only the right button starts onRevertClick; the left button's handler does nothing here.
     */
    private void showRevertDialog() {
        Resources resources = getResources();
        String title = resources.getString(R.string.te_beauty_panel_view_revert_tip_title);
        String msg = resources.getString(R.string.te_beauty_panel_view_revert_tip_msg);
        String leftString = resources.getString(R.string.te_beauty_panel_view_revert_tip_dialog_left_btn);
        String rightString = resources.getString(R.string.te_beauty_panel_view_revert_tip_dialog_right_btn);
        new TipPortraitDialog(getContext())
                .setData(title, msg, leftString, rightString)
                .setClickListener(new TipPortraitDialog.TipDialogClickListener() {
                    @Override
                    public void onRightBtnCLick(Button button) {
                        onRevertClick();
                    }

                    @Override
                    public void onLeftBtnClick(Button button) {

                    }
                })
                .show();
    }

    /**
     * Confirming with the right button passes the green-screen item to onClickCustomSeg; the left
     * button's handler does nothing here.
     */
    private void showGreenScreenTipDialog(XmagicUIProperty<?> uiProperty) {
        Resources resources = getResources();
        String title = resources.getString(R.string.te_beauty_panel_view_green_screen_tip_title);
        String msg = resources.getString(R.string.te_beauty_panel_view_green_screen_tip_msg);
        String leftString = resources.getString(R.string.te_beauty_panel_view_green_screen_tip_dialog_left_btn);
        String rightString = resources.getString(R.string.te_beauty_panel_view_green_screen_tip_dialog_right_btn);
        new TipPortraitDialog(getContext())
                .setData(title, msg, leftString, rightString)
                .setClickListener(new TipPortraitDialog.TipDialogClickListener() {
                    @Override
                    public void onRightBtnCLick(Button button) {
                        if (mPanelViewListener != null) {
                            mPanelViewListener.onClickCustomSeg(uiProperty);
                        }
                    }

                    @Override
                    public void onLeftBtnClick(Button button) {

                    }
                })
                .show();
    }

    /**
     * Clears the last beauty in TEBeautyImpl, hides the seek bar and sends the provider's revert
     * data. It then rebuilds the tabs from getNewPanelData rather than getPanelData.
     */
    private void onRevertClick() {
        TEBeautyImpl.setLastBeauty(null);
        if (panelDataProvider != null) {
            setSeekBarState(null);
            if (mPanelViewListener != null) {
                mPanelViewListener.onRevertTE(panelDataProvider.getRevertData());
            }
            List<XmagicUIProperty<?>> listIcon = panelDataProvider.getNewPanelData(getContext());
            expandViewBackBtn.setVisibility(GONE);
            expandViewTitle.setVisibility(GONE);
            expandViewRadioGroup.setVisibility(VISIBLE);
            initRadioGroup(listIcon);
        }
    }

    /**
     * Goes up one level using the list's first item. For example, if the list shows children of B
     * and B's parent is A, the list switches to A's children, which are B and its siblings, and
     * the title becomes A. Without a valid grandparent the panel returns to the top level through
     * showView.
     */
    private void onBackClick() {
        XmagicUIProperty<?> firstItem = recycleViewAdapter.getFirstItem();
        XmagicUIProperty<?> grandfatherUIProperty = getGrandfatherData(firstItem);
        if (grandfatherUIProperty == null) {
            showView();
        } else {
            expandViewTitle.setText(DisplayManager.getDisPlayName(grandfatherUIProperty));
            List<XmagicUIProperty<?>> listUI = XmagicUIProperty.getUIPropertyList(grandfatherUIProperty);
            recycleViewAdapter.setProperties(listUI, true);
        }
    }

    /**
     * Returns true only for an item that is not BEAUTY or BODY_BEAUTY, has a property, and has a
     * non-empty resPath with no file at that path. An empty or null resPath never triggers a
     * download.
     */
    private boolean isNeedDownload(XmagicUIProperty<?> uiProperty) {
        if (uiProperty == null) {
            return false;
        }
        if (uiProperty.uiCategory == XmagicUIProperty.UICategory.BEAUTY) {
            return false;
        }
        if (uiProperty.uiCategory == XmagicUIProperty.UICategory.BODY_BEAUTY) {
            return false;
        }
        if (uiProperty.property == null) {
            return false;
        }
        if (!TextUtils.isEmpty(uiProperty.property.resPath)) {
            File file = new File(uiProperty.property.resPath);
            return !file.exists();
        }

        return false;
    }

    /**
     * Without a dlModel it logs and shows a toast, and never calls downloadListener. Otherwise it
     * opens the progress dialog and wraps the caller's listener so every callback is posted to the
     * main thread.
     */
    private void startDownload(XmagicUIProperty<?> uiProperty, final OnDownloadListener downloadListener) {
        final MotionDLModel dlModel = uiProperty.dlModel;
        if (dlModel == null) {
            LogUtils.e(TAG, "please check this item : " + uiProperty.toString());
            Toast.makeText(getContext(), "please check if the local resource file exists", Toast.LENGTH_LONG).show();
            return;
        }
        showProgressDialog();
        OnDownloadListener downloadListenerTemp = new OnDownloadListener() {
            // A per-download tag that shadows the class TAG, so log lines name the resource being
            // downloaded.
            private final String TAG = "startDownloadResource " + dlModel.getName();

            @Override
            public void onDownloadSuccess(String zipPath) {
                LogUtils.d(TAG, "onDownloadSuccess  " + zipPath + "   " + Thread.currentThread().getName());
                handler.post(() -> {
                    dismissDialog();
                    if (downloadListener != null) {
                        downloadListener.onDownloadSuccess(zipPath);
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {
                LogUtils.d(TAG, "onDownloading  " + progress + "   " + Thread.currentThread().getName());
                handler.post(() -> {
                    if (mProgressDialog != null) {
                        // The dialog text is the raw progress with a percent sign, e.g. 42 becomes
                        // "42%".
                        mProgressDialog.setMsg(progress + "%");
                    }
                    if (downloadListener != null) {
                        downloadListener.onDownloading(progress);
                    }
                });
            }

            @Override
            public void onDownloadFailed(int status) {
                LogUtils.d(TAG, "onDownloadFailed  " + status + "   " + Thread.currentThread().getName());
                handler.post(() -> {
                    dismissDialog();
                    Toast.makeText(getContext(), "Download failed", Toast.LENGTH_LONG).show();
                    if (downloadListener != null) {
                        downloadListener.onDownloadFailed(status);
                    }
                });
            }
        };
        // A category of "lut" goes to the LUT downloader, and any other category goes to the
        // motion downloader.
        if (dlModel.getCategory().equals("lut")) {
            ResDownloadUtil.checkOrDownloadLut(getContext(), dlModel, downloadListenerTemp);
        } else {
            ResDownloadUtil.checkOrDownloadMotions(getContext(), dlModel, downloadListenerTemp);
        }
    }

    /**
     * Creates and shows a dialog only when none is open, so a second download started meanwhile
     * reuses the open dialog.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog();
            mProgressDialog.createLoadingDialog(getContext());
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }
    }

    private void dismissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Cleared so the next download creates a fresh dialog.
            mProgressDialog = null;
        }
    }

    /**
     * Walks two levels up through the provider's getParent. Each level must have a non-empty
     * parentId and a child list, otherwise null is returned and the caller treats it as top level.
     */
    private XmagicUIProperty<?> getGrandfatherData(XmagicUIProperty<?> firstUiProperty) {
        if (firstUiProperty == null) {
            return null;
        }
        XmagicUIProperty<?> parentOfFirstUiProperty = panelDataProvider.getParent(firstUiProperty);
        if (parentOfFirstUiProperty == null
                || TextUtils.isEmpty(parentOfFirstUiProperty.parentId)
                || parentOfFirstUiProperty.xmagicUIPropertyList == null) {
            return null;
        }
        XmagicUIProperty<?> grandfatherZeroUIProperty = panelDataProvider.getParent(parentOfFirstUiProperty);
        if (grandfatherZeroUIProperty == null
                || TextUtils.isEmpty(grandfatherZeroUIProperty.parentId)
                || grandfatherZeroUIProperty.xmagicUIPropertyList == null) {
            return null;
        }
        return grandfatherZeroUIProperty;
    }

    /**
     * Returns the first item flagged isSelected, or null for a null list, an empty list, or a list
     * with no selected item.
     */
    private XmagicUIProperty getSelectedUIProperty(List<XmagicUIProperty<?>> parents) {
        if (parents == null || parents.size() == 0) {
            return null;
        }
        XmagicUIProperty selected = null;
        for (XmagicUIProperty<?> parent : parents) {
            if (parent.isSelected) {
                selected = parent;
                break;
            }
        }
        return selected;
    }

    /**
     * No-op download listener so callers override only the callbacks they need.
     */
    private class DefaultOnDownloadListenerImp implements OnDownloadListener {

        @Override
        public void onDownloadSuccess(String zipPath) {

        }

        @Override
        public void onDownloading(int progress) {

        }

        @Override
        public void onDownloadFailed(int status) {

        }
    }

    /**
     * No-op seek listener so initExpandViews overrides only onSeeking and onStopTrackingTouch.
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
}
