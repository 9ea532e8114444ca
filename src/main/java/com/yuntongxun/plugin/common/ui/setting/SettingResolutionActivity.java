/*
 * Lets the user pick a capture resolution for camera index 1 and a video display mode (FIT, CROP
 * or FILL) from a full-screen popup list, saves the pick to shared preferences and passes it to
 * SDKCoreHelper. initView wires two text rows. Each row's click builds a list of single-entry
 * maps, where the key is the number handed to the SDK and the value is the label shown and saved,
 * then calls showPhotoWindow. showPhotoWindow creates the popup, keeps it in the pw field and
 * hands off to popupwindowselectphoto, which binds a MyBaseAdapter to the list. An integer flag (0
 * for resolution, 1 for mode) travels along this path and decides which row, preference and SDK
 * call a list click updates.
 */
package com.yuntongxun.plugin.common.ui.setting;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yuntongxun.ecsdk.CameraCapability;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.SuperPresenterActivity;
import com.yuntongxun.plugin.live.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分辨率&视频显示模式设置
 */
public class SettingResolutionActivity extends SuperPresenterActivity {
    private TextView tv_fbl;//分辨率
    private TextView tv_spxsms;//视频显示模式
    private int type;
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.app_set);
        initView();
    }

    /**
     * initView finds tv_fbl and tv_spxsms by id, so both views have to be present in the layout
     * returned here.
     */
    @Override
    public int getLayoutId() {
        return R.layout.ytx_layout_setting_resolution;
    }


    /**
     * Attaches the two click handlers, then overwrites each row's text with its saved value when
     * one exists.
     */
    public void initView(){
        tv_fbl = (TextView) findViewById(R.id.tv_fbl);
        tv_spxsms = (TextView) findViewById(R.id.tv_spxsms);

        tv_fbl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each map holds exactly one entry: the key is the position in the front camera's
                // caps array and the value is the size label. Only 320*240, 480*320, 640*480 and
                // 1280*720 are offered, and other capabilities are skipped. The [1] index below needs
                // getCameraInfos() to return at least two entries, so nothing is shown otherwise.
                List<Map<Integer,String>> data = new ArrayList<Map<Integer,String>>();
                if((ECDevice.getECVoIPSetupManager()).getCameraInfos().length < 2){
                    return;
                }
                //1 代表前置摄像头设备
                CameraCapability[] mFrontCameraCaps = (ECDevice.getECVoIPSetupManager()).getCameraInfos()[1].caps;
                // Example: if the caps are [176*144, 320*240, 640*480], data becomes
                // [{1:"320*240"}, {2:"640*480"}]. The keys keep the positions in the caps array
                // rather than positions in the list, so choosing 640*480 later passes 2 to
                // setLocalCameraIndex.
                for(int  mCapsIndex = 0 ; mCapsIndex < mFrontCameraCaps.length ; mCapsIndex ++){
                    // A fresh map is made on every pass but added only when a size matched, so
                    // unmatched capabilities leave no gap in the list.
                    Map<Integer,String> map = new HashMap<Integer,String>();
                    if(mFrontCameraCaps[mCapsIndex].width  == 320 && mFrontCameraCaps[mCapsIndex].height == 240){
                        map.put(mCapsIndex, "320*240");
                        data.add(map);
                    }else if(mFrontCameraCaps[mCapsIndex].width  == 480 && mFrontCameraCaps[mCapsIndex].height == 320){
                        map.put(mCapsIndex, "480*320");
                        data.add(map);
                    }else if(mFrontCameraCaps[mCapsIndex].width  == 640 && mFrontCameraCaps[mCapsIndex].height == 480){
                        map.put(mCapsIndex, "640*480");
                        data.add(map);
                    }else if(mFrontCameraCaps[mCapsIndex].width  == 1280 && mFrontCameraCaps[mCapsIndex].height == 720){
                        map.put(mCapsIndex, "1280*720");
                        data.add(map);
                    }
                }
                // Flag 0 tells the item click handler to treat the chosen key as a camera caps
                // index and update the resolution row and preference.
                showPhotoWindow(v,"设置分辨率",data,0);
            }
        });

        tv_spxsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Map<Integer,String>> data = new ArrayList<Map<Integer,String>>();
                // Keys 0, 1 and 2 are FIT, CROP and FILL, and the key is what setVideoMode
                // receives, so the case order fixes which number each label sends.
                for(int i = 0 ; i <3; i++){
                    Map<Integer,String> map = new HashMap<Integer,String>();
                    switch(i){
                        case 0:
                            map.put(i, "FIT");
                            break;
                        case 1:
                            map.put(i, "CROP");
                            break;
                        case 2:
                            map.put(i, "FILL");
                            break;
                    }
                    data.add(map);
                }
                showPhotoWindow(v,getString(R.string.comm_set_video_mode),data,1);
            }
        });

        // A row's text changes only when a non-empty value was saved; otherwise the text from the
        // layout stays. The empty check has already read the same key, so the fallback in the
        // second read does not come into play.
        if(!TextUtils.isEmpty(AppMgr.getSharePreference().getString(ECPreferenceSettings.SETTINGS_RESOLUTION.getId(), ""))){
            tv_fbl.setText(getString(R.string.comm_current_resolution)+AppMgr.getSharePreference().getString(ECPreferenceSettings.SETTINGS_RESOLUTION.getId(), "640*480"));
        }

        if(!TextUtils.isEmpty(AppMgr.getSharePreference().getString(ECPreferenceSettings.SETTINGS_ASPECT_RATION.getId(), ""))){
            tv_spxsms.setText(getString(R.string.comm_video_display_mode)+AppMgr.getSharePreference().getString(ECPreferenceSettings.SETTINGS_ASPECT_RATION.getId(), "CROP"));
        }

    }

    /**
     * Holds the popup shown most recently. Each showPhotoWindow call replaces it, and every
     * dismiss handler acts on whatever pw refers to at click time.
     */
    private  PopupWindow pw;
    /**
     * The popup spans the display width and the display height minus 50 pixels. It is created
     * focusable, so it takes key and touch input while shown.
     */
    private void showPhotoWindow(View v,String title,List<Map<Integer,String>> contents,int falg) {
        View view = getLayoutInflater().inflate(R.layout.popupwindow,
                null);
        pw = new PopupWindow(view,
                getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight()-50, true);
        // Giving the popup a background drawable lets it react to outside touches and the back key
        // on older platform versions.
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // The list, title and buttons are bound after the popup is shown; they live in the
        // inflated view, so the order does not affect lookup.
        popupwindowselectphoto(view,title,contents,falg);

    }

    /**
     * flag is copied into the final mFlag so the anonymous item listener can read it.
     */
    private void popupwindowselectphoto(View v,final String title,final List<Map<Integer,String>> contents,int flag){
        final  ListView listview = (ListView) v.findViewById(R.id.lv);
        final  TextView cancle = (TextView) v.findViewById(R.id.cancle);
        final  TextView titleView = (TextView) v.findViewById(R.id.title);
        final LinearLayout dialog_ll = (LinearLayout) v.findViewById(R.id.dialog_ll);
        final int mFlag = flag;
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pw !=null){
                    pw.dismiss();
                }
            }
        });

        // Tapping dialog_ll dismisses the popup just as the cancle view does.
        dialog_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(pw !=null){
                        pw.dismiss();
                    }
            }
        });


        titleView.setText(title);
        SettingResolutionActivity.MyBaseAdapter adataper = new SettingResolutionActivity.MyBaseAdapter(this,contents);
        listview.setAdapter(adataper);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {

                TextView mContent = (TextView) v.findViewById(R.id.content);
                // The map at the clicked position holds one entry, so the loop body runs once.
                // With the caps example above, tapping "640*480" shows and saves that label and
                // calls setLocalCameraIndex(2); in mode lists the key is 0, 1 or 2.
                final Map<Integer,String> item = contents.get(position);
                for(Integer key : item.keySet()){
                    if(mFlag == 0) {
                        tv_fbl.setText(getString(R.string.comm_current_resolution) + item.get(key));
                        AppMgr.savePreference(ECPreferenceSettings.SETTINGS_RESOLUTION, item.get(key));
                        SDKCoreHelper.setLocalCameraIndex(key);
                    }else{
                        tv_spxsms.setText(getString(R.string.comm_video_display_mode)+item.get(key));
                        AppMgr.savePreference(ECPreferenceSettings.SETTINGS_ASPECT_RATION, item.get(key));
                        SDKCoreHelper.setVideoMode(key);
                    }
                }

                // The popup closes only after the row text, the preference and the SDK call have
                // been updated.
                if(pw !=null){
                    pw.dismiss();
                }

            }
        });
    }

    /**
     * Shows the value of each single-entry map as one row's text, and uses the row position as the
     * item id.
     */
    class MyBaseAdapter extends BaseAdapter{
        private final Activity activity;
        private final List<Map<Integer,String>> contents;
        public MyBaseAdapter(Activity activity,List<Map<Integer,String>> contents) {
            this.activity=activity;
            this.contents = contents;
        }

        @Override
        public int getCount() {
            return contents.size();
        }

        @Override
        public Object getItem(int position) {
            return contents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int postion, View convertView, ViewGroup parent) {
            // A recycled row view is reused as is; popupwindow_item is inflated only when none is
            // passed in.
            if(convertView == null){
                convertView = View.inflate(activity,R.layout.popupwindow_item,null);
            }
            TextView mContent = (TextView) convertView.findViewById(R.id.content);

            Map<Integer,String> map = contents.get(postion);
            // Each map has one entry, so the text is set once. If a map held several entries, the
            // value iterated last would be the one shown.
            for(Integer key : map.keySet()){
                mContent.setText(map.get(key));
            }

            return convertView;
        }

    }


    /**
     * This screen uses no presenter, so null is returned.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
