/*
 * Plain holder of a code, a message and a Result, filled either through the three-argument
 * constructor or the chaining setters, which return this. Unlike FaceResponse, its result is fixed
 * to the Result type.
 */
package cn.pelrorio.facelib.netcore.model;

public class FaceResult {

    public FaceResult(String code, String msg, Result result) {
        this.code = code;
        this.msg = msg;
        this.result = result;
    }

    public FaceResult() {

    }

    private String code;
    private String msg;
    private Result result;

    public String getCode() {
        return code;
    }

    public FaceResult setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public FaceResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public Result getResult() {
        return result;
    }

    public FaceResult setResult(Result result) {
        this.result = result;
        return this;
    }

    /**
     * String concatenation prints any null field as the word null.
     */
    @Override
    public String toString() {
        return "FaceResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
