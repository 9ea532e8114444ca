/*
 * Guides a user through applying for anchor rights, choosing one of four screens from the current
 * client info once the activity is created: an apply notice, an in-review notice, a rejection with
 * retry, or an email application dialog. The email path calls applyAnchorPermission, which sends
 * the request through RLLiveHelper and maps the result code onto the user's anchor state via
 * UserManager. The host hears about progress and outcomes through OnAttachListener. The fragment
 * dismisses itself once a request finishes, or right after the email dialog is shown.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.common.common.dialog.RXApplyEmailDialog;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.core.RLUserAgent;

public class RLAnchorWindow extends DialogFragment {
  private static final String TAG = ".RLAnchorWindow";
  private RXAlertDialog mAlertDialog;
  private RXApplyEmailDialog rxApplyEmailDialog;
  /**
   * onAttach sets this from the host context when that context implements the interface, replacing
   * any value given earlier through setOnAttachListener. Each use checks it for null.
   */
  private OnAttachListener mOnAttachListener;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnAttachListener) {
      this.mOnAttachListener = (OnAttachListener) context;
    }
  }

  public void setOnAttachListener(OnAttachListener listener) {
    this.mOnAttachListener = listener;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_FRAME, R.style.Yuntx_Live_Dialog_Clock_Dialog);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    // The title, message and buttons set here are overwritten by whichever show method runs. The
    // dialog cannot be cancelled and swallows the back and menu keys, so it closes only through
    // its buttons or dismiss calls.
    RXAlertDialog.Builder builder = new RXAlertDialog.Builder(getContext());
    builder
        .setTitle("")
        .setMessage("")
        .setStyle(3)
        .setPositiveButton("确定", null)
        .setNegativeButton("取消", null);
    mAlertDialog = builder.create();
    mAlertDialog.setCancelable(false);
    mAlertDialog.setCanceledOnTouchOutside(false);
    mAlertDialog.setOnKeyListener((dialog, keyCode, event) -> {
      if (keyCode == android.view.KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
        return true;
      }
      return false;
    });
    return mAlertDialog;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Makes the container background transparent so that only the dialog's own style is visible.
    if (null != container) {
      container.setBackgroundColor(Color.TRANSPARENT);
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    // Without client info the fragment closes at once. A ban leads to the apply notice only when
    // no staff number is set. Otherwise the in-review and rejected states are checked in that
    // order, and any other state goes straight to the email dialog.
    super.onActivityCreated(savedInstanceState);
    RLUserAgent userAgent = UserManager.getClientInfo();
    if (userAgent == null) {
      dismissAllowingStateLoss();
      return;
    }
    if (userAgent.isBanOnLive() && TextUtils.isEmpty(userAgent.getStaffno())) {
      showAnchorApply();
    } else if (userAgent.isInReview()) {
      showAnchorReview();
    } else if (userAgent.isRejected()) {
      showAnchorRejected();
    } else {
      applyEmail();
    }
  }

  /**
   * Reads the client info again because the retry button also reaches this method. A new email
   * dialog is created only when none is showing. The fragment is then dismissed, leaving the email
   * dialog on screen, and that dialog's callback still reaches applyAnchorPermission on this
   * instance.
   */
  private void applyEmail() {
    RLUserAgent agent = UserManager.getClientInfo();
    if (agent == null) {
      dismissAllowingStateLoss();
      return;
    }
    //邮件申请
    if (rxApplyEmailDialog == null || !rxApplyEmailDialog.isShowing()) {
      rxApplyEmailDialog = new RXApplyEmailDialog(getContext(), agent.getEmailSuffix());
      rxApplyEmailDialog.setListener(new RXApplyEmailDialog.OnApplyEmailListener() {
        @Override
        public void onSendEmail(String email) {
          LogUtil.d(TAG, "onSendEmail = " + email);
          applyAnchorPermission(email);
        }
      });
      rxApplyEmailDialog.show();
    }
    dismissAllowingStateLoss();
  }

  private void showAnchorApply() {
    if (null != mAlertDialog) {
      mAlertDialog.setTitle("提示");
      mAlertDialog.setMessage(getString(R.string.rlytx_apply_anchor_tips));
      // Only the negative button is left, because the positive one is cleared on the next line.
      mAlertDialog.setNegativeButton("确定", (dialog, which) -> dismiss(), false);
      mAlertDialog.setPositiveButton(null, null, false);
      mAlertDialog.show();
    }
  }

  private void showAnchorReview() {
    if (null != mAlertDialog) {
      mAlertDialog.setTitle(getString(R.string.rlytx_anchor_open_title));
      mAlertDialog.setMessage(getString(R.string.rlytx_anchor_apply_audit_tips));
      mAlertDialog.setPositiveButton(getString(R.string.app_ok), (dialog, which) -> {
        dismiss();
      }, true);
      mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
      mAlertDialog.show();
    }
  }

  /**
   * Try again reads the client info again. With no staff number it shows the apply notice in the
   * same dialog; otherwise it opens the email dialog.
   */
  private void showAnchorRejected() {
    if (null != mAlertDialog) {
      mAlertDialog.setTitle("提示");
      mAlertDialog.setMessage(getString(R.string.rlytx_anchor_apply_refused_tips));
      mAlertDialog.setNegativeButton(getString(R.string.app_ok), (dialog, which) -> dismiss(), false);
      mAlertDialog.setPositiveButton(getString(R.string.app_try_again), (dialog, which) -> {
        RLUserAgent userAgent = UserManager.getClientInfo();
        if (userAgent == null) {
          dismissAllowingStateLoss();
        } else {
          if (TextUtils.isEmpty(userAgent.getStaffno())) {
            showAnchorApply();
          } else {
            applyEmail();
          }
        }
      }, false);
      mAlertDialog.show();
    }
  }

  /**
   * Asks the host to show a progress dialog, then sends the request. A success is passed on as
   * code 801, so it follows the same path as an accepted application.
   */
  public void applyAnchorPermission(String email) {
    if (mOnAttachListener != null) {
      mOnAttachListener.showPostingDialog();
    }
    RLLiveHelper.getInstance().applyAnchor(email, new RLLiveHelper.OnResponseListener<String>() {
      @Override
      public void onRequestResult(String response) {
        dealWithAnchorPermission(801, response, email);
      }

      @Override
      public boolean onRequestFailure(int errorCode, String errorMsg) {
        return dealWithAnchorPermission(errorCode, errorMsg, email);
      }
    });
  }

  /**
   * Maps the code to an anchor state and user feedback. For example, 800 stores state 2 and hands
   * the email to onCommitEmail, 801 or 803 stores 1 and calls onAnchorApproved, and 804 stores 3
   * and shows a toast. Any other code changes no state and makes the failure callback return
   * false. In every case the host's dialog is dismissed and the fragment closes.
   */
  private boolean dealWithAnchorPermission(int errorCode, String errorMsg, String email) {
    boolean processDone = true;
    if (errorCode == 400) {//普通用户
      UserManager.updateAnchor(0);
      ToastUtil.show(errorMsg);
    } else if (errorCode == 800) {//非法邮箱
      UserManager.updateAnchor(2);
      if (mOnAttachListener != null) {
        mOnAttachListener.onCommitEmail(email);
      }
    } else if (errorCode == 801 || errorCode == 803) {//已提交申请，审核回调
      UserManager.updateAnchor(1);
      if (mOnAttachListener != null) {
        mOnAttachListener.onAnchorApproved();
      }
    } else if (errorCode == 802) {//已解禁
      UserManager.updateAnchor(2);
      ToastUtil.show(errorMsg);
    } else if (errorCode == 804) {//已封禁
      UserManager.updateAnchor(3);
      ToastUtil.show(errorMsg);
    } else if (errorCode == 805) {//未开通
      UserManager.updateAnchor(0);
      ToastUtil.show(errorMsg);
    } else {
      processDone = false;
    }

    if (mOnAttachListener != null) {
      mOnAttachListener.dismissDialog();
    }
    dismissAllowingStateLoss();
    return processDone;
  }

  /**
   * showPostingDialog and dismissDialog bracket each request, while onCommitEmail and
   * onAnchorApproved report its outcome.
   */
  public interface OnAttachListener {
    void dismissDialog();

    void showPostingDialog();

    void onCommitEmail(String email);

    void onAnchorApproved();
  }
}
