/*
 * Callback reporting the outcome of an action as a single integer result.
 */
package com.yuntongxun.plugin.conference.manager.inter;

public interface OnActionResultCallBack {
     void onActionResult(int result);
}
