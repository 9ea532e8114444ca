/*
 * Renders document library rows: the URL-decoded file name, a summary line, and a selected marker.
 * The summary joins size, uploader nickname and date with " · ". In selection mode (showCheckBox
 * true), tapping a row makes it the single selected file through changeRadioSelete, which unchecks
 * the previous pick and reports to OnFileClickListener. Outside selection mode the arrow image
 * shows and row taps do nothing. showCheckBox(false) clears every check flag and seleteFile but,
 * unlike setShowCheckBox, does not refresh the list.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.yuntongxun.plugin.common.common.utils.SizeConverter;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.YHCDateUtil;
import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.plugin.conference.bean.ConfFileInfosBean;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE;
import com.yuntongxun.plugin.live.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ConfDocumentLibAdapter extends ConfBaseQuickAdapter<ConfFileInfosBean, BaseViewHolder> {

    private boolean showCheckBox = false;
    private String creatorId;
    private String url;
    /**
     * Adapter position of the last row picked in selection mode; as an uninitialised int it starts
     * at 0, and ending selection mode does not reset it.
     */
    int radioPosition;
    /**
     * Only cleared in this class, when selection mode is turned off.
     */
    List<String> seleteFile = new ArrayList();
    /**
     * Must be set before a row is tapped in selection mode, because changeRadioSelete calls it
     * without a null check.
     */
    private OnFileClickListener fileClickListener;
    private int historyConf;
    private String confId;
    int progress = 0;
    private Context mCtx;

    public void setHistoryConf(int historyConf) {
        this.historyConf = historyConf;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public ConfDocumentLibAdapter(Context ctx, int historyConf, String confId) {
        super(R.layout.conf_all_doclib_item);
        mCtx = ctx;
        this.historyConf = historyConf;
        this.confId = confId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Refreshes every row, so the new mode takes effect immediately.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        notifyDataSetChanged();
    }

    /**
     * Leaves the rows unrefreshed; the caller must notify the adapter for cleared marks to
     * disappear.
     */
    public void showCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        if (!showCheckBox) {
            for (ConfFileInfosBean bean : getData()) {
                if (bean.isCheck()) bean.setCheck(false);
            }
            seleteFile.clear();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ConfFileInfosBean s) {
        // Hides the divider only on the last row, where position + 1 equals the data size.
        holder.setVisible(R.id.imageView2, holder.getAdapterPosition() + 1 != getData().size());
        holder.addOnClickListener(R.id.upload_error)
                .addOnClickListener(R.id.upload_delete)
                .addOnClickListener(R.id.select_item);


        ImageView imageView = holder.getView(R.id.conf_document_library_image);
        try {
            // 将不构成合法转义的 % 先转成 %25，避免解码出错
            String time = s.getName().replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            // URLDecoder also turns '+' into a space. For example, "a%b%20c" becomes "a%25b%20c"
            // and then decodes to "a%b c".
            holder.setText(R.id.tv_name, URLDecoder.decode(time, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuilder builder = new StringBuilder();
        // Size is shown only when positive, so zero-byte entries omit it.
        if (s.getSize() > 0) {
            builder.append(SizeConverter.getFormatSize(s.getSize()));
        }

        // The nickname is resolved from the uploader's user id with an empty fallback name.
        String nickName = YHCConferenceHelper.getNickName(mCtx, "", s.getUserId(), MEMBER_TYPE.MEMBER_APP_NUM);

        // Pieces are appended only when non-empty, and a separator goes only between pieces. Size
        // S, nickname N and date D give "S · N · D"; with no size, "N · D".
        if (!TextUtils.isEmpty(nickName)) {
            if (builder.length() > 0) {
                builder.append(" · ");
                builder.append(nickName);
            } else {
                builder.append(nickName);
            }
        }

        if (!TextUtil.isEmpty(s.getCreatedAt())) {
            String date = YHCDateUtil.getDataMonthAndDay(s.getCreatedAt());
            if (!TextUtils.isEmpty(date)) {
                if (!TextUtils.isEmpty(date)) {
                    if (builder.length() > 0) {
                        builder.append(" · ");
                        builder.append(date);
                    } else {
                        builder.append(date);
                    }
                }
            }
        }

        // When every piece is empty the text is not set, so a recycled row keeps the previous
        // file's summary.
        if (builder.length() > 0) {
            holder.setText(R.id.conf_document_library_who, builder.toString());
        }

        // The tag is keyed by the image's own id and carries the file's pub id for later lookup.
        imageView.setTag(R.id.conf_document_library_image, s.getFilePubId());

        // The marker mirrors the bean's check flag, so recycled rows match the data.
        holder.setVisible(R.id.radioImage, s.isCheck());

        ImageView checkImage = holder.getView(R.id.imageView4);

        // The empty listener in the else branch replaces a selection listener left on a recycled
        // row from selection mode.
        if (showCheckBox) {
            checkImage.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                changeRadioSelete(holder, s);
            });
        } else {
            checkImage.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(v -> {
            });
        }


    }


    public void setOnSkyDriveFileClickListener(OnFileClickListener listener) {
        fileClickListener = listener;
    }

    /**
     * Always reports add = true; a tap never deselects. Example: with radioPosition 2, tapping row
     * 5 unchecks item 2, refreshes row 2 and stores 5; tapping row 5 again only re-marks it.
     */
    private void changeRadioSelete(BaseViewHolder holder, ConfFileInfosBean s) {
        if (radioPosition == holder.getAdapterPosition()) {               //是同一个position
            holder.setVisible(R.id.radioImage, true);
            s.setCheck(true);
            fileClickListener.onCheckBoxSelectChanged(s, true);
        } else {
            if (radioPosition > -1) {                              //如果上次单选过，就把上次的移除
                ConfFileInfosBean bean = getData().get(radioPosition);
                bean.setCheck(false);
                notifyItemChanged(radioPosition);
            }
            radioPosition = holder.getAdapterPosition();
            holder.setVisible(R.id.radioImage, true);
            s.setCheck(true);
            fileClickListener.onCheckBoxSelectChanged(s, true);
        }
    }

    private String parseFormat(String path) {
        // With no dot, lastIndexOf gives -1 and the whole path is returned.
        return path.substring(path.lastIndexOf(".") + 1);
    }


    /**
     * Only onCheckBoxSelectChanged is called from this adapter.
     */
    public interface OnFileClickListener {
        void onCheckBoxSelectChanged(ConfFileInfosBean file, boolean add);

        boolean isMaxCount();

        int getMaxCount();
    }

}
