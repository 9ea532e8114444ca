package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * A popup listing five fixed playback speeds in one column. The row marked true in selectMap is
 * drawn red and every other row white. Tapping a row closes the popup, marks that row, and reports
 * the speed as a float to OnMenuSpeedClickListener. The list order and the selectMap keys 0 to 4
 * line up, so index 3 is "1.0X".
 */
public class PlayerSpeedChoosePopWindow extends BasePopupWindow implements MultiItemTypeAdapter.OnItemClickListener {

    private List<RLMenu> mDataList;
    private RLMenuAdapter mAdapter;

    public static final String TYPE_0 = "2X";
    public static final String TYPE_1 = "1.5X";
    public static final String TYPE_2 = "1.25X";
    public static final String TYPE_3 = "1.0X";
    public static final String TYPE_4 = "0.5X";


    private OnMenuSpeedClickListener mOnMenuClickListener;
    /**
     * Static, so it is shared by every instance and read by the static adapter. Each time content
     * is created it is reset to 1.0X.
     */
    private static Map<Integer, Boolean> selectMap = new HashMap<>();

    public PlayerSpeedChoosePopWindow(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.rlytx_popu_menu_layout);
        // initData must run before initView, because the adapter is built on mDataList and convert
        // reads selectMap.
        initData();
        initView(contentView);
        return contentView;
    }


    private void initData(){
        if(mDataList == null){
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        selectMap.clear();

        mDataList.add(new RLMenu(TYPE_0));
        mDataList.add(new RLMenu(TYPE_1));
        mDataList.add(new RLMenu(TYPE_2));
        mDataList.add(new RLMenu(TYPE_3));
        mDataList.add(new RLMenu(TYPE_4));

        selectMap.put(0,false);
        selectMap.put(1,false);
        selectMap.put(2,false);
        // Index 3 is TYPE_3, "1.0X", so the normal speed starts marked.
        selectMap.put(3,true);
        selectMap.put(4,false);
    }

    private void initView(View contentView){

        RecyclerView mRecyclerView = (RecyclerView)contentView.findViewById(R.id.recyclerView);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new RLMenuAdapter(getContext(),R.layout.rlytx_player_speed_pop_menu_layout,mDataList);

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(RLYuntxUtils.getColorDivider(getContext()));

        mAdapter.setOnItemClickListener(this);



    }

    public void setOnMenuSpeedClickListener(OnMenuSpeedClickListener listener){
        this.mOnMenuClickListener = listener;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The popup closes before the listener check. With no listener set, a tap just closes it
        // and the marked row does not change.
        dismiss();
        if(mOnMenuClickListener == null){
            return;
        }
        changeMap(position);
        RLMenu menu = mDataList.get(position);
        // The speed is parsed after removing "X": "1.25X" becomes 1.25 and "2X" becomes 2.0.
        mOnMenuClickListener.onMenuSpeedClickChange(Float.parseFloat(menu.speed.replace("X","")));
    }

    /**
     * All five keys are written again before the chosen one is set to true, so exactly one row
     * stays marked and convert always finds a key for indexes 0 to 4.
     */
    private void changeMap(int position){
        selectMap.clear();
        selectMap.put(0,false);
        selectMap.put(1,false);
        selectMap.put(2,false);
        selectMap.put(3,false);
        selectMap.put(4,false);
        selectMap.put(position,true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    public static class RLMenu{
        String speed;

        public RLMenu(String speed){
            this.speed = speed;
        }
    }

    public static class RLMenuAdapter extends CommonAdapter<RLMenu> {

        public RLMenuAdapter(Context mContext, int layoutId, List<RLMenu> datas) {
            super(mContext, layoutId, datas,true);
            this.mContext = mContext;
        }

        @Override
        protected void convert(ViewHolder holder, RLMenu rlMenu, int i) {
            TextView textView = (TextView)holder.getView(R.id.rlytx_speed);
            // The Boolean for index i is unboxed here, so it depends on selectMap holding every
            // row index.
            if(selectMap.get(i)){
                textView.setTextColor(Color.parseColor("#FF0000"));
            }else{
                textView.setTextColor(Color.parseColor("#FFFFFF"));
            }
            textView.setText(rlMenu.speed);
        }
    }

    public interface OnMenuSpeedClickListener{
        public void onMenuSpeedClickChange(float speed);
    }
}
