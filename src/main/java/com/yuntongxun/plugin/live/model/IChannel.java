/*
 * An empty marker interface that declares no methods and serves only as a common type.
 */
package com.yuntongxun.plugin.live.model;

public interface IChannel {
}
