/*
 * Lazily creates one shared Retrofit setup for the face service API. getInstance returns the
 * singleton, and init builds the OkHttp client, then Retrofit on top of it, then the ApiService
 * proxy, so init must run before getApiService returns anything but null. Callbacks are posted to
 * the Android main thread, and the base URL comes from the face config.
 */
package cn.pelrorio.facelib.netcore.manager;

import android.os.Handler;
import android.os.Looper;

import cn.pelrorio.facelib.LivenessHelper;
import cn.pelrorio.facelib.config.ConfigBuilder;
import cn.pelrorio.facelib.netcore.api.ApiService;
import cn.pelrorio.facelib.netcore.utils.Logger;
import cn.pelrorio.facelib.util.FaceCon;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetManager {
    private static NetManager instance;
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    
    private ApiService apiService;
    
    /**
     * Captured when the singleton is constructed; init later reads the base URL from this object.
     */
    private ConfigBuilder config = LivenessHelper.get().getFaceConfig();
    
    public static NetManager getInstance() {
        if (instance == null) {
            synchronized (NetManager.class) {
                if (instance == null) {
                    instance = new NetManager();
                }
            }
        }
        return instance;
    }
    
    public void init() {
        createOkHttpClient();
        createRetrofit();
        apiService = retrofit.create(ApiService.class);
    }
    
    private void createRetrofit() {
        // The callback executor posts to the main looper, so Retrofit callbacks run on the UI
        // thread.
        retrofit = new Retrofit.Builder().client(okHttpClient)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .baseUrl(config.getUrl())
                .addConverterFactory(
                        GsonConverterFactory.create())
                .build();
    }
    
    private void createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.writeTimeout(30000L, FaceCon.timeoutUnit)
                .readTimeout(30000L, FaceCon.timeoutUnit)
                .connectTimeout(30000L, FaceCon.timeoutUnit)
                .addInterceptor(new Interceptor() {
                    
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        // Adds a multipart Content-Type header to every request before it is sent.
                        Request request = original.newBuilder()
                                .addHeader("Content-Type", "multipart/form-data")
                                .build();
                        return chain.proceed(request);
                    }
                }).addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.i(message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY));
        okHttpClient = builder.build();
    }
    
    public ApiService getApiService() {
        return apiService;
    }
}
