/*
 * Five argument-free boolean queries the host answers, one per named feature.
 */
package com.yuntongxun.plugin.conference.manager.inter;

public interface OnConferFunCallback {
    boolean addContact();

    boolean mainVenue();

    boolean smallpop();

    boolean invitation();

    boolean conferDetail();
}
