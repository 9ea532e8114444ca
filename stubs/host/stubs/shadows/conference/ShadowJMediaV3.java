/*
 * Stand-in for the ECMedia native library's media engine (com.yuntongxun.ecsdk.core.jni.JMediaV3) as the conference
 * screens use it: camera and microphone sources and their tracks are handles kept here, tracks are added to and
 * removed from the call by type, and remote sinks are kept by track id. No media flows; the other natives of the
 * class keep Robolectric's default (false).
 */
package stubs.shadows.conference;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

@Implements(className = "com.yuntongxun.ecsdk.core.jni.JMediaV3", isInAndroidSdk = false)
public class ShadowJMediaV3 {

    private static final AtomicLong sNextHandle = new AtomicLong(1);
    /** track handle -> source handle */
    private static final Map<Long, Long> sTracks = new HashMap<>();
    /** type -> track handle added to the call */
    private static final Map<Integer, Long> sAdded = new HashMap<>();
    private static final Map<String, List<Object>> sRemoteSinks = new HashMap<>();

    @Implementation
    protected static synchronized long nativeCreateVideoSource(boolean isScreen, boolean isConstrained) {
        return sNextHandle.getAndIncrement();
    }

    @Implementation
    protected static synchronized long nativeCreateAudioSource(@ClassName("org.webrtc.MediaConstraints") Object c) {
        return sNextHandle.getAndIncrement();
    }

    @Implementation
    protected static synchronized long nativeCreateVideoTrack(String trackId, long videoSource) {
        return track(videoSource);
    }

    @Implementation
    protected static synchronized long nativeCreateAudioTrack(String trackId, long audioSource) {
        return track(audioSource);
    }

    private static long track(long source) {
        if (source == 0) {
            return 0;
        }
        long handle = sNextHandle.getAndIncrement();
        sTracks.put(handle, source);
        return handle;
    }

    @Implementation
    protected static synchronized int nativeAddTrack(long track, int type) {
        if (!sTracks.containsKey(track)) {
            return -1;
        }
        sAdded.put(type, track);
        return 0;
    }

    @Implementation
    protected static synchronized int nativeRemoveTrack(long track, int type) {
        return sAdded.remove(type, track) ? 0 : -1;
    }

    @Implementation
    protected static synchronized int nativeAddRemoteSink(String videoTrackId,
            @ClassName("org.webrtc.VideoSink") Object sink) {
        sRemoteSinks.computeIfAbsent(videoTrackId, k -> new ArrayList<>()).add(sink);
        return 0;
    }

    @Implementation
    protected static synchronized int nativeRemoveRemoteSink(String videoTrackId,
            @ClassName("org.webrtc.VideoSink") Object sink) {
        List<Object> sinks = sRemoteSinks.get(videoTrackId);
        return sinks != null && sinks.remove(sink) ? 0 : -1;
    }
}
