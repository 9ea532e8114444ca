package cn.pelrorio.facelib.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.pelrorio.facelib.LivenessHelper;
import cn.pelrorio.facelib.config.ConfigBuilder;
import cn.pelrorio.facelib.netcore.model.FaceResponse;
import cn.pelrorio.facelib.netcore.model.FaceResult;
import cn.pelrorio.facelib.netcore.model.Result;
import cn.pelrorio.facelib.netcore.model.ResultCode;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request crypto and helpers of the face API: the AES key of a request travels RSA-wrapped with the
 * server's public key, idno and username are AES-encrypted, bodies carry an MD5 sign over their
 * sorted fields and the client secret, and upload headers carry an HS256 JWT and an HMAC sign of
 * the timestamp.
 */
public class BizUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Serial number of one verification: time to the millisecond and six random digits. */
    public static String generateSerino() {
        StringBuilder sb = new StringBuilder(new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()));
        for (int i = 0; i < 6; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /** Basic credentials of the token request: base64 of "clientId:clientSecret". */
    public static String getTokenAuthorization(ConfigBuilder config) {
        String pair = config.getClientId() + ":" + config.getClientSecret();
        return Base64.encodeToString(pair.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** RSA (PKCS#1 v1.5) of data with an X.509 public key given in base64. */
    public static String encryptRSA(String data, String publicKey) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** AES of content with the request's key held by LivenessHelper; empty content stays as it is. */
    public static String encryptAES(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(LivenessHelper.get().getAesKey().getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sign of a request body: its non-empty fields but sign, sorted by name, as k=v joined by &,
     * then &key=secret, MD5 in upper-case hex.
     */
    public static String getSignValue(Object data, String secret) {
        JsonObject json = new Gson().toJsonTree(data).getAsJsonObject();
        Map<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue().isJsonPrimitive()
                    && !TextUtils.isEmpty(e.getValue().getAsString())) {
                fields.put(e.getKey(), e.getValue().getAsString());
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(secret);
        return hex(digest("MD5", sb.toString())).toUpperCase(Locale.US);
    }

    /** JWT (HS256, client secret) naming the client, valid for five minutes. */
    public static String getJwtToken() {
        ConfigBuilder config = LivenessHelper.get().getFaceConfig();
        long now = System.currentTimeMillis() / 1000;
        String header = base64Url("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", config.getClientId());
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + 300);
        String payload = base64Url(claims.toString().getBytes(StandardCharsets.UTF_8));
        String signature = base64Url(hmac(config.getClientSecret(), header + "." + payload));
        return header + "." + payload + "." + signature;
    }

    /** Header sign of a timestamp: HMAC-SHA256 of clientId + timestamp with the client secret, hex. */
    public static String getHeaderSign(String timestamp) {
        ConfigBuilder config = LivenessHelper.get().getFaceConfig();
        return hex(hmac(config.getClientSecret(), config.getClientId() + timestamp));
    }

    /** Remembers until when the photo cached for the user counts, after the configured cache time. */
    public static void upateCacheTime(Context context, String userId) {
        long until = System.currentTimeMillis() + LivenessHelper.get().getFaceConfig().getCacheTime();
        ValueUtil.putValue(context, "cache_time_" + userId, String.valueOf(until));
    }

    public static FaceResult responseToResult(FaceResponse response) {
        Object result = response.getResult();
        return new FaceResult(response.getCode(), response.getMsg(), result instanceof Result ? (Result) result : null);
    }

    public static String getErrorMsgByCode(String code) {
        switch (code) {
            case ResultCode.SUCCESS:
                return "成功";
            case ResultCode.ERROR_INVALID_PARAMETERS:
                return "参数错误";
            case ResultCode.ERROR_INVALID_LICENCE:
                return "licence过期";
            case ResultCode.ERROR_INVALID_TOKEN:
                return "token过期";
            case ResultCode.ERROR_INVALID_NET:
                return "网络异常";
            case ResultCode.ERROR_INVALID_FACE:
                return "人脸质量度过低";
            case ResultCode.ERROR_SCORELOW:
                return "传入图片与人脸库图片相似度过低";
            case ResultCode.ERROR_SERVER:
                return "服务端返回错误";
            case ResultCode.ERROR_ATTACK:
                return "检测攻击";
            default:
                return "未知错误:" + code;
        }
    }

    private static byte[] hmac(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String algorithm, String data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format(Locale.US, "%02x", b));
        }
        return sb.toString();
    }
}
