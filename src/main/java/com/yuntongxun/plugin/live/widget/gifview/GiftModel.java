/*
 * Plain data holder for one sent gift, with one getter and setter per field and no checks or
 * defaults beyond Java's own. GiftFrameLayout reads the sender name, gift name, logo and hitCombo
 * to fill a row. It matches rows by sender id, gift id and type, and LiveGiftControl passes
 * hitCombo on when a gift continues a row. The remaining fields are only stored and returned.
 */
package com.yuntongxun.plugin.live.widget.gifview;

import android.text.SpannableStringBuilder;

/**
 * A gift or points reward sent in a live room, as shown in the gift rows and animations.
 */
public class GiftModel {

    /**
     * Part of the row match together with the sender id and the gift id, so the same gift id with
     * a different type starts a new row.
     */
    private int type;
    private String sendUserName;
    private String sendUserId;
    /**
     * Boxed, like the weight, price, number and count fields below, so it can be null; unboxing a
     * null value throws NullPointerException.
     */
    private Long sendGiftTime;
    private String giftId;
    private String giftSvga;
    private Integer weight;
    private Integer fullScreen;
    private Integer giftPrice;
    private Integer giftNumber;
    private Integer giftCount;
    /**
     * The number of combo steps this gift carries; GiftFrameLayout treats any value below 1 as 1,
     * both when it starts a row and when it adds to one.
     */
    private int hitCombo;
    private boolean currentStart;
    /**
     * Styled text that the row shows as is in its gift line.
     */
    private SpannableStringBuilder giftName;
    /**
     * A drawable resource id; 0 means no logo and leaves the row's image empty.
     */
    private int logo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public Long getSendGiftTime() {
        return sendGiftTime;
    }

    public void setSendGiftTime(Long sendGiftTime) {
        this.sendGiftTime = sendGiftTime;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftSvga() {
        return giftSvga;
    }

    public void setGiftSvga(String giftSvga) {
        this.giftSvga = giftSvga;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(Integer fullScreen) {
        this.fullScreen = fullScreen;
    }

    public Integer getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(Integer giftPrice) {
        this.giftPrice = giftPrice;
    }

    public Integer getGiftNumber() {
        return giftNumber;
    }

    public void setGiftNumber(Integer giftNumber) {
        this.giftNumber = giftNumber;
    }

    public Integer getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(Integer giftCount) {
        this.giftCount = giftCount;
    }

    public int getHitCombo() {
        return hitCombo;
    }

    public void setHitCombo(int hitCombo) {
        this.hitCombo = hitCombo;
    }

    public boolean isCurrentStart() {
        return currentStart;
    }

    public void setCurrentStart(boolean currentStart) {
        this.currentStart = currentStart;
    }

    public SpannableStringBuilder getGiftName() {
        return giftName;
    }

    public void setGiftName(SpannableStringBuilder giftName) {
        this.giftName = giftName;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }
}
