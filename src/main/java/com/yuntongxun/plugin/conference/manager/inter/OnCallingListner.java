/*
 * Boolean query interface with no arguments; the implementer decides the answer.
 */
package com.yuntongxun.plugin.conference.manager.inter;

public interface OnCallingListner {
    /**
     * 判断是否是新的呼叫
     * @return
     */
    boolean isCall();
}
