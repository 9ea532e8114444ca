/*
 * Drives StartActivity through Robolectric from the first launch to the screen that follows it.
 * The flow runs through the consent dialog, the permission answer and a timed wait on the main
 * looper. It then reaches GuidePageActivity, AddActivity or MainActivity, depending on the stored
 * preferences and on AppHost/AppApi's start pages. Time passes only when a test idles the main
 * looper, so every delayed step is advanced explicitly with idleFor. Tests that skip the dialog or
 * the guide seed the consent value and guideflag before building the activity, because setup()
 * runs the whole launch at once. The next screen is then built from the intent StartActivity sent,
 * to check what it shows and where it goes.
 */
package com.zalderel.bhtapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.zalderel.bhtapp.MainActivity;
import com.zalderel.bhtapp.MainApplication;
import com.zalderel.bhtapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stubs.server.AppApi;
import stubs.start.app.AppHost;

/** The launch: consent, permissions, the guide request, then the guide, the ad or the main page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        // Every test starts with two guide images and one start image in AppApi's page table. A
        // test that needs no start page replaces the "start" list after this runs.
        AppApi.PAGES.put("guide", new java.util.concurrent.CopyOnWriteArrayList<>(List.of("guide1.png", "guide2.png")));
        AppApi.PAGES.put("start", new java.util.concurrent.CopyOnWriteArrayList<>(List.of("start1.png")));
    }

    /**
     * Shared first-launch path: agree on the consent dialog, grant the requested permissions, then
     * let two seconds of main-looper time pass so the hand-off to the next screen has run before
     * the caller reads it.
     */
    private StartActivity agreeAndAllow() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Right after setup() the latest dialog is the consent dialog, and agreeing comes before
        // the permission answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        AppHost.answerPermissions(activity, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void disagreeingClosesAndAsksAgainNextTime() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Disagreeing finishes the activity and dismisses the dialog. The consent value stays at
        // its default "0", which is why the dialog is shown again on the next launch.
        consent.findViewById(R.id.btn_disagree).performClick();
        assertTrue(controller.get().isFinishing());
        assertFalse(consent.isShowing());
        assertEquals("0", controller.get().getSharedPreferences("xiaomi", Context.MODE_PRIVATE).getString("xiaomi", "0"));
    }

    @Test
    public void firstStartGoesFromConsentToTheGuidePages() {
        // With nothing stored, agreeing and allowing leads to the guide, and the consent value is
        // then saved as "1".
        StartActivity activity = agreeAndAllow();
        Intent next = AppHost.nextStarted(activity);
        assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("1", activity.getSharedPreferences("xiaomi", Context.MODE_PRIVATE).getString("xiaomi", ""));

        // The guide is built from the exact intent StartActivity sent, so whatever extras it
        // carries reach the guide.
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, next).setup().get();
        androidx.viewpager.widget.ViewPager pager = guide.findViewById(R.id.guide_ViewPager);
        // Two pages, one for each entry in the "guide" list set in setUp.
        assertEquals(2, pager.getAdapter().getCount());
        // The enter control is clicked on the last page (index 1 of 2). Entering opens
        // MainActivity and stores guideflag "1", which lets later launches skip the guide.
        pager.setCurrentItem(1);
        guide.findViewById(R.id.tv_enter).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", guide.getSharedPreferences("util", Context.MODE_PRIVATE).getString("guideflag", "0"));
    }

    @Test
    public void laterStartsShowTheAdThenTheMainPage() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so both values are stored before setup() runs the launch.
        context.getSharedPreferences("xiaomi", Context.MODE_PRIVATE).edit().putString("xiaomi", "1").commit();
        context.getSharedPreferences("util", Context.MODE_PRIVATE).edit().putString("guideflag", "1").commit();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With consent already stored, no consent dialog is shown at all.
        assertEquals(null, ShadowDialog.getLatestDialog());
        AppHost.answerPermissions(activity, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = AppHost.nextStarted(activity);
        assertEquals(AddActivity.class.getName(), next.getComponent().getClassName());
        // The ad screen receives the full URL of the single start image from setUp.
        assertTrue(next.getStringExtra("add").endsWith("/images/start1.png"));

        AddActivity ad = Robolectric.buildActivity(AddActivity.class, next).setup().get();
        assertNull(ad.getSupportActionBar()); // full screen
        // The ad screen opens MainActivity and finishes on its own once enough looper time has
        // passed; five seconds is enough here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void backOnTheAdLeavesAndTheMainPageDoesNotOpenLater() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        context.getSharedPreferences("xiaomi", Context.MODE_PRIVATE).edit().putString("xiaomi", "1").commit();
        context.getSharedPreferences("util", Context.MODE_PRIVATE).edit().putString("guideflag", "1").commit();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        AppHost.answerPermissions(activity, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ActivityController<AddActivity> ad = Robolectric.buildActivity(AddActivity.class, AppHost.nextStarted(activity)).setup();
        // Backing out and destroying the ad before its wait runs out must drop the pending jump:
        // five more seconds pass and no next screen is reported.
        ad.get().onBackPressed();
        ad.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(AppHost.nextScreen(ad.get()));
    }

    @Test
    public void withoutStartPagesTheMainPageOpens() {
        // An empty start list means there is no ad to show. Since guideflag "1" skips the guide
        // and agreeAndAllow supplies consent, the launch goes straight to MainActivity.
        AppApi.PAGES.put("start", new java.util.concurrent.CopyOnWriteArrayList<>());
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        context.getSharedPreferences("util", Context.MODE_PRIVATE).edit().putString("guideflag", "1").commit();
        StartActivity activity = agreeAndAllow();
        assertEquals(MainActivity.class.getName(),
                AppHost.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void refusedPermissionsKeepTheSplash() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        // With permissions refused, nothing is started even after three seconds and the splash
        // stays open.
        AppHost.answerPermissions(activity, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, AppHost.nextScreen(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void consentLinksOpenThePolicyAndTheServiceTerms() {
        Robolectric.buildActivity(StartActivity.class).setup();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_policy);
        Spanned spanned = (Spanned) text.getText();
        // The policy text carries exactly two clickable spans. Sorting them by start offset makes
        // links[0] the earlier one in the text, whatever order getSpans returns.
        ClickableSpan[] links = spanned.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        java.util.Arrays.sort(links, java.util.Comparator.comparingInt(spanned::getSpanStart));
        // The two links are checked on the application's shadow, which is where their started
        // activities are recorded.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        links[0].onClick(text);
        assertEquals(PolicyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        links[1].onClick(text);
        assertEquals(ServiceItemActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // PolicyActivity is built on its own; it loads the bundled policy page into its WebView,
        // and its title icon finishes it.
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertEquals("file:///android_asset/policy.html",
                shadowOf((android.webkit.WebView) policy.findViewById(R.id.wv_service)).getLastLoadedUrl());
        assertNull(policy.getSupportActionBar()); // its layout has the title bar
        policy.findViewById(R.id.iv_title).performClick();
        assertTrue(policy.isFinishing());
    }
}
