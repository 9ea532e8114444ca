/*
 * Stand-in for the native Face++ engine behind com.megvii.facepp.sdk.Facepp (local 1:1 compare). The engine is
 * licensed: this stand-in has no licence, so init always refuses with MG_RETCODE_INVALID_LICENSE, and an engine that
 * did not start detects no face.
 */
package stubs.shadows.face;

import android.content.Context;

import com.megvii.facepp.sdk.Facepp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Facepp.class)
public class ShadowFacepp {

    @Implementation
    protected String init(Context context, byte[] model) {
        return "MG_RETCODE_INVALID_LICENSE";
    }

    @Implementation
    protected Facepp.Face[] detect(byte[] imageData, int width, int height, int imageMode) {
        return new Facepp.Face[0];
    }
}
