package com.yuntongxun.wbsssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.yuntongxun.wbsssdk.document.ECWBSSDocument;
import com.yuntongxun.wbsssdk.room.ECWBSSRoom;
import com.yuntongxun.wbsssdk.room.ECWBSSText;
import com.yuntongxun.wbsssdk.view.WbssUIView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The whiteboard SDK's jobs through ECWbss, over the libwbss stand-in (stubs.shadows.wbss). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WbssSdkTest {

    private final List<Object[]> notices = new ArrayList<>();
    private ECWBSSManager manager;

    @Before
    public void init() {
        Application app = RuntimeEnvironment.getApplication();
        ECWbss.init(app);
        ECWbss.setServerConfig("appKey", "secret", "alice", "127.0.0.1:8090");
        ECWbss.setOnReceiveWbssNotifyListener((OnReceiveWbssNotifyListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{OnReceiveWbssNotifyListener.class},
                (proxy, method, args) -> {
                    Object[] entry = new Object[1 + (args == null ? 0 : args.length)];
                    entry[0] = method.getName();
                    if (args != null) System.arraycopy(args, 0, entry, 1, args.length);
                    synchronized (notices) { notices.add(entry); }
                    return null;
                }));
        manager = ECWbss.getECWBSSManager();
        assertTrue(ECWbss.getDataPath().endsWith("alicewbssdb"));
    }

    @Test
    public void createJoinAndLeaveRoom() {
        ECWBSSRoom room = newRoom("pw");
        AtomicReference<ECWBSSError> created = new AtomicReference<>();
        manager.createRoom(room, (error, r) -> created.set(error));
        await(() -> created.get() != null);
        assertEquals(200, created.get().getErrorCode());
        assertTrue(room.getRoomId() > 0);

        AtomicReference<String> joined = new AtomicReference<>();
        AtomicReference<ECWBSSError> joinError = new AtomicReference<>();
        ECWBSSRoom join = newRoom("pw");
        join.setRoomId(room.getRoomId());
        manager.joinRoom(join, (error, r, json) -> { joinError.set(error); joined.set(json); });
        await(() -> joinError.get() != null);
        assertEquals(200, joinError.get().getErrorCode());
        assertTrue(joined.get().contains("\"curDocid\":\"0\""));

        AtomicReference<ECWBSSError> wrong = new AtomicReference<>();
        ECWBSSRoom bad = newRoom("nope");
        bad.setRoomId(room.getRoomId());
        manager.joinRoom(bad, (error, r, json) -> wrong.set(error));
        await(() -> wrong.get() != null);
        assertNotEquals(200, wrong.get().getErrorCode());

        AtomicReference<ECWBSSError> left = new AtomicReference<>();
        manager.leaveRoom(room, (error, r) -> left.set(error));
        await(() -> left.get() != null);
        assertEquals(200, left.get().getErrorCode());
        AtomicReference<ECWBSSError> again = new AtomicReference<>();
        manager.leaveRoom(room, (error, r) -> again.set(error));
        await(() -> again.get() != null);
        assertNotEquals(200, again.get().getErrorCode());
    }

    @Test
    public void drawEraseShapeTextUndoRedoClear() {
        ECWBSSRoom room = createRoom();
        WbssUIView view = new WbssUIView(RuntimeEnvironment.getApplication(), room.getRoomId());
        view.layout(0, 0, 200, 200);
        ECWBSSColor red = new ECWBSSColor();
        red.setAlaph(255);
        red.setRedColor(255);
        manager.setLineColor(red, room.getRoomId());
        manager.setLineSize(6, room.getRoomId());
        manager.getPen(room.getRoomId(), 1);
        stroke(view, 10, 100, 190, 100);
        assertEquals(Color.RED, pixel(view, 100, 100));
        await(() -> notice("onRepaint") != null);

        manager.setDeleteModel();
        stroke(view, 100, 80, 100, 120);
        assertEquals(Color.WHITE, pixel(view, 100, 100));

        assertEquals(200, undo().getErrorCode());
        assertEquals(Color.RED, pixel(view, 100, 100));
        assertEquals(200, redo().getErrorCode());
        assertEquals(Color.WHITE, pixel(view, 100, 100));
        assertEquals(368127, redo().getErrorCode());

        manager.setLineShape(3, room.getRoomId());
        stroke(view, 20, 20, 80, 80);
        assertEquals(Color.RED, pixel(view, 20, 50));
        assertEquals(Color.WHITE, pixel(view, 50, 50));

        ECWBSSText text = new ECWBSSText();
        text.setPosX(100);
        text.setPosY(140);
        text.setFontText("HELLO");
        text.setFontSize(30);
        text.setColor(Color.BLUE);
        assertEquals(0, manager.addText(text));
        assertTrue(hasColor(view.getPictureRender(), 100, 140, 200, 180, Color.BLUE));

        ECWBSSDocument page = new ECWBSSDocument();
        page.setRoomId(room.getRoomId());
        AtomicReference<ECWBSSError> cleared = new AtomicReference<>();
        manager.clearCurrentPageOfDocument(page, "alice", (error, doc) -> cleared.set(error));
        await(() -> cleared.get() != null);
        assertEquals(200, cleared.get().getErrorCode());
        assertEquals(Color.WHITE, pixel(view, 20, 50));
        assertEquals(Color.WHITE, pixel(view, 50, 50));
    }

    @Test
    public void turnPagesUploadAndShareDocument() throws Exception {
        ECWBSSRoom room = createRoom();
        ECWBSSDocument board = new ECWBSSDocument();
        board.setRoomId(room.getRoomId());
        assertEquals(200, share(board).getErrorCode());
        assertEquals(2, gotoPage(l -> manager.gotoNextPageOfDocument(board, l)).getCurrentPage());
        assertEquals(1, gotoPage(l -> manager.gotoPrevPageOfDocument(board, l)).getCurrentPage());
        AtomicReference<ECWBSSError> outside = new AtomicReference<>();
        manager.gotoPage(11, board, (error, doc) -> outside.set(error));
        await(() -> outside.get() != null);
        assertNotEquals(200, outside.get().getErrorCode());

        File png = File.createTempFile("page", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ECWBSSDocument doc = new ECWBSSDocument();
        doc.setRoomId(room.getRoomId());
        doc.setFilePath(png.getAbsolutePath());
        AtomicReference<ECWBSSError> uploaded = new AtomicReference<>();
        List<Long> progress = new ArrayList<>();
        manager.uploadDocument(doc, new ECWBSSDocumentManager.OnUpLoadDocumentListener() {
            public void onUploadDocument(ECWBSSError reason, ECWBSSDocument d) { uploaded.set(reason); }
            public void onDocUploadProcess(long total, long sent, ECWBSSDocument d) { progress.add(sent); }
            public void onDocConvertProcess(float p, ECWBSSDocument d) { }
            public void onDocDownloadProcess(float p, ECWBSSDocument d) { }
        });
        await(() -> notice("onReadyOfDocument") != null);
        assertEquals(200, uploaded.get().getErrorCode());
        assertEquals(Long.valueOf(png.length()), progress.get(progress.size() - 1));
        ECWBSSDocument converted = (ECWBSSDocument) notice("onConverResultNotify")[2];
        assertEquals(1, converted.getPageCount());

        ECWBSSDocument shared = new ECWBSSDocument();
        shared.setRoomId(room.getRoomId());
        shared.setDocumentId(converted.getDocumentId());
        shared.setCurrentPage(1);
        assertEquals(200, share(shared).getErrorCode());
        assertEquals(1, shared.getPageCount());
        await(() -> notice("onLoadPngImage") != null);

        File exe = File.createTempFile("tool", ".exe");
        java.nio.file.Files.write(exe.toPath(), new byte[]{'M', 'Z'});
        ECWBSSDocument unsupported = new ECWBSSDocument();
        unsupported.setRoomId(room.getRoomId());
        unsupported.setFilePath(exe.getAbsolutePath());
        AtomicReference<ECWBSSError> refused = new AtomicReference<>();
        manager.uploadDocument(unsupported, new ECWBSSDocumentManager.OnUpLoadDocumentListener() {
            public void onUploadDocument(ECWBSSError reason, ECWBSSDocument d) { refused.set(reason); }
            public void onDocUploadProcess(long total, long sent, ECWBSSDocument d) { }
            public void onDocConvertProcess(float p, ECWBSSDocument d) { }
            public void onDocDownloadProcess(float p, ECWBSSDocument d) { }
        });
        await(() -> refused.get() != null);
        assertEquals(368224, refused.get().getErrorCode());
    }

    // ------------------------------------------------------------------ helpers

    private ECWBSSRoom newRoom(String password) {
        ECWBSSRoom room = new ECWBSSRoom();
        room.setRoomType(1);
        room.setMemberLimit(10);
        room.setPassword(password);
        room.setRoleId(1);
        return room;
    }

    private ECWBSSRoom createRoom() {
        ECWBSSRoom room = newRoom("");
        AtomicReference<ECWBSSError> created = new AtomicReference<>();
        manager.createRoom(room, (error, r) -> created.set(error));
        await(() -> created.get() != null);
        assertEquals(200, created.get().getErrorCode());
        return room;
    }

    private ECWBSSError undo() {
        AtomicReference<ECWBSSError> result = new AtomicReference<>();
        manager.drawUndo(0, result::set);
        await(() -> result.get() != null);
        return result.get();
    }

    private ECWBSSError redo() {
        AtomicReference<ECWBSSError> result = new AtomicReference<>();
        manager.drawRedo(result::set);
        await(() -> result.get() != null);
        return result.get();
    }

    private ECWBSSError share(ECWBSSDocument doc) {
        AtomicReference<ECWBSSError> result = new AtomicReference<>();
        manager.shareDocument(doc, (error, d) -> result.set(error));
        await(() -> result.get() != null);
        return result.get();
    }

    private ECWBSSDocument gotoPage(java.util.function.Consumer<ECWBSSDocumentManager.OnGotoPageListener> call) {
        AtomicReference<ECWBSSDocument> result = new AtomicReference<>();
        call.accept((error, doc) -> { assertEquals(200, error.getErrorCode()); result.set(doc); });
        await(() -> result.get() != null);
        return result.get();
    }

    private static void stroke(WbssUIView view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static int pixel(WbssUIView view, int x, int y) {
        return view.getPictureRender().getPixel(x, y);
    }

    private static boolean hasColor(Bitmap b, int left, int top, int right, int bottom, int color) {
        for (int x = left; x < right; x++)
            for (int y = top; y < bottom; y++)
                if (b.getPixel(x, y) == color) return true;
        return false;
    }

    private Object[] notice(String name) {
        synchronized (notices) {
            for (Object[] n : notices) if (n[0].equals(name)) return n;
        }
        return null;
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
