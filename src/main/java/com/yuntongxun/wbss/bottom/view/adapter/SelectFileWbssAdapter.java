/*
 * Binds whiteboard documents to rows in the file picker. Each row shows a thumbnail, read from a
 * local PNG whose path is built from the data path, room id and document id. The row's label is
 * the document id after a resource string. A static helper decodes an image file scaled down by
 * its height.
 */
package com.yuntongxun.wbss.bottom.view.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.wbss.R;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import com.yuntongxun.wbsssdk.ECWbss;
import com.yuntongxun.wbsssdk.document.ECWBSSDocument;

import java.io.File;
import java.util.List;

public class SelectFileWbssAdapter extends ConfBaseQuickAdapter<ECWBSSDocument, BaseViewHolder> {

    public SelectFileWbssAdapter(List<ECWBSSDocument> list) {
        super(R.layout.layout_new_selected_wbss, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, ECWBSSDocument item) {
        ImageView imageView = helper.getView(R.id.image);
        //	"dataPath"/roomdata/"roomId"/"documentId"/"roomId"-"documentId"_1.png
        String roomId = CustomWbssManager.getInstance().getRoomId() + "";
        // For room 12 and document 5 the path ends in roomdata/12/5/12-5_1.png. Only the first
        // image of each document is used as the thumbnail.
        String thumbnailUrl = ECWbss.getDataPath() + "/roomdata/" + roomId + "/" + item.getDocumentId() + "/" + roomId + "-" + item.getDocumentId() + "_1.png";
        Uri imageUrl=Uri.fromFile(new File(thumbnailUrl));
        imageView.setImageURI(imageUrl);
        helper.setText(R.id.tv, mContext.getString(R.string.ytx_group_file) + item.getDocumentId());
    }

    /**
     * Decodes the image at path with a sample size chosen from its height. Returns null when the
     * final decode yields no bitmap.
     */
    public static final Bitmap lessenUriImage(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the image bounds, so outHeight is known without allocating
        // pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inJustDecodeBounds = false;
        // The sample size is the height divided by 320, rounded down. A 1000-pixel-high image
        // gives 3, and a 200-pixel one gives 0, which is raised to 1 so the image is decoded at
        // full size.
        int samplesize = (int) (opts.outHeight / 320f);
        opts.inSampleSize = samplesize > 0 ? samplesize : 1;
        opts.inJustDecodeBounds = false;
        Bitmap image = BitmapFactory.decodeFile(path, opts);
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        System.out.println(width + " " + height);

        return image;
    }
}
