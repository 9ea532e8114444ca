/*
 * Robolectric tests that drive the live plugin's details screens for the user's own lives,
 * meetings and recordings against a test server. Static helpers log in and post to that server to
 * create, run, end and read a live. Instance helpers walk the UI: the host page starts the
 * launcher, 我的 (or 我的点播) is opened, a row is found by its text and tapped, and the started details
 * activity is built and waited on until it has loaded. openMyLives or openOwnRecording must run
 * before row or openDetails, because they set launcherController and myLives, which those helpers
 * read.
 */
package com.yuntongxun.plugin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.preference.CCPPreference;
import com.yuntongxun.plugin.live.preference.Preference;
import com.yuntongxun.plugin.live.ui.LiveLauncherUI;
import com.yuntongxun.plugin.live.ui.activity.OnDemandUI;
import com.yuntongxun.plugin.live.ui.activity.ParticipantListActivity;
import com.yuntongxun.plugin.live.ui.activity.RLLiveUI;
import com.yuntongxun.plugin.live.ui.fragment.DemandListFragment;
import com.yuntongxun.plugin.live.ui.fragment.OwnerLiveFragment;
import com.yuntongxun.plugin.live.ui.live.ChannelVodInfoUI;
import com.yuntongxun.plugin.live.ui.live.StartConferenceUI;
import com.yuntongxun.plugin.live.ui.live.StartLivingUI;
import com.zalderel.bhtapp.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import stubs.cloud.EcCloud;
import stubs.start.app.AppHost;

/**
 * The details screen of the user's own live or meeting, opened from 我的 → 我的直播: editing its title, sharing it,
 * and what an ended live tells of its run; and of the user's own recording, opened from 我的 → 我的点播.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class OwnDetailsTest extends LiveAppBase {

    /**
     * The launcher built by openMyLives; openDetails reads the intent it starts, and a test pauses
     * and resumes it to return to the list.
     */
    private ActivityController<LiveLauncherUI> launcherController;
    /**
     * The list that row searches: 我的直播 after openMyLives, replaced by the 我的点播 list in
     * openOwnRecording.
     */
    private RecyclerView myLives;

    /**
     * Logs in with PHONE as both mobile and password and returns a fresh usertoken, so each server
     * call below carries its own token.
     */
    private static String token() throws Exception {
        return LiveServer.post("user/auth/applogin", "mobile=" + PHONE + "&password=" + PHONE).getJSONObject("data").getString("usertoken");
    }

    /** The user created (on another screen) a 党课 live announced for tomorrow 10:00, with these further fields; its id. */
    private static String createOwn(String title, String fields) throws Exception {
        // Adds 24 hours in milliseconds to now and formats only the date, so the live is announced
        // for the next calendar day.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000));
        // Only the title is URL-encoded; fields is appended raw, so it must be empty or start with
        // '&', as in "&liveMode=4".
        return LiveServer.post("live/createLive", "title=" + URLEncoder.encode(title, "UTF-8") + "&classifyId=1&startDate="
                + tomorrow + "&startTime=10:00" + fields + "&usertoken=" + token()).getJSONObject("data").getString("live_id");
    }

    /** The live as the server keeps it. */
    private static JSONObject onServer(String liveId) throws Exception {
        // Reads baseInfo, the server's record of the live, so the tests compare the UI against
        // what was actually saved.
        return LiveServer.post("live/getLiveInfo", "id=" + liveId + "&usertoken=" + token()).getJSONObject("data").getJSONObject("baseInfo");
    }

    /** The user opens the live part and 我的 (closing the banner of an announced live): the rows of 我的直播. */
    private void openMyLives(boolean announced) {
        // The host page's call, with a JSON array argument, makes the host start the launcher;
        // AppHost.nextStarted(activity) returns that intent.
        page.exec("showVideoConferencing", "[\"video\",{\"phone\":\"" + PHONE + "\",\"accessToken\":\"bht-token\"}]");
        launcherController = Robolectric.buildActivity(LiveLauncherUI.class, AppHost.nextStarted(activity)).setup();
        LiveLauncherUI launcher = launcherController.get();
        // An announced live brings up the AdvertisingWindows banner, which is dismissed before 我的
        // is tapped.
        if (announced) {
            // A one-element array lets the polling lambda keep the fragment it found.
            DialogFragment[] banner = new DialogFragment[1];
            AppHost.waitFor(() -> (banner[0] = (DialogFragment) launcher.getSupportFragmentManager()
                    .findFragmentByTag("AdvertisingWindows")) != null && banner[0].getView() != null);
            banner[0].requireView().findViewById(R.id.rlytx_i_know).performClick(); // 我知道了
        }
        launcher.findViewById(R.id.mine_ll).performClick();
        // OwnerLiveFragment is a child of one of the launcher's fragments, so each top-level
        // fragment's child manager is searched; get() throws if it is missing.
        OwnerLiveFragment mine = (OwnerLiveFragment) launcher.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof OwnerLiveFragment).findFirst().get();
        myLives = mine.requireView().findViewById(R.id.recyclerView);
    }

    /** The user's live ran and ended keeping its recording; then the user opens the recording from 我的 → 我的点播. */
    private ChannelVodInfoUI openOwnRecording(String liveId) throws Exception {
        // Starting and ending the live on the server gives it a recording before the app lists
        // 我的点播.
        LiveServer.startLive(PHONE, liveId);
        LiveServer.endLive(PHONE, liveId);
        openMyLives(false);
        ArrayList<View> tab = new ArrayList<>();
        // Locates the 我的点播 label by its text; its parent, the tab item, takes the click.
        launcherController.get().getWindow().getDecorView().findViewsWithText(tab, "我的点播", View.FIND_VIEWS_WITH_TEXT);
        ((View) tab.get(0).getParent()).performClick();
        // Replaces myLives so that row and openDetails search the recordings list instead of the
        // lives list.
        myLives = find(launcherController.get().getSupportFragmentManager(), DemandListFragment.class).requireView().findViewById(R.id.recyclerView);
        // The row is found by the title the server holds for the live.
        return openDetails(ChannelVodInfoUI.class, onServer(liveId).getString("title"));
    }

    /** The title bar's 分享 (an icon that says what it does), then 复制链接 in the sheet: what was copied. */
    private static String copyLink(CCPPreference details) {
        ArrayList<View> share = new ArrayList<>();
        // The share icon has no text, so it is found by its content description inside the toolbar
        // only.
        details.findViewById(R.id.ytx_toolbar).findViewsWithText(share, "分享", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        share.get(0).performClick();
        // The sheet is a DialogFragment under the tag IntegralExceptionalFragment; the wait ends
        // once its view exists.
        DialogFragment[] sheet = new DialogFragment[1];
        AppHost.waitFor(() -> (sheet[0] = (DialogFragment) details.getSupportFragmentManager()
                .findFragmentByTag("IntegralExceptionalFragment")) != null && sheet[0].getView() != null);
        sheet[0].requireView().findViewById(R.id.rlytx_share_link).performClick();
        // Waits for the copy toast so the clipboard is read only after the copy has happened.
        AppHost.waitFor(() -> "已复制到剪贴板，快去分享吧".equals(ShadowToast.getTextOfLatestToast()));
        // Returns the text of the clipboard's first item.
        return details.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The row of 我的直播 that shows this text, once listed. */
    private View row(String text) {
        ArrayList<View> shown = new ArrayList<>();
        // Polls until the list shows the text, since rows arrive after the server answers.
        AppHost.waitFor(() -> {
            myLives.findViewsWithText(shown, text, View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
        View row = shown.get(0);
        // Climbs from the matching text view to the list's direct child, the whole row, so the
        // click lands on the row item.
        while (row.getParent() != myLives) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The user taps the row of the live with this title: its details screen, once loaded from the server. */
    private <T extends CCPPreference> T openDetails(Class<T> screen, String title) {
        row(title).performClick();
        // Taking the started intent and checking its class confirms which details screen the tap
        // opened before it is built.
        Intent intent = AppHost.nextStarted(launcherController.get());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T details = Robolectric.buildActivity(screen, intent).setup().get();
        // Waits until the latest dialog (the loading one) is no longer showing, so fields read
        // from the screen hold the server's values.
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // 正在加载…
        return details;
    }

    /** 编辑, the new title, 保存. */
    private static void editTitle(CCPPreference details, String title) {
        // hollow_btn switches the screen into editing, solid_btn saves; the title EditText is
        // looked up inside the preference list.
        details.findViewById(R.id.hollow_btn).performClick();
        ((EditText) details.getListView().findViewById(R.id.edit)).setText(title);
        details.findViewById(R.id.solid_btn).performClick();
    }

    private static String summary(CCPPreference details, String key) {
        // Returns null when the preference has no summary, otherwise its text.
        CharSequence summary = details.getIPreferenceScreen().getBasePreference(key).getSummary();
        return summary == null ? null : summary.toString();
    }

    @Test
    public void ownLiveIsSavedUnderItsNewTitle() throws Exception {
        String liveId = createOwn("My lesson", "");
        openMyLives(true);
        StartLivingUI details = openDetails(StartLivingUI.class, "My lesson");
        editTitle(details, "Party lesson");
        // The success toast marks the save's completion, so the server is queried only after it.
        AppHost.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Party lesson", onServer(liveId).getString("title"));
        // back in 我的直播, the list shows the live under its new title
        details.finish();
        // Pausing and resuming the launcher brings the list back to the foreground; row then waits
        // until the new title appears.
        launcherController.pause().resume();
        row("Party lesson");
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        String liveId = createOwn("My lesson", "");
        openMyLives(true);
        StartLivingUI details = openDetails(StartLivingUI.class, "My lesson");
        editTitle(details, "");
        // An empty title only produces this toast, and the next line checks that the server still
        // keeps the old title.
        AppHost.waitFor(() -> "请输入直播标题".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("My lesson", onServer(liveId).getString("title"));
    }

    @Test
    public void ownMeetingOpensItsDetails() throws Exception {
        // liveMode=4 makes the server entry a meeting, which the list opens in StartConferenceUI.
        String liveId = createOwn("Branch meeting", "&liveMode=4");
        LiveServer.startLive(PHONE, liveId);
        LiveServer.endLive(PHONE, liveId); // it was recorded
        openMyLives(false);
        StartConferenceUI details = openDetails(StartConferenceUI.class, "Branch meeting");
        assertEquals(1, titleBar(details, "会议详情").size());
        assertEquals("Branch meeting", ((EditText) details.getListView().findViewById(R.id.edit)).getText().toString());
        assertEquals("党课", summary(details, "settings_live_classify"));
        // Only checks that the type row has a summary, not its text.
        assertNotNull(summary(details, "settings_live_type"));
        assertEquals("录制", summary(details, "settings_record_status"));
    }

    @Test
    public void shareCopiesTheLiveToTheClipboard() throws Exception {
        String liveId = createOwn("My lesson", "");
        openMyLives(true);
        String copied = copyLink(openDetails(StartLivingUI.class, "My lesson"));
        // The copied text is the assertion message, so a failure shows what was copied.
        assertTrue(copied, copied.contains("直播主题：My lesson") && copied.contains("直播号：" + liveId));
    }

    @Test
    public void endedLiveShowsHowLongItRan() throws Exception {
        String liveId = createOwn("Finished lesson", "");
        LiveServer.startLive(PHONE, liveId);
        // Pausing more than a second between start and end gives the server a duration of at least
        // 1.
        AppHost.pause(1100);
        LiveServer.endLive(PHONE, liveId);
        openMyLives(false);
        StartLivingUI details = openDetails(StartLivingUI.class, "Finished lesson");
        long ran = onServer(liveId).getLongValue("duration");
        assertTrue(String.valueOf(ran), ran >= 1);
        // Formats the server's duration in seconds as whole minutes and zero-padded seconds, e.g.
        // 75 gives 1分钟15秒.
        assertEquals(String.format(Locale.US, "%d分钟%02d秒", ran / 60, ran % 60), summary(details, "settings_live_time_length"));
    }

    @Test
    public void endedLiveListsWhoTookPartInItsMeeting() throws Exception {
        String liveId = createOwn("Lesson with a guest", "");
        // the user opens the live's room from the page and starts it there: the live runs in the app's meeting
        page.exec("showVideoChatConferencing", "[\"video\",{\"phone\":\"" + PHONE + "\",\"accessToken\":\"bht-token\",\"live_id\":\""
                + liveId + "\",\"live_type\":\"1\",\"liveList\":\"\",\"zoneID\":\"\"}]");
        // The page's call starts the live room activity, which is built from that intent.
        ActivityController<RLLiveUI> room = Robolectric.buildActivity(RLLiveUI.class, AppHost.nextStarted(activity)).setup();
        room.get().findViewById(R.id.rlytx_start_live).performClick();
        View start = room.get().findViewById(R.id.rlytx_start_now_rl);
        // The start panel is hidden once the live is running.
        AppHost.waitFor(() -> start.getVisibility() == View.GONE); // the live runs
        // a viewer's phone takes part in the meeting; the user ends the live in its room (under a minute: 是否结束直播, 是)
        String viewer = LiveServer.post("user/auth/applogin", "mobile=" + VIEWER + "&password=" + VIEWER).getJSONObject("data").getString("uid");
        // The viewer joins the meeting whose number the live service holds, under that uid, so the
        // server can list them as a participant.
        assertEquals(EcCloud.OK, EcCloud.get().joinConferenceAs(LiveService.getInstance().getMeetingNo(), viewer, VIEWER, ""));
        // Picks, among the room's touchable views, the one with the ytx_close_live id and taps it.
        room.get().getWindow().getDecorView().getTouchables().stream().filter(v -> v.getId() == R.id.ytx_close_live)
                .findFirst().get().performClick();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ytx_positive_btn).performClick();
        // The room finishing is the sign that the end went through; the controller is then torn
        // down.
        AppHost.waitFor(() -> room.get().isFinishing()); // the server ended the live
        room.pause().stop().destroy();
        openMyLives(false);
        StartLivingUI details = openDetails(StartLivingUI.class, "Lesson with a guest");
        ListView rows = details.getListView();
        int i = 0;
        // Walks the adapter's items, skipping any that are not a Preference, until the one titled
        // 参与人列表; i is its position.
        while (!(rows.getAdapter().getItem(i) instanceof Preference)
                || !"参与人列表".contentEquals(((Preference) rows.getAdapter().getItem(i)).getTitle())) {
            i++;
        }
        // Clicks the item as the list would, with a view the adapter builds and position i.
        rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
        Intent intent = AppHost.nextStarted(details);
        assertEquals(ParticipantListActivity.class.getName(), intent.getComponent().getClassName());
        ParticipantListActivity list = Robolectric.buildActivity(ParticipantListActivity.class, intent).setup().get();
        assertFalse(list.isFinishing());
        // the list shows the user and the viewer, who took part in the meeting
        RecyclerView members = list.findViewById(R.id.recyclerView);
        ArrayList<View> shown = new ArrayList<>();
        AppHost.waitFor(() -> {
            // findViewsWithText appends, so the list is cleared on each poll to keep the count of
            // exactly 2.
            shown.clear();
            members.findViewsWithText(shown, VIEWER, View.FIND_VIEWS_WITH_TEXT);
            members.findViewsWithText(shown, PHONE, View.FIND_VIEWS_WITH_TEXT);
            return shown.size() == 2;
        });
    }

    @Test
    public void ownRecordingPlaysFromMyVods() throws Exception {
        String liveId = createOwn("Recorded lesson", "");
        ChannelVodInfoUI details = openOwnRecording(liveId);
        assertEquals("已发布", summary(details, "settings_live_status"));
        // Tapping solid_btn must start OnDemandUI, which is then built and played.
        details.findViewById(R.id.solid_btn).performClick(); // 观看点播
        Intent intent = AppHost.nextStarted(details);
        assertEquals(OnDemandUI.class.getName(), intent.getComponent().getClassName());
        ActivityController<OnDemandUI> player = Robolectric.buildActivity(OnDemandUI.class, intent).setup();
        AliyunVodPlayerView video = player.get().findViewById(R.id.rlytx_exo_play_view);
        // Waits until the player view reports playback.
        AppHost.waitFor(video::isPlaying);
        // The channel held by the live service must carry the same record URL as the server.
        assertEquals(onServer(liveId).getString("recordUrl"), LiveService.getInstance().getChannel().getRecordUrl());
        player.pause().stop().destroy();
    }

    @Test
    public void shareCopiesTheRecordingToTheClipboard() throws Exception {
        String copied = copyLink(openOwnRecording(createOwn("Recorded lesson", "")));
        // The first entry of the user's VOD list is taken as the recording just created; its
        // video_id is the 点播号 expected in the copied text.
        String videoId = LiveServer.post("live/getMyVodList", "usertoken=" + token()).getJSONObject("data")
                .getJSONArray("list").getJSONObject(0).getString("video_id");
        assertTrue(copied, copied.contains("点播主题：Recorded lesson") && copied.contains("点播号：" + videoId));
    }
}
