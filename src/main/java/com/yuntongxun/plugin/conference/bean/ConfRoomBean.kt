/*
 * Carries one conference room's settings and counters as plain mutable fields and moves them
 * between Android components through the Parcelable interface. writeToParcel writes every field in
 * one fixed order and the Parcel constructor, reached through CREATOR.createFromParcel, reads them
 * back in that same order. The sequence, not the field names, is what matches values up, so any
 * field added, removed or reordered must change both methods identically. toString lists the
 * fields in that same order for logging.
 */
package com.yuntongxun.plugin.conference.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The empty primary constructor leaves every string as "" and every number as 0, which the Parcel
 * constructor then overwrites after calling this().
 */
class ConfRoomBean() : Parcelable {

    /**
     * 请求结果。
     */
    var resultCode = 0

    /**
     * 会议房间唯一标识。
     */
    var confRoomId = ""

    /**
     * 会议房间所属服务账号。
     */
    var memberId = ""

    /**
     * 会议房间名称。
     */
    var confRoomName = ""

    /**
     * 创建时间，格式为：RFC3339。
     */
    var createTimeRFC3339 = ""

    /**
     * 更新时间，格式为：RFC3339
     */
    var updateTimeRFC3339 = ""

    /**
     * 位置地点。
     */
    var city = ""

    /**
     * 位置坐标。
     */
    var position = ""

    /**
     * 视频硬终端的设备号。
     */
    var deviceUserId = ""

    /**
     * 会议房间描述。
     */
    var confRoomDesc = ""

    /**
     * 服务端应用数据。
     */
    var appData = ""

    /**
     * 硬件Id。
     */
    var hardwareUserId = ""

    /**
     * 会议号。
     */
    var confID = ""
    var confName = ""

    /**
     * 连接码。
     */
    var connectCode = ""

    /**
     * 会议房间类型。
     */
    var confRoomType = 0

    var joinState = 0

    /**
     * 最大使用成员数。
     */
    var maxMember = 0

    /**
     * 最大会议时长。
     */
    var maxDuration = 0

    /**
     * 是否允许与会者呼出。
     */
    var allowCallOut = 0

    /**
     * 会议公开类型。
     */
    var publicType = 0

    /**
     * 是否支持多终端。
     */
    var multiTerminal = 0

    /**
     * 终端最大容纳数量。
     */
    var capacity = 0

    /**
     * 入会方式。
     */
    var sendInvitation = 0

    /**
     * 与会者号码列表。
     */
    var telNum: MutableList<String>? = null

    /**
     * 硬终端创建指令。
     */
    var hardwareCmd = 0
    var startNum = 0
    var endNum = 0
    var selectNum = 0
    var idType = 0
    var durationTime = 0

    /**
     * Reads must mirror writeToParcel step for step; idType, for example, is read fourth, right
     * after memberId, because it is written there, and one read out of place shifts every later
     * value into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        resultCode = parcel.readInt()
        // The string fields are never null, so writeToParcel never writes a null; if a null were
        // read, toString() on it would store the text "null" rather than an empty string.
        confRoomId = parcel.readString().toString()
        memberId = parcel.readString().toString()
        idType = parcel.readInt()
        confRoomName = parcel.readString().toString()
        confRoomType = parcel.readInt()
        joinState = parcel.readInt()
        maxMember = parcel.readInt()
        maxDuration = parcel.readInt()
        allowCallOut = parcel.readInt()
        publicType = parcel.readInt()
        createTimeRFC3339 = parcel.readString().toString()
        updateTimeRFC3339 = parcel.readString().toString()
        multiTerminal = parcel.readInt()
        city = parcel.readString().toString()
        position = parcel.readString().toString()
        deviceUserId = parcel.readString().toString()
        capacity = parcel.readInt()
        sendInvitation = parcel.readInt()
        confRoomDesc = parcel.readString().toString()
        // createStringArrayList gives back null when a null list was written, so a null telNum
        // stays null after the round trip.
        telNum = parcel.createStringArrayList()
        appData = parcel.readString().toString()
        hardwareCmd = parcel.readInt()
        hardwareUserId = parcel.readString().toString()
        confID = parcel.readString().toString()
        startNum = parcel.readInt()
        endNum = parcel.readInt()
        selectNum = parcel.readInt()
        durationTime = parcel.readInt()
        confName = parcel.readString().toString()
        connectCode = parcel.readString().toString()
    }

    /**
     * telNum prints as the list's own text, or null when unset.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("ConfRoomBean{")
        sb.append("resultCode=$resultCode")
        sb.append(", confRoomId='$confRoomId'")
        sb.append(", memberId='$memberId'")
        sb.append(", idType=$idType")
        sb.append(", confRoomName='$confRoomName'")
        sb.append(", confRoomType=$confRoomType")
        sb.append(", joinState=$joinState")
        sb.append(", maxMember=$maxMember")
        sb.append(", maxDuration=$maxDuration")
        sb.append(", allowCallOut=$allowCallOut")
        sb.append(", publicType=$publicType")
        sb.append(", createTimeRFC3339='$createTimeRFC3339'")
        sb.append(", updateTimeRFC3339='$updateTimeRFC3339'")
        sb.append(", multiTerminal=$multiTerminal")
        sb.append(", city='$city'")
        sb.append(", position='$position'")
        sb.append(", deviceUserId='$deviceUserId'")
        sb.append(", capacity=$capacity")
        sb.append(", sendInvitation=$sendInvitation")
        sb.append(", confRoomDesc='$confRoomDesc'")
        sb.append(", telNum=$telNum")
        sb.append(", appData='$appData'")
        sb.append(", hardwareCmd=$hardwareCmd")
        sb.append(", hardwareUserId='$hardwareUserId'")
        sb.append(", confID='$confID'")
        sb.append(", startNum=$startNum")
        sb.append(", endNum=$endNum")
        sb.append(", selectNum=$selectNum")
        sb.append(", durationTime=$durationTime")
        sb.append(", confName='$confName'")
        sb.append(", connectCode='$connectCode'")
        sb.append('}')
        return sb.toString()
    }

    /**
     * The flags argument is not consulted; all 31 fields are written every time, in the order the
     * Parcel constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(confRoomId)
        parcel.writeString(memberId)
        parcel.writeInt(idType)
        parcel.writeString(confRoomName)
        parcel.writeInt(confRoomType)
        parcel.writeInt(joinState)
        parcel.writeInt(maxMember)
        parcel.writeInt(maxDuration)
        parcel.writeInt(allowCallOut)
        parcel.writeInt(publicType)
        parcel.writeString(createTimeRFC3339)
        parcel.writeString(updateTimeRFC3339)
        parcel.writeInt(multiTerminal)
        parcel.writeString(city)
        parcel.writeString(position)
        parcel.writeString(deviceUserId)
        parcel.writeInt(capacity)
        parcel.writeInt(sendInvitation)
        parcel.writeString(confRoomDesc)
        parcel.writeStringList(telNum)
        parcel.writeString(appData)
        parcel.writeInt(hardwareCmd)
        parcel.writeString(hardwareUserId)
        parcel.writeString(confID)
        parcel.writeInt(startNum)
        parcel.writeInt(endNum)
        parcel.writeInt(selectNum)
        parcel.writeInt(durationTime)
        parcel.writeString(confName)
        parcel.writeString(connectCode)
    }

    /**
     * Zero means the parcel holds no file descriptors, which fits since only ints, strings and a
     * string list are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling a ConfRoomBean.
     */
    companion object CREATOR : Parcelable.Creator<ConfRoomBean> {
        override fun createFromParcel(parcel: Parcel): ConfRoomBean {
            return ConfRoomBean(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the caller to fill.
         */
        override fun newArray(size: Int): Array<ConfRoomBean?> {
            return arrayOfNulls(size)
        }
    }
}
