package com.yuntongxun.ecsdk.core.media;

/**
 * How a renderer fits a frame into its view: whole frame with bars, filling and cropping, or in
 * between.
 */
public enum VideoScaleType {
    ASPECT_FIT,
    ASPECT_FILL,
    ASPECT_BALANCED
}
