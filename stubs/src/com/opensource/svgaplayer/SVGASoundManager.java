// Stand-in for the SVGA animation player (com.opensource.svgaplayer, not on Maven Central): it loads the
// animation file but draws no frames; playing reports its steps and end through SVGACallback.
package com.opensource.svgaplayer;

/** Sound of animations: none is played. */
public final class SVGASoundManager {
    public static final SVGASoundManager INSTANCE = new SVGASoundManager();
    private boolean initialized;

    private SVGASoundManager() {
    }

    public void init() {
        initialized = true;
    }

}
