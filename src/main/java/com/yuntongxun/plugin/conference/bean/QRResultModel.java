/*
 * Carries the fields read from a scanned conference QR code: the code type, the conference and
 * room ids and name, a device address, a local conference id and a hardware user id. It is a plain
 * holder with no checks or parcel support.
 */
package com.yuntongxun.plugin.conference.bean;

public class QRResultModel {

    /**
     * Starts at -1 to mean no type. The setter only takes an int, so the field cannot become null
     * and the int getter can unbox it without throwing.
     */
    private Integer qrCodeType = -1;
    private String confId;
    private String confName;
    private String confRoomId;
    // 互动会议的地址
    private String deviceUrl;
    // 本地会议id
    private String localConfId;

    // 硬件id
    private String userId;


    public String getDeviceUrl() {
        return deviceUrl;
    }

    public void setDeviceUrl(String deviceUrl) {
        this.deviceUrl = deviceUrl;
    }

    public int getQrCodeType() {
        return this.qrCodeType;
    }

    public void setQrCodeType(int type) {
        this.qrCodeType = type;
    }

    /**
     * Reads the userId field, which is named differently from this accessor pair.
     */
    public String getHardwareUserId() {
        return userId;
    }

    public void setHardwareUserId(String hardwareUserId) {
        this.userId = hardwareUserId;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getConfRoomId() {
        return confRoomId;
    }

    public void setConfRoomId(String confRoomId) {
        this.confRoomId = confRoomId;
    }

    public String getLocalConfId() {
        return localConfId;
    }

    public void setLocalConfId(String localConfId) {
        this.localConfId = localConfId;
    }

    public String getConfName() {
        return confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }
}
