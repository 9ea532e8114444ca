/*
 * OssService calls these from its single worker thread, with progress as a 0–100 percent value;
 * the Context is read once, when the service is built.
 */
package com.yuntongxun.plugin.live.core.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.OSSResult;

/**
 * Screen side of an upload through OssService.
 */
public interface IViewDisplay {

    void uploadFail(String name);

    void uploadComplete(OSSResult result);

    void updateProgress(int value);

    void downloadFail(String uri);

    Context getContext();
}
