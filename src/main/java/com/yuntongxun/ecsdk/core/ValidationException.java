package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.core.debug.ECLogger;

/**
 * ValidationException | 云通信异常类
 */
public class ValidationException extends Exception {

    public static final String TAG = ECLogger.getLogger(ValidationException.class);

    /**
     * This field is public and mutable. It is left null by every constructor except the ECError
     * one.
     */
    public ECError error;

    /**
     * Instantiates a new validation exception.
     */
    public ValidationException() {
    }

    /**
     * Instantiates a new validation exception with {@link com.yuntongxun.ecsdk.ECError} object.
     *
     * @param error the error
     */
    public ValidationException(ECError error) {
        this.error = error;
    }


    /**
     * Instantiates a new validation exception.
     *
     * @param detailMessage the detail message
     */
    public ValidationException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Instantiates a new validation exception.
     *
     * @param detailMessage the detail message
     * @param throwable     the throwable
     */
    public ValidationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Instantiates a new validation exception.
     *
     * @param throwable the throwable
     */
    public ValidationException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Gets error.
     *
     * @return the error
     */
    public ECError getError() {
        return error;
    }

    /**
     * 判断当前异常对象是否包含错误码<br>
     *
     * @return {@code false} if {@link #error} is null or its error code is 0.
     */
    public boolean isError() {
        // An error code of 0 counts as no error. Exceptions built from a message or throwable
        // alone always return false here.
        return error != null && error.errorCode != 0;
    }

    /**
     * 显示错误信息<br>
     * <p/>
     * Prints the error info.
     */
    public void printError() {
        // When built without an ECError this logs nothing, even though a message or cause may be
        // present.
        if (this.error != null) {
            ECLogger.e(TAG, this.error.toString());
        }
    }
}
