/*
 * Stand-in for the webrtc native library's timestamp aligner (org.webrtc.TimestampAligner) on the host: each aligner
 * is a handle kept here; it maps capture timestamps onto the RTC clock (System.nanoTime) by the offset it saw on
 * its first frame.
 */
package stubs.shadows.conference;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

@Implements(className = "org.webrtc.TimestampAligner", isInAndroidSdk = false)
public class ShadowTimestampAligner {

    private static final AtomicLong sNextHandle = new AtomicLong(1);
    /** aligner handle -> offset from capture time to RTC time (null until its first frame) */
    private static final Map<Long, Long> sOffsets = new HashMap<>();

    @Implementation
    protected static long nativeRtcTimeNanos() {
        return System.nanoTime();
    }

    @Implementation
    protected static synchronized long nativeCreateTimestampAligner() {
        long handle = sNextHandle.getAndIncrement();
        sOffsets.put(handle, null);
        return handle;
    }

    @Implementation
    protected static synchronized void nativeReleaseTimestampAligner(long handle) {
        sOffsets.remove(handle);
    }

    @Implementation
    protected static synchronized long nativeTranslateTimestamp(long handle, long cameraTimeNs) {
        Long offset = sOffsets.get(handle);
        if (offset == null) {
            offset = System.nanoTime() - cameraTimeNs;
            sOffsets.put(handle, offset);
        }
        return cameraTimeNs + offset;
    }
}
