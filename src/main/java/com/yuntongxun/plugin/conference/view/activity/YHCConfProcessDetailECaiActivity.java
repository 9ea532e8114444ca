/*
 * Shows the title and introduction of the channel held by LiveService, or an empty-state view when
 * there is no channel or the introduction is empty, and closes when any of three conference-ending
 * broadcasts arrives.
 */
package com.yuntongxun.plugin.conference.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.model.RLChannel;

public class YHCConfProcessDetailECaiActivity extends RongXinCompatActivity {
    TextView title = null;
    TextView content = null;
    LinearLayout ll_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.yhc_str_conf_detail);
        content = findViewById(R.id.tv_conference_content);
        title = findViewById(R.id.tv_conference_title);
        ll_empty = findViewById(R.id.ll_empty);
        RLChannel channel = LiveService.getInstance().getChannel();
        // With no channel nothing is filled in; with a channel but an empty introduction the title
        // is set, the content is left blank and the empty view shown.
        if (channel == null) {
            ll_empty.setVisibility(View.VISIBLE);
            return;
        }
        title.setText(channel.getTitle());
        if (TextUtil.isEmpty(channel.getIntroduce())) {
            ll_empty.setVisibility(View.VISIBLE);
            return;
        } else {
            ll_empty.setVisibility(View.GONE);
        }
        content.setText(channel.getIntroduce());
    }


    @Override
    public int getLayoutId() {
        return R.layout.rlytx_cai_conferernce_info;
    }
    @Override
    protected String[] getReceiverAction() {
        return new String[]{
                "com.yuntongxun.action.intent.conf_kick_off_conf",
                "com.yuntongxun.action.intent.current_conf_del",
                "com.yuntongxun.action.intent.chatroom_multil_kick_out"
        };
    }
    @Override
    protected void onHandleReceiver(Context context, Intent intent) {
        if ("com.yuntongxun.action.intent.conf_kick_off_conf".equals(intent.getAction())
                || "com.yuntongxun.action.intent.current_conf_del".equals(intent.getAction())
                || "com.yuntongxun.action.intent.chatroom_multil_kick_out".equals(intent.getAction())) {
            finish();
        }
    }
}
