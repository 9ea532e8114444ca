package com.yuntongxun.wbsssdk.core.exception;

/**
 * Thrown when the SDK is used before ECWbss.init succeeded.
 */
public class ECWbssException extends RuntimeException {

    public ECWbssException(String message) {
        super(message);
    }

    public static ECWbssException getDefault() {
        return new ECWbssException("ECWbss is not initialized, please call ECWbss.init first");
    }
}
