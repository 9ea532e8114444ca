/*
 * Holds the result of a prize draw query and fills itself from a fastjson object. setJSONObject
 * copies a key only when it is present and leaves every other field at its previous value.
 */
package com.yuntongxun.plugin.live.model

import com.alibaba.fastjson.JSONObject

// response keys: name, is_winner, trophy_name, uid, trophy_img
class LuckTrophyQueryResult {
    /**
     * 中奖人的appId
     */
    var uid: String? = null

    /**
     * 中奖人昵称
     */
    var name: String? = null

    /**
     * 中奖结果 0->未中奖 1->已中奖
     */
    var isWinner: Int? = null

    /**
     * setJSONObject never writes these two fields or drawId, so they stay null unless they are
     * assigned directly.
     */
    var erroCode: Int? = null
    var erroMsg: String? = null

    /**
     * 抽奖Id
     */
    var drawId: String? = null

    /**
     * 奖品名称
     */
    var trophyName: String? = null

    /**
     * 奖品图片地址
     */
    var trophyImg: String? = null

    /**
     * True only when isWinner is exactly 1; null, 0 or any other number gives false.
     */
    val isWinnerBoolean: Boolean
        get() = isWinner != null && 1 == isWinner

    fun setJSONObject(json: JSONObject?) {
        // A null object leaves all fields unchanged.
        if (json == null) return
        if (json.containsKey("name")) {
            name = json.getString("name")
        }
        if (json.containsKey("is_winner")) {
            isWinner = json.getInteger("is_winner")
        }
        if (json.containsKey("trophy_name")) {
            trophyName = json.getString("trophy_name")
        }
        if (json.containsKey("uid")) {
            uid = json.getString("uid")
        }
        if (json.containsKey("trophy_img")) {
            trophyImg = json.getString("trophy_img")
        }
    }
}
