/*
 * Lets the user pick how viewing is restricted (free, password, ticket amount, a selected list of
 * departments or people, or selected groups), plus a real-name flag, and returns the choice to the
 * caller as an activity result. The starting type, value and selection arrive as intent extras.
 * limitType, defaultValue and mSelectGroup hold the current choice, and setLimitType keeps them
 * consistent by clearing whichever of the string value or the list the new type does not use.
 * Whitelist and group picks come back through onActivityResult, ticket amounts through onAmount
 * from a TicketsWindows dialog, and password text through onInputPassword. The OK menu item
 * validates a password and packs everything into the result intent.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.RecyclerTouchListener;
import com.yuntongxun.plugin.live.model.LimitItemBase;
import com.yuntongxun.plugin.live.model.RLGroupItem;
import com.yuntongxun.plugin.live.model.RLOrgInfo;
import com.yuntongxun.plugin.live.model.RLTitleItem;
import com.yuntongxun.plugin.live.net.model.LimitType;
import com.yuntongxun.plugin.live.ui.adapter.DepartmentAdapter;
import com.yuntongxun.plugin.live.ui.adapter.WatchLimitAdapter;
import com.yuntongxun.plugin.live.ui.fragment.TicketsWindows;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class WatchLimitUI extends RongXinCompatActivity implements WatchLimitAdapter.OnPasswordInputListener,
        TicketsWindows.OnAmountAttachListener,View.OnClickListener,CompoundButton.OnCheckedChangeListener{

    private static final String TAG = "WatchLimitUI";
    /**
     * Carries a LimitType ordinal in both directions, in the launching intent and in the result.
     */
    public static final String EXTRA_TYPE = "extra_type";
    /**
     * Holds a string for password and ticket, or a parcelable list for whitelist and group,
     * depending on the type in EXTRA_TYPE.
     */
    public static final String EXTRA_DEFAULT_VALUE = "extra_default_value";
    public static final String EXTRA_IS_IWP ="extra_is_iwp";

    public static final String EXTRA_REAL_NAME ="extra_real_name";
    public static final String EXTRA_FROM ="extra_from";
    private LimitType limitType = LimitType.NORMAL;

    public static final String EXTRA_REWARD_SETTING = "extra_reward_setting";
    private static final Pattern REGEX_PASS = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6}$");
    /**
     * Checked second: exactly six ASCII letters or digits.
     */
    private static final Pattern REGEX_PASS_OR = Pattern.compile("^[A-Za-z0-9]{6}$");
    /**
     * Checked first, so a wrong length gets the length hint and wrong characters get the error
     * hint. For example, "abc12!" passes this check but fails REGEX_PASS_OR.
     */
    private static final Pattern REGEX_LENGTH = Pattern.compile("^.{6}$");
    private static final int REQUEST_CODE = 1;
    private static final int REQUEST_CODE_GROUP = 2;

    private RecyclerView mRecyclerView;
    private WatchLimitHeaderAdapter mWatchLimitAdapter;
    private DepartmentAdapter baseAdapter;
    /**
     * Holds an optional leading RLTitleItem followed by RLOrgInfo or RLGroupItem entries. The same
     * list object is handed to baseAdapter, so after initView it is cleared and refilled in place,
     * never reassigned.
     */
    private List<LimitItemBase> mSelectGroup = new ArrayList<>();
    private RecyclerTouchListener mRecyclerTouchListener;
    /**
     * Password text or ticket amount; null for the other types.
     */
    private String defaultValue;

    private CheckBox checkboxIsRealname;

    private RelativeLayout mIsRealName;

    private String realName;
    /**
     * A value of 1 limits the offered options to free and password.
     */
    int from = 0;
    boolean rewardSetting = false;
    private TicketsWindows mTicketsWindows;
    /**
     * Option clicks do anything only while this is "0"; a missing extra defaults to "0".
     */
    private String isIwp="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRealName(getIntent().getStringExtra(EXTRA_REAL_NAME));
        isIwp =getIntent().getStringExtra(EXTRA_IS_IWP) != null ? getIntent().getStringExtra(EXTRA_IS_IWP) : "0";
        // Runs before the default value is read, and while the adapter is still null, so it only
        // sets the field. For PASSWORD the string read below is therefore not cleared. An ordinal
        // outside LimitType's range throws ArrayIndexOutOfBoundsException.
        setLimitType(LimitType.values()[getIntent().getIntExtra(EXTRA_TYPE, 0)]);
        rewardSetting = getIntent().getBooleanExtra(EXTRA_REWARD_SETTING,false);
        if(limitType ==LimitType.WHITELIST || limitType ==LimitType.GROUP){

            // A missing list becomes an empty one. The title row is only inserted ahead
            // of a non-empty list.
            mSelectGroup = getIntent().getParcelableArrayListExtra(EXTRA_DEFAULT_VALUE);
            if (mSelectGroup == null) {
                mSelectGroup = new ArrayList<>();
            }

            switch (limitType){
                case WHITELIST:
                    if (this.mSelectGroup != null && !mSelectGroup.isEmpty()) {
                        RLTitleItem title = new RLTitleItem();
                        title.setTitle(getString(R.string.rlytx_already_select_department));
                        mSelectGroup.add(0, title);
                    }
                    break;
                case GROUP:
                    if (this.mSelectGroup != null && !mSelectGroup.isEmpty()) {
                        RLTitleItem title = new RLTitleItem();
                        title.setTitle(getString(R.string.rlytx_already_select_group));
                        mSelectGroup.add(0, title);
                    }
                    break;
            }

        }else{
            defaultValue = getIntent().getStringExtra(EXTRA_DEFAULT_VALUE);
        }

        // Must be read before initView, which chooses the option titles from it.
        from = getIntent().getIntExtra(EXTRA_FROM,0);
        setActionBarTitle(R.string.rlytx_watch_limit);
        setActionMenuItem(0, getString(R.string.app_ok), getResources().getColor(R.color.rlytx_live_color_red), new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if(limitType ==LimitType.PASSWORD){
                    // The value is normalized before the patterns are matched, because
                    // defaultValue may never have been set.
                    defaultValue = BackwardSupportUtil.nullAsNil(defaultValue);
                    boolean matches = REGEX_LENGTH.matcher(defaultValue).matches();
                    if(!matches || BackwardSupportUtil.isNullOrNil(defaultValue)){
                        ToastUtil.showMessage(R.string.rlytx_pass_input_hint);
                        // Returning true consumes the click and keeps the screen open so the user
                        // can correct the password.
                        return true;
                    }

                    matches = REGEX_PASS_OR.matcher(defaultValue).matches();
                    if(!matches || BackwardSupportUtil.isNullOrNil(defaultValue)){
                        ToastUtil.showMessage(R.string.rlytx_pass_error_input_hint);
                        return true;
                    }
                }

                Intent i = new Intent();
                // Sent as an ordinal; the receiver decodes it the same way onCreate does.
                i.putExtra(EXTRA_TYPE, limitType.ordinal());
                switch (limitType){
                    case TICKET:
                    case PASSWORD:
                        i.putExtra(EXTRA_DEFAULT_VALUE,defaultValue);
                        break;

                    case WHITELIST:
                        // Both getters drop the title row, so only real selections are returned.
                        i.putParcelableArrayListExtra(EXTRA_DEFAULT_VALUE,getSelectOrg());
                        break;

                    case GROUP:
                        i.putParcelableArrayListExtra(EXTRA_DEFAULT_VALUE, getSelectGroup());
                        break;
                    default:
                        // NORMAL sends an empty string rather than omitting the extra.
                        i.putExtra(EXTRA_DEFAULT_VALUE,"");
                        break;
                }

                // realName is "0" unless the extra or the checkbox set it otherwise.
                i.putExtra(EXTRA_REAL_NAME,realName);

                setResult(RESULT_OK, i);
                finish();

                return true;
            }
        });
        // Runs after type and value are known, so the adapter starts with the right option checked
        // and value filled in.
        initView();

        // dealWithRecycleView uses the touch listener, which exists only once initView has run.
        if (mSelectGroup != null && !mSelectGroup.isEmpty()){
            dealWithRecycleView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the adapter's password callback.
        if (mWatchLimitAdapter != null) {
            mWatchLimitAdapter.setOnPasswordInputListener(null);
        }
    }

    private void initView(){
        mRecyclerView = (RecyclerView)findViewById(R.id.settings_limit_picker_lv);

        mIsRealName = findViewById(R.id.rl_real_name);
        checkboxIsRealname= findViewById(R.id.check_is_realname);
        checkboxIsRealname.setOnCheckedChangeListener(this);
        mIsRealName.setOnClickListener(this);
        GridLayoutManager layoutManager =  new GridLayoutManager(getActivity(), 1);
        mRecyclerView.setLayoutManager(layoutManager);
        baseAdapter = new DepartmentAdapter(this, mSelectGroup,false);
        // With from == 1 only two options are listed; otherwise all five are.
        int[] titles = from==1?new int[]{R.string.rlytx_watch_free, R.string.rlytx_watch_limit_pwd}
                : new int[]{R.string.rlytx_watch_free, R.string.rlytx_watch_limit_pwd, R.string.rlytx_watch_tickets
                ,  R.string.rlytx_watch_white_list, R.string.rlytx_watch_group};
        // Wraps baseAdapter. The option rows are counted as headers, which is why swipe positions
        // below are offset by getHeadersCount.
        mWatchLimitAdapter = new WatchLimitHeaderAdapter(this, baseAdapter, titles,
                null);
        mWatchLimitAdapter.setOnPasswordInputListener(this);

        mRecyclerView.addItemDecoration(RLYuntxUtils.getDivider1(this));
        mWatchLimitAdapter.setOnLimitItemClickListener(type -> {

            if(isIwp.equals("0")){
                hideSoftKeyboard();

                switch (type) {
                    case GROUP:
                        Intent groupIntent = new Intent(this, GroupListSelectUI.class);
                        // The current selection is passed so the picker opens with it. The result
                        // comes back in onActivityResult under REQUEST_CODE_GROUP.
                        groupIntent.putParcelableArrayListExtra("already_select_department", getSelectGroup());
                        startActivityForResult(groupIntent, REQUEST_CODE_GROUP);
                        break;
                    case WHITELIST:
                        Intent intent = new Intent(this, WhiteListSelectUI.class);
                        intent.putExtra("already_select_department", getSelectOrg());
                        startActivityForResult(intent, REQUEST_CODE);
                        break;
                    case PASSWORD:
                    case NORMAL:
                        // setLimitType clears the selected list. defaultValue is also reset so
                        // that a previous ticket amount does not carry over as a password.
                        setLimitType(type);
                        mWatchLimitAdapter.setDefaultValue(defaultValue = null);
                        mWatchLimitAdapter.setItemChecked(type);
                        break;
                    case TICKET:

                        // Without reward permission, only an information dialog is shown and the
                        // current type stays as it was.
                        if(!rewardSetting){
                            RXDialogMgr.showDialog(this, "提示",getString(R.string.rlytx_text_need_reward_power),3,0,null,getString(R.string.rlytx_text_know),null,(d, which) ->{
                                if(d!=null){
                                    d.dismiss();
                                }
                            });
                            return;
                        }

                        // The ordinal reaches the dialog as "srcIndex".
                        showAmountWindows(type.ordinal());
                        break;
                }
            }
        });

        baseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Whitelist and group show the list and need no string. Password and ticket show the
        // incoming value. Any other type drops the value.
        switch (limitType){
            case WHITELIST:
            case GROUP:
                break;

            case PASSWORD:
            case TICKET:
                mWatchLimitAdapter.setDefaultValue(defaultValue);
                break;

            default:
                mWatchLimitAdapter.setDefaultValue(defaultValue = null);
                break;
        }

        mWatchLimitAdapter.setItemChecked(limitType);
        mRecyclerView.setAdapter(mWatchLimitAdapter);
        // Only "1" checks the box. setChecked fires onCheckedChanged only when the state actually
        // changes.
        checkboxIsRealname.setChecked("1".equals(realName));
        setUpTouchListener();
    }

    /**
     * 所有选中的部门或者个人，不包含标题
     */
    public ArrayList<RLOrgInfo> getSelectOrg() {
        // Returns a new list, empty rather than null when nothing is selected. Entries that are
        // not RLOrgInfo are skipped. Among RLOrgInfo entries, a pid equal to the string form of
        // Integer.MIN_VALUE marks a title.
        ArrayList<RLOrgInfo> select = new ArrayList<>();
        if (mSelectGroup != null && !mSelectGroup.isEmpty()) {
            for (LimitItemBase item : mSelectGroup) {
                if (item instanceof RLOrgInfo) {
                    RLOrgInfo org = (RLOrgInfo) item;
                    if (org.getPid() != null && org.getPid().equals(String.valueOf(Integer.MIN_VALUE))) {
                        continue; //排除标题
                    }
                    select.add(org);
                }
            }
        }
        return select;
    }

    /**
     * 所有选中的群组
     */
    public ArrayList<RLGroupItem> getSelectGroup(){
        // Keeps only RLGroupItem entries, so the title row and any org entries are dropped. The
        // result is a new list and never null.
        ArrayList<RLGroupItem> select = new ArrayList<>();
        if (mSelectGroup != null && !mSelectGroup.isEmpty()) {
            for (LimitItemBase item : mSelectGroup) {
                if (item instanceof RLGroupItem) {
                    RLGroupItem group =  (RLGroupItem)item;
                    select.add(group);
                }
            }
        }
        return select;
    }
    /**
     * Row taps act only while the adapter shows a footer, that is, when the list has more than
     * four entries. For a whitelist, a tap opens the full selection, and its result returns under
     * REQUEST_CODE just like the picker's.
     */
    private void setUpTouchListener() {

        mRecyclerTouchListener = new RecyclerTouchListener(this, mRecyclerView);
        mRecyclerTouchListener
                .setClickable(new RecyclerTouchListener.OnRowClickListener() {
                    @Override
                    public void onRowClicked(int position) {
                        LogUtil.d(TAG, "onRowClicked position %d", position);
                        if(mWatchLimitAdapter!=null&& mWatchLimitAdapter.getFootersCount()>0){
                            if(limitType == LimitType.WHITELIST){
                                Intent intent = new Intent(WatchLimitUI.this, SelectedDepartmentUI.class);
                                intent.putExtra("already_select_department", getSelectOrg());
                                startActivityForResult(intent, REQUEST_CODE);
                            }else if(limitType == LimitType.TICKET){

                            }
                        }
                    }

                    @Override
                    public void onIndependentViewClicked(int independentViewID, int position) {
                        LogUtil.d(TAG, "onIndependentViewClicked position %d", position);
                    }
                })
                .setIgnoredViewTypes(getIgnoredViewTypes())
                .setSwipeOptionViews(R.id.delete_task) // Add optional swipe views
                .setSwipeable(R.id.rlytx_content, R.id.rlytx_delete_ll, (viewID, position) -> {
                    if (viewID == R.id.delete_task) {
                        // Swipe positions count the header rows, so they are shifted to index the
                        // list. With 5 headers, a delete at position 7 removes mSelectGroup[2].
                        mSelectGroup.remove(position - mWatchLimitAdapter.getHeadersCount());
                        // The threshold counts the title row as well.
                        mWatchLimitAdapter.showFooterView(mSelectGroup != null && mSelectGroup.size() > 4);
                        // start skips the title. If nothing but the title is left, the type falls
                        // back to NORMAL, and setLimitType then clears the list, taking the title
                        // with it. For example, deleting A from [title, A] leaves size 1 with
                        // start 1, so the type becomes NORMAL.
                        int start  = 0;
                        if(mSelectGroup!=null&&mSelectGroup.size()>0){
                            if(mSelectGroup.get(0) instanceof RLTitleItem){
                                start = 1;
                            }
                        }
                        setLimitType(mSelectGroup != null && mSelectGroup.size() > start ? limitType : LimitType.NORMAL);
                        mWatchLimitAdapter.notifyChanged();
                    }
                });

        mRecyclerView.addOnItemTouchListener(mRecyclerTouchListener);
    }

    /**
     * Header view types are excluded from touch handling. The array is sized for headers plus
     * footers. It returns null if the adapter has not been built, but it is only called after
     * initView creates it.
     */
    private Integer[] getIgnoredViewTypes() {
        if (mWatchLimitAdapter != null) {
            int headerCount = mWatchLimitAdapter.getHeadersCount();
            Integer[] ignoredViewTypes = new Integer[headerCount + mWatchLimitAdapter.getFootersCount()];
            for (int i = 0; i < headerCount; i++) {
                // header view types start at 100000
                ignoredViewTypes[i] = 100000 + i;
            }
            return ignoredViewTypes;
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_watch_limit;
    }

    @Override
    public void onInputPassword(String input) {

        // Stores the latest text without checking it; validation waits for the OK item.
        defaultValue = input;
    }

    /**
     * PASSWORD and TICKET drop the list, NORMAL drops both list and string, and WHITELIST and
     * GROUP drop the string. The adapter's checked option is then synced whenever the adapter
     * exists.
     */
    private void setLimitType(LimitType limitType) {

        switch (limitType){
            case PASSWORD:
            case TICKET:
                mSelectGroup.clear();
                break;

            case NORMAL:
                mSelectGroup.clear();
                defaultValue = null;
                break;

            case WHITELIST:
            case GROUP:
                defaultValue = null;
                break;
        }

        this.limitType = limitType;
        if (mWatchLimitAdapter != null) {
            mWatchLimitAdapter.setItemChecked(this.limitType);
        }
    }

    private void setRealName(String realName) {
        // A null value becomes "0", so the result extra always carries a value.
        this.realName = realName==null?"0":realName;

    }

    /**
     * Reuses one dialog instance. The amount is prefilled only when the current type is already
     * TICKET. The show call is guarded so an already-added or closing dialog is not shown twice.
     * Any exception is logged, not rethrown.
     */
    private void showAmountWindows(int index){
        try{
            if(mTicketsWindows == null){
                mTicketsWindows = new TicketsWindows();
            }
            Bundle data = new Bundle();
            data.putInt("srcIndex",index);
            data.putString("defaultAmount", (limitType ==LimitType.TICKET?defaultValue:""));
            mTicketsWindows.setArguments(data);
            if (!mTicketsWindows.isAdded() && !mTicketsWindows.isVisible() && !mTicketsWindows.isRemoving()) {
                FragmentManager manager = getSupportFragmentManager();
                mTicketsWindows.show(manager, "TicketsWindows");
            }
        }catch (Exception e){
            LogUtil.printErrStackTrace(TAG,e,"getException");
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG,"onActivityResult="+requestCode);
        // A cancelled picker or a missing intent leaves the current selection untouched.
        if (resultCode != RESULT_OK) {
            LogUtil.e(TAG,"onActivityResult="+resultCode);
            return;
        }
        if (null == data) {
            LogUtil.e(TAG,"onActivityResult data nil");
            return;
        }
        if (requestCode == REQUEST_CODE) {  //选择部门或个人
            ArrayList<RLOrgInfo> list = data.getParcelableArrayListExtra("already_select_department");
            // The picker's list replaces the old selection. A title is put in front only when the
            // list is not empty.
            mSelectGroup.clear();
            if(null != list){
                mSelectGroup.addAll(list);
            }

            if (!this.mSelectGroup.isEmpty()) {
                RLTitleItem title = new RLTitleItem();
                title.setTitle(getString(R.string.rlytx_already_select_department));
                mSelectGroup.add(0, title);
            }
            // An empty pick falls back to NORMAL. WHITELIST does not clear the list, so the
            // refilled entries stay.
            setLimitType(mSelectGroup.size() > 0 ? LimitType.WHITELIST : LimitType.NORMAL);
            dealWithRecycleView();

        }else if (requestCode == REQUEST_CODE_GROUP) {
            ArrayList<RLGroupItem> groups = data.getParcelableArrayListExtra("already_select_department");
            mSelectGroup.clear();
            if (null != groups) {
                mSelectGroup.addAll(groups);
            }

            if (!this.mSelectGroup.isEmpty()) {
                RLTitleItem title = new RLTitleItem();
                title.setTitle(getString(R.string.rlytx_already_select_group));
                mSelectGroup.add(0, title);
            }
            // Same flow as above, but for groups under their own title.
            setLimitType(mSelectGroup.size() > 0 ? LimitType.GROUP : LimitType.NORMAL);
            dealWithRecycleView();

        }
    }

    /**
     * Shows the footer once the list, title included, has more than four entries, then marks rows
     * that must not swipe. For example, with getCount of 8 and 3 body items, row 4 is passed; when
     * the footer is shown, the last row index, getCount - 1, is passed as well.
     */
    private void dealWithRecycleView(){
        boolean isShow = mSelectGroup != null && mSelectGroup.size() > 4;
        mWatchLimitAdapter.showFooterView(isShow);
        if(!isShow){
            mRecyclerTouchListener.setUnSwipeableRows(mWatchLimitAdapter.getCount() - baseAdapter.getItemCount() - 1);
        }else{
            mRecyclerTouchListener.setUnSwipeableRows(mWatchLimitAdapter.getCount() - baseAdapter.getItemCount() - 1,mWatchLimitAdapter.getCount()-1);
        }
        mWatchLimitAdapter.notifyChanged();
    }

    @Override
    public void onAmount(Bundle data, String amount) {
        // An empty amount reverts the type to NORMAL, which also clears the stored amount;
        // otherwise the type becomes TICKET.
        defaultValue = amount;
        setLimitType(BackwardSupportUtil.isNullOrNil(amount)?LimitType.NORMAL:LimitType.TICKET);
        if(mWatchLimitAdapter!=null){
            mWatchLimitAdapter.setDefaultValue((limitType == LimitType.TICKET) ? amount : null);
            mWatchLimitAdapter.setItemChecked(limitType);
            mWatchLimitAdapter.notifyDataSetChanged();

        }
        if(mTicketsWindows!=null){
            // dismissAllowingStateLoss does not throw if the activity's state has already been
            // saved. Dropping the reference makes the next showAmountWindows build a fresh dialog.
            mTicketsWindows.dismissAllowingStateLoss();
            mTicketsWindows = null;
        }
    }

    @Override
    public void onClick(View v) {
        if(v == null){
            return;
        }

        if(v.getId() == R.id.rl_real_name){
            // Toggling fires onCheckedChanged, which updates realName, so a row tap and a box tap
            // take the same path.
            checkboxIsRealname.toggle();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if(buttonView == null){
            return;
        }
        if(buttonView.getId() == R.id.check_is_realname){
            // Stored as "1" or "0" and returned under EXTRA_REAL_NAME when OK is pressed.
            setRealName(isChecked?"1":"0");

        }
    }


}
