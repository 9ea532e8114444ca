/*
 * Binds live-session files into rows with a type icon, a name, an upload time and a status area
 * chosen from the file's transcoding flags. In view mode a successfully transcoded file gets a
 * presentation button whose tap goes to the OnFileBrowserListener. In edit mode the same file only
 * shows a success tip. Rows that are still transcoding or that failed show a tip and hide the
 * button.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.ui.fragment.LiveFileBrowserFragment;

import java.util.List;

public class RLFileListAdapter extends CommonAdapter<RLLiveFile> {

    /**
     * Fixed at construction; the short constructor uses the default item layout with edit off.
     */
    private boolean edit;
    /**
     * Checked at tap time, so it can be set after rows are bound; a null value makes the button
     * tap do nothing.
     */
    private LiveFileBrowserFragment.OnFileBrowserListener mOnFileBrowserListener;

    public void setOnFileBrowserListener(LiveFileBrowserFragment.OnFileBrowserListener listener) {
        this.mOnFileBrowserListener = listener;
    }

    public RLFileListAdapter(Context context, List<RLLiveFile> mDatas) {
        this(context, R.layout.rlytx_file_list_item, mDatas, false);
    }

    public RLFileListAdapter(Context context, int layoutId, List<RLLiveFile> data, boolean edit) {
        super(context, layoutId, data, true);
        this.edit = edit;
    }

    @Override
    protected void convert(ViewHolder holder, final RLLiveFile item, int position) {
        ImageView icon = (ImageView) holder.getView(R.id.rlytx_file_icon);
        TextView name = (TextView) holder.getView(R.id.rlytx_file_name);
        TextView time = (TextView) holder.getView(R.id.rlytx_file_time);
        TextView tips = (TextView) holder.getView(R.id.download_tips);
        // May be null, as every use below checks, so layouts without this button still bind.
        Button download = (Button) holder.getView(R.id.rlytx_download);

        // A null item leaves the row's views as they were.
        if (null != item) {
            // The icon resource is looked up from the file name.
            int fileIcon = RLYuntxUtils.getFileIcon(item.getFile_name());

            icon.setImageResource(fileIcon);
            name.setText(item.getFile_name());

            try {
                // A time with ':' is taken as already formatted; anything else goes through
                // getTime. Any exception is swallowed and clears the text.
                if (!TextUtils.isEmpty(item.getAddtime()) && item.getAddtime().contains(":")) {
                    time.setText(item.getAddtime());
                } else {
                    time.setText(RLYuntxUtils.getTime(item.getAddtime()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                time.setText("");
            }
            // Transcoding is checked first, so a file flagged as both transcoding and succeeded
            // shows the transcoding tip.
            if (item.isTranscoding()) {
                tips.setText(R.string.rlytx_trancoding);
                tips.setVisibility(View.VISIBLE);
                if (download != null) {
                    download.setVisibility(View.GONE);
                }
            } else {
                if (item.isTranscodSucc()) {
                    // In view mode the tip is hidden and the button becomes a presentation opener
                    // for this item.
                    if (!edit) {
                        tips.setVisibility(View.GONE);
                        if (download != null) {
                            download.setVisibility(View.VISIBLE);
                            download.setText(R.string.rlytx_document_presentation);
                            download.setOnClickListener(view -> {
                                if (null != mOnFileBrowserListener) {
                                    mOnFileBrowserListener.onFileOpen(item);
                                }
                            });
                        }
                    } else {
                        // In edit mode the success tip replaces the button, and the button's
                        // listener is cleared so the hidden button holds no handler.
                        tips.setVisibility(View.VISIBLE);
                        tips.setText(R.string.rlytx_trancoding_succ);
                        if (download != null) {
                            download.setVisibility(View.GONE);
                            download.setOnClickListener(null);
                        }
                    }
                } else {
                    // Failed transcoding shows the failure tip and hides the button.
                    tips.setText(R.string.rlytx_trancoding_fail);
                    tips.setVisibility(View.VISIBLE);
                    if (download != null) {
                        download.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
