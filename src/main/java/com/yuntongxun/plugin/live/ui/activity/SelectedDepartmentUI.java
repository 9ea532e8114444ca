/*
 * Shows the departments passed in under "already_select_department" and lets the user swipe a row
 * to reveal a delete option that removes it. The remaining list is returned under the same key
 * when the OK menu item is pressed. The list read from the intent is shared with
 * DepartmentAdapter, which is wrapped by a header adapter, so removals are drawn by notifying the
 * wrapper.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.common.menu.ActionMenuItem;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.RecyclerTouchListener;
import com.yuntongxun.plugin.live.model.LimitItemBase;
import com.yuntongxun.plugin.live.ui.adapter.DepartmentAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveHeadAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectedDepartmentUI extends RongXinCompatActivity {

    protected LiveHeadAdapter mAdapter;

    private List<LimitItemBase> dataList;

    private RecyclerView mRecyclerView;

    private RecyclerTouchListener touchListener;

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_affiliation_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.rlytx_watch_white_list_summary);
        setActionMenuItem(0, getString(R.string.app_ok), item -> {
            Intent intent = new Intent();
            // The result is a fresh copy of dataList taken when OK is pressed, so it reflects any
            // deletions made so far.
            intent.putExtra("already_select_department", new ArrayList(dataList));
            setResult(RESULT_OK, intent);
            finish();
            return false;
        }, ActionMenuItem.ActionType.BUTTON);
        // Read after the menu is set up; the menu lambda reads dataList only when clicked.
        dataList = getIntent().getParcelableArrayListExtra("already_select_department");
        mRecyclerView = (RecyclerView) findViewById(R.id.affiliationRV);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(RLYuntxUtils.getDivider(this));
        DepartmentAdapter departmentAdapter = new DepartmentAdapter(this, dataList);
        mAdapter = new LiveHeadAdapter(this, departmentAdapter);
        mRecyclerView.setAdapter(mAdapter);
        setUpTouchListener();
    }

    private void setUpTouchListener() {
        touchListener =
                new RecyclerTouchListener(this, mRecyclerView);
        touchListener
                .setClickable(new RecyclerTouchListener.OnRowClickListener() {
                    // Row clicks and independent view clicks are both ignored.
                    @Override
                    public void onRowClicked(int position) {
                    }

                    @Override
                    public void onIndependentViewClicked(int independentViewID, int position) {
                    }
                })
                .setIgnoredViewTypes(100000)
                .setSwipeOptionViews(R.id.delete_task)
                .setSwipeable(R.id.rlytx_content, R.id.rlytx_delete_ll, (viewID, position) -> {
                    // Only the delete option removes a row. The position counts header rows, which
                    // are subtracted before indexing dataList.
                    if (viewID == R.id.delete_task) {
                        dataList.remove(position - mAdapter.getHeadersCount());
                        mAdapter.notifyDataSetChanged();
                    }
                });
        mRecyclerView.addOnItemTouchListener(touchListener);
    }
}
