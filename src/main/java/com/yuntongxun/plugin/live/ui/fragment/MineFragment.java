/*
 * Builds the user's own profile page: a collapsing header with avatar, blurred cover, name and two
 * text lines from `UserManager`'s client info, plus three tabs for the user's own live rooms,
 * on-demand items and file library. A `ProfileIntegralView` first shows the cached reward and gift
 * totals. It is then refreshed from the network, together with the usable credits, on every resume
 * and whenever the page becomes visible. An upload button fades in only on the file-library tab.
 * It opens either the system all-files-access settings or a file browser in edit mode.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.ui.widget.TextDrawable;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.BlurTransformation;
import com.yuntongxun.plugin.live.common.RLCropCircleTransformation;
import com.yuntongxun.plugin.live.common.RLGlideHelper;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.RLFileAccessor;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.core.RLStatusBarUtil;
import com.yuntongxun.plugin.live.core.RLUserAgent;
import com.yuntongxun.plugin.live.model.IntegralCredits;
import com.yuntongxun.plugin.live.ui.ActivityLifeState;
import com.yuntongxun.plugin.live.ui.LiveLauncherUI;
import com.yuntongxun.plugin.live.ui.LiveTabLayoutFragment;
import com.yuntongxun.plugin.live.ui.activity.FileBrowserActivity;
import com.yuntongxun.plugin.live.ui.activity.GetGiftDetailActivity;
import com.yuntongxun.plugin.live.ui.activity.GetRewardDetailActivity;
import com.yuntongxun.plugin.live.ui.activity.IntegralTaskActivity;
import com.yuntongxun.plugin.live.ui.setting.SettingsAccountInfoUI;
import com.yuntongxun.plugin.live.widget.ProfileIntegralView;

/**
 * 我的
 */
public class MineFragment extends LiveTabLayoutFragment implements ProfileIntegralView.OnClickListener, LiveLauncherUI.UnreceivedNumChange {

    private final static String TAG = ".MineFragment";

    private ImageView avatarView;
    private ImageView coverLayout;
    private TextView nameView;
    private TextView positionView;
    private TextView departmentView;
    private ProfileIntegralView integralView;
    private Button mUploadView;

    private final static int REQUEST_CODE_SELECTOR_FILE = 5;
    /**
     * Page positions that are also the keys of the sub-fragment `SparseArray`.
     */
    public final static int TAB_LIVE = 0;
    public final static int TAB_DEMAND = 1;
    public final static int TAB_FILE_LIBRARY = 2;

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_mine_layout;
    }

    @Override
    public int getTabDefaultSelected() {
        return 0;
    }

    @Override
    public void initSubFragment(SparseArray<Fragment> fragments, Bundle savedInstanceState) {
        // Tabs are created only when missing from the array. The live tab's bundle gets "profile"
        // set to true. Because `savedInstanceState` is reassigned here, the demand and file tabs
        // receive that same bundle, flag included. If the live tab already exists and the incoming
        // state is null, they receive null.
        if (fragments.indexOfKey(TAB_LIVE) < 0) {
            if (savedInstanceState == null) {
                savedInstanceState = new Bundle();
            }
            savedInstanceState.putBoolean("profile", true);
            fragments.put(TAB_LIVE,
                    Fragment.instantiate(getActivity(), OwnerLiveFragment.class.getName(), savedInstanceState));
        }
        if (fragments.indexOfKey(TAB_DEMAND) < 0) {
            fragments.put(TAB_DEMAND,
                    Fragment.instantiate(getActivity(), DemandListFragment.class.getName(), savedInstanceState));
        }
        if (fragments.indexOfKey(TAB_FILE_LIBRARY) < 0) {
            fragments.put(TAB_FILE_LIBRARY,
                    Fragment.instantiate(getActivity(), FileFragment.class.getName(), savedInstanceState));
        }
    }

    @Override
    public CharSequence getFragmentPageTitle(int position) {
        // Positions outside the three tabs fall back to the base title.
        if (position == TAB_LIVE) {
            return getString(R.string.rlytx_live_room_mine);
        } else if (position == TAB_DEMAND) {
            return getString(R.string.rlytx_live_demand_mine);
        } else if (position == TAB_FILE_LIBRARY) {
            return getString(R.string.rlytx_live_file_mine);
        }
        return super.getFragmentPageTitle(position);
    }

    @Override
    public void onIntegeralClick() {
        // 积分
        Intent intent = new Intent(getContext(), IntegralTaskActivity.class);
        startActivity(intent);
    }

    /**
     * Tapping the usable-credits item does nothing.
     */
    @Override
    public void onIntegeralUsableClick() {
        // 可用
    }

    @Override
    public void onGiftClick() {
        // 礼品
        Intent intent = new Intent(getContext(), GetGiftDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRewardTotalClick() {
        // 打赏
        Intent intent = new Intent(getContext(), GetRewardDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public String getActionBarTitle(int position) {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        CollapsingToolbarLayout layout = (CollapsingToolbarLayout) findViewById(R.id.rlytx_collapsing_toolbar_layout);
        layout.setCollapsedTitleTextColor(Color.BLACK);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.rlytx_app_bar);
        // 随折叠进度调整标签栏阴影高度
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> {
            // The fraction is 1 when fully expanded (offset 0) and 0 when fully collapsed. For
            // example, with a scroll range of 300 px and an offset of -150, it is 0.5, so the tab
            // bar gets half of 15 dp as elevation.
            float percentageScrollY = 1.0f - Math.abs(verticalOffset) * 1.0f /
                    appBarLayout1.getTotalScrollRange();
            float elevation = BackwardSupportUtil.fromDPToPix(getContext(), 15) * percentageScrollY;
            RLYuntxUtils.setElevation(findViewById(R.id.rlytx_tab_root), elevation);
        });

        final View toolbar = findViewById(R.id.toolbar);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        // Moves the toolbar below the status bar so the two do not overlap.
        layoutParams.topMargin = RLStatusBarUtil.getStatusBarHeight(getContext());
        toolbar.setLayoutParams(layoutParams);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rlytx_collapsing_content);
        FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParam.topMargin = BackwardSupportUtil.getStatusBarHeight(getContext());

        // `initData` fills views assigned in `initView`.
        initData();

        integralView = (ProfileIntegralView) findViewById(R.id.rlytx_profile_integral);
        if (integralView != null) {
            integralView.setOnClickItemListener(this);
            // Shows the cached totals at once. `onResume` then requests fresh ones.
            setIntegralCredits(UserManager.getInstance().getIntegralCredits());
        }
    }

    @Override
    protected void initFragmentViewPager(Bundle savedInstanceState) {
        super.initFragmentViewPager(savedInstanceState);

        if (mTabLayout != null) {
            // Links the tab bar to the pager so the tabs follow page changes and take their labels
            // from `getFragmentPageTitle`.
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    @Override
    public void onLiveTabSelected(TabLayout.Tab tab) {
        // The upload button starts `GONE` in `initView` and fades in only while the file-library
        // tab is selected.
        if (tab.getPosition() == TAB_FILE_LIBRARY) {
            RLYuntxUtils.fadeIn(mUploadView);
        } else {
            RLYuntxUtils.fadeOut(mUploadView);
        }
    }

    @Override
    public void onTabFragmentClick() {
        super.onTabFragmentClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Credits are refreshed on every resume, in addition to the visibility hint below.
        initIntegralCredits();
        questUseableIntegral();
    }

    @Override
    public void postLifeState(ActivityLifeState state) {

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        avatarView = view.findViewById(R.id.rlytx_avatar);
        coverLayout = view.findViewById(R.id.rlytx_cover_ll);
        // Tapping the cover opens the account info screen.
        coverLayout.setOnClickListener((v) -> {
            Intent intent = new Intent();
            intent.setClassName(getContext(), SettingsAccountInfoUI.class.getName());
            startActivity(intent);
        });
        nameView = view.findViewById(R.id.nick_name_tv);
        positionView = view.findViewById(R.id.position);
        departmentView = view.findViewById(R.id.department);

        mUploadView = view.findViewById(R.id.rlytx_upload);
        mUploadView.setVisibility(View.GONE);
        mUploadView.setOnClickListener((v) -> {
            // On Android 11 and later, if all-files access has not been granted, the tap opens
            // that permission's settings page for this package. The user must tap again afterwards
            // to reach the browser. Otherwise the file browser opens at the share path in edit
            // mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:"+ RongXinApplicationContext.getContext().getPackageName());
                intent.setData(uri);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), FileBrowserActivity.class);
                intent.putExtra("file_uri", RLFileAccessor.SHARE_PATH);
                intent.putExtra("edit_mode", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager marks the page visible when its tab is selected, so credits are refreshed then
        // as well.
        if (isVisibleToUser) {
            initIntegralCredits();
            questUseableIntegral();
        }
    }

    private void initData() {
        RLUserAgent clientInfo = UserManager.getClientInfo();
        // Without client info, the header keeps whatever the layout shows.
        if (clientInfo == null) {
            return;
        }
        // A text drawable built from the nickname and account is used both while the avatar loads
        // and when it fails. The loaded avatar is cropped to a circle.
        TextDrawable defaultDrawable = RLGlideHelper.getDefaultDrawable(clientInfo.getNickName(), clientInfo.getAccount());
        Glide.with(getContext())
                .load(clientInfo.getPhoto())
                .bitmapTransform(new RLCropCircleTransformation(getContext()))
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .into(avatarView);


        // The cover loads the same photo blurred with radius 25 and cross-fades in over 1000 ms.
        // Its source image is cached on disk, and a blurred text background is the placeholder and
        // error image.
        TextDrawable blurBackground = RLGlideHelper.getBlurBackground(clientInfo.getNickName(), clientInfo.getAccount(), true);
        Glide.with(getContext())
                .load(clientInfo.getPhoto())
                .crossFade(1000)
                .placeholder(blurBackground)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(blurBackground)
                .bitmapTransform(new BlurTransformation(getContext(), 25))
                .into(coverLayout);
        nameView.setText(clientInfo.getNickName());
        // The company name is shown in the position view and the full name in the department view.
        positionView.setText(clientInfo.getCompanyname());
        departmentView.setText(clientInfo.getFullName());

    }

    private void initIntegralCredits() {
        // 积分初始化
        if (integralView == null) {
            return;
        }
        // Failures are ignored, so the totals keep their last values.
        RLLiveHelper.getInstance().getIntegralCredits(new RLLiveHelper.OnResponseListener<IntegralCredits>() {
            @Override
            public void onRequestResult(IntegralCredits data) {
                setIntegralCredits(data);
            }

            @Override
            public boolean onRequestFailure(int code, String msg) {
                return false;
            }
        });
    }

    private void setIntegralCredits(IntegralCredits data) {
        if (integralView != null && data != null) {
            // The reward total goes to the exceptional count and the gift total to the
            // received-gift count.
            integralView.setExceptionalCount(String.valueOf(data.getRewardTotal()));
            integralView.setRecGiftCount(String.valueOf(data.getGiftTotal()));
        }
    }

    public void questUseableIntegral() {
        // 积分
        if(integralView==null){
            return;
        }
        // The result is dropped if the fragment has lost its context by the time it arrives.
        UserManager.getCredits(2, new RLLiveHelper.OnResponseListener<Integer>() {
            @Override
            public void onRequestResult(Integer data) {
                if (getContext() == null) return;
                integralView.setIntegralCount(String.valueOf(data));
            }

            @Override
            public boolean onRequestFailure(int code, String msg) {
                return false;
            }
        });
    }

    @Override
    public void onChange(Integer unreceivedNum) {
        if(integralView==null){
            return;
        }
        integralView.chagneUnclaimedState(unreceivedNum);
    }
}
