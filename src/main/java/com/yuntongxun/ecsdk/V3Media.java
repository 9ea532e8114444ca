package com.yuntongxun.ecsdk;

import android.content.Context;
import android.content.Intent;

import com.yuntongxun.ecsdk.core.gl.EglBase;
import com.yuntongxun.ecsdk.core.media.V3MediaImpl;
import com.yuntongxun.ecsdk.core.video.CameraCapturer;
import com.yuntongxun.ecsdk.core.video.VideoDimensions;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * 音视频通讯媒体管理类
 */
public abstract class V3Media {

    /**
     * 本地视频帧捕获回调接口及回调视频帧数据
     */
    public interface OnFrameListener {
        /**
         * 本地视频捕获到新帧的回调
         *
         * @param callId 视频通话ID
         * @param frame  视频帧数据
         */
        void onFrame(String callId, VideoFrame frame);
    }

    public interface OnGLContextListener {
        /**
         * OpenGL ES上下文环境创建完成
         */
        void onGLContextCreated();

        /**
         * OpenGL ES上下文环境销毁
         */
        void onGLContextDestroy();
    }

    /**
     * 视频帧捕获监听器接口
     */
    public interface OnVideoFrameListener extends OnGLContextListener {
        /**
         * @param textureId 纹理ID
         * @param width     宽度
         * @param height    高度
         * @return 加工后纹理ID
         */
        int onProcessTexture(int textureId, int width, int height);
    }

    private static V3MediaImpl mInstance;


    public synchronized static V3Media create(Context context, String selfId) {
        if (context != null && V3MediaImpl.isNativeReady()) {
            if (mInstance == null) {
                mInstance = new V3MediaImpl(context, selfId);
            }
        }
        return mInstance;
    }

    /**
     * 获取指定会话和流类型的SinkProxy
     */
    public abstract VideoSink getSinkProxy(String callId, int streamType);

    /**
     * 获取OpenGL ES上下文
     *
     * @return 当前SDK EGL上下文
     */
    public abstract EglBase.Context getEglBaseContext();

    /**
     * 添加本地视频渲染器
     *
     * @param render 本地视频渲染器
     */
    public abstract void addLocalRenderer(VideoSink render);

    /**
     * 移除本地视频渲染器
     *
     * @param render 本地视频渲染器
     */
    public abstract void removeLocalRenderer(VideoSink render);

    /**
     * 添加音视频远端渲染
     *
     * @param callid     音视频会话ID
     * @param streamType 流类型
     * @param render     远端渲染器
     */
    public abstract void addRemoteRenderer(String callid, int streamType, VideoSink render);

    /**
     * 移除音视频远端渲染器
     *
     * @param callid      音视频会话ID
     * @param subCallType 媒体编号
     * @param render      远端渲染器
     */
    public abstract void removeRemoteRenderer(String callid, int subCallType, VideoSink render);

    /**
     * 本地是否开启视频
     */
    public abstract boolean isLocalVideoEnabled();

    /**
     * 是否开启麦克风采集
     *
     * @see #setAudioMicEnabled(boolean)
     */
    public abstract boolean isAudioMicEnabled();

    /**
     * 是否开启麦克风
     *
     * @param flag
     */
    public abstract void setAudioMicEnabled(boolean flag);

    /**
     * 停止视频采集
     *
     * @param release 是否释放视频源
     */
    public abstract void stopPreview(boolean release);

    /**
     * 开启预览摄像头
     */
    public abstract void startPreview();

    /**
     * 按指定宽高开启视频采集
     *
     * @param width
     * @param height
     */
    public abstract void startPreview(int width, int height);

    /**
     * 按摄像头采集模式和分辨率比例开启摄像头
     *
     * @param previews 摄像头采集模式, 参考{@link CameraCapturer.CameraSource}
     * @param ratio    分辨率比例, 参考{@link VideoDimensions.VideoRatio}
     */
    public abstract void startPreview(CameraCapturer.CameraSource previews, VideoDimensions.VideoRatio ratio);

    /**
     * 是否开启扬声器播放
     *
     * @param enable
     */
    public abstract int enableLoudSpeaker(boolean enable);

    /**
     * 获取扬声器状态
     */
    public abstract boolean getLoudSpeakerStatus();

    /**
     * 设置扬声器静音
     *
     * @param enable
     */
    public abstract void setSpeakerMute(boolean enable);

    /**
     * 本地视频切换前后摄像头
     */
    public abstract void switchCamera();

    /**
     * 是否使用前置摄像头
     *
     * @return true 使用前置镜头 false 后置摄像头
     */
    public abstract boolean isFrontCamera();

    /**
     * 设置外部音视频 数据
     *
     * @param videoFrameMsg VideoFrame 音视频数据
     * @see VideoFrame
     */
    public abstract void onFrame(VideoFrame videoFrameMsg);

    /**
     * 初始化硬件编解码模块
     */
    public abstract void initHareWareCodecFactory();

    /**
     * 设置本地视频是否开启
     *
     * @param flag
     */
    public abstract void setLocalVideoEnabled(boolean flag);

    /**
     * 设置视频帧监听
     *
     * @param listener 视频帧监听
     * @see OnFrameListener
     */
    public abstract void setOnFrameListener(OnFrameListener listener);
    
    /**
     * 设置本地视频帧监听
     *
     * @param listener
     */
    public abstract void setOnLocalVideoFrameListener(OnVideoFrameListener listener);
    
    /**
     * 摄像头是否正在预览
     */
    public abstract boolean isCameraPreviewing();

    

    /**
     * 当前是否生效为屏幕共享
     *
     * @return true 本地屏幕共享已生效, false 未共享
     */
    public abstract boolean isScreenSharing();

    /**
     * 开启屏幕共享
     *
     * @param resultCode 屏幕录制授权回调的 resultCode
     * @param data       屏幕录制授权回调的 data
     */
    public abstract void publishedScreen(int resultCode, Intent data);

    /**
     * 取消屏幕共享
     */
    public abstract void unpublishedScreen();
    
}
