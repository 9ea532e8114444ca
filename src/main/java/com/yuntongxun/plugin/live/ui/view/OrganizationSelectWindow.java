/*
 * Shows a full-width popup holding a multi-select list of organization items, a select-all toggle
 * and an optional second-org toggle, and reports choices through OnCheckListener. The constructor
 * builds every view and wires the clicks, then syncs the select-all icon. Callers attach the
 * listener and call showAtLocation afterwards. Each item click or adapter change re-runs
 * calcItemSelectAll, so the select-all icon tracks whether every item is checked. Dismissing the
 * popup passes the adapter's checked items to onChecked before onDismissListener fires.
 */
package com.yuntongxun.plugin.live.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.common.utils.DeviceUtils;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.OrgItem;
import com.yuntongxun.plugin.live.ui.adapter.OrganizationSelectAdapter;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class OrganizationSelectWindow {

    private final LinearLayoutManager linearLayoutManager;
    private final OrganizationSelectAdapter adapter;
    /**
     * Same list instance the caller passed in. changeState hands it back as the full selection,
     * and calcItemSelectAll compares its size with the checked count.
     */
    private final List<OrgItem> arrayList;
    private final List<OrgItem> selectedList;
    private final boolean showSecondOrgCheck;
    /**
     * 260dp converted to pixels. It is used as the list height once there are more than five
     * items.
     */
    private final float maxHeight;
    Context context;
    PopupWindow popupWindow;
    RecyclerView recyclerView;
    OnCheckListener onCheckListener;
    OnShowListener onShowListener;
    private int deviceWidth;
    /**
     * Second-org toggle state. The row click flips it, and it is seeded from checkedSecondOrg only
     * when showSecondOrg is true.
     */
    private AtomicBoolean isCheckedSecond = new AtomicBoolean(false);
    private final LinearLayout llSecondCheck;
    private final ImageView ivCheckSecondOrg;
    /**
     * Select-all state. The select-all row click sets it, and calcItemSelectAll overwrites it
     * whenever the checked items change.
     */
    private AtomicBoolean isChecked = new AtomicBoolean(false);
    private final LinearLayout llCheck;
    private final ImageView ivCheck;


    /**
     * Builds the whole popup eagerly, so a listener can only be attached after construction. The
     * final calcItemSelectAll has to come after both ivCheck and the adapter exist.
     */
    public OrganizationSelectWindow(Context mCtx, List<OrgItem> orgItems, List<OrgItem> selectedOrgs,
                                    int showStyle,
                                    boolean hideSelectAll,
                                    boolean showSecondOrg, boolean checkedSecondOrg) {
        this.context = mCtx;
        this.arrayList = orgItems;
        this.selectedList = selectedOrgs;
        this.showSecondOrgCheck = showSecondOrg;

        // size
        maxHeight = DeviceUtils.dipToPx(mCtx, 260);
        deviceWidth = DeviceUtils.getDeviceWidth(mCtx);

        // container
        View container = LayoutInflater.from(mCtx).inflate(R.layout.organization_select_window, null);

        // second org check
        llSecondCheck = container.findViewById(R.id.ll_show_second_org);
        ivCheckSecondOrg = container.findViewById(R.id.iv_check_second_org);
        llSecondCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckedSecond.set(!isCheckedSecond.get());
                ivCheckSecondOrg.setSelected(isCheckedSecond.get());
                changeSecondOrgState();
            }
        });
        // Default visibility for the second-org row; the showStyle checks below may change it.
        llSecondCheck.setVisibility(showSecondOrg ? View.VISIBLE : View.GONE);
        if (showSecondOrg) {
            isCheckedSecond.set(checkedSecondOrg);
            ivCheckSecondOrg.setSelected(isCheckedSecond.get());
            // onCheckListener cannot be set before the constructor returns, so here only the icon
            // takes the initial value and no callback is sent.
            changeSecondOrgState();
        }

        // select all check
        llCheck = container.findViewById(R.id.ll_select_all);
        ivCheck = container.findViewById(R.id.iv_check);
        llCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChecked.set(!isChecked.get());
                ivCheck.setSelected(isChecked.get());
                changeState();
            }
        });

        // Style 2 always hides the second-org row and shows select-all only when hideSelectAll is
        // true. For example, hideSelectAll=false gives a list with neither row.
        if (showStyle == 2) {
            llSecondCheck.setVisibility(View.GONE);
            llCheck.setVisibility(hideSelectAll ? View.VISIBLE : View.GONE);
        }

        // Style 3 shows the second-org row exactly when hideSelectAll is false, whatever
        // showSecondOrg was. If showSecondOrg was false, the toggle starts unchecked because
        // isCheckedSecond was never seeded.
        if (showStyle == 3) {
            llSecondCheck.setVisibility(!hideSelectAll ? View.VISIBLE : View.GONE);
        }

        // popup window
        popupWindow = new PopupWindow(container, deviceWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 消失把数据传递出去
                setSelectedData();

                if (onCheckListener != null) {
                    onCheckListener.onDismissListener();
                }
            }
        });

        // recycler view
        recyclerView = container.findViewById(R.id.re_list);

        // Only lists longer than five items get a fixed size: device width minus 20dp, and 260dp
        // tall. Six or more rows therefore scroll inside a 260dp box, while five or fewer keep the
        // layout file's size.
        if (orgItems != null && orgItems.size() > 5) {
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            params.width = deviceWidth - ((int) DeviceUtils.dipToPx(mCtx, 20));
            params.height = (int) maxHeight;
            recyclerView.setLayoutParams(params);
        }

        linearLayoutManager = new LinearLayoutManager(mCtx, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new OrganizationSelectAdapter(mCtx, R.layout.organization_select_item,
                orgItems, selectedOrgs);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                adapter.setCheckPosition(position); // 多选
                // Recomputed after every toggle. The select-all icon turns on when the last
                // unchecked item gets checked and turns off as soon as any item is unchecked.
                calcItemSelectAll();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Changes reported by the adapter itself, not only clicks, also resync the select-all
        // icon.
        adapter.setNotifyChangeListener(new OrganizationSelectAdapter.NotifyItemChange() {
            @Override
            public void notifyData() {
                calcItemSelectAll();
            }
        });

        // Syncs the select-all icon with whatever the adapter reports as checked before anything
        // is clicked.
        calcItemSelectAll();
    }

    /**
     * Select-all counts as on only when both lists exist and have equal sizes. For example, 5
     * items with 5 checked gives true, and 4 checked gives false. Only sizes are compared, so an
     * empty item list with an empty checked list also yields true.
     */
    private void calcItemSelectAll() {
        if (arrayList != null) {
            List<OrgItem> checkedData = adapter.getCheckedData();
            if (checkedData != null) {
                if (arrayList.size() == checkedData.size()) {
                    isChecked.set(true);
                } else {
                    isChecked.set(false);
                }
            } else {
                isChecked.set(false);
            }
        } else {
            isChecked.set(false);
        }
        ivCheck.setSelected(isChecked.get());
    }

    /**
     * Pushes the current second-org flag to the listener. It does nothing until setOnCheckListener
     * has been called.
     */
    private void changeSecondOrgState() {
        if (onCheckListener != null) {
            onCheckListener.onCheckedSecondOrg(isCheckedSecond.get());
        }
    }

    /**
     * Reads the checked items from the adapter at dismissal time and passes them to onChecked.
     */
    private void setSelectedData() {
        if (adapter != null) {
            List<OrgItem> checkedData = adapter.getCheckedData();
            // 选中传递
            if (onCheckListener != null) {
                onCheckListener.onChecked(checkedData);
            }
        }
    }

    /**
     * Applies the toggle to every row via setCheckAll, then reports either the whole original item
     * list or null rather than an empty list. The dismiss handler later reports the adapter's own
     * checked list again.
     */
    private void changeState() {
        adapter.setCheckAll(isChecked.get());
        if (isChecked.get()) {
            if (onCheckListener != null) {
                onCheckListener.onChecked(arrayList);
            }
        } else {
            if (onCheckListener != null) {
                onCheckListener.onChecked(null);
            }
        }
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
            if (onShowListener != null) {
                onShowListener.onShow();
            }
        }
    }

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

    /**
     * onChecked may receive null when select-all is cleared. onDismissListener follows the
     * onChecked call made on dismissal.
     */
    public interface OnCheckListener {
        void onChecked(List<OrgItem> s);

        void onCheckedSecondOrg(boolean isCheckedSecond);

        void onDismissListener();
    }

    public interface OnShowListener {
        void onShow();
    }
}
