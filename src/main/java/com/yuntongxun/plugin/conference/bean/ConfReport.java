/*
 * A mutable bean holding the media statistics of one channel: codec name, transmit bitrate, frame
 * width, height and rate, loss, round-trip time and an ssrc string. Each field has a getter and a
 * setter, and toString prints all nine fields.
 */
package com.yuntongxun.plugin.conference.bean;

public class ConfReport {
    /**
     * The plain int fields default to 0 until they are set, so 0 here cannot be told apart from a
     * value that was never reported.
     */
    private int channeId;
    private String codecName;

    private int transmitBitraate;
    private int width;
    private int height;
    private int frameRate;

    /**
     * This starts at -1 instead of the int default of 0. getLossPercent therefore returns -1 until
     * setLossPercent is called, and a report that was never filled in differs from one that
     * measured 0.
     */
    private int lossPercent = -1;
    /**
     * This also starts at -1, so getRttMs returns -1 until setRttMs is called, which keeps it
     * apart from a measured 0.
     */
    private int rttMs = -1;
    private String ssrc;

    public int getChanneId() {
        return channeId;
    }

    public void setChanneId(int channeId) {
        this.channeId = channeId;
    }

    public String getCodecName() {
        return codecName;
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }

    public int getTransmitBitraate() {
        return transmitBitraate;
    }

    public void setTransmitBitraate(int transmitBitraate) {
        this.transmitBitraate = transmitBitraate;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public String getSsrc() {
        return ssrc;
    }

    public void setSsrc(String ssrc) {
        this.ssrc = ssrc;
    }

    public int getLossPercent() {
        return lossPercent;
    }

    public void setLossPercent(int lossPercent) {
        this.lossPercent = lossPercent;
    }

    public int getRttMs() {
        return rttMs;
    }

    public void setRttMs(int rttMs) {
        this.rttMs = rttMs;
    }

    @Override
    public String toString() {
        return "ConfReport{" +
                "channeId=" + channeId +
                ", codecName='" + codecName + '\'' +
                ", transmitBitraate=" + transmitBitraate +
                ", width=" + width +
                ", height=" + height +
                ", frameRate=" + frameRate +
                ", lossPercent=" + lossPercent +
                ", rttMs=" + rttMs +
                ", ssrc='" + ssrc + '\'' +
                '}';
    }
}
