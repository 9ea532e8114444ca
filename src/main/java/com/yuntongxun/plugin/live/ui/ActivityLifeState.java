/*
 * Names the stages of an activity's lifecycle, from creation through restart to destruction.
 */
package com.yuntongxun.plugin.live.ui;

public enum ActivityLifeState {
    STATE_CREATE,
    STATE_START,
    STATE_RESTART,
    STATE_RESUME,
    STATE_PAUSE,
    STATE_STOP,
    STATE_DESTROY;
}
