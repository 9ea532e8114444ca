package com.yuntongxun.ecsdk.exception;

/**
 * Raised when the SDK client cannot be set up (missing parameters, context or native library).
 */
public class ECClientException extends Exception {

    public ECClientException(String message) {
        super(message);
    }
}
