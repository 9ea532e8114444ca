/*
 * Lets Glide fetch images through OkHttp: registerComponents builds a client whose TLS setup comes
 * from SelfSSLSocketFactory and registers a loader factory for URL-to-stream loads; applyOptions
 * changes nothing.
 */
package com.yuntongxun.plugin.okhttp.network;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * HTTPS 证书加载
 */

public class OkHttpGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {}

    @Override
    public void registerComponents(Context context, Glide glide) {
        OkHttpClient client=new OkHttpClient().newBuilder().sslSocketFactory(SelfSSLSocketFactory.getSSLSocketFactory()).build();
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

}
