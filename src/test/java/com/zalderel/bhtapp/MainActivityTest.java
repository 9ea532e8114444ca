/*
 * Exercises MainActivity under MainApplication, with the AppApi class's static fields supplying
 * the version the update check sees and the files it can download. setUp resets that version to
 * 33003 "3.3.3", and the tests expect no update dialog from it; one test raises it to offer an
 * update. open runs the activity through its full start-up and keeps the controller so tearDown
 * can close it. A test that closes the activity itself sets the field to null to avoid a second
 * destroy. The other tests drive the activity through EventBus posts, broadcasts, key events and
 * lifecycle calls, then check the page URL, dialogs, toasts and popups.
 */
package com.zalderel.bhtapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalderel.bhtapp.enty.PermissionCode;
import com.zalderel.bhtapp.utils.AppInstance;
import com.zalderel.bhtapp.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubs.server.AppApi;
import stubs.start.app.AppHost;
import stubs.start.app.PageBridge;

/** The main page: the page it loads, the update check, share links, the permission float window, the network toast. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        AppApi.versionCode = 33003;
        AppApi.versionName = "3.3.3";
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity open() {
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static String lastUrl(MainActivity activity) {
        return new PageBridge(activity).lastLoadedUrl();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void loadsThePageOfConfigXmlAndTellsItWhenResumed() {
        MainActivity activity = open();
        assertTrue(Utils.getMainPageIsOpen());
        assertTrue(PageBridge.launchUrl(activity).endsWith("/index.html"));
        // On resume the activity's last load into the page is the onResume JavaScript call.
        assertEquals("javascript:onResume()", lastUrl(activity));
        AppHost.waitFor(() -> AppApi.CALLS.contains("appVersion android"));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        // Closed here, and the field set to null, so tearDown does not destroy it again.
        // Destroying also clears the main-page-open flag.
        controller.pause().stop().destroy();
        controller = null;
        assertFalse(Utils.getMainPageIsOpen());
    }

    @Test
    public void thePageFinishesLoadingSoCordovasLoadTimeoutShowsNoError() {
        MainActivity activity = open();
        AppHost.pause(21000); // CordovaWebViewImpl's timeout thread waits 20 s (LoadUrlTimeoutValue), then posts
        // After 21 s of host time, draining the looper runs whatever the timeout thread posted.
        // Neither an error dialog nor a finish may follow.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // A higher version code makes the check offer an update. The package is 300 KiB of
        // pseudo-random bytes served under its file name.
        AppApi.versionCode = 33004;
        AppApi.versionName = "3.3.4";
        AppApi.packageName = "bht-3.3.4.apk";
        AppApi.FILES.put(AppApi.packageName, AppApi.pseudoRandom(AppApi.packageName, 300 * 1024));
        MainActivity activity = open();
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("3.3.4", ((TextView) dialog.findViewById(R.id.tv_update_version)).getText().toString());
        dialog.findViewById(R.id.btn_update).performClick();

        // the host runs the DownloadService the dialog starts; it fetches the package and asks to install it
        Application app = RuntimeEnvironment.getApplication();
        // The next started intent is the install request, with the APK MIME type.
        Intent install = AppHost.nextStarted(activity);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(app.getExternalCacheDir(), "bht-3.3.4.apk");
        // The file saved in the external cache directory must match the served bytes exactly.
        assertTrue(java.util.Arrays.equals(AppApi.FILES.get("bht-3.3.4.apk"), Files.readAllBytes(apk.toPath())));
        assertEquals(100, ((android.widget.ProgressBar) dialog.findViewById(R.id.pb_update)).getProgress());
    }

    @Test
    public void aShareLinkOpenedWhileTheMainPageIsOpenReachesThePage() {
        MainActivity activity = open();
        // Code 200 marks a pending share link. The pause and resume make the page pick it up,
        // after which the code becomes 400.
        AppInstance.getInstance().setOpenCode(200);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(400, AppInstance.getInstance().getOpenCode());
        assertEquals("javascript:shareLinkOpen()", lastUrl(activity));
    }

    @Test
    public void aShareEventIsHandedToWeChat() {
        open();
        // Logs are cleared so the count below covers only this share.
        org.robolectric.shadows.ShadowLog.clear();
        com.yuntongxun.plugin.live.model.ShareData share = new com.yuntongxun.plugin.live.model.ShareData();
        share.setType(com.yuntongxun.plugin.live.model.ShareData.TYPE_WX_FRIEND);
        share.setDestUrl("https://live.example.org/room/1");
        share.setTitle("直播");
        share.setDes("来看直播");
        EventBus.getDefault().post(share);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // WeChat's SDK gets the request (once) and, with no WeChat here, sends nothing.
        long requests = org.robolectric.shadows.ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(item -> item.msg.startsWith("sendReq")).count();
        // Exactly one send request, so the event was handled once.
        assertEquals(1, requests);
    }

    @Test
    public void thePermissionFloatWindowOpensAndCloses() {
        MainActivity activity = open();
        // A code of 1 with a title and text shows the popup. A code of 0 hides that same popup
        // instance, read here before the hide.
        EventBus.getDefault().post(new PermissionCode(1, "相机权限使用说明", "用于人脸识别"));
        PopupWindow popup = field(activity, "mPopupWindow");
        assertTrue(popup.isShowing());
        assertEquals("相机权限使用说明",
                ((TextView) popup.getContentView().findViewById(R.id.tv_title)).getText().toString());
        EventBus.getDefault().post(new PermissionCode(0));
        assertFalse(popup.isShowing());
    }

    @Test
    public void losingTheNetworkShowsAToast() {
        MainActivity activity = open();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // A disconnected Wi-Fi network becomes the active one. The connectivity broadcast then
        // makes the activity show its network toast.
        NetworkInfo none = org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(none);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络有问题", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        MainActivity activity = open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows a toast. A second press with no looper time in between
        // counts as within two seconds and finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        assertEquals("再次点击退出程序", ShadowToast.getTextOfLatestToast());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
