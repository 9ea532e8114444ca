package com.yuntongxun.ecsdk;

/**
 * Network traffic statistics of a call, as the VoIP engine reports them.
 */
public class NetworkStatistic {
}
