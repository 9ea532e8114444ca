/*
 * Drives a pop-up filter panel with three single-choice groups of check boxes: organisation, state
 * and category. Each box is mapped to a code and a group name. Pressing OK collects the checked
 * code of each group into lastResult and hands it to OnSearchListener. Each showing restores the
 * boxes from lastResult, so changes made without pressing OK are discarded. State and organisation
 * boxes come from the layout, while category boxes are fetched through RLLiveHelper on every
 * showing and rebuilt inside a ConstraintLayout Flow. onCheckedChanged keeps every group to at
 * most one checked box and never lets the organisation group lose its last checked box.
 */
package com.yuntongxun.plugin.live.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLClassify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterWindow implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The type is passed to the category request. The organisation section is visible only when
     * the type is 1.
     */
    private int type;
    Context context;
    Flow flowLayout;
    TextView tvJigou;
    ConstraintLayout constraintJigou, constraintLayout;
    TextView ok, reset;

    /**
     * This array runs parallel to stateIds: the box at index i carries code stateCode[i], so
     * chb_living maps to "1".
     */
    String[] stateCode = new String[]{"1", "2", "0"};
    int[] stateIds = new int[]{R.id.chb_living, R.id.chb_advance, R.id.chb_playback};

    /**
     * This is read when the object is constructed, so client info must be non-null then. The
     * "mine" box keeps the org id of the user signed in at that moment.
     */
    String[] orgCode = new String[]{"", UserManager.getClientInfo().getOrgId()};
    int[] orgIds = new int[]{R.id.tv_org_all, R.id.tv_org_mine};

    /**
     * This array sets the order in which collectionResult and showAtLocation walk the groups.
     */
    String[] groups = new String[]{group_org, group_state, group_classity};

    PopupWindow popupWindow = null;

    /**
     * Holds the last confirmed selection as group name to code. A group with no checked box has no
     * entry.
     */
    HashMap<String, String> lastResult = new HashMap();
    HashMap<CompoundButton, String> viewCodeMap = new HashMap<CompoundButton, String>();
    HashMap<CompoundButton, String> viewGroupMap = new HashMap<CompoundButton, String>();
    /**
     * Holds the boxes of each group. The category entry is null between a removal and the next
     * rebuild, and both collectionResult and filter skip a null entry.
     */
    HashMap<String, List<CompoundButton>> allCheckBoxMap = new HashMap<>();
    public static String group_classity = "group_classity";
    public static String group_state = "group_state";
    public static String group_org = "group_org";

    public FilterWindow(Context context, int type) {

        this.context = context;
        this.type = type;
        View view = LayoutInflater.from(context).inflate(R.layout.pw_filter, null);
        // The final true makes the window focusable. Outside touches are enabled on the next line.
        popupWindow = new PopupWindow(view, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        flowLayout = view.findViewById(R.id.flow_living_type);
        ok = view.findViewById(R.id.ok);
        reset = view.findViewById(R.id.reset);
        ok.setOnClickListener(this);
        reset.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(32.0f);
        }

        tvJigou = view.findViewById(R.id.tv_jigou);
        constraintJigou = view.findViewById(R.id.constraint_jigou);
        constraintLayout = view.findViewById(R.id.cl_living_type);

        initCheckBox(view, group_state, stateIds, stateCode);
        initCheckBox(view, group_org, orgIds, orgCode);
        // reset runs after both fixed groups are registered and before any category box exists. It
        // leaves lastResult holding only the organisation entry, whose code is the first orgCode
        // value.
        reset();
    }

    public void setType(int type) {
        // A type change drops the old selection, so the next showing unchecks state and category.
        // The organisation group still keeps one box checked.
        if (this.type != type && lastResult != null) {
            lastResult.clear();
        }
        this.type = type;
        tvJigou.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        constraintJigou.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    public void requestClass() {
        // On success, the category boxes are replaced and the stored category code is re-applied.
        // The restore in showAtLocation runs before this reply arrives, so the category selection
        // is restored only here.
        RLLiveHelper.getInstance().getClassifyList(type, 0, 10, new RLLiveHelper.OnResponseListener<List<RLClassify>>() {
            @Override
            public void onRequestResult(List<RLClassify> classifyList) {
                initClassityChooseItem(classifyList);
                refreshViewCheckedFromLast(new String[]{group_classity});
            }

            @Override
            public boolean onRequestFailure(int code, String msg) {
                return false;
            }
        });
    }

    public void initCheckBox(View view, String group, int[] ids, String[] codes) {
        List<CompoundButton> boxes = new ArrayList<>();
        // ids and codes are read by the same index, so codes must be at least as long as ids.
        for (int i = 0; i < ids.length; i++) {
            CheckBox checkBox = view.findViewById(ids[i]);
            checkBox.setOnCheckedChangeListener(this);
            viewCodeMap.put(checkBox, codes[i]);
            viewGroupMap.put(checkBox, group);
            boxes.add(checkBox);
        }
        allCheckBoxMap.put(group, boxes);

    }

    /**
     * 移除所有的分类view
     */
    public void removeChildViewOfClassity() {
        // The Flow's references are cleared along with the views, and each box is dropped from
        // both lookup maps, so collectionResult and onCheckedChanged no longer see old categories.
        flowLayout.setReferencedIds(new int[]{});
        List<CompoundButton> boxes = allCheckBoxMap.get(group_classity);
        if (boxes != null) {
            for (CompoundButton checkBox : boxes) {
                constraintLayout.removeView(checkBox);
                viewCodeMap.remove(checkBox);
                viewGroupMap.remove(checkBox);
            }
        }
        allCheckBoxMap.put(group_classity, null);
    }

    public void initClassityChooseItem(List<RLClassify> classifies) {
        removeChildViewOfClassity();
        List<CompoundButton> boxes = new ArrayList<>();

        // There is one slot per category. Each slot is filled with the generated id of the box
        // added to constraintLayout.
        int[] ids = new int[classifies.size()];
        for (int i = 0; i < classifies.size(); i++) {
            RLClassify classify = classifies.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.item_filter_btn, null);
            if (view instanceof CheckBox) {
                CheckBox box = (CheckBox) view;
                boxes.add(box);
                box.setOnCheckedChangeListener(this);
                box.setText(classify.getClassify_name());
                // A category's uid becomes its code, and that code is what lastResult stores for
                // group_classity.
                viewCodeMap.put(box, classify.getUid());
                viewGroupMap.put(box, group_classity);
                // Each inflated box gets a fresh generated id so that the Flow can reference it by
                // id.
                int viewId = View.generateViewId();
                view.setId(viewId);
                constraintLayout.addView(view);
                ids[i] = viewId;
            }
        }
        flowLayout.setReferencedIds(ids);
        allCheckBoxMap.put(group_classity, boxes);
    }


    public void reset() {
        for (CompoundButton view : viewCodeMap.keySet()) {
            // Only boxes whose code equals the first orgCode value are checked. Checking one
            // unchecks its sibling through onCheckedChanged, and unchecking the last checked
            // organisation box is undone there. Whatever order the map yields, the panel ends with
            // that first organisation box checked and every other box unchecked.
            view.setChecked("".equals(viewCodeMap.get(view)));
            // lastResult is rebuilt on every pass, so only the state after the final box counts.
            collectionResult();
        }
    }

    public void ok() {
        collectionResult();
        if (null != onSearchListener) {
            onSearchListener.onSearch(lastResult);
        }
    }

    /**
     * Copies the result and swaps the category code for the matching box's label. For example,
     * {group_classity: "u1"} becomes the text of the box whose code is "u1", or null when no box
     * matches or no category is selected.
     */
    protected HashMap<String, String> filter(HashMap<String, String> result) {
        HashMap<String, String> temp = new HashMap<>();
        if (result != null) {
            temp.putAll(result);
            //设置分类
            String code = result.get(group_classity);
            List<CompoundButton> boxes = allCheckBoxMap.get(group_classity);
            String filter = null;
            if (boxes != null && code != null) {

                for (CompoundButton childView : boxes) {
                    if (code.equals(viewCodeMap.get(childView))) {
                        filter = childView.getText().toString();
                        break;
                    }
                }
            }
            temp.put(group_classity, filter);
        }
        return temp;
    }

    public OnSearchListener getOnSearchListener() {
        return onSearchListener;
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    OnSearchListener onSearchListener;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            ok();
        } else if (v.getId() == R.id.reset) {
            reset();
        }
    }

    /**
     * If a group had two checked boxes, the later one in list order would win. onCheckedChanged
     * keeps each group to one.
     */
    public void collectionResult() {
        lastResult.clear();
        for (String group : groups) {
            List<CompoundButton> list = allCheckBoxMap.get(group);
            if (list != null) {
                for (CompoundButton view : list) {
                    if (view.isChecked()) {
                        lastResult.put(group, viewCodeMap.get(view));
                    }
                }
            }
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


        // A newly checked box turns bold and unchecks every other box in its group. Each
        // unchecking re-enters this method with isChecked false.
        if (isChecked) {
            String group = viewGroupMap.get(buttonView);
            buttonView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (!TextUtil.isEmpty(group)) {
                List<CompoundButton> boxes = allCheckBoxMap.get(group);
                if (boxes != null) {
                    for (CompoundButton view : boxes) {
                        if (view != buttonView && view.isChecked()) {
                            view.setChecked(false);
                        }
                    }
                }
            }
        } else {
            buttonView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            String group = viewGroupMap.get(buttonView);
            // Only the organisation group refuses to be empty. If no box in it is still checked,
            // the box that was just unchecked is checked again.
            if (group_org.equals(group)) {
                List<CompoundButton> boxes = allCheckBoxMap.get(group);
                if (boxes != null) {
                    if (boxes.size() > 0) {
                        for (CompoundButton view : boxes) {
                            if (view.isChecked()) {
                                return;
                            }
                        }
                    }
                }
                // This re-enters the method with isChecked true, which also unchecks any other box
                // in the group.
                buttonView.setChecked(true);
                buttonView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }


    }

    public void refreshViewCheckedFromLast(String[] groupParam) {
        if (lastResult == null || groupParam == null) {
            return;
        }
        for (String group : groupParam) {
            String code = lastResult.get(group);
            List<CompoundButton> boxes = allCheckBoxMap.get(group);
            if (boxes != null) {
                try {
                    for (CompoundButton buttonView : boxes) {
                        String codeTemp = viewCodeMap.get(buttonView);
                        // A box is checked exactly when its code equals the stored one. With no
                        // stored code, every box in the group is unchecked, except that the
                        // organisation group re-checks its last box.
                        buttonView.setChecked(codeTemp != null && codeTemp.equals(code));
                    }
                } catch (Exception e) {
                }
            }

        }


    }

    public interface OnShowListener {
        void onShow();
    }


    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
            // The boxes are restored from the last confirmed selection before the category request
            // goes out, which discards any edits made while the panel was last open without
            // pressing OK.
            refreshViewCheckedFromLast(groups);
            requestClass();
            if (onShowListener != null) {
                onShowListener.onShow();
            }
        }
    }

    public OnShowListener getOnShowListener() {
        return onShowListener;
    }

    public void setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    OnShowListener onShowListener;

    public void setAnimationStyle(int animationStyle) {
        if (popupWindow != null) {
            popupWindow.setAnimationStyle(animationStyle);
        }
    }

    public void update() {
        if (popupWindow != null) {
            popupWindow.update();
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface OnSearchListener {
        void onSearch(Map<String, String> result);
    }

}
