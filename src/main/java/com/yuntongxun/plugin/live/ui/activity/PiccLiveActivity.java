/*
 * Hosts the live classroom fragment inside the live_root_view container and shows an action bar.
 * The fragment is created with an empty argument bundle and committed synchronously. It is then
 * marked visible to the user, and the title is set.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.ui.fragment.LiveClassRoomFragment;

public class PiccLiveActivity extends RongXinCompatActivity {

    public static String EXTRA_ZONE_INFO = "extra_zone_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        String className = LiveClassRoomFragment.class.getName();
        // The fragment is built by class name through Fragment.instantiate with an empty Bundle,
        // so it receives no arguments from this activity.
        Fragment fragment = Fragment.instantiate(getActivity(), className, new Bundle());
        FragmentTransaction fmt = fm.beginTransaction();
        fmt.add(R.id.live_root_view, fragment);
        // commitNow runs the transaction synchronously, so the fragment is already added before
        // its visibility hint is set just below.
        fmt.commitNow();
        fragment.setUserVisibleHint(true);
        setActionBarTitle("Acme直播课堂");

    }

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_video_list_zone;
    }

    @Override
    public boolean hasActionBar() {
        return true;
    }
}
