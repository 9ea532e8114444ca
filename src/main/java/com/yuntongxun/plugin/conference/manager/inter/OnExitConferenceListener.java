/*
 * Argument-free notice that the conference has been exited.
 */
package com.yuntongxun.plugin.conference.manager.inter;

public interface OnExitConferenceListener {
    void onExitConferece();
}
