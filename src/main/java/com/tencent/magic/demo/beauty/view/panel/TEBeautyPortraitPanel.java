/*
 * Portrait counterpart of TEBeautyPanel, inflating the portrait layout around a
 * TEPanelPortraitView. showView creates the virtual-background, beauty and LUT providers by
 * reflection, resolves which providers exclude each other, and displays the provider of the chosen
 * tab. Panel events are passed to a TEBeautyPanelCallback, and the classify callbacks reopen the
 * panel on another tab. notifyRefreshWhenVBg also requires a non-empty provider list.
 * getVirtualBgPanelDataProvider indexes the list directly, so it is used only after showView has
 * filled it.
 */
package com.tencent.magic.demo.beauty.view.panel;

import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.magic.demo.R;
import com.tencent.magic.demo.beauty.TEBeautyMenuResourceMap;
import com.tencent.magic.demo.beauty.TEBeautyResourceType;
import com.tencent.magic.demo.beauty.provider.BeautyGroupProvider;
import com.tencent.magic.demo.beauty.provider.TEPanelDataProvider;
import com.tencent.magic.demo.beauty.provider.VirtualBgPanelDataProvider;
import com.tencent.magic.demo.module.XmagicUIProperty;
import com.tencent.xmagic.XmagicProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TEBeautyPortraitPanel extends FrameLayout implements TEPanelPortraitView.TEPanelViewListener, TEPanelPortraitView.OnClassifyCheck {
    private static final int VIRTUAL_BG = 0;
    private static final int BEAUTY_INDEX = 1;
    private static final int LUT_INDEX = 2;
    /**
     * Selects an entry of panelDataProviders, whose order is virtual background, beauty, LUT when
     * all three are created.
     */
    private int resourceTypeMenuIndex = VIRTUAL_BG;
    private TEPanelPortraitView mPanelView;

    /**
     * Stored custom segmentation items, reapplied to each new virtual-background provider.
     */
    private List<XmagicUIProperty<?>> customData = null;

    private TEBeautyPanelCallback mBeautyPanelCallback;

    private List<TEPanelDataProvider> panelDataProviders = new ArrayList<>();
    private TEPanelDataProvider beautyProvider = null;

    public TEBeautyPortraitPanel(Context context) {
        this(context, null);
    }

    public TEBeautyPortraitPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TEBeautyPortraitPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.te_beauty_panel_view_beauty_portrait_layout, this, true);
        mPanelView = findViewById(R.id.te_panel_view_beauty_panel_view);
        mPanelView.setClassifyCheck(this);
    }

    /**
     * A null type ends the call with the provider list emptied and beautyProvider cleared.
     */
    public void showView(TEBeautyResourceType type) {
        this.beautyProvider = null;
        panelDataProviders.clear();
        if (type == null) {
            return;
        }
        //get panelDataProvider
        List<TEBeautyResourceType> providerResourceType = Arrays.asList(TEBeautyResourceType.VIRTUAL_BG, TEBeautyResourceType.ADVANCED_BEAUTY, TEBeautyResourceType.LUT);
        if (type == TEBeautyResourceType.VIRTUAL_BG) {
            resourceTypeMenuIndex = VIRTUAL_BG;
        }
        if (type == TEBeautyResourceType.BASIC_BEAUTY) {
            providerResourceType.set(BEAUTY_INDEX, type);
            resourceTypeMenuIndex = BEAUTY_INDEX;
        } else if (type == TEBeautyResourceType.GENERAL_BEAUTY) {
            providerResourceType.set(BEAUTY_INDEX, type);
            resourceTypeMenuIndex = BEAUTY_INDEX;
        } else if (type == TEBeautyResourceType.ADVANCED_BEAUTY) {
            resourceTypeMenuIndex = BEAUTY_INDEX;
            providerResourceType.set(BEAUTY_INDEX, type);
        }

        if (type == TEBeautyResourceType.LUT) {
            resourceTypeMenuIndex = LUT_INDEX;
        }

        Map<TEBeautyResourceType, TEPanelDataProvider> providerMap = new ArrayMap<>();
        for (TEBeautyResourceType resourceType : providerResourceType) {
            try {
                // Providers are created from the class name of each resource type. Failures are
                // printed, and the failed provider is left out of the list.
                TEPanelDataProvider provider = (TEPanelDataProvider) Class.forName(resourceType.getClassName()).newInstance();
                panelDataProviders.add(provider);
                providerMap.put(resourceType, provider);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //get mutually exclusive menu item
        for (TEPanelDataProvider provider : panelDataProviders) {
            List<TEBeautyResourceType> resourceTypes = provider.getMutuallyExclusiveProperty();
            if (resourceTypes != null) {
                List<TEPanelDataProvider> newProviderList = new ArrayList<>();
                for (TEBeautyResourceType type1 : resourceTypes) {
                    newProviderList.add(providerMap.get(type1));
                }

                provider.addMutuallyExclusiveProvider(newProviderList);
            }

            // Only ADVANCED_BEAUTY or BASIC_BEAUTY providers become beautyProvider, the last match
            // winning.
            if (provider.getPropertyType() == TEBeautyResourceType.ADVANCED_BEAUTY ||
                    provider.getPropertyType() == TEBeautyResourceType.BASIC_BEAUTY) {
                this.beautyProvider = provider;
            }
        }

        VirtualBgPanelDataProvider v = getVirtualBgPanelDataProvider();
        if (v != null) {
            v.setCustomData(customData);
        }

        showPanelView();
        // Building the beauty data up front lets the panel view track its used properties
        // whichever tab is open.
        if (beautyProvider != null) {
            beautyProvider.getPanelData(getContext());
            mPanelView.putProviderToUsedPropertiesMap(beautyProvider);
        }
    }

    /**
     * Falls back to the active provider when it is a BeautyGroupProvider, and otherwise returns
     * null.
     */
    public List<XmagicProperty<?>> getBeautyUsedProperties() {
        if (beautyProvider != null) {
            return beautyProvider.getUsedProperties();
        } else if (resourceTypeMenuIndex < panelDataProviders.size()
                && panelDataProviders.get(resourceTypeMenuIndex) instanceof BeautyGroupProvider) {
            return panelDataProviders.get(resourceTypeMenuIndex).getUsedProperties();
        }
        return null;
    }

    private void showPanelView() {
        // resourceTypeMenuIndex must point inside panelDataProviders here.
        mPanelView.show(panelDataProviders.get(resourceTypeMenuIndex), this);
        mPanelView.setVisibility(View.VISIBLE);
    }

    public void callCustomSegChecked(XmagicUIProperty<?> uiData) {
        mPanelView.callCustomSegChecked(uiData);
    }

    public void setTeBeautyPanelClickListener(TEBeautyPanelCallback teBeautyPanelCallback) {
        this.mBeautyPanelCallback = teBeautyPanelCallback;
    }

    @Override
    public void onRevertTE(List<XmagicProperty<?>> property) {
        if (mBeautyPanelCallback != null) {
            mBeautyPanelCallback.onRevertTE(property);
        }
    }

    @Override
    public void onUpdateEffect(XmagicProperty<?> updateProperty) {
        if (mBeautyPanelCallback != null) {
            mBeautyPanelCallback.onUpdateEffect(updateProperty);
        }
    }

    @Override
    public void onClickCustomSeg(XmagicUIProperty<?> uiData) {
        if (mBeautyPanelCallback != null) {
            mBeautyPanelCallback.onClickCustomSeg(uiData);
        }
    }

    @Override
    public void onClickCustomSegPre(XmagicUIProperty<?> uiData) {
        if (mBeautyPanelCallback != null) {
            mBeautyPanelCallback.onClickCustomSegPre(uiData);
        }
    }


    @Override
    public void onMeiyan() {
        // Reopens the panel on the resource the menu map gives for this fixed key. The LUT and
        // virtual-background callbacks below follow the same pattern.
        showView(TEBeautyMenuResourceMap.getTeResource(6));
    }

    @Override
    public void onLvJing() {
        showView(TEBeautyMenuResourceMap.getTeResource(12));
    }

    @Override
    public void onVritualBg() {
        showView(TEBeautyMenuResourceMap.getTeResource(4));
    }

    /**
     * The list is stored in every case. Only an open virtual-background tab with providers present
     * gets the new items at once, with its cache cleared so the data is rebuilt.
     */
    public void notifyRefreshWhenVBg(List<XmagicUIProperty<?>> currentAddedItemList) {
        customData = currentAddedItemList;
        if (resourceTypeMenuIndex == VIRTUAL_BG && !panelDataProviders.isEmpty()) {
            VirtualBgPanelDataProvider v = getVirtualBgPanelDataProvider();
            if (v != null) {
                v.setCustomData(currentAddedItemList);
                v.cleanDataCache();
                mPanelView.showView();
            }

        }

    }

    public List<XmagicUIProperty<?>> getCustomData() {
        return customData;
    }

    public VirtualBgPanelDataProvider getVirtualBgPanelDataProvider() {
        // Yields the active provider only when it is the virtual-background provider, and
        // otherwise null.
        if (panelDataProviders.get(resourceTypeMenuIndex) instanceof VirtualBgPanelDataProvider) {
            return (VirtualBgPanelDataProvider) panelDataProviders.get(resourceTypeMenuIndex);
        }
        return null;

    }

}
