package com.yuntongxun.wbsssdk.core.model;

import com.yuntongxun.wbsssdk.utils.ECWbssLogger;

/**
 * Parses the native request answer "retvalue:%d, serialNum:%d". Only retvalue 0 means accepted.
 */
public class RetValueSerialNumber {

    private static final String TAG = ECWbssLogger.getLogger(RetValueSerialNumber.class);

    private int retvalue = -1;
    private int serialNum = -1;

    private RetValueSerialNumber() {
    }

    public static RetValueSerialNumber from(String value) {
        RetValueSerialNumber ret = new RetValueSerialNumber();
        try {
            String[] res = value.split(",");
            ret.retvalue = Integer.parseInt(res[0].split(":")[1].trim());
            ret.serialNum = Integer.parseInt(res[1].split(":")[1].trim());
        } catch (Exception e) {
            ECWbssLogger.e(TAG, "parser RetValueSerialNumber error : " + value);
        }
        return ret;
    }

    public int getRetvalue() {
        return retvalue;
    }

    public int getSerialNum() {
        return serialNum;
    }

    public boolean isRetTrue() {
        return retvalue == 0;
    }
}
