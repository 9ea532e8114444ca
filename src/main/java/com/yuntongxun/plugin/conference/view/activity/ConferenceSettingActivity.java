/*
 * Activity that only shows the activity_conference_setting layout and leaves all other behaviour
 * to AbsRongXinActivity.
 */
package com.yuntongxun.plugin.conference.view.activity;

import android.os.Bundle;

import com.yuntongxun.plugin.common.ui.AbsRongXinActivity;
import com.yuntongxun.plugin.live.R;

public class ConferenceSettingActivity extends AbsRongXinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_conference_setting);
    }
}
