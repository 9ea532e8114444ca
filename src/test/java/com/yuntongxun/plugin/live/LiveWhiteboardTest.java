package com.yuntongxun.plugin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.ui.LiveLauncherUI;
import com.yuntongxun.plugin.live.ui.activity.FileBrowserActivity;
import com.yuntongxun.plugin.live.ui.activity.RLLiveUI;
import com.yuntongxun.plugin.live.ui.fragment.FileFragment;
import com.yuntongxun.plugin.live.ui.fragment.MineFragment;
import com.yuntongxun.plugin.live.ui.whiteboard.WbssProcessFragment;
import com.yuntongxun.plugin.live.widget.PlusSubMenuHelper;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import com.yuntongxun.wbss.utils.WbssManagerUtil;
import com.zalderel.bhtapp.MainApplication;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubs.cloud.EcCloud;
import stubs.shadows.wbss.WbssEngine;
import stubs.start.app.AppHost;

/**
 * The whiteboard and documents of a live room opened through the app's bridge: the board opens when
 * the room hears that the whiteboard started, follows what is shared on it and closes when it stops;
 * the anchor draws on it, turns its pages and clears it from its more menu, uploads a document and a picture from
 * the phone's storage (我的 → 我的文件 → 上传), finds them in 我的文件 and, dated, in the room's file list, and shows
 * each on the board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWhiteboardTest extends LiveAppBase {

    private ActivityController<RLLiveUI> roomController;

    @After
    public void tearDown() {
        if (roomController != null) {
            roomController.pause().stop().destroy();
        }
    }

    /** The page opens a running live; the room screen it starts, set up and in the live's chat room. */
    private RLLiveUI openRoom(String liveId) {
        page.exec("showVideoChatConferencing", "[\"video\",{\"phone\":\"" + PHONE + "\",\"accessToken\":\"bht-token\",\"live_id\":\""
                + liveId + "\",\"live_type\":\"1\",\"liveList\":\"\",\"zoneID\":\"\"}]");
        Intent intent = AppHost.nextStarted(controller.get());
        assertEquals(RLLiveUI.class.getName(), intent.getComponent().getClassName());
        roomController = Robolectric.buildActivity(RLLiveUI.class, intent).setup();
        // in the room once its chat room is entered: the room's notices reach it from then on
        AppHost.waitFor(() -> EcCloud.get().chatRoomMembers(LiveService.getInstance().getChannel().getChatRoom())
                .contains(AppMgr.getUserId()));
        return roomController.get();
    }

    /** The whiteboard the room shows once it has joined the whiteboard room. */
    private static WbssProcessFragment board(RLLiveUI room) {
        WbssProcessFragment[] found = new WbssProcessFragment[1];
        AppHost.waitFor(() -> (found[0] = (WbssProcessFragment) room.getSupportFragmentManager()
                .findFragmentByTag("WbssProcessFragment")) != null && found[0].isAdded() && found[0].mView != null
                && CustomWbssManager.getInstance().getRoomId() > 0);
        return found[0];
    }

    /** The anchor, on another phone, switches the live's whiteboard on (1) or off (2); the whiteboard room's id. */
    private static int switchWhiteboard(String liveId, int status) throws Exception {
        String token = LiveServer.post("user/auth/applogin", "mobile=" + ANCHOR + "&password=" + ANCHOR)
                .getJSONObject("data").getString("usertoken");
        return LiveServer.post("live/wbSwitch", "liveId=" + liveId + "&appScene=" + status + "&usertoken=" + token)
                .getJSONObject("data").getIntValue("wbRoomId");
    }

    @Test
    public void whiteboardOpensWhenTheAnchorStartsItFollowsItsPageAndCloses() throws Exception {
        String liveId = LiveServer.createLive(ANCHOR, "Live lesson");
        LiveServer.startLive(ANCHOR, liveId);
        RLLiveUI room = openRoom(liveId);
        int wbRoom = switchWhiteboard(liveId, 1);
        WbssProcessFragment board = board(room);
        assertEquals(wbRoom, CustomWbssManager.getInstance().getRoomId());

        // the anchor shows a slide on the board: the viewer's board draws it
        Bitmap slide = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        slide.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        slide.compress(Bitmap.CompressFormat.PNG, 100, png);
        WbssEngine.shareFile(wbRoom, "slide.png", png.toByteArray());
        AppHost.waitFor(() -> board.mView.getPictureRender().getPixel(160, 200) == Color.GREEN);

        switchWhiteboard(liveId, 2);
        AppHost.waitFor(() -> !board.isAdded());
        assertEquals(-1, CustomWbssManager.getInstance().getRoomId());
    }

    /** The anchor (the page's user) opens a live of their own and starts the whiteboard from the room's menu. */
    private WbssProcessFragment anchorStartsTheWhiteboard() throws Exception {
        String liveId = LiveServer.createLive(PHONE, "My lesson");
        LiveServer.startLive(PHONE, liveId);
        RLLiveUI room = openRoom(liveId);
        room.onMenuClick(PlusSubMenuHelper.MENU_ID_WHITEBOARD);
        return board(room);
    }

    @Test
    public void anchorStartsTheWhiteboardDrawsOnItTurnsItsPagesAndClearsIt() throws Exception {
        WbssProcessFragment board = anchorStartsTheWhiteboard();
        assertEquals(Color.WHITE, board.mView.getPictureRender().getPixel(160, 100));
        drawAcross(board);
        // the stroke in the default pen colour (red) crosses the point
        AppHost.waitFor(() -> {
            int pixel = board.mView.getPictureRender().getPixel(160, 100);
            return pixel != Color.WHITE && Color.red(pixel) > Color.green(pixel);
        });

        // 下一页 shows a blank page 2 and its label, 上一页 the drawn page 1
        TextView pageIndex = board.requireView().findViewById(R.id.tv_page);
        board.requireView().findViewById(R.id.ib_next).performClick();
        AppHost.waitFor(() -> "2/10".contentEquals(pageIndex.getText()));
        AppHost.waitFor(() -> board.mView.getPictureRender().getPixel(160, 100) == Color.WHITE);
        board.requireView().findViewById(R.id.ib_last).performClick();
        AppHost.waitFor(() -> "1/10".contentEquals(pageIndex.getText()));
        AppHost.waitFor(() -> board.mView.getPictureRender().getPixel(160, 100) != Color.WHITE);

        // 更多, then 清空白板: the stroke is gone
        board.requireView().findViewById(R.id.yhc_bottom_wbss_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rlytx_wb_clear).performClick();
        AppHost.waitFor(() -> board.mView.getPictureRender().getPixel(160, 100) == Color.WHITE);
    }

    @Test
    public void anchorDrawsInTheColourOfTheSwatchTapped() throws Exception {
        WbssProcessFragment board = anchorStartsTheWhiteboard();
        board.requireView().findViewById(R.id.yhc_control_pen_color).performClick();
        ViewGroup swatches = (ViewGroup) ((ViewGroup) board.requireView().findViewById(R.id.pen_color)).getChildAt(0);
        Drawable.ConstantState cyan = board.getResources().getDrawable(R.drawable.cyan_blue_icon).getConstantState();
        for (int i = 0; i < swatches.getChildCount(); i++) {
            if (cyan.equals(((ImageView) swatches.getChildAt(i)).getDrawable().getConstantState())) swatches.getChildAt(i).performClick();
        }
        drawAcross(board);
        // the stroke is cyan, as the swatch
        AppHost.waitFor(() -> {
            int pixel = board.mView.getPictureRender().getPixel(160, 100);
            return Color.red(pixel) < Color.green(pixel) && Color.red(pixel) < Color.blue(pixel);
        });
    }

    /** A finger stroke across the board, through the point (160, 100). */
    private static void drawAcross(WbssProcessFragment board) {
        long t = SystemClock.uptimeMillis();
        board.mView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 100, 0));
        board.mView.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 160, 100, 0));
        board.mView.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 280, 100, 0));
    }

    /** The room's document list open over the room, once it lists the lesson and the photo. */
    private RecyclerView roomFiles(RLLiveUI room) {
        room.onMenuClick(PlusSubMenuHelper.MENU_ID_OPEN_DOC);
        DialogFragment[] sheet = new DialogFragment[1];
        AppHost.waitFor(() -> (sheet[0] = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("LiveFileBrowserFragment")) != null
                && sheet[0].getDialog() != null);
        RecyclerView files = sheet[0].requireDialog().findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> row(files, "lesson.pdf") != null && row(files, "photo.png") != null);
        return files;
    }

    /** The row of a file list (in the order the list shows them) that names the file. */
    private static View row(RecyclerView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.rlytx_file_name);
            if (label != null && name.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void anchorUploadsADocumentAndShowsItOnTheBoard() throws Exception {
        // the user's own files on the phone's storage, in the folder the app shares from
        File folder = new File(Environment.getExternalStorageDirectory(), "bht");
        folder.mkdirs();
        try (PDDocument doc = new PDDocument()) {
            for (String text : new String[]{"LESSON", "END"}) {
                PDPage sheet = new PDPage(PDRectangle.A4);
                doc.addPage(sheet);
                try (PDPageContentStream content = new PDPageContentStream(doc, sheet)) {
                    content.beginText();
                    content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD), 120);
                    content.newLineAtOffset(40, 600);
                    content.showText(text);
                    content.endText();
                }
            }
            doc.save(new File(folder, "lesson.pdf"));
        }
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(folder, "photo.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        page.exec("showVideoConferencing", "[\"video\",{\"phone\":\"" + PHONE + "\",\"accessToken\":\"bht-token\"}]");
        LiveLauncherUI launcher = Robolectric.buildActivity(LiveLauncherUI.class, AppHost.nextStarted(controller.get())).setup().get();

        // 我的 → 我的文件 → 上传: the first tap asks for all-files access, which the user allows; then each file is
        // checked in the phone's folder and sent with the title bar's 确定
        launcher.findViewById(R.id.mine_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = (MineFragment) launcher.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MineFragment).findFirst().get();
        ((TabLayout) mine.requireView().findViewById(R.id.ytx_tab_layout)).getTabAt(MineFragment.TAB_FILE_LIBRARY).select();
        View upload = mine.requireView().findViewById(R.id.rlytx_upload);
        upload.performClick();
        AppHost.allowAllFilesAccess(launcher);
        for (String name : new String[]{"lesson.pdf", "photo.png"}) {
            upload.performClick();
            FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, AppHost.nextStarted(launcher)).setup().get();
            View file = row(browser.findViewById(R.id.settings_limit_picker_lv), name);
            assertEquals(View.GONE, file.findViewById(R.id.rlytx_download).getVisibility()); // a row has no button of its own
            String ok = browser.getString(R.string.app_ok);
            assertTrue(titleBar(browser, ok).isEmpty()); // 确定 shows once a file is checked
            file.performClick();
            tapTitleBar(browser, ok);
            AppHost.waitFor(browser::isFinishing);
        }
        FileFragment library = (FileFragment) mine.getChildFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof FileFragment).findFirst().get();
        ((SwipeRefreshLayout) library.requireView().findViewById(R.id.swipeLayout)).setRefreshing(true);
        library.onRefresh(); // the user pulls the list down
        RecyclerView mineFiles = library.requireView().findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> row(mineFiles, "lesson.pdf") != null && row(mineFiles, "photo.png") != null);

        WbssProcessFragment board = anchorStartsTheWhiteboard();
        RLLiveUI room = roomController.get();
        RecyclerView files = roomFiles(room);
        // each row shows the day it was added
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        for (String name : new String[]{"lesson.pdf", "photo.png"}) {
            TextView added = row(files, name).findViewById(R.id.rlytx_file_time);
            assertTrue(name + ": " + added.getText(), added.getText().toString().startsWith(today));
        }
        row(files, "lesson.pdf").findViewById(R.id.rlytx_download).performClick();

        TextView pageIndex = board.requireView().findViewById(R.id.tv_page);
        AppHost.waitFor(() -> "1/2".contentEquals(pageIndex.getText()));
        assertTrue(WbssManagerUtil.getInstance().currentShareId > 0);
        // the board draws the PDF's page: its black lettering on white
        AppHost.waitFor(() -> darkPixels(board.mView.getPictureRender()) > 500);

        // the picture is shown on the board too
        row(roomFiles(room), "photo.png").findViewById(R.id.rlytx_download).performClick();
        AppHost.waitFor(() -> board.mView.getPictureRender().getPixel(160, 200) == Color.BLUE);
    }

    private static int darkPixels(Bitmap b) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (Color.red(b.getPixel(x, y)) < 64 && Color.green(b.getPixel(x, y)) < 64 && Color.blue(b.getPixel(x, y)) < 64) n++;
        return n;
    }
}
