/*
 * Tests the launcher's own screens after the page's showVideoConferencing sign-in: openLauncher,
 * which runs after LiveAppBase.startApp, takes the launcher intent from the main activity and
 * builds it as a running activity. Tests act as the user does, tapping bottom-bar tabs, form rows
 * and dialog buttons, and follow each started intent into its screen with open; server state is
 * seeded and read back through LiveServer and LiveApi. Lists and counts arrive from the server
 * later, so checks poll with AppHost.waitFor, and rows and texts flatten views into text with "|"
 * after each TextView so rows can be matched by substring.
 */
package com.yuntongxun.plugin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.yuntongxun.plugin.live.preference.CCPPreference;
import com.yuntongxun.plugin.live.preference.LiveCoverPreference;
import com.yuntongxun.plugin.live.ui.LiveLauncherUI;
import com.yuntongxun.plugin.live.ui.fragment.AbsLiveListFragment;
import com.yuntongxun.plugin.live.ui.fragment.LiveClassRoomFragment;
import com.yuntongxun.plugin.live.ui.fragment.MainFragment;
import com.yuntongxun.plugin.live.ui.fragment.OwnerLiveFragment;
import com.yuntongxun.plugin.live.ui.live.StartConferenceUI;
import com.yuntongxun.plugin.live.ui.live.StartLivingUI;
import com.yuntongxun.plugin.live.ui.activity.RLLiveUI;
import com.yuntongxun.plugin.live.ui.activity.GetGiftDetailActivity;
import com.yuntongxun.plugin.live.ui.activity.GetRewardDetailActivity;
import com.yuntongxun.plugin.live.ui.activity.GroupListSelectUI;
import com.yuntongxun.plugin.live.ui.activity.IntegralTaskActivity;
import com.yuntongxun.plugin.live.ui.activity.LiveAdvanceNoticeUI;
import com.yuntongxun.plugin.live.ui.activity.WatchLimitUI;
import com.yuntongxun.plugin.live.ui.setting.SettingsAccountInfoUI;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.net.model.LimitType;
import com.yuntongxun.plugin.live.net.model.RLLiveMode;
import com.yuntongxun.plugin.conference.threeTee.view.activity.AVDConfActivity;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalderel.bhtapp.MainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import stubs.server.LiveApi;
import stubs.start.app.AppHost;

/**
 * The launcher's own jobs, reached as the user reaches them after showVideoConferencing: the home list,
 * creating a live or a conference from the create button, and the mine tab's pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class LiveLauncherJobsTest extends LiveAppBase {

    /**
     * Kept besides the activity so tests can drive the launcher's lifecycle, such as a pause and
     * resume, not only its views.
     */
    private ActivityController<LiveLauncherUI> launcherController;
    private LiveLauncherUI launcher;

    @Before
    public void openLauncher() {
        // The same sign-in as the page sends; the launcher's intent is the next screen the main
        // activity started.
        page.exec("showVideoConferencing", "[\"video\",{\"phone\":\"" + PHONE + "\",\"accessToken\":\"bht-token\"}]");
        Intent intent = AppHost.nextStarted(controller.get());
        assertEquals(LiveLauncherUI.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the launcher's fragments and views exist before
        // any test taps them.
        launcherController = Robolectric.buildActivity(LiveLauncherUI.class, intent).setup();
        launcher = launcherController.get();
    }

    /**
     * Checks the intent's target before building it, so a wrong route fails on the class name
     * rather than later inside the wrong screen.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The create button (the bottom bar's middle tab), then a type in the chooser: the create screen it opens. */
    private Intent chooseToCreate(int typeButton) {
        // Uses this test's launcher; the static form below takes any launcher, so other tests in
        // the package can create from theirs.
        return chooseToCreate(launcher, typeButton);
    }

    static Intent chooseToCreate(LiveLauncherUI launcher, int typeButton) {
        // Taps the create tab, waits for the chooser dialog fragment tagged chooseView, taps the
        // type button, and returns the create screen's intent.
        launcher.findViewById(R.id.live_ll).performClick();
        AppHost.waitFor(() -> launcher.getSupportFragmentManager().findFragmentByTag("chooseView") != null);
        // The fragment can be found before its view exists; idling runs the pending work so
        // requireView does not throw.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment chooser = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("chooseView");
        chooser.requireView().findViewById(typeButton).performClick();
        return AppHost.nextStarted(launcher);
    }

    @Test
    public void coverPhotoTakenWithTheCameraShowsOnTheCreateForm() throws Exception {
        StartLivingUI form = open(StartLivingUI.class, chooseToCreate(R.id.btn_live));
        // The cover row opens a list dialog whose first item is the camera choice.
        tapRow(form, "settings_live_cover");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拍照
        Intent camera = AppHost.nextStarted(form);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme()); // Android 7 and later refuse to hand a file Uri to another app
        assertEquals("image/jpeg", form.getContentResolver().getType(output)); // the app's file provider serves it
        // the camera app writes its picture to the file the Uri names (the app's pictures folder) and reports success
        File picture = new File(form.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        // Writes a 64 by 48 JPEG into that file, as the camera app would.
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data, as a camera returns when EXTRA_OUTPUT was given; the form must
        // then read the picture from the file it named.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap cover = ((LiveCoverPreference) form.getIPreferenceScreen().getBasePreference("settings_live_cover")).getLiveCoverBitmap();
        // A width of 64 shows the cover bitmap was read from the written picture.
        assertEquals(64, cover.getWidth());
    }

    /** Fills the form as the user does (title, first classify) and presses the footer's create button. */
    static void fillAndCreate(CCPPreference form, String title) {
        // The classify choices come from the server; each poll taps the row again until the sub
        // row settings_live_classify_1_1 is in the screen, which the next line taps. The title
        // field is then the first view with the edit id among the list's rows.
        AppHost.waitFor(() -> {
            tapRow(form, "settings_live_classify");
            return form.getIPreferenceScreen().indexOf("settings_live_classify_1_1") >= 0;
        });
        tapRow(form, "settings_live_classify_1_1");
        ((EditText) form.getListView().findViewById(R.id.edit)).setText(title);
        // The create button lies in the footer, outside the preference list.
        form.findViewById(R.id.rlytx_footer).findViewById(R.id.solid_btn).performClick();
    }

    /** The lives another user sees listed on the server (the home list). */
    private static JSONArray listed() throws Exception {
        // Signs in as VIEWER, whose password on the local server is the phone itself, and reads
        // the usertoken; getAllLiveList then returns the lives listed for that user. Tests read
        // index 0 as the live they made, the only one they create on the list.
        String token = LiveServer.post("user/auth/applogin", "mobile=" + VIEWER + "&password=" + VIEWER)
                .getJSONObject("data").getString("usertoken");
        return LiveServer.post("live/getAllLiveList", "usertoken=" + token).getJSONObject("data").getJSONArray("list");
    }

    @Test
    public void createButtonCreatesALiveAndEntersItsRoom() throws Exception {
        StartLivingUI form = open(StartLivingUI.class, chooseToCreate(R.id.btn_live));
        fillAndCreate(form, "Party lesson");
        // Creating a live that starts now enters its room; the room's channel and the server's
        // list must agree on id and title.
        Intent room = AppHost.nextStarted(form);
        assertEquals(RLLiveUI.class.getName(), room.getComponent().getClassName());
        RLChannel channel = room.getParcelableExtra("extra_channel");
        assertEquals("Party lesson", channel.getTitle());
        JSONObject live = listed().getJSONObject(0);
        assertEquals(channel.getLive_id(), live.getString("live_id"));
        assertEquals("Party lesson", live.getString("title"));
    }

    @Test
    public void createButtonCreatesAConference() throws Exception {
        StartConferenceUI form = open(StartConferenceUI.class, chooseToCreate(R.id.btn_conference));
        fillAndCreate(form, "Branch meeting");
        // a conference-mode live: the conference part's meeting screen opens on the meeting the server made
        Intent meeting = AppHost.nextStarted(form);
        // The meeting screen of the conference part is what the create form starts.
        assertEquals(AVDConfActivity.class.getName(), meeting.getComponent().getClassName());
        JSONObject live = listed().getJSONObject(0);
        assertEquals("Branch meeting", live.getString("title"));
        // live_model holds the conference mode's number as a string; a non-empty conf_id shows the
        // server made a meeting for it.
        assertEquals(String.valueOf(RLLiveMode.RX_CONFERENCE.getValue()), live.getString("live_model"));
        assertFalse(live.getString("conf_id").isEmpty());
    }

    @Test
    public void createFormSchedulesALiveAtThePickedTime() throws Exception {
        StartLivingUI form = open(StartLivingUI.class, chooseToCreate(R.id.btn_live));
        // The picked time lies two days ahead, so creating leads to the notice instead of the
        // room.
        Calendar when = pickStartTime(form);
        fillAndCreate(form, "Evening lesson");
        // a live that starts later: its advance notice opens, and the server holds the picked time
        assertEquals(LiveAdvanceNoticeUI.class.getName(), AppHost.nextStarted(form).getComponent().getClassName());
        // opentime is in whole seconds: only SECOND was zeroed, so the Calendar keeps its
        // milliseconds and the integer division drops them; 1700000000123 ms gives "1700000000".
        assertEquals(String.valueOf(when.getTimeInMillis() / 1000), listed().getJSONObject(0).getString("opentime"));
    }

    /**
     * The qualifiers give a 360 by 780 dp screen, on which the picker must still fit below the
     * title bar.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void bookingFormSchedulesAConferenceAtThePickedTime() throws Exception {
        StartConferenceUI form = open(StartConferenceUI.class, chooseToCreate(R.id.btn_conference));
        Calendar when = pickStartTime(form);
        fillAndCreate(form, "Evening meeting");
        assertEquals(LiveAdvanceNoticeUI.class.getName(), AppHost.nextStarted(form).getComponent().getClassName());
        assertEquals(String.valueOf(when.getTimeInMillis() / 1000), listed().getJSONObject(0).getString("opentime"));
    }

    /** 开始时间: the picker shows whole; the user turns it to two days on at 15:30 and taps OK; the row shows that. */
    private static Calendar pickStartTime(CCPPreference form) {
        // The time row opens the picker inside the activity's content view.
        tapRow(form, "settings_live_time");
        ViewGroup content = form.findViewById(android.R.id.content);
        // The panel, date and clock must lie within the content below the toolbar, and the panel
        // must be opaque.
        pickerShowsWhole(content, form.findViewById(R.id.ytx_toolbar));
        // Two days from now at 15:30:00; now on a Monday at 09:12 gives Wednesday at 15:30.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 2);
        when.set(Calendar.HOUR_OF_DAY, 15);
        when.set(Calendar.MINUTE, 30);
        when.set(Calendar.SECOND, 0);
        // Sets date, hour and minute through the pickers' setters, which is where a user's turn of
        // the wheels ends up.
        turnWheels(content, when);
        // The OK button is found by the text it shows in the content.
        showing(content, form.getString(android.R.string.ok)).performClick();
        ArrayList<View> shown = new ArrayList<>();
        // The row must show the time in this pattern, with two spaces between date and time, and
        // exactly one view may hold it.
        formRow(form, "settings_live_time").findViewsWithText(shown,
                new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.CHINA).format(when.getTime()), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        return when;
    }

    @Test
    public void createFormLimitsTheLiveToAGroup() throws Exception {
        String groupId = LiveApi.addGroup("Party members");
        StartLivingUI form = open(StartLivingUI.class, chooseToCreate(R.id.btn_live));
        // 观看限制 → 群组观看: the user checks the group, then confirms it and the limit in each title bar
        tapRow(form, "settings_live_limit_watch");
        // The limit row starts WatchLimitUI for a result; the form receives it once the limit
        // screen closes.
        Intent limitStarted = AppHost.nextStarted(form);
        WatchLimitUI limit = open(WatchLimitUI.class, limitStarted);
        // Each limit choice is a row tagged with its LimitType; the group row starts the group
        // chooser for a result.
        limit.findViewById(R.id.settings_limit_picker_lv).findViewWithTag(LimitType.GROUP).performClick();
        Intent groupsStarted = AppHost.nextStarted(limit);
        GroupListSelectUI groups = open(GroupListSelectUI.class, groupsStarted);
        ArrayList<View> group = new ArrayList<>();
        // The groups load from the server; each poll searches again, appending matches to group,
        // until the name shows.
        AppHost.waitFor(() -> {
            groups.findViewById(R.id.recyclerView).findViewsWithText(group, "Party members", View.FIND_VIEWS_WITH_TEXT);
            return !group.isEmpty();
        });
        ((View) group.get(0).getParent()).performClick();
        // The row is the name's parent, since the row handles the tap; then each picker confirms
        // in its title bar and returnResult hands its result to its starter, innermost first:
        // groups to limit, then limit to form.
        tapTitleBar(groups, groups.getString(R.string.app_ok));
        returnResult(limit, groupsStarted, groups);
        tapTitleBar(limit, limit.getString(R.string.app_ok));
        returnResult(form, limitStarted, limit);
        assertEquals("群组观看,实名制", form.getIPreferenceScreen().getBasePreference("settings_live_limit_watch").getSummary().toString());

        // the live is created with the limit
        fillAndCreate(form, "Party lesson");
        // The screen the create starts is not checked here; only the server's record is.
        AppHost.nextStarted(form);
        JSONObject live = listed().getJSONObject(0);
        // limit_type holds the LimitType's ordinal as a string; whitegroup_id must be the group
        // added at the start.
        assertEquals(String.valueOf(LimitType.GROUP.ordinal()), live.getString("limit_type"));
        assertEquals(groupId, live.getString("whitegroup_id"));
    }

    /** The rows of a list as its adapter renders them, one a line. */
    private static String rows(RecyclerView list) {
        // Builds and binds a fresh holder for every position rather than reading attached
        // children, so rows not laid out are included; each row is its texts followed by a
        // newline.
        StringBuilder rows = new StringBuilder();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.append(texts(holder.itemView)).append('\n');
        }
        return rows.toString();
    }

    /** The list screen (a fragment of the launcher, at any depth) that shows this list. */
    private static AbsLiveListFragment screenOf(FragmentManager fragments, View list) {
        // Depth-first over each fragment and its child fragments, matching the fragment whose
        // recyclerView is this very view, by identity.
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof AbsLiveListFragment && fragment.getView() != null
                    && fragment.getView().findViewById(R.id.recyclerView) == list) {
                return (AbsLiveListFragment) fragment;
            }
            AbsLiveListFragment inner = screenOf(fragment.getChildFragmentManager(), list);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The user pulls the list of that screen down; its rows once they show the text. */
    private String refreshedRows(Class<? extends AbsLiveListFragment> screen, String text) {
        // find returns the first fragment of that class that has a view; calling onRefresh
        // directly stands for the pull, then the rows are polled until the text shows.
        AbsLiveListFragment fragment = find(launcher.getSupportFragmentManager(), screen);
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        fragment.onRefresh();
        AppHost.waitFor(() -> rows(list).contains(text));
        return rows(list);
    }

    /**
     * The date whole days from now in the default locale; the 24L keeps the product a long, and
     * day(1) is tomorrow's date.
     */
    private static String day(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() + fromToday * 24L * 3600 * 1000));
    }

    @Test
    public void homeListsTheLivesWithTheirStartTimes() throws Exception {
        LiveServer.createLive(ANCHOR, "Next lesson"); // announced for tomorrow, 10:00
        LiveServer.startLive(ANCHOR, LiveServer.createLive(ANCHOR, "Running lesson"));
        RecyclerView list = launcher.findViewById(R.id.recyclerView);
        screenOf(launcher.getSupportFragmentManager(), list).onRefresh(); // the user pulls the home list down
        // The "|" after the title means a whole TextView holds exactly that title, not a longer
        // text beginning with it.
        AppHost.waitFor(() -> rows(list).contains("Running lesson|"));
        String rows = rows(list);
        assertTrue(rows, rows.contains("Next lesson|"));
        // The announced live's row shows tomorrow at 10:00 as a text of its own; the running one's
        // shows today's date followed by a time.
        assertTrue(rows, rows.contains("|" + day(1) + " 10:00|"));
        assertTrue(rows, rows.contains("|" + day(0) + " "));
    }

    @Test
    public void playbackTabListsTheRecordings() throws Exception {
        String finished = LiveServer.createLive(ANCHOR, "Finished lesson");
        LiveServer.startLive(ANCHOR, finished);
        LiveServer.endLive(ANCHOR, finished);
        LiveServer.startLive(ANCHOR, LiveServer.createLive(ANCHOR, "Running lesson"));
        // Tab 1 of the home fragment's tab layout; the playback list is then refreshed and must
        // hold the ended live.
        TabLayout tabs = find(launcher.getSupportFragmentManager(), MainFragment.class).requireView().findViewById(R.id.ytx_tab_layout);
        tabs.getTabAt(1).select(); // 回放
        String rows = refreshedRows(LiveClassRoomFragment.class, "Finished lesson|");
        // A running live must not be listed with the recordings.
        assertFalse(rows, rows.contains("Running lesson|"));
    }

    @Test
    public void bannerOpensTheLive() throws Exception {
        String liveId = LiveServer.createLive(ANCHOR, "Running lesson");
        LiveServer.startLive(ANCHOR, liveId);
        // Running pause and resume repeats the launcher's resume step, after which the banner
        // fragment for the running live shows.
        launcherController.pause().resume(); // back on the launcher, which shows the banner of the live
        DialogFragment[] banner = new DialogFragment[1];
        // The one-element array carries the fragment out of the lambda, which can only capture
        // effectively final locals; the wait also needs its view to exist.
        AppHost.waitFor(() -> (banner[0] = (DialogFragment) launcher.getSupportFragmentManager()
                .findFragmentByTag("AdvertisingWindows")) != null && banner[0].getView() != null);
        banner[0].requireView().findViewById(R.id.rlytx_btn).performClick(); // 立即观看
        Intent room = AppHost.nextStarted(launcher);
        assertEquals(RLLiveUI.class.getName(), room.getComponent().getClassName());
        assertEquals(liveId, room.<RLChannel>getParcelableExtra("extra_channel").getLive_id());
    }

    /** The mine tab (the bottom bar's right tab): its row of credits, rewards and gifts. */
    private View mineTab() {
        // Idling lets the tab switch run before the row is looked up.
        launcher.findViewById(R.id.mine_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher.findViewById(R.id.rlytx_profile_integral);
    }

    /** The count a tab of the row shows (tags: 1 rewards, 2 usable credits, 4 gifts). */
    private static String count(View row, int tag) {
        // An int tag is boxed to an Integer for findViewWithTag, so the tabs must be tagged with
        // Integer values; the count is the text of the tab's title view.
        return ((TextView) row.findViewWithTag(tag).findViewById(android.R.id.title)).getText().toString();
    }

    /**
     * Depth-first: a TextView gives its text and a "|", a group gives its children's results in
     * order, any other view gives nothing; a row with "A" and "B" gives "A|B|".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void mineTabListsMyLivesAndCountsTheGiftsAndRewardsReceived() throws Exception {
        // A live of the signed-in PHONE user, and one of ANCHOR that the mine tab must not list.
        String liveId = LiveServer.createLive(PHONE, "My lesson");
        LiveServer.createLive(ANCHOR, "Their lesson");
        String token = LiveServer.post("user/auth/applogin", "mobile=" + VIEWER + "&password=" + VIEWER)
                .getJSONObject("data").getString("usertoken");
        // VIEWER sends three flowers and a reward of 7 to the user's live through the server.
        LiveServer.post("live/giftSend", "giftId=flower&giftAmount=3&liveId=" + liveId + "&usertoken=" + token);
        LiveServer.post("live/rewardSend", "amount=7&id=" + liveId + "&usertoken=" + token);
        View row = mineTab();
        // 我的直播: the user's own lives
        String lives = refreshedRows(OwnerLiveFragment.class, "My lesson|");
        // The user's own live is listed and the other user's is not.
        assertFalse(lives, lives.contains("Their lesson|"));
        // The gifts tab must show 3, the amount sent, and the rewards tab 1, the one reward; the
        // credits tab is awaited separately.
        AppHost.waitFor(() -> count(row, 4).equals("3") && count(row, 1).equals("1"));
        AppHost.waitFor(() -> count(row, 2).equals("110"));

        // Tapping the gifts tab opens the gift details, whose row shows the amount as its own text
        // x3.
        row.findViewWithTag(4).performClick();
        GetGiftDetailActivity gifts = open(GetGiftDetailActivity.class, AppHost.nextStarted(launcher));
        AppHost.waitFor(() -> texts(gifts.findViewById(R.id.rlv_list)).contains("|x3|"));
        row.findViewWithTag(1).performClick();
        GetRewardDetailActivity rewards = open(GetRewardDetailActivity.class, AppHost.nextStarted(launcher));
        AppHost.waitFor(() -> {
            TextView value = rewards.findViewById(R.id.rlv_list).findViewById(R.id.value);
            return value != null && value.getText().toString().contains("7");
        });
        // both lists' rows read as sentences, with no placeholder left
        String giftRows = texts(gifts.findViewById(R.id.rlv_list));
        // The reward details must show the value 7 first; then both lists are flattened for the
        // check below.
        String rewardRows = texts(rewards.findViewById(R.id.rlv_list));
        assertFalse(giftRows, giftRows.contains("%"));
        assertFalse(rewardRows, rewardRows.contains("%"));
    }

    @Test
    public void mineTabOpensTheCreditTasks() {
        // Tag 5 on the row opens the credit tasks; both the novice and the daily task lists must
        // fill from the server.
        mineTab().findViewWithTag(5).performClick();
        IntegralTaskActivity tasks = open(IntegralTaskActivity.class, AppHost.nextStarted(launcher));
        AppHost.waitFor(() -> texts(tasks.findViewById(R.id.novice_tasklist)).contains("首次开播")
                && texts(tasks.findViewById(R.id.everyday_tasklist)).contains("邀请好友"));
    }

    @Test
    public void mineTabOpensTheAccount() {
        mineTab();
        // The profile cover area opens the account settings, whose login account row shows the
        // signed-in phone.
        launcher.findViewById(R.id.rlytx_cover_ll).performClick();
        SettingsAccountInfoUI account = open(SettingsAccountInfoUI.class, AppHost.nextStarted(launcher));
        assertEquals(PHONE, account.getIPreferenceScreen().getBasePreference("settings_login_account").getSummary());
    }
}
