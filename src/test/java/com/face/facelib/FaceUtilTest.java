/*
 * Drives face verification end to end under Robolectric. FaceUtil.execute runs on a plain activity
 * with a JSON request, and the liveness screen it starts is built from the captured intent. Drawn
 * bitmaps are then pushed into that screen's camera preview callback as NV21 frames until the
 * listener reports a FaceResult. The shared results list collects every listener call in order, so
 * each helper reads the entry at the index it saw before it started. Server-side effects are
 * checked through FaceApi.CALLS, a log of request lines. The secret test restores the config
 * reached through LivenessHelper.get() in a finally block.
 */
package com.face.facelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Looper;

import cn.pelrorio.facelib.LivenessHelper;
import cn.pelrorio.facelib.config.ConfigBuilder;
import cn.pelrorio.facelib.netcore.model.FaceResult;

import com.megvii.livenesslib.LivenessActivity;
import com.megvii.livenesslib.util.ConUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.FaceApi;

/**
 * Face verification as the page's "showOnlineAuthorization" runs it through BHTCustomModel: FaceUtil.execute on the
 * app's activity, the liveness screen on the (host) camera, the face server's compare, the listener's result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceUtilTest {
    private Activity page;
    /**
     * Never cleared within a test, so callers find their own result by the size they read before
     * the request.
     */
    private final List<FaceResult> results = new ArrayList<>();

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void matchingFacePasses() throws Exception {
        String idCard = "110101199001011234";
        // The assertions cover only the second run, which draws the same face moved 8 pixels right
        // and must score above 80.
        verify(idCard, face(false, 0));
        FaceResult result = verify(idCard, face(false, 8));

        assertEquals("0", result.getCode());
        assertTrue(Double.parseDouble(result.getResult().getScore()) > 80);
        // The compare call is logged with the id card and the same score string the result
        // carries.
        assertTrue(FaceApi.CALLS.contains("facecompareunify " + idCard + " " + result.getResult().getScore()));
    }

    @Test
    public void differentFaceFailsWithItsImage() throws Exception {
        String idCard = "110101199202021234";
        verify(idCard, face(false, 0));
        // The other drawn person, on the same id card, must score 80 or less.
        FaceResult result = verify(idCard, face(true, 0));

        assertEquals("0", result.getCode());
        assertTrue(Double.parseDouble(result.getResult().getScore()) <= 80);
        byte[] image = result.getResult().getHeadImage();
        // The head image returned on a mismatch must begin with 0xFF 0xD8, the JPEG start-of-image
        // marker.
        assertEquals((byte) 0xFF, image[0]);
        assertEquals((byte) 0xD8, image[1]);
    }

    @Test
    public void requestWithoutIdCardOrPictureIsRefused() throws Exception {
        // Counted first so the end of the test can show no server call was made.
        int calls = FaceApi.CALLS.size();
        // An empty id card is answered at once with code "1", and no screen is started.
        FaceUtil.execute(page, request(""), (result, data) -> results.add(result));
        assertEquals("1", results.get(0).getCode());
        assertNull(shadowOf(page).getNextStartedActivity());

        // A valid id card with only black frames finds no face. Advancing the main looper's clock
        // by 31 seconds ends the attempt with code "5" and finishes the screen.
        LivenessActivity screen = openScreen("110101199303031234");
        Bitmap dark = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        dark.eraseColor(Color.BLACK);
        frame(screen, dark);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        assertEquals("5", results.get(1).getCode());
        assertTrue(screen.isFinishing());
        assertEquals(calls, FaceApi.CALLS.size());
    }

    @Test
    public void refusedClientGetsNoCompare() throws Exception {
        // This is the object LivenessHelper.get() holds, so the wrong secret is seen by the next
        // verify. The finally block puts it back for later tests.
        ConfigBuilder config = LivenessHelper.get().getFaceConfig();
        String secret = config.getClientSecret();
        config.setClientSecret("not-the-secret");
        try {
            FaceResult result = verify("110101199404041234", face(false, 0));

            // The token request is refused, giving code "3", and it is the last logged call, so no
            // compare follows.
            assertEquals("3", result.getCode());
            assertTrue(FaceApi.CALLS.get(FaceApi.CALLS.size() - 1).startsWith("get_token refused"));
        } finally {
            config.setClientSecret(secret);
        }
    }

    /**
     * Feeds the same frame and drains the main looper every 20 ms until one new result arrives or
     * 20 seconds of real time pass. The real sleep gives work on other threads time to finish. It
     * then requires exactly one new result and a finishing screen.
     */
    private FaceResult verify(String idCard, Bitmap face) throws Exception {
        int before = results.size();
        LivenessActivity screen = openScreen(idCard);
        long end = System.currentTimeMillis() + 20_000;
        while (results.size() == before && System.currentTimeMillis() < end) {
            frame(screen, face);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(before + 1, results.size());
        assertTrue(screen.isFinishing());
        return results.get(before);
    }

    private LivenessActivity openScreen(String idCard) throws Exception {
        // The listener also checks that the returned data carries the request's id card.
        FaceUtil.execute(page, request(idCard), (result, data) -> {
            assertEquals(idCard, data.getIdCard());
            results.add(result);
        });
        // The shadow records the started intent instead of launching it, so the screen is built
        // here from that intent.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(LivenessActivity.class, next).setup().get();
    }

    private static void frame(LivenessActivity screen, Bitmap picture) {
        // The screen's private mCamera is read by reflection, and the shadow camera calls its
        // registered preview callback with the frame bytes.
        Camera camera = ReflectionHelpers.getField(screen, "mCamera");
        shadowOf(camera).invokePreviewCallback(ConUtil.NV21(picture));
    }

    private static JSONArray request(String idCard) throws Exception {
        JSONObject data = new JSONObject().put("idCard", idCard).put("name", "张三").put("phone", "13800000000")
                .put("userId", "u1").put("channel", "app").put("accessToken", "t1");
        // Element 0 is an empty object and element 1 holds the fields.
        return new JSONArray().put(new JSONObject()).put(data);
    }

    /** A drawn face in a camera frame, moved by dx: two people differ in light, face shape and position. */
    private static Bitmap face(boolean other, int dx) {
        // For example, with other false and dx 8: a light background and a darker oval 260 wide,
        // centred at x 338. The eyes have radius 22 at y 190 and the mouth spans y 310 to 330.
        // With other true the oval is 180 wide at 220 + dx on a dark blue background.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawColor(other ? Color.rgb(30, 40, 90) : Color.rgb(225, 225, 215));
        paint.setColor(other ? Color.rgb(250, 215, 180) : Color.rgb(150, 100, 70));
        float cx = (other ? 220 : 330) + dx;
        canvas.drawOval(cx - (other ? 90 : 130), 60, cx + (other ? 90 : 130), other ? 460 : 400, paint);
        paint.setColor(other ? Color.rgb(20, 20, 20) : Color.rgb(245, 245, 245));
        canvas.drawCircle(cx - 50, other ? 200 : 190, other ? 14 : 22, paint);
        canvas.drawCircle(cx + 50, other ? 200 : 190, other ? 14 : 22, paint);
        canvas.drawRect(cx - 45, other ? 360 : 310, cx + 45, other ? 372 : 330, paint);
        return bitmap;
    }
}
