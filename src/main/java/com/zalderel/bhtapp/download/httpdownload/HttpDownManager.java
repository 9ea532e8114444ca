/*
 * Runs a resumable download of one DownInfo. startDown builds an OkHttp client and a Retrofit
 * service for the file's host, asks for the bytes from the read length on, and writes the streamed
 * body to the save path on an IO thread. A network interceptor wraps each response in
 * ProgressBody. Its reads feed a callback that updates the DownInfo's read and total lengths and
 * posts them to the listener on the main thread. The state moves to DOWN, then to FINISH or ERROR.
 */
package com.zalderel.bhtapp.download.httpdownload;

import com.zalderel.bhtapp.download.http.HttpService;
import com.zalderel.bhtapp.download.httpdownload.downloadlistener.DownloadProgressListener;
import com.zalderel.bhtapp.download.listener.HttpProgressOnNextListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Downloads a file through HttpService: a streamed GET whose RANGE header starts at the bytes already read, written
 * into the save path from that offset. Progress, the result and errors reach the listener on the main thread.
 */
public class HttpDownManager {

    private static final int DEFAULT_TIMEOUT = 6;
    /**
     * Volatile, so the double-checked lazy creation in getInstance hands out a fully built object.
     */
    private static volatile HttpDownManager instance;

    private HttpDownManager() {
    }

    public static HttpDownManager getInstance() {
        if (instance == null) {
            synchronized (HttpDownManager.class) {
                if (instance == null) {
                    instance = new HttpDownManager();
                }
            }
        }
        return instance;
    }

    public void startDown(final DownInfo info, final HttpProgressOnNextListener<DownInfo> listener) {
        // A second call while the download runs is ignored, so one DownInfo never has two
        // downloads writing into its file.
        if (info.getState() == DownState.DOWN) {
            return;
        }
        info.setState(DownState.DOWN);
        final long offset = info.getReadLength();
        // A one-element array so the lambdas can change it. It holds the offset the body is
        // written at, and is reset to 0 when the server sends the whole file.
        final long[] start = {offset};
        DownloadProgressListener progress = (bytesRead, contentLength, done) -> {
            // contentLength is that of this response, which starts at the offset already read, or at zero
            // when the server sends the whole file.
            info.setReadLength(start[0] + bytesRead);
            // The total is set only once. Example: offset 1000 and a 206 body of 4000 bytes give
            // 5000; a 200 body of 5000 bytes, with start reset to 0, also gives 5000.
            if (info.getCountLength() <= 0) {
                info.setCountLength(start[0] + contentLength);
            }
            AndroidSchedulers.mainThread().scheduleDirect(
                    () -> listener.updateProgress(info.getReadLength(), info.getCountLength()));
        };
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    // A 200 answer carries the whole file rather than the asked-for range, so
                    // writing and progress must start from byte 0 instead of the old offset.
                    if (response.code() == 200) {
                        start[0] = 0;
                    }
                    // The interceptor runs before the body is read, so the reset above is already
                    // seen by the progress callback and by write.
                    return response.newBuilder().body(new ProgressBody(response.body(), progress)).build();
                })
                .build();
        HttpUrl url = HttpUrl.get(info.getUrl());
        HttpService service = new Retrofit.Builder()
                .baseUrl(url.newBuilder().encodedPath("/").query(null).build())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpService.class);
        service.download("bytes=" + offset + "-", info.getUrl())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(body -> {
                    // Runs on an IO thread. Any IOException here ends in onError, which sets the
                    // state to ERROR.
                    write(body, new File(info.getSavePath()), start[0]);
                    return info;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DownInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DownInfo downInfo) {
                        // Reached only after write has streamed the whole body into the file.
                        downInfo.setState(DownState.FINISH);
                        listener.onNext(downInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        info.setState(DownState.ERROR);
                        listener.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        listener.onComplete();
                    }
                });
    }

    /**
     * Creates missing parent folders, then opens the file in "rwd" mode, which writes each content
     * update through to storage.
     */
    private static void write(ResponseBody body, File file, long offset) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rwd")) {
            // Sets the file's length to the offset, dropping any tail past it. With offset 0 an
            // old file is emptied before the full body is written.
            out.setLength(offset);
            out.seek(offset);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        }
    }

    /** A response body that tells the listener how many bytes have been read. */
    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final DownloadProgressListener listener;
        /**
         * Cached, so every caller of source() reads through one wrapper and one running total.
         */
        private BufferedSource source;

        ProgressBody(ResponseBody body, DownloadProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    private long total;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // End of stream (-1) adds nothing; that last call passes done=true with
                        // the final total.
                        total += read == -1 ? 0 : read;
                        // contentLength is that of the wrapped body, so it counts only this
                        // response, not bytes written before.
                        listener.update(total, body.contentLength(), read == -1);
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
