/*
 * Holds license usage figures: current and allowed counts of concurrent conferences and members, a
 * per-conference member cap, and activation, start and end times; the counts start at -1 and the
 * strings at null until set.
 */
package com.yuntongxun.plugin.conference.bean

class LicenseInfo{

    /**
     *当前会议吗
     */
    var ExcludeConfId: String? = null

    /**
     * 当前在会议中的会议号
     */
    var currentConcurrentConfCount:Int? = -1

    /**
     *当前在会议中的人数
     */
    var currentConcurrentConfMemberCount:Int? = -1

    /**
     *可以允许的会议号
     */
    var allowConcurrentConfCount:Int? = -1

    /**
     *  可以允许的开会人数
     */
    var allowConcurrentConfMemberCount:Int? = -1

    /**
     *  单个会议允许的最大人数
     */
    var allowConfMaxMember:Int? = -1

    /**
     *  激活时间
     */
    var activeTime:String? = null

    /**
     * 该证书开始时间
     */
    var StartTime: String? = null

    /**
     *  该证书结束时间
     */
    var EndTime:String? = null

}
