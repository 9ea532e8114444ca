// Stand-in for the SVGA animation player (com.opensource.svgaplayer, not on Maven Central): it loads the
// animation file but draws no frames; playing reports its steps and end through SVGACallback.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Plays an animation's frames (one step each at its frame rate, drawing nothing), loops times. */
public class SVGAImageView extends ImageView {

    private SVGACallback callback;
    private SVGAVideoEntity videoItem;
    private int loops;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void startAnimation() {
        if (videoItem == null) {
            return;
        }
        animating = true;
        final int frames = Math.max(1, videoItem.getFrames());
        final long frameMs = 1000L / Math.max(1, videoItem.getFPS());
        final int rounds = loops <= 0 ? 1 : loops;
        for (int i = 0; i < frames * rounds; i++) {
            final int frame = i % frames;
            final int index = i;
            postDelayed(() -> {
                if (!animating) {
                    return;
                }
                if (callback != null) {
                    callback.onStep(frame, (frame + 1) / (double) frames);
                    if (frame == frames - 1 && index < frames * rounds - 1) {
                        callback.onRepeat();
                    }
                }
                if (index == frames * rounds - 1) {
                    animating = false;
                    if (callback != null) {
                        callback.onFinished();
                    }
                }
            }, frameMs * (i + 1));
        }
    }

}
