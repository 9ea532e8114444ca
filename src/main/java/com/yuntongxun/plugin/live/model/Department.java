package com.yuntongxun.plugin.live.model;

/**
 * A department of the organisation tree (RLContactHelper keeps them by level).
 */
public class Department {
}
