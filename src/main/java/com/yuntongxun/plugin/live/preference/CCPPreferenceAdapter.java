/*
 * Turns a preference XML resource into a flat, ordered list of row objects and serves them to a
 * list view. Inflation walks the XML and builds each row by reflection, then appends it through
 * the same insert path that code uses. That insert path applies the shared change listener and
 * restores stored checkbox state. Key lookups scan the list linearly, and every change to the list
 * calls notifyDataSetChanged.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The list behind a CCPPreference screen: rows inflated from a preference XML (each element names a
 * Preference class, simple names in this package), looked up by key, added and removed by code.
 */
public class CCPPreferenceAdapter extends BaseAdapter implements IPreferenceScreen {

    private static final String TAG = "CCPPreferenceAdapter";

    private final Context mContext;
    private final SharedPreferences mSharedPreferences;
    private final List<Preference> mPreferences = new ArrayList<>();
    /**
     * Kept so that rows added after setOnPreferenceChangeListener also receive it in
     * addItemFromInflater.
     */
    private Preference.OnPreferenceChangeListener mChangeListener;

    public CCPPreferenceAdapter(Context context, SharedPreferences sharedPreferences) {
        mContext = context;
        mSharedPreferences = sharedPreferences;
    }

    public void setOnPreferenceChangeListener(Preference.OnPreferenceChangeListener listener) {
        mChangeListener = listener;
        for (Preference preference : mPreferences) {
            preference.setOnPreferenceChangeListener(listener);
        }
    }

    @Override
    public void addPreferencesFromResource(int preferencesResId) {
        try (XmlResourceParser parser = mContext.getResources().getXml(preferencesResId)) {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            // Depth counts open elements. The root (depth 1) is skipped, and every element nested
            // below it, at any level, becomes its own row in the one flat list.
            int depth = 0;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    depth++;
                    if (depth > 1) {
                        // A child and its parent element both become rows, in document order; the
                        // nesting is not kept.
                        Preference preference = create(parser.getName(), attrs);
                        if (preference != null) {
                            addItemFromInflater(preference);
                        }
                    }
                } else if (type == XmlPullParser.END_TAG) {
                    depth--;
                }
            }
        } catch (Exception e) {
            LogUtil.printErrStackTrace(TAG, e, "inflate preferences failed");
        }
        // Runs even when inflation failed, so the view shows whatever rows were added.
        notifyDataSetChanged();
    }

    private Preference create(String name, AttributeSet attrs) throws Exception {
        // A name with a dot is used as a full class name; a bare name such as
        // PreferenceSmallCategory resolves in the package of Preference.
        String className = name.contains(".") ? name : Preference.class.getPackage().getName() + "." + name;
        Class<?> type = Class.forName(className);
        // the full constructor where a row has one: some rows set their layout only there
        try {
            // The three-argument constructor is tried first. The two-argument one is used only
            // when that constructor does not exist; any other constructor failure propagates to
            // the caller's catch.
            return (Preference) type.getConstructor(Context.class, AttributeSet.class, int.class).newInstance(mContext, attrs, 0);
        } catch (NoSuchMethodException e) {
            return (Preference) type.getConstructor(Context.class, AttributeSet.class).newInstance(mContext, attrs);
        }
    }

    @Override
    public Preference getBasePreference(String prefKey) {
        int index = indexOf(prefKey);
        return index < 0 ? null : mPreferences.get(index);
    }

    @Override
    public int indexOfPrefKeyIndexInLinked(String prefKey) {
        return indexOf(prefKey);
    }

    @Override
    public int indexOf(String prefKey) {
        if (prefKey == null) {
            return -1;
        }
        for (int i = 0; i < mPreferences.size(); i++) {
            // Returns the first match, so with duplicate keys the later rows cannot be found by
            // key.
            if (prefKey.equals(mPreferences.get(i).getKey())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean removePreference(Preference preference) {
        // A missing row, or a null from a lookup of an unknown key, leaves the list unchanged and
        // skips the refresh.
        boolean removed = mPreferences.remove(preference);
        if (removed) {
            notifyDataSetChanged();
        }
        return removed;
    }

    @Override
    public boolean removePreference(String prefKey) {
        return removePreference(getBasePreference(prefKey));
    }

    @Override
    public void removeAll() {
        mPreferences.clear();
        notifyDataSetChanged();
    }

    @Override
    public void addItemFromInflater(Preference preference) {
        addItemFromInflater(preference, mPreferences.size());
    }

    @Override
    public void addItemFromInflater(Preference preference, int position) {
        if (preference == null) {
            return;
        }
        if (mChangeListener != null) {
            preference.setOnPreferenceChangeListener(mChangeListener);
        }
        // A stored value overrides the checkbox only when the row is persistent, has a key and
        // that key is present in the preferences; otherwise the row keeps its own state.
        if (preference instanceof CheckBoxPreference && preference.isPersistent() && preference.getKey() != null
                && mSharedPreferences.contains(preference.getKey())) {
            ((CheckBoxPreference) preference).setChecked(mSharedPreferences.getBoolean(preference.getKey(), false));
        }
        // Out-of-range positions append. For example, with 3 rows, both position 7 and position -1
        // insert at index 3.
        int index = position < 0 || position > mPreferences.size() ? mPreferences.size() : position;
        mPreferences.add(index, preference);
        notifyDataSetChanged();
    }

    /** Rows are kept in one flat list, so a group has nothing further to sync. */
    @Override
    public void syncPreferenceGroup(String prefKey, boolean recursion) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPreferences.size();
    }

    @Override
    public Preference getItem(int position) {
        return mPreferences.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Only one view type is reported because convertView is never reused in getView.
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row builds its own view: the rows have different layouts.
        return mPreferences.get(position).getView(null, parent);
    }
}
