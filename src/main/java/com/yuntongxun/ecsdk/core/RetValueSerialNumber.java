/*
 * Builds and parses result strings of the form "retvalue:<int>, serialNum:<int>". The static int
 * overloads format such strings, while from(String) parses one into an instance that keeps the raw
 * text and both numbers. A parse failure is logged and leaves the defaults of -1.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.core.debug.ECLogger;

public class RetValueSerialNumber {

    private static final String TAG = ECLogger.getLogger(RetValueSerialNumber.class);

    public static final int UN_SERIAL_NUMBER = -1;

    private int retvalue = -1;
    private int serialNum = UN_SERIAL_NUMBER;
    private String content;

    private RetValueSerialNumber() {
    }

    public static RetValueSerialNumber from(String value) {
        RetValueSerialNumber retValueSerialNumber = new RetValueSerialNumber();
        retValueSerialNumber.setRetValueSerialNumber(value);
        return retValueSerialNumber;
    }

    /**
     * Formats with serial number 0, so from(5) gives "retvalue:5, serialNum:0".
     */
    public static String from(int retValue) {
        return from(retValue, 0);
    }

    public static String from(int retValue, int serialNum) {
        return String.format("retvalue:%d, serialNum:%d", retValue, serialNum);
    }

    /**
     * Uses retvalue 0, so parsing this string back gives isRetTrue() true.
     */
    public static String fromSerialNum(int serialNum) {
        return from(0, serialNum);
    }

    private void setRetValueSerialNumber(String value) {
        ECLogger.d(TAG, "[setRetValueSerialNumber] result :" + value);
        try {
            // Stored before parsing, so from() returns the raw text even when parsing fails; a
            // null value throws here and the throw is caught below.
            this.content = value;
            // "retvalue:0, serialNum:7" splits into "retvalue:0" and " serialNum:7"; the text
            // after each first colon is parsed as 0 and 7, and the leading space stays left of the
            // colon.
            String[] res = value.split(",");
            retvalue = Integer.parseInt(res[0].split( ":" )[1]);
            serialNum = Integer.parseInt(res[1].split( ":" )[1]);
        } catch (Exception e) {
            ECLogger.e(TAG, "ERROR:parser RetValueSerialNumber error : " + e.getMessage());
        }
    }

    public String from() {
        return content;
    }


    public int getRetvalue() {
        return retvalue;
    }

    public int getSerialNum() {
        return serialNum;
    }

    /**
     * Only an exact 0 counts as success, so the default -1 after a failed parse reads as false.
     */
    public boolean isRetTrue() {
        return retvalue == 0;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

}
