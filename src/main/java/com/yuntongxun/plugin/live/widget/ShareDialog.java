package com.yuntongxun.plugin.live.widget;

import android.os.Bundle;
import android.view.View;

import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.model.ShareData;
import com.yuntongxun.plugin.live.ui.fragment.RLSheetDialogFragment;

/**
 * Share sheet of a live: copy the link, or send it to a WeChat friend or the WeChat timeline
 * (LiveService.shareTo hands those to the app).
 */
public class ShareDialog extends RLSheetDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_share_dialog;
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        setTitle(R.string.rlytx_share);
        contentView.findViewById(R.id.rlytx_share_link).setOnClickListener(v -> share(ShareData.TYPE_LINK));
        contentView.findViewById(R.id.rlytx_share_wx_friend).setOnClickListener(v -> share(ShareData.TYPE_WX_FRIEND));
        contentView.findViewById(R.id.rlytx_share_wx_timeline).setOnClickListener(v -> share(ShareData.TYPE_WX_TIME_LINE));
    }

    private void share(int type) {
        LiveService.getInstance().shareTo(getActivity(), type);
        dismissAllowingStateLoss();
    }
}
