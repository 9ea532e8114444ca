// Stand-in for the SVGA animation player (com.opensource.svgaplayer, not on Maven Central): it loads the
// animation file but draws no frames; playing reports its steps and end through SVGACallback.
package com.opensource.svgaplayer.utils.log;

public final class SVGALogger {
    public static final SVGALogger INSTANCE = new SVGALogger();
    private boolean enabled;

    private SVGALogger() {
    }

    public SVGALogger setLogEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

}
