/*
 * Builds and shows the app's alert, text-input, single-choice list and progress dialogs, using
 * RXAlertDialog.Builder or RXProgressDialog. Most public overloads only resolve string resources
 * or fill in defaults such as cancelable = true, then forward to an overload that does the
 * building. The alert builders return null and show nothing when the context is an Activity that
 * is finishing, so callers must allow for a null result. After show(), every dialog goes to
 * putDialog, which registers it with the hosting RongXinCompatActivity when there is one. The
 * input and list dialogs use posted runnables to bring back the soft keyboard, and to dismiss the
 * dialog before reporting the chosen row.
 */
package com.yuntongxun.plugin.common.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.common.common.dialog.RXProgressDialog;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.live.common.R;

import java.util.List;

/**
 * 提供基本对话框样式样本,如果需要增加dialog样本,可以在这里提供
 */
public class RXDialogMgr {

    /** A button listener of the dialogs shown here. */
    public interface OnDialogClickListener extends DialogInterface.OnClickListener {
    }


    /**
     * Log tag used when the list dialog refuses to open because it was given no items.
     */
    private static final String TAG = "RongXin.RXDialogMgr";

    /**
     * 选择列表事件触发额外拓展
     */
    public interface OnSingleClickListener {

        /**
         * Called when the user press the dialog/popup in the
         * position given by <code>which</code>
         *
         * @param dialog dialog对象
         * @param which  选中位置
         */
        void onClick(DialogInterface dialog, int which);
    }

    /**
     * 键盘输入提示框回调
     */
    public interface OnEditDialogClickListener {
        /**
         * Receives the input field's text, trimmed, when OK is pressed. Returning true lets the
         * dialog dismiss itself, and returning false leaves it open so the user can correct the
         * input. For example, a check that rejects empty text keeps the dialog up when "   " is
         * submitted, because trimming turns it into "".
         */
        boolean onEditClick(CharSequence input);
    }

    /**
     * Only a RongXinCompatActivity host records the dialog. For a plain Activity, an application
     * context or any other Context the call does nothing, so the dialog is shown but not tracked.
     * Every show path calls this after show(), never before.
     */
    public static void putDialog(Context context, Dialog dialog) {
        if (!(context instanceof RongXinCompatActivity)) {
            return;
        }
        // The cast is safe only because of the instanceof check above, and addDialog receives the
        // already shown dialog.
        RongXinCompatActivity rxCompatActivity = (RongXinCompatActivity) context;
        rxCompatActivity.addDialog(dialog);
    }

    /**
     * 弹出一个对话框Dialog
     *
     * @param context    dialog所在界面context
     * @param titleId    标题字段内容
     * @param contentId  对话框内容
     * @param negativeId 按钮内容,为-1时不传入按钮文本
     * @param ls         监听对象
     */
    public static RXAlertDialog showDialog(Context context, int titleId, int contentId, int negativeId,
                                           DialogInterface.OnClickListener ls) {
        // A dialog on a finishing Activity is refused, and null tells the caller nothing was
        // shown. A non-Activity context skips this check.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        // -1 is the sentinel for "no button text". For example, negativeId -1 yields null, and any
        // other id is resolved with getString, which throws for an id that does not exist.
        String negative = negativeId != -1 ? context.getString(negativeId) : null;
        // The resolved text goes into the positive-button slot together with ls, and the negative
        // slot gets null text and no listener. Overload resolution picks the seven-argument
        // CharSequence overload, which applies style 1.
        return showDialog(context, context.getString(titleId), context.getString(contentId), negative, null, ls, null);

    }


    public static RXAlertDialog showDialog(Context context, CharSequence title, CharSequence message,
                                           CharSequence btnText, DialogInterface.OnClickListener onClick) {
        // Reaches the same style-1 overload: btnText becomes the positive button bound to onClick,
        // with no negative text or listener.
        return showDialog(context, title, message, btnText, null, onClick, null);
    }

    public static RXAlertDialog showDialog(Context context, int titleId, int contentId) {
        // getString returns String, so this resolves to the three-argument CharSequence overload
        // below, which adds OK and Cancel buttons without listeners.
        return showDialog(context, context.getString(titleId), context.getString(contentId));
    }

    /**
     * 提示框
     *
     * @param title   标题字段内容
     * @param message 对话框内容
     */
    public static RXAlertDialog showDialog(Context context, CharSequence title, CharSequence message) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        // A fresh builder per call, so no settings carry over between dialogs.
        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(context);
        // Both buttons get null listeners, so pressing either runs no caller code, and the dialog
        // is marked cancelable.
        builder.setTitle(title).setMessage(message).setPositiveButton(R.string.app_ok, null)
                .setNegativeButton(R.string.app_cancel, null).setCancelable(true);
        RXAlertDialog dlg = builder.create();
        dlg.show();
        // Registered after show(), so the host only tracks dialogs that actually appeared.
        putDialog(context, dlg);
        return dlg;
    }

    /**
     * 确认提示框
     *
     * @param titleId   标题字段内容
     * @param contentId 对话框内容
     * @param listener  监听对象
     */
    public static RXAlertDialog showDialog(Context context, int titleId, int contentId,
                                           DialogInterface.OnClickListener listener) {
        // Checked here and again in the overload it forwards to. Either check alone returns null
        // for a finishing Activity.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        // Forwards through the four-argument CharSequence overload, which fixes cancelable at
        // true.
        return showDialog(context, context.getString(titleId), context.getString(contentId), listener);
    }

    /**
     * 确认提示框
     *
     * @param title       标题字段内容
     * @param contentText 正文文本
     * @param listener    监听对象
     */
    public static RXAlertDialog showDialog(Context context, CharSequence title,
                                           CharSequence contentText, DialogInterface.OnClickListener listener) {

        // Defaults cancelable to true and keeps the single OK button.
        return showDialog(context, title, contentText, true, listener);
    }

    /**
     * 确认提示框
     *
     * @param context     上下文
     * @param title       标题字段内容
     * @param contentText 正文文本
     */
    public static RXAlertDialog showDialog(Context context, CharSequence title,
                                           CharSequence contentText, boolean cancelable,
                                           DialogInterface.OnClickListener listener) {
        // Both shorter confirm overloads above end up at this guard.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(context);
        // Only an OK button is added, so listener is the only button callback. A null listener
        // gives a button that runs no caller code.
        builder.setTitle(title).setMessage(contentText).setPositiveButton(R.string.app_ok, listener)
                .setCancelable(cancelable);
        RXAlertDialog dlg = builder.create();
        dlg.show();
        putDialog(context, dlg);
        return dlg;
    }

    /**
     * 确认提示框
     *
     * @param title       标题字段内容
     * @param contentText 正文文本
     */
    public static RXAlertDialog showDialog(Context context, CharSequence title,
                                           CharSequence contentText, boolean cancelable, CharSequence btnText,
                                           DialogInterface.OnClickListener listener) {
        // Same single-button dialog as the overload above, except that the caller supplies the
        // button text instead of the OK resource.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(context);
        // btnText is passed unchanged, and what a null text does is decided by RXAlertDialog.
        builder.setTitle(title).setMessage(contentText).setPositiveButton(btnText, listener).setCancelable(cancelable);
        RXAlertDialog dlg = builder.create();
        dlg.show();
        putDialog(context, dlg);
        return dlg;
    }

    /**
     * 带自定义View提示框
     *
     * @param context            context
     * @param title              提示框Title
     * @param subCustomView      自定义View
     * @param positiveButtonText 确定按钮文本
     * @param negativeButtonText 取消按钮文本
     * @param listener           选择确定后的点击监听
     * @param negativeListener   取消按钮监听回调
     */
    public static RXAlertDialog showDialog(Context context, CharSequence title, View subCustomView,
                                           CharSequence positiveButtonText, CharSequence negativeButtonText,
                                           DialogInterface.OnClickListener listener, DialogInterface.OnClickListener negativeListener) {
        // Defaults cancelable to true and forwards every other argument unchanged.
        return showDialog(context, true, title, subCustomView, positiveButtonText, negativeButtonText,
                listener, negativeListener);
    }


    /**
     * 带自定义View提示框
     *
     * @param context            context
     * @param cancelable         是否可以取消
     * @param title              提示框Title
     * @param subCustomView      自定义View
     * @param positiveButtonText 确定按钮文本
     * @param negativeButtonText 取消按钮文本
     * @param listener           选择确定后的点击监听
     * @param negativeListener   取消按钮监听回调
     */
    public static RXAlertDialog showDialog(Context context, boolean cancelable, CharSequence title, View subCustomView,
                                           CharSequence positiveButtonText, CharSequence negativeButtonText,
                                           DialogInterface.OnClickListener listener, DialogInterface.OnClickListener negativeListener) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(context);
        // The custom view replaces the message body. Both button texts and listeners go to the
        // builder as given, including nulls.
        builder.setTitle(title).setSubCustomView(subCustomView)
                .setPositiveButton(positiveButtonText, listener)
                .setNegativeButton(negativeButtonText, negativeListener)
                .setCancelable(cancelable);
        RXAlertDialog dlg = builder.create();
        dlg.show();
        putDialog(context, dlg);
        return dlg;
    }

    /**
     * 确认提示框
     *
     * @param titleId    标题文本
     * @param contentId  正文文本
     * @param listener   确定按钮点击监听
     * @param listener02 取消按钮点击监听
     */
    public static RXAlertDialog showDialog(Context context, int titleId, int contentId,
                                           DialogInterface.OnClickListener listener,
                                           DialogInterface.OnClickListener listener02) {
        // Both resolved values are String and there are two listeners, so this matches the String
        // overload that uses style 1 with fixed OK/Cancel texts. listener02 becomes the Cancel
        // callback.
        return showDialog(context, context.getString(titleId), context.getString(contentId), listener, listener02);

    }

    /**
     * 确认提示框
     *
     * @param titleId    标题字段内容
     * @param contentId  对话框内容
     * @param listener   设置监听类型
     * @param onDismiss  取消监听
     */
    public static RXAlertDialog showDialog(Context context, int titleId, int contentId,
                                           DialogInterface.OnClickListener listener,
                                           DialogInterface.OnDismissListener onDismiss) {
        // Resolves to the String overload with cancelable fixed at false and onDismiss attached to
        // the built dialog.
        return showDialog(context, context.getString(titleId), context.getString(contentId), listener, false, onDismiss);
    }

    /**
     * 提示框dialog
     *
     * @param title      标题字段内容
     * @param contentId  对话框内容
     * @param listener   设置监听类型
     * @param cancelable 是否可以取消
     * @param onDismiss  取消监听
     */
    public static RXAlertDialog showDialog(Context context, String title, String contentId, DialogInterface.OnClickListener listener, boolean cancelable, DialogInterface.OnDismissListener onDismiss) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(context);
        // The dismiss listener is set on the builder, so it is in place before show() runs.
        builder.setTitle(title).setMessage(contentId).setPositiveButton(R.string.app_ok, listener)
                .setCancelable(cancelable)
                .setOnDismissListener(onDismiss);
        RXAlertDialog dialog = builder.create();
        dialog.show();
        putDialog(context, dialog);
        return dialog;
    }

    /**
     * 提示框dialog
     *
     * @param title     标题字段内容
     * @param contentId 对话框内容
     */
    public static RXAlertDialog showDialog(Context context, String title, String contentId, boolean cancelable) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(context);
        // A no-op listener is passed instead of null, so pressing OK runs no caller code.
        builder.setTitle(title).setMessage(contentId).setCancelable(cancelable)
                .setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        RXAlertDialog dialog = builder.create();
        dialog.show();
        putDialog(context, dialog);
        return dialog;
    }

    /**
     * 弹出一个dialog
     *
     * @param title            标题字段内容
     * @param contentId        对话框内容
     * @param listener         设置监听类型
     * @param onCancelListener 取消按钮监听
     */
    public static RXAlertDialog showDialog(Context context, String title, String contentId, DialogInterface.OnClickListener listener,
                                           DialogInterface.OnClickListener onCancelListener) {
        // Returns null for a finishing Activity before any builder work, as the other builders do.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }

        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(context);
        // Style 1, the same style used by showIOSDialog, with fixed OK and Cancel texts. There is
        // no setCancelable call, so cancelability is the builder's default.
        builder.setTitle(title).setStyle(1)
                .setMessage(contentId).setPositiveButton(R.string.app_ok, listener)
                .setNegativeButton(R.string.app_cancel, onCancelListener);
        RXAlertDialog dialog = builder.create();
        dialog.show();
        putDialog(context, dialog);
        return dialog;
    }

    /**
     * 提示框dialog
     *
     * @param title        标题字段内容
     * @param view         显示对话框中的View
     * @param listener     设置监听类型
     * @param onNegAvClick 取消监听
     */
    public static RXAlertDialog showDialog(final Context context, String title, View view, DialogInterface.OnClickListener listener, final DialogInterface.OnClickListener onNegAvClick) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        // Builds the dialog step by step rather than chained. The steps only configure the
        // builder, so their order does not change the result.
        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(context);
        builder.setTitle(title);
        // The message is cleared so that only the custom view fills the body.
        builder.setMessage(null);
        builder.setSubCustomView(view);
        builder.setPositiveButton(R.string.app_ok, listener);
        builder.setNegativeButton(R.string.app_cancel, onNegAvClick);
        // Cancelling the dialog without a button press is routed to the Cancel callback with which
        // = 0. The caller therefore handles both exits in one listener, and the cancel path always
        // reports 0.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Needed because the cancel listener is always installed, while onNegAvClick may
                // be null.
                if (null != onNegAvClick) {
                    onNegAvClick.onClick(dialog, 0);
                }
            }
        });
        // Created only after the cancel listener is set, so the listener is part of the built
        // dialog.
        RXAlertDialog dlgAV = builder.create();
        dlgAV.show();
        putDialog(context, dlgAV);
        return dlgAV;
    }

    /**
     * 提示框dialog
     *
     * @param title          标题字段内容
     * @param content        对话框内容
     * @param buttons_mode   设置显示样式
     * @param titleDrawable  标题图标
     * @param positiveButton 确定按钮字段内容
     * @param negativeButton 取消按钮字段内容
     * @param clickListen    确定按钮事件回调函数
     * @param cancelListen   取消按钮事件回调函数
     */
    public static RXAlertDialog showDialog(Context context, CharSequence title, CharSequence content, int buttons_mode, int titleDrawable,
                                           CharSequence positiveButton, CharSequence negativeButton, DialogInterface.OnClickListener clickListen, DialogInterface.OnClickListener cancelListen) {
        // Defaults cancelable to true.
        return showDialog(context, title, content, buttons_mode, titleDrawable, true, positiveButton, negativeButton, clickListen, cancelListen);
    }

    /**
     * 提示框dialog
     *
     * @param title          标题字段内容
     * @param content        对话框内容
     * @param buttons_mode   设置显示样式
     * @param titleDrawable  标题图标
     * @param cancelable     是否可以取消
     * @param positiveButton 确定按钮字段内容
     * @param negativeButton 取消按钮字段内容
     * @param clickListen    确定按钮事件回调函数
     * @param cancelListen   取消按钮事件回调函数
     */
    public static RXAlertDialog showDialog(Context context, CharSequence title, CharSequence content, int buttons_mode, int titleDrawable,
                                           boolean cancelable, CharSequence positiveButton, CharSequence negativeButton, DialogInterface.OnClickListener clickListen, DialogInterface.OnClickListener cancelListen) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }

        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(context);
        // buttons_mode is passed as the builder's style and titleDrawable as the title icon
        // resource id. Neither value is checked here.
        builder.setTitle(title).setStyle(buttons_mode).setMessage(content).setCancelable(cancelable)
                .setTitleIconID(titleDrawable).setPositiveButton(positiveButton, clickListen)
                .setNegativeButton(negativeButton, cancelListen);
        RXAlertDialog dialog = builder.create();
        dialog.show();
        putDialog(context, dialog);
        return dialog;
    }

    /**
     * <p>别名:弹出一个IOS风格样式的dialog.</p>
     * <p>设置标题及正文,设置按钮文本,并且绑定监听事件</p>
     *
     * @param title          标题字段内容
     * @param content        对话框内容
     * @param positiveButton 确定按钮字段内容
     * @param negativeButton 取消按钮字段内容
     * @param listener       确定按钮监听
     * @param cancelListen   取消按钮监听
     */
    public static RXAlertDialog showDialog(Context context, CharSequence title, CharSequence content,
                                           CharSequence positiveButton, CharSequence negativeButton,
                                           DialogInterface.OnClickListener listener,
                                           DialogInterface.OnClickListener cancelListen) {
        // Builds the same style-1 dialog as showIOSDialog. The resource-id overload with a button
        // id and the single-button-text overload both end here.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(context);
        builder.setTitle(title).setStyle(1)
                .setMessage(content).setPositiveButton(positiveButton, listener)
                .setNegativeButton(negativeButton, cancelListen);
        RXAlertDialog dialog = builder.create();
        dialog.show();
        putDialog(context, dialog);
        return dialog;
    }

    /**
     * 弹出一个IOS风格样式的dialog
     *
     * @param title          标题字段内容
     * @param contentId      对话框内容
     * @param positiveButton 按钮字段内容
     * @param negativeButton 按钮字段内容
     * @param listener       设置监听类型
     * @param cancelListen   设置监听类型
     */
    public static RXAlertDialog showIOSDialog(Context context, CharSequence title,
                                              CharSequence contentId, CharSequence positiveButton, CharSequence negativeButton,
                                              DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListen) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        // Identical in body to the CharSequence overload above. Both texts and both listeners pass
        // through unchanged.
        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(context);
        builder.setTitle(title).setStyle(1)
                .setMessage(contentId).setPositiveButton(positiveButton, listener)
                .setNegativeButton(negativeButton, cancelListen);
        RXAlertDialog dialog = builder.create();
        dialog.show();
        putDialog(context, dialog);
        return dialog;
    }

    /**
     * 弹出一个IOS风格样式的dialog tip红体字体显示
     *
     * @param title          标题字段内容
     * @param contentId      对话框内容
     * @param positiveButton 按钮字段内容
     * @param negativeButton 按钮字段内容
     * @param listener       设置监听类型
     * @param cancelListen   设置监听类型
     */
    public static RXAlertDialog showIOSRedDialog(Context context, CharSequence title,
                                                 CharSequence contentId, CharSequence positiveButton, CharSequence negativeButton,
                                                 DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListen) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(context);
        // Style 5 instead of style 1, and otherwise the same as showIOSDialog.
        builder.setTitle(title).setStyle(5)
                .setMessage(contentId).setPositiveButton(positiveButton, listener)
                .setNegativeButton(negativeButton, cancelListen);
        RXAlertDialog dialog = builder.create();
        dialog.show();
        putDialog(context, dialog);
        return dialog;
    }

    /**
     * 编辑框对话框
     *
     * @param context    上下文对象
     * @param title      标题字段内容
     * @param contentId  输入文本
     * @param hintStr    键盘输入内容要求
     * @param b          是否限制键盘输入
     * @param listener   键盘输入回调
     */
    public static RXAlertDialog showDialog(final Context context, final CharSequence title,
                                           final CharSequence contentId, final CharSequence hintStr, final boolean b, final OnEditDialogClickListener listener) {
        // The third text argument goes into the tips slot and the hint is null. The value named
        // hintStr here is therefore shown as the tips line under the field, not as the EditText
        // hint.
        return showDialog(context, title, contentId, hintStr, null, b, listener);
    }

    /**
     * 扩展的编辑框对话框
     *
     * @param context    上下文
     * @param title      标题文本
     * @param content    输入文本
     * @param tips       键盘输入内容要求
     * @param hintStr    键盘输入提示
     * @param b          是否限制键盘输入
     * @param onclickL   键盘输入回调
     */
    public static RXAlertDialog showDialog(final Context context, final CharSequence title, CharSequence content
            , final CharSequence tips, final CharSequence hintStr, final boolean b, final OnEditDialogClickListener onclickL) {
        // The input dialog is refused for a finishing Activity before anything is inflated.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }

        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(context);
        // Style 1, as in the two-button confirm dialogs.
        builder.setStyle(1);
        // Not cancelable, but back-key cancellation is enabled on the builder. How the back key
        // behaves is then decided by RXAlertDialog.
        builder.setCancelable(false);
        builder.setOnCancelBackKey(true);
        // Cancel brings the soft keyboard back on a RongXinCompatActivity host. The request goes
        // through ECHandlerHelper.postRunnOnUI instead of being made inside the click handler.
        builder.setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                if (context instanceof RongXinCompatActivity) {
                    ECHandlerHelper.postRunnOnUI(new Runnable() {
                        @Override
                        public void run() {
                            ((RongXinCompatActivity) context).showSoftKeyboard();
                        }
                    });
                }
            }
        });
        builder.setTitle(title);
        //添加自定义view
        View view = View.inflate(context, R.layout.ytx_alert_input, null);
        // The layout must contain ytx_edittext and ytx_tips_tv. Otherwise findViewById returns
        // null and the calls below throw.
        final EditText inputEdit = (EditText) view.findViewById(R.id.ytx_edittext);
        // Null or empty content leaves the field blank. Otherwise the text is appended to whatever
        // the layout put in the field.
        if (!TextUtils.isEmpty(content)) {
            inputEdit.append(content);
        }
        // An empty hint leaves the field's hint unchanged.
        if (!TextUtil.isEmpty(hintStr)) {
            inputEdit.setHint(hintStr);
        }
        TextView tipsTv = (TextView) view.findViewById(R.id.ytx_tips_tv);
        // With no tips, the line is set to GONE, so it takes no space in the dialog.
        if (TextUtils.isEmpty(tips)) {
            tipsTv.setVisibility(View.GONE);
        } else {
            tipsTv.setText(tips);
        }

        // With b true, input is capped at 16 characters: pasting 20 characters into an empty field
        // keeps only the first 16. setFilters replaces any filters the layout had set.
        if (b) {
            // 进行键盘长度限制
            InputFilter[] filters = {new InputFilter.LengthFilter(16)};
            inputEdit.setFilters(filters);
        }

        // The listener dismisses the dialog itself, and only when closable is true, so the
        // callback's return value decides whether the dialog closes.
        builder.setPositiveText(R.string.app_ok).setPositiveButton(false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean closable = true;
                if (null != onclickL) {
                    // The text is trimmed before the callback, so "  Tom  " arrives as "Tom". With
                    // no callback, closable stays true and OK always closes the dialog.
                    closable = onclickL.onEditClick(inputEdit.getText().toString().trim());
                }

                if (closable) {
                    dialog.dismiss();

                    // After closing, the keyboard is requested again for a RongXinCompatActivity
                    // host, the same as on Cancel.
                    if (context instanceof RongXinCompatActivity) {

                        ECHandlerHelper.postRunnOnUI(new Runnable() {
                            @Override
                            public void run() {
                                ((RongXinCompatActivity) context).showSoftKeyboard();
                            }
                        });
                    }


                }
            }
        });
        // Attached before create(), so the input view is part of the built dialog.
        builder.setSubCustomView(view);

        RXAlertDialog dlg = builder.create();
        dlg.show();
        putDialog(context, dlg);

        // The keyboard request is posted to the input view, so it runs after show() instead of
        // inside this call.
        if (context instanceof RongXinCompatActivity) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    ((RongXinCompatActivity) context).showSoftKeyboard();
                }
            });
        }
        // Returned even though the keyboard runnable has not run yet.
        return dlg;

    }

    /**
     * 扩展的编辑框对话框
     *
     * @param context    上下文
     * @param title      标题文本
     * @param content    输入文本
     * @param tips       键盘输入内容要求
     * @param hintStr    键盘输入提示
     * @param b          是否限制键盘输入
     * @param onclickL   键盘输入回调
     */
    public static RXAlertDialog showSelectAddressDialog(final Context context, final CharSequence title, CharSequence content
            , final CharSequence tips, final CharSequence hintStr, final boolean b, final OnEditDialogClickListener onclickL) {
        // The address picker is refused for a finishing Activity, as the input dialog is.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }

        // Follows the input dialog above step for step, except that no style is set and the
        // inflated layout also holds two address rows.
        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setOnCancelBackKey(true);
        builder.setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                if (context instanceof RongXinCompatActivity) {
                    ECHandlerHelper.postRunnOnUI(new Runnable() {
                        @Override
                        public void run() {
                            ((RongXinCompatActivity) context).showSoftKeyboard();
                        }
                    });
                }
            }
        });
        builder.setTitle(title);
        //添加自定义view
        View view = View.inflate(context, R.layout.ytx_alert_input_address_list, null);
        // The address layout must also contain ytx_edittext and ytx_tips_tv.
        final EditText inputEdit = (EditText) view.findViewById(R.id.ytx_edittext);
        if (!TextUtils.isEmpty(content)) {
            inputEdit.append(content);
        }
        if (!TextUtil.isEmpty(hintStr)) {
            inputEdit.setHint(hintStr);
        }
        TextView tipsTv = (TextView) view.findViewById(R.id.ytx_tips_tv);
        if (TextUtils.isEmpty(tips)) {
            tipsTv.setVisibility(View.GONE);
        } else {
            tipsTv.setText(tips);
        }

        // The same 16-character cap. It also applies to text put in by the address rows, because
        // setText runs the field's filters.
        if (b) {
            // 进行键盘长度限制
            InputFilter[] filters = {new InputFilter.LengthFilter(16)};
            inputEdit.setFilters(filters);
        }

        // The layout must supply mAddress1 and mAddress2. Tapping one replaces the whole input
        // with that row's text instead of appending: "abc" becomes the address. With b true, a
        // 20-character address is cut to 16.
        TextView address1 = view.findViewById(R.id.mAddress1);
        TextView address2 = view.findViewById(R.id.mAddress2);

        address1.setOnClickListener(v -> {
            inputEdit.setText(address1.getText().toString());
        });

        address2.setOnClickListener(v -> {
            inputEdit.setText(address2.getText().toString());
        });

        // Same confirm logic as the input dialog: the text is trimmed, and the dialog closes only
        // when the callback returns true or no callback is given.
        builder.setPositiveText(R.string.app_ok).setPositiveButton(false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean closable = true;
                if (null != onclickL) {
                    closable = onclickL.onEditClick(inputEdit.getText().toString().trim());
                }

                if (closable) {
                    dialog.dismiss();

                    if (context instanceof RongXinCompatActivity) {

                        ECHandlerHelper.postRunnOnUI(new Runnable() {
                            @Override
                            public void run() {
                                ((RongXinCompatActivity) context).showSoftKeyboard();
                            }
                        });
                    }


                }
            }
        });
        builder.setSubCustomView(view);

        RXAlertDialog dlg = builder.create();
        dlg.show();
        putDialog(context, dlg);

        // The keyboard is requested after show(), posted to the inflated view.
        if (context instanceof RongXinCompatActivity) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    ((RongXinCompatActivity) context).showSoftKeyboard();
                }
            });
        }
        return dlg;

    }

    /**
     * 用于选择列表.
     *
     * @param title         标题
     * @param items         列表数据源
     * @param checkedItem   选中的值
     * @param checkListener 列表事件
     */
    public static RXAlertDialog showDialog(final Context context, final CharSequence title, List<CharSequence> items, final int checkedItem, final OnSingleClickListener checkListener) {
        // Checked before the item test, so a finishing Activity returns null even when items are
        // present.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        // Null and empty lists are both rejected with a warning and a null result, before any
        // builder is created.
        final boolean check = null != items && !items.isEmpty();
        if (!check) {
            LogUtil.w(TAG, "show switch alert fail ");
            return null;
        }

        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(context);
        // The negative button gets only a text and no listener, so it reaches no caller code.
        // Choice callbacks come only from row taps.
        builder.setCancelable(false).setNegativeText(R.string.app_cancel).setTitle(title);

        // 自定义选择列表
        View view = View.inflate(context, R.layout.ccp_alert_switch, null);
        // Rows are added to this container, which later holds the dialog in its tag.
        final LinearLayout switcher_container = (LinearLayout) view.findViewById(R.id.switcher_container);
        for (int i = 0; i < items.size(); i++) {
            // Each row is a freshly inflated radio_btn_item root cast to TextView, so that
            // layout's root must be a TextView.
            TextView textView = (TextView) View.inflate(context, R.layout.radio_btn_item, null);
            textView.setText(items.get(i));
            // The preselected row gets choose_style. A checkedItem outside 0..size-1, such as -1,
            // marks no row.
            if (i == checkedItem) {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.choose_style, 0, 0, 0);
            }

            // The last item gets the no-divider background and its own padding. Rows are added in
            // order, so this is the bottom row on screen.
            if (i == items.size() - 1) {
                // NormalPadding is read in pixels and applied on all four sides of the last row
                // only.
                int normalPaddingDimen = context.getResources().getDimensionPixelSize(R.dimen.NormalPadding);
                textView.setBackgroundResource(R.drawable.submenu_item_selector_no_divider);
                textView.setPadding(normalPaddingDimen, normalPaddingDimen,
                        normalPaddingDimen, normalPaddingDimen);
            }
            // Holds the boxed index, which the click handler reads back.
            textView.setTag(i);
            // Children are appended, so the list shows in the given order. For items [A, B, C]
            // the rows read A, B, C; the tag keeps the original index, so tapping A reports 0.
            switcher_container.addView(textView);
            // On a tap, every row is reset to choose_icon and the tapped row gets choose_icon_on.
            // Then dismissal and the callback are posted.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // 进行布局更新
                    for (int index = 0; index < switcher_container.getChildCount(); index++) {
                        TextView textView = (TextView) switcher_container.getChildAt(index);
                        // Any child whose id is ytx_tips_tv is skipped. The rows inflated here are
                        // given no id by this code.
                        if (textView.getId() != R.id.ytx_tips_tv) {
                            textView.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.choose_icon, 0, 0, 0);
                        }
                    }

                    ((TextView) v)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.choose_icon_on, 0, 0, 0);

                    // The row's own index, e.g. the third row yields 2, whatever checkedItem was.
                    final int which = (Integer) v.getTag();
                    // Dismissal and the callback run in a later UI message, after the icon changes
                    // above have been applied.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            // The tag is set right after create() and before show(), so by the
                            // time a row can be tapped it holds the dialog. dismiss runs before
                            // the listener, so the listener receives a dialog that is already
                            // dismissed.
                            Dialog dialog = (Dialog) switcher_container.getTag();
                            dialog.dismiss();
                            if (null != checkListener) {
                                checkListener.onClick(dialog, which);
                            }
                        }
                    });

                }
            });

        }
        builder.setCustomView(view);

        // The container's tag must be set before show(), because the row click handlers read the
        // dialog from it.
        RXAlertDialog dialog = builder.create();
        // 设置tag 用于选择事件回调.
        switcher_container.setTag(dialog);
        dialog.show();
        putDialog(context, dialog);
        return dialog;

    }

    /**
     * 进入一个指定风格的进度对话框
     *
     * @param context      上下文
     * @param content      提示内容
     * @param cancelListen 设置监听类型
     */
    public static RXProgressDialog showProgress(Context context, String content, DialogInterface.OnCancelListener cancelListen) {
        // Fixes style 2 and cancelable true.
        return showProgress(context, 2, content, true, cancelListen);
    }

    /**
     * 弹指定风格的进度对话框
     *
     * @param context      上下文
     * @param content      提示内容
     * @param cancelable   设置进度条是否可以按退回键取消
     * @param cancelListen 设置监听类型
     */
    public static RXProgressDialog showProgress(Context context, String content, boolean cancelable, DialogInterface.OnCancelListener cancelListen) {
        // Fixes style 0 and leaves cancelability to the caller.
        return showProgress(context, 0, content, cancelable, cancelListen);
    }

    /**
     * 进入一个指定风格的进度对话框
     *
     * @param context      上下文
     * @param style_id     进度样式
     * @param content      提示内容
     * @param cancelListen 取消事件监听
     * @return 显示进度
     */
    public static RXProgressDialog showProgress(Context context, int style_id, String content, boolean cancelable, final DialogInterface.OnCancelListener cancelListen) {
        // The caller's cancel listener is wrapped, so RXProgressDialog always gets a non-null
        // listener. A null cancelListen turns cancellation into a no-op for the caller.
        RXProgressDialog progressDialog = RXProgressDialog.show(context, content, cancelable, style_id, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null != cancelListen) {
                    cancelListen.onCancel(dialog);
                }

            }
        });
        // Registered with the host the same way the alert dialogs are, after RXProgressDialog.show
        // has returned it.
        putDialog(context, progressDialog);
        return progressDialog;
    }

}
