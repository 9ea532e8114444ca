/*
 * Generic reply handed to ResultCallBack: a code, a message and a result of any type. Setters
 * return this so calls chain, as in setCode(...).setMsg(...).setResult(...).
 */
package cn.pelrorio.facelib.netcore.model;

public class FaceResponse<T> {
    
    
    private String code;
    private String msg;
    private T data;
    
    public String getCode() {
        return code;
    }
    
    public FaceResponse setCode(String code) {
        this.code = code;
        return this;
    }
    
    public String getMsg() {
        return msg;
    }
    
    public FaceResponse setMsg(String msg) {
        this.msg = msg;
        return this;
    }
    
    /**
     * Returns the value stored by setResult; note that toString labels the object FaceResult.
     */
    public T getResult() {
        return data;
    }
    
    
    public FaceResponse setResult(T result) {
        this.data = result;
        return this;
    }
    
    @Override
    public String toString() {
        return "FaceResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", result='" + data + '\'' +
                '}';
    }
}
