package com.yuntongxun.plugin.conference.view.ui;

import com.yuntongxun.plugin.conference.bean.NetMeetingMember;

import org.webrtc.VideoFrame;

/**
 * Same contract as IVidyoFrame, plus isFrameActivate.
 */
public interface IAVDVidyoFrame {
    /**
     * Render frame.
     *
     * @param bytes    the bytes
     * @param width    the width
     * @param vheight  the vheight
     * @param rotation the rotation
     */
    public void renderFrame(byte[] bytes, int width, int vheight, int rotation);

    /**
     * Set this frame employee.
     *
     */
    void setEmployee(NetMeetingMember member);

    /**
     * Return the employee of the frame.
     *
     * @return the employee
     */
    NetMeetingMember getEmployee();

    /**
     * Application must implement this method for receiving remote video or screen share frame.
     * To get the type of frame we should check the attribute "window" of employee.
     *
     * @param frame          the video frame
     * @param mirror the is frame share
     */
    public void renderFrame(VideoFrame frame, boolean mirror);

    /**
     * Application must implement this method for receiving video capture frames. This is a mono stream frame coming
     * from front or rear camera, which is selected by user. Application is only responsible to
     * render this frame.
     *
     * @param bytes    the bytes
     * @param width    the width
     * @param vheight  the vheight
     * @param stride   the stride
     * @param rotation the rotation
     */
    public void renderCapture(byte[] bytes, int width, int vheight, int stride, int rotation);

    /**
     * Invalidate frame.
     */
    void invalidateFrame();

    /**
     * Cancel frame.
     */
    void cancelFrame();

    /**
     * Request frame.
     */
    void requestFrame();

    /**
     * 重新渲染
     */
    void resetFrame();

    /**
     * Is frame activated boolean.
     *
     * @return the boolean
     */
    boolean isFrameActivate();

    /**
     * Is render boolean.
     *
     * @return the boolean
     */
    boolean isRender();

    /**
     * Receives video availability, whether the frame is the user's own, and a user name.
     */
    void obtainVideoFrameChange(boolean canVideo, boolean isSelf, String userName);

    /**
     * Takes no arguments. Each implementation decides what setup it does.
     */
    void init();
}
