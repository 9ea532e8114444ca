// Stand-in for the SVGA animation player (com.opensource.svgaplayer, not on Maven Central): it loads the
// animation file but draws no frames; playing reports its steps and end through SVGACallback.
package com.opensource.svgaplayer;

/** A loaded animation: its bytes, frame count and frame rate. */
public class SVGAVideoEntity {
    private final byte[] data;
    private final int frames;
    private final int fps;

    public SVGAVideoEntity(byte[] data, int frames, int fps) {
        this.data = data;
        this.frames = frames;
        this.fps = fps;
    }

    public int getFrames() {
        return frames;
    }

    public int getFPS() {
        return fps;
    }
}
