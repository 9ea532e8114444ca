/*
 * Boolean query about a contact string, answered by the host.
 */
package com.yuntongxun.plugin.conference.manager.inter;

public interface OnSelfContactCallBack {
    boolean onSelfContact(String contact);
}
