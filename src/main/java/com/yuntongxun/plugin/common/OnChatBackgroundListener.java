/*
 * Callback that hands an implementer the ImageView used for a chat background.
 */
package com.yuntongxun.plugin.common;

import android.widget.ImageView;

/**
 * @ClassName OnChatBackgroundListener
 * @Description  会话背景回调
 *
 */
public interface OnChatBackgroundListener {

    void onChatBackground(ImageView imageView);
}
