// Stand-in for the SVGA animation player (com.opensource.svgaplayer, not on Maven Central): it loads the
// animation file but draws no frames; playing reports its steps and end through SVGACallback.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
