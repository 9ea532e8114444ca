/*
 * Inflates the video avatar layout into this RelativeLayout and exposes its user_avatar ImageView
 * as the public mUserPhoto for callers to fill.
 */
package com.yuntongxun.plugin.conference.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yuntongxun.plugin.live.R;

public class TelVideoAvatarView extends RelativeLayout {


	public ImageView mUserPhoto;

	public TelVideoAvatarView(Context context) {
		this(context, null);
	}

	public TelVideoAvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ld_teleconf_video_avatar_view, this, true);
		mUserPhoto = (ImageView) findViewById(R.id.user_avatar);
	}
}
