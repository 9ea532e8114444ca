// Stand-in for the Aliyun video player SDK (com.aliyun.player, not on Maven Central): decodes and shows
// nothing; it keeps the source, position and state and reports them through the SDK's listeners.
package com.aliyun.player.bean;

public class ErrorInfo {
    private ErrorCode code = ErrorCode.ERROR_UNKNOWN;
    private String msg;

    public ErrorCode getCode() {
        return code;
    }

    public void setCode(ErrorCode code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
