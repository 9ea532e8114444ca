/*
 * Stand-in for the native silent liveness engine behind com.megvii.kassilentlive.sdk.FmpLiviness (libbucket2-new,
 * libmegLive-fmp), which does not run on the host. Handle and model loading are plain; detection looks at the NV21
 * frame's luminance: a frame with the contrast of a face in it counts as a face, and as live (no attack detection on
 * the host), a flat frame (covered or dark camera) has no face. Answers the engine's float[5]
 * {has_face, is_live, fabricate, mask, panorama}.
 */
package stubs.shadows.face;

import com.megvii.kassilentlive.sdk.FmpLiviness;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FmpLiviness.class)
public class ShadowFmpLiviness {
    /** Standard deviation of the luminance above which a frame is taken to show a face. */
    private static final double MIN_CONTRAST = 12;

    @Implementation
    protected long createApiHandle() {
        return 1;
    }

    @Implementation
    protected boolean loadModelData(long handle, byte[] modelBuffer, byte[] modelBufferParam) {
        return handle != 0 && modelBuffer.length > 0 && modelBufferParam.length > 0;
    }

    @Implementation
    protected float[] doDetect(long handle, byte[] pixels, int imageWidth, int imageHeight) {
        int count = imageWidth * imageHeight;
        double sum = 0;
        double squares = 0;
        for (int i = 0; i < count; i++) {
            int y = pixels[i] & 0xff;
            sum += y;
            squares += (double) y * y;
        }
        double mean = sum / count;
        float face = Math.sqrt(squares / count - mean * mean) > MIN_CONTRAST ? 1f : 0f;
        return new float[]{face, face, 0f, 0f, 0f};
    }
}
