/*
 * Shows a dialog where the user writes a notice for the current live channel and pushes it through
 * RLLiveHelper. A text watcher keeps noticeContent and an "n/200" counter in step with the field.
 * onResume reads LiveService's channel to show its previous notice or hide that row. The dialog
 * never dismisses itself: back, cancel and a successful push all call Listener.onDismissFragment,
 * and the host decides what happens next.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;

public class PublishNoticeFragment extends RLDialogFragment {

    private static final String TAG = "PublishNoticeFragment";


    private ImageView ivback;
    private LinearLayout llNotice;

    private String noticeContent = "";
    private EditText etContent;
    private TextView tvNumber, tvLastNotice, tvCommit;

    /**
     * The only route by which this dialog closes itself. Without a listener, back and a successful
     * push leave it open.
     */
    private Listener listener;

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_publice_notice_layout;
    }

    @Override
    public void initView(View root, @androidx.annotation.Nullable Bundle savedInstanceState) {
        ivback = root.findViewById(R.id.iv_back);
        ivback.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDismissFragment();
            }
        });

        tvCommit = root.findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(view -> pushNotice());

        llNotice = root.findViewById(R.id.ll_last_notice);
        // Hidden until onResume finds a non-empty notice on the channel.
        llNotice.setVisibility(View.GONE);
        tvLastNotice = root.findViewById(R.id.tv_last_notice_content);

        // initViews adds the watcher before it looks up tvNumber. This works only because no text
        // change fires in between, so any initial setText must come after that lookup.
        initViews(root);

        initData();
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
    }

    private void initViews(View root) {
        etContent = root.findViewById(R.id.et_input_text);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This local shadows the field, so the field is reached through
                // PublishNoticeFragment.this.
                String noticeContent = s.toString();
                if (!TextUtils.isEmpty(noticeContent)) {
                    PublishNoticeFragment.this.noticeContent = noticeContent;
                    tvNumber.setText(PublishNoticeFragment.this.noticeContent.length() + "/200");
                    // Example: 200 characters shows "200/200" and the toast. The watcher only
                    // warns and does not shorten the text.
                    if (PublishNoticeFragment.this.noticeContent.length() >= 200) {
                        ToastUtil.show("最多可输入200个的字符！");
                    }
                } else {
                    // An empty field resets the stored content to "", so pushNotice rejects it as
                    // empty.
                    PublishNoticeFragment.this.noticeContent = "";
                    tvNumber.setText("0/200");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvNumber = root.findViewById(R.id.tv_input_text_number);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the previous-notice row reflects the channel as it is each time
        // the dialog comes back.
        RLChannel channel = LiveService.getInstance().getChannel();
        if (channel != null) {
            if (!TextUtils.isEmpty(channel.getNoticeContent())) {
                llNotice.setVisibility(View.VISIBLE);
                tvLastNotice.setText(channel.getNoticeContent());
            } else {
                llNotice.setVisibility(View.GONE);
            }
        } else {
            llNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel(@androidx.annotation.NonNull DialogInterface dialog) {
        if (listener != null) {
            listener.onDismissFragment();
        }
    }

    /**
     * With no current channel, nothing happens and no message is shown. Empty content only shows a
     * toast. Content with a space, "&" or "=" is refused before any request, so "Class at 8" is
     * rejected for its spaces.
     */
    private void pushNotice() {
        RLChannel channel = LiveService.getInstance().getChannel();
        if (channel != null) {
            if (!TextUtils.isEmpty(noticeContent)) {
                if (noticeContent.contains("&") || noticeContent.contains("=") || noticeContent.contains(" ")) {
                    ToastUtil.show("公告内容不允许包含空格、&、=");
                    return;
                }
                // Catches exceptions thrown while the request is being started, and reports
                // failure with a toast.
                try {
                    RLLiveHelper.getInstance().pushNotice(channel.getLive_id(), noticeContent, new RLLiveHelper.OnResponseListener<String>() {
                        @Override
                        public boolean onRequestFailure(int errorCode, String msg) {
                            // Shows the message from the failure callback as it is.
                            ToastUtil.show(msg);
                            return false;
                        }

                        @Override
                        public void onRequestResult(String result) {
                            // Records the sent text with LiveService, shows the result string as a
                            // toast, then asks the listener to close the dialog.
                            LiveService.getInstance().setPushNotice(noticeContent);
                            ToastUtil.show(result);
                            if (listener != null) {
                                listener.onDismissFragment();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("公告发布失败！");
                }
            } else {
                ToastUtil.show("公告内容不能为空！");
            }
        }
    }


    private void initData() {

    }

    /**
     * Implemented by the host to close or remove this dialog.
     */
    public interface Listener {
        void onDismissFragment();
    }

}
