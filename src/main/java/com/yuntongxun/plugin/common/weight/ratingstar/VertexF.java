/*
 * A float point with a link to the next point, so points form a singly linked chain.
 */
package com.yuntongxun.plugin.common.weight.ratingstar;

public class VertexF {
    public float x;
    public float y;
    public VertexF next;

    public VertexF() {
    }

    public VertexF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
