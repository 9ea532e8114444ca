/*
 * Exercises the page bridge of a live MainActivity through PageBridge. Each test calls an action
 * by name with a JSON argument array, as the web page does, then checks the reply matched to that
 * call's callback id, the dialogs shown, or the intents started. Actions that answer at once reply
 * after one idle of the main looper. Actions that show a dialog reply only once the dialog is
 * answered, so those tests keep the id that exec returns and read the reply later. The test also
 * subscribes to PermissionCode events to record the codes the permission flow posts. Each test
 * builds a fresh MainActivity and destroys it in tearDown.
 */
package com.zalderel.bhtapp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.zalderel.bhtapp.MainActivity;
import com.zalderel.bhtapp.MainApplication;
import com.zalderel.bhtapp.R;
import com.zalderel.bhtapp.activity.CustomActivity;
import com.zalderel.bhtapp.activity.MyWebviewActivity;
import com.zalderel.bhtapp.activity.PdfActivity1;
import com.zalderel.bhtapp.enty.PermissionCode;
import com.zalderel.bhtapp.utils.AppInstance;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.start.app.AppHost;
import stubs.start.app.PageBridge;

/** Each action the page calls on the bridge, with the reply the page gets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class BHTCustomModelTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private PageBridge page;
    /**
     * Codes of every PermissionCode posted during a test, in order.
     */
    private final List<Integer> floatWindow = new ArrayList<>();

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        page = new PageBridge(activity);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.pause().stop().destroy();
    }

    @Subscribe
    public void onPermissionCode(PermissionCode code) {
        floatWindow.add(code.getCode());
    }

    /** Calls the action as the page does and returns its one reply. */
    private PageBridge.Reply call(String action, String args) {
        String id = page.exec(action, args);
        // Idling runs whatever the action posted to the main thread, so its reply is present
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return reply(id);
    }

    private PageBridge.Reply reply(String id) {
        List<PageBridge.Reply> replies = page.replies();
        // Exactly one reply must be waiting, and it must carry this call's callback id; on failure
        // the message lists the replies found.
        assertEquals(replies.toString(), 1, replies.size());
        assertEquals(id, replies.get(0).callbackId);
        return replies.get(0);
    }

    private static JSONObject body(PageBridge.Reply reply) throws Exception {
        // Only a reply with status OK is expected to have a body, which the JSON message wraps
        // under responseBody.
        assertEquals(PageBridge.OK, reply.status);
        return new JSONObject(reply.message).getJSONObject("responseBody");
    }

    private Intent started() {
        return AppHost.nextStarted(activity);
    }

    @Test
    public void storagePermissionGrantedAnswersAtOnce() throws Exception {
        // With both storage permissions already granted, the action replies on the first idle with
        // agreeState "true".
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals("true", body(call("checkAppPermissions", "[]")).getString("agreeState"));
    }

    @Test
    public void storagePermissionIsExplainedAskedForAndAnswered() throws Exception {
        // Without the permissions, the action first shows the explanation dialog, and its reply
        // waits until the dialog and the permission request are answered.
        String id = page.exec("checkAppPermissions", "[]");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog explain = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.sd_permission_content),
                ((TextView) explain.findViewById(R.id.tv_content)).getText().toString());
        explain.findViewById(R.id.btn_agree).performClick();
        // Agreeing posts code 1 before the permission request, and answering it posts 0, so
        // floatWindow reads [1] and then [1, 0].
        assertEquals(List.of(1), floatWindow);
        AppHost.answerPermissions(activity, true);
        assertEquals(List.of(1, 0), floatWindow);
        assertEquals("true", body(reply(id)).getString("agreeState"));
    }

    @Test
    public void storagePermissionExplanationCancelledAnswersFalse() throws Exception {
        String id = page.exec("checkAppPermissions", "[]");
        shadowOf(Looper.getMainLooper()).idle();
        // Disagreeing on the explanation answers "false" without any permission request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        assertEquals("false", body(reply(id)).getString("agreeState"));
    }

    @Test
    public void storagePermissionRefusedForGoodAnswersFalseAndPointsToSettings() throws Exception {
        String id = page.exec("checkAppPermissions", "[]");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        // A refusal answers "false" and leaves a settings alert. Its negative button starts the
        // application-details screen of system settings.
        AppHost.answerPermissions(activity, false);
        assertEquals("false", body(reply(id)).getString("agreeState"));
        android.app.AlertDialog settings = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        settings.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
    }

    @Test
    public void cameraPermissionLeadsOnToStorage() throws Exception {
        // All three permissions are granted so the camera check goes on to the storage check and
        // answers "true".
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals("true", body(call("checkCameraPermissions", "[]")).getString("agreeState"));
    }

    @Test
    public void faceVerificationThatFailsUploadsTheAttempt() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Only the camera is granted; the arguments are a mode string and an object with the
        // user's details.
        String id = page.exec("showOnlineAuthorization",
                "[\"face\",{\"phone\":\"13800000000\",\"userId\":\"u1\",\"channel\":\"APP\",\"accessToken\":\"t\"}]");
        List<PageBridge.Reply> replies = new ArrayList<>();
        // The verification replies asynchronously, so the test collects replies until one arrives.
        // addAll returns true only when something was added.
        AppHost.waitFor(() -> replies.addAll(page.replies()) && !replies.isEmpty());
        assertEquals(id, replies.get(0).callbackId);
        assertEquals("false", body(replies.get(0)).getString("result"));
    }

    @Test
    public void thePasswordKeypadAnswersThePasswordOrTheModifyTap() throws Exception {
        // Three arguments: the keypad's title, the order line, and the text of the extra link.
        String id = page.exec("showKeyBoard", "[\"请输入支付密码\",\"订单 12.00\",\"修改密码\"]");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog keypad = ShadowDialog.getLatestDialog();
        assertTrue(keypad.isShowing());
        // Tapping the six digit buttons by their labels completes the password; that alone answers
        // and closes the keypad.
        for (char digit : "123456".toCharArray()) {
            button(keypad.getWindow().getDecorView(), String.valueOf(digit)).performClick();
        }
        JSONObject answer = body(reply(id));
        assertEquals("123456", answer.getString("password"));
        // isClick 0 marks an entered password; tapping the modify link instead answers an empty
        // password with isClick 1.
        assertEquals(0, answer.getInt("isClick"));
        assertFalse(keypad.isShowing());

        id = page.exec("showKeyBoard", "[\"请输入支付密码\",\"订单 12.00\",\"修改密码\"]");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog again = ShadowDialog.getLatestDialog();
        find(again.getWindow().getDecorView(), "修改密码").performClick();
        answer = body(reply(id));
        assertEquals("", answer.getString("password"));
        assertEquals(1, answer.getInt("isClick"));
    }

    /**
     * Finds the view showing exactly this text and fails the test unless it is a Button.
     */
    private static View button(View root, String text) {
        View view = find(root, text);
        assertTrue(view instanceof Button);
        return view;
    }

    /**
     * Depth-first search from root for the first TextView whose text equals text, returning null
     * if none matches. contentEquals compares against any CharSequence, spanned text included.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theShareLinkAndTheVersionAreReported() throws Exception {
        // Share data stored in AppInstance comes back unchanged through showShareLinkOpen.
        AppInstance.getInstance().setShareData("1024", "2");
        JSONObject link = body(call("showShareLinkOpen", "[]"));
        assertEquals("1024", link.getString("liveId"));
        assertEquals("2", link.getString("liveType"));
        assertEquals("3.3.3", body(call("showAppVersion", "[]")).getString("version"));
    }

    @Test
    public void screensOpenWithTheirArguments() {
        // Actions that open a screen send no reply; the intent each one started is read right
        // after exec.
        page.exec("returnDownloadLink", "[\"http://127.0.0.1/files/app.apk\"]");
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/files/app.apk", view.getDataString());

        page.exec("showPDFPage", "[\"说明\",\"https://example.org/a.pdf\"]");
        Intent pdf = started();
        assertEquals(PdfActivity1.class.getName(), pdf.getComponent().getClassName());
        // The PDF screen loads its bundled viewer page with the document URL appended after "?",
        // and hides its loading image once the looper has run.
        PdfActivity1 pdfScreen = Robolectric.buildActivity(PdfActivity1.class, pdf).setup().get();
        assertEquals("file:///android_asset/pdf.html?https://example.org/a.pdf",
                shadowOf((android.webkit.WebView) pdfScreen.findViewById(R.id.pdfcontent)).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, pdfScreen.findViewById(R.id.iv_loading).getVisibility());
        assertNull(pdfScreen.getSupportActionBar()); // it draws its own title bar

        page.exec("showKeplerShoppingMall", "[\"https://shop.example.org/\"]");
        assertEquals(MyWebviewActivity.class.getName(), started().getComponent().getClassName());

        // A third argument of 1 and a title: the service screen loads the URL and shows the given
        // title.
        page.exec("showOnlineService", "[\"https://example.org/kf\",\"在线客服\",1]");
        Intent service = started();
        assertEquals(CustomActivity.class.getName(), service.getComponent().getClassName());
        CustomActivity serviceScreen = Robolectric.buildActivity(CustomActivity.class, service).setup().get();
        assertEquals("https://example.org/kf",
                shadowOf((android.webkit.WebView) serviceScreen.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertNull(serviceScreen.getSupportActionBar());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("在线客服", ((TextView) serviceScreen.findViewById(R.id.pdftitle)).getText().toString());
        page.exec("showOnlineService", "[\"https://example.org/kf\"]"); // no title: the page's own
        serviceScreen = Robolectric.buildActivity(CustomActivity.class, started()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a title argument the title line ends up showing the URL string.
        assertEquals("https://example.org/kf",
                ((TextView) serviceScreen.findViewById(R.id.pdftitle)).getText().toString());
        // None of these screen-opening actions replied to the page.
        assertTrue(page.replies().isEmpty());
    }

    @Test
    public void theServicePageGetsTheCameraAndAPageOfAnotherSiteDoesNot() {
        page.exec("showOnlineService", "[\"https://example.org/kf\"]");
        CustomActivity screen = Robolectric.buildActivity(CustomActivity.class, started()).setup().get();
        WebChromeClient chrome = shadowOf((WebView) screen.findViewById(R.id.web_view)).getWebChromeClient();
        List<String> answers = new ArrayList<>();
        // The service screen's WebChromeClient grants camera capture to a request from the service
        // URL's origin and denies one from another host.
        chrome.onPermissionRequest(cameraRequest("https://example.org/", answers));
        chrome.onPermissionRequest(cameraRequest("https://news.example.net/", answers)); // a linked site
        assertEquals(List.of("grant https://example.org/", "deny https://news.example.net/"), answers);
    }

    @Test
    public void aLinkedSiteCannotCloseTheServiceScreen() throws Exception {
        page.exec("showOnlineService", "[\"https://example.org/kf\"]");
        CustomActivity screen = Robolectric.buildActivity(CustomActivity.class, started()).setup().get();
        WebView web = screen.findViewById(R.id.web_view);
        // Starting a navigation to another host and then calling goBackHomeApp on the "cibApp"
        // interface, as that page would, must leave the screen open.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://news.example.net/", null);
        Object app = shadowOf(web).getJavascriptInterface("cibApp");
        Method close = app.getClass().getMethod("goBackHomeApp", String.class);
        // setAccessible allows the reflective call even if the interface object's class is not
        // public.
        close.setAccessible(true);
        close.invoke(app, "");
        assertFalse(screen.isFinishing());
    }

    /**
     * Builds a video-capture request from origin that records "grant <origin>" or "deny <origin>"
     * into answers.
     */
    private static PermissionRequest cameraRequest(String origin, List<String> answers) {
        return new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse(origin); }
            @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            @Override public void grant(String[] resources) { answers.add("grant " + origin); }
            @Override public void deny() { answers.add("deny " + origin); }
        };
    }

    @Test
    public void financialTransactionsOpenTheirScreenAndNoErrorReachesThePage() throws Exception {
        page.exec("showConductFinancialTransactions", "[\"https://bank.example.org/\"]");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = started();
        assertEquals(MyWebviewActivity.class.getName(), intent.getComponent().getClassName());
        // The URL travels as the first element of a JSON array in the "multivariate" extra.
        assertEquals("https://bank.example.org/", new org.json.JSONArray(intent.getStringExtra("multivariate")).optString(0));
        assertTrue(page.replies().isEmpty());
    }

    @Test
    public void loggingOutOfVideoAnswersNothing() {
        // a fresh start, before the page's loginFinish: no live engine has hooked the SDK logout yet
        // (the live part's tests leave LiveImpl's hook in this process)
        SDKCoreHelper.setOnInnerLogoutListener(null);
        // The logout broadcasts SDKCoreHelper.ACTION_LOGOUT, the last broadcast recorded, and
        // sends no reply to the page.
        page.exec("showLogoutVideo", "[]");
        shadowOf(Looper.getMainLooper()).idle();
        List<PageBridge.Reply> replies = page.replies();
        assertTrue(replies.toString(), replies.isEmpty());
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(SDKCoreHelper.ACTION_LOGOUT, sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void anUnknownActionIsRefused() {
        // An unknown action name gets the INVALID_ACTION status instead of an OK reply.
        assertEquals(PageBridge.INVALID_ACTION, call("noSuchAction", "[]").status);
    }

    @Test
    public void theAgreementBoxLocksAgreeForItsTimeThenAnswers() throws Exception {
        // Four agreement names and a lock time of "5"; the timings below show it counts seconds.
        String args = "[[{\"name\":\"《用户服务协议》\"},{\"name\":\"《隐私政策》\"},{\"name\":\"《信息清单》\"},"
                + "{\"name\":\"《共享清单》\"}],\"5\"]";
        String id = page.exec("showAgreementBox", args);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog box = ShadowDialog.getLatestDialog();
        TextView yes = box.findViewById(R.id.yes_tv);
        // After one second the agree button is still disabled; after six seconds in total it is
        // enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(yes.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(yes.isEnabled());
        yes.performClick();
        // Agreeing answers agreeState "true" with commentNum "0" and closes the box; a second box
        // answered with the no button answers "false".
        JSONObject answer = body(reply(id));
        assertEquals("true", answer.getString("agreeState"));
        assertEquals("0", answer.getString("commentNum"));
        assertFalse(box.isShowing());

        id = page.exec("showAgreementBox", args);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.no_tv).performClick();
        assertEquals("false", body(reply(id)).getString("agreeState"));
    }
}
