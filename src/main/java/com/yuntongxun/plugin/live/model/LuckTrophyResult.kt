/*
 * Pairs a draw id with a live id, both nullable and unset by default.
 */
package com.yuntongxun.plugin.live.model

class LuckTrophyResult {
    var drawId: String? = null

    // 直播ID
    var liveID: String? = null
}
