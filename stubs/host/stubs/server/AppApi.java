/*
 * Stand-in for the app server of UrlConstants.UatUrl (the endpoints the app's jobs call; the face image upload is in
 * FaceApi): the guide and start (ad) pages, the newest app version, payment orders and files. State is kept in
 * memory:
 * - system/common/guide/list: the kinds asked for in "guidePage" ("start,index,guide"), each a list of pages whose
 *   images this server serves under images/;
 * - system/appVersion/androidIos/get/android: the newest version, its notes and its package under files/;
 * - foreign/pay/alipayPay and foreign/pay/wxPrePay: need the "token" header; "requestData" is the order id JSON,
 *   SM4-encrypted with the app's key (SM4Utils); each order gets one Alipay order string or one WeChat prepay,
 *   signed (MD5) with this server's merchant key, and stays unpaid (nothing here can pay it);
 * - files/<name>: files by name, whole (200) or by "Range: bytes=s-e" / "bytes=s-" (206), as download servers do;
 * - SDK/<archive>: the beauty engine's downloads (ResDownloadConfig), served the same way: its resources (assets04.zip,
 *   a light_assets folder, an empty placeholder for each filter image and a folder for each background effect that
 *   the beauty panel's items name) and its native libraries per ABI (arm64-v8a1.zip, armeabi-v7a1.zip, an empty .so file),
 *   zips of stored entries with a fixed time, whose MD5 sums go to ResDownloadConfig in the "bht.md5.<archive>"
 *   settings.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalderel.bhtapp.utils.sm4.SM4Utils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class AppApi {
    private static final String MERCHANT_KEY = "bht-local-merchant-key";
    private static final String WX_APP_ID = "wx-local-bht";
    private static final String WX_PARTNER_ID = "1900000109";
    /** Pages by kind ("guide", "start", "index"): image names served under images/. */
    public static final Map<String, List<String>> PAGES = new ConcurrentHashMap<>();
    /** Files served under files/, by name. */
    public static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** Orders by id: "alipay" or "wx" and the prepay handed out; all unpaid. */
    public static final Map<String, String> ORDERS = new ConcurrentHashMap<>();
    /** Each handled request: its route and what it asked for (ranges included). */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();
    /** The newest version: name, code, notes, forced ("1") or not ("0"), package name under files/. */
    public static volatile String versionName = "3.3.3";
    public static volatile long versionCode = 33003;
    public static volatile String versionRemark = "当前已是最新版本";
    public static volatile String forcedUpdate = "0";
    public static volatile String packageName = "bht-3.3.3.apk";

    private AppApi() {
    }

    public static void install(HttpServer server) {
        PAGES.put("guide", new CopyOnWriteArrayList<>(Arrays.asList("guide1.png", "guide2.png")));
        PAGES.put("start", new CopyOnWriteArrayList<>(Arrays.asList("start1.png")));
        PAGES.put("index", new CopyOnWriteArrayList<>());
        FILES.put(packageName, pseudoRandom(packageName, 256 * 1024));
        // the engine's folder and the resources the beauty panel's filter and background items name (beauty_panel/*.json)
        FILES.put("SDK/assets04.zip", zip("light_assets/", "light_material/lut/fair.png", "light_material/lut/natural.png",
                "light_material/lut/fresh.png", "MotionRes/segmentMotionRes/video_empty_segmentation/",
                "MotionRes/segmentMotionRes/video_segmentation_blur_75/", "MotionRes/segmentMotionRes/video_greenscreen/"));
        FILES.put("SDK/arm64-v8a1.zip", zip("libYTCommonXMagic.so"));
        FILES.put("SDK/armeabi-v7a1.zip", zip("libYTCommonXMagic.so"));
        for (String archive : new String[]{"assets04.zip", "arm64-v8a1.zip", "armeabi-v7a1.zip"}) {
            System.setProperty("bht.md5." + archive, md5(FILES.get("SDK/" + archive)));
        }
        server.createContext("/system/common/guide/list", AppApi::guide);
        server.createContext("/system/appVersion/androidIos/get/android", AppApi::version);
        server.createContext("/foreign/pay/alipayPay", ex -> pay(ex, "alipay"));
        server.createContext("/foreign/pay/wxPrePay", ex -> pay(ex, "wx"));
        server.createContext("/images/", AppApi::image);
        server.createContext("/files/", AppApi::file);
        server.createContext("/SDK/", AppApi::file);
    }

    /** A zip of empty entries, stored (not deflated) with a fixed time, so its bytes are always the same. */
    static byte[] zip(String... names) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                ZipEntry entry = new ZipEntry(name);
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(0);
                entry.setCrc(0);
                entry.setTimeLocal(LocalDateTime.of(2024, 1, 1, 0, 0));
                zip.putNextEntry(entry);
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** Bytes that depend only on the name, so a download can be checked against them. */
    public static byte[] pseudoRandom(String name, int length) {
        byte[] bytes = new byte[length];
        new java.util.Random(name.hashCode()).nextBytes(bytes);
        return bytes;
    }

    private static String base(HttpExchange ex) {
        return "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/";
    }

    private static void guide(HttpExchange ex) throws IOException {
        String kinds = JsonParser.parseString(LocalServer.body(ex)).getAsJsonObject().get("guidePage").getAsString();
        CALLS.add("guide/list " + kinds);
        JsonObject data = new JsonObject();
        for (String kind : kinds.split(",")) {
            JsonArray pages = new JsonArray();
            for (String image : PAGES.getOrDefault(kind.trim(), List.of())) {
                JsonObject page = new JsonObject();
                page.addProperty("pages", base(ex) + "images/" + image);
                pages.add(page);
            }
            data.add(kind.trim(), pages);
        }
        LocalServer.json(ex, ok(data).toString());
    }

    private static void version(HttpExchange ex) throws IOException {
        CALLS.add("appVersion android");
        JsonObject data = new JsonObject();
        data.addProperty("version", versionName);
        data.addProperty("versionCode", versionCode);
        data.addProperty("remark", versionRemark);
        data.addProperty("forcedUpdate", forcedUpdate);
        data.addProperty("downloadUrl", base(ex) + "files/" + packageName);
        LocalServer.json(ex, ok(data).toString());
    }

    private static void pay(HttpExchange ex, String channel) throws IOException {
        String token = ex.getRequestHeaders().getFirst("token");
        String orderId;
        try {
            JsonObject body = JsonParser.parseString(LocalServer.body(ex)).getAsJsonObject();
            String plain = decrypt(body.get("requestData").getAsString());
            JsonObject order = JsonParser.parseString(plain).getAsJsonObject();
            orderId = order.has("orderId") ? order.get("orderId").getAsString() : "";
        } catch (RuntimeException e) {
            orderId = null;
        }
        CALLS.add(channel + " " + orderId);
        if (token == null || token.isEmpty()) {
            LocalServer.json(ex, error("401", "请先登录").toString());
            return;
        }
        if (orderId == null || orderId.isEmpty()) {
            LocalServer.json(ex, error("400", "订单参数错误").toString());
            return;
        }
        ORDERS.put(orderId, channel);
        JsonObject data = new JsonObject();
        if ("alipay".equals(channel)) {
            String content = "out_trade_no=" + orderId + "&product_code=QUICK_MSECURITY_PAY";
            data.addProperty("body", content + "&sign=" + md5(content + MERCHANT_KEY));
        } else {
            String prepayId = "wx" + md5(orderId + MERCHANT_KEY).substring(0, 24);
            String nonce = md5(prepayId).substring(0, 16);
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("appid", WX_APP_ID);
            fields.put("noncestr", nonce);
            fields.put("package", "Sign=WXPay");
            fields.put("partnerid", WX_PARTNER_ID);
            fields.put("prepayid", prepayId);
            fields.put("timestamp", timestamp);
            StringBuilder signed = new StringBuilder();
            fields.forEach((k, v) -> signed.append(k).append('=').append(v).append('&'));
            signed.append("key=").append(MERCHANT_KEY);
            data.addProperty("appid", WX_APP_ID);
            data.addProperty("nonceStr", nonce);
            data.addProperty("packageVal", "Sign=WXPay");
            data.addProperty("partnerId", WX_PARTNER_ID);
            data.addProperty("prepayId", prepayId);
            data.addProperty("timestamp", timestamp);
            data.addProperty("sign", md5(signed.toString()).toUpperCase());
        }
        LocalServer.json(ex, ok(data).toString());
    }

    private static void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/images/".length());
        CALLS.add("image " + name);
        BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xFF000000 | (name.hashCode() & 0x7F7F7F)));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.WHITE);
        g.drawString(name, 20, 320);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        LocalServer.reply(ex, 200, "image/png", png.toByteArray());
    }

    private static void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.startsWith("/files/") ? path.substring("/files/".length()) : path.substring(1);
        byte[] content = FILES.get(name);
        String range = ex.getRequestHeaders().getFirst("Range");
        CALLS.add("file " + name + (range == null ? "" : " " + range));
        if (content == null) {
            LocalServer.reply(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
        if (m == null || !m.matches()) {
            LocalServer.reply(ex, 200, "application/octet-stream", content);
            return;
        }
        long start = Long.parseLong(m.group(1));
        long end = m.group(2).isEmpty() ? content.length - 1 : Math.min(Long.parseLong(m.group(2)), content.length - 1);
        if (start >= content.length || start > end) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + content.length);
            LocalServer.reply(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + content.length);
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(206, end - start + 1);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(content, (int) start, (int) (end - start + 1));
        }
    }

    private static String decrypt(String base64) {
        String text = new SM4Utils().decryptData_CBC(base64);
        if (text == null) {
            throw new IllegalArgumentException("requestData");
        }
        return text;
    }

    private static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "000");
        reply.addProperty("message", "success");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject error(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.addProperty("msg", message);
        return reply;
    }
}
