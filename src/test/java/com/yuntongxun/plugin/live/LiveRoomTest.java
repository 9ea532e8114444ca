package com.yuntongxun.plugin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.model.ParticipationType;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLSpecialEffects;
import com.yuntongxun.plugin.live.ui.LiveLauncherUI;
import com.yuntongxun.plugin.live.ui.activity.RLLiveUI;
import com.yuntongxun.plugin.live.ui.activity.RechargeActivity;
import com.yuntongxun.plugin.live.ui.live.StartLivingUI;
import com.yuntongxun.plugin.live.widget.RLMarqueeView;
import com.zalderel.bhtapp.MainApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.cloud.EcCloud;
import stubs.server.LiveApi;
import stubs.start.app.AppHost;

/**
 * The live room's jobs, in the room the page opens through the app's bridge for a running live (or the room
 * of a live the user creates and starts): chat, gifts, red packets, the lucky draw, sign-in, the member
 * list and who is online, bans and removals, interaction, connect-mic and the live's end. Where the user
 * watches, the anchor acts from another phone; where the user is the anchor, the viewers do (through the
 * live server and the cloud).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class LiveRoomTest extends LiveAppBase {

    private static final String SECOND_VIEWER = "13600000004";

    private ActivityController<RLLiveUI> roomController;
    private RLLiveUI room;
    private String liveId;
    private String anchorToken;

    @After
    public void tearDown() {
        if (roomController != null) {
            roomController.pause().stop().destroy();
        }
    }

    private static String token(String mobile) throws Exception {
        return LiveServer.post("user/auth/applogin", "mobile=" + mobile + "&password=" + mobile).getJSONObject("data").getString("usertoken");
    }

    /** The anchor starts a live (with these settings); the viewer opens it from the page and is in its room and chat room. */
    private void enterRoom(String settings) throws Exception {
        startLive(ANCHOR, settings);
        openRoom();
        // the room greets the viewer once it is in the live's chat room
        TextView notice = room.findViewById(R.id.rlytx_live_system);
        AppHost.waitFor(() -> notice.getText().toString().contains(AppMgr.getUserName()));
    }

    /** The user started a live (on another screen) and opens it from the page: the anchor's room; a viewer watches. */
    private void enterOwnRoom() throws Exception {
        startLive(PHONE, "chat=1");
        openRoom();
        AppHost.waitFor(() -> EcCloud.get().chatRoomMembers(LiveService.getInstance().getChannel().getChatRoom())
                .contains(AppMgr.getUserId()));
        LiveServer.enter(VIEWER, liveId);
        AppHost.waitFor(() -> header().equals("2人在线"));
    }

    /** What the room's header says of who is in the room. */
    private String header() {
        return ((TextView) room.findViewById(R.id.ytx_live_online)).getText().toString();
    }

    /** The user creates a live (发起 → 直播, from the page's live part), enters its room and starts it there. */
    private void startOwnLive() throws Exception {
        page.exec("showVideoConferencing", "[\"video\",{\"phone\":\"" + PHONE + "\",\"accessToken\":\"bht-token\"}]");
        LiveLauncherUI launcher = Robolectric.buildActivity(LiveLauncherUI.class, AppHost.nextStarted(activity)).setup().get();
        launcher.findViewById(R.id.live_ll).performClick();
        AppHost.waitFor(() -> launcher.getSupportFragmentManager().findFragmentByTag("chooseView") != null);
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("chooseView")).requireView()
                .findViewById(R.id.btn_live).performClick();
        StartLivingUI form = Robolectric.buildActivity(StartLivingUI.class, AppHost.nextStarted(launcher)).setup().get();
        LiveLauncherJobsTest.fillAndCreate(form, "Lesson");
        roomController = Robolectric.buildActivity(RLLiveUI.class, AppHost.nextStarted(form)).setup();
        room = roomController.get();
        shadowOf(Looper.getMainLooper()).idle();
        liveId = LiveService.getInstance().getChannel().getLive_id();
        anchorToken = token(PHONE);
        room.findViewById(R.id.rlytx_start_live).performClick();
        // the live runs: its start view goes away
        View start = room.findViewById(R.id.rlytx_start_now_rl);
        AppHost.waitFor(() -> start.getVisibility() == View.GONE);
    }

    /** The texts a dialog shows. */
    private static String texts(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    /** The user confirms the dialog the room shows, once one says this. */
    private static void confirm(String says) {
        Dialog[] dialog = new Dialog[1];
        AppHost.waitFor(() -> (dialog[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && texts(d).contains(says)).findFirst().orElse(null)) != null);
        dialog[0].findViewById(R.id.ytx_positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this id that the user sees (a screen may hold hidden ones with the same id). */
    private static View visible(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = visible(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void toasted(String text) {
        AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String uid(String mobile) throws Exception {
        return LiveServer.post("user/auth/applogin", "mobile=" + mobile + "&password=" + mobile).getJSONObject("data").getString("uid");
    }

    /** The member list's row that shows this text, as its adapter binds it. */
    private static View row(RecyclerView list, String text) {
        for (View row : bound(list)) {
            StringBuilder texts = new StringBuilder();
            collect(row, texts);
            if (texts.toString().contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private void startLive(String anchor, String settings) throws Exception {
        anchorToken = token(anchor);
        liveId = LiveServer.post("live/createLive", "title=Lesson&" + settings + "&usertoken=" + anchorToken)
                .getJSONObject("data").getString("live_id");
        anchorCalls("upLive", "status=1");
    }

    private void openRoom() {
        page.exec("showVideoChatConferencing", "[\"video\",{\"phone\":\"" + PHONE + "\",\"accessToken\":\"bht-token\",\"live_id\":\""
                + liveId + "\",\"live_type\":\"1\",\"liveList\":\"\",\"zoneID\":\"\"}]");
        Intent intent = AppHost.nextStarted(activity);
        assertEquals(RLLiveUI.class.getName(), intent.getComponent().getClassName());
        roomController = Robolectric.buildActivity(RLLiveUI.class, intent).setup();
        room = roomController.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The viewer stays a while: the room's heartbeat tells the server the viewer is watching. */
    private void watch() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppHost.waitFor(() -> viewers() == 2);
    }

    private int viewers() {
        try {
            return LiveServer.post("live/getLiveInfo", "id=" + liveId + "&usertoken=" + anchorToken)
                    .getJSONObject("data").getJSONObject("statInfo").getIntValue("viewerNum");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The anchor's call to the live server, on the anchor's phone. */
    private void anchorCalls(String api, String form) throws Exception {
        LiveServer.post("live/" + api, "liveId=" + liveId + "&" + form + "&usertoken=" + anchorToken);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T shown(String tag) {
        Fragment[] found = new Fragment[1];
        AppHost.waitFor(() -> (found[0] = room.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && found[0].getView() != null);
        return (T) found[0];
    }

    /** The texts of a list's rows, as its adapter renders them. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (View row : bound(list)) {
            StringBuilder text = new StringBuilder();
            collect(row, text);
            rows.add(text.toString());
        }
        return rows;
    }

    /** A list's rows, each as its adapter binds it. */
    private static List<View> bound(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static boolean anyContains(List<String> rows, String text) {
        for (String row : rows) {
            if (row.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Types into one of the sheets' input rows. */
    private static void type(View sheet, int row, String text) {
        ((EditText) sheet.findViewById(row).findViewById(android.R.id.summary)).setText(text);
    }

    /** The title of one of the sheets' rows. */
    private static String title(View sheet, int row) {
        return ((TextView) sheet.findViewById(row).findViewById(android.R.id.title)).getText().toString();
    }

    @Test
    public void chatGoesThroughTheLiveChatRoom() throws Exception {
        enterRoom("chat=1");
        RLChannel channel = LiveService.getInstance().getChannel();
        RecyclerView chat = room.findViewById(R.id.recycler_view_barrage);
        // the anchor speaks in the chat room; the viewer's room shows it
        EcCloud.get().enterChatRoomAs(channel.getChatRoom(), channel.getUid(), "Anchor");
        EcCloud.get().sendChatRoomMessageAs(channel.getChatRoom(), channel.getUid(), "Welcome to the lesson");
        AppHost.waitFor(() -> anyContains(rows(chat), "Welcome to the lesson"));

        // the viewer opens the input from the bottom bar and says something
        room.findViewById(R.id.et_input_text).performClick();
        DialogFragment input = shown("land_input_text_fragment_dialog");
        ((EditText) input.requireView().findViewById(R.id.ytx_live_chat_edit_text)).setText("Thank you");
        input.requireView().findViewById(R.id.ytx_chat_send).performClick();
        AppHost.waitFor(() -> EcCloud.get().chatRoomMessages(channel.getChatRoom()).contains(AppMgr.getUserId() + ": Thank you"));
        AppHost.waitFor(() -> anyContains(rows(chat), "Thank you"));
    }

    @Test
    public void giftIsPaidToTheAnchorAndShownInTheRoom() throws Exception {
        enterRoom("chat=1&arg23=1"); // the anchor created the live accepting rewards
        int anchorCredits = LiveApi.credits(ANCHOR);
        int viewerCredits = LiveApi.credits(PHONE);
        View giftButton = room.findViewById(R.id.rlytx_gift);
        AppHost.waitFor(() -> giftButton.getVisibility() == View.VISIBLE);
        giftButton.performClick();
        DialogFragment sheet = shown("GifFragment");
        // the sheet's 充值 opens the recharge screen
        showing(sheet.requireView(), "充值").performClick();
        Intent recharge = AppHost.nextStarted(room);
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        Robolectric.buildActivity(RechargeActivity.class, recharge).setup().pause().stop().destroy();
        GridView gifts = sheet.requireView().findViewById(R.id.rlytx_grid);
        AppHost.waitFor(() -> gifts.getAdapter().getCount() == 3);
        gifts.performItemClick(null, 2, 2); // the third gift of the shelf, 50 credits, played full screen
        sheet.requireView().findViewById(R.id.rlytx_gif_increase).performClick(); // two of them
        sheet.requireView().findViewById(R.id.rlytx_app_submit).performClick();
        AppHost.waitFor(() -> LiveApi.credits(ANCHOR) == anchorCredits + 100);
        assertEquals(viewerCredits - 100, LiveApi.credits(PHONE));
        // the room hears of the gift, puts it on its gift wall and plays its animation, fetched from the server
        ViewGroup wall = room.findViewById(R.id.rlytx_reward_layout);
        AppHost.waitFor(() -> wall.getChildCount() == 1);
        AppHost.waitFor(() -> LiveApi.CALLS.stream().anyMatch(call -> call.startsWith("live/files/gift_rocket.svga")));
        // and DownloadFileService keeps the file in its cache folder for the next time
        File cache = new File(app.getFilesDir(), "svga");
        AppHost.waitFor(() -> cache.list() != null && List.of(cache.list()).stream().anyMatch(name -> name.endsWith("_gift_rocket.svga")));
    }

    @Test
    public void marqueeWhoseColourTheParserRefusesStillScrollsItsText() throws Exception {
        enterRoom("chat=1");
        // the organisation's marquee, its colour written without "#"
        RLSpecialEffects.Marquee marquee = new RLSpecialEffects.Marquee();
        marquee.setStatus(true);
        marquee.setParam("{\"text\":\"Welcome\",\"color\":\"FF0000\",\"size\":\"14\",\"transparency\":\"80\"}");
        room.initMarquee(marquee);
        RLMarqueeView view = room.findViewById(R.id.live_marquee);
        StringBuilder text = new StringBuilder();
        collect(view, text);
        assertTrue(text.toString(), view.isScrolling() && text.toString().contains("Welcome"));
    }

    @Test
    public void entryFormSendsNameAndOrganisation() throws Exception {
        enterRoom("chat=1");
        // entering the live asks who watches: the phone number is there, 姓名 and 单位 are asked before 确定
        DialogFragment form = shown("CollectionUserInfoFragment");
        TextView ok = showing(form.requireView(), "确定");
        assertFalse(ok.isEnabled());
        int disabledColour = ok.getCurrentTextColor();
        showing(form.requireView(), "姓名").setText("Li Lei");
        showing(form.requireView(), "单位").setText("Clinic");
        assertNotEquals(disabledColour, ok.getCurrentTextColor());
        ok.performClick();
        toasted("信息提交成功");
        assertFalse(form.isAdded());
    }

    @Test
    public void redPacketOfTheAnchorIsGrabbedInTheRoom() throws Exception {
        enterRoom("chat=1");
        int viewerCredits = LiveApi.credits(PHONE);
        // two packets of 10 credits each
        anchorCalls("sendRedPacket", "orgId=general&hbType=2&finish=0&hbPrice=10");
        DialogFragment packet = shown("RedEnvelopeWindows");
        packet.requireView().findViewById(R.id.rlytx_click).performClick();
        AppHost.waitFor(() -> LiveApi.credits(PHONE) == viewerCredits + 10);
        TextView amount = packet.requireView().findViewById(R.id.rlytx_integral);
        AppHost.waitFor(() -> amount.getText().toString().contains("10"));
        // its announcement is on the gift wall
        ViewGroup wall = room.findViewById(R.id.rlytx_reward_layout);
        AppHost.waitFor(() -> wall.getChildCount() == 1);
    }

    @Test
    public void anchorsRedPacketIsPaidAndAnnouncedInTheRoom() throws Exception {
        enterOwnRoom();
        int credits = LiveApi.credits(PHONE);
        room.onMenuClick(11); // "red envelope" in the anchor's interactive menu
        View sheet = shown("RedEnvelopeFragment").requireView();
        assertEquals("总积分 *", title(sheet, R.id.rlytx_integral));
        assertEquals("红包个数 *", title(sheet, R.id.rlytx_count));
        // the count's hint gives the server's limit
        assertEquals("最多100个", ((EditText) sheet.findViewById(R.id.rlytx_count).findViewById(android.R.id.summary)).getHint().toString());
        type(sheet, R.id.rlytx_integral, "20"); // lucky packets sharing 20 credits
        type(sheet, R.id.rlytx_count, "2");
        sheet.findViewById(R.id.rlytx_app_submit).performClick();
        AppHost.waitFor(() -> LiveApi.credits(PHONE) == credits - 20);
        ViewGroup wall = room.findViewById(R.id.rlytx_reward_layout);
        AppHost.waitFor(() -> wall.getChildCount() == 1);
    }

    @Test
    public void luckyDrawShowsTheWinnerTheirPrize() throws Exception {
        enterRoom("chat=1");
        watch();
        // one winner among everyone in the room, prize 7
        anchorCalls("startTrophy", "prizeName=all&prizeImg=1&prizeMemo=1&endTime=7");
        DialogFragment draw = shown("LuckyDrawWindows");
        String drawId = LiveServer.post("live/getTrophyStatus", "liveId=" + liveId + "&usertoken=" + anchorToken)
                .getJSONObject("data").getString("draw_id");
        anchorCalls("stopTrophy", "prizeId=" + drawId + "&type=1");
        // the viewer, the only one in the room, won: the window asks where to send the prize
        View mail = draw.requireView().findViewById(R.id.rlytx_mail_address_ll);
        AppHost.waitFor(() -> mail.getVisibility() == View.VISIBLE);
        ((EditText) draw.requireView().findViewById(R.id.rlytx_edit)).setText("Room 1, Main Street");
        draw.requireView().findViewById(R.id.rlytx_btn).performClick();
        AppHost.waitFor(() -> !draw.isAdded());
        assertEquals(room.getString(R.string.rlytx_submit_succ), ShadowToast.getTextOfLatestToast());
        assertTrue(LiveServer.post("live/getWinnerList", "liveId=" + liveId + "&prizeId=" + drawId + "&usertoken=" + anchorToken)
                .toJSONString().contains(PHONE));
    }

    @Test
    public void anchorsLuckyDrawPicksAmongTheViewersInTheRoom() throws Exception {
        enterOwnRoom();
        LiveServer.enter(SECOND_VIEWER, liveId);
        // the room tells the anchor of each viewer who comes in
        AppHost.waitFor(() -> header().equals("3人在线"));
        // the anchor opens a sign-in and only one of the two viewers signs
        String signId = LiveServer.post("live/sendSign", "liveId=" + liveId + "&arg1=0&usertoken=" + anchorToken)
                .getJSONObject("data").getString("sign_id");
        LiveServer.post("live/sign", "liveId=" + liveId + "&signId=" + signId + "&usertoken=" + token(VIEWER));
        room.onMenuClick(9); // "lucky draw"
        View sheet = shown("LuckyDrawFragment").requireView();
        // among the signed viewers (the third choice of who takes part), two winners of the two viewers
        Spinner who = sheet.findViewById(R.id.rlytx_participant).findViewById(R.id.rlytx_spinner);
        assertEquals(ParticipationType.values().length, who.getCount());
        who.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        type(sheet, R.id.rlytx_count, "2");
        sheet.findViewById(R.id.rlytx_app_submit).performClick();
        DialogFragment draw = shown("LuckyDrawWindows");
        draw.requireView().findViewById(R.id.rlytx_btn).performClick(); // stop: draw now
        RecyclerView winners = sheet.findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> anyContains(rows(winners), VIEWER));
        assertTrue(rows(winners).toString(), !anyContains(rows(winners), SECOND_VIEWER));
        // and of each who leaves
        LiveServer.leave(SECOND_VIEWER, liveId);
        AppHost.waitFor(() -> header().equals("2人在线"));
    }

    @Test
    public void signInStartedByTheAnchorIsSignedInTheRoom() throws Exception {
        enterRoom("chat=1");
        anchorCalls("sendSign", "arg1=0");
        DialogFragment clock = shown("RLClockWindow");
        clock.requireView().findViewById(R.id.rlytx_clock).performClick();
        String signId = LiveService.getInstance().getSignId();
        AppHost.waitFor(() -> !clock.isAdded());
        assertEquals(1, LiveServer.post("live/getSignUserNum", "liveId=" + liveId + "&signId=" + signId
                + "&usertoken=" + anchorToken).getJSONObject("data").getIntValue("count"));
    }

    @Test
    public void anchorsSignInCountsWhoSigned() throws Exception {
        enterOwnRoom();
        room.onMenuClick(5); // "clock in"
        View clock = shown("RLClockWindow").requireView();
        clock.findViewById(R.id.rlytx_btn).performClick();
        View counting = clock.findViewById(R.id.rlytx_clock_count_ll);
        AppHost.waitFor(() -> counting.getVisibility() == View.VISIBLE); // the server opened the sign-in
        LiveServer.post("live/sign", "liveId=" + liveId + "&signId=" + LiveService.getInstance().getSignId() + "&usertoken=" + token(VIEWER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31)); // the sign-in time runs out
        TextView count = clock.findViewById(R.id.rlytx_clock_count);
        AppHost.waitFor(() -> "1".equals(count.getText().toString()));
    }

    @Test
    public void memberListShowsWhoIsInTheRoom() throws Exception {
        enterRoom("isShowUserList=1"); // the anchor lets viewers see who is watching
        // the anchor's and another viewer's phones come into the room: the room tells the viewer
        LiveServer.enter(ANCHOR, liveId);
        LiveServer.enter(SECOND_VIEWER, liveId);
        AppHost.waitFor(() -> header().equals("3人在线"));
        room.onMenuClick(3); // "members" in the room's menu
        DialogFragment members = shown("MembersControllerFragment");
        RecyclerView list = members.requireView().findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> anyContains(rows(list), PHONE) && anyContains(rows(list), ANCHOR)
                && anyContains(rows(list), SECOND_VIEWER));
    }

    @Test
    public void anchorMutesAndRemovesAViewerFromTheMembersPanel() throws Exception {
        enterOwnRoom();
        LiveServer.enter(SECOND_VIEWER, liveId);
        AppHost.waitFor(() -> header().equals("3人在线"));
        room.onMenuClick(3); // "members"
        RecyclerView list = shown("MembersControllerFragment").requireView().findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> anyContains(rows(list), VIEWER));
        // the viewer's chat is banned: its lines are refused, the other viewer's go through
        row(list, VIEWER).findViewById(R.id.ytx_mute).performClick();
        toasted("已将该成员禁言");
        assertEquals(620008, say(VIEWER));
        assertEquals(200, say(SECOND_VIEWER));
        // removed, the viewer is out of the room and of its chat room
        row(list, VIEWER).findViewById(R.id.ytx_kick).performClick();
        String viewer = uid(VIEWER);
        AppHost.waitFor(() -> !EcCloud.get().chatRoomMembers(LiveService.getInstance().getChannel().getChatRoom()).contains(viewer));
        AppHost.waitFor(() -> header().equals("2人在线"));
        assertFalse(LiveServer.post("live/getUserList", "liveId=" + liveId + "&userId=1&usertoken=" + anchorToken)
                .toJSONString().contains(VIEWER));
    }

    @Test
    public void anchorBansTheWholeRoomsChatAndLiftsIt() throws Exception {
        enterOwnRoom();
        room.onMenuClick(2); // "ban everyone's chat"
        confirm("确定开启全员禁言吗");
        toasted("已开启全员禁言");
        assertEquals(620007, say(VIEWER));
        room.onMenuClick(2);
        confirm("确定解除全员禁言吗");
        toasted("已解除全员禁言");
        assertEquals(200, say(VIEWER));
    }

    @Test
    public void anchorStopsAndResumesInteraction() throws Exception {
        startOwnLive();
        room.onMenuClick(14);
        confirm("确定停止互动吗");
        AppHost.waitFor(() -> interaction() == 1);
        // the menu's entry turns into 恢复互动
        AppHost.waitFor(() -> !LiveService.getInstance().isInteractiveOn());
        room.onMenuClick(14);
        confirm("恢复互动");
        AppHost.waitFor(() -> interaction() == 2);
    }

    @Test
    public void anchorTakesAViewerIntoTheLivesConference() throws Exception {
        startOwnLive();
        LiveServer.enter(VIEWER, liveId);
        String viewer = uid(VIEWER);
        String me = AppMgr.getUserId();
        // the viewer's phone asks the anchor to join the live (a command message)
        EcCloud.get().sendAs(viewer, me, 26, "申请连麦", "{\"sMsgType\":\"100\",\"uid\":\"" + viewer
                + "\",\"channelId\":\"" + liveId + "\",\"nickName\":\"" + VIEWER + "\"}");
        confirm(VIEWER);
        EcCloud.Message[] reply = new EcCloud.Message[1];
        AppHost.waitFor(() -> (reply[0] = EcCloud.get().inbox(viewer).stream()
                .filter(m -> m.userData.contains("\"101\"")).findFirst().orElse(null)) != null);
        String conference = com.alibaba.fastjson.JSONObject.parseObject(reply[0].userData).getString("confNo");
        assertTrue(EcCloud.get().conferenceMembers(conference).contains(me));
        assertEquals(conference, liveInfo().getString("conf_id"));
        assertEquals(EcCloud.OK, EcCloud.get().joinConferenceAs(conference, viewer, VIEWER, ""));
    }

    @Test
    public void anchorEndsALiveOfOverAMinuteKeepingItsReplay() throws Exception {
        startOwnLive();
        AppHost.pause(61_000); // the live runs for over a minute
        visible(room.getWindow().getDecorView(), R.id.ytx_close_live).performClick();
        confirm("确定要结束直播吗");
        confirm("回放");
        AppHost.waitFor(() -> liveInfo().getString("status").equals("0"));
        assertFalse(liveInfo().getString("recordUrl").isEmpty());
    }

    @Test
    public void viewersRoomClosesWhenTheAnchorEndsTheLive() throws Exception {
        enterRoom("chat=1");
        String chatRoom = LiveService.getInstance().getChannel().getChatRoom();
        LiveServer.endLive(ANCHOR, liveId);
        // the room says the live has ended and leaves the live's chat room
        TextView state = room.findViewById(R.id.rlytx_start_live);
        AppHost.waitFor(() -> state.getText().toString().equals("直播已结束"));
        AppHost.waitFor(() -> !EcCloud.get().chatRoomMembers(chatRoom).contains(AppMgr.getUserId()));
    }

    private int say(String mobile) {
        try {
            return LiveServer.say(mobile, liveId, "hello");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private int interaction() {
        try {
            return LiveServer.post("live/getInteractionStatus", "liveId=" + liveId + "&usertoken=" + anchorToken)
                    .getJSONObject("data").getIntValue("status");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private com.alibaba.fastjson.JSONObject liveInfo() {
        try {
            return LiveServer.post("live/getLiveInfo", "id=" + liveId + "&usertoken=" + anchorToken)
                    .getJSONObject("data").getJSONObject("baseInfo");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
