/*
 * Declares native entry points that create WebRTC audio and video sources and tracks, add or
 * remove them on a peer connection given as a long handle, attach remote sinks and set up hardware
 * codec factories. Native objects pass between these calls as long handles.
 */
package com.yuntongxun.ecsdk.core.jni;

import org.webrtc.MediaConstraints;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoSink;

public class JMediaV3 {

	public static final String AUDIO_TRACK_ID = "kAudioLable";
	public static final String VIDEO_TRACK_ID = "kVedioLabel";
	public static final String SCREEN_TRACK_ID = "kScreenLabel";

	static {
   		System.loadLibrary("ECMedia");
		System.loadLibrary("serphone");
	}

	public static native long nativeCreateAudioTrack(String AudioTrackID, long AudioSource);

	public static native long nativeCreateVideoTrack(String AudioTrackID, long VideoSource);

	public static native long nativeCreateAudioSource(MediaConstraints c);

	public static native long nativeCreateVideoSource(boolean isScreen, boolean isConstrained);

	public static native int nativeAddTrack(long peerConnection, int type);

	public static native int nativeRemoveTrack(long peerConnection, int type);

	public static native int nativeAddRemoteSink(String videoTrackId, VideoSink sink);

	public static native int nativeRemoveRemoteSink(String videoTrackId, VideoSink sink);

	public static native boolean nativeInitHareWareCodecFactory(VideoEncoderFactory enc, VideoDecoderFactory web);

	public static native boolean nativeInitAudioHareWareCodecFactory(long enc, long web, long fac);
}
