/*
 * Builds a RongXinCompatActivity subclass under Robolectric and checks the frame it puts around a
 * screen's content. MembersScreen supplies its content as a RecyclerView through
 * getContentLayoutView, sets a title and one menu action in onCreate, and fills the list from a
 * CommonAdapter of three names. The tests read the toolbar title and the content frame, lay the
 * list out at 480 by 800, click a row and the menu action, and press the toolbar's back view.
 */
package com.yuntongxun.plugin.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.live.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A plugin screen as the live and conference screens build it: toolbar frame, a menu action, and a list of rows. */
@RunWith(RobolectricTestRunner.class)
public class RongXinCompatActivityTest {

    /** A list screen: its content is a RecyclerView filled by a CommonAdapter. */
    public static class MembersScreen extends RongXinCompatActivity {
        /**
         * Gets the name of each clicked row, in click order.
         */
        final List<String> clicked = new ArrayList<>();
        int menuClicks;
        RecyclerView list;

        @Override
        public int getLayoutId() {
            // No layout resource is given; the content comes from getContentLayoutView instead.
            return 0;
        }

        @Override
        public View getContentLayoutView() {
            // The list is kept in a field because onCreate attaches the adapter to it right after
            // super.onCreate, and the test lays it out through it; super.onCreate must therefore
            // have called this method already.
            list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            return list;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setActionBarTitle("Members");
            // Id 1 with the title the toolbar later shows as text; the handler only counts taps.
            setActionMenuItem(1, "Invite", item -> {
                menuClicks++;
                return true;
            });
            CommonAdapter<String> adapter = new CommonAdapter<String>(this, android.R.layout.simple_list_item_1,
                    new ArrayList<>(Arrays.asList("alice", "bob", "carol"))) {
                @Override
                protected void convert(ViewHolder holder, String name, int position) {
                    holder.setText(android.R.id.text1, name);
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The clicked position indexes getDatas directly, so row 2 maps to carol.
                    clicked.add(adapter.getDatas().get(position));
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            list.setAdapter(adapter);
        }
    }

    @Test
    public void screenShowsToolbarAndRows() {
        MembersScreen screen = Robolectric.buildActivity(MembersScreen.class).setup().get();
        // Runs anything setup left posted on the main looper before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = screen.findViewById(R.id.ytx_toolbar_title);
        assertEquals("Members", title.getText().toString());
        assertEquals("Members", screen.getActionBarTitle().toString());
        assertEquals(View.VISIBLE, screen.getToolBar().getVisibility());
        assertTrue(screen.findViewById(R.id.ytx_content_fl) != null);

        RecyclerView list = screen.list;
        // The list is measured and laid out at 480 by 800, which creates its three rows as
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getChildCount());
        // The second child is bob, so child order follows the data order.
        assertEquals("bob", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());

        // The third row's click reaches the adapter's item listener, which records carol.
        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList("carol"), screen.clicked);

        // the toolbar shows the item: a tap on it runs it
        ArrayList<View> invite = new ArrayList<>();
        // Finds the action among the toolbar's descendants by its visible text; the first match is
        // tapped.
        screen.getToolBar().findViewsWithText(invite, "Invite", View.FIND_VIEWS_WITH_TEXT);
        invite.get(0).performClick();
        assertEquals(1, screen.menuClicks);
    }

    @Test
    public void backButtonClosesScreen() {
        MembersScreen screen = Robolectric.buildActivity(MembersScreen.class).setup().get();
        // Tapping the toolbar's back view finishes the screen, and isFinishing reports that right
        // away.
        screen.findViewById(R.id.ytx_toolbar_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
