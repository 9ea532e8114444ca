/*
 * Carries the settings for showing one conference participant's video: the member and source type,
 * the conference id and password, a tag, the View or RenderSink to draw into, and the display
 * size. It only stores values; the size fields are public and also have getters and setters, so
 * both routes change the same state.
 */
package com.yuntongxun.ecsdk;

import android.view.View;

import com.yuntongxun.ecsdk.core.media.RenderSink;

public class ECConferenceVideoInfo {

    private ECAccountInfo member;
    /**
     * Defaults to the video source, so an object whose source type is never set still names video.
     */
    private ECConferenceEnums.ECConferenceSourceType sourceType = ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Video;
    /**
     * surface显示默认高度
     */
    public int defaultHeight;
    /**
     * surface显示的默认宽度
     */
    public int defaultWidth;
    /**
     * surface显示的放大倍数
     */
    public int multiple = 1;

    /**
     * Like multiple, starts at 1 and has no accessor, so it is read and changed only through the
     * field.
     */
    public int divisor = 1;

    private RenderSink renderSink;

    private View view;

    private String conferenceId;

    private String password;

    private String videoTag;

    /**
     * Fills in the default display size, 195 wide by 330 high, which setDefaultWidth and
     * setDefaultHeight can later override.
     */
    public ECConferenceVideoInfo(){
        defaultWidth = 195;
        defaultHeight = 330;
    }

    public ECAccountInfo getMember() {
        return member;
    }

    public void setMember(ECAccountInfo member) {
        this.member = member;
    }

    public ECConferenceEnums.ECConferenceSourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(ECConferenceEnums.ECConferenceSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public int getDefaultHeight() {
        return defaultHeight;
    }

    public void setDefaultHeight(int defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    public int getDefaultWidth() {
        return defaultWidth;
    }

    public void setDefaultWidth(int defaultWidth) {
        this.defaultWidth = defaultWidth;
    }

    public View getView(){
        return view;
    }

    public void setView(View view){
        this.view = view;
    }

    public RenderSink getRenderSink() {
        return renderSink;
    }

    public void setRenderSink(RenderSink renderSink) {
        this.renderSink = renderSink;
    }

    public String getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
