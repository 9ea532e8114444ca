package com.yuntongxun.ecsdk;

/**
 * Media statistics of a call, as the VoIP engine reports them.
 */
public class CallStatisticsInfo {
}
