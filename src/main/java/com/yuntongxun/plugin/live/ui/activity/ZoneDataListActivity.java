/*
 * Hosts a ZoneDataListFragment in live_root_view and hands it the zone passed in the intent under
 * EXTRA_ZONE_INFO as its EXTRA_ZONE argument. On recreation, the fragment restored by the fragment
 * manager is reused instead of a second one being added. The screen runs without an action bar.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.ui.fragment.ZoneDataListFragment;

public class ZoneDataListActivity extends RongXinCompatActivity {
    public static String EXTRA_ZONE_INFO = "extra_zone_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored screen keeps the list restored with it, made visible as a new list is below,
        // so that it loads.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.live_root_view);
        if (savedInstanceState != null && restored != null) {
            restored.setUserVisibleHint(true);
            return;
        }
        ZoneDataListFragment fragment = new ZoneDataListFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.live_root_view, fragment);
        // Arguments are attached before commitNow runs the transaction, so the fragment has its
        // zone when it is created.
        fragment.setArguments(new Bundle());
        fragment.getArguments().putParcelable(ZoneDataListFragment.EXTRA_ZONE, getIntent().getParcelableExtra(EXTRA_ZONE_INFO));
        ft.commitNow();
        // Runs after commitNow, which adds the fragment synchronously, so the hint reaches a
        // fragment that is already attached.
        fragment.setUserVisibleHint(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_video_list_zone;
    }

    @Override
    public boolean hasActionBar() {
        return false;
    }
}
