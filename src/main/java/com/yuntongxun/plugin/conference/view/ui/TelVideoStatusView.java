/*
 * Inflates the video status layout and exposes its mute and network ImageViews as public fields
 * that callers set directly; the one-argument constructor passes null attributes, so both paths
 * inflate the same layout.
 */
package com.yuntongxun.plugin.conference.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yuntongxun.plugin.live.R;

public class TelVideoStatusView extends RelativeLayout {

	public ImageView mMuteIcon;
	public ImageView mNetIcon;

	public TelVideoStatusView(Context context) {
		this(context, null);
	}

	public TelVideoStatusView(Context context, AttributeSet attrs) {
		super(context,  attrs);
		LayoutInflater.from(context).inflate(R.layout.ld_teleconf_video_status_view, this, true);
		mMuteIcon = (ImageView) findViewById(R.id.status_mute_icon);
		mNetIcon = (ImageView) findViewById(R.id.status_net_icon);
	}
}
