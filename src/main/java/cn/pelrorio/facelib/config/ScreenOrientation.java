/*
 * Screen orientation for detection, each constant holding its numeric code; ConfigBuilder falls
 * back to PORTRAIT when none is set.
 */
package cn.pelrorio.facelib.config;

/**
 * 当前屏幕方向： 1 横屏， 2 竖屏
 *
 */
public enum  ScreenOrientation {
    LANDSCAPE(1),
    PORTRAIT(2);

    private int orientation;

    ScreenOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
