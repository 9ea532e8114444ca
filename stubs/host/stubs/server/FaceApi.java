/*
 * Stand-in for the face API server (oauth/get_token; api/access/v1/transmit3w2 with requireID facecompareunify,
 * facesearchcrossorg and outComepareRecord) and for the app server's face image upload
 * (security/faceImage/uploadFaceImage: needs the "token" header, keeps the image by user id). It knows one client (the
 * app's id and secret), hands out bearer tokens, checks the JWT and timestamp sign headers and the body sign, unwraps
 * the request's AES key with its RSA private key to read id card number and name, and keeps a face per id card: an
 * unknown id card is enrolled with its first picture when the request asks for it (isregister4noexist), later
 * pictures are compared with the enrolled one, giving a score from 0 to 100 (correlation of the two pictures at
 * 32x32 grey levels).
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class FaceApi {
    private static final String CLIENT_ID = "bhtapp";
    private static final String CLIENT_SECRET = "bhtapp-face-secret";
    /** PKCS#8 private key matching the public key the app is configured with. */
    private static final String PRIVATE_KEY = "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQCniFhakYjLoaWSZkkb41A4WYOYO4CHmuelXuzVTIyxpLRtUidYrU3GuGPxxbyrzlrDyXm/2nL5GhlEI4FE5evDbkLKnH3bU/ndFp9B4yogQJ405qYDH9edEbqo9yCqEK/LnEzAV2a+55pLZ/rbV35VvT67hlXRlOSKvH96nLz748iBpmDMT4/hLTQdfC+j4NTYvCCyCf7bIEiqBrmB1k3YtajmO1B656j8DcuIt0fdnFTuxG0DlO4pDDIR1JGA4chTTdVE3WspnAuIgrdckGNmDtO3ciCi5KCF61ZJrc+IPV7o7HS5m8ycwq26BSjkipOBlyuH0xqh8TSGNofy2BEPAgMBAAECggEAD5bx9deWHbDYmfN3uSchd2TpCHj9AGFrTemz6zNY4kz71zJuY+OYmbXd4wkuAeTNcGumrzIyQbjqgfs108X7du+jOnxuf8LkPO0We8iaSm8I6c5Ow3qqkzyrnH6GpRyxZyaPw9Q+ROSDaKHv54pQQMU/+a5J/Rs4WyqoSC4erefBPYltjGNkObSk0Gk13qF0pzCxpk07MV/XCs7l2NqcWYpJpM3o3cDaXzB5p/fiFNOoIz7Sbw9TmfloLhwYWAlzD1uR9f0bvCA9swYKQwUIWPxnQaIvhRfhuxs7S/7Un1k9Lxy1t2+4leGLkwLEseSzE33b/ieOF4AP+dqzj4aqyQKBgQDgZbLx4UfupjpHGPBlyKWZGqKGhw7esy7uumNYkN6N3M3WXOpASCFYY9Tlfll1RuK8KDZslWd3yoA9lCl1eajhNRC8EDLYD+eoX2StKh1Sf9CXxdUC8o3LTDqjpmCpVEZKRCxPCBMZxDq4ZXk5RFAjOhCRZEiVigSKLadD0BjZBwKBgQC/IHo4NUUEZeseANR7WBR0iDUP76E1v8DOy5peM8F8RJV5ysHkSHJlf2YiyMvCe0hdJo8bR6xai+yPUwdWCR60ateauZXUDQHn/MdtnkxjqEYS42LCwPdnhH7qoFuK5kqis6g0zJyzMsb9TbtcrT7pFS0rbCkESHcLnIOJeRstuQKBgDoYOj7C60OOx5G2lC5VxwGfUqpvdtsTGrh1itjYELY7jxLLVV41DmT625haoMBrDLJX2tc7yuDJjW/j1uPyDlXXzjBSJUeovnnp0H/AYn0EWDWi4yXzM+CJKLlLjsTn65a4lZwUZBWMpwMsSjkYRYMJOlbZ1qzYYZqAfUhiLLyrAoGAEVojfoLnlzShmgG9SM2AXewX1TCOVFDqclvt0euk/2FCqOINpGonaKueXD4asbd7pGlhyLpDHZ1ihsik+9ysGvkwRe3fencL20IJ4RvkF5ApfIGEb+YRECbpVufkJ8IsuITTGqgQ+fv8MPcjsZBRC9xOU4joWGkz1awKDSsfmpECgYBXQGgUzYjn1MeO4xoUWOJVQ4PC29DW59OCqBJU/WsNltEwxuqHZyck5zOgb55or1MQWhMe/EIY6RyqHZKirk0GVu6slsNSmRhnDl0pVFqnixRquzdFFpEgA0FI65wMV46iBSPZa/CsjAjKoXd9GqG1f3kH4E3AMSlIRqe+hkUNUA==";
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    private static final Map<String, Person> PEOPLE = new ConcurrentHashMap<>();
    /** Each handled request: its route or requireID and, for compares, the id card and score. */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();
    /** Face images uploaded to the app server, by user id. */
    public static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();

    private FaceApi() {
    }

    private static final class Person {
        final String userId;
        final String name;
        final String orgId;
        final BufferedImage face;

        Person(String userId, String name, String orgId, BufferedImage face) {
            this.userId = userId;
            this.name = name;
            this.orgId = orgId;
            this.face = face;
        }
    }

    public static void install(HttpServer server) {
        server.createContext("/oauth/get_token", FaceApi::token);
        server.createContext("/api/access/v1/transmit3w2", FaceApi::transmit);
        server.createContext("/security/faceImage/uploadFaceImage", FaceApi::upload);
    }

    private static void token(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : LocalServer.body(ex).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String basic = "Basic " + Base64.getEncoder().encodeToString(
                (CLIENT_ID + ":" + CLIENT_SECRET).getBytes(StandardCharsets.UTF_8));
        if (!basic.equals(ex.getRequestHeaders().getFirst("Authorization")) || !CLIENT_ID.equals(form.get("client_id"))
                || !CLIENT_SECRET.equals(form.get("client_secret")) || !"client_credentials".equals(form.get("grant_type"))) {
            CALLS.add("get_token refused");
            JsonObject error = new JsonObject();
            error.addProperty("error", "invalid_client");
            answer(ex, "3", "客户端认证失败", error);
            return;
        }
        String token = UUID.randomUUID().toString();
        TOKENS.add(token);
        CALLS.add("get_token");
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        data.addProperty("token_type", "bearer");
        data.addProperty("expires_in", 7200);
        answer(ex, "0", "success", data);
    }

    private static void transmit(HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"),
                ex.getRequestBody().readAllBytes());
        String require = text(parts.get("requireID"));
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        if (!auth.startsWith("Bearer ") || !TOKENS.contains(auth.substring(7))) {
            CALLS.add(require + " refused: token");
            answer(ex, "3", "token无效", new JsonObject());
            return;
        }
        if (!headersSigned(ex)) {
            CALLS.add(require + " refused: header sign");
            answer(ex, "1", "请求头签名错误", new JsonObject());
            return;
        }
        JsonObject info = parts.containsKey("baseinfo")
                ? JsonParser.parseString(text(parts.get("baseinfo"))).getAsJsonObject() : new JsonObject();
        if (!sign(info).equals(field(info, "sign"))) {
            CALLS.add(require + " refused: sign");
            answer(ex, "1", "签名校验失败", new JsonObject());
            return;
        }
        try {
            switch (require) {
                case "facecompareunify":
                    compare(ex, info, parts.get("file1"));
                    break;
                case "facesearchcrossorg":
                    search(ex, info, parts.get("file1"));
                    break;
                case "outComepareRecord":
                    CALLS.add("outComepareRecord " + field(info, "transtype"));
                    answer(ex, "0", "记录成功", new JsonObject());
                    break;
                default:
                    answer(ex, "1", "未知的requireID:" + require, new JsonObject());
            }
        } catch (Exception e) {
            CALLS.add(require + " refused: " + e);
            answer(ex, "1", "参数错误", new JsonObject());
        }
    }

    private static void compare(HttpExchange ex, JsonObject info, byte[] file) throws Exception {
        byte[] aesKey = rsaDecrypt(field(info, "encryptkey"));
        String idno = aesDecrypt(aesKey, field(info, "idno"));
        BufferedImage face = file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
        if (idno.isEmpty() || face == null) {
            CALLS.add("facecompareunify refused: " + (idno.isEmpty() ? "no id card" : "no picture"));
            answer(ex, idno.isEmpty() ? "1" : "5", idno.isEmpty() ? "缺少身份证号" : "未获取到人脸图片", new JsonObject());
            return;
        }
        Person person = PEOPLE.get(idno);
        if (person == null) {
            if (!"1".equals(field(info, "isregister4noexist"))) {
                CALLS.add("facecompareunify " + idno + " unknown");
                answer(ex, "6", "人脸库中无此身份证号", new JsonObject());
                return;
            }
            person = new Person(field(info, "userid"), aesDecrypt(aesKey, field(info, "username")),
                    field(info, "transorgid"), face);
            PEOPLE.put(idno, person);
        }
        String score = String.format(Locale.US, "%.2f", similarity(person.face, face));
        CALLS.add("facecompareunify " + idno + " " + score);
        JsonObject data = new JsonObject();
        data.addProperty("score", score);
        answer(ex, "0", "比对完成", data);
    }

    private static void search(HttpExchange ex, JsonObject info, byte[] file) throws IOException {
        BufferedImage face = file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
        Person best = null;
        double bestScore = -1;
        for (Person person : face == null ? List.<Person>of() : PEOPLE.values()) {
            double score = similarity(person.face, face);
            if (score > bestScore) {
                best = person;
                bestScore = score;
            }
        }
        CALLS.add("facesearchcrossorg " + (best == null ? "none" : best.userId));
        if (best == null) {
            answer(ex, face == null ? "5" : "6", face == null ? "未获取到人脸图片" : "人脸库中无匹配人员", new JsonObject());
            return;
        }
        JsonObject user = new JsonObject();
        user.addProperty("customerName", best.name);
        JsonObject data = new JsonObject();
        data.addProperty("score", String.format(Locale.US, "%.2f", bestScore));
        data.addProperty("userNo", best.userId);
        data.addProperty("orgid", best.orgId);
        data.add("userMsg", user);
        answer(ex, "0", "检索完成", data);
    }

    private static void upload(HttpExchange ex) throws IOException {
        JsonObject body = JsonParser.parseString(LocalServer.body(ex)).getAsJsonObject();
        byte[] image = Base64.getMimeDecoder().decode(field(body, "base64StrImg"));
        CALLS.add("uploadFaceImage " + field(body, "userId"));
        String token = ex.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            LocalServer.json(ex, "{\"code\":\"401\",\"message\":\"请先登录\"}");
            return;
        }
        if (image.length == 0) {
            LocalServer.json(ex, "{\"code\":\"001\",\"message\":\"图片为空\"}");
            return;
        }
        UPLOADS.put(field(body, "userId"), image);
        JsonObject data = new JsonObject();
        data.addProperty("path", "faceImage/" + field(body, "userId") + "_" + System.currentTimeMillis() + ".jpg");
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "000");
        reply.addProperty("message", "success");
        reply.add("data", data);
        LocalServer.json(ex, reply.toString());
    }

    /** The JWT header (HS256 with the client secret, not expired) and the HMAC sign of the timestamp. */
    private static boolean headersSigned(HttpExchange ex) {
        String jwt = String.valueOf(ex.getRequestHeaders().getFirst("Jwt"));
        String timestamp = String.valueOf(ex.getRequestHeaders().getFirst("Timestamp"));
        String[] pieces = jwt.split("\\.");
        if (pieces.length != 3) {
            return false;
        }
        Base64.Encoder url = Base64.getUrlEncoder().withoutPadding();
        if (!url.encodeToString(hmac(pieces[0] + "." + pieces[1])).equals(pieces[2])) {
            return false;
        }
        JsonObject claims = JsonParser.parseString(
                new String(Base64.getUrlDecoder().decode(pieces[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        return CLIENT_ID.equals(field(claims, "iss"))
                && claims.get("exp").getAsLong() > System.currentTimeMillis() / 1000
                && hex(hmac(CLIENT_ID + timestamp)).equals(ex.getRequestHeaders().getFirst("Sign"));
    }

    /** MD5 over the sorted non-empty fields but sign, then the client secret. */
    private static String sign(JsonObject info) {
        Map<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : info.entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue().isJsonPrimitive() && !e.getValue().getAsString().isEmpty()) {
                fields.put(e.getKey(), e.getValue().getAsString());
            }
        }
        StringBuilder sb = new StringBuilder();
        fields.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
        sb.append("key=").append(CLIENT_SECRET);
        try {
            return hex(MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8)))
                    .toUpperCase(Locale.US);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] rsaDecrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        return cipher.doFinal(Base64.getDecoder().decode(data));
    }

    private static String aesDecrypt(byte[] key, String data) throws Exception {
        if (data.isEmpty()) {
            return "";
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    /** Correlation of the two pictures' 32x32 grey levels, as 0..100. */
    static double similarity(BufferedImage a, BufferedImage b) {
        double[] x = grey(a);
        double[] y = grey(b);
        double xy = 0;
        double xx = 0;
        double yy = 0;
        for (int i = 0; i < x.length; i++) {
            xy += x[i] * y[i];
            xx += x[i] * x[i];
            yy += y[i] * y[i];
        }
        return xx == 0 || yy == 0 ? 0 : Math.max(0, xy / Math.sqrt(xx * yy)) * 100;
    }

    private static double[] grey(BufferedImage image) {
        BufferedImage small = new BufferedImage(32, 32, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = small.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, 32, 32, null);
        g.dispose();
        double[] values = new double[32 * 32];
        double mean = 0;
        for (int i = 0; i < values.length; i++) {
            values[i] = small.getRaster().getSample(i % 32, i / 32, 0);
            mean += values[i] / values.length;
        }
        for (int i = 0; i < values.length; i++) {
            values[i] -= mean;
        }
        return values;
    }

    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        int pos = text.indexOf(boundary);
        while (pos >= 0 && !text.startsWith("--", pos + boundary.length())) {
            int start = pos + boundary.length() + 2;
            int end = text.indexOf("\r\n" + boundary, start);
            if (end < 0) {
                break;
            }
            int split = text.indexOf("\r\n\r\n", start);
            Matcher m = name.matcher(text.substring(start, split));
            if (m.find()) {
                parts.put(m.group(1), text.substring(split + 4, end).getBytes(StandardCharsets.ISO_8859_1));
            }
            pos = end + 2;
        }
        return parts;
    }

    private static void answer(HttpExchange ex, String code, String message, JsonObject data) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", data);
        LocalServer.json(ex, reply.toString());
    }

    private static String field(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    private static byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(CLIENT_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format(Locale.US, "%02x", b));
        }
        return sb.toString();
    }
}
