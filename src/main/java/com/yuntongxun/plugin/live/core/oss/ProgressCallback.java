package com.yuntongxun.plugin.live.core.oss;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * Upload progress of RLYuntxOSSService: bytes sent so far of the total.
 */
public interface ProgressCallback {
    void onProgress(PutObjectRequest request, long currentSize, long totalSize);
}
