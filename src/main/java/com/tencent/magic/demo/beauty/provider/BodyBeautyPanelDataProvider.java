/*
 * Supplies the body beauty panel with the beauty provider's revert and close logic, but opts out
 * of mutual exclusion. It adds no exclusive providers and returns null for both exclusion lists,
 * and the completion and more-button flags return false.
 */
package com.tencent.magic.demo.beauty.provider;

import com.tencent.magic.demo.beauty.TEBeautyResourceType;

import java.util.List;

//美体
public class BodyBeautyPanelDataProvider extends BeautyPanelDataProvider{

    @Override
    public TEBeautyResourceType getPropertyType() {
        return TEBeautyResourceType.BODY_BEAUTY;
    }

    @Override
    public void addMutuallyExclusiveProvider(List<TEPanelDataProvider> providers) {

    }

    @Override
    public List<TEBeautyResourceType> getMutuallyExclusiveProperty() {
        // Returns null rather than an empty list, so callers must check for null before iterating.
        return null;
    }

    @Override
    public List<TEPanelDataProvider> getMutuallyExclusiveProvider() {
        return null;
    }

    @Override
    public boolean isCompletionResPath() {
        return false;
    }

    @Override
    public boolean isShowMoreBtn() {
        return false;
    }
}
