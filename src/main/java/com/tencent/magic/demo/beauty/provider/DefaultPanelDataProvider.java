/*
 * Loads a beauty panel's tabs and items from the JSON asset named by getPropertyType and keeps the
 * click state (isSelected, isUsed) on that tree. getPanelData caches the tree in allData,
 * getNewPanelData always rereads it, and cleanDataCache drops it so the next getPanelData reads
 * again. The selection queries (getUsedProperties, getCloseBeautyItems, getMenuIndex) walk
 * allData, so they return empty lists until a load has run. getPropertyType returns null here;
 * without an override, the load fails with an exception that is logged, and the panel comes up
 * empty.
 */
package com.tencent.magic.demo.beauty.provider;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.magic.demo.beauty.TEBeautyResourceType;
import com.tencent.magic.demo.log.LogUtils;
import com.tencent.magic.demo.module.XmagicResParser;
import com.tencent.magic.demo.module.XmagicUIProperty;
import com.tencent.xmagic.XmagicProperty;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the panel providers: reads the panel's JSON asset (TEBeautyResourceType.getAssetsFilePath) into
 * XmagicUIProperty trees and keeps the selection state.
 */
public class DefaultPanelDataProvider implements TEPanelDataProvider {
    private static final String TAG = "DefaultPanelDataProvider";

    /**
     * Builds each XmagicProperty by hand. effValue becomes an XmagicPropertyValues when it is a
     * JSON object, its string form when it is a primitive (e.g. "0.5"), and null when it is
     * absent; id, resPath and effKey become null when missing. A missing or unknown category
     * throws, and the load below catches that, which empties the whole panel.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeHierarchyAdapter(XmagicProperty.class, (JsonDeserializer<XmagicProperty<?>>) (json, type, context) -> {
                JsonObject o = json.getAsJsonObject();
                JsonElement value = o.get("effValue");
                Object effValue = value == null || value.isJsonNull() ? null : value.isJsonObject()
                        ? context.deserialize(value, XmagicProperty.XmagicPropertyValues.class) : value.getAsString();
                return new XmagicProperty<>(XmagicProperty.Category.valueOf(o.get("category").getAsString()),
                        string(o, "id"), string(o, "resPath"), string(o, "effKey"), effValue);
            })
            .create();

    /**
     * Tabs of the loaded tree; null before any load and after cleanDataCache.
     */
    protected List<XmagicUIProperty<?>> allData;
    /**
     * Only stored here and handed back by getMutuallyExclusiveProvider; the list is kept as given.
     */
    private List<TEPanelDataProvider> mutuallyExclusiveProviders;

    @Override
    public TEBeautyResourceType getPropertyType() {
        return null;
    }

    @Override
    public boolean isCompletionResPath() {
        return true;
    }

    @Override
    public List<XmagicUIProperty<?>> getPanelData(Context context) {
        if (allData == null) {
            allData = getNewPanelData(context);
        }
        return allData;
    }

    @Override
    public List<XmagicUIProperty<?>> getNewPanelData(Context context) {
        List<XmagicUIProperty<?>> data = new ArrayList<>();
        // Any failure (missing asset, bad JSON, null resource type) is caught below and leaves
        // data as an empty list, so this method never returns null.
        try (Reader reader = new InputStreamReader(context.getAssets().open(getPropertyType().getAssetsFilePath()), StandardCharsets.UTF_8)) {
            List<XmagicUIProperty<?>> read = GSON.fromJson(reader, new TypeToken<List<XmagicUIProperty<?>>>() {}.getType());
            if (read != null) {
                data = read;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "panel data not read: " + e);
        }
        // Relative paths get the resource root prepended as plain concatenation: "lut/a.png"
        // becomes root + "lut/a.png", with no separator added. Paths starting with "/" are kept.
        if (isCompletionResPath()) {
            completeResPath(data, XmagicResParser.getResPath());
        }
        // Replaces the cache, so a later getPanelData returns this same list and its click state.
        allData = data;
        return allData;
    }

    public void cleanDataCache() {
        allData = null;
    }

    @Override
    public List<XmagicProperty<?>> getBeautyGroupsData(XmagicUIProperty<?> group) {
        List<XmagicProperty<?>> result = new ArrayList<>();
        // Only direct children that carry a property are taken; deeper levels are not walked.
        List<XmagicUIProperty<?>> children = XmagicUIProperty.getUIPropertyList(group);
        if (children != null) {
            for (XmagicUIProperty<?> child : children) {
                if (child != null && child.property != null) {
                    result.add(child.property);
                }
            }
        }
        return result;
    }

    @Override
    public List<XmagicProperty<?>> getUsedProperties() {
        List<XmagicProperty<?>> result = new ArrayList<>();
        // Walks the whole tree depth-first; before a load allData is null and the result is empty.
        collect(allData, result, false);
        return result;
    }

    @Override
    public List<XmagicProperty<?>> getRevertData() {
        // Reverting sends the same properties as switching the panel off: those of the "none"
        // items.
        return getCloseBeautyItems();
    }

    @Override
    public List<XmagicProperty<?>> getCloseBeautyItems() {
        List<XmagicProperty<?>> result = new ArrayList<>();
        collect(allData, result, true);
        return result;
    }

    @Override
    public void addMutuallyExclusiveProvider(List<TEPanelDataProvider> providers) {
        mutuallyExclusiveProviders = providers;
    }

    @Override
    public List<TEPanelDataProvider> getMutuallyExclusiveProvider() {
        return mutuallyExclusiveProviders;
    }

    @Override
    public List<TEBeautyResourceType> getMutuallyExclusiveProperty() {
        // No exclusive types by default; callers get null, not an empty list.
        return null;
    }

    @Override
    public boolean isShowMoreBtn() {
        return true;
    }

    @Override
    public boolean isShowCompareBtn() {
        return true;
    }

    @Override
    public boolean isShowRevertBtn() {
        return true;
    }

    @Override
    public List<Integer> getMenuIndex() {
        // Each tab is looked up among the first tab's items by hrefId, and its first match is its
        // start. Example: items with hrefIds [null, "t2", "t2", "t3"] and tabs t1, t2, t3 give [0,
        // 1, 3]. A tab with no match or a null id gets 0.
        List<Integer> index = new ArrayList<>();
        if (allData == null || allData.isEmpty()) {
            return index;
        }
        List<XmagicUIProperty<?>> items = XmagicUIProperty.getUIPropertyList(allData.get(0));
        for (XmagicUIProperty<?> tab : allData) {
            int start = 0;
            for (int i = 0; items != null && i < items.size(); i++) {
                if (tab.id != null && tab.id.equals(items.get(i).hrefId)) {
                    start = i;
                    break;
                }
            }
            index.add(start);
        }
        return index;
    }

    @Override
    public List<XmagicUIProperty<?>> addClickItem(XmagicUIProperty<?> uiProperty) {
        if (uiProperty == null) {
            return null;
        }
        // Tabs have no parent, so their siblings are the other tabs; any other entry's siblings
        // are its parent's list.
        XmagicUIProperty<?> parent = getParent(uiProperty);
        List<XmagicUIProperty<?>> siblings = parent == null ? allData : parent.xmagicUIPropertyList;
        // Example: in a beauty list with whiten in use, picking smooth leaves whiten in use. In
        // any other category, picking one item clears the previous one.
        boolean additive = uiProperty.uiCategory == XmagicUIProperty.UICategory.BEAUTY
                || uiProperty.uiCategory == XmagicUIProperty.UICategory.BODY_BEAUTY;
        if (siblings != null) {
            for (XmagicUIProperty<?> sibling : siblings) {
                if (sibling == uiProperty) {
                    continue;
                }
                sibling.isSelected = false;
                // Beauty items add up, so only the "none" item stops being used, unless "none" itself is picked; elsewhere one item is used at a time.
                if (!additive || XmagicUIProperty.isBeautyCloseItem(sibling) || XmagicUIProperty.isBeautyCloseItem(uiProperty)) {
                    sibling.isUsed = false;
                }
            }
        }
        uiProperty.isSelected = true;
        // An entry with children opens a submenu: it is selected, its own isUsed is left as it
        // was, and its children are returned for display.
        if (uiProperty.xmagicUIPropertyList != null && !uiProperty.xmagicUIPropertyList.isEmpty()) {
            return uiProperty.xmagicUIPropertyList;
        }
        // A leaf item is marked used and its parent selected as well; a tab without children is
        // only selected.
        if (parent != null) {
            uiProperty.isUsed = true;
            parent.isSelected = true;
        }
        return null;
    }

    @Override
    public XmagicUIProperty<?> getParent(XmagicUIProperty<?> uiProperty) {
        // An empty parentId marks a tab.
        if (uiProperty == null || TextUtils.isEmpty(uiProperty.parentId)) {
            return null;
        }
        return getUIPropertyById(allData, uiProperty.parentId);
    }

    /** Finds the entry with the given id at any depth. */
    protected XmagicUIProperty<?> getUIPropertyById(List<XmagicUIProperty<?>> list, String id) {
        if (list == null || id == null) {
            return null;
        }
        for (XmagicUIProperty<?> item : list) {
            if (item == null) {
                continue;
            }
            // Each item is checked before its children, so when ids repeat, the first match in
            // that pre-order wins.
            if (id.equals(item.id)) {
                return item;
            }
            XmagicUIProperty<?> found = getUIPropertyById(item.xmagicUIPropertyList, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Gathers the properties of the "none" items (closeItems) or of the items in use that are not "none". */
    private void collect(List<XmagicUIProperty<?>> list, List<XmagicProperty<?>> result, boolean closeItems) {
        if (list == null) {
            return;
        }
        for (XmagicUIProperty<?> item : list) {
            if (item == null) {
                continue;
            }
            boolean close = XmagicUIProperty.isBeautyCloseItem(item);
            // A "none" item counts for the close list whatever its isUsed; for the used list, an
            // item must be in use and not "none". Children are walked whether or not their parent
            // matched.
            if (item.property != null && (closeItems ? close : item.isUsed && !close)) {
                result.add(item.property);
            }
            collect(item.xmagicUIPropertyList, result, closeItems);
        }
    }

    private static void completeResPath(List<XmagicUIProperty<?>> list, String root) {
        if (list == null) {
            return;
        }
        for (XmagicUIProperty<?> item : list) {
            // Items with no property or an empty path are skipped, but their children are still
            // walked.
            if (item.property != null && !TextUtils.isEmpty(item.property.resPath) && !item.property.resPath.startsWith("/")) {
                item.property.resPath = root + item.property.resPath;
            }
            completeResPath(item.xmagicUIPropertyList, root);
        }
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        // Missing keys and JSON null both give null.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
