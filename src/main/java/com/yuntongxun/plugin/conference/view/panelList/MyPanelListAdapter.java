/*
 * Builds the rows of a panel list: each ListView row holds a horizontal RecyclerView showing one
 * inner list of RoomContent through its own PanelItemAdapter. The inner ContentAdapter creates one
 * PanelItemAdapter per row position and keeps it in adapterList. Item state therefore survives row
 * recycling and can be scanned across all rows. Tapping an item clears the earlier selection in
 * any row, reports the item and its row to the registered listener and rebinds it.
 * updataContentItem rebinds the current selection from outside.
 */
package com.yuntongxun.plugin.conference.view.panelList;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.plugin.live.R;

import java.util.ArrayList;
import java.util.List;

public class MyPanelListAdapter extends AbstractPanelListAdapter  {
    private Context context;
    private int contentResourceId;
    private List<List<RoomContent>> contentList;//contentAdapter 数据源
    public ContentAdapter contentAdapter;
    private ListView lv_content;
    public onAdapterItemChildClickListener listener;

    public MyPanelListAdapter(Context context, PanelListLayout panelListLayout, ListView lv_content, int contentResourceId,
                              List<List<RoomContent>> text, int width,
                              long current) {
        super(context, panelListLayout, lv_content);
        this.context = context;
        this.lv_content = lv_content;
        this.contentResourceId = contentResourceId;
        this.contentList = text;
        // scaleWidth, titleWidth and current are inherited from AbstractPanelListAdapter;
        // scaleWidth is the pixels per unit of interval, e.g. width 1080 and titleWidth 60 give
        // 1020 / 210 ≈ 4.86.
        scaleWidth = ((float) width - titleWidth) / 210.0F;
        this.current = current;
        Log.e("system", "" + scaleWidth);
    }

    @Override
    protected  BaseAdapter getContentAdapter() {
        // Created lazily once; later calls return the same instance, which holds the same
        // contentList reference passed in here.
        if (contentAdapter == null) {
            contentAdapter = new ContentAdapter(context, contentResourceId, contentList, scaleWidth, current);
        }
        return contentAdapter;
    }

    public void updataContentItem() {
        // Does nothing before the content adapter has been created.
        if (contentAdapter == null) {
            return;
        }
        contentAdapter.updateCurrentChoose();
    }

    public void setOnAdapterItemChildClickListener(onAdapterItemChildClickListener listener) {
        this.listener = listener;
    }

    public interface onAdapterItemChildClickListener {
        void onAdapterItemChildClick(RoomContent roomContent, int position);
    }


    /**
     * Built without objects, so row count and views come only from the getCount and getView
     * overrides reading contentList.
     */
    private class ContentAdapter extends ArrayAdapter {

        private float scaleWidth;
        private long current;

        ContentAdapter(Context context, int resource, List<List<RoomContent>> contentList, float scaleWidth, long current) {
            super(context, resource);
            this.contentList = contentList;
            this.resourceId = resource;
            this.scaleWidth = scaleWidth;
            this.current = current;
        }

        private int resourceId;
        private List<List<RoomContent>> contentList;
        /**
         * One PanelItemAdapter per row, indexed by row position.
         */
        private List<PanelItemAdapter> adapterList = new ArrayList<>();
        @Override
        public int getCount() {
            return contentList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final List<RoomContent> roomContents = contentList.get(position);//获取contentAdapter该行的集合
            final ViewHolder viewHolder;
            /* Content viewHolder处理 */
            Log.d("ybz-get","getView: Content getView");
            //第一步：检查缓存
            if (convertView == null){
                //第二步：缓存没有,加载布局
                convertView = LayoutInflater.from(parent.getContext()).inflate(resourceId,parent,false);
                //第三步：把找到的控件信息，放入缓存
                viewHolder = new ViewHolder(convertView,position);
                convertView.setTag(viewHolder);
            }
            else {
                //第四步：有，直接拿出使用
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A new horizontal layout manager is set on each bind, so a row's items run left to
            // right.
            MyContentLinearLayoutManager layoutManager = new MyContentLinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.rv.setLayoutManager(layoutManager);
            ((DefaultItemAnimator) viewHolder.rv.getItemAnimator()).setSupportsChangeAnimations(false);
            PanelItemAdapter panelItemAdapter;
            // Reused when this row already has an adapter; otherwise a new one tagged with the row
            // position is appended. Its index matches the position as long as rows are first bound
            // in order.
            if (position < adapterList.size()) {
                panelItemAdapter = adapterList.get(position);
            } else {
                panelItemAdapter = new PanelItemAdapter(roomContents, scaleWidth, current);
                panelItemAdapter.setTag(position);
                adapterList.add(panelItemAdapter);
            }
            viewHolder.rv.setAdapter(panelItemAdapter);
            // Any earlier RecyclerView binding is cleared first, since a recycled row view may
            // give this adapter a different RecyclerView.
            if (panelItemAdapter.getRecyclerView() != null) {
                panelItemAdapter.setRecyclerView(null);
            }
            panelItemAdapter.bindToRecyclerView(viewHolder.rv);
            // The listener is replaced on each bind; position is the row, position1 the item
            // within that row.
            panelItemAdapter.setOnItemChildClickListener(new ConfBaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(ConfBaseQuickAdapter adapter, View view, int position1) {
                    /* 主界面已预约 和 已选状态 的item 处理*/
                    clearOtherChoose();
                    // clearOtherChoose has already run, so any previously checked item is unset
                    // before the listener receives the tapped one; notifyItemChanged then rebinds
                    // the tapped item.
                    RoomContent item = (RoomContent) adapter.getData().get(position1);
                    if (listener != null) {
                        listener.onAdapterItemChildClick(item, position);
                    }
                    adapter.notifyItemChanged(position1);
                }
            });
            LogUtil.d("ybz","getView: itemview = "+convertView.toString() );
            return convertView;
        }

        /**
         * Finds checked items (checkInterval > 0) across all rows, sets them to -1 and hides their
         * check view. It stops after the first one whose view is on screen; an off-screen one is
         * only reset and the scan continues.
         */
        private void clearOtherChoose() {
            for (int i = 0; i < adapterList.size(); i++) {
                PanelItemAdapter temp = adapterList.get(i);
                for (int j = 0; j < temp.getData().size(); j++) {
                    RoomContent roomContent = (RoomContent) temp.getData().get(j);
                    if (roomContent.getCheckInterval() > 0) {
                        roomContent.setCheckInterval(-1);
                        LinearLayout chooseLayout = (LinearLayout)temp.getViewByPosition(j,R.id.check_view);
                        if (chooseLayout != null) {
                            chooseLayout.setVisibility(View.GONE);
                            temp.notifyItemChanged(j);
                            return;
                        }
                    }
                }
            }

        }

        /**
         * Rebinds only the first checked item found, so its check overlay is redrawn from current
         * values.
         */
        protected void updateCurrentChoose() {
            for (int i = 0; i < adapterList.size(); i++) {
                PanelItemAdapter temp = adapterList.get(i);
                for (int j = 0; j < temp.getData().size(); j++) {
                    RoomContent roomContent = (RoomContent) temp.getData().get(j);
                    if (roomContent.getCheckInterval() > 0) {
                        temp.notifyItemChanged(j);
                        return;
                    }
                }
            }
        }

        //ViewHolder业务
        private class ViewHolder {
            RecyclerView rv;

            ViewHolder(View v,int position) {
                rv = v.findViewById(R.id.rv_test);
            }
        }
    }


}
