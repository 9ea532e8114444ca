/*
 * Variant of RLClockWindow that inflates its own guest clock layout and gives a fixed title
 * resource for the guest side.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yuntongxun.plugin.live.R;

/**
 * 自定义闹钟窗口
 */
public class BlueRLClockWindow extends RLClockWindow {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yhc_live_guest_clock, container,
				false);
		return view;
	}

	@Override
	public int getClockTitleOnGuest() {
		return R.string.rlytx_title_anchor_start_clock_conf;
	}
	
}
