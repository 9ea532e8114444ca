/*
 * Shows a bottom-sheet dialog where the user writes a comment on a live channel. When the comment
 * is the user's first, the dialog also collects three star ratings. Callers set the channel, the
 * first-comment flag and a result listener before it is shown. Every text change and every star
 * click runs notifyPublishBtn, which copies the three ratings into fields and decides whether the
 * publish button is enabled. Publishing sends the text and those cached ratings through
 * RLLiveHelper, and an AtomicBoolean blocks a second send while one is pending.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.weight.ratingstar.RatingStarView;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.util.SpannableStringUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class PublishCommentFragment extends RLSheetCommentDialogFragment implements View.OnClickListener {

    private static final String TAG = "PublishCommentFragment";
    /**
     * Mirrors the edit text and is updated from onTextChanged. It starts empty so the emptiness
     * check fails closed before the user types.
     */
    private java.lang.String commentContent = "";
    private LinearLayout llCommentContent, llStudyReady, llStudyContent, llStudyCommunicate;
    /**
     * Decides both whether the three ratings are required before publishing and whether the
     * ll_comment_layout block is shown in onResume.
     */
    private boolean isFirst;
    private RatingStarView starStudyReady, starStudyContent, starStudyCommunicate;
    private Button btnPublish;
    /**
     * Cached by notifyPublishBtn. Publish sends these fields, cast to int (a 3.5 becomes 3),
     * rather than reading the star views again.
     */
    private float studyReadyRating = 0, starStudyCommunicateRating = 0, starStudyContentRating = 0;
    private EditText etContent;
    private RLChannel mRLChannel;
    private PublicCommentListener listener;
    private SpannableStringBuilder stringBuilder;
    /**
     * Set when publish is tapped. It is cleared on a request failure, on a true result, and each
     * time initView runs.
     */
    private AtomicBoolean isPublish = new AtomicBoolean(false);

    @Override
    public int getLayoutId() {
        return R.layout.ytx_publish_comment_fragment;
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the custom bottom-sheet style takes
        // effect.
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, R.style.MyBottomSheetDialog);
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    public void setChannel(RLChannel channel) {
        this.mRLChannel = channel;
    }

    public void setIsFirstComment(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setOnPublicCommentListener(PublicCommentListener listener) {
        this.listener = listener;
    }


    @Override
    public void initView(View root, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // Resets the in-flight guard whenever the view is rebuilt, so a new dialog instance can
        // publish.
        isPublish.set(false);
        llCommentContent = root.findViewById(R.id.ll_comment_layout);

        llStudyReady = root.findViewById(R.id.ll_study_ready);
        llStudyReady.setOnClickListener(this);

        llStudyContent = root.findViewById(R.id.ll_study_content);
        llStudyContent.setOnClickListener(this);

        llStudyCommunicate = root.findViewById(R.id.ll_study_communicate);
        llStudyCommunicate.setOnClickListener(this);

        //星星评论
        starStudyReady = root.findViewById(R.id.star_study_ready);
        // Each star view accepts taps. Its click listener re-runs the enable check, because a
        // rating change alone does not touch the text watcher.
        starStudyReady.setEnableSelectRating(true);
        starStudyReady.setOnClickListener(this);

        starStudyContent = root.findViewById(R.id.star_study_content);
        starStudyContent.setEnableSelectRating(true);
        starStudyContent.setOnClickListener(this);

        starStudyCommunicate = root.findViewById(R.id.star_study_communicate_content);
        starStudyCommunicate.setEnableSelectRating(true);
        starStudyCommunicate.setOnClickListener(this);

        btnPublish = root.findViewById(R.id.btn_publish);
        btnPublish.setOnClickListener(this);

        etContent = root.findViewById(R.id.et_input_comment_content);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires for every edit, including the programmatic setText calls in onClick and
                // onDismiss, so the button state always follows the current text.
                commentContent = s.toString();
                notifyPublishBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        stringBuilder = SpannableStringUtil.getSpannableStringBuilder();

    }

    @Override
    public void onResume() {
        super.onResume();

        // INVISIBLE rather than GONE, so the block keeps its space in the layout even when hidden.
        llCommentContent.setVisibility(isFirst ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Example: text "good", isFirst true, ratings 3, 0, 5 gives a disabled button at the second
     * check. With isFirst false, any non-empty text enables the button whatever the ratings are.
     */
    private void notifyPublishBtn() {
        studyReadyRating = starStudyReady.getRating();
        starStudyContentRating = starStudyContent.getRating();
        starStudyCommunicateRating = starStudyCommunicate.getRating();

        if (!TextUtils.isEmpty(commentContent)) {
            if (isFirst) {
                if (studyReadyRating <= 0) {
                    btnPublish.setEnabled(false);
                    return;
                }
                if (starStudyContentRating <= 0) {
                    btnPublish.setEnabled(false);
                    return;
                }
                if (starStudyCommunicateRating <= 0) {
                    btnPublish.setEnabled(false);
                    return;
                }
            }
            btnPublish.setEnabled(true);
        } else {
            btnPublish.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_study_ready) {
            // Rebuilds the whole text as the old text, then whatever autoAgainLines returns for
            // it, then the phrase and a newline. Because setText replaces the text, the watcher
            // runs and the button is rechecked.
            etContent.setText(etContent.getText().toString() + SpannableStringUtil.autoAgainLines(etContent.getText().toString())
                    + getString(R.string.study_party_ready_tips)+"\n");
            // setText moves the caret, so it is put back at the end after the appended phrase.
            etContent.setSelection(etContent.length());
        }
        if (v.getId() == R.id.ll_study_content) {
            etContent.setText(etContent.getText().toString() + SpannableStringUtil.autoAgainLines(etContent.getText().toString())
                    + getString(R.string.study_content_tips)+"\n");
            etContent.setSelection(etContent.length());
        }
        if (v.getId() == R.id.ll_study_communicate) {
            etContent.setText(etContent.getText().toString() + SpannableStringUtil.autoAgainLines(etContent.getText().toString())
                    + getString(R.string.study_communicate_content_tips)+"\n");
            etContent.setSelection(etContent.length());
        }

        if (v.getId() == R.id.star_study_ready) {
            notifyPublishBtn();
        }
        if (v.getId() == R.id.star_study_content) {
            notifyPublishBtn();
        }
        if (v.getId() == R.id.star_study_communicate_content) {
            notifyPublishBtn();
        }

        if (v.getId() == R.id.btn_publish) {

            // A tap while a request is pending only shows a toast and sends nothing.
            if (isPublish.get()) {
                ToastUtil.show("提交中...");
                return;
            }
            isPublish.set(true);
            // Requires setChannel to have been called, since mRLChannel is dereferenced here. The
            // ratings are passed in the order ready, communicate, content.
            RLLiveHelper.getInstance().addComment(AppMgr.getUserName(), mRLChannel.getLive_id(), commentContent, (int) studyReadyRating, (int) starStudyCommunicateRating, (int) starStudyContentRating, isFirst, new RLLiveHelper.OnResponseListener<Boolean>() {
                @Override
                public boolean onRequestFailure(int errorCode, String msg) {
                    // Clears the guard so the user can tap publish again to retry.
                    isPublish.set(false);
                    return false;
                }

                @Override
                public void onRequestResult(Boolean result) {

                    if (result) {
                        isPublish.set(false);
                        ToastUtil.show("评论发布成功");
                        if (listener != null) {
                            listener.onPublicResult(true);
                        }
                        // Notifies the listener with true and then dismisses with state loss
                        // allowed, because this callback can arrive after the host has saved its
                        // state.
                        dismissAllowingStateLoss();
                    }
                }
            });

        }
    }

    @Override
    public void onDismiss(@androidx.annotation.NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the field runs the watcher, which resets commentContent and disables the button
        // for the next showing.
        etContent.setText("");

    }

    /**
     * Callback to the host after a successful publish. In this class it is only ever called with
     * true.
     */
    public interface PublicCommentListener {
        void onPublicResult(boolean result);
    }
}
