/*
 * Drives the whiteboard presenter and FunManager end to end under Robolectric with native
 * graphics, so strokes drawn on the WhiteBoardView's render bitmap can be read back pixel by
 * pixel. Each test first makes a room through createRoom, which waits until the view proxy records
 * showCreateRoomSuccess. The proxy logs every presenter-to-view call into calls as a name plus
 * arguments, and builds and lays out a 200×200 board when initWbssShowConfig arrives, so board
 * stays null until a room exists. Engine results come from a worker thread posted to the main
 * looper, so checks on them go through await, which pumps that looper until its condition holds.
 */
package com.yuntongxun.wbss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.yuntongxun.wbss.custom.CustomWbssManager;
import com.yuntongxun.wbss.global.FunManager;
import com.yuntongxun.wbss.main.presenter.MainDisplayPresenterImpl;
import com.yuntongxun.wbss.main.view.MainDisplayView;
import com.yuntongxun.wbss.utils.WbssCode;
import com.yuntongxun.wbss.utils.WbssConfiguration;
import com.yuntongxun.wbss.utils.WbssManagerUtil;
import com.yuntongxun.wbsssdk.ECWbss;
import com.yuntongxun.wbsssdk.document.ECWBSSDocument;
import com.yuntongxun.wbsssdk.room.ECWBSSText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The whiteboard jobs as live and conference run them: the presenter over FunManager, drawing on a
 * WhiteBoardView, against the libwbss stand-in (stubs.shadows.wbss). The view double does what the
 * host fragment does with each call (build the board, repaint it, load page images).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteboardTest {

    /**
     * Each entry holds the view method name at index 0 and its arguments after it, so
     * call(name)[1] is the first argument; tests clear the list before a step so later lookups see
     * only that step's callbacks.
     */
    private final List<Object[]> calls = new ArrayList<>();
    private Application app;
    /**
     * Assigned by the view proxy on initWbssShowConfig; the pixel helpers assume a room has been
     * created first.
     */
    private WhiteBoardView board;
    private MainDisplayPresenterImpl presenter;

    @Before
    public void initWhiteboard() {
        app = RuntimeEnvironment.getApplication();
        ECWbss.init(app);
        WbssManagerUtil.getInstance().init(new WbssConfiguration.Builder(app).serverUrl("127.0.0.1:8090")
                .appKey("app").userId("alice").timeOut(15).docBackgroundColor(Color.WHITE).build());
        // Ties the engine's data path to the configured user: with userId alice it must end in
        // alicewbssdb.
        assertTrue(ECWbss.getDataPath().endsWith("alicewbssdb"));
        presenter = new MainDisplayPresenterImpl(view());
        // Listeners are registered here, before any test issues a room request, so that request's
        // results can reach the view proxy.
        presenter.registReceiverListener();
    }

    @Test
    public void createJoinAndLeaveRoom() {
        int roomId = createRoom();
        assertEquals(roomId, WbssManagerUtil.getROOM().getRoomId());
        // Creating a room leaves the manager's share state at 1.
        assertEquals(1, CustomWbssManager.getInstance().getCurrentShareState());

        // Cleared so the flushPageIndexShow read below comes from this join and not from the
        // creation.
        calls.clear();
        presenter.joinRoom(roomId, "123456");
        await(() -> call("showJoinRoomSuccess") != null);
        // Index 2 is the callback's second argument; the joined room reports 10 there.
        assertEquals(10, call("flushPageIndexShow")[2]);
        // Adding 999 gives an id no room was made with. The earlier showJoinRoomSuccess entry
        // stays in calls, so the wait is on the failure callback's name instead.
        presenter.joinRoom(roomId + 999, "123456");
        await(() -> call("showJoinRoomFail") != null);

        presenter.exitRoom();
        await(() -> call("leaveRoomSuccess") != null);
        // After leaving, the room object's id falls back to -1.
        assertEquals(-1, WbssManagerUtil.getROOM().getRoomId());
    }

    @Test
    public void drawWithPenEraserShapeAndTextThenUndoRedoClear() {
        int roomId = createRoom();
        // The color is given as RGB with no alpha byte, yet the pixel read back must equal
        // Color.RED (0xFFFF0000), so the stroke is drawn opaque.
        FunManager.setLineColor(0xFF0000, roomId);
        FunManager.setLineWidth(6, roomId);
        FunManager.setPenType(WbssCode.PenType.PEN, roomId, 0);
        // A horizontal stroke along y 100 from x 10 to x 190 passes through (100, 100), the pixel
        // checked next.
        stroke(10, 100, 190, 100);
        assertEquals(Color.RED, pixel(100, 100));

        FunManager.setPenType(WbssCode.PenType.ERASER, roomId, 0);
        // A vertical eraser stroke from y 80 to y 120 crosses the red line at (100, 100).
        stroke(100, 80, 100, 120);
        assertEquals(Color.WHITE, pixel(100, 100));
        // Undo brings back the erased red. Redo erases it again. A second redo has nothing left to
        // restore, so the presenter shows a toast whose exact text is compared.
        presenter.undo();
        await(() -> pixel(100, 100) == Color.RED);
        presenter.redo();
        await(() -> pixel(100, 100) == Color.WHITE);
        presenter.redo();
        await(() -> "ⓘ 已经没有要恢复的内容了".equals(ShadowToast.getTextOfLatestToast()));

        // The assertions treat shape 3 as an unfilled outline of the box dragged from (20, 20) to
        // (80, 80): the left edge at (20, 50) is red and the centre (50, 50) stays white.
        FunManager.setLineShape(3, roomId);
        stroke(20, 20, 80, 80);
        assertEquals(Color.RED, pixel(20, 50));
        assertEquals(Color.WHITE, pixel(50, 50));

        ECWBSSText text = new ECWBSSText();
        text.setPosX(100);
        text.setPosY(140);
        text.setFontText("HELLO");
        text.setFontSize(30);
        text.setColor(Color.BLUE);
        assertEquals(0, FunManager.addText(text));
        // Glyph placement is not fixed, so the whole bitmap is scanned for any blue pixel rather
        // than reading one point.
        assertTrue(hasColor(board.getPictureRender(), Color.BLUE));

        // Clearing as alice in this room has to remove both the rectangle edge and the blue text,
        // and the wait checks both.
        FunManager.clear("alice", roomId, null);
        await(() -> pixel(20, 50) == Color.WHITE && !hasColor(board.getPictureRender(), Color.BLUE));
    }

    @Test
    public void turnPagesThenUploadAndShareDocument() throws Exception {
        int roomId = createRoom();
        // The board starts on page 1. Next gives 2, goto gives 5 and prev gives 4, and each change
        // lands asynchronously, hence a wait after every call.
        FunManager.nextPage(roomId, null);
        await(() -> WbssManagerUtil.getROOM().getCurrentDocPageIndex() == 2);
        FunManager.pageIndexGoto(5, roomId, 0, null);
        await(() -> WbssManagerUtil.getROOM().getCurrentDocPageIndex() == 5);
        FunManager.prevPage(roomId, null);
        await(() -> WbssManagerUtil.getROOM().getCurrentDocPageIndex() == 4);

        // A 4×4 all-green PNG serves as a one-page document to upload.
        File png = File.createTempFile("page", ".png");
        Bitmap green = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(png)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        presenter.uploadFile(png.getAbsolutePath(), 1);
        await(() -> call("convertDocSuccess") != null);
        // By the time conversion succeeds, share start and upload success have also been recorded.
        assertNotNull(call("onStartShareDoc"));
        assertNotNull(call("upLoadDocSuccess"));
        Object[] progress = call("uploadProcessingShow");
        // The newest progress callback's second argument equals the file length in bytes, so
        // upload progress reached the whole file.
        assertEquals(png.length(), progress[2]);
        int docId = ((ECWBSSDocument) call("convertDocSuccess")[1]).getDocumentId();
        // The lookup passes a document that carries only the id from the conversion result.
        await(() -> WbssManagerUtil.getInstance().containDocument(doc(docId)));

        // Cleared so that page and image callbacks read below belong to the share.
        calls.clear();
        presenter.onShareDocument(docId, null);
        await(() -> call("loadPngImage") != null);
        Object[] page = call("flushPageIndexShow");
        // Page 1 of 1, because the PNG is a single page.
        assertEquals(1, page[1]);
        assertEquals(1, page[2]);
        assertEquals(docId, WbssManagerUtil.getInstance().currentShareId);
        // The green image is loaded into the board, so its centre pixel is green.
        assertEquals(Color.GREEN, pixel(100, 100));

        // A .pdf name over bytes that are not a PDF must end in the conversion failure callback.
        File broken = File.createTempFile("broken", ".pdf");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a pdf".getBytes());
        }
        presenter.uploadFile(broken.getAbsolutePath(), 1);
        await(() -> call("convertDocFail") != null);
    }

    @Test
    public void pinchStartedWithFingersTogetherZoomsTheBoard() {
        int roomId = createRoom();
        FunManager.setLineColor(0xFF0000, roomId);
        FunManager.setLineWidth(6, roomId);
        FunManager.setPenType(WbssCode.PenType.PEN, roomId, 0);
        stroke(10, 100, 190, 100);
        // two fingers land 6 px apart at (100, 50) and spread: the line at y 100 moves away from that point
        board.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 97, 50));
        // The pointer index 1 is packed into the action by shifting it by
        // ACTION_POINTER_INDEX_SHIFT. The fingers start at x 97 and 103, only 6 px apart.
        board.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 97, 50, 103, 50));
        // Only the second finger moves, so the finger distance grows from 6 to 213, then to 223.
        board.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 97, 50, 310, 50));
        board.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 97, 50, 320, 50));
        // The line that was at y 100 must end up lower at y 183, leaving (100, 100) white.
        await(() -> pixel(100, 100) == Color.WHITE && pixel(100, 183) == Color.RED);
    }

    // ------------------------------------------------------------------ helpers

    private int createRoom() {
        presenter.createRoom("");
        await(() -> call("showCreateRoomSuccess") != null);
        assertNotNull(board);
        // The new room's id is the first argument of showCreateRoomSuccess.
        return (Integer) call("showCreateRoomSuccess")[1];
    }

    /**
     * Builds a document with only its id set, for lookups by id.
     */
    private static ECWBSSDocument doc(int id) {
        ECWBSSDocument d = new ECWBSSDocument();
        d.setDocumentId(id);
        return d;
    }

    /**
     * Every MainDisplayView call lands here and returns null, so only void or reference-returning
     * view methods can be called through this proxy; a primitive return type would throw
     * NullPointerException on unboxing.
     */
    private MainDisplayView view() {
        return (MainDisplayView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{MainDisplayView.class},
                (proxy, method, args) -> {
                    // For example, flushPageIndexShow(a, b) is logged as {"flushPageIndexShow", a,
                    // b}. A call with no arguments gives a one-element entry.
                    Object[] entry = new Object[1 + (args == null ? 0 : args.length)];
                    entry[0] = method.getName();
                    if (args != null) System.arraycopy(args, 0, entry, 1, args.length);
                    calls.add(entry);
                    switch (method.getName()) {
                        case "initWbssShowConfig":
                            // The board takes the first argument. Laying it out at 200×200 makes 0
                            // to 199 the valid coordinates for pixel().
                            board = new WhiteBoardView(app, (Integer) args[0]);
                            board.layout(0, 0, 200, 200);
                            break;
                        case "showCreateRoomSuccess":
                            // Passes the new room id to the custom manager, as the host screen
                            // does.
                            CustomWbssManager.getInstance().setRoomId((Integer) args[0]);
                            break;
                        case "repaint":
                            if (board != null) { // the engine may repaint before the screen has its board
                                board.rePaint();
                            }
                            break;
                        case "loadPngImage":
                            ECWBSSDocument d = (ECWBSSDocument) args[0];
                            // The page image is chosen by the room, document and current page
                            // carried in the document argument.
                            board.loadPageImageToWindow(d.getRoomId(), d.getDocumentId(), d.getCurrentPage());
                            break;
                        default:
                            break;
                    }
                    return null;
                });
    }

    private Object[] call(String name) {
        // Searches newest first, so a callback that fired several times yields its latest
        // arguments. Returns null if the callback never fired.
        for (int i = calls.size() - 1; i >= 0; i--) if (calls.get(i)[0].equals(name)) return calls.get(i);
        return null;
    }

    private void stroke(float x0, float y0, float x1, float y1) {
        // Down, a move at the midpoint and up, 10 ms apart with one shared down time. For (10,
        // 100) to (190, 100) the move is at (100, 100).
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Takes x, y pairs, one per pointer, and gives the pointers ids 0, 1 and so on in argument
     * order; an odd trailing value is ignored.
     */
    private static MotionEvent touch(int action, float... xy) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Precision 1 and zero for meta state, buttons, device, edge flags, source and flags; only
        // the pointer count, ids and coordinates matter.
        return MotionEvent.obtain(t, t, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private int pixel(int x, int y) {
        // Reads the board's render bitmap, so x and y must lie within the 200×200 layout.
        return board.getPictureRender().getPixel(x, y);
    }

    private static boolean hasColor(Bitmap b, int color) {
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (b.getPixel(x, y) == color) return true;
        return false;
    }

    /** Results come from the engine's worker thread and are posted to the main looper. */
    private static void await(BooleanSupplier done) {
        // A 5 s wall-clock deadline; past it the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the tasks the worker thread posted. The short sleep gives that thread time to
            // post more.
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }
}
