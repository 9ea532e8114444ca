package com.yuntongxun.plugin.common;

/**
 *
 * @ClassName FragmentBackHandler
 * @Description   fragment返回处理
 */
public interface FragmentBackHandler {

    /**
     * Back-key hook for a fragment; the boolean result goes back to whoever dispatched the press.
     */
    boolean onBackPressed();

}
