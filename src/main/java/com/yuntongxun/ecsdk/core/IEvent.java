package com.yuntongxun.ecsdk.core;

/**
 * An event pushed by the server, known by its name.
 */
public interface IEvent {

    String name();
}
