/*
 * Builds its two states in code: a collapsed row (hint plus task entry) and an expanded column
 * (input bar with cancel above a container for the results fragment). expand(boolean) swaps them
 * and is the only place the expanded flag changes. The owner supplies fragment, toolbar and
 * listeners through setters in any order, as each is read only when used.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Search box of the lists: collapsed it shows a hint (and, on the home tab, the points task entry);
 * a tap expands it into an input over the results fragment, hiding the toolbar. Typing reports to
 * the box listener, the search key sends the keyword with the selected menu position.
 */
public class SearchViewLayout extends FrameLayout {

    public interface SearchListener {
        void onFinished(String key);

        /**
         * Receives the menu position current at the search key and the trimmed keyword.
         */
        void onFinished(int pos, String key);

        /**
         * Called on every setSpannerSelect, even when the position stays the same.
         */
        void onMenuChange(int pos);
    }

    /**
     * onStart runs before any view changes in expand, onFinish after the fragment and focus work.
     */
    public interface OnToggleAnimationListener {
        void onStart(boolean expanding);

        void onFinish(boolean expanding);
    }

    public interface SearchBoxListener extends TextWatcher {
    }

    public interface OnClickMyIntegralTask {
        void onClick();
    }

    private final TextView collapsedView;
    private final TextView integralTaskView;
    private final LinearLayout expandedView;
    private final EditText editText;
    private final FrameLayout contentView;
    private SearchListener searchListener;
    private OnToggleAnimationListener toggleListener;
    private SearchBoxListener searchBoxListener;
    private OnClickMyIntegralTask integralTaskListener;
    private Toolbar toolbar;
    private FragmentActivity activity;
    private Fragment contentFragment;
    private boolean expanded;
    /**
     * Position sent with each search; 0 until setSpannerSelect is called.
     */
    private int menuPosition;

    public SearchViewLayout(Context context) {
        this(context, null);
    }

    public SearchViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This row has no field of its own; expand reaches it as collapsedView's parent.
        LinearLayout collapsed = new LinearLayout(context);
        collapsedView = new TextView(context);
        collapsedView.setGravity(Gravity.CENTER_VERTICAL);
        collapsedView.setOnClickListener(v -> expand(true));
        integralTaskView = new TextView(context);
        // Hidden until setOnClickMyIntegralTask receives a listener.
        integralTaskView.setVisibility(GONE);
        integralTaskView.setOnClickListener(v -> {
            if (integralTaskListener != null) {
                integralTaskListener.onClick();
            }
        });
        // Zero width with weight 1 lets the hint fill the space left beside the task entry.
        collapsed.addView(collapsedView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        collapsed.addView(integralTaskView);
        addView(collapsed, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        expandedView = new LinearLayout(context);
        expandedView.setOrientation(LinearLayout.VERTICAL);
        expandedView.setVisibility(GONE);
        LinearLayout bar = new LinearLayout(context);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH && searchListener != null) {
                // The keyword is trimmed, so a query of spaces arrives as an empty string, which
                // is still sent.
                searchListener.onFinished(menuPosition, editText.getText().toString().trim());
                return true;
            }
            // For other actions, or with no listener, false leaves the editor's default handling
            // in place.
            return false;
        });
        // Forwards each change to searchBoxListener, read per event, so that listener can be set,
        // swapped or cleared at any time.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (searchBoxListener != null) {
                    searchBoxListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchBoxListener != null) {
                    searchBoxListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchBoxListener != null) {
                    searchBoxListener.afterTextChanged(s);
                }
            }
        });
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> expand(false));
        bar.addView(editText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(cancel);
        expandedView.addView(bar);
        contentView = new FrameLayout(context);
        // The container needs a unique id because the transaction in expand places the fragment by
        // id.
        contentView.setId(View.generateViewId());
        expandedView.addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(expandedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Opens or closes the search; the results fragment lives in the expanded part. */
    public void expand(boolean expand) {
        // Repeated calls with the current state return early, so listeners hear only real changes.
        if (expanded == expand) {
            return;
        }
        expanded = expand;
        if (toggleListener != null) {
            toggleListener.onStart(expand);
        }
        expandedView.setVisibility(expand ? VISIBLE : GONE);
        ((View) collapsedView.getParent()).setVisibility(expand ? GONE : VISIBLE);
        if (toolbar != null) {
            toolbar.setVisibility(expand ? GONE : VISIBLE);
        }
        // The fragment is attached at the first expand after being set; collapsing does not remove
        // it. commitAllowingStateLoss lets this run after the activity saved its state.
        if (expand && activity != null && contentFragment != null && !contentFragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().replace(contentView.getId(), contentFragment).commitAllowingStateLoss();
        }
        if (expand) {
            editText.requestFocus();
        } else {
            // Clearing goes through the text watcher, so the box listener sees the emptied text
            // before the keyboard is hidden.
            editText.setText("");
            Utils.hideInputMethod(editText);
        }
        if (toggleListener != null) {
            toggleListener.onFinish(expand);
        }
    }

    public void setExpandedContentSupportFragment(FragmentActivity activity, Fragment fragment) {
        this.activity = activity;
        this.contentFragment = fragment;
    }

    public void handleToolbarAnimation(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void setCollapsedHint(String hint) {
        collapsedView.setHint(hint);
    }

    public void setExpandedHint(String hint) {
        editText.setHint(hint);
    }

    public void setExpandedText(String text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    /** Selects the search menu (what the keyword searches); the listener hears the change. */
    public void setSpannerSelect(int position) {
        // The new position takes effect at the next search key; nothing is searched again here.
        menuPosition = position;
        if (searchListener != null) {
            searchListener.onMenuChange(position);
        }
    }

    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    public void setOnToggleAnimationListener(OnToggleAnimationListener listener) {
        this.toggleListener = listener;
    }

    public void setSearchBoxListener(SearchBoxListener listener) {
        this.searchBoxListener = listener;
    }

    public void setOnClickMyIntegralTask(OnClickMyIntegralTask listener) {
        this.integralTaskListener = listener;
        // Visibility follows the listener: a listener shows the entry, null hides it.
        integralTaskView.setVisibility(listener == null ? GONE : VISIBLE);
    }

    /** Shows how many task rewards wait to be claimed next to the task entry. */
    public void changeUnclaimedState(Integer num) {
        // Null, zero or negative counts show the star alone; 3 shows the star, a space and 3.
        integralTaskView.setText(num == null || num <= 0 ? "\u2605" : "\u2605 " + num);
    }

    /** Draws attention to the task entry. */
    public void animation() {
        // Scales to 120% over 200 ms, then back to full size over another 200 ms.
        integralTaskView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200)
                .withEndAction(() -> integralTaskView.animate().scaleX(1f).scaleY(1f).setDuration(200));
    }
}
