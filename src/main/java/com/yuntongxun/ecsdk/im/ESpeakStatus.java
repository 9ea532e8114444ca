package com.yuntongxun.ecsdk.im;

/**
 * A speak-status change for a group member: operation 2 forbids speaking, any other allows it.
 */
public class ESpeakStatus {
    private final int operation;

    public ESpeakStatus(int operation) {
        this.operation = operation;
    }

    public int getOperation() {
        return operation;
    }
}
