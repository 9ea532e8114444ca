/*
 * Carries no data; its type alone is the whole payload.
 */
package com.yuntongxun.plugin.conference.view.activity;

public class CancelAudioEvent {
    // 取消语音
}
