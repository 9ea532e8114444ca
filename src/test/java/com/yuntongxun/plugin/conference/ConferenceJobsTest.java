/*
 * Runs conference jobs under Robolectric against the in-process cloud and the local live server.
 * setUp logs the live engine in, waits for the SDK to connect, puts a new ConferenceService in
 * place of the static one, and opens a cloud meeting that bob has joined. Tests enter a hand-built
 * channel through join, or the user's own live through startConference, and build AVDConfActivity
 * from the intent the join started. Each wait goes through await, which drains cloud deliveries
 * and the main looper. tearDown destroys any meeting screen, drains pending work, removes the
 * float window and shuts the SDK down.
 */
package com.yuntongxun.plugin.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.tencent.magic.demo.TEBeautyImpl;
import com.tencent.magic.demo.module.XmagicResParser;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.core.ECSDKController;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.NotifyUtil;
import com.yuntongxun.plugin.conference.bean.AppInfoSetting;
import com.yuntongxun.plugin.conference.bean.ConferenceEvent;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.conf.MeetingCallback;
import com.yuntongxun.plugin.conference.manager.YHCConferenceConfig;
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr;
import com.yuntongxun.plugin.conference.manager.inter.OnConfShareListenerIml;
import com.yuntongxun.plugin.conference.threeTee.ScreenCaptureService;
import com.yuntongxun.plugin.conference.threeTee.view.MovableVideoView;
import com.yuntongxun.plugin.conference.threeTee.view.activity.AVDConfActivity;
import com.yuntongxun.plugin.conference.threeTee.view.activity.AVDDispatchActivitiy;
import com.yuntongxun.plugin.conference.threeTee.view.adapter.AVDConfAdapter;
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AVDConfFragment;
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AVDConfWatingMainFragment;
import com.yuntongxun.plugin.conference.threeTee.view.fragment.EnteredFragment;
import com.yuntongxun.plugin.conference.threeTee.view.fragment.MagicPreviewFragment;
import com.yuntongxun.plugin.conference.threeTee.view.fragment.WaitingRoomFragment;
import com.yuntongxun.plugin.conference.view.activity.YHCConfProcessDetailActivity;
import com.yuntongxun.plugin.conference.view.ui.AVDSurfaceFrameLayout;
import com.yuntongxun.plugin.conference.view.widget.floatwindow.FloatWindow;
import com.yuntongxun.plugin.live.ConfImpl;
import com.yuntongxun.plugin.live.LiveServer;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.RLLive;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.net.model.RLLiveBean;
import com.yuntongxun.plugin.live.net.model.RLLiveMode;
import com.yuntongxun.plugin.live.ui.LiveLauncherUI;
import com.yuntongxun.plugin.live.ui.whiteboard.WbssProcessFragment;
import com.yuntongxun.wbsssdk.view.WbssUIView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.cloud.EcCloud;
import stubs.server.LocalServer;

/**
 * A conference opened from a live channel of conference type, as LiveService.enterRXConf hands it
 * to this part once the live server has prepared the channel: the manager is set up with the live
 * part's listeners and joins the channel's meeting number; the meeting screen then runs over the
 * in-process cloud, where another member ("bob") is already in the meeting. The host's jobs (members
 * panel, whiteboard, ending) run in the user's own conference-mode live, which the live server opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceJobsTest {

    /**
     * The chat room id shared by the hand-built channel and the room bob enters in setUp.
     */
    private static final String ROOM = "9001";

    private final EcCloud cloud = EcCloud.get();
    private Application app;
    /**
     * Set only by tests that build a meeting screen; tearDown stops and destroys it when it is not
     * null.
     */
    private ActivityController<AVDConfActivity> meeting;
    /**
     * Starts as the cloud meeting bob joins in setUp; the hosted-meeting and waiting-room tests
     * replace it with the meeting number of their own channel.
     */
    private String confId;
    /**
     * The logged-in user's id, used to find the user among cloud members, chat-room members and
     * the service's member list.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        RXConfig.init(null);
        cloud.reset();
        // the live engine, as the shell starts it and logs the user in (a new one each test)
        Field engine = RLLive.class.getDeclaredField("sEngine");
        engine.setAccessible(true);
        engine.set(null, null);
        RLLive.init(app);
        // A one-element array lets the callback lambda record the login code for await to read.
        int[] login = new int[1];
        RLLive.getEngine().login(new RLLive.Builder().setAccount("13800000001").setAccessToken("bht-token")
                .setUrl(System.getProperty(LocalServer.PROPERTY)), (code, message) -> login[0] = code);
        // Both the login code 200 and a connected SDK are needed, because the two are reported
        // separately.
        await(() -> login[0] == 200 && SDKCoreHelper.isConnected());
        // Read only after the login, since that is when AppMgr has the user.
        me = AppMgr.getUserId();
        // the meeting service as a new process has it
        Field service = ConferenceService.class.getDeclaredField("instance");
        service.setAccessible(true);
        Constructor<ConferenceService> fresh = ConferenceService.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        // The private no-argument constructor builds the instance that replaces the static one, so
        // an earlier test's meeting number, members and flags are gone.
        service.set(null, fresh.newInstance());

        // the channel's meeting, opened by its owner, with bob already in it
        confId = cloud.openConference("bob", "Weekly meeting", "", 10);
        // Bob must join with EcCloud.OK; most tests then wait for his account in the member list.
        assertEquals(EcCloud.OK, cloud.joinConferenceAs(confId, "bob", "Bob", ""));
        cloud.createChatRoom(ROOM, "bob", "Weekly meeting", "");
        // Bob is in the chat room too, so messages sent as him reach the room and the user.
        cloud.enterChatRoomAs(ROOM, "bob", "Bob");
    }

    @After
    public void tearDown() {
        if (meeting != null) {
            // a minimised meeting is already stopped
            if (meeting.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                // Stops a screen that is still running in order, before destroy.
                meeting.pause().stop();
            }
            meeting.destroy();
        }
        // what the cloud and the SDK still had under way lands before the SDK shuts down
        cloud.awaitDelivered();
        // Runs the callbacks those deliveries posted, so none of them reaches the SDK after
        // shutdown.
        shadowOf(Looper.getMainLooper()).idle();
        // The "conf" float window is destroyed here, so the next test's minimise starts without
        // one.
        FloatWindow.destroy("conf");
        ECSDKController.getInstance().shutdown();
        shadowOf(Looper.getMainLooper()).idle(); // the service it unbound is destroyed
    }

    /** What LiveService.enterRXConf does with a prepared conference channel. */
    private Intent enterFromLiveChannel() {
        // Identity "1" is the ordinary entry that all tests building a channel here use.
        return enterFromLiveChannel("1");
    }

    /** @param guestIdentity "2" puts the user in the channel's waiting room */
    private Intent enterFromLiveChannel(String guestIdentity) {
        RLChannel channel = new RLChannel();
        channel.setGuestIdentity(guestIdentity);
        channel.setLive_id("1001");
        channel.setTitle("Weekly meeting");
        // The open time is in seconds, so the millisecond clock is divided by 1000.
        channel.setOpenTime(String.valueOf(System.currentTimeMillis() / 1000));
        // The meeting number is the cloud meeting from setUp, which bob has already joined.
        channel.setMeetingNo(confId);
        channel.setChatRoom(ROOM);
        channel.setLiveMode(RLLiveMode.RX_CONFERENCE);
        // The channel's waiting-room status is "0"; the waiting-room test turns it on through the
        // live server instead.
        channel.setServiceWaitRoomStatus("0");
        return join(channel);
    }

    /** The manager set up with the live part's listeners joins the channel's meeting (LiveService.enterRXConf). */
    private Intent join(RLChannel channel) {
        // The live service keeps the channel; later tests read its chat room, live id and meeting
        // number back from there.
        LiveService.getInstance().setChannel(channel);
        YHCConferenceConfig config = new YHCConferenceConfig.ConferenceConfigBuilder(app)
                .setOnConferBindViewListener(ConfImpl.getInstance())
                .setOnGetMemberListener(ConfImpl.getInstance())
                .setOnNetWorkRequestInfoListener(ConfImpl.getInstance())
                .setOnConfShareListener(OnConfShareListenerIml.getInstance())
                .setOnConfInviteListener(ConfImpl.getInstance())
                .setOnReceiveConfNotifylistener(ConfImpl.getInstance())
                .setOnCallingListner(ConfImpl.getInstance())
                .setAppInfo(new AppInfoSetting.InfoBuilder().setDefaultConfDuration(60)
                        .setDefaultMaxMemberCount(100).setDefaultSelectMemberCount(20).build())
                .setOnLandscapeOrPortraitListener(ConfImpl.getInstance())
                .setOnConferFunCallback(ConfImpl.getInstance())
                .setOnConfWbssShowListener(ConfImpl.getInstance()).build();
        // The config with the live part's listeners must be in place before joinConference runs.
        YHCConferenceMgr.getManager().init(config);
        // MeetingCallback receives the SDK's conference events from here on.
        ECDevice.getECConferenceManager().setConferenceListener(MeetingCallback.getInstanse());
        YHCConferenceMgr.getManager().joinConference(channel.getLive_id(), channel.getMeetingNo(), "Alice", true, true);
        // joinConference starts the meeting screen rather than returning it, so the intent is
        // taken from the activities started on the application.
        return nextMeetingScreen();
    }

    /** The next meeting screen started (other screens started meanwhile, such as prompts, skipped). */
    private Intent nextMeetingScreen() {
        // A one-element array carries the match out of the lambda.
        Intent[] started = new Intent[1];
        await(() -> {
            Intent next;
            // Each call pops one started intent, so intents read here and skipped are gone for any
            // later check.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // Intents without a component are skipped by the null check, and only an
                // AVDConfActivity intent ends the wait.
                if (next.getComponent() != null && AVDConfActivity.class.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    private AVDConfActivity openMeeting() {
        Intent intent = enterFromLiveChannel();
        // setup takes the screen through create, start and resume with the intent the manager
        // started.
        meeting = Robolectric.buildActivity(AVDConfActivity.class, intent).setup();
        // The screen counts as open only once both bob and the user are in the service's member
        // list.
        await(() -> accounts().contains("bob") && accounts().contains(me));
        return meeting.get();
    }

    private static List<String> accounts() {
        List<String> accounts = new ArrayList<>();
        // Reads ConferenceService.getMembers afresh on each call, so await conditions see members
        // as they arrive.
        for (NetMeetingMember member : ConferenceService.getMembers()) {
            accounts.add(member.getAccount());
        }
        return accounts;
    }

    @Test
    public void liveConferenceChannelOpensTheMeetingWithTheCloudMembers() {
        Intent intent = enterFromLiveChannel();
        // goToConfMeetingPage keeps the meeting number in the service; the screen reads it there
        assertEquals(confId, ConferenceService.getInstance().mMeetingNo);

        // The screen is built from the same intent the join started.
        meeting = Robolectric.buildActivity(AVDConfActivity.class, intent).setup();
        await(() -> accounts().contains("bob"));
        assertTrue(ConferenceService.isInMeeting());
        // The cloud's own member list shows the user joined, not only the app's view of it.
        assertTrue(cloud.conferenceMembers(confId).contains(me));
        assertFalse(meeting.get().isFinishing());
        // the video grid has a tile for each member
        RecyclerView grid = meeting.get().findViewById(R.id.mConfAVD);
        // Collects the accounts behind the grid adapter's data, one per tile.
        List<String> tiles = new ArrayList<>();
        for (NetMeetingMember member : ((AVDConfAdapter) grid.getAdapter()).getData()) {
            tiles.add(member.getAccount());
        }
        assertTrue(tiles.containsAll(List.of(me, "bob")));
        // and each tile shows on the screen
        assertEquals(tiles.size(), grid.getChildCount());
        // Each child of the grid must have been given a size by the layout that setup ran.
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertTrue(grid.getChildAt(i).getWidth() > 0 && grid.getChildAt(i).getHeight() > 0);
        }
    }

    @Test
    public void minimisedMeetingFloatsAndATapReturnsToIt() {
        // Overlays are allowed, so minimising shows the "conf" float window; the notification test
        // leaves this unset.
        ShadowSettings.setCanDrawOverlays(true);
        openMeeting();

        // Pausing and stopping the screen minimises the meeting, after which the float window
        // shows.
        meeting.pause().stop();
        await(() -> FloatWindow.get("conf") != null && FloatWindow.get("conf").isShowing());

        // The last view added to the window manager is the one tapped.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        views.get(views.size() - 1).performClick();
        // The tap starts the meeting screen again, with the minimise flag set and the same meeting
        // number.
        Intent back = nextMeetingScreen();
        assertEquals(AVDConfActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra(AVDConfActivity.CONF_IS_MIN_WIN, false));
        assertEquals(confId, back.getStringExtra(AVDConfActivity.CONF_MEETING_NO));
    }

    @Test
    public void minimisedMeetingWithoutOverlaysReturnsFromItsNotification() throws Exception {
        openMeeting();

        meeting.pause().stop();
        NotificationManager notices = app.getSystemService(NotificationManager.class);
        // Without overlays, the minimised meeting shows a notification under
        // NotifyUtil.notifyId_meeting instead.
        await(() -> shadowOf(notices).getNotification(NotifyUtil.notifyId_meeting) != null);

        // Sending the notification's content intent starts other screens; the loop below picks out
        // AVDDispatchActivitiy among them.
        shadowOf(notices).getNotification(NotifyUtil.notifyId_meeting).contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        // Skips started intents until the dispatch screen's; if none is left, tapped is null and
        // the next assertion fails.
        while (tapped != null && !AVDDispatchActivitiy.class.getName().equals(tapped.getComponent().getClassName())) {
            tapped = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(tapped);
        // Building the dispatch activity is what starts the meeting screen again.
        Robolectric.buildActivity(AVDDispatchActivitiy.class, tapped).setup();
        Intent back = nextMeetingScreen();
        assertTrue(back.getBooleanExtra(AVDConfActivity.CONF_IS_MIN_WIN, false));
        assertEquals(confId, back.getStringExtra(AVDConfActivity.CONF_MEETING_NO));
    }

    @Test
    public void aShortNetworkDropLeavesTheMinimisedMeetingRunning() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        openMeeting();
        meeting.pause().stop();
        await(() -> FloatWindow.get("conf") != null && FloatWindow.get("conf").isShowing());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network plus the connectivity broadcast reports the network as gone.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200); // the network is back a fifth of a second later
        // The saved network info is restored and announced the same way.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // The service has not started leaving, and the cloud still lists the user, so the short
        // drop did not end the meeting.
        assertFalse(ConferenceService.getInstance().isExitIng);
        assertTrue(cloud.conferenceMembers(confId).contains(me));
    }

    @Test
    public void waitingRoomOfAnotherHostsMeetingAdmitsTheGuest() throws Exception {
        // another user's conference-mode live, started on the live server with its waiting room on
        JSONObject host = LiveServer.post("user/auth/applogin", "mobile=13900000002&password=13900000002").getJSONObject("data");
        // The host's login data gives the user token appended to each call below, and later the
        // host's uid.
        String token = "&usertoken=" + host.getString("usertoken");
        String liveId = LiveServer.post("live/createLive", "title=Meeting&liveMode=4" + token).getJSONObject("data").getString("live_id");
        LiveServer.post("live/upLive", "liveId=" + liveId + token);
        LiveServer.post("live/updateWaitRoomStatus", "liveId=" + liveId + "&status=1" + token);
        // the guest opens it by its id and type, as the page does
        RLChannel channel = new RLChannel();
        channel.setLive_id(liveId);
        channel.setLiveMode(RLLiveMode.RX_CONFERENCE);
        // startConference prepares the channel on the live server and starts the meeting screen,
        // whose intent nextMeetingScreen picks up.
        RLLive.getEngine().startConference(app, channel);
        meeting = Robolectric.buildActivity(AVDConfActivity.class, nextMeetingScreen()).setup();
        // The waiting fragment in the mConfThreeTee container shows the user is held back, not yet
        // in the meeting.
        await(() -> meeting.get().getSupportFragmentManager().findFragmentById(R.id.mConfThreeTee) instanceof AVDConfWatingMainFragment);
        View waiting = meeting.get().getSupportFragmentManager().findFragmentById(R.id.mConfThreeTee).getView();
        assertTrue(waiting.isShown() && waiting.getHeight() > 0);
        // the host hears of the guest waiting and admits the guest, who is then in the meeting
        String hostId = host.getString("uid");
        // The guest's waiting notice is recognised in the host's inbox by "1006" in its user data.
        await(() -> cloud.inbox(hostId).stream().anyMatch(message -> message.userData.contains("\"1006\"")));
        // The meeting number comes from the channel startConference stored, since this live's
        // meeting was not opened in setUp.
        confId = LiveService.getInstance().getChannel().getMeetingNo();
        // The host's reply carries sMsgType 200 with the live id and the meeting number in its
        // user data.
        cloud.sendAs(hostId, me, 1, "申请", "{\"sMsgType\":\"200\",\"channelId\":\"" + liveId + "\",\"confNo\":\"" + confId + "\"}");
        // Admission replaces the waiting fragment with the meeting's video fragment in the same
        // container.
        await(() -> meeting.get().getSupportFragmentManager().findFragmentById(R.id.mConfThreeTee) instanceof AVDConfFragment);
        assertTrue(cloud.conferenceMembers(confId).contains(me));
    }

    @Test
    public void chatInTheMeetingGoesToTheRoomAndRepliesShow() {
        AVDConfActivity activity = openMeeting();
        // The chat presenter is not there right after the screen opens, so the test waits for it
        // before sending.
        await(() -> activity.getChatRoomPresenter() != null);

        activity.getChatRoomPresenter().sendMsg("hello all");
        // The room keeps each message as the sender id, a colon and the text, which is what this
        // matches.
        await(() -> cloud.chatRoomMessages(ROOM).contains(me + ": hello all"));

        // The row count before bob's message, so exactly one new row is expected.
        int shown = activity.getLiveChatAdapter().getItemCount();
        // bob's app names the sender and the channel in the message's data
        cloud.sendChatRoomMessageAs(ROOM, "bob", "hi Alice", "{\"senderName\":\"Bob\",\"channelId\":\"1001\"}");
        await(() -> activity.getLiveChatAdapter().getItemCount() == shown + 1);
        // the chat panel shows both messages
        activity.findViewById(R.id.conf_control_chat_tv).performClick();
        // Opening the chat panel lays its list out; it then shows the user's message and bob's as
        // two rows.
        RecyclerView rows = activity.findViewById(R.id.rl_msg_list);
        await(() -> rows.isShown() && rows.getChildCount() == 2);
    }

    @Test
    public void aChatMessageTheRoomRefusesIsNotShownAsSent() {
        AVDConfActivity activity = openMeeting();
        // The user must be in the room first, or the exit below would change nothing.
        await(() -> activity.getChatRoomPresenter() != null && cloud.chatRoomMembers(ROOM).contains(me));
        cloud.exitChatRoomAs(ROOM, me); // the room has let the user go, so it refuses what the user says

        int shown = activity.getLiveChatAdapter().getItemCount();
        activity.getChatRoomPresenter().sendMsg("hello all");
        // Delivery and idling give a refused send every chance to show before the count is
        // compared.
        cloud.awaitDelivered();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, activity.getLiveChatAdapter().getItemCount());
    }

    @Test
    public void leavingTakesTheMemberOutOfTheMeeting() {
        AVDConfActivity activity = openMeeting();

        // The user leaves through the screen's own exit; the checks below expect bob to stay in
        // the meeting.
        activity.exitMeeting(false, false, true);
        await(() -> !cloud.conferenceMembers(confId).contains(me));

        assertTrue(cloud.conferenceMembers(confId).contains("bob"));
        // the quit result reaches the service after the cloud has let the member go
        await(() -> !ConferenceService.isInMeeting());
    }

    // ---------------------------------------------------------------- in the user's own conference-mode live

    /** The user's own conference-mode live, created and started on the live server, which opens its conference. */
    private RLChannel hostedChannel() {
        RLLiveBean live = new RLLiveBean();
        live.setTitle("Weekly meeting");
        live.setClassifyType("0");
        live.setLiveMode(RLLiveMode.RX_CONFERENCE);
        // The result of the nested startLive callback is carried out through this array.
        RLChannel[] started = new RLChannel[1];
        // Creates the live on the live server, then starts it by the new id; the started channel
        // carries the meeting number.
        RLLiveHelper.getInstance().createLive(live, new RLLiveHelper.OnAbsResponseListener<RLLiveBean>() {
            @Override
            public void onRequestResult(RLLiveBean created) {
                RLChannel channel = new RLChannel();
                channel.setLive_id(created.getId());
                RLLiveHelper.getInstance().startLive(channel, new RLLiveHelper.OnResponseListener<RLChannel>() {
                    @Override
                    public void onRequestResult(RLChannel result) {
                        started[0] = result;
                    }

                    @Override
                    public boolean onRequestFailure(int errorCode, String errorMsg) {
                        // A failure leaves started[0] null, so the await below times out and fails
                        // the test.
                        return false;
                    }
                });
            }

            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                return false;
            }
        });
        await(() -> started[0] != null);
        return started[0];
    }

    /** The host opens the meeting of its own live, which bob and carol join too. */
    private AVDConfActivity openHostedMeeting() {
        RLChannel channel = hostedChannel();
        // The same entry identity as the hand-built channel, so the host goes straight into the
        // meeting.
        channel.setGuestIdentity("1");
        confId = channel.getMeetingNo();
        // Bob and carol join in the cloud before the host's screen opens, so the screen can wait
        // for all three.
        assertEquals(EcCloud.OK, cloud.joinConferenceAs(confId, "bob", "Bob", ""));
        assertEquals(EcCloud.OK, cloud.joinConferenceAs(confId, "carol", "Carol", ""));
        // the live part's entry: the live engine prepares the channel on the live server and joins its meeting
        RLLive.getEngine().startConference(app, channel);
        // The intent startConference started is picked up and built into the meeting screen.
        meeting = Robolectric.buildActivity(AVDConfActivity.class, nextMeetingScreen()).setup();
        await(() -> accounts().containsAll(List.of("bob", "carol", me)));
        return meeting.get();
    }

    private static NetMeetingMember member(String account) {
        // Takes the member at the account's index; an account not in the list gives index -1, and
        // get throws.
        return ConferenceService.getMembers().get(accounts().indexOf(account));
    }

    /** The row of a member in the members panel's "in the meeting" list, or null. */
    private View memberRow(AVDConfActivity activity, String name) {
        // The members panel is found by its fragment tag; until it has been opened this gives
        // null.
        Fragment panel = activity.getSupportFragmentManager().findFragmentByTag("AVDConfWatingMembersFragment");
        if (panel == null) {
            return null;
        }
        for (Fragment tab : panel.getChildFragmentManager().getFragments()) {
            // Only an EnteredFragment tab with a created view is searched; the other tabs are
            // skipped.
            if (tab instanceof EnteredFragment && tab.getView() != null) {
                RecyclerView list = tab.getView().findViewById(R.id.rlv_members_list);
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView label = list.getChildAt(i).findViewById(R.id.tv_name);
                    // The row label must equal the name exactly, such as "Bob".
                    if (name.contentEquals(label.getText())) {
                        return list.getChildAt(i);
                    }
                }
            }
        }
        return null;
    }

    /** The dialog's item (or button) labelled so, tapped. */
    private void tap(Dialog dialog, String label) {
        List<TextView> items = new ArrayList<>();
        // Collects every TextView under the dialog's decor view depth first, then taps the first
        // whose text is exactly the label and idles so the click's effects run.
        texts(dialog.getWindow().getDecorView(), items);
        for (TextView item : items) {
            if (label.contentEquals(item.getText())) {
                item.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No matching text fails the test with the label that was sought.
        fail("no " + label);
    }

    private static void texts(View view, List<TextView> out) {
        // Buttons are TextViews, so they are collected too; only ViewGroups are searched further.
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void hostMutesAndRemovesAMemberFromTheMembersPanel() {
        AVDConfActivity activity = openHostedMeeting();
        activity.findViewById(R.id.conf_control_member_tv).performClick();
        await(() -> memberRow(activity, "Bob") != null);
        // bob takes part from a phone: his row is tagged so, and its controls work
        TextView device = memberRow(activity, "Bob").findViewById(R.id.tag_device_type);
        assertNotEquals("Polycom", device.getText().toString());
        // The speak control must be enabled for the click below to mute bob.
        assertTrue(memberRow(activity, "Bob").findViewById(R.id.img_speak).isEnabled());

        memberRow(activity, "Bob").findViewById(R.id.img_speak).performClick();
        // The first wait checks the cloud muted bob, and the second that the app's member for bob
        // lost the right to speak.
        await(() -> cloud.isMuted(confId, "bob"));
        await(() -> !ConferenceService.getMembers().get(accounts().indexOf("bob")).canSpeaker());

        memberRow(activity, "Bob").findViewById(R.id.more).performClick();
        // The more control opens a popup whose remove item takes bob out of the conference.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.remove_kick).performClick();
        await(() -> !cloud.conferenceMembers(confId).contains("bob"));
        // His row leaves the panel once the removal reaches the app.
        await(() -> memberRow(activity, "Bob") == null);
    }

    @Test
    public void hostTurnsOwnMicrophoneAndCameraOffAndOn() {
        AVDConfActivity activity = openHostedMeeting();
        // the host joined with the microphone off (the join state the cloud answered)
        await(() -> cloud.isMuted(confId, me) && !ConferenceService.self().canSpeaker());
        // The cloud and the local member must agree on each state before the icon is checked.
        TextView mute = activity.findViewById(R.id.conf_control_mute_tv);
        mute.performClick();
        await(() -> !cloud.isMuted(confId, me) && ConferenceService.self().canSpeaker());
        // Index 1 of the compound drawables is the top one; its resource id tells which microphone
        // icon shows.
        assertEquals(R.drawable.mute_off_icon, shadowOf(mute.getCompoundDrawables()[1]).getCreatedFromResId());
        mute.performClick();
        await(() -> cloud.isMuted(confId, me) && !ConferenceService.self().canSpeaker());
        assertEquals(R.drawable.mute_on_icon, shadowOf(mute.getCompoundDrawables()[1]).getCreatedFromResId());

        TextView camera = activity.findViewById(R.id.conf_control_video_tv);
        camera.performClick();
        // The camera is checked both ways: the cloud's camera state and the member's frame flag.
        await(() -> cloud.isCameraOn(confId, me) && ConferenceService.self().isFrameActivated());
        camera.performClick();
        await(() -> !cloud.isCameraOn(confId, me) && !ConferenceService.self().isFrameActivated());
    }

    @Test
    public void hostMutesEveryoneAndClosesEveryCameraFromTheMembersPanel() {
        AVDConfActivity activity = openHostedMeeting();
        // carol turns her camera on; bob turns his on when the host asks from his row
        assertEquals(EcCloud.OK, cloud.publishAs(confId, "carol", true, true));
        activity.findViewById(R.id.conf_control_member_tv).performClick();
        // Waits for bob's row and for carol's camera, published directly in the cloud, to show as
        // an active frame.
        await(() -> memberRow(activity, "Bob") != null && member("carol").isFrameActivated());
        memberRow(activity, "Bob").findViewById(R.id.img_camera).performClick();
        // The camera tap on bob's row must reach the cloud as a request before bob publishes in
        // answer.
        await(() -> cloud.isCameraAsked(confId, "bob"));
        assertEquals(EcCloud.OK, cloud.publishAs(confId, "bob", true, true));
        await(() -> member("bob").isFrameActivated());

        // The row's root view is the window holding the panel, where the two all-member toggles
        // are found.
        View panel = memberRow(activity, "Bob").getRootView();
        ToggleButton muteAll = panel.findViewById(R.id.tbtn_audio);
        // The label is read before and after each tap, so the toggle's text is checked to follow
        // its state.
        assertEquals("全员静音", muteAll.getText().toString());
        muteAll.performClick();
        // The cloud mutes both other members before the app's member states are checked.
        await(() -> cloud.isMuted(confId, "bob") && cloud.isMuted(confId, "carol"));
        await(() -> !member("bob").canSpeaker() && !member("carol").canSpeaker());
        assertEquals("解除全员静音", muteAll.getText().toString());
        muteAll.performClick();
        // The second tap restores both members' speaking, checked in the app and then in the
        // cloud.
        await(() -> member("bob").canSpeaker() && member("carol").canSpeaker());
        assertFalse(cloud.isMuted(confId, "bob") || cloud.isMuted(confId, "carol"));
        // the host (the creator's role, which the app excepts) keeps the microphone off it joined with
        assertTrue(cloud.isMuted(confId, me));

        ToggleButton closeCameras = panel.findViewById(R.id.tbtn_video);
        assertEquals("关闭全员摄像头", closeCameras.getText().toString());
        // One tap closes both other members' cameras, first in the cloud and then in the app's
        // frame flags.
        closeCameras.performClick();
        await(() -> !cloud.isCameraOn(confId, "bob") && !cloud.isCameraOn(confId, "carol"));
        await(() -> !member("bob").isFrameActivated() && !member("carol").isFrameActivated());
    }

    @Test
    public void hostAddsATopicInTheMeetingDetails() {
        AVDConfActivity activity = openHostedMeeting();
        activity.findViewById(R.id.conf_control_more_tv).performClick();
        // The detail page item in the more popup starts the details screen, built here from the
        // intent it started.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.yhc_conf_detail_page).performClick();
        ActivityController<YHCConfProcessDetailActivity> details = Robolectric
                .buildActivity(YHCConfProcessDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        try {
            TextView add = details.get().findViewById(R.id.conf_issue_add);
            // The add control must show its "+" before it is tapped.
            assertTrue(add.isShown() && "+".contentEquals(add.getText()));
            add.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.conf_issue_change)).setText("Budget");
            tap(dialog, "确定");
            // The topic reaches the cloud's conference topic before the list of topics is checked.
            await(() -> cloud.conferenceTopic(confId).contains("Budget"));
            RecyclerView topics = details.get().findViewById(R.id.recyclerView);
            await(() -> topics.isShown() && topics.getChildCount() == 1);
            TextView topic = topics.getChildAt(0).findViewById(R.id.conf_issue_text);
            assertEquals("Budget", topic.getText().toString());
        } finally {
            // The details screen is torn down in finally, so a failed check does not leave it
            // running.
            details.pause().stop().destroy();
        }
    }

    @Test
    public void waitingPhonesAreAdmittedOrRemovedAllAtOnce() throws Exception {
        AVDConfActivity activity = openHostedMeeting();
        // Chat room and live id come from the channel that startConference stored for the hosted
        // live.
        String room = LiveService.getInstance().getChannel().getChatRoom();
        String liveId = LiveService.getInstance().getChannel().getLive_id();
        // The returned uid is dave's account, used to join the meeting on his behalf below.
        String dave = waitIn(liveId, room, "13900000003");
        activity.findViewById(R.id.conf_control_member_tv).performClick();
        await(() -> waitingRoomFragment(activity) != null);
        TabLayout tabs = activity.findViewById(R.id.ytx_tab_layout);
        // The second tab of the members panel is the one that shows waiting phones.
        tabs.getTabAt(1).view.performClick();
        await(() -> waitingRow(activity, "13900000003") != null);

        // 全部准入: the room hears the admission, and dave's phone joins the meeting
        View waiting = waitingRoomFragment(activity).getView();
        // The admit-all toggle must be shown before it is tapped.
        assertTrue(waiting.findViewById(R.id.tbtn_all_enter).isShown());
        waiting.findViewById(R.id.tbtn_all_enter).performClick();
        // Admission goes out as a room command; the last message data shows sMsgType 200 and,
        // below, the meeting number.
        await(() -> lastCommand(room).contains("\"sMsgType\":\"200\""));
        assertTrue(lastCommand(room).contains(confId));
        // Dave's join is made in the cloud on his behalf; his waiting row then goes and he appears
        // among the members.
        assertEquals(EcCloud.OK, cloud.joinConferenceAs(confId, dave, "Dave", ""));
        await(() -> waitingRow(activity, "13900000003") == null && accounts().contains(dave));

        // 全部移出: erin's phone hears the removal and leaves the live and its room
        String erin = waitIn(liveId, room, "13900000004");
        await(() -> waitingRow(activity, "13900000004") != null);
        // The remove-all toggle is read from the same waiting view captured before dave was
        // admitted.
        waiting.findViewById(R.id.tbtn_all_quit).performClick();
        await(() -> lastCommand(room).contains("\"sMsgType\":\"1008\""));
        // Erin goes offline in the live with her own token and leaves the room, which is what
        // clears her waiting row.
        LiveServer.post("live/setUserOnline", "liveId=" + liveId + "&status=0" + tokens.get(erin));
        cloud.exitChatRoomAs(room, erin);
        await(() -> waitingRow(activity, "13900000004") == null);
    }

    /**
     * User tokens by uid as ready-made query fragments, so a waiting phone can later change its
     * online status itself.
     */
    private final Map<String, String> tokens = new HashMap<>();

    /** A phone logs in to the live server, goes online in the live and enters its room (telling it): it waits. */
    private String waitIn(String liveId, String room, String mobile) throws Exception {
        JSONObject user = LiveServer.post("user/auth/applogin", "mobile=" + mobile + "&password=" + mobile)
                .getJSONObject("data");
        String uid = user.getString("uid");
        tokens.put(uid, "&usertoken=" + user.getString("usertoken"));
        LiveServer.post("live/setUserOnline", "liveId=" + liveId + "&status=1" + tokens.get(uid));
        // The uid is passed along as the phone's extra data when it enters the room.
        cloud.enterChatRoomAs(room, uid, user.getString("nickName"), uid);
        return uid;
    }

    private String lastCommand(String room) {
        List<String> data = cloud.chatRoomMessageData(room);
        // Gives the empty string when the room has no message data, so contains checks just fail
        // and await keeps polling.
        return data.isEmpty() ? "" : data.get(data.size() - 1);
    }

    private WaitingRoomFragment waitingRoomFragment(AVDConfActivity activity) {
        Fragment panel = activity.getSupportFragmentManager().findFragmentByTag("AVDConfWatingMembersFragment");
        // A missing panel counts as having no tabs, so the method returns null.
        for (Fragment tab : panel == null ? List.<Fragment>of() : panel.getChildFragmentManager().getFragments()) {
            if (tab instanceof WaitingRoomFragment && tab.getView() != null) {
                return (WaitingRoomFragment) tab;
            }
        }
        return null;
    }

    /** The row of a waiting phone (by the name it shows) in the members panel's waiting room, or null. */
    private View waitingRow(AVDConfActivity activity, String name) {
        WaitingRoomFragment tab = waitingRoomFragment(activity);
        RecyclerView list = tab == null ? null : tab.getView().findViewById(R.id.rlv_members_list);
        // A null list ends the loop at once.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tv_nick_name);
            // Matches when the shown name contains the text, unlike memberRow's exact match.
            if (label.getText().toString().contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void screenShareStartsFromTheShareSheetAndStops() {
        AVDConfActivity activity = openMeeting();
        TextView share = activity.findViewById(R.id.conf_control_share_tv);
        share.performClick();
        // The screen-share item is found by its string resource text.
        tap(ShadowDialog.getLatestDialog(), activity.getString(R.string.yhc_str_screen_share));
        // the system's capture prompt, granted; the capture service it starts runs in the foreground
        ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        // The prompt was started for a result; RESULT_OK with an empty intent grants it.
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, new Intent());
        NotificationManager notices = app.getSystemService(NotificationManager.class);
        await(() -> shadowOf(notices).getNotification(ScreenCaptureService.Companion.getNotifactionId()) != null);
        // The cloud then names the user as the sharer, and the share button turns to the
        // close-sharing text.
        await(() -> me.equals(cloud.screenSharer(confId)));
        await(() -> activity.getString(R.string.yhc_str_close_sharing).contentEquals(share.getText()));

        share.performClick();
        // the confirm dialog's buttons carry their words: cancel, and OK that stops the share
        List<TextView> buttons = new ArrayList<>();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), buttons);
        // The last two TextViews in the dialog must be cancel and then OK, so this depends on
        // their order in the layout.
        assertEquals(activity.getString(android.R.string.cancel), buttons.get(buttons.size() - 2).getText().toString());
        assertEquals(activity.getString(android.R.string.ok), buttons.get(buttons.size() - 1).getText().toString());
        buttons.get(buttons.size() - 1).performClick();
        await(() -> cloud.screenSharer(confId) == null);
        // The SDK's engine must report no screen share too, not only the cloud.
        assertFalse(ECDevice.getECVoIPSetupManager().getV3RtcEngine().isScreenSharing());
        // The capture notification is gone once sharing has stopped.
        await(() -> shadowOf(notices).getNotification(ScreenCaptureService.Companion.getNotifactionId()) == null);
    }

    @Test
    public void whiteboardShareOpensTheBoardInTheMeeting() {
        AVDConfActivity activity = openHostedMeeting();
        activity.findViewById(R.id.conf_control_share_tv).performClick();
        tap(ShadowDialog.getLatestDialog(), activity.getString(R.string.yhc_str_wbss));

        // The board is shown in the wbssFragmentRoot container.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.wbssFragmentRoot)
                instanceof WbssProcessFragment);
        assertTrue(ConferenceService.getInstance().isShareWbss);
        // a pen stroke draws on the board
        WbssProcessFragment process = (WbssProcessFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.wbssFragmentRoot);
        // The board must have a size before touches are sent.
        await(() -> process.mView != null && process.mView.getWidth() > 0 && process.mView.getHeight() > 0);
        WbssUIView board = process.mView;
        long t = SystemClock.uptimeMillis();
        // Down, move, up: one stroke from (40,60) to (200,180) over 800 ms of event time.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 60, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 120, 120, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 200, 180, 0));
        assertNotNull(board.getPictureRender());
    }

    @Test
    public void beautyPreviewOpensAndTheRefusedLicenceRunsNoBeautyEngine() {
        // the launcher downloads the beauty engine's resources and libraries from the server
        ActivityController<LiveLauncherUI> launcher = Robolectric.buildActivity(LiveLauncherUI.class).setup();
        // Waits until both the resource set and the library set report ready.
        await(() -> XmagicResParser.setAssetsRes() && XmagicResParser.setLibsRes());
        launcher.pause().stop().destroy();
        AVDConfActivity activity = openHostedMeeting();
        activity.findViewById(R.id.conf_control_more_tv).performClick();
        // the host's more menu, its switches included, is all in Chinese
        View more = shadowOf(app).getLatestPopupWindow().getContentView();
        List<TextView> items = new ArrayList<>();
        texts(more, items);
        for (TextView item : items) {
            // Fails with the item's text if it holds any Latin letter; (?s) lets the dot match
            // newlines too.
            assertFalse(item.getText().toString(), item.getText().toString().matches("(?s).*[A-Za-z].*"));
        }
        more.findViewById(R.id.yhc_conf_meiyan_page).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("MagicPreviewFragment") != null);
        MagicPreviewFragment preview = (MagicPreviewFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("MagicPreviewFragment");
        // The same arguments are passed with the beauty switch off and on; the id returned here is
        // the reference.
        int plain = preview.onProcessTexture(7, 640, 480);

        CheckBox beauty = preview.getView().findViewById(R.id.magic_checkbox);
        beauty.performClick();
        assertTrue(beauty.isChecked());
        // the licence is refused, so the preview has no engine and the camera picture stays as it is
        Object[] engine = {"none asked"};
        // engine starts as a non-null marker, so a null after init shows the callback ran and
        // passed null.
        ConferenceService.getInstance().getTeBeauty().init(api -> engine[0] = api);
        assertEquals(null, engine[0]);
        // With no engine, the same input gives the same texture back as before the switch.
        assertEquals(plain, preview.onProcessTexture(7, 640, 480));
        // the beauty tools open the beauty panel
        preview.getView().findViewById(R.id.iv_meiyan).performClick();
        // Runs the work posted by the tap, so the panel is shown and laid out.
        shadowOf(Looper.getMainLooper()).idle();
        View panel = preview.getView().findViewById(R.id.rlytx_camera_layout_beauty_panel);
        assertTrue(panel.isShown() && panel.getHeight() > 0);
        // a filter and a background are chosen: their resources came with the download, the licence still refuses
        panel.findViewById(R.id.tv_meiyan_lvjing).performClick();
        clickPanelItem(panel, 1); // 白皙
        // The chosen filter shows up as the current LUT entry's id.
        assertEquals("fair", TEBeautyImpl.getCurrentMaps().get("LUT").id);
        panel.findViewById(R.id.tv_meiyan_vritualbg).performClick();
        clickPanelItem(panel, 2); // 背景虚化
        // The chosen background shows up as the current SEGMENTATION entry's id.
        assertEquals("video_segmentation_blur_75", TEBeautyImpl.getCurrentMaps().get("SEGMENTATION").id);
        ConferenceService.getInstance().getTeBeauty().init(api -> engine[0] = api);
        // Asking again after both choices still yields a null engine.
        assertEquals(null, engine[0]);
    }

    private static void clickPanelItem(View panel, int position) {
        // Idles, scrolls the item into view and idles again so its view holder exists before it is
        // clicked; otherwise findViewHolderForAdapterPosition gives null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView items = panel.findViewById(R.id.te_panel_view_recycle_view);
        items.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hostEndsTheMeetingForEveryone() {
        AVDConfActivity activity = openHostedMeeting();
        // The hang-up control opens the leave choices; the finish item ends the meeting for all.
        activity.findViewById(R.id.video_control_hangup_name).performClick();
        activity.findViewById(R.id.mFinishMeetingTv).performClick();
        // the live ran less than a minute: the host confirms ending it without a playback
        ShadowDialog.getLatestDialog().findViewById(R.id.ytx_positive_btn).performClick();

        await(() -> cloud.conferenceMembers(confId).isEmpty());
        // A conference that has been ended refuses a later join with CONF_NOT_EXIST.
        assertEquals(EcCloud.CONF_NOT_EXIST, cloud.joinConferenceAs(confId, "bob", "Bob", ""));
        await(() -> !ConferenceService.isInMeeting());
        // The clock moves two seconds on, so delayed work can finish the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }

    private static AVDConfFragment videoGrid(AVDConfActivity activity) {
        // During the meeting, the video fragment sits in the mConfThreeTee container.
        return (AVDConfFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mConfThreeTee);
    }

    /**
     * Returns the surface layout of the account's tile, or null when no tile in the grid has that
     * account.
     */
    private static AVDSurfaceFrameLayout tile(AVDConfActivity activity, String account) {
        RecyclerView grid = activity.findViewById(R.id.mConfAVD);
        AVDConfAdapter adapter = (AVDConfAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (account.equals(adapter.getData().get(i).getAccount())) {
                return (AVDSurfaceFrameLayout) adapter.getViewByPosition(i, R.id.avd_surface_layout);
            }
        }
        return null;
    }

    /**
     * The account info carries only the id, which is all these conference events are given.
     */
    private static ECAccountInfo account(String id) {
        ECAccountInfo info = new ECAccountInfo();
        info.setAccountId(id);
        return info;
    }

    @Test
    public void aSpeakingUpdatePassesTheMutedHostsTileToTheOthers() {
        // the host's own tile comes first, with the microphone off
        AVDConfActivity activity = openHostedMeeting();
        HashMap<String, Integer> speaking = new HashMap<>();
        speaking.put("carol", 10);
        // Only carol is in the speaking map, so her indicator shows and bob's stays hidden.
        videoGrid(activity).sendSpeakingMembers(speaking);
        assertEquals(View.VISIBLE, tile(activity, "carol").getMemberSpeaking().getVisibility());
        assertEquals(View.GONE, tile(activity, "bob").getMemberSpeaking().getVisibility());
    }

    @Test
    public void aSpeakingUpdateReachesTheFloatWindow() {
        // one big video, the host's own, with bob in the float window
        AppMgr.savePreference(ECPreferenceSettings.SETTINGS_LAYOUTSTATE, 1);
        // The layout preference saved just before is in place when the meeting screen is built.
        AVDConfActivity activity = openHostedMeeting();
        MovableVideoView floating = videoGrid(activity).getVideoFloatWin();
        assertEquals("bob", floating.getEmployee().getAccount());

        HashMap<String, Integer> speaking = new HashMap<>();
        speaking.put("carol", 10);
        videoGrid(activity).sendSpeakingMembers(speaking);
        // Carol speaking leaves the float window, which shows bob, unlit.
        assertEquals(View.GONE, floating.getMemberSpeaking().getVisibility());
        speaking.put("bob", 10);
        videoGrid(activity).sendSpeakingMembers(speaking);
        // Once bob is in the map too, the float window's indicator shows.
        assertEquals(View.VISIBLE, floating.getMemberSpeaking().getVisibility());
    }

    @Test
    public void aJoinListingATiledMemberFirstGivesTheNextOneATile() {
        openMeeting();
        // carol is in the meeting without a tile yet; the join names bob, who has one, first
        NetMeetingMember carol = new NetMeetingMember();
        carol.setAccount("carol");
        // Carol is added straight to the service's member list, so no tile was made for her.
        ConferenceService.getMembers().add(carol);

        // The event names bob first and carol after; the grid must go past bob, who already has a
        // tile, to make one for carol.
        videoGrid(meeting.get()).onConferenceEvent(ConferenceEvent.VAR_MEDIA_JOIN, null, account("bob"), account("carol"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(tile(meeting.get(), "carol"));
    }

    @Test
    public void aRepeatedScreenShareStartWithTheMainTileScrolledAwayKeepsTheMeeting() {
        // the grid of two tiles a row, scrolled down past the first row
        AppMgr.savePreference(ECPreferenceSettings.SETTINGS_LAYOUTSTATE, 2);
        AVDConfActivity activity = openHostedMeeting();
        // Three more members join, making six with the host, bob and carol.
        for (String user : List.of("dave", "erin", "frank")) {
            assertEquals(EcCloud.OK, cloud.joinConferenceAs(confId, user, user, ""));
        }
        // Waits for the last joiner, so all six are listed before scrolling.
        await(() -> accounts().contains("frank"));
        RecyclerView grid = activity.findViewById(R.id.mConfAVD);
        // Scrolls to the last tile, which takes the first row, and the main tile, out of view.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();

        // bob's share starts, and his next state report still carries it
        videoGrid(activity).onConferenceEvent(ConferenceEvent.VAR_START_SCREEN_SHARE, null, account("bob"));
        shadowOf(Looper.getMainLooper()).idle();
        // The same start event arrives a second time, as a later state report would carry it.
        videoGrid(activity).onConferenceEvent(ConferenceEvent.VAR_START_SCREEN_SHARE, null, account("bob"));
        shadowOf(Looper.getMainLooper()).idle();
        // Bob's tile is first in the grid after both events, and the screen is still open for this
        // check.
        assertEquals("bob", ((AVDConfAdapter) grid.getAdapter()).getData().get(0).getAccount());
    }

    /**
     * Polls up to 500 rounds of cloud delivery, a main-looper idle, a condition check and a 10 ms
     * sleep; on timeout it fails with a bare message.
     */
    private void await(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            cloud.awaitDelivered();
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }
}
