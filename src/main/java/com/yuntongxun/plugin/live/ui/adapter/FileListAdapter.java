/*
 * Lists live-room files and lets each row be downloaded or opened. A row's state comes from two
 * things: whether the file already exists in the download directory, and the RLLiveFile
 * downloading flag. startDownloader registers this adapter with ProgressManager under the file URL
 * and then streams the OkHttp response body to disk. onProgress matches progress events to a file
 * by URL, records its percent, clears its downloading flag on finish and rebinds that row. Opening
 * a file is passed to the fragment's listener.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.common.utils.FileAccessor;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.download.ProgressListener;
import com.yuntongxun.plugin.live.core.download.ProgressManager;
import com.yuntongxun.plugin.live.core.download.body.RLProgressInfo;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.ui.fragment.LiveFileBrowserFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> implements ProgressListener {

    private static final String TAG = "FileListAdapter";
    private List<RLLiveFile> mData;
    private Context mContext;
    private LiveFileBrowserFragment.OnFileBrowserListener mOnFileBrowserListener;
    /**
     * Holds the tips view of the row whose download was started most recently.
     */
    private TextView mDownloadProgress;

    public FileListAdapter(Context context, List<RLLiveFile> list) {
        this.mContext = context;
        this.mData = list;
    }

    /**
     * Clears and refills the list instance handed to the constructor, so the caller's list changes
     * too.
     */
    public void updateData(List<RLLiveFile> data){
       this.mData.clear();
       this.mData.addAll(data);
       notifyDataSetChanged();
    }

    public void setOnFileBrowserListener(LiveFileBrowserFragment.OnFileBrowserListener listener) {
        this.mOnFileBrowserListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.rlytx_file_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        // Sets a transparent background on each row view as it is created.
        inflate.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RLLiveFile rlLiveFile = mData.get(position);
        if (rlLiveFile != null) {
            int s = RLYuntxUtils.getFileIcon(rlLiveFile.getFile_name());
            holder.iconView.setImageResource(s);
            holder.titleView.setText(rlLiveFile.getFile_name());
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.white));
            // Existence is checked by file name in the download directory, so a partly written
            // file also counts as present.
            File file = new File(FileAccessor.getFilePathName(), rlLiveFile.getFile_name());
            // A present file that is not downloading shows Open; a present file that is still
            // downloading falls through to the progress branch.
            if (file.exists() && !rlLiveFile.isDownloading()) {
                holder.downloadView.setVisibility(View.VISIBLE);
                holder.downloadView.setText(R.string.rlytx_app_open);
                holder.downloadTipsView.setVisibility(View.INVISIBLE);
                holder.downloadView.setOnClickListener(view -> {
                    if (mOnFileBrowserListener != null) {
                        mOnFileBrowserListener.onFileOpen(rlLiveFile);
                    }
                });
            } else {
                if (!rlLiveFile.isDownloading()) {
                    holder.downloadView.setVisibility(View.VISIBLE);
                    holder.downloadTipsView.setVisibility(View.INVISIBLE);
                    holder.downloadView.setText(R.string.rlytx_app_download);
                    holder.downloadView.setOnClickListener(view -> {
                        startDownloader(rlLiveFile, holder.downloadTipsView);
                    });
                } else {
                    holder.downloadView.setVisibility(View.GONE);
                    holder.downloadTipsView.setVisibility(View.VISIBLE);
                    holder.downloadTipsView.setText(mContext.getString(R.string.ytx_file_download_ing,rlLiveFile.getProgress()+"%"));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void startDownloader(final RLLiveFile file, TextView downloadTipsView) {

        // Registered before the call is built, so progress for this URL reaches onProgress from
        // the first bytes.
        ProgressManager.getInstance().addResponseListener(file.getFile_url(),this);
        final Request request = new Request
                .Builder()
                .url(file.getFile_url())
                .get()
                .build();

        mDownloadProgress = downloadTipsView;

        Call call = ProgressManager.getInstance().withDefault().build().newCall(request);
        // The flag is set without a notify, so the row switches to progress text when the next
        // onProgress rebinds it.
        file.setDownloading(true);
        // OkHttp runs these callbacks off the main thread, so they only write the file and report
        // through ProgressManager.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ProgressManager.getInstance().notifyOnErorr(file.getFile_url(),e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A non-2xx response closes the body and reports an error instead of writing an
                // error page to disk.
                if (!response.isSuccessful()) {
                    response.body().close();
                    ProgressManager.getInstance().notifyOnErorr(file.getFile_url(),
                            new IOException("Unexpected code " + response.code()));
                    return;
                }

                File target;
                try {
                    target = resolveDownloadFile(file.getFile_name());
                } catch (IOException e) {
                    response.body().close();
                    throw e;
                }
                // A name that would resolve outside the download directory is rejected and
                // reported, and nothing is written.
                if (target == null) {
                    response.body().close();
                    ProgressManager.getInstance().notifyOnErorr(file.getFile_url(),
                            new IOException("Invalid file name: " + file.getFile_name()));
                    return;
                }

                InputStream is = response.body().byteStream();

                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(target);
                } catch (IOException e) {
                    is.close();
                    throw e;
                }

                try {
                    int cur = 0;
                    byte[] data = new byte[2048];
                    // Copies in 2048-byte chunks until read returns -1 at end of stream.
                    while ((cur = is.read(data)) != -1) {
                        fileOutputStream.write(data, 0, cur);
                    }
                } catch (Exception e) {
                    LogUtil.printErrStackTrace(TAG, e, "getException");
                    // On a copy failure the partial file is deleted, so a row never shows Open for
                    // a truncated download.
                    target.delete();
                    ProgressManager.getInstance().notifyOnErorr(file.getFile_url(), new IOException(e));
                } finally {
                    fileOutputStream.close();
                    is.close();
                    LogUtil.e(TAG,"流关闭");
                }
            }
        });

    }


    /**
     * Canonicalises the directory and the joined name, then requires the target to start with the
     * directory path plus a separator. For example "a.pdf" gives dir/a.pdf, while "../a.pdf" or
     * "." give null. Returning null on a mismatch keeps every download inside the download
     * directory.
     */
    private static File resolveDownloadFile(String fileName) throws IOException {
        File base = new File(FileAccessor.getFilePathName(), ".").getCanonicalFile();
        File target = new File(base, fileName).getCanonicalFile();
        String basePath = base.getPath();
        // The separator is appended so that a sibling such as dirX does not pass a prefix check
        // against dir.
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        if (!target.getPath().startsWith(basePath)) {
            return null;
        }
        return target;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView titleView;
        private TextView downloadTipsView;
        private Button downloadView;


        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.rlytx_file_icon);
            titleView = itemView.findViewById(R.id.rlytx_file_name);
            downloadView = itemView.findViewById(R.id.rlytx_download);
            downloadTipsView = itemView.findViewById(R.id.download_tips);
        }

    }

    /**
     * Updates only the first file whose URL equals the progress key; files from other adapters or
     * URLs are ignored.
     */
    @Override
    public void onProgress(RLProgressInfo progressInfo) {
        int percent = progressInfo.getPercent();
        LogUtil.d(TAG, "--Download-- " + percent+" %  "+progressInfo.getSpeed()+" byte/s  "+progressInfo.toString());

        if (progressInfo.isFinish()) {
            LogUtil.d(TAG, "--Download-- finish");
        }

        if(mData != null && mData.size()>0){
            for (int i = 0; i < mData.size(); i++) {
                RLLiveFile rlLiveFile = mData.get(i);
                if (rlLiveFile.getFile_url().equals(progressInfo.getKey())) {
                    rlLiveFile.setProgress(percent);
                    // Only a finished event clears the downloading flag, which lets the rebinding
                    // row switch to Open.
                    if(progressInfo.isFinish()){
                        rlLiveFile.setDownloading(false);
                    }
                    notifyItemChanged(i);
                    break;
                }
            }

        }

    }

    @Override
    public void onError(long id, Exception e) {

    }
}
