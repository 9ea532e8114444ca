/*
 * Tests the beauty panels against the real menu data and the effect state TEBeautyImpl holds in
 * static members. setUp initialises TEApp, clears that state so nothing carries over between
 * tests, and attaches a landscape panel as the content view. It also installs a callback that,
 * like the preview screen, forwards reverts and updates to a TEBeautyImpl instance and records
 * each revert. The helpers open a menu or click an item, then drain the main looper so posted view
 * work has run. Assertions read the panel's views and TEBeautyImpl.getCurrentMaps().
 */
package com.tencent.magic.demo.beauty.view.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.magic.demo.R;
import com.tencent.magic.demo.TEApp;
import com.tencent.magic.demo.TEBeautyImpl;
import com.tencent.magic.demo.beauty.TEBeautyMenuResourceMap;
import com.tencent.magic.demo.beauty.model.TEMenuItem;
import com.tencent.magic.demo.module.XmagicUIProperty;
import com.tencent.xmagic.XmagicApi;
import com.tencent.xmagic.XmagicProperty;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The landscape beauty panel as the magic preview screen drives it: it opens a menu through TEBeautyMenuResourceMap
 * and hands the panel's effects to TEBeautyImpl.
 */
@RunWith(RobolectricTestRunner.class)
public class TEBeautyPanelTest {
    private Activity activity;
    private TEBeautyPanel panel;
    private final TEBeautyImpl teBeauty = new TEBeautyImpl();
    /**
     * One entry per onRevertTE call, in call order.
     */
    private final List<List<XmagicProperty<?>>> reverted = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TEApp.init(activity);
        // getCurrentMaps and the last beauty are static, so values set by an earlier test would
        // remain without this.
        TEBeautyImpl.getCurrentMaps().clear();
        TEBeautyImpl.setLastBeauty(null);
        panel = new TEBeautyPanel(activity);
        // Attaching the panel lets it lay out, which RecyclerView binding and the seek bar width
        // used by drag depend on.
        activity.setContentView(panel);
        // What the preview screen does with the panel's events.
        panel.setTeBeautyPanelClickListener(new TEBeautyPanelCallback() {
            @Override
            public void onRevertTE(List<XmagicProperty<?>> property) {
                reverted.add(property);
                teBeauty.updateProperties(property, null);
            }

            @Override
            public void onComparedBtnPress(boolean isPress) {
            }

            @Override
            public void onUpdateEffect(XmagicProperty<?> updateProperty) {
                teBeauty.updateProperty(updateProperty, null);
            }

            @Override
            public void onClickCustomSeg(XmagicUIProperty<?> uiData) {
            }

            @Override
            public void onClickCustomSegPre(XmagicUIProperty<?> uiData) {
            }
        });
    }

    private void open(int menuId) {
        panel.showView(TEBeautyMenuResourceMap.getTeResource(menuId));
        // showView can post its work, so idling is needed before tabs and items exist.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView items() {
        return panel.findViewById(R.id.te_panel_view_recycle_view);
    }

    private TextView label(int position) {
        // findViewHolderForAdapterPosition returns null for a position not bound yet. Only call
        // this for positions on screen after open, or after clickItem has scrolled to them.
        return items().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.te_panel_view_item_layout_name);
    }

    private void clickItem(int position) {
        RecyclerView list = items();
        // The scroll is followed by an idle so the holder at that position is bound before it is
        // looked up and clicked.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithTabsAndItemsOfTheBeautyMenu() {
        open(TEMenuItem.BASIC_BEAUTY);

        RadioGroup tabs = panel.findViewById(R.id.te_panel_expand_view_radio_group);
        // The basic menu has three tabs with the first checked, and its list has nine items.
        assertEquals(3, tabs.getChildCount());
        assertEquals("Basic", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        assertEquals("Image", ((RadioButton) tabs.getChildAt(2)).getText().toString());
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
        assertEquals(9, items().getAdapter().getItemCount());
        assertEquals("Smooth", label(1).getText().toString());
        // The default item (smoothing) is selected, its strength on the bar.
        IndicatorSeekBar seekBar = panel.findViewById(R.id.te_panel_expand_view_seekBar);
        // 30 is the smoothing strength the menu starts with.
        assertEquals(30, seekBar.getProgress());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ll_progress_container).getVisibility());
    }

    @Test
    public void portraitPanelOpensWithTheSameMenu() {
        TEBeautyPortraitPanel portrait = new TEBeautyPortraitPanel(activity);
        activity.setContentView(portrait);
        portrait.showView(TEBeautyMenuResourceMap.getTeResource(TEMenuItem.LUT));
        shadowOf(Looper.getMainLooper()).idle();

        // One tab only: the tab row is hidden and the filters are listed.
        assertEquals(View.GONE, portrait.findViewById(R.id.te_panel_expand_view_content).getVisibility());
        assertEquals(4, ((RecyclerView) portrait.findViewById(R.id.te_panel_view_recycle_view)).getAdapter().getItemCount());
        assertTrue(portrait.findViewById(R.id.tv_meiyan_lvjing).isSelected());
    }

    @Test
    public void choosingAnItemAndMovingItsStrengthUpdatesTheEffect() {
        open(TEMenuItem.BASIC_BEAUTY);
        // Whitening is stored under "beauty.lutFoundationAlpha" and starts at display value 40.
        clickItem(2); // whiten

        XmagicProperty<?> whiten = TEBeautyImpl.getCurrentMaps().get("beauty.lutFoundationAlpha");
        assertEquals(40, ((XmagicProperty.XmagicPropertyValues) whiten.effValue).getCurrentDisplayValue());

        IndicatorSeekBar seekBar = panel.findViewById(R.id.te_panel_expand_view_seekBar);
        // Dragging to the bar's last pixel gives progress 100. The stored value and the text
        // beside the bar follow it.
        drag(seekBar, seekBar.getWidth() - 1);

        assertEquals(100, seekBar.getProgress());
        assertEquals(100, ((XmagicProperty.XmagicPropertyValues) TEBeautyImpl.getCurrentMaps()
                .get("beauty.lutFoundationAlpha").effValue).getCurrentDisplayValue());
        assertEquals("100", ((TextView) panel.findViewById(R.id.te_panel_expand_view_seekBar_txt)).getText().toString());
    }

    @Test
    public void theNoneItemSwitchesTheUsedEffectsOff() {
        open(TEMenuItem.BASIC_BEAUTY);
        // Item 0 is the none entry: one revert arrives, and TEBeautyImpl's last beauty becomes
        // ID_NONE.
        clickItem(0);

        // The smoothing in use goes out at 0; the panel's own item keeps its strength.
        assertEquals(1, reverted.size());
        XmagicProperty<?> smooth = reverted.get(0).get(0);
        assertEquals("smooth.smooth", smooth.effKey);
        assertEquals(0, ((XmagicProperty.XmagicPropertyValues) smooth.effValue).getCurrentDisplayValue());
        assertEquals(0, ((XmagicProperty.XmagicPropertyValues) TEBeautyImpl.getCurrentMaps().get("smooth.smooth").effValue)
                .getCurrentDisplayValue());
        assertEquals("ID_NONE", TEBeautyImpl.getLastBeauty().id);
    }

    @Test
    public void virtualBackgroundShowsTheSegmentationInUse() {
        open(TEMenuItem.LUT);
        // A segmentation effect is put into use before the virtual background tab opens, so the
        // tab must mark it as chosen.
        XmagicProperty<?> blur = new XmagicProperty<>(XmagicProperty.Category.SEGMENTATION, "video_segmentation_blur_75", null, null, null);
        teBeauty.updateProperty(blur, null);

        ((TextView) panel.findViewById(R.id.tv_meiyan_vritualbg)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, items().getAdapter().getItemCount());
        // The blur item (position 2) is the one shown as chosen, not the default "none".
        int checked = activity.getResources().getColor(R.color.te_beauty_color_main_color);
        assertEquals(checked, label(2).getCurrentTextColor());
        assertNotEquals(checked, label(0).getCurrentTextColor());
        assertTrue(panel.findViewById(R.id.tv_meiyan_vritualbg).isSelected());
    }

    @Test
    public void licenceIsRefusedAndNoEngineRuns() {
        int[] code = {0};
        // The refused licence reports a nonzero error code through the callback.
        TEBeautyImpl.checkAuth((errorCode, msg) -> code[0] = errorCode, true);
        assertNotEquals(0, code[0]);

        boolean[] answered = {false};
        XmagicApi[] api = {null};
        // The init callback has run by the time init returns, and it gets null for the api.
        teBeauty.init(xmagicApi -> {
            answered[0] = true;
            api[0] = xmagicApi;
        });
        assertTrue(answered[0]);
        assertNull(api[0]);
        // Frames pass through unchanged while beauty is switched on.
        teBeauty.setIsOpenMagic(true);
        // With no engine, process returns its first argument unchanged.
        assertEquals(7, teBeauty.process(7, 640, 480));
    }

    /**
     * Sends down at x 1, then move and up at x, all at mid height and 10 ms apart, then idles so
     * the bar's listeners have run.
     */
    private void drag(View view, float x) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
