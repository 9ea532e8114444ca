/*
 * Checks that the SDK reports each refused request through its listener with a status other than
 * 200, the code a successful create or leave returns. One test walks a single room through create,
 * a wrong-password join, an out-of-range page, an unsupported upload and a double leave. Each
 * request fills an AtomicReference from its callback, and await pumps the main looper until that
 * reference is set. The other test shows that a request refused at once is still delivered only
 * after 500 ms of looper time.
 */
package com.yuntongxun.wbsssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yuntongxun.wbsssdk.document.ECWBSSDocument;
import com.yuntongxun.wbsssdk.room.ECWBSSRoom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Requests the whiteboard engine refuses: the SDK hands its status to the listener, later and on
 * the UI thread. (The jobs themselves run in com.yuntongxun.wbss.WhiteboardTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class WbssSdkTest {

    private ECWBSSManager manager;

    @Before
    public void init() {
        ECWbss.init(RuntimeEnvironment.getApplication());
        // The engine acts as user bob against a local server address.
        ECWbss.setServerConfig("appKey", "secret", "bob", "127.0.0.1:8090");
        manager = ECWbss.getECWBSSManager();
    }

    @Test
    public void refusedRequestsReportTheEngineStatus() throws Exception {
        ECWBSSRoom room = room("pw");
        AtomicReference<ECWBSSError> created = new AtomicReference<>();
        // Later steps read room.getRoomId(), so the created room's id is expected on this same
        // object.
        manager.createRoom(room, (error, r) -> created.set(error));
        await(() -> created.get() != null);
        assertEquals(200, created.get().getErrorCode());

        ECWBSSRoom wrongPassword = room("nope");
        // Same room id, but the password differs from the one the room was created with.
        wrongPassword.setRoomId(room.getRoomId());
        AtomicReference<ECWBSSError> refused = new AtomicReference<>();
        manager.joinRoom(wrongPassword, (error, r, json) -> refused.set(error));
        await(() -> refused.get() != null);
        assertNotEquals(200, refused.get().getErrorCode());

        ECWBSSDocument board = new ECWBSSDocument();
        board.setRoomId(room.getRoomId());
        AtomicReference<ECWBSSError> outside = new AtomicReference<>();
        // Page 11 on a document that carries only the room id. The request is refused, and the
        // document's current page stays 0.
        manager.gotoPage(11, board, (error, doc) -> outside.set(error));
        await(() -> outside.get() != null);
        assertNotEquals(200, outside.get().getErrorCode());
        assertEquals(0, board.getCurrentPage());

        // An .exe file holding just the two bytes 'M' and 'Z'. The upload must fail with exactly
        // code 368224, not merely some non-200 status.
        File exe = File.createTempFile("tool", ".exe");
        Files.write(exe.toPath(), new byte[]{'M', 'Z'});
        ECWBSSDocument unsupported = new ECWBSSDocument();
        unsupported.setRoomId(room.getRoomId());
        unsupported.setFilePath(exe.getAbsolutePath());
        AtomicReference<ECWBSSError> upload = new AtomicReference<>();
        manager.uploadDocument(unsupported, new ECWBSSDocumentManager.OnUpLoadDocumentListener() {
            public void onUploadDocument(ECWBSSError reason, ECWBSSDocument d) { upload.set(reason); }
            public void onDocUploadProcess(long total, long sent, ECWBSSDocument d) { }
            public void onDocConvertProcess(float p, ECWBSSDocument d) { }
            public void onDocDownloadProcess(float p, ECWBSSDocument d) { }
        });
        await(() -> upload.get() != null);
        assertEquals(368224, upload.get().getErrorCode());

        AtomicReference<ECWBSSError> left = new AtomicReference<>();
        manager.leaveRoom(room, (error, r) -> left.set(error));
        await(() -> left.get() != null);
        assertEquals(200, left.get().getErrorCode());
        // Leaving a room already left is refused.
        AtomicReference<ECWBSSError> again = new AtomicReference<>();
        manager.leaveRoom(room, (error, r) -> again.set(error));
        await(() -> again.get() != null);
        assertNotEquals(200, again.get().getErrorCode());
    }

    @Test
    public void requestRefusedAtOnceIsReportedAfterHalfASecond() {
        AtomicReference<ECWBSSError> result = new AtomicReference<>();
        // The red component -5 is out of range, so the request is refused immediately.
        manager.setDocBackgroundColor(-5, 255, 255, 255, 255, result::set);
        shadowOf(Looper.getMainLooper()).idle();
        // Draining the looper without advancing its clock delivers nothing yet.
        assertNull(result.get());
        // Advancing the looper clock by 500 ms releases the delayed callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotEquals(200, result.get().getErrorCode());
    }

    /**
     * A room with type 1, a limit of 10 members, role 1 and the given password.
     */
    private static ECWBSSRoom room(String password) {
        ECWBSSRoom room = new ECWBSSRoom();
        room.setRoomType(1);
        room.setMemberLimit(10);
        room.setPassword(password);
        room.setRoleId(1);
        return room;
    }

    /** Results come from the engine's worker thread and are posted to the main looper. */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }
}
