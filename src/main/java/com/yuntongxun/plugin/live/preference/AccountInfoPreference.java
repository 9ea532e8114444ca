/*
 * Draws an account row that swaps the standard preference content area for a personal info layout.
 * It binds a nickname and an account name into that layout. Values set through the setters are
 * only copied into the views when the row is bound, so a change shows on the next bind.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yuntongxun.plugin.live.R;

public class AccountInfoPreference extends Preference {
    
    private String mAccountName;
    
    private String mNickName;

    public AccountInfoPreference(Context context) {
        this(context, null);
    }

    public AccountInfoPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets a custom row layout and a submenu widget layout; the one- and two-argument constructors
     * both chain here.
     */
    public AccountInfoPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.ccp_preference);
        setWidgetLayoutResource(R.layout.ccp_preference_submenu);
    }
    
    /**
     * Each text is written only when both its view and its value exist. Otherwise the text from
     * the layout stays as it is. The account name is passed as a format argument to the
     * R.string.app_name string.
     */
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ImageView avatarView = (ImageView) view.findViewById(R.id.avatar_iv);
        TextView nickName = (TextView) view.findViewById(R.id.nick_name_tv);
        if (nickName != null && mNickName != null) {
            nickName.setText(mNickName);
        }
        TextView userName = (TextView) view.findViewById(R.id.user_name_tv);
        if(userName != null && mAccountName != null) {
            userName.setText(view.getResources().getString(R.string.app_name, mAccountName));
        }
        
    }
    
    /**
     * Clears everything in the parent layout's R.id.content container and inflates
     * more_tab_personal_info into it. The cast and removeAllViews call expect that container to
     * exist.
     */
    @Override
    protected View onCreateView(ViewGroup parent) {
        View inflateLayout = super.onCreateView(parent);
        ViewGroup contentView = (ViewGroup) inflateLayout.findViewById(R.id.content);
        contentView.removeAllViews();
        View.inflate(getContext(), R.layout.more_tab_personal_info, contentView);
        return inflateLayout;
    }

    /**
     * Only stores the name; onBindView shows it the next time the row is bound.
     */
    public final void setAccountName(String userName) {
        this.mAccountName = userName;
    }
    
}
