/*
 * Shows one whiteboard document per row for the landscape file picker. Each row gets a thumbnail
 * image loaded from a file on local storage. The file's path is built from the SDK data path, the
 * current room id and the document id. The row's label is a resource string with the document id
 * appended.
 */
package com.yuntongxun.wbss.bottom.view.adapter;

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

public class LandSelectFileWbssAdapter extends ConfBaseQuickAdapter<ECWBSSDocument, BaseViewHolder> {

    public LandSelectFileWbssAdapter(List<ECWBSSDocument> list) {
        super(R.layout.layout_selected_wbss, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, ECWBSSDocument item) {
        ImageView imageView = helper.getView(R.id.image);
        String roomId = CustomWbssManager.getInstance().getRoomId() + "";
        // With a room id of 12 and a document id of 5, this gives
        // dataPath/roomdata/12/5/12-5_1.png. The room id is turned into text by concatenating it
        // with an empty string.
        String thumbnailUrl = ECWbss.getDataPath() + "/roomdata/" + roomId + "/" + item.getDocumentId() + "/" + roomId + "-" + item.getDocumentId() + "_1.png";
        Uri imageUrl = Uri.fromFile(new File(thumbnailUrl));
        imageView.setImageURI(imageUrl);
        helper.setText(R.id.tv, mContext.getString(R.string.ytx_group_file) + item.getDocumentId());
    }
}
