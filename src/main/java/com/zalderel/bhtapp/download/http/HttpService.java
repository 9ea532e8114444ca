package com.zalderel.bhtapp.download.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 这两个注解尤其重要,通过@Streaming使用流的形式下载,并通过@Header("RANGE")注解来指定断点续传的起始位置.
 */

public interface HttpService {
    // @Streaming 避免把整个事情都装到内存里,使用你的方法体内的任意处理程序来读取并使用它内容。
    @Streaming
    @Headers("Content-type:application/octet-stream")
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String start ,@Url String url);

}
