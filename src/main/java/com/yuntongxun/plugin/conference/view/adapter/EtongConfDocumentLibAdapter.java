/*
 * Shows a conference's document library, where each row has a decoded file name, a type icon or
 * server thumbnail, and a transcoding status. That status decides whether a share button appears.
 * The base url from setUrl, together with confId and historyConf, builds the thumbnail request for
 * image files. A tap on the share button reaches this adapter's onClick, which reads the row's
 * RLLiveFile from the button's tag and hands it to the OnFileClickListener. Taps on the error,
 * delete and select views go through the base adapter's child-click reporting instead.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.GlideRoundTransform;
import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.RLLiveFile;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class EtongConfDocumentLibAdapter extends ConfBaseQuickAdapter<RLLiveFile, BaseViewHolder> implements View.OnClickListener {

    private Context mCtx;
    /**
     * Sent as the HistoryConf query value of thumbnail requests.
     */
    private int historyConf;
    private String confId;
    /**
     * Base address for thumbnail requests; it stays null until setUrl is called.
     */
    private String url;
    private boolean showCheckBox = false;
    private String creatorId;
    private OnFileClickListener fileClickListener;

    public void setHistoryConf(int historyConf) {
        this.historyConf = historyConf;
    }
    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }
    public EtongConfDocumentLibAdapter(Context context, int historyConf, String confId) {
        super(R.layout.et_conf_all_doclib_item);
        this.mCtx = context;
        this.historyConf = historyConf;
        this.confId = confId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        // Rebinds every row after the flag changes.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RLLiveFile item) {
        // The divider is hidden only on the last row: in a 5-item list, position 4 gives 4 + 1 ==
        // 5.
        helper.setVisible(R.id.imageView2, helper.getAdapterPosition() + 1 != getData().size());
        // Taps on these three child views are delivered through the base adapter's child click
        // listener, not through onClick here.
        helper.addOnClickListener(R.id.upload_error).addOnClickListener(R.id.upload_delete).addOnClickListener(R.id.select_item);
        ImageView imageView = helper.getView(R.id.conf_document_library_image);
        TextView tipsView = helper.getView(R.id.download_tips);
        TextView tx_wbss = helper.getView(R.id.rlytx_share);

        try {
            String fileName = item.getFile_name();
            // Percent signs not followed by two hex digits become "%25", so URLDecoder does not
            // reject them: "50%.doc" becomes "50%25.doc" and decodes back to "50%.doc". URLDecoder
            // also turns "+" into a space, so "a+b.pdf" is shown as "a b.pdf".
            fileName = fileName.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            fileName = URLDecoder.decode(fileName, "UTF-8");
            helper.setText(R.id.tv_name, fileName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The file id is stored under a keyed tag before the image load starts. The thumbnail
        // callback compares against this tag to tell whether the row has been rebound to another
        // file in the meantime.
        imageView.setTag(R.id.conf_document_library_image, item.getFile_id());
        loadFileImage(item, imageView);
        // onClick reads this tag to know which file to share.
        tx_wbss.setTag(item);
        // While transcoding is running, the progress tip shows. Once it finishes successfully, the
        // tip hides and the share button appears; if it finishes unsuccessfully, the failure tip
        // shows. The share button is hidden in both non-success states.
        if (!item.isTranscoding()) {
            if (item.isTranscodSucc()) {
                tipsView.setVisibility(View.GONE);
                if (tx_wbss != null) {
                    tx_wbss.setVisibility(View.VISIBLE);
                    tx_wbss.setText(R.string.rlytx_document_presentation);
                    tx_wbss.setOnClickListener(this);
                }
            } else {
                tipsView.setText(R.string.rlytx_trancoding_fail);
                tipsView.setVisibility(View.VISIBLE);
                if (tx_wbss != null) {
                    tx_wbss.setVisibility(View.GONE);
                }
            }
        } else {
            tipsView.setText(R.string.rlytx_trancoding);
            tipsView.setVisibility(View.VISIBLE);
            if (tx_wbss != null) {
                tx_wbss.setVisibility(View.GONE);
            }
        }

    }

    public void setOnSkyDriveFileClickListener(OnFileClickListener listener) {
        this.fileClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing when no listener is set or the tag is not an RLLiveFile.
        if (fileClickListener != null) {
            Object value = v.getTag();
            if (value != null && value instanceof RLLiveFile) {
                fileClickListener.shareWbss((RLLiveFile) value);
            }
        }
    }

    public interface OnFileClickListener {
        void shareWbss(RLLiveFile data);
    }

    private void loadFileImage(RLLiveFile data, ImageView down_item_image) {
        String format = parseFormat(data.getFile_name());
        // Lowercasing makes "PDF" and "pdf" match alike. The checks below use contains and run in
        // order, so "docx" is caught by "doc" and "xlsx" by "xls"; anything unmatched gets the
        // generic file icon.
        format = format.toLowerCase();
        // Cancels any load still pending on the recycled view and clears its plain tag. The keyed
        // file-id tag is separate and is kept.
        Glide.clear(down_item_image);
        down_item_image.setTag(null);
        if (format.contains("doc") || format.contains("docx") || format.contains("dot")) {
            Glide.with(mCtx)
                    .load(R.drawable.chatting_item_file_doc)
                    .transform(new CenterCrop(RongXinApplicationContext.getContext()), new GlideRoundTransform(RongXinApplicationContext.getContext()))
                    .into(down_item_image);
        } else if (format.contains("xls")) {
            Glide.with(mCtx)
                    .load(R.drawable.chatting_item_file_xls)
                    .transform(new CenterCrop(RongXinApplicationContext.getContext()), new GlideRoundTransform(RongXinApplicationContext.getContext()))
                    .into(down_item_image);
        } else if (format.contains("ppt") || format.contains("pptx")) {
            Glide.with(mCtx)
                    .load(R.drawable.chatting_item_file_ppt)
                    .transform(new CenterCrop(RongXinApplicationContext.getContext()), new GlideRoundTransform(RongXinApplicationContext.getContext()))
                    .into(down_item_image);
        } else if (format.contains("txt")) {
            Glide.with(mCtx)
                    .load(R.drawable.chatting_item_file_txt)
                    .transform(new CenterCrop(RongXinApplicationContext.getContext()), new GlideRoundTransform(RongXinApplicationContext.getContext()))
                    .into(down_item_image);
        } else if (format.contains("pdf")) {
            Glide.with(mCtx)
                    .load(R.drawable.chatting_item_file_pdf)
                    .transform(new CenterCrop(RongXinApplicationContext.getContext()), new GlideRoundTransform(RongXinApplicationContext.getContext()))
                    .into(down_item_image);
        } else if (format.contains("png") || format.contains("jpg") || format.contains("jpeg")) {
            // Shadows the url field. For example, base "B", file "a.png", id "f", conference "c"
            // and historyConf 0 give
            // "B/a.png?UserId=<user>&FilePubId=f&Thumb=true&ConfId=c&HistoryConf=0".
            String url = this.url + "/" + data.getFile_name() + "?UserId=" + AppMgr.getUserId() + "&FilePubId=" + data.getFile_id() + "&Thumb=true&ConfId=" + confId + "&HistoryConf=" + historyConf;
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder().build());
            // A SimpleTarget does not put the placeholder on the view itself, so the placeholder
            // is set directly here and stays until a matching thumbnail arrives.
            down_item_image.setImageResource(R.drawable.pictures_no);
            Glide.with(mCtx)
                    .load(glideUrl)
                    .placeholder(R.drawable.pictures_no)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .signature(new StringSignature(BackwardSupportUtil.nullAsNil(data.getFile_id())))
                    .transform(new CenterCrop(RongXinApplicationContext.getContext()), new GlideRoundTransform(RongXinApplicationContext.getContext()))
                    .into(new SimpleTarget<GlideDrawable>() {

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // Only apply if the view still shows the same file
                            if (data.getFile_id().equals(down_item_image.getTag(R.id.conf_document_library_image))) {
                                down_item_image.setImageDrawable(resource);
                            }
                        }
                    });
        } else {
            Glide.with(mCtx)
                    .load(R.drawable.chatting_item_file_other)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CenterCrop(RongXinApplicationContext.getContext()), new GlideRoundTransform(RongXinApplicationContext.getContext()))
                    .into(down_item_image);
        }

    }

    /**
     * Returns the text after the last dot. With no dot, lastIndexOf gives -1, so the whole name
     * comes back: "report" gives "report", and "a.b.PDF" gives "PDF".
     */
    private String parseFormat(String name) {
        return name.substring(name.lastIndexOf(".") + 1);
    }


}
