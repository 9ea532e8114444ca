/*
 * Conference duration choices: no change, or half-hour steps up to two hours.
 */
package com.yuntongxun.plugin.conference.manager.inter;

public enum  DURATION_TYPE {
    NONE_CHANGE,
    HALF_AN_HOUR,
    AN_HOUR,
    ONE_AND_HALF_HOURS,
    TWO_HOURS
}
