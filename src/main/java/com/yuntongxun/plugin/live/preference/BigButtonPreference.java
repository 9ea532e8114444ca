/*
 * Shows one or two full-width buttons, a hollow first button and a solid second one, as a
 * preference row. Text, listeners, visibility and the second button's enabled state are kept in
 * fields. onBindView copies them onto the buttons, so setters called before binding take effect
 * when the row is next drawn. setSecondEnabled is the one setter that also updates an
 * already-found button at once. The button references are cached by onCreateView and only looked
 * up in onBindView if still null.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.yuntongxun.plugin.common.common.utils.ResourceHelper;
import com.yuntongxun.plugin.live.R;

public class BigButtonPreference extends Preference {

    /**
     * By default only the second button shows; showButton changes both flags.
     */
    private boolean mFirstShow = false;

    private boolean mSecondShow = true;

    private CharSequence firstText;

    private CharSequence secondText;

    /**
     * Starts false, so the second button is disabled at each bind until setSecondEnabled(true) is
     * called.
     */
    private boolean mSecondEnabled;

    private Button mFirstButton;

    private Button mSecondButton;

    private View.OnClickListener mFirstListener;

    private View.OnClickListener mSecondListener;

    public BigButtonPreference(Context context) {
        super(context);
    }

    public BigButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns off shouldForward and sets the big button layout; the one- and two-argument
     * constructors call super directly and do neither.
     */
    public BigButtonPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setShouldForward(false);
        setLayoutResource(R.layout.rlytx_preference_big_button);
    }

    /**
     * Calls setShouldForward(false) again before super.onBindView on every bind. Empty text or a
     * null listener leaves the button's current text or listener in place. Visibility and the
     * enabled state are reapplied on every bind from the stored flags.
     */
    @Override
    protected void onBindView(View view) {
        setShouldForward(false);
        super.onBindView(view);
        if (mFirstButton == null) {
            mFirstButton = (Button) view.findViewById(R.id.hollow_btn);
        }
        if (mSecondButton == null) {
            mSecondButton = (Button) view.findViewById(R.id.solid_btn);
        }
        if (!TextUtils.isEmpty(firstText)) {
            mFirstButton.setText(firstText);
        }
        if (!TextUtils.isEmpty(secondText)) {
            mSecondButton.setText(secondText);
        }
        if (mFirstListener != null) {
            mFirstButton.setOnClickListener(mFirstListener);
        }

        if (mSecondListener != null) {
            mSecondButton.setOnClickListener(mSecondListener);
        }
        mFirstButton.setVisibility(mFirstShow ? View.VISIBLE : View.GONE);
        mSecondButton.setVisibility(mSecondShow ? View.VISIBLE : View.GONE);
        mSecondButton.setEnabled(mSecondEnabled);
    }

    /**
     * Inflates the big button layout into the content container, after clearing it if found. It
     * then caches both buttons so onBindView can skip the lookup.
     */
    @Override
    protected View onCreateView(ViewGroup parent) {
        View inflateParent = super.onCreateView(parent);
        ViewGroup contentParent = (ViewGroup) inflateParent.findViewById(R.id.content);
        if (contentParent != null) {
            contentParent.removeAllViews();
        }
        View.inflate(getContext(), R.layout.rlytx_preference_big_button, contentParent);
        mFirstButton = (Button) inflateParent.findViewById(R.id.hollow_btn);
        mSecondButton = (Button) inflateParent.findViewById(R.id.solid_btn);
        return inflateParent;
    }

    public void setFirstText(CharSequence text) {
        this.firstText = text;
    }

    /**
     * Resolves the string at once through getContext, so a context must be available when this is
     * called.
     */
    public void setFirstText(int resId) {
        firstText = ResourceHelper.getString(getContext(), resId);
    }

    public void setSecondText(CharSequence text) {
        this.secondText = text;
    }

    public void setSecondText(int resId) {
        secondText = ResourceHelper.getString(getContext(), resId);
    }

    /**
     * Stores visibility for the next bind; for example showButton(true, false) shows only the
     * hollow button.
     */
    public void showButton(boolean show, boolean second) {
        this.mFirstShow = show;
        this.mSecondShow = second;
    }

    /**
     * Stored for later binds and also pushed to the button straight away if it has already been
     * found.
     */
    public void setSecondEnabled(boolean enabled) {
        mSecondEnabled = enabled;
        if (mSecondButton != null) {
            mSecondButton.setEnabled(enabled);
        }
    }

    public void setOnFirstClickListener(View.OnClickListener listener) {
        this.mFirstListener = listener;
    }

    public void setOnSecondClickListener(View.OnClickListener listener) {
        this.mSecondListener = listener;
    }
}
