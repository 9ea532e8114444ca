/*
 * Drives the live part through the page bridge that LiveAppBase opens: a test seeds the local
 * server (LiveServer, LiveApi) with lives, recordings or zones, calls page.exec with a bridge job
 * and its JSON argument array, then checks the intent the main activity started and its parcelable
 * extras. Some tests go on into that screen by building it with Robolectric and polling with
 * AppHost.waitFor until server or cloud answers have landed on the main looper. Shares are caught
 * on EventBus: the instance registers after LiveAppBase.startApp and unregisters before stopApp,
 * so onShare collects each ShareData posted during one test.
 */
package com.yuntongxun.plugin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.core.ECSDKController;
import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLZone;
import com.yuntongxun.plugin.live.model.ShareData;
import com.yuntongxun.plugin.live.ui.LiveLauncherUI;
import com.yuntongxun.plugin.live.ui.activity.LiveAdvanceNoticeUI;
import com.yuntongxun.plugin.live.ui.activity.OnDemandUI;
import com.yuntongxun.plugin.live.ui.activity.RLLiveUI;
import com.yuntongxun.plugin.live.ui.activity.RechargeActivity;
import com.yuntongxun.plugin.live.ui.activity.ZoneDataListActivity;
import com.yuntongxun.plugin.live.ui.fragment.ZoneDataListFragment;
import com.zalderel.bhtapp.MainApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.cloud.EcCloud;
import stubs.server.LiveApi;
import stubs.server.LocalServer;
import stubs.start.app.AppHost;

/**
 * The live part's jobs as the page starts them through the app's bridge: the engine set up at
 * loginFinish, login into the launcher, a channel opened by id and type (its notice, or the live room
 * once it runs; or from a share link), recordings, zones, sharing, the shop's hand-off to payment, and
 * logging out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class LiveBridgeTest extends LiveAppBase {

    /**
     * Filled by onShare; a new list for each test, because JUnit makes a new instance for each
     * test method.
     */
    private final List<ShareData> shared = new ArrayList<>();

    @Before
    public void listenForShares() {
        // Runs after LiveAppBase.startApp, since JUnit runs a superclass's @Before methods first;
        // only once registered does onShare receive ShareData events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Runs before LiveAppBase.stopApp (a subclass's @After methods come first), so the default
        // bus drops this instance before the next test registers its own.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread, so a share posted on
     * the main looper is in the list once that looper has been idled.
     */
    @Subscribe
    public void onShare(ShareData data) {
        shared.add(data);
    }

    /**
     * Builds the bridge's argument array: the "video" tag and an object with the fixed PHONE user
     * and token plus the four channel fields, an empty string for each field a job leaves out;
     * args("42", "1", "", "") gives live_id 42 and live_type 1. Values go in as they are, so they
     * must not contain a double quote.
     */
    private static String args(String liveId, String liveType, String liveList, String zoneId) {
        return "[\"video\",{\"phone\":\"" + PHONE + "\",\"accessToken\":\"bht-token\",\"live_id\":\"" + liveId
                + "\",\"live_type\":\"" + liveType + "\",\"liveList\":\"" + liveList + "\",\"zoneID\":\"" + zoneId + "\"}]";
    }

    /**
     * Each job tested here ends with the main activity starting a screen; this reads that screen's
     * intent from AppHost.
     */
    private Intent next() {
        return AppHost.nextStarted(activity);
    }

    /**
     * Matches on the component's class name, so it only works for an intent with an explicit
     * component.
     */
    private static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The channel's notice, opened from the home page's room button. */
    private Intent openNotice(String liveId) {
        // live_type "1" with only a live id is the home page's room-button call; for a live not
        // yet started it leads to the notice screen.
        page.exec("showVideoChatConferencing", args(liveId, "1", "", ""));
        Intent notice = next();
        assertScreen(LiveAdvanceNoticeUI.class, notice);
        return notice;
    }

    @Test
    public void loginFinishSetsUpTheEngineOnTheLocalServer() {
        // loginFinish, sent in startApp after the engine field was cleared, must have built a new
        // engine of this class.
        assertTrue(RLLive.getEngine() instanceof LiveImpl);
        // The local server publishes its address in this system property; the SDK's base URL must
        // equal it so its requests reach that server.
        assertEquals(System.getProperty(LocalServer.PROPERTY), RXConfig.BASE_URL);
    }

    @Test
    public void videoConferencingLogsInAndOpensTheLauncher() {
        page.exec("showVideoConferencing", "[\"video\",{\"phone\":\"" + PHONE + "\",\"accessToken\":\"bht-token\"}]");
        Intent launcher = next();
        assertScreen(LiveLauncherUI.class, launcher);
        assertEquals(1, launcher.getIntExtra("launcher_from", 0));
        assertEquals(PHONE, UserManager.getClientInfo().getPhone());
        assertEquals("bht-token", UserManager.getClientInfo().getAccessToken());
        // The SDK's user id must be the server's uid for this phone; the cloud sign-in finishes
        // later, so the test polls until the cloud reports that id as its current user.
        assertEquals(UserManager.getClientInfo().getUid(), AppMgr.getUserId());
        AppHost.waitFor(() -> AppMgr.getUserId().equals(EcCloud.get().currentUser()));
    }

    @Test
    public void homeSectionOpensTheLauncherOnIt() {
        // An empty live id with liveList "3" asks for a home section rather than a channel; the
        // launcher receives it as jump_type 3.
        page.exec("showVideoChatConferencing", args("", "", "3", ""));
        Intent launcher = next();
        assertScreen(LiveLauncherUI.class, launcher);
        assertEquals(3, launcher.getIntExtra("jump_type", 0));
    }

    @Test
    public void channelAnnouncedForLaterOpensItsNotice() throws Exception {
        // createLive returns the server's id for a live announced for later and not started, which
        // is why the notice opens and isAdvanceNotice holds.
        String liveId = LiveServer.createLive(ANCHOR, "Weekly study");
        RLChannel channel = openNotice(liveId).getParcelableExtra("extra_channel");
        assertEquals(liveId, channel.getLive_id());
        assertEquals("Weekly study", channel.getTitle());
        assertTrue(channel.isAdvanceNotice());
    }

    @Test
    public void livingChannelOpensTheLiveRoom() throws Exception {
        String liveId = LiveServer.createLive(ANCHOR, "Live lesson");
        // Starting the live on the server is the only difference from the notice case, and it
        // moves the same call to the live room.
        LiveServer.startLive(ANCHOR, liveId);
        page.exec("showVideoChatConferencing", args(liveId, "1", "", ""));
        Intent room = next();
        assertScreen(RLLiveUI.class, room);
        RLChannel channel = room.getParcelableExtra("extra_channel");
        assertEquals(liveId, channel.getLive_id());
        assertTrue(channel.isLiving());
    }

    @Test
    public void shareLinkOpensTheChannel() throws Exception {
        String liveId = LiveServer.createLive(ANCHOR, "Shared meeting");
        // From a share link, live_type "2" for a live not started still leads to its notice.
        page.exec("showVideoChatFromShareLink", args(liveId, "2", "", ""));
        Intent notice = next();
        assertScreen(LiveAdvanceNoticeUI.class, notice);
        assertEquals(liveId, ((RLChannel) notice.getParcelableExtra("extra_channel")).getLive_id());
    }

    @Test
    public void shareLinkWithoutTheCameraSaysWhichPermissionsAreMissing() throws Exception {
        String liveId = LiveServer.createLive(ANCHOR, "Shared lesson");
        // Revokes the camera grant made in startApp, so the share-link path finds a permission
        // missing and shows its permission fragment instead of starting a screen.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA); // the user refused the camera
        page.exec("showVideoChatFromShareLink", args(liveId, "1", "", ""));
        AppHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("liveNoPermissionFragment") != null);
        ViewGroup box = (ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("liveNoPermissionFragment").requireView();
        StringBuilder text = new StringBuilder();
        // The box lays out one TextView per child; joining their texts gives the whole message,
        // which must hold both words checked below.
        for (int i = 0; i < box.getChildCount(); i++) {
            text.append(((TextView) box.getChildAt(i)).getText());
        }
        assertTrue(text.toString(), text.toString().contains("相机") && text.toString().contains("存储"));
    }

    @Test
    public void recordingOpensInTheOnDemandPlayer() throws Exception {
        // addRecording gives a video id for a recording of the created live; live_type "5" routes
        // it to the on-demand player, whose extra key differs from the channel screens'.
        String videoId = LiveApi.addRecording(LiveServer.createLive(ANCHOR, "Recorded lesson"));
        page.exec("showVideoChatConferencing", args(videoId, "5", "", ""));
        Intent player = next();
        assertScreen(OnDemandUI.class, player);
        assertEquals(videoId, ((RLChannel) player.getParcelableExtra("extra_demand_media")).getLive_id());
    }

    @Test
    public void partyBuildingOpensTheZone() throws Exception {
        String videoId = LiveApi.addRecording(LiveServer.createLive(ANCHOR, "Recorded lesson")); // held tomorrow, 10:00
        String zoneId = LiveApi.addZone("Party history", "Lessons of the month", videoId);
        // Only zoneID is set; this job opens the data list of that zone.
        page.exec("showSmartPartyBuilding", args("", "", "", zoneId));
        Intent zone = next();
        assertScreen(ZoneDataListActivity.class, zone);
        assertEquals(zoneId, ((RLZone) zone.getParcelableExtra(ZoneDataListActivity.EXTRA_ZONE_INFO)).getZoneId());
        // the zone lists its recording with the time it was held
        ZoneDataListActivity screen = Robolectric.buildActivity(ZoneDataListActivity.class, zone).setup().get();
        // The expected time is the date 24 hours from now, in the default locale's yyyy-MM-dd,
        // plus " 10:00"; run at 23:00 on the 5th it expects the 6th at 10:00. The screen above is
        // built from the intent so its list really loads from the server.
        String held = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000)) + " 10:00";
        // Each poll moves the main looper on 20 ms so posted and delayed list updates run, then
        // reads the first time view found; the wait ends when it shows the expected text.
        AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            TextView time = screen.findViewById(R.id.rlytx_live_time);
            return time != null && held.contentEquals(time.getText());
        });
    }

    @Test
    public void zoneStillListsItsRecordingOnceAfterTheScreenTurns() throws Exception {
        String zoneId = LiveApi.addZone("Party history", "Lessons of the month",
                LiveApi.addRecording(LiveServer.createLive(ANCHOR, "Recorded lesson")));
        page.exec("showSmartPartyBuilding", args("", "", "", zoneId));
        ActivityController<ZoneDataListActivity> zone = Robolectric.buildActivity(ZoneDataListActivity.class, next()).setup();
        // the phone turns: the screen is made again from its saved state
        zone.recreate();
        // Waits until the recreated screen's list has bound a row; then counting
        // ZoneDataListFragment instances in the activity's own manager catches a list restored
        // from saved state with a second one added over it.
        AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return zone.get().findViewById(R.id.rlytx_live_time) != null;
        });
        // one list, the one made again, not a second one over it
        assertEquals(1, zone.get().getSupportFragmentManager().getFragments().stream()
                .filter(ZoneDataListFragment.class::isInstance).count());
    }

    @Test
    public void noticeSharesTheChannelToWeChatThroughTheApp() throws Exception {
        String liveId = LiveServer.createLive(ANCHOR, "Open class");
        LiveAdvanceNoticeUI notice = Robolectric.buildActivity(LiveAdvanceNoticeUI.class, openNotice(liveId)).setup().get();
        // once in the channel's chat room, its "joining" dialog is gone
        AppHost.waitFor(() -> EcCloud.get().chatRoomMembers(LiveService.getInstance().getChannel().getChatRoom())
                .contains(AppMgr.getUserId()));
        // Lets the dismissal posted once the member joined run, so the latest dialog, the joining
        // one, is already closed when checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        notice.findViewById(R.id.rlytx_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share sheet is a dialog fragment under this tag; tapping its friend target posts a
        // ShareData on EventBus, which onShare collects.
        DialogFragment sheet = (DialogFragment) notice.getSupportFragmentManager().findFragmentByTag("IntegralExceptionalFragment");
        sheet.requireView().findViewById(R.id.rlytx_share_wx_friend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one event: the tap must post once and only once.
        assertEquals(1, shared.size());
        ShareData data = shared.get(0);
        assertEquals(ShareData.TYPE_WX_FRIEND, data.getType());
        assertEquals("Open class", data.getTitle());
        // The link must start with the share URL from the server's client info and carry the live
        // id.
        assertTrue(data.getDestUrl(), data.getDestUrl().startsWith(UserManager.getClientInfo().getShareurl()));
        assertTrue(data.getDestUrl(), data.getDestUrl().contains(liveId));
    }

    @Test
    public void shopOrderIsHandedToThePayScreen() throws Exception {
        // Signing in first fills UserManager's client info, which holds the shop URL and token
        // read below.
        page.exec("showVideoConferencing", "[\"video\",{\"phone\":\"" + PHONE + "\",\"accessToken\":\"bht-token\"}]");
        assertScreen(LiveLauncherUI.class, next());
        RechargeActivity shop = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        WebView web = shop.getWebView();
        ShadowWebView shadow = shadowOf(web);
        String shopUrl = UserManager.getClientInfo().getShopUrl();
        // The shop page loads with the user's token added as the bht_token query parameter.
        assertEquals(shopUrl + "?bht_token=bht-token", shadow.getLastLoadedUrl());
        // Robolectric's WebView fetches nothing, so the page-start callback is run by hand to let
        // the client do its page-start steps.
        shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
        // The page's script reaches the app through the object registered as "android"; reflection
        // calls pushShopGoods as that script would, with one order as JSON.
        Object js = shadow.getJavascriptInterface("android");
        js.getClass().getMethod("pushShopGoods", String.class).invoke(js, "{\"orderCode\":\"O-1\",\"payMoney\":12.5,"
                + "\"orderGoodsData\":[{\"name\":\"100 credits\"}],\"bhtAppToken\":\"bht-token\",\"createTime\":\"2026-12-17 10:00\"}");
        // The order must become an intent for the pay action: orderCode as orderId, payMoney as
        // money, the first goods' name as goodsName, and type 2.
        Intent pay = shadowOf(shop).getNextStartedActivity();
        assertEquals("android.intent.action.Pay_Activity", pay.getAction());
        assertEquals("O-1", pay.getStringExtra("orderId"));
        assertEquals(12.5, pay.getDoubleExtra("money", 0), 0.001);
        assertEquals("100 credits", pay.getStringExtra("goodsName"));
        assertEquals(2, pay.getIntExtra("type", 0));
    }

    @Test
    public void logoutEndsTheSdkSession() {
        page.exec("showVideoConferencing", "[\"video\",{\"phone\":\"" + PHONE + "\",\"accessToken\":\"bht-token\"}]");
        assertScreen(LiveLauncherUI.class, next());
        // A connected session is needed before logging out, so there is one to end.
        AppHost.waitFor(SDKCoreHelper::isConnected);
        String first = EcCloud.get().currentUser();
        // Logging out clears the cloud's current user within the call itself.
        page.exec("showLogoutVideo", "[]");
        assertNull(EcCloud.get().currentUser());
        // the cloud's answer comes only after the call that asked for it has returned
        EcCloud.get().awaitDelivered();
        // Right after the cloud's answer the SDK still reads online; it turns offline only once
        // the disconnect is handled, which the next wait polls for.
        assertEquals(ECDevice.ECDeviceState.ONLINE, ECSDKController.getInstance().getOnlineState());
        AppHost.waitFor(() -> !SDKCoreHelper.isConnected());
        assertEquals(ECDevice.ECDeviceState.OFFLINE, ECSDKController.getInstance().getOnlineState());
        // The engine outlives the logout, so a later sign-in from the page uses it again.
        assertNotNull(RLLive.getEngine());
        // another user signs in from the page and is still signed in a minute later
        page.exec("showVideoConferencing", "[\"video\",{\"phone\":\"" + ANCHOR + "\",\"accessToken\":\"bht-token\"}]");
        // The second sign-in must reach the launcher and a new connection, as the first did.
        assertScreen(LiveLauncherUI.class, next());
        AppHost.waitFor(SDKCoreHelper::isConnected);
        String second = EcCloud.get().currentUser();
        assertNotEquals(first, second);
        // Moving the main looper on 61 seconds runs every timer due within a minute; the session
        // must still belong to the second user after them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(SDKCoreHelper.isConnected());
        assertEquals(second, EcCloud.get().currentUser());
    }
}
