package com.yuntongxun.ecsdk;

/**
 * The presence a user publishes; it travels as its ordinal plus one.
 */
public enum ECPresenceType {
    ONLINE, BUSY, AWAY
}
