package com.yuntongxun.wbsssdk;

/**
 * Common type of every request listener, so CallBackMgr can keep them side by side.
 */
public interface BaseListener {
}
