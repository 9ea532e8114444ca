package com.zalderel.bhtapp.enty;

/**
 * EventBus event asking the bridge to open a live video: the user's token and phone number and the live to open.
 */
public class VideoEnty {

    private String token;
    private String liveId;
    private String liveType;
    private String phoneNumber;

    public String getToken() {
        return token;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getLiveType() {
        return liveType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String toString() {
        return "VideoEnty{token='" + token + "', liveId='" + liveId + "', liveType='" + liveType
                + "', phoneNumber='" + phoneNumber + "'}";
    }
}
