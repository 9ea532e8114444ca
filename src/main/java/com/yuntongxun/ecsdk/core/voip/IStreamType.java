package com.yuntongxun.ecsdk.core.voip;

/**
 * An audio output that can tell which AudioManager stream it plays on.
 */
public interface IStreamType {

	int getTrackStreamType();
}
