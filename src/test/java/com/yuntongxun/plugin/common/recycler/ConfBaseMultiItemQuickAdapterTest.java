/*
 * Exercises ConfBaseMultiItemQuickAdapter with a two-level list: Group items are expandable
 * entries of type 0 holding Member items of type 1. MembersAdapter maps each type to a platform
 * list layout and binds the name. The test expands and collapses the first group in the flat data
 * list. It then binds the adapter, with a header view, to a RecyclerView laid out at 480 by 800,
 * and checks that a child-view click reports the data position.
 */
package com.yuntongxun.plugin.common.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.recycler.entity.AbstractExpandableItem;
import com.yuntongxun.plugin.common.recycler.entity.MultiItemEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The conference member lists: groups open and close in place, and clicks on a row's child view
 * report the item's position in the data, below a header.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfBaseMultiItemQuickAdapterTest {

    /**
     * Holds its members as sub items; expand inserts them into the adapter's flat data right after
     * the group, and collapse removes them again.
     */
    static class Group extends AbstractExpandableItem<Member> implements MultiItemEntity {
        final String name;

        Group(String name) {
            this.name = name;
        }

        @Override
        public int getItemType() {
            // Type 0 picks the simple_list_item_1 layout that MembersAdapter registers for groups.
            return 0;
        }

        @Override
        public int getLevel() {
            return 0;
        }
    }

    static class Member implements MultiItemEntity {
        final String name;

        Member(String name) {
            this.name = name;
        }

        @Override
        public int getItemType() {
            // Type 1 picks the two-line simple_list_item_2 layout registered for members; only
            // text1 is filled.
            return 1;
        }
    }

    static class MembersAdapter extends ConfBaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        MembersAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(0, android.R.layout.simple_list_item_1);
            addItemType(1, android.R.layout.simple_list_item_2);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            if (item instanceof Group) {
                helper.setText(android.R.id.text1, ((Group) item).name);
            } else {
                // Only member rows register text1 for child clicks, so group rows never reach the
                // child-click listener.
                helper.setText(android.R.id.text1, ((Member) item).name).addOnClickListener(android.R.id.text1);
            }
        }
    }

    @Test
    public void groupsOpenAndCloseAndChildClicksReportDataPositions() {
        Group host = new Group("hosts");
        host.addSubItem(new Member("alice"));
        host.addSubItem(new Member("bob"));
        List<MultiItemEntity> data = new ArrayList<>();
        data.add(host);
        data.add(new Group("guests"));
        MembersAdapter adapter = new MembersAdapter(data);

        // Expanding position 0 inserts its two members after it, giving hosts, alice, bob, guests:
        // 2 added, size 4.
        assertEquals(2, adapter.expand(0));
        assertEquals(4, adapter.getData().size());
        // Data item 2 is bob; his parent position is 0, where the hosts group sits.
        assertSame(host, adapter.getItem(adapter.getParentPosition(adapter.getItem(2))));

        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // The header sits above the data rows, so bob, data item 2, is the list's fourth row.
        adapter.addHeaderView(new FrameLayout(RuntimeEnvironment.getApplication()));
        adapter.bindToRecyclerView(list);
        final List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemChildClickListener((a, view, position) -> clicked.add(position));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // One header plus four data rows gives five children, all fitting in the 800-pixel height.
        assertEquals(5, list.getChildCount());
        // Position 2 here is the data position: it finds bob's text view even with the header in
        // front.
        TextView bob = (TextView) adapter.getViewByPosition(2, android.R.id.text1);
        assertEquals("bob", bob.getText().toString());
        bob.performClick();
        // The listener receives 2, bob's place in the data, not 3, his row in the list counting
        // the header.
        assertEquals(List.of(2), clicked);

        // Collapsing removes the same two members, leaving the two groups with guests back at
        // index 1.
        assertEquals(2, adapter.collapse(0));
        assertEquals(2, adapter.getData().size());
        assertSame(data.get(1), adapter.getItem(1));
    }
}
