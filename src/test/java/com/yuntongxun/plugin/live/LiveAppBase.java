package com.yuntongxun.plugin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.yuntongxun.ecsdk.core.ECSDKController;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.preference.CCPPreference;
import com.yuntongxun.plugin.live.preference.Preference;
import com.zalderel.bhtapp.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import stubs.cloud.EcCloud;
import stubs.server.LiveApi;
import stubs.start.app.PageBridge;

/**
 * The app as the live part's tests start it: a new process start against a fresh local server and cloud, with the
 * SDK's service bound, the main page open and the page's loginFinish done; the users are phones of the server.
 */
abstract class LiveAppBase {

    static final String PHONE = "13800000001";
    static final String ANCHOR = "13900000002";
    static final String VIEWER = "13700000003";

    Application app;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    PageBridge page;

    @Before
    public void startApp() throws Exception {
        LiveApi.reset();
        EcCloud.get().reset();
        // the engine, the SDK session, the live and the meeting service live as long as the process
        ECSDKController.getInstance().shutdown();
        clearStatic(RLLive.class, "sEngine");
        clearStatic(SDKCoreHelper.class, "sInstance");
        clearStatic(LiveService.class, "mInstance");
        Field meetings = ConferenceService.class.getDeclaredField("instance");
        meetings.setAccessible(true);
        Constructor<ConferenceService> fresh = ConferenceService.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        meetings.set(null, fresh.newInstance());
        LiveService.getInstance().setPlayPageState(LiveService.PLAY_PAGE_DESTROY_STATE);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        page = new PageBridge(activity);
        page.exec("loginFinish", "[1]");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopApp() {
        controller.pause().stop().destroy();
        // what the cloud still had under way lands before the SDK shuts down
        EcCloud.get().awaitDelivered();
        ECSDKController.getInstance().shutdown();
        shadowOf(Looper.getMainLooper()).idle(); // the service it unbound is destroyed
    }

    /** The views that the screen's title bar shows with this text (its menu items as the user sees them). */
    static ArrayList<View> titleBar(Activity screen, String text) {
        ArrayList<View> shown = new ArrayList<>();
        screen.findViewById(R.id.ytx_toolbar).findViewsWithText(shown, text, View.FIND_VIEWS_WITH_TEXT);
        return shown;
    }

    /** The user taps the item that the screen's title bar shows with this text. */
    static void tapTitleBar(Activity screen, String text) {
        ArrayList<View> shown = titleBar(screen, text);
        assertEquals(text, 1, shown.size());
        assertTrue(text, shown.get(0).isEnabled());
        shown.get(0).performClick();
    }

    /** The launcher's screen of that kind (a fragment at any depth). */
    static <T extends Fragment> T find(FragmentManager fragments, Class<T> screen) {
        for (Fragment fragment : fragments.getFragments()) {
            if (screen.isInstance(fragment) && fragment.getView() != null) {
                return screen.cast(fragment);
            }
            T inner = find(fragment.getChildFragmentManager(), screen);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The view the user sees with this word on it: its text, or an empty field's hint. */
    static TextView showing(View view, String word) {
        if (view instanceof TextView && view.isShown() && (word.contentEquals(((TextView) view).getText())
                || ((TextView) view).length() == 0 && word.equals(String.valueOf(((TextView) view).getHint())))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = showing(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The position of the form's row with that key (or, for a key ending in "_", the first key it begins), or -1. */
    static int formIndex(CCPPreference form, String key) {
        ListView list = form.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            String k = item instanceof Preference ? ((Preference) item).getKey() : null;
            if (k != null && (k.equals(key) || key.endsWith("_") && k.startsWith(key))) {
                return i;
            }
        }
        return -1;
    }

    /** The form's row with that key as its list makes it. */
    static View formRow(CCPPreference form, String key) {
        int i = formIndex(form, key);
        assertTrue("no row " + key, i >= 0);
        return form.getListView().getAdapter().getView(i, null, form.getListView());
    }

    /** The user taps the form's row with that key. */
    static void tapRow(CCPPreference form, String key) {
        View row = formRow(form, key);
        int i = formIndex(form, key);
        form.getListView().performItemClick(row, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen started for a result has closed: Android hands its result to the screen that started it. */
    static void returnResult(Activity caller, Intent started, Activity closed) {
        assertTrue(closed.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The date wheels in the view. */
    static DatePicker dateWheels(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = dateWheels(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The clock beside the date wheels. */
    static TimePicker clockWheels(View view) {
        DatePicker date = dateWheels(view);
        ViewGroup wheels = (ViewGroup) date.getParent();
        return (TimePicker) wheels.getChildAt(wheels.indexOfChild(date) + 1);
    }

    /** The user turns the date and clock wheels to that day and time (a turn lands in its picker's setters). */
    static void turnWheels(View view, Calendar when) {
        dateWheels(view).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        clockWheels(view).setHour(when.get(Calendar.HOUR_OF_DAY));
        clockWheels(view).setMinute(when.get(Calendar.MINUTE));
    }

    /** The clock's hour wheel. */
    static NumberPicker hourWheel(View view) {
        return clockWheels(view).findViewById(Resources.getSystem().getIdentifier("hour", "id", "android"));
    }

    /** The user taps the wheel's upper number, a down and up on it, and the screen draws the frames of its turn. */
    static void tapUpperNumber(NumberPicker wheel) {
        long now = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 6f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        View screen = wheel.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    /**
     * The time picker opened in the container shows whole: its panel (the container's last view), its date and its
     * clock lie on the screen within the container, below the view above it (the form's title bar, or null), and the
     * panel is opaque.
     */
    static void pickerShowsWhole(ViewGroup container, View above) {
        shadowOf(Looper.getMainLooper()).idle();
        View panel = container.getChildAt(container.getChildCount() - 1);
        DisplayMetrics screen = container.getResources().getDisplayMetrics();
        Rect room = onScreen(container);
        assertTrue(room.intersect(0, above == null ? 0 : onScreen(above).bottom, screen.widthPixels, screen.heightPixels));
        for (View part : new View[]{panel, dateWheels(panel), clockWheels(panel)}) {
            assertTrue(room.toShortString() + " holds " + onScreen(part).toShortString(), room.contains(onScreen(part)));
        }
        assertTrue(panel.getBackground() != null && panel.getBackground().getOpacity() == PixelFormat.OPAQUE);
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    static void clearStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
