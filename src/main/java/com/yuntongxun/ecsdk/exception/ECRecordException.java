package com.yuntongxun.ecsdk.exception;

/**
 * Raised when a voice recording cannot be started.
 */
public class ECRecordException extends Exception {

    public ECRecordException(String message) {
        super(message);
    }
}
