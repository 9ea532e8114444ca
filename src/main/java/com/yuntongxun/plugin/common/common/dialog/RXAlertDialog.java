/*
 * Builds a configurable alert dialog from one inflated layout and shows or hides parts of that
 * layout to match the options given. The nested Builder collects options into an AlertParams
 * object. create() picks a layout id from the style, constructs the dialog (which inflates the
 * layout and looks up its views), then runs setAlertParams to apply every option in a fixed order.
 * Later steps there can overwrite earlier ones: the sub layout's content, the view stub and the
 * bottom area's visibility all work this way. Callers read input back through getText, getSubText
 * and the checkbox getters. Button listeners receive the dialog together with BUTTON_POSITIVE or
 * BUTTON_NEGATIVE.
 */
package com.yuntongxun.plugin.common.common.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputFilter;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.base.PasterEditText;
import com.yuntongxun.plugin.common.common.utils.CheckUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ResourceHelper;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.live.common.R;

import java.util.List;

/**
 * 自定义Dialog
 *
 */
public class RXAlertDialog extends Dialog {
    private static final String TAG = "RongXin.RXAlertDialog";
    /**
     * When non-null, this transforms text before it is shown: the title, the message, the
     * sub-summary, the side-icon summary and content, and the contact name. It receives the target
     * view's text size in pixels. setAlertParams copies it from the params only near its end, so
     * the text steps earlier in that method see only a listener that was already held.
     */
    OnBindTextListener mOnBindTextListener;
    private TextView mPositive;
    private TextView mNegative;
    private TextView mMessageTitle;
    private TextView mMessageContentView;
    private TextView mMessageContentSecondView;
    private TextView mSource;
    public EditText mEditText;
    /**
     * The constructor installs the CheckUtil.getNoEmoFilter() filter here, replacing any input
     * filters the layout declared.
     */
    public EditText mSubEditText;
    private ImageView mCdbImageView;
    private TextView mTitle;
    private ImageView titleIcon;
    private View divider;
    private final Display display;
    private final LinearLayout mAlertView;
    private final LinearLayout mAlertParent;
    /**
     * mSubView is the view last placed in mSubLayout. While it is non-null, mDrawable and the
     * plain icon are not put into mCdbImageView. mRXBottomContainer is hidden in navigator mode.
     */
    private View mContentView, mCustomView, mTitleLayout, mSubView, mRXBottomContainer;
    private LinearLayout mSubLayout;
    /**
     * Mirrors the last value passed to the setCancelable override, or params.cancelable after
     * setAlertParams.
     */
    private boolean mCancelable;
    /**
     * Nine image slots for the member list: list entry i is shown in mMemberIds[i], which is why
     * setListValue stops after index 8.
     */
    private final int[] mMemberIds = new int[]{
            R.id.ytx_img_one,
            R.id.ytx_img_two,
            R.id.ytx_img_three,
            R.id.ytx_img_four,
            R.id.ytx_img_five,
            R.id.ytx_img_six,
            R.id.ytx_img_seven,
            R.id.ytx_img_eight,
            R.id.ytx_img_nine
    };
    /**
     * The contact block and the member list both use this stub, and a ViewStub can be inflated
     * only once, so only the first of them gets a layout.
     */
    private ViewStub mViewStub;


    public Context mContext;
    private LinearLayout mMessageLayout;
    /**
     * Holds params.customView. The detail arrow's click handler fades it in and out.
     */
    private ViewGroup mCustomViewGroup;
    /**
     * Its final visibility is set by params.showButton at the end of setAlertParams. Navigator
     * mode replaces its children.
     */
    private ViewGroup mBottomViewGroup;
    private CheckBox mainBox, subBox;

    /**
     * Inflates the layout but does not attach it; onCreate does that. The layout must contain the
     * sub edit text, which is dereferenced right away, and every view that setAlertParams and
     * divider() use without a null check.
     */
    public RXAlertDialog(Context context, int layoutId) {
        super(context, R.style.ccpalertdialog);
        mContext = context;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = (Display) windowManager.getDefaultDisplay();

        // The root is inflated with no parent, so the content view gets its window layout params
        // only when onCreate sets it.
        mContentView = View.inflate(context, layoutId, null);

        mPositive = (TextView) mContentView.findViewById(R.id.ytx_positive_btn);
        mNegative = (TextView) mContentView.findViewById(R.id.ytx_negative_btn);
        titleIcon = mContentView.findViewById(R.id.icon_title);
        divider = mContentView.findViewById(R.id.divider);
        mTitle = (TextView) mContentView.findViewById(R.id.ytx_alert_title);
        mMessageTitle = (TextView) mContentView.findViewById(R.id.ytx_alert_msg_title);
        mMessageContentView = (TextView) mContentView.findViewById(R.id.ytx_alert_msg_content);
        mMessageContentSecondView = (TextView) mContentView.findViewById(R.id.ytx_alert_msg_content_two);
        mSource = (TextView) mContentView.findViewById(R.id.ytx_dialog_source);
        mEditText = (EditText) mContentView.findViewById(R.id.ytx_dialog_et);
        mSubEditText = (EditText) mContentView.findViewById(R.id.ytx_dialog_sub_et);
        mSubEditText.setFilters(new InputFilter[]{CheckUtil.getNoEmoFilter()});
        mCdbImageView = (ImageView) mContentView.findViewById(R.id.ytx_dialog_cdn_img);
        mTitleLayout = mContentView.findViewById(R.id.ytx_alert_title_area);
        mViewStub = (ViewStub) mContentView.findViewById(R.id.ytx_dialog_vs);
        mMessageLayout = (LinearLayout) mContentView.findViewById(R.id.ytx_alert_msg_area);
        mBottomViewGroup = (ViewGroup) mContentView.findViewById(R.id.ytx_alert_bottom_ll);
        mRXBottomContainer = mContentView.findViewById(R.id.ytx_btn_ll);
        mSubLayout = (LinearLayout) mContentView.findViewById(R.id.ytx_sub_layout);
        mCustomViewGroup = (ViewGroup) mContentView.findViewById(R.id.ytx_alert_custom_fl);

        // This is the default until setAlertParams calls the setCancelable override, which ties
        // outside-touch cancelling to the cancelable flag.
        setCanceledOnTouchOutside(true);

        mAlertView = (LinearLayout) mContentView.findViewById(R.id.ytx_alert_content_view);
        mAlertParent = (LinearLayout) mContentView.findViewById(R.id.ytx_alert_parent);

        mainBox = mContentView.findViewById(R.id.main_checkbox);
        subBox = mContentView.findViewById(R.id.sub_checkbox);

        // Each fade animation is loaded twice because the custom group and the message layout fade
        // at the same time, and each view needs its own Animation object.
        mAlphaIn = AnimationUtils.loadAnimation(getContext(), R.anim.ytx_alpha_in);
        _mAlphaIn = AnimationUtils.loadAnimation(getContext(), R.anim.ytx_alpha_in);
        mAlphaOut = AnimationUtils.loadAnimation(getContext(), R.anim.ytx_alpha_out);
        _mAlphaOut = AnimationUtils.loadAnimation(getContext(), R.anim.ytx_alpha_out);
    }

    /**
     * The width is used for both dimensions, so MATCH_PARENT fills the area and WRAP_CONTENT sizes
     * to the view. A null view resets mSubView but leaves whatever mSubLayout already holds. Any
     * non-null view replaces earlier children and shows both the message area and the sub layout.
     */
    private void setSubLayout(View view, int width) {
        mSubView = view;
        if (mSubView != null) {
            mMessageLayout.setVisibility(View.VISIBLE);
            mSubLayout.setVisibility(View.VISIBLE);
            mSubLayout.removeAllViews();
            mSubLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            mSubLayout.addView(mSubView, new LinearLayout.LayoutParams(width, width));
        }
    }

    /**
     * Same as the overload above, but takes full layout params. Null params fall back to
     * MATCH_PARENT in both directions.
     */
    private void setSubLayout(View mSubView, ViewGroup.LayoutParams params) {
        this.mSubView = mSubView;
        if (mSubView != null) {
            mMessageLayout.setVisibility(View.VISIBLE);
            mSubLayout.setVisibility(View.VISIBLE);
            mSubLayout.removeAllViews();
            mSubLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            mSubLayout.addView(mSubView, params == null ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : params);
        }
    }

    /**
     * Loads the member list layout through the stub and hands each non-null URL to the listener
     * together with the slot's ImageView. Loading the image is up to the listener.
     */
    private void setListValue(List<String> list, OnImageLoadListener listener) {
        // The layout resource must be set before inflate(). Once the stub has been inflated, this
        // no longer has any effect.
        mViewStub.setLayoutResource(R.layout.ytx_dialog_members_list);
        LinearLayout view = null;
        try {
            view = (LinearLayout) mViewStub.inflate();
        } catch (Exception e) {
            mViewStub.setVisibility(View.VISIBLE);
        }
        if (view != null) {
            for (int i = 0; i < list.size(); i++) {
                // Only indexes 0 to 8 have slots, so entries past the ninth are ignored.
                if (i > 8) {
                    break;
                }
                String url = list.get(i);
                // A null entry leaves its own slot hidden without shifting later ones. For [a,
                // null, c], slots one and three show images and slot two does not.
                if (url == null) {
                    continue;
                }
                ImageView imageView = (ImageView) view.findViewById(mMemberIds[i]);
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onLoad(url, imageView);
                    }
                }
            }
        }
    }

    /**
     * Only true has an effect: it shows the message area with 8 dp padding on every side and the
     * reference background. false leaves padding and background as they are.
     */
    private void setReferenceStyle(boolean mReferenceStyle) {
        if (mReferenceStyle) {
            // Converts 8 dp to pixels for the current display density.
            int padding = BackwardSupportUtil.fromDPToPix(mContext, 8);
            mMessageLayout.setVisibility(View.VISIBLE);
            mMessageLayout.setPadding(padding, padding, padding, padding);
            mMessageLayout.setBackgroundResource(R.drawable.ytx_reference_style_bg);
        }
    }

    /**
     * Applies every option in a fixed order. Later steps can override earlier ones: the sub layout
     * holds only the last view given to setSubLayout, and the bottom area's visibility is decided
     * last. create() calls this once, right after construction.
     */
    public void setAlertParams(final AlertParams params) {
        // Goes through setTitle(CharSequence), so the title area is shown only when the text is
        // non-empty.
        if (params.title != null && params.title.length() > 0) {
            setTitle(params.title);
        }
        // 0 means no color was chosen, which also means a fully transparent title color cannot be
        // requested here.
        if (params.mTitleColor != 0) {

            mTitle.setTextColor(ColorStateList.valueOf(params.mTitleColor));
        }
        if (params.mTitleMaxLines != 0) {
            mTitle.setMaxLines(params.mTitleMaxLines);
        }
        if (params.titleIconId > 0) setTitleIcon(params.titleIconId);
        if (params.mMsgTitleMaxLines != 0) {
            mMessageTitle.setMaxLines(params.mMsgTitleMaxLines);
        }

        // Placed first so that mSubView is already set when the drawable and icon steps below
        // check it.
        if (params.subView != null) {
            setSubLayout(params.subView, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // With isHasPadding false, the message area loses its margins, the content view loses its
        // padding, and the parent gets the update-dialog background.
        if (!params.isHasPadding) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            mMessageLayout.setLayoutParams(layoutParams);
            mAlertView.setPadding(0, 0, 0, 0);
            mAlertParent.setBackgroundResource(R.drawable.dialog_appupdate_backgroud);
        }

        // A custom view hides the message area, the source line and both edit fields, then sits
        // inside mCustomViewGroup.
        if (params.customView != null) {
            mCustomView = params.customView;
            mMessageLayout.setVisibility(View.GONE);
            mSource.setVisibility(View.GONE);
            mEditText.setVisibility(View.GONE);
            mSubEditText.setVisibility(View.GONE);
            mCustomViewGroup.removeAllViews();
            mCustomViewGroup.addView(mCustomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // With padding true (the default from setCustomView(view)), the custom view starts
            // hidden and appears only through the contact detail toggle.
            mCustomViewGroup.setVisibility(View.GONE);

            // With padding false, the custom view takes the dialog over: the title and bottom
            // areas are hidden and the custom group is shown. showButton at the end of this method
            // sets the bottom area's visibility again.
            if (!params.padding) {
                mTitleLayout.setVisibility(View.GONE);
                mBottomViewGroup.setVisibility(View.GONE);
                mCustomViewGroup.setVisibility(View.VISIBLE);
            }
        }
        if (params.titleIconId > 0 && titleIcon != null) {
            titleIcon.setImageResource(params.titleIconId);
        }

        if (params.isShowMainBox) {
            mainBox.setVisibility(View.VISIBLE);
            if (!TextUtil.isEmpty(params.mainBoxTitle)) {
                mainBox.setText(params.mainBoxTitle);
            }
        }
        if (params.isSetMainBoxButton) {
            mainBox.setButtonDrawable(params.mainBoxButton);
            mainBox.setChecked(params.isCheckMainBoxButton);
        }
        if (params.isShowSubBox) {
            subBox.setVisibility(View.VISIBLE);
            if (!TextUtil.isEmpty(params.subBoxTitle)) {
                subBox.setText(params.subBoxTitle);
            }
        }

        // The drawable goes into the shared image view only when no sub view was set earlier.
        if (params.mDrawable != null) {
            Drawable background = params.mDrawable;
            if (mSubView == null) {
                mMessageLayout.setVisibility(View.VISIBLE);
                mCdbImageView.setVisibility(View.VISIBLE);
                mCdbImageView.setBackgroundDrawable(background);
            }
        }

        // setMessage passes msg.toString() to the bind listener, so it is called only when the
        // message is non-null and non-empty.
        if (params.message != null && params.message.length() > 0) {
            setMessage(params.message);
        }

        setReferenceStyle(params.mReferenceStyle);

        if (params.mCdnUrl != null) {
            BackwardSupportUtil.fromDPToPix(mContext, 120);
            mMessageLayout.setVisibility(View.VISIBLE);
            mCdbImageView.setVisibility(View.VISIBLE);
        }
        // Without a side icon, the summary, sub-summary and icon go into the views already in the
        // message area. With one, they go into an inflated side layout further down.
        if (!params.iconLeft && !params.iconRight) {
            if (params.message != null && params.message.length() > 0) {
                setMessage(params.message);
            }

            // The summary is limited to two lines and set without going through the bind listener.
            if (params.summary != null && params.summary.length() > 0) {
                mMessageLayout.setVisibility(View.VISIBLE);
                mMessageContentView.setVisibility(View.VISIBLE);
                mMessageContentView.setMaxLines(2);
                mMessageContentView.setText(params.summary);
            } else {
                setReferenceStyle(false);
            }
            // The sub-summary is passed through the bind listener, as a String, before it is
            // shown.
            if (params.subSummary != null && params.subSummary.length() > 0) {
                CharSequence subSummary = params.subSummary;
                if (params.subSummary != null) {
                    mMessageLayout.setVisibility(View.VISIBLE);
                    mMessageContentSecondView.setVisibility(View.VISIBLE);
                    if (mOnBindTextListener != null) {
                        mMessageContentSecondView.getContext();
                        subSummary = mOnBindTextListener.onBindText(subSummary.toString(), mMessageContentSecondView.getTextSize());
                    }
                    mMessageContentSecondView.setText(subSummary);
                }
            }

            // The bitmap icon uses mCdbImageView only when no sub view occupies the message area.
            if (params.icon != null) {
                if (mSubView == null) {
                    mMessageLayout.setVisibility(View.VISIBLE);
                    mCdbImageView.setVisibility(View.VISIBLE);
                    mCdbImageView.setImageBitmap(params.icon);
                }
            }
        }

        // iconLeft takes precedence: when both flags are true, the left-icon layout is the one
        // inflated.
        if (params.iconLeft || params.iconRight) {
            View view = null;
            if (params.iconLeft) {
                view = LayoutInflater.from(mContext).inflate(R.layout.ytx_dialog_content_v1, null);
            } else if (params.iconRight) {
                view = LayoutInflater.from(mContext).inflate(R.layout.ytx_dialog_content_v2, null);
            }
            if (view != null) {
                if (params.icon != null) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.ytx_imageView);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(params.icon);
                }
                // Only null is checked here, so an empty summary still makes the title view
                // visible.
                if (params.summary != null) {
                    TextView title = (TextView) view.findViewById(R.id.ytx_msg_title);
                    title.setVisibility(View.VISIBLE);
                    CharSequence summary = params.summary;
                    if (mOnBindTextListener != null) {
                        summary = mOnBindTextListener.onBindText(summary, title.getTextSize());
                    }
                    title.setText(summary);
                }
                if (params.subSummary != null) {
                    TextView content = (TextView) view.findViewById(R.id.ytx_msg_content);
                    content.setVisibility(View.VISIBLE);
                    CharSequence subSummary = params.subSummary;
                    if (mOnBindTextListener != null) {
                        subSummary = mOnBindTextListener.onBindText(subSummary, content.getTextSize());
                    }
                    content.setText(subSummary);
                }
                // setSubLayout clears mSubLayout first, so this layout replaces any sub view set
                // earlier in this method.
                setSubLayout(view, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        // A photo URL or a user name inflates the contact layout into the stub. The photo is
        // loaded only when mLoadListener is set.
        if (params.photoUrl != null || params.userName != null) {
            mViewStub.setLayoutResource(R.layout.ytx_dialog_chatroom);
            LinearLayout view = null;
            try {
                view = (LinearLayout) mViewStub.inflate();
            } catch (Exception e) {
                mViewStub.setVisibility(View.VISIBLE);
            }
            if (view != null) {
                if (params.photoUrl != null) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.ytx_avatar);
                    imageView.setVisibility(View.VISIBLE);
                    if (params.mLoadListener != null) {
                        params.mLoadListener.onLoad(params.photoUrl, imageView);
                    }
                }
                if (params.userName != null) {
                    TextView userNameTv = (TextView) view.findViewById(R.id.ytx_nickname);
                    userNameTv.setVisibility(View.VISIBLE);
                    CharSequence userName = params.userName;
                    if (mOnBindTextListener != null) {
                        userName = mOnBindTextListener.onBindText(userName, userNameTv.getTextSize());
                    }
                    userNameTv.setText(userName);
                }
                // Shows the expand arrow and starts in the collapsed state: the message area, the
                // sub layout and the source line are visible, and the custom group stays hidden.
                if (params.showDetail) {
                    final ImageView imageView = (ImageView) view.findViewById(R.id.ytx_detail_down);
                    imageView.setVisibility(View.VISIBLE);
                    showLayout(View.VISIBLE);
                    final LinearLayout finalView = view;

                    // The arrow's selected state means expanded. Each click reports to the unfold
                    // listener first, then flips between the two states with a fade and a 200 ms
                    // arrow rotation.
                    finalView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (params.mOnExtendUnfoldListener != null) {
                                params.mOnExtendUnfoldListener.onExtendUnfold();
                            }
                            // Collapse: the custom group fades out while the message area fades
                            // in. When the fade ends, the group is hidden and showLayout brings
                            // the message views back.
                            if (imageView.isSelected()) {

                                // The listener is attached right after startAnimation and replaces
                                // the one from the previous click. Its callbacks fire as frames
                                // are drawn, after this handler returns.
                                mCustomViewGroup.startAnimation(mAlphaOut);
                                mAlphaOut.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        mMessageLayout.startAnimation(_mAlphaIn);
                                    }

                                    public void onAnimationEnd(Animation animation) {

                                        mCustomViewGroup.setVisibility(View.GONE);
                                        showLayout(View.VISIBLE);
                                    }

                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                                ObjectAnimator.ofFloat(imageView, "rotation", 180, 0).setDuration(200).start();
                                imageView.setSelected(false);
                            } else {
                                // Expand: the reverse of the collapse. When the fade ends, the
                                // custom group is visible and showLayout hides the message area,
                                // the sub layout and the source line.
                                mCustomViewGroup.startAnimation(mAlphaIn);
                                mAlphaIn.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        mMessageLayout.startAnimation(_mAlphaOut);
                                    }

                                    public void onAnimationEnd(Animation animation) {
                                        mCustomViewGroup.setVisibility(View.VISIBLE);
                                        showLayout(View.GONE);
                                    }

                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                                ObjectAnimator.ofFloat(imageView, "rotation", 0, 180).setDuration(200).start();
                                imageView.setSelected(true);
                            }
                        }
                    });
                }
            }
        }
        // Makes the message area clickable, but only if it is already visible at this point. The
        // block after the media step checks again, once the media step may have made it visible.
        if (params.mSubViewClickListener != null && mMessageLayout != null && mMessageLayout.getVisibility() == View.VISIBLE) {
            mMessageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (params.mSubViewClickListener != null) {
                        params.mSubViewClickListener.onSubViewClick();
                    }
                }
            });
        }
        // Skipped when the contact block has already inflated the stub, because the second inflate
        // fails inside setListValue.
        if (params.mList != null) {
            setListValue(params.mList, params.mLoadListener);
        }

        // A recycled bitmap is ignored, because drawing it would fail.
        if (params.mBitmap != null && !params.mBitmap.isRecycled()) {
            Bitmap bitmap = params.mBitmap;
            if (bitmap != null) {
                // Passing false does nothing here. The padding set two lines below is what clears
                // any reference-style padding.
                setReferenceStyle(false);
                mMessageLayout.setVisibility(View.VISIBLE);
                mMessageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                mMessageLayout.setPadding(0, 0, 0, 0);

                View view = View.inflate(mContext, R.layout.ytx_dialog_media_layout, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.ytx_media_img);

                // radio is height divided by width. Each branch keeps that ratio except the last
                // one, which uses the fixed media size. newHeight ends up as the target width and
                // newWidth as the target height.
                if (params.doScaleImage) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    float radio = ((float) height) / width;
                    int orginScaleWidth = 0;
                    int orginScaleHeight = 0;
                    int newWidth = 0;
                    int newHeight = 0;

                    orginScaleWidth = ResourceHelper.getDimensionPixelSize(mContext, R.dimen.YuntxDialogMediaWidth);
                    orginScaleHeight = ResourceHelper.getDimensionPixelSize(mContext, R.dimen.YuntxDialogMediaHeight);

                    // Very wide images: 400x100 gives a radio of 0.25. With a media width
                    // dimension of 200 px, newWidth is 200 and newHeight is 200 / 0.25 = 800, so
                    // the scaled bitmap is 800 wide and 200 high.
                    if (radio > 0.f && radio < 0.5f) {
                        newWidth = orginScaleWidth;
                        newHeight = (int) ((float) newWidth / radio);

                    } else if (radio >= 0.5f && radio < 1.0f) {
                        // Moderately wide images: 300x200 gives a radio of about 0.667. With a
                        // media height of 150 px, newHeight is 150 and newWidth is 100, so the
                        // result is 150 wide and 100 high.
                        newHeight = orginScaleHeight;
                        newWidth = (int) (radio * newHeight);

                    } else if (radio >= 1.f && radio < 2.f) {
                        // Tall images up to twice as high as wide: 200x300 gives a radio of 1.5.
                        // newWidth is 150 / 1.5 = 100, and after the swap the result is 100 wide
                        // and 150 high.
                        newHeight = orginScaleHeight;
                        newWidth = (int) ((float) newHeight / radio);
                        int temp = newHeight;
                        newHeight = newWidth;
                        newWidth = temp;

                    } else if (radio >= 2.f) {
                        // Images at least twice as tall as wide get the fixed box: the media width
                        // dimension as the width and the media height dimension as the height,
                        // whatever the bitmap's ratio. A radio of 0 matches no branch, so the
                        // bitmap keeps its own size.
                        newHeight = orginScaleHeight;
                        newWidth = orginScaleWidth;
                        int temp = newHeight;
                        newHeight = newWidth;
                        newWidth = temp;
                    }

                    // newHeight holds the target width, newWidth the target height
                    if (newWidth > 0 && newHeight > 0) {
                        // Scales with filtering and gives the ImageView the same pixel size, so
                        // the view matches the scaled bitmap exactly.
                        bitmap = Bitmap.createScaledBitmap(bitmap, newHeight, newWidth, true);
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(newHeight, newWidth));
                    }
                }
                imageView.setImageBitmap(bitmap);

                ImageView iconView = (ImageView) view.findViewById(R.id.ytx_media_icon);

                // Type 0 hides the overlay icon. Type 1 shows the icon view with its image
                // cleared, because resource 0 sets no drawable. Type 2 shows the camera icon. Any
                // other value shows the layout's default icon.
                if (params.type == 0) {
                    iconView.setVisibility(View.GONE);
                } else {

                    iconView.setVisibility(View.VISIBLE);
                    if (params.type == 1) {
                        iconView.setImageResource(0);
                    } else if (params.type == 2) {
                        iconView.setImageResource(R.drawable.ytx_camera_white);
                    }
                }

                // WRAP_CONTENT in both directions lets the sub layout take the size of the media
                // view set above.
                setSubLayout(view, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        // Registered again after the media step, which may have made the message area visible only
        // then. With media present, the sub layout reports clicks as well.
        if (params.mSubViewClickListener != null) {
            if (mMessageLayout != null && mMessageLayout.getVisibility() == View.VISIBLE) {
                mMessageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (params.mSubViewClickListener != null) {
                            params.mSubViewClickListener.onSubViewClick();
                        }
                    }
                });
            }
            if (params.mBitmap != null && !params.mBitmap.isRecycled()) {
                if (mSubLayout != null) {
                    mSubLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (params.mSubViewClickListener != null) {
                                params.mSubViewClickListener.onSubViewClick();
                            }
                        }
                    });
                }
            }
        }

        // mSourceSet lets showLayout include the source line in the detail toggle, and only when
        // source text was given.
        if (params.source != null && params.source.length() > 0) {
            if (params.source != null) {
                mSource.setVisibility(View.VISIBLE);
                mSource.setText(params.source);
            }
            mSourceSet = true;
            if (mSource != null) {
                // The default gravity is Gravity.LEFT, taken from AlertParams.
                mSource.setGravity(params.mSourceGravity);
            }
        }

        if (params.hint != null && params.hint.length() > 0) {
            mEditText.setVisibility(View.VISIBLE);
            mEditText.setHint(params.hint);
        }
        if (params.subHint != null && params.subHint.length() > 0) {
            mSubEditText.setVisibility(View.VISIBLE);
            mSubEditText.setHint(params.subHint);
        }

        // -1 keeps the input type declared in the layout.
        if (params.editInputType != -1) {
            mEditText.setInputType(params.editInputType);
        }
        // Preset text shows the main edit field, puts the cursor after the last character and
        // takes focus.
        if (!TextUtil.isEmpty(params.text)) {
            mEditText.setVisibility(View.VISIBLE);
            mEditText.setText(params.text);
            mEditText.setSelection(params.text.toString().length());
            mEditText.requestFocus();
        }

        if (!TextUtil.isEmpty(params.subText)) {
            mSubEditText.setVisibility(View.VISIBLE);
            mSubEditText.setText(params.subText);
        }

        // Both the text and a listener are needed: setPositiveButton hides the button when the
        // listener is null.
        if (params.positive != null && params.positive.length() > 0) {
            setPositiveButton(params.positive, params.onPositiveListener, params.okDismiss);
            // -1 marks an unset color. As an ARGB int it is opaque white, so white itself cannot
            // be chosen this way.
            if (params.mColor != -1) {
                setPositiveColor(params.mColor);
            }
        }

        if (params.negative != null && params.negative.length() > 0) {
            // The negative button always cancels the dialog after its listener runs.
            // Dialog.cancel() calls the cancel listener and then dismisses.
            setNegativeButton(params.negative, params.onNegativeListener, true);
        }

        if (params.onCancelListener != null) {
            setOnCancelListener(params.onCancelListener);
        }
        if (params.onDismissListener != null) {
            setOnDismissListener(params.onDismissListener);
        }

        if (params.onBindTextListener != null) {
            mOnBindTextListener = params.onBindTextListener;
        }

        // For example, cancelable false with onCancelBackKey true: the override first turns off
        // cancelling and outside touch, then super.setCancelable(true) lets the back key cancel
        // while outside touches still do nothing.
        setCancelable(params.cancelable);
        mCancelable = params.cancelable;
        if (!mCancelable) {
            super.setCancelable(params.onCancelBackKey);
        }
        // Navigator mode swaps the footer for the vertical layout. Its buttons are configured the
        // same way, and the original button container is hidden.
        if (params.navigator) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ytx_dialog_footer_vertical, null);
            // From here on, mNegative and mPositive point to the footer's buttons, so getButton,
            // showButton and setPositiveColor act on those. The divider still refers to the
            // original layout.
            mNegative = (TextView) view.findViewById(R.id.ytx_negative_btn);
            mPositive = (TextView) view.findViewById(R.id.ytx_positive_btn);
            if (params.positive != null && params.positive.length() > 0) {
                setPositiveButton(params.positive, params.onPositiveListener, params.okDismiss);
                if (params.mColor != -1) {
                    setPositiveColor(params.mColor);
                }
            }

            if (params.negative != null && params.negative.length() > 0) {
                setNegativeButton(params.negative, params.onNegativeListener, true);
            }
            ViewGroup.LayoutParams bottomLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            mRXBottomContainer.setVisibility(View.GONE);
            mBottomViewGroup.removeAllViews();
            mBottomViewGroup.addView(view, bottomLayoutParams);
        }
        // This decides the bottom area's final visibility and overrides the hiding done above for
        // a custom view without padding.
        if (params.showButton) {
            mBottomViewGroup.setVisibility(View.VISIBLE);

        } else {
            mBottomViewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Set only when source text was applied, so the detail toggle does not reveal an empty source
     * line.
     */
    private boolean mSourceSet = false;

    /**
     * Shows or hides the message area, the sub layout and (when set) the source line together for
     * the detail toggle. Views that do not exist are skipped.
     */
    private void showLayout(int visibility) {
        if (mMessageLayout != null) {
            mMessageLayout.setVisibility(visibility);
        }

        if (mSubLayout != null) {
            mSubLayout.setVisibility(visibility);
        }
        if (mSource != null && mSourceSet) {
            mSource.setVisibility(visibility);
        }
    }

    /**
     * A null listener hides the button and returns before the text is set or the divider is
     * recomputed. Otherwise the click reports BUTTON_POSITIVE and then dismisses if asked.
     */
    public void setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener, final boolean dismiss) {

        if (mPositive != null) {
            if (listener == null) {
                mPositive.setVisibility(View.GONE);
                return;
            }
            mPositive.setVisibility(View.VISIBLE);
            // Runs after this button becomes visible, so the divider reflects the new state. It
            // depends on the negative button's visibility at that moment.
            divider();
            mPositive.setText(text);
            mPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(RXAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                    if (dismiss) {
                        dismiss();
                    }
                }
            });
        }

    }

    /**
     * The divider is shown only when both buttons are visible. Both button fields must be
     * non-null; only the divider view may be absent from the layout.
     */
    private void divider() {
        if (divider != null) {
            if (mNegative.getVisibility() == View.VISIBLE && mPositive.getVisibility() == View.VISIBLE) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        }
    }

    //设置按钮UI
    public void setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener, final boolean cancel) {

        // Works like setPositiveButton, but the click reports BUTTON_NEGATIVE and calls cancel()
        // rather than dismiss() when cancel is true.
        if (mNegative != null) {
            if (listener == null) {
                mNegative.setVisibility(View.GONE);
                return;
            }
            mNegative.setVisibility(View.VISIBLE);

            mNegative.setText(text);
            divider();
            mNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onClick(RXAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    }

                    if (cancel) {
                        cancel();
                    }
                }
            });
        }
    }

    /**
     * Returns the current text of the main field, or "" when the layout has none. It never returns
     * null.
     */
    public String getText() {
        if (mEditText != null) {
            return mEditText.getText().toString();
        } else {
            return "";
        }
    }

    public String getSubText() {
        if (mSubEditText != null) {
            return mSubEditText.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * False when the layout has no such checkbox.
     */
    public boolean isMainBoxCheck() {
        return mainBox != null && mainBox.isChecked();
    }

    public boolean isSubBoxCheck() {
        return subBox != null && subBox.isChecked();
    }

    /**
     * Only a PasterEditText reports a length. Any other EditText gives 0, whatever its text.
     */
    public int getLength() {
        return (mEditText instanceof PasterEditText) ? ((PasterEditText) mEditText).getLength() : 0;
    }

    public int getSubLength() {
        return (mSubEditText instanceof PasterEditText) ? ((PasterEditText) mSubEditText).getLength() : 0;
    }

    /**
     * Can be called from any thread. Off the main thread, the call re-posts itself to the UI
     * thread and returns without waiting.
     */
    @Override
    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                public final void run() {
                    dismiss();
                }
            });
            LogUtil.e(TAG, "RXAlert dismiss");
            return;
        }
        // Any exception from super.dismiss() is logged and not rethrown.
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtil.e("MicroMsg.MMAlertDialog", "dismiss exception, e = " + e.getMessage());
        }
    }

    /**
     * Returns the button views currently held, which navigator mode may have replaced. Any other
     * id gives null.
     */
    public final TextView getButton(int i) {

        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
                return mPositive;
            case DialogInterface.BUTTON_NEGATIVE:
                return mNegative;
            default:
                return null;
        }
    }

    /**
     * Hiding a button recomputes the divider. Showing one recomputes it only when the other button
     * is already visible; otherwise the divider keeps its last state.
     */
    public final void showButton(int i, boolean show) {
        switch (i) {
            default:
                break;

            case DialogInterface.BUTTON_POSITIVE:
                if (show) {
                    mPositive.setVisibility(View.VISIBLE);
                    if (mNegative.getVisibility() == View.VISIBLE) {
                        divider();
                    }
                } else {
                    mPositive.setVisibility(View.GONE);
                    divider();
                }
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                if (show) {
                    mNegative.setVisibility(View.VISIBLE);
                    if (mPositive.getVisibility() == View.VISIBLE) {
                        divider();
                    }

                } else {
                    mNegative.setVisibility(View.GONE);
                    divider();
                }
                break;
        }
    }

    /**
     * Calls the Dialog version directly, so mCancelable and the outside-touch setting are left
     * unchanged.
     */
    public final void setCanceldisable() {
        super.setCancelable(false);
    }

    /**
     * The inflated layout is attached here, after setAlertParams has already configured it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mContentView);
    }


    /**
     * Keeps outside-touch cancelling in step with the flag. Dialog's
     * setCanceledOnTouchOutside(true) would also turn cancelling back on.
     */
    @Override
    public void setCancelable(boolean bool) {
        super.setCancelable(bool);
        mCancelable = bool;
        setCanceledOnTouchOutside(mCancelable);
    }

    /**
     * The bind listener receives the title's text size, not the message view's. msg must be
     * non-null whenever a listener is set.
     */
    public void setMessage(CharSequence msg) {
        mMessageLayout.setVisibility(View.VISIBLE);
        mMessageTitle.setVisibility(View.VISIBLE);
        CharSequence charSequence = msg;
        if (mOnBindTextListener != null) {
            charSequence = mOnBindTextListener.onBindText(msg.toString(), mTitle.getTextSize());
        }
        mMessageTitle.setText(charSequence);
    }

    /**
     * The resource overload caps the title at two lines and does not pass the text through the
     * bind listener.
     */
    public void setTitle(int stringid) {
        if (mTitleLayout != null) {
            mTitleLayout.setVisibility(View.VISIBLE);
        }

        mTitle.setVisibility(View.VISIBLE);
        mTitle.setMaxLines(2);
        mTitle.setText(stringid);
    }

    /**
     * Shows the title area even when the layout has no icon view.
     */
    public void setTitleIcon(int resId) {
        if (mTitleLayout != null) {
            mTitleLayout.setVisibility(View.VISIBLE);
        }
        if (titleIcon != null) {
            titleIcon.setVisibility(View.VISIBLE);
            titleIcon.setImageResource(resId);
        }
    }

    /**
     * Overrides Dialog's title handling: the text goes into the layout's title view and is passed
     * through the bind listener when one is set.
     */
    public void setTitle(CharSequence msg) {
        if (mTitleLayout != null) {
            mTitleLayout.setVisibility(View.VISIBLE);
        }
        mTitle.setVisibility(View.VISIBLE);
        CharSequence charSequence = msg;
        if (mOnBindTextListener != null) {
            charSequence = mOnBindTextListener.onBindText(msg.toString(), mTitle.getTextSize());
        }
        mTitle.setText(charSequence);
    }

    /**
     * Any exception from super.show() is logged and not rethrown, so the dialog may simply not
     * appear.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception " + e.getMessage());
        }
    }

    /**
     * mAlphaIn and mAlphaOut animate the custom group, while _mAlphaIn and _mAlphaOut animate the
     * message area during the same toggle.
     */
    private Animation mAlphaIn, _mAlphaIn, mAlphaOut, _mAlphaOut;

    /**
     * Acts on whichever positive button is current, including the navigator footer's.
     */
    public final void setPositiveColor(int color) {
        mPositive.setTextColor(color);
    }

    /**
     * Each setter only records a value in mAlertParams and returns the builder. Nothing touches
     * views until create().
     */
    public static class Builder {
        public AlertParams mAlertParams;
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
            mAlertParams = new AlertParams();
        }

        public Builder setSummary(CharSequence summary) {
            mAlertParams.summary = summary;
            return this;
        }

        public Builder setHint(String hint) {
            mAlertParams.hint = hint;
            return this;
        }

        public Builder setStyle(int style) {
            mAlertParams.style = style;
            return this;
        }

        public Builder setSubHint(String hint) {
            mAlertParams.subHint = hint;
            return this;
        }

        public Builder setEditInputType(int type) {
            mAlertParams.editInputType = type;
            return this;
        }

        public Builder setEditText(String text) {
            mAlertParams.text = text;
            return this;
        }

        public Builder setSubEditText(String text) {
            mAlertParams.subText = text;
            return this;
        }

        public Builder setBottomView(View view) {

            return this;
        }

        public Builder setSubCustomView(View view) {
            setSubView(view);
            return this;
        }

        public Builder setCustomView(View view) {
            mAlertParams.customView = view;
            mAlertParams.padding = true;
            return this;
        }

        public Builder setCustomView(View view, boolean hasPadding) {
            mAlertParams.customView = view;
            mAlertParams.padding = hasPadding;
            return this;
        }

        public Builder setBottomViewWithLayoutParams(View view, ViewGroup.LayoutParams layoutParams) {
            setBottomView(view);
            mAlertParams.bottomLayoutParams = layoutParams;
            return this;
        }

        public Builder setOkClickDismiss(boolean ok) {
            mAlertParams.okDismiss = ok;
            return this;
        }

        /**
         * Values 0 to 5 select a layout, and AlertParams defaults to 1. Each call builds a new
         * dialog from the same params object.
         */
        public RXAlertDialog create() {
            int style = 0;

            switch (mAlertParams.style) {
                default:
                    break;
                case 0:
                    style = R.layout.ytx_alert_confirm;
                    break;
                case 1:
                    style = R.layout.ytx_alert_confirm_ios;
                    break;
                case 2:
                    style = R.layout.ytx_alert_confirm_bht;
                    break;
                case 3:
                    style = R.layout.ytx_alert_confirm_custom;
                    break;
                case 4:
                    style = R.layout.ytx_alert_confirm_custom4;
                    break;
                case 5:
                    style = R.layout.ytx_alert_confirm_ios2;
                    break;
            }
            RXAlertDialog dialog = new RXAlertDialog(mContext, style);
            dialog.setAlertParams(mAlertParams);
            return dialog;
        }

        public Builder setSuperCancle() {
            mAlertParams.superCancelable = true;
            return this;
        }

        public Builder setPositiveText(int id) {
            mAlertParams.positive = mContext.getString(id);
            return this;
        }

        public Builder setPositiveText(String msg) {
            mAlertParams.positive = msg;
            return this;
        }

        public Builder setOnPositiveClickListener(DialogInterface.OnClickListener listener) {
            mAlertParams.onPositiveListener = listener;
            return this;
        }

        public Builder setPositiveColor(int color) {
            mAlertParams.mColor = color;
            return this;
        }


        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            setPositiveButton(mContext.getString(resId), listener);
            return this;
        }

        /**
         * A null listener leaves the positive button hidden, even when text is given.
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mAlertParams.positive = text;
            mAlertParams.onPositiveListener = listener;
            return this;
        }

        /**
         * Sets no text, so the button appears only if text comes from setPositiveText or another
         * setPositiveButton overload.
         */
        public Builder setPositiveButton(boolean okDismiss, DialogInterface.OnClickListener listener) {
            mAlertParams.onPositiveListener = listener;
            mAlertParams.okDismiss = okDismiss;
            return this;
        }

        public Builder setNegativeText(int id) {
            mAlertParams.negative = mContext.getString(id);
            return this;
        }

        public Builder setNegativeText(String msg) {
            mAlertParams.negative = msg;
            return this;
        }

        public Builder setOnNegativeClickListener(DialogInterface.OnClickListener listener) {
            mAlertParams.onNegativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getString(resId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mAlertParams.negative = text;
            mAlertParams.onNegativeListener = listener;
            return this;
        }

        public Builder setMessageDrawable(Drawable drawable) {
            mAlertParams.messageIcon = drawable;
            return this;
        }

        public Builder setTitle(int id) {
            return setTitle(mContext.getString(id));
        }

        public Builder setTitleIconID(int id) {
            mAlertParams.titleIconId = id;
            return this;
        }

        public Builder setTitle(CharSequence text) {
            mAlertParams.title = text;
            return this;
        }

        public Builder setMessage(int id) {
            return setMessage(mContext.getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mAlertParams.message = text;
            return this;
        }

        public Builder setSubMessage(int id) {
            return setSubMessage(mContext.getString(id));
        }

        public Builder setSubMessage(CharSequence text) {
            mAlertParams.subMessage = text;
            return this;
        }

        /**
         * The title is applied only when non-empty; otherwise the checkbox keeps its layout text.
         */
        public Builder showMainBox(boolean isShowMainBox, String mainBoxTitle) {
            mAlertParams.isShowMainBox = isShowMainBox;
            mAlertParams.mainBoxTitle = mainBoxTitle;
            return this;
        }


        public Builder showSubBox(boolean isShowSubBox, String subBoxTitle) {
            mAlertParams.isShowSubBox = isShowSubBox;
            mAlertParams.subBoxTitle = subBoxTitle;
            return this;
        }

        /**
         * The resource becomes the checkbox's button drawable and the checked state is set, both
         * only when isSetButton is true.
         */
        public Builder setMainBoxButton(boolean isSetButton, int resId, boolean isCheckButton) {
            mAlertParams.isSetMainBoxButton = isSetButton;
            mAlertParams.mainBoxButton = resId;
            mAlertParams.isCheckMainBoxButton = isCheckButton;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            mAlertParams.onCancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            mAlertParams.onDismissListener = onDismissListener;
            return this;
        }


        // add support media
        public Builder setMedia(Bitmap bitmap, boolean isScale, int type) {
            // isScale turns on the ratio-based resize in setAlertParams. type selects the overlay
            // icon: 0 none, 1 blank, 2 camera.
            mAlertParams.mBitmap = bitmap;
            mAlertParams.doScaleImage = isScale;
            mAlertParams.type = type;
            return this;
        }


        /**
         * showDetail adds the expand arrow that swaps the message area for the custom view. The
         * listener is called on every click of the contact row.
         */
        public Builder setContact(String photoUrl, String username, boolean showDetail, OnExtendUnfoldListener listener) {
            mAlertParams.photoUrl = photoUrl;
            mAlertParams.userName = username;
            mAlertParams.showDetail = showDetail;
            mAlertParams.mOnExtendUnfoldListener = listener;
            return this;
        }

        /**
         * The view fills the sub layout in both directions and keeps the drawable and icon out of
         * the shared image view.
         */
        public Builder setSubView(View view) {
            mAlertParams.subView = view;
            return this;
        }

        public Builder setReferenceStyle(boolean reference) {
            mAlertParams.mReferenceStyle = reference;
            return this;
        }

        /**
         * Also controls outside-touch cancelling, through the dialog's setCancelable override.
         */
        public Builder setCancelable(boolean cancel) {
            mAlertParams.cancelable = cancel;
            return this;
        }

        /**
         * Used only when cancelable is false, to decide whether the back key may still cancel.
         */
        public Builder setOnCancelBackKey(boolean cancel) {
            mAlertParams.onCancelBackKey = cancel;
            return this;
        }

        public Builder setSourceGravity(int gravity) {
            mAlertParams.mSourceGravity = gravity;
            return this;
        }


        /**
         * false removes the message margins and content padding and switches the parent
         * background.
         */
        public Builder setIsHasPadding(boolean isHasPadding) {
            mAlertParams.isHasPadding = isHasPadding;
            return this;
        }

        /**
         * false hides the whole bottom area, including a navigator footer.
         */
        public Builder setShowButton(boolean showButton) {
            mAlertParams.showButton = showButton;
            return this;
        }

        public Builder setLayoutParam(ViewGroup.LayoutParams layoutParams) {
            mAlertParams.LayoutParams = layoutParams;
            return this;
        }

    }

    /**
     * Returns the text to display. size is the target view's text size in pixels, so spans can be
     * scaled to match.
     */
    public interface OnBindTextListener {

        public CharSequence onBindText(CharSequence source, float size);
    }

    /**
     * Called once per image view with its URL. The implementation is responsible for loading the
     * image into the view.
     */
    public interface OnImageLoadListener {

        public void onLoad(String url, ImageView imageView);
    }

    public interface OnSubViewClickListener {
        public void onSubViewClick();
    }

    public interface OnExtendUnfoldListener {
        public void onExtendUnfold();
    }

    /**
     * Plain holder for every option. Zero, null, false and -1 defaults mean the option is not
     * applied.
     */
    public static class AlertParams {
        public View customView;
        public CharSequence summary;
        public CharSequence subSummary;
        public Bitmap icon;
        public OnSubViewClickListener mSubViewClickListener;
        public OnImageLoadListener mLoadListener;
        public OnExtendUnfoldListener mOnExtendUnfoldListener;
        /**
         * 1 is the layout create() uses when setStyle is never called.
         */
        int style = 1;
        public int mTitleColor = 0;
        public int mTitleMaxLines = 0;
        public int mMsgTitleMaxLines = 0;
        public int mCdn = 0;
        public boolean navigator = false;
        /**
         * padding decides whether a custom view starts hidden (true) or replaces the title and
         * bottom areas (false). It is separate from isHasPadding.
         */
        public boolean padding = true;
        public boolean isHasPadding = true;
        public boolean showButton = true;
        public boolean isShowMainBox = false;
        public boolean isShowSubBox = false;
        public boolean isSetMainBoxButton = false;
        public boolean isCheckMainBoxButton = false;
        public List<String> mList;
        public String mCdnUrl;
        public CharSequence source;
        public OnBindTextListener onBindTextListener;
        ViewGroup.LayoutParams LayoutParams;
        ViewGroup.LayoutParams bottomLayoutParams;
        public String mainBoxTitle;
        public int mainBoxButton;
        public String subBoxTitle;
        public int titleIconId = 0;
        CharSequence negative;
        CharSequence message;
        CharSequence subMessage;
        CharSequence hint;
        CharSequence subHint;
        DialogInterface.OnClickListener onPositiveListener;
        DialogInterface.OnClickListener onNegativeListener;
        Drawable messageIcon;
        /**
         * -1 means keep the layout's input type.
         */
        int editInputType = -1;
        CharSequence text, subText;
        DialogInterface.OnCancelListener onCancelListener;
        DialogInterface.OnDismissListener onDismissListener;
        Bitmap mBitmap;
        Drawable mDrawable;
        View subView;
        String photoUrl;
        CharSequence userName;
        boolean showDetail;
        int mColor = -1;
        /**
         * true makes a positive click dismiss the dialog after the listener runs.
         */
        boolean okDismiss = true;
        boolean superCancelable = false;
        boolean onCancelBackKey = false;
        boolean mReferenceStyle = false;
        boolean iconLeft = false;
        public boolean iconRight = false;
        /**
         * Overlay icon for media: 0 hides it, 1 shows it blank, 2 shows the camera icon.
         */
        int type = 0;
        CharSequence title;
        CharSequence positive;
        boolean cancelable = true;
        private boolean doScaleImage = false;
        /**
         * Gravity applied to the source line when source text is set.
         */
        int mSourceGravity = Gravity.LEFT;


    }


}
