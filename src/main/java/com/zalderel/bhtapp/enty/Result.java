/*
 * Generic response envelope with string code, message and msg around typed data.
 */
package com.zalderel.bhtapp.enty;

import com.google.gson.annotations.SerializedName;

public class Result<T> {


    public String code;
    public String message;
    public String msg;
    @SerializedName("data")
    public T data;
}
