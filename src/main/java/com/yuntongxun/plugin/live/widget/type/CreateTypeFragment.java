/*
 * Shows a choice screen of three buttons, for conference, live and knowledge sharing, and passes
 * each tap to one registered OnChooseListener. The views are looked up and wired in
 * onActivityCreated. The listener can be set before or after that, and taps made while no listener
 * is set are ignored. The knowledge-sharing button appears only when the client info's share-model
 * flag equals "Yes", ignoring case.
 */
package com.yuntongxun.plugin.live.widget.type;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.CCPFragment;
import com.yuntongxun.plugin.live.R;

public class CreateTypeFragment extends CCPFragment implements View.OnClickListener{

    Button btnConference;
    Button btnLive;
    Button btnKnowledgeSharing;

    OnChooseListener onChooseListener;

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_create_type_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btnConference = (Button)findViewById(R.id.btn_conference);
        btnLive = (Button)findViewById(R.id.btn_live);
        btnKnowledgeSharing = (Button)findViewById(R.id.btn_knowledge_sharing);
        btnConference.setOnClickListener(this);
        btnLive.setOnClickListener(this);
        btnKnowledgeSharing.setOnClickListener(this);
        // Any other flag value, including null from getShowShareModel, sets the button to GONE, so
        // it takes no layout space.
        if ("Yes".equalsIgnoreCase(UserManager.getClientInfo().getShowShareModel())) {
            btnKnowledgeSharing.setVisibility(View.VISIBLE);
        } else {
            btnKnowledgeSharing.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves all three buttons, so it dispatches on the view id; a click from any
        // other view does nothing.
        if (v.getId() == R.id.btn_live) {
            // 直播
            if (onChooseListener != null) {
                onChooseListener.onLiveClick();
            }
        } else if (v.getId() == R.id.btn_knowledge_sharing) {
            // 知识分享
            if (onChooseListener != null) {
                onChooseListener.onKnowledgeSharingClick();
            }
        } else if (v.getId() == R.id.btn_conference) {
            // 会议
            if (onChooseListener != null) {
                onChooseListener.onConferenceClick();
            }
        }
    }

    /**
     * Holds a single listener: a later call replaces the earlier one, and passing null turns every
     * tap into a no-op.
     */
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    /**
     * Returns no presenter, because all behaviour here is direct view wiring.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    public interface OnChooseListener {
        void onLiveClick();

        void onKnowledgeSharingClick();

        void onConferenceClick();
    }
}
