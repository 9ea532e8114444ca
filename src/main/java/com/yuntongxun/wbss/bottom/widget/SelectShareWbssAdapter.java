/*
 * Builds the cells of a share picker: a whiteboard tile first, then the shared documents, then an
 * add tile while there is room. addAllList fills the backing list with a placeholder document at
 * index 0. getCount uses maxSize to decide whether the extra add cell exists. getView picks the
 * tile type by comparing the position with the list size. selectedPosition and shape are only
 * stored and returned for callers.
 */
package com.yuntongxun.wbss.bottom.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yuntongxun.wbss.R;
import com.yuntongxun.wbsssdk.document.ECWBSSDocument;

import java.util.ArrayList;
import java.util.List;

/**
 * 선택형 공유 적응기
 */
public class SelectShareWbssAdapter extends BaseAdapter {
    /**
     * Backing list whose index 0 is always drawn as the whiteboard tile; setList or addAllList
     * must assign it before getCount or getView runs.
     */
    private List<ECWBSSDocument> documentList;
    private Context mContext;
    private LayoutInflater inflater;
    private int selectedPosition = -1;
    private boolean shape;
    /**
     * Cap on the cell count; once the list holds exactly this many entries the add tile is
     * dropped.
     */
    private int maxSize;

    public SelectShareWbssAdapter(Context context,int maxSize) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.maxSize = maxSize;
    }

    public List<ECWBSSDocument> getDocumentList() {
        return documentList;
    }

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    /**
     * Stores the caller's list itself. A later addAllList replaces it with a list of its own.
     */
    public void setList(List<ECWBSSDocument> list) {
        documentList = list;
    }
    /**
     * Builds a new list so the caller's list is not modified, with a placeholder document at index
     * 0 filling the whiteboard slot; three documents passed in give four entries.
     */
    public void addAllList(List<ECWBSSDocument> list) {
        documentList = new ArrayList<>();
        ECWBSSDocument documentBack = new ECWBSSDocument();
        documentBack.setDocumentName("白板");
        documentList.add(0, documentBack);
        documentList.addAll(list);

    }

    /**
     * 리스트 크기 반환
     *
     * @return 크기
     */
    @Override
    public int getCount() {
        // Example with maxSize 9: nine entries give nine cells and no add tile; five entries give
        // six cells, the sixth (position 5) being the add tile.
        if (documentList.size() == maxSize) {
            return maxSize;
        }
        return documentList.size() + 1;
    }

    /**
     * 항목 가져오기
     *
     * @param position 위치
     * @return 객체 항목
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * 항목 ID 가져오기
     *
     * @param position 위치
     * @return 항목 ID
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 항목 선택
     *
     * @param selectedPosition 위치
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 옵션 그리기
     *
     * @param position    위치
     * @param convertView 레이아웃
     * @param parent      부모뷰
     * @return 보기
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_selected_wbss, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Resets the recycled image first so a reused cell does not keep its previous picture
        // while Glide loads.
        holder.image.setImageResource(R.drawable.add_circle_pic_icon);
        // The position one past the last entry is the add tile, which exists only while the list
        // is below maxSize.
        if (position == documentList.size()) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(mContext).load(R.drawable.add_circle_pic_icon).into(holder.image);
            holder.tv.setText("添加");
        } else {
            if (position == 0) {
                holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(mContext).load(R.drawable.white_icon).into(holder.image);
                holder.tv.setText("白板");
            } else {
                // Document tiles load the file path with a 10% thumbnail first and no fade,
                // cropped to fill the cell.
                ECWBSSDocument document = documentList.get(position);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext).load(document.getFilePath()).dontAnimate().thumbnail(0.1f).into(holder.image);
                holder.tv.setText(document.getDocumentName());
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public TextView tv;
    }
}
