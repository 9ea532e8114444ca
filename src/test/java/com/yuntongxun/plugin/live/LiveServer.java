package com.yuntongxun.plugin.live;

import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.live.util.sm4.SM4Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubs.cloud.EcCloud;

/**
 * Another user of the live backend (an anchor or a viewer on another phone): talks to the local server the way
 * the app does (SM4-encrypted forms) and to the live's chat room on the cloud, to prepare what the tests then open.
 */
public final class LiveServer {

    private LiveServer() {
    }

    private static String login(String mobile) throws Exception {
        return account(mobile).getString("usertoken");
    }

    private static JSONObject account(String mobile) throws Exception {
        return post("user/auth/applogin", "mobile=" + mobile + "&password=" + mobile).getJSONObject("data");
    }

    /** The user enters a running live: its room on the server and its chat room, telling the room (as the app does). */
    static void enter(String mobile, String liveId) throws Exception {
        JSONObject user = account(mobile);
        String chatRoom = post("live/getChannelPushUrl", "liveId=" + liveId + "&usertoken=" + user.getString("usertoken"))
                .getJSONObject("data").getString("chatRoom");
        EcCloud.get().enterChatRoomAs(chatRoom, user.getString("uid"), user.getString("nickName"),
                "{\"isPreview\":\"NO\",\"userId\":\"" + user.getString("uid") + "\"}");
    }

    /** The user leaves the live's room and its chat room. */
    static void leave(String mobile, String liveId) throws Exception {
        JSONObject user = account(mobile);
        String token = "&usertoken=" + user.getString("usertoken");
        String chatRoom = post("live/getLiveInfo", "id=" + liveId + token).getJSONObject("data")
                .getJSONObject("baseInfo").getString("chatRoom");
        post("live/setUserOnline", "liveId=" + liveId + "&status=0" + token);
        EcCloud.get().exitChatRoomAs(chatRoom, user.getString("uid"));
    }

    /** The user says a line in the live's room, as the app sends it; the server's reply code (200: said). */
    static int say(String mobile, String liveId, String text) throws Exception {
        return reply("live/sendMsg", "msgId=" + liveId + "&resource_type=" + URLEncoder.encode(text, "UTF-8")
                + "&usertoken=" + login(mobile)).getIntValue("code");
    }

    /** The anchor starts the live now (it was announced for later). */
    static void startLive(String anchorMobile, String liveId) throws Exception {
        post("live/upLive", "liveId=" + liveId + "&usertoken=" + login(anchorMobile));
    }

    /** The anchor ends the live keeping its recording (status 1), so it is played back. */
    static void endLive(String anchorMobile, String liveId) throws Exception {
        post("live/downLive", "channelId=" + liveId + "&status=1&usertoken=" + login(anchorMobile));
    }

    /** The user leaves a comment under a recording. */
    static void comment(String mobile, String videoId, String content) throws Exception {
        post("live/addMsg", "videoId=" + videoId + "&content=" + URLEncoder.encode(content, "UTF-8") + "&arg2=0&usertoken=" + login(mobile));
    }

    /** Logs the anchor in and creates a live that starts tomorrow (so it is an advance notice); its id. */
    static String createLive(String anchorMobile, String title) throws Exception {
        String token = login(anchorMobile);
        Date tomorrow = new Date(System.currentTimeMillis() + 24L * 3600 * 1000);
        String form = "title=" + URLEncoder.encode(title, "UTF-8")
                + "&startDate=" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow)
                + "&startTime=" + URLEncoder.encode("10:00", "UTF-8")
                + "&usertoken=" + token;
        return post("live/createLive", form).getJSONObject("data").getString("live_id");
    }

    public static JSONObject post(String path, String form) throws Exception {
        JSONObject reply = reply(path, form);
        if (reply.getIntValue("code") != 200) {
            throw new IllegalStateException(path + ": " + reply);
        }
        return reply;
    }

    private static JSONObject reply(String path, String form) throws Exception {
        SM4Utils sm4 = new SM4Utils();
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("bht.server") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("encryptData=" + URLEncoder.encode(sm4.encryptData_CBC(form), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        return JSONObject.parseObject(sm4.decryptData_CBC(body.toString(StandardCharsets.UTF_8)));
    }
}
