/*
 * Shows a popup, 70% of the device width, that holds one checkbox per OrgItem in a
 * ConstraintLayout Flow and lets the user pick at most one. Three maps track the boxes:
 * viewCodeMap gives each box's org id, viewGroupMap gives its group key, and allCheckBoxMap lists
 * the boxes of each group, with group_class as the only key used. showAtLocation opens the popup
 * and calls requestClass, which rebuilds the boxes and re-checks the one saved in lastResult. A
 * click on a box runs ok() 200 ms later. ok() collects the checked id and passes a copy holding
 * both name and id to OnSearchListener.onSearch, together with the item position.
 */
package com.yuntongxun.plugin.live.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yuntongxun.plugin.common.common.utils.DeviceUtils;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.OrgItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IntelligentPartyItemWindow implements CompoundButton.OnCheckedChangeListener  , View.OnClickListener{

    private List<OrgItem> classify ;
    OnSearchListener onSearchListener;
    /**
     * Maps group_class to the org id of the checked box. collectionResult refills it, and
     * refreshViewCheckedFromLast reads it back, so showing the popup again restores the previous
     * choice.
     */
    HashMap<String, String> lastResult = new HashMap<>();
    /**
     * Keyed by checkbox instance; the value is the box's OrgItem.getOrgId().
     */
    HashMap<CompoundButton , String > viewCodeMap = new HashMap<>();
    HashMap<CompoundButton , String > viewGroupMap = new HashMap<>();
    /**
     * Maps a group key to its boxes in display order; removeChildViewOfClassity sets the entry to
     * null.
     */
    HashMap<String , List<CompoundButton> > allCheckBoxMap = new HashMap<>();

    Context context;

    /**
     * Key in lastResult for the chosen org id; in the map that filter returns, the same key holds
     * the chosen box's text instead.
     */
    public static  String  group_class = "group_class";

    /**
     * Key under which filter puts the chosen org id, because group_class then carries the name.
     */
    public static  String  orgid = "group_class_orgid";

     Flow flowLayout;
     ConstraintLayout constraintLayout;
     PopupWindow popupWindow;
     private int deviceWidth;
    private boolean isFirstChange = false;
    private FrameLayout frameEmpty;
    /**
     * Passed back unchanged to onSearch so the listener knows which item the popup was opened for.
     */
    private int position;
    public   void setItemPosition(int position){
    this.position = position;

}

    public IntelligentPartyItemWindow(Context context , List<OrgItem> classify) {
        this.context = context;
        this.classify = classify;
        deviceWidth = DeviceUtils.getDeviceWidth(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.intelligent_party_item_filter, null);
        // The popup is focusable and touchable outside, so a tap outside it closes it.
        popupWindow = new PopupWindow(inflate, (int) (deviceWidth * 0.7), ConstraintLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(2);
        // Every dismissal, whatever its cause, reaches the listener with an empty message.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(onSearchListener!=null){
                   onSearchListener.onDismissListener("");

                }

            }
        });
        flowLayout = inflate.findViewById(R.id.flow_living_type);
        constraintLayout  = inflate.findViewById(R.id.cl_living_type);
        frameEmpty = inflate.findViewById(R.id.frame_empty);
        frameEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before dismiss. When the popup was showing, dismiss fires the
                // OnDismissListener, which reports on its own. This call therefore reports only
                // when the popup was not showing, so the listener hears about it once either way.
                boolean wasShowing = popupWindow.isShowing();
                IntelligentPartyItemWindow.this.dismiss();
                if(onSearchListener!=null && !wasShowing){

                    onSearchListener.onDismissListener("");
                }
            }
        });
        reset();
    }
    /**
     * Rebuilds the boxes from the list given to the constructor. A null or empty list closes the
     * popup and sends a no-data message instead.
     */
    public void  requestClass(String orgId){
        if(classify==null||classify.size()==0){
            IntelligentPartyItemWindow.this.dismiss();
            if(onSearchListener!=null){

                onSearchListener.onDismissListener("暂无数据");
            }
        }else {
                initClassifyChooseItem(classify);
                // Runs after initClassifyChooseItem because new boxes start unchecked and are only
                // now in allCheckBoxMap.
                refreshViewCheckedFromLast(group_class);


        }
    }


    public void removeChildViewOfClassity() {
        // Flow references are cleared before the views are removed, so Flow never points at ids
        // that have left the layout. Dropping the map entries keeps old boxes out of lookups and
        // results.
        flowLayout.setReferencedIds(new int[]{});
        List<CompoundButton> compoundButtons = allCheckBoxMap.get(group_class);
        if(compoundButtons!=null){
            for (CompoundButton compoundButton: compoundButtons) {
                constraintLayout.removeView(compoundButton);
                viewCodeMap.remove(compoundButton);
                viewGroupMap.remove(compoundButton);

            }
        }
        allCheckBoxMap.put(group_class , null);
    }

    public void initClassifyChooseItem(List<OrgItem> classify) {
        if(classify==null||classify.size()==0){
            if(onSearchListener!=null){
                IntelligentPartyItemWindow.this.dismiss();
                onSearchListener.onDismissListener("暂无数据");
            }

        }else {
            removeChildViewOfClassity();
            ArrayList<CompoundButton> compoundButtons = new ArrayList<>();
            int[] referedIds = new int[classify.size()];
            for (int i = 0; i <classify.size() ; i++) {
                OrgItem portviewData = classify.get(i);
                // Each item inflates its own view, and only views that are CheckBoxes are wired up
                // and placed in the layout.
                View textViewOfClassify = LayoutInflater.from(context).inflate(R.layout.intelligent_party_item_filter_tv, null);
                if(textViewOfClassify instanceof CheckBox){
                    CompoundButton checkBox = (CompoundButton)textViewOfClassify;
                    compoundButtons.add(checkBox);
                    checkBox.setOnCheckedChangeListener(this);
                    checkBox.setOnClickListener(this);
                    checkBox.setText(portviewData.getOrgName());
                    viewCodeMap.put(checkBox, portviewData.getOrgId());
                    viewGroupMap.put(checkBox , group_class);
                    // Flow places children by view id, so each inflated box needs a unique
                    // generated id.
                    int id = View.generateViewId();
                    textViewOfClassify.setId(id);
                    constraintLayout.addView(textViewOfClassify);
                    referedIds[i] = id;
                }
            }
            // Flow lays the boxes out in list order and wraps them by its layout settings.
            flowLayout.setReferencedIds(referedIds);
            allCheckBoxMap.put( group_class, compoundButtons);

            if(onSearchListener!=null){
                onSearchListener.showBottomView();
            }

        }
    }


    /**
     * Checks the boxes whose code is the empty string and unchecks the rest, then recollects
     * lastResult. Checking one box also unchecks its siblings through onCheckedChanged.
     */
    public  void reset(){
        Set<CompoundButton> compoundButtons = viewCodeMap.keySet();
        for (CompoundButton button: compoundButtons) {
            if ("".equals(viewCodeMap.get(button)) ) {
                button.setChecked(true);
            } else {
                button.setChecked(false);
            }
            collectionResult();
        }
    }

    /**
     * Example: the box with id "A" and text "X" is checked. lastResult becomes {group_class: "A"},
     * and onSearch receives {group_class: "X", group_class_orgid: "A"}.
     */
    public  void ok(){
        collectionResult();
        if (onSearchListener!=null){
            onSearchListener.onSearch(filter(lastResult) , position);

        }
    }

    /**
     * 获得 检索结果
     */
    public HashMap<String, String> getLastResult() {
        return lastResult;
    }

    /**
     * 过滤结果 获取
     */
    protected HashMap<String, String> filter(HashMap<String, String> result) {
        // A fresh map, so the field lastResult keeps the raw id while the returned copy carries
        // the name.
        HashMap<String, String> lastResult = new HashMap<>();
        if (result != null) {
            lastResult.putAll(result);
            String groupId = result.get(group_class);
            List<CompoundButton>  childViews = allCheckBoxMap.get(group_class);
            String groupName = null;
            String groupCode = null;
            if(childViews!=null&&groupId!=null){
                for (CompoundButton button: childViews) {
                    if (groupId.equals(viewCodeMap.get(button))){
                        groupName = button.getText().toString();
                        groupCode = groupId;
                        break;
                    }
                }
            }
            // When nothing was checked or no box matches the id, both values are stored as null.
            lastResult.put(group_class, groupName);
            lastResult.put(orgid, groupCode);
        }
        return lastResult;
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public  void collectionResult() {
        // Cleared first so that with no box checked the map ends up empty. If several boxes were
        // checked, the last one in the list would win.
        lastResult.clear();
        List<CompoundButton> listOfCheckBox= allCheckBoxMap.get(group_class);
        if (listOfCheckBox != null) {
            for (CompoundButton checkbox : listOfCheckBox) {
                if (checkbox.isChecked()) {
                    lastResult.put(group_class, viewCodeMap.get(checkbox));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // The search is reported 200 ms after the click, not inside it. By then the clicked box
        // and its siblings hold their new checked states.
        constraintLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ok();
            }
        }, 200);


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Enforces a single choice. Checking a box bolds it and unchecks every other checked box
        // in its group, and each of those setChecked(false) calls re-enters here to restore the
        // normal typeface. Clicking the checked box unchecks it, so zero selections is possible.
        if(isChecked){
            String group = viewGroupMap.get(buttonView);
            buttonView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if(!TextUtil.isEmpty(group)){
                List<CompoundButton> buttons = allCheckBoxMap.get(group);
                if(buttons!=null){
                    for (CompoundButton compoundButton: buttons) {
                        if (compoundButton !=buttonView&&compoundButton.isChecked()){
                            compoundButton.setChecked(false);
                        }
                    }
                }
            }
        }else{
            buttonView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }


    /**
     * Checks only the box whose code equals the saved value; a missing value or no match leaves
     * every box unchecked. Any exception in the loop closes the popup.
     */
    public  void refreshViewCheckedFromLast(String group ){
        if(lastResult != null &&group != null){
            String  value = lastResult.get(group);
            List<CompoundButton> childViews= allCheckBoxMap.get(group);
            if(childViews!=null){
                try{
                    for (CompoundButton button :
                            childViews) {
                        String s = viewCodeMap.get(button);
                        button.setChecked(s != null && s.equals(value));

                    }
                }catch (Exception e){
                    dismiss();
                }
            }
        }

    }


    /**
     * parentOrg must not be null, because its id is read here.
     */
    public  void showAtLocation(View parent, int gravity, int x, int y , OrgItem parentOrg ) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
            // The popup is shown before requestClass. With an empty list, requestClass dismisses
            // it at once, so the listener first gets "" from onDismiss and then the no-data
            // message.
            this.requestClass(parentOrg.getOrgId());
            if(onShowListener!=null){

                onShowListener.onShow();

            }
        }

    }

    public OnShowListener getOnShowListener() {
        return onShowListener;
    }

    OnShowListener onShowListener;

    public void setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    /**
     * 设置动画
     */
    public  void setAnimationStyle(int animationStyle) {
        if (popupWindow != null) {
            popupWindow.setAnimationStyle(animationStyle);
        }
    }

    /**
     * 刷新方法
     */
    public  void update() {
        if (popupWindow != null) {
            popupWindow.update();
        }
    }

    /**
     * 关闭popupWindow
     */
    public  void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
    /**
     * onSearch receives the map built by filter. onDismissListener receives "" on dismissal or a
     * no-data text. showBottomView is called once the boxes are built.
     */
    public  interface  OnSearchListener{
         void onSearch(Map<String, String> result, int position);
         void onDismissListener( String  msg);

        void showBottomView();
    }

    public  interface  OnShowListener{
         void onShow();
    }
}
