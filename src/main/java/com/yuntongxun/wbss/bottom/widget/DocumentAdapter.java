/*
 * Binds a list of whiteboard SDK documents to list rows, each showing the document's name and its
 * page count. A list must be supplied through setList or addAllList before the adapter is queried,
 * because getCount and getItem read it directly.
 */
package com.yuntongxun.wbss.bottom.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yuntongxun.wbss.R;
import com.yuntongxun.wbsssdk.document.ECWBSSDocument;

import java.util.ArrayList;
import java.util.List;

public class DocumentAdapter extends BaseAdapter {
    private Context context;
    private List<ECWBSSDocument> documentList;

    public DocumentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show on the next refresh.
     * addAllList takes a copy instead.
     */
    public void setList(List<ECWBSSDocument> list){
        documentList = list;
    }

    public void addAllList(List<ECWBSSDocument> list){
        this.documentList = new ArrayList<ECWBSSDocument>(list);
    }

    @Override
    public int getCount() {
        return documentList.size();
    }

    @Override
    public Object getItem(int position) {
        return documentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        // Inflates a row only when no recycled view is given, and keeps its two TextViews in a
        // ViewHolder tag so recycled rows skip the lookups.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_document, null);
            viewHolder.tv_name = view.findViewById(R.id.tv_name);
            viewHolder.tv_count = view.findViewById(R.id.tv_count);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final ECWBSSDocument document = (ECWBSSDocument)getItem(position);
        // A null or empty name falls back to a fixed label, so a row never shows blank.
        viewHolder.tv_name.setText(document.getDocumentName() == null || document.getDocumentName().length()<=0 ? "白板" : document.getDocumentName());
        viewHolder.tv_count.setText("总页数:" + document.getPageCount());
        return view;
    }

    class ViewHolder {
        TextView tv_name,
                 tv_count;
    }
}
