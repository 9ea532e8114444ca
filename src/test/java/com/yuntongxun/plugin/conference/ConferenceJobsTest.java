package com.yuntongxun.plugin.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;

import com.yuntongxun.ecsdk.ECClientService;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.core.ECSDKController;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.PluginUser;
import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.conference.bean.AppInfoSetting;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.conf.MeetingCallback;
import com.yuntongxun.plugin.conference.manager.YHCConferenceConfig;
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr;
import com.yuntongxun.plugin.conference.manager.inter.OnConfShareListenerIml;
import com.yuntongxun.plugin.conference.threeTee.view.activity.AVDConfActivity;
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AVDConfWatingMainFragment;
import com.yuntongxun.plugin.conference.view.widget.floatwindow.FloatWindow;
import com.yuntongxun.plugin.live.ConfImpl;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.RLLive;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.net.model.RLLiveMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.cloud.EcCloud;
import stubs.server.LocalServer;

/**
 * A conference opened from a live channel of conference type, as LiveService.enterRXConf hands it
 * to this part once the live server has prepared the channel: the manager is set up with the live
 * part's listeners and joins the channel's meeting number; the meeting screen then runs over the
 * in-process cloud, where another member ("bob") is already in the meeting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConferenceJobsTest {

    private static final String APP_KEY = "8a48b5514f73ea32014f8d1bd8f1b9a1";
    private static final String APP_TOKEN = "b3f0c3e7a6f25d4e";

    private static final String ROOM = "9001";

    private final EcCloud cloud = EcCloud.get();
    private Application app;
    private ServiceController<ECClientService> service;
    private ActivityController<AVDConfActivity> meeting;
    private String confId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the phone's front and back cameras, and the permissions the user gave
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        int[] facings = {CameraCharacteristics.LENS_FACING_FRONT, CameraCharacteristics.LENS_FACING_BACK};
        for (int i = 0; i < facings.length; i++) {
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            ShadowCameraCharacteristics camera = Shadow.extract(characteristics);
            camera.set(CameraCharacteristics.LENS_FACING, facings[i]);
            camera.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                    CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
            shadowOf(cameras).addCamera(String.valueOf(i), characteristics);
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        RongXinApplicationContext.setContext(app);
        LocalServer.start();
        RXConfig.init(null);
        cloud.reset();
        cloud.registerApp(APP_KEY, APP_TOKEN);
        service = Robolectric.buildService(ECClientService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ECClientService.class),
                service.get().onBind(new Intent(app, ECClientService.class)));
        PluginUser alice = new PluginUser();
        alice.setUserId("alice");
        alice.setUserName("Alice");
        alice.setAppKey(APP_KEY);
        alice.setAppToken(APP_TOKEN);
        AppMgr.setPluginUser(alice);
        SDKCoreHelper.init(app, ECInitParams.LoginMode.FORCE_LOGIN);
        await(SDKCoreHelper::isConnected);
        // the live engine, as the shell starts it once the user has logged in (a new one each test)
        Field engine = RLLive.class.getDeclaredField("sEngine");
        engine.setAccessible(true);
        engine.set(null, null);
        RLLive.init(app);
        // the meeting service as a new process has it
        Field service = ConferenceService.class.getDeclaredField("instance");
        service.setAccessible(true);
        Constructor<ConferenceService> fresh = ConferenceService.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        service.set(null, fresh.newInstance());

        // the channel's meeting, opened by its owner, with bob already in it
        Field next = EcCloud.class.getDeclaredField("mNextConference");
        next.setAccessible(true);
        confId = String.valueOf(next.getInt(cloud));
        cloud.createConference("Weekly meeting", "", 10);
        assertEquals(EcCloud.OK, cloud.joinConferenceAs(confId, "bob", "Bob", ""));
        cloud.createChatRoom(ROOM, "bob", "Weekly meeting", "");
        cloud.enterChatRoomAs(ROOM, "bob", "Bob");
    }

    @After
    public void tearDown() {
        if (meeting != null) {
            meeting.pause().stop().destroy();
        }
        FloatWindow.destroy("conf");
        ECSDKController.getInstance().shutdown();
        service.destroy();
    }

    /** What LiveService.enterRXConf does with a prepared conference channel. */
    private Intent enterFromLiveChannel() {
        return enterFromLiveChannel("1");
    }

    /** @param guestIdentity "2" puts the user in the channel's waiting room */
    private Intent enterFromLiveChannel(String guestIdentity) {
        RLChannel channel = new RLChannel();
        channel.setGuestIdentity(guestIdentity);
        channel.setLive_id("1001");
        channel.setTitle("Weekly meeting");
        channel.setArtistuid("bob");
        channel.setMeetingNo(confId);
        channel.setChatRoom(ROOM);
        channel.setLiveMode(RLLiveMode.RX_CONFERENCE);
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
        YHCConferenceMgr.getManager().init(config);
        ECDevice.getECConferenceManager().setConferenceListener(MeetingCallback.getInstanse());
        YHCConferenceMgr.getManager().joinConference(channel.getLive_id(), confId, "Alice", true, true);
        return nextMeetingScreen();
    }

    /** The next meeting screen started (other screens started meanwhile, such as prompts, skipped). */
    private Intent nextMeetingScreen() {
        Intent[] started = new Intent[1];
        await(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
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
        meeting = Robolectric.buildActivity(AVDConfActivity.class, intent).setup();
        await(() -> accounts().contains("bob") && accounts().contains("alice"));
        return meeting.get();
    }

    private static List<String> accounts() {
        List<String> accounts = new ArrayList<>();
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

        meeting = Robolectric.buildActivity(AVDConfActivity.class, intent).setup();
        await(() -> accounts().contains("bob"));
        assertTrue(ConferenceService.isInMeeting());
        assertTrue(cloud.conferenceMembers(confId).contains("alice"));
        assertFalse(meeting.get().isFinishing());
    }

    @Test
    public void minimisedMeetingFloatsAndATapReturnsToIt() {
        ShadowSettings.setCanDrawOverlays(true);
        openMeeting();

        meeting.pause().stop();
        await(() -> FloatWindow.get("conf") != null && FloatWindow.get("conf").isShowing());

        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        views.get(views.size() - 1).performClick();
        Intent back = nextMeetingScreen();
        assertEquals(AVDConfActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra(AVDConfActivity.CONF_IS_MIN_WIN, false));
        assertEquals(confId, back.getStringExtra(AVDConfActivity.CONF_MEETING_NO));
    }

    @Test
    public void guestInTheWaitingRoomGetsTheWaitingScreen() {
        meeting = Robolectric.buildActivity(AVDConfActivity.class, enterFromLiveChannel("2")).setup();
        await(() -> meeting.get().getSupportFragmentManager().findFragmentById(R.id.mConfThreeTee) != null);

        assertTrue(meeting.get().getSupportFragmentManager().findFragmentById(R.id.mConfThreeTee)
                instanceof AVDConfWatingMainFragment);
    }

    @Test
    public void chatInTheMeetingGoesToTheRoomAndRepliesShow() {
        AVDConfActivity activity = openMeeting();
        await(() -> activity.getChatRoomPresenter() != null);

        activity.getChatRoomPresenter().sendMsg("hello all");
        await(() -> cloud.chatRoomMessages(ROOM).contains("alice: hello all"));

        int shown = activity.getLiveChatAdapter().getItemCount();
        cloud.sendChatRoomMessageAs(ROOM, "bob", "hi Alice");
        await(() -> activity.getLiveChatAdapter().getItemCount() == shown + 1);
    }

    @Test
    public void leavingTakesTheMemberOutOfTheMeeting() {
        AVDConfActivity activity = openMeeting();

        activity.exitMeeting(false, false, true);
        await(() -> !cloud.conferenceMembers(confId).contains("alice"));

        assertTrue(cloud.conferenceMembers(confId).contains("bob"));
        assertFalse(ConferenceService.isInMeeting());
    }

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
