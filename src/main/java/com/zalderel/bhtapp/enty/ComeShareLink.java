package com.zalderel.bhtapp.enty;

/**
 * EventBus event: a share link was opened while the main page is open, so the page is told to read it.
 */
public class ComeShareLink {

    private String liveId;
    private String liveType;

    public ComeShareLink() {
    }

    public ComeShareLink(String liveId, String liveType) {
        this.liveId = liveId;
        this.liveType = liveType;
    }
}
