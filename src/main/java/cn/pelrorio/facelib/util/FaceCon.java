package cn.pelrorio.facelib.util;

import java.util.concurrent.TimeUnit;

/**
 * Units and defaults of the face config: network timeouts are in milliseconds, a configured cache
 * time is in days.
 */
public class FaceCon {
    public static final TimeUnit timeoutUnit = TimeUnit.MILLISECONDS;
    public static final TimeUnit cacheTimeUnit = TimeUnit.DAYS;
    /** Default cache time of a verified photo, in milliseconds (7 days). */
    public static final long cacheTimeout = TimeUnit.DAYS.toMillis(7);
}
