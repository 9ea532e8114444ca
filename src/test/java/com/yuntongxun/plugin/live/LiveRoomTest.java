package com.yuntongxun.plugin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.model.ParticipationType;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.ui.activity.RLLiveUI;
import com.yuntongxun.plugin.live.ui.activity.RechargeActivity;
import com.zalderel.bhtapp.MainApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.cloud.EcCloud;
import stubs.server.LiveApi;
import stubs.start.app.AppHost;

/**
 * The live room's jobs, in the room the page opens through the app's bridge for a running live: chat,
 * gifts, red packets, the lucky draw, sign-in and the member list. The anchor acts from another phone
 * (through the live server), the viewer in the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class LiveRoomTest extends LiveAppBase {

    private ActivityController<RLLiveUI> roomController;
    private RLLiveUI room;
    private String liveId;
    private String chatRoom;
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

    /**
     * The user started a live (on another screen) and opens it from the page: the anchor's room; a viewer watches, and
     * the others given watch from their phones (in its chat room too).
     */
    private void enterOwnRoom(String... others) throws Exception {
        startLive(PHONE, "chat=1");
        LiveServer.post("live/setUserOnline", "liveId=" + liveId + "&status=1&usertoken=" + token(VIEWER));
        for (String other : others) {
            JSONObject user = LiveServer.post("user/auth/applogin", "mobile=" + other + "&password=" + other).getJSONObject("data");
            LiveServer.post("live/setUserOnline", "liveId=" + liveId + "&status=1&usertoken=" + user.getString("usertoken"));
            EcCloud.get().enterChatRoomAs(chatRoom, user.getString("uid"), other);
        }
        openRoom();
        AppHost.waitFor(() -> EcCloud.get().chatRoomMembers(LiveService.getInstance().getChannel().getChatRoom())
                .contains(AppMgr.getUserId()));
    }

    private void startLive(String anchor, String settings) throws Exception {
        anchorToken = token(anchor);
        JSONObject live = LiveServer.post("live/createLive", "title=Lesson&" + settings + "&usertoken=" + anchorToken).getJSONObject("data");
        liveId = live.getString("live_id");
        chatRoom = live.getString("chatRoom");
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
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            StringBuilder text = new StringBuilder();
            collect(holder.itemView, text);
            rows.add(text.toString());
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
        sheet.requireView().findViewById(R.id.rlytx_recharge).performClick();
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
    public void anchorsLuckyDrawPicksAViewer() throws Exception {
        // two viewers watch; the anchor opens a sign-in and only one of them signs
        enterOwnRoom(VIEWER, ANCHOR);
        String signId = LiveServer.post("live/sendSign", "liveId=" + liveId + "&arg1=0&usertoken=" + anchorToken)
                .getJSONObject("data").getString("sign_id");
        LiveServer.post("live/sign", "liveId=" + liveId + "&signId=" + signId + "&usertoken=" + token(VIEWER));
        room.onMenuClick(9); // "lucky draw"
        View sheet = shown("LuckyDrawFragment").requireView();
        // among the signed viewers (the third choice of who takes part), two winners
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
        assertTrue(rows(winners).toString(), !anyContains(rows(winners), ANCHOR));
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
        room.onMenuClick(3); // "members" in the room's menu
        DialogFragment members = shown("MembersControllerFragment");
        RecyclerView list = members.requireView().findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> anyContains(rows(list), PHONE) && anyContains(rows(list), ANCHOR));
    }
}
