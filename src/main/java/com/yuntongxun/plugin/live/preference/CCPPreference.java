/*
 * Runs an activity that shows a list of preference rows from a CCPPreferenceAdapter, backed by the
 * app's private shared preferences file. onCreate opens the preferences, builds the adapter and
 * attaches any header. It then loads the subclass's XML resource and wires list clicks. Checkbox
 * changes are saved through the change listener. Dialog and edit rows open their dialogs on click
 * and save their value as a string when they report a change. Other rows, and saved checkboxes,
 * are passed to the subclass through onPreferenceClick.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.live.R;

public abstract class CCPPreference extends RongXinCompatActivity {

    /**
     * Created in onCreate; it is both the list adapter and the IPreferenceScreen given to
     * subclasses.
     */
    private CCPPreferenceAdapter mPreferenceAdapter;

    private SharedPreferences mSharedPreferences;

    private ListView mListView;
    
    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }
    
    /**
     * Hook called once from onCreate with the opened preferences; override it to supply a custom
     * adapter.
     */
    public CCPPreferenceAdapter createPreferenceAdapter(SharedPreferences sharedPreferences) {
        return new CCPPreferenceAdapter(this, sharedPreferences);
    }

    /**
     * Descreption： 更新preferenace界面item的视图
     */
    private final Preference.OnPreferenceChangeListener changeListener = new Preference.OnPreferenceChangeListener() {

        // Saves only persistent CheckBoxPreference rows: it writes the boolean under the row's
        // key, notifies the subclass and returns true. Every other case returns false and leaves
        // saving to the subclass.
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {

            if (preference.isEnabled() && preference.isSelectable()) {
            }
            if (preference instanceof CheckBoxPreference) {
                CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
                checkBoxPreference.setChecked(checkBoxPreference.isChecked());
                if (checkBoxPreference.isPersistent()) {
                    mSharedPreferences.edit()
                            .putBoolean(checkBoxPreference.getKey(), checkBoxPreference.isChecked()).commit();
                    onPreferenceClick(mPreferenceAdapter, checkBoxPreference);
                    return true;

                }
            }
            //有需要持久化的，自己实现持久化
            return false;
        }

    };

    /**
     * Returns null until onCreate has built the adapter.
     */
    public IPreferenceScreen getIPreferenceScreen() {
        return mPreferenceAdapter;
    }

    public final ListView getListView() {
        return mListView;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    /**
     * The file name is the package name plus "_preferences", so package a.b opens a.b_preferences.
     * An inflated header id takes precedence over getHeaderView. Headers are added before
     * setAdapter, and the change listener is set before the XML is loaded so that loaded rows get
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPreferences = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
        mPreferenceAdapter = createPreferenceAdapter(mSharedPreferences);
        mListView = (ListView) findViewById(android.R.id.list);
        int headerId = getHeaderViewId();
        View headerView = getHeaderView();
        if (headerId != -1) {
            View v = getLayoutInflater().inflate(headerId, null);
            mListView.addHeaderView(v);
        } else if (headerView != null) {
            if (headerView.getLayoutParams() != null) {
                ViewGroup.LayoutParams params = headerView.getLayoutParams();
                // ListView needs AbsListView.LayoutParams on its children, so the existing params
                // are copied into that type; a header without params is logged and skipped.
                headerView.setLayoutParams(new AbsListView.LayoutParams(params));
                mListView.addHeaderView(headerView);
            } else {
                LogUtil.e(LogUtil.getLogUtilsTag(getClass()), "Notice!!! header.getLayoutParams() is null!!!\n");
            }
        }

        mPreferenceAdapter.setOnPreferenceChangeListener(changeListener);
        int resId = getPreferencesFromResourceId();
        if (resId != -1) {
            mPreferenceAdapter.addPreferencesFromResource(resId);
        }

        mListView.setAdapter(mPreferenceAdapter);
        mListView.setOnItemClickListener(mItemClickListener);
        mListView.setOnItemLongClickListener(mItemLongClickListener);
    }

    /**
     * The position counts header views, because it goes straight to the ListView.
     */
    public void setSelection(int position) {
        mListView.setSelection(position);
    }
    
    /**
     * Refreshes rows on every resume by default so values changed elsewhere are shown again;
     * subclasses can turn this off through isNotifyOnChange.
     */
    @Override
    protected void onResume() {
        if (isNotifyOnChange()) {
            mPreferenceAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }
    
    /**
     * Descreption：处理item点击，弹出对应的对话框并持久化结果
     */
    private final AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        // Items come from the list's own adapter, which, when headers exist, is the
        // header-wrapping adapter. A header row added without data gives null and is ignored, as
        // are rows with no key, disabled rows and rows that cannot be selected. Checkboxes return
        // early because the change listener handles them.
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                int position, long id) {
            final Preference preference = (Preference) adapterView.getAdapter().getItem(position);
            if (preference == null || preference.getKey() == null || !preference.isEnabled()
                    || !preference.isSelectable())
                return;

            if (preference instanceof CheckBoxPreference) {
                return;
            } else if (preference instanceof DialogPreference) {
                final DialogPreference sp = (DialogPreference) preference;
                sp.showDialog();
                // The save listener is attached after the dialog is shown; when notified it writes
                // the value's toString under the row key and refreshes the list.
                sp.setOnNotifyDataChangedListener(new Preference.OnNotifyDataChangedListener() {

                    @Override
                    public void notifyDataChanged() {
                        if (sp.isPersistent()) {
                            getSharedPreferences().edit()
                                    .putString(preference.getKey(), sp.getValue().toString()).commit();
                            mPreferenceAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            // Checked separately from the dialog branch; it saves the edited value the same way.
            if (preference instanceof EditPreference) {
                final EditPreference ep = (EditPreference) preference;
                ep.showDialog();
                ep.setOnNotifyDataChangedListener(new Preference.OnNotifyDataChangedListener() {

                    @Override
                    public void notifyDataChanged() {
                        if (ep.isPersistent()) {
                            getSharedPreferences().edit().putString(preference.getKey(), ep.getValue().toString())
                                    .commit();
                            mPreferenceAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            // Reached for dialog, edit and plain rows; the return value is not used.
            onPreferenceClick(mPreferenceAdapter, preference);
        }
    };

    /**
     * Returns false, so a long press is not consumed.
     */
    private final AdapterView.OnItemLongClickListener mItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView,
                final View view, final int position, long id) {
            final int index = position - mListView.getHeaderViewsCount();
            return false;
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.ccp_preference_list_content;
    }

    public View getHeaderView() {
        return null;
    }

    /**
     * -1 means no header layout; any other value is inflated in onCreate and takes precedence over
     * getHeaderView.
     */
    public int getHeaderViewId() {
        return -1;
    }

    /**
     * Returning -1 skips loading, leaving an empty list unless the subclass adds rows itself.
     */
    protected abstract int getPreferencesFromResourceId();

    public boolean isNotifyOnChange() {
        return true;
    }

    /**
     * Called for non-checkbox row clicks and after a persistent checkbox is saved; the boolean
     * result is not used in this class.
     */
    protected abstract boolean onPreferenceClick(IPreferenceScreen preferenceScreen, Preference preference);
}
