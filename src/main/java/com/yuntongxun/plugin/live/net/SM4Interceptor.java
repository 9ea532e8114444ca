/*
 * OkHttp interceptor that encrypts each outgoing request body with SM4 in CBC mode and decrypts
 * the response body before later handlers see it. intercept reads the plain form body, appends
 * fixed client parameters and sends the ciphertext as one URL-encoded encryptData field. It then
 * puts the decrypted text in as the new response body. Any exception along the way comes out as an
 * IOException, so callers see it as a network failure.
 */
package com.yuntongxun.plugin.live.net;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.util.sm4.SM4Utils;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * 对请求和返回结果用sm4算法进行encode和decode
 *
 */
public class SM4Interceptor implements Interceptor {
    public static final String TAG = "SM4Interceptor";

    private static SM4Interceptor instance = null;

    private SM4Interceptor() {
    }

    /**
     * Creates the instance on the first call and returns the stored one afterwards; the private
     * constructor forces callers through here.
     */
    public static SM4Interceptor getInstance() {
        if (instance == null) {
            synchronized (SM4Interceptor.class) {
                instance = new SM4Interceptor();
            }
        }

        return instance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        try {
            Request request = chain.request();

            // The content type is kept so the rebuilt body goes out with the same media type as
            // the original.
            MediaType contentType = request.body() != null ? request.body().contentType() : null;
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            // The appended text starts with '&', so the original body is expected to be
            // form-encoded key=value pairs already.
            final String source = buffer.readUtf8() + "&version=3.2.0&os=1&apiVersion=3.2.28";
            // the plain request carries credentials, so only its size is logged
            LogUtil.d(TAG, "req length:" + source.length());

            String encodeStr;
            SM4Utils encoder = new SM4Utils();
            encodeStr = encoder.encryptData_CBC(source);

            LogUtil.d(TAG, "req encode:" + encodeStr);

            // The ciphertext is URL-encoded because it travels as the value of a form field.
            String newBodyStr = "encryptData=" + URLEncoder.encode(encodeStr, "UTF-8");
            RequestBody newRequestBody = RequestBody.create(contentType, newBodyStr);

            // The rebuilt request always uses POST with the encrypted body; URL and headers carry
            // over.
            request = request.newBuilder()
                    .post(newRequestBody)
                    .build();
            response = chain.proceed(request);

            ResponseBody body = response.body();
            MediaType responseContentType = body != null ? body.contentType() : null;

            // string() consumes the body, which is why the decrypted text replaces it in the
            // response built below.
            String responseResult = body != null ? body.string() : "";
            LogUtil.d(TAG, "rep:" + responseResult);

            String decodeStr;

            decodeStr = encoder.decryptData_CBC(responseResult);
            LogUtil.d(TAG, request.url() + "; rep decode:" + decodeStr);

            return response.newBuilder()
                    .body(ResponseBody.create(responseContentType, decodeStr))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            // The IOException thrown in this inner try is caught at once, so callers always
            // receive the one built in the inner catch.
            try {
                if (response != null) {
                    response.close();
                }
                throw new IOException("\u672a\u8fde\u63a5\u5230\u7f51\u7edc\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd51");
            } catch (IOException ie) {
                throw new IOException("\u672a\u8fde\u63a5\u5230\u7f51\u7edc\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd52");
            }
        }
    }
}
