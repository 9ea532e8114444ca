package com.yuntongxun.plugin.live.net.model;

/**
 * Body of the whiteboard rest server's auth call (live/restAuth), sent as JSON.
 */
public class WbssAuthBody {
}
