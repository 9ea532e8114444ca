/*
 * Mutable holder for a response's code, data, message, total time cost and timestamp, all kept as
 * strings; each setter returns this, so several values can be set in one chained expression.
 */
package cn.pelrorio.facelib.model;

/**
 * 返回信息
 */
public class ResponseDetail {
    /** 状态码 */
    private String code;

    public ResponseDetail() {
    }

    /** 状态码 */
    public String getCode() {
        return code;
    }

    /** 状态码 */
    public ResponseDetail setCode(String code) {
        this.code = code;
        return this;
    }

    public String getData() {
        return data;
    }

    public ResponseDetail setData(String data) {
        this.data = data;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ResponseDetail setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTimecost() {
        return timecost;
    }

    public ResponseDetail setTimecost(String timecost) {
        this.timecost = timecost;
        return this;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Takes a long but stores its decimal text, so setTimestamp(42L) makes getTimestamp() return
     * "42"; there is no String overload.
     */
    public ResponseDetail setTimestamp(long timestamp) {
        this.timestamp = String.valueOf(timestamp);
        return this;
    }

    private String data;

    private String message;

    // 请求总耗时
    private String timecost;
    // 请求时戳
    private String timestamp;

    @Override
    public String toString() {
        // Quotes code, message, timecost and timestamp but prints data bare, so a JSON data string
        // shows up unquoted inside the output.
        return "ResponseDetail{" +
                "code='" + code + '\'' +
                ", data=" + data +
                ", message='" + message + '\'' +
                ", timecost='" + timecost + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
