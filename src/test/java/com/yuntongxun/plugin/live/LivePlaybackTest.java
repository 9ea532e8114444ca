/*
 * Robolectric tests that open the two player screens through the page's bridge call and check that
 * each plays the recording kept on the live server. Each test first prepares a recording or an
 * ended live on the server. open() then sends the bridge call and checks which activity the app
 * asked to start. The test builds that activity from the returned intent and keeps its controller
 * in screen so tearDown can destroy it. assertPlays waits for the player and uses shows() to
 * confirm the loading text is gone, and the test then reads the channel LiveService holds.
 */
package com.yuntongxun.plugin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.ui.activity.OnDemandUI;
import com.yuntongxun.plugin.live.ui.activity.RLStudyBackPlayerUI;
import com.zalderel.bhtapp.MainApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.LiveApi;
import stubs.start.app.AppHost;

/**
 * The player screens as the bridge opens them: a recording (VOD) in OnDemandUI, and an ended live
 * with its recording in the playback screen; each plays the recording the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class LivePlaybackTest extends LiveAppBase {

    /**
     * Set by each test once its activity is built; stays null if a test fails before that.
     */
    private ActivityController<? extends Activity> screen;

    @After
    public void tearDown() {
        // Skipped when no screen was built; otherwise the activity is taken through the rest of
        // its lifecycle.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    private Intent open(String liveId, String liveType, Class<?> screen) {
        // The tests pass "5" for a recording, expecting OnDemandUI, and "1" for an ended live,
        // expecting RLStudyBackPlayerUI.
        page.exec("showVideoChatConferencing", "[\"video\",{\"phone\":\"" + PHONE + "\",\"accessToken\":\"bht-token\",\"live_id\":\""
                + liveId + "\",\"live_type\":\"" + liveType + "\",\"liveList\":\"\",\"zoneID\":\"\"}]");
        Intent intent = AppHost.nextStarted(activity);
        // Fails at once if the bridge requested a different screen than the caller expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String watchNum(String videoId) {
        try {
            // Any failure of the request or of reading the JSON is rethrown unchecked.
            return LiveServer.post("live/getVodInfo", "id=" + videoId).getJSONObject("data").getString("watchNum");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean shows(View view, String text) {
        // isShown also needs every ancestor to be visible, so text inside a hidden layout does not
        // count.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // Depth-first over the view tree; the first matching child ends the search.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The player is given the recording and plays it; its first frame takes the loading tips away. */
    private static void assertPlays(Activity screen, int loadingTips) {
        View window = screen.getWindow().getDecorView();
        AliyunVodPlayerView player = screen.findViewById(R.id.rlytx_exo_play_view);
        // Waits until the player runs before checking the tips, so a tip shown during loading does
        // not fail the check.
        AppHost.waitFor(player::isPlaying);
        assertFalse(shows(window, screen.getString(loadingTips)));
    }

    @Test
    public void recordingPlaysInTheOnDemandPlayer() throws Exception {
        String videoId = LiveApi.addRecording(LiveServer.createLive(ANCHOR, "Recorded lesson"));
        LiveServer.comment(ANCHOR, videoId, "See chapter two");
        screen = Robolectric.buildActivity(OnDemandUI.class, open(videoId, "5", OnDemandUI.class)).setup();
        assertPlays(screen.get(), R.string.ytx_live_str_loading);
        RLChannel playing = LiveService.getInstance().getChannel();
        // For video id 42 the URL must end in record42.mp4; the URL itself is the failure message.
        assertTrue(playing.getRecordUrl(), playing.getRecordUrl().endsWith("record" + videoId + ".mp4"));
        // the first frame reports the view to the server
        AppHost.waitFor(() -> "1".equals(watchNum(videoId)));
        // the comments left under the recording are shown beside it
        AppHost.waitFor(() -> shows(screen.get().getWindow().getDecorView(), "See chapter two"));
    }

    @Test
    public void endedLivePlaysItsRecordingInThePlaybackScreen() throws Exception {
        String liveId = LiveServer.createLive(ANCHOR, "Finished lesson");
        // Started and ended before the screen opens, so the live already has a recording to play
        // back.
        LiveServer.startLive(ANCHOR, liveId);
        LiveServer.endLive(ANCHOR, liveId);
        Intent intent = open(liveId, "1", RLStudyBackPlayerUI.class);
        screen = Robolectric.buildActivity(RLStudyBackPlayerUI.class, intent).setup();
        assertPlays(screen.get(), R.string.ytx_live_str_get_push_url_loading);
        RLChannel playing = LiveService.getInstance().getChannel();
        assertEquals(liveId, playing.getLive_id());
        // Only the record path is checked here, not a file name built from the id as in the
        // recording test.
        assertTrue(playing.getRecordUrl(), playing.getRecordUrl().contains("live/files/record"));
    }
}
