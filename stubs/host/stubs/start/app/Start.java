/*
 * The start: runs the app in its host (Robolectric) as a user would. Robolectric creates the application from the
 * manifest after the host's steps (HostInstrumentation: the local stand-in server, providers, cameras, services);
 * the start launches the launcher activity and follows each screen the app opens, acting as a user who agrees
 * (consent dialog, permission explanations and prompts, the guide's "enter"; a face before the liveness camera),
 * writes a PNG of each screen (and of each dialog) under target/screens/ and prints what it opened. Robolectric runs
 * no JavaScript, so the calls the page would make on its bridge come from the command line, property "bht.calls":
 * "action jsonArgs" entries separated by ";", each handed to the plugin manager and its replies printed, with the
 * SDK's connect state, the cloud's logged-in user and the face API calls the local server saw.
 *   mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dbht.calls='showAppVersion []; ...'
 */
package stubs.start.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.megvii.livenesslib.LivenessActivity;
import com.megvii.livenesslib.util.ConUtil;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.zalderel.bhtapp.R;

import org.apache.cordova.CordovaActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.cloud.EcCloud;
import stubs.server.FaceApi;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private final File screens = new File(System.getProperty("bht.screens", "target/screens"));
    private final Set<Dialog> seenDialogs = new HashSet<>();
    private Activity current;
    private int shots;

    @Test
    public void run() {
        print("server " + System.getProperty(LocalServer.PROPERTY));
        Application app = RuntimeEnvironment.getApplication();
        print("application " + app.getClass().getName());
        screens.mkdirs();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Follow the screens until the main page (a Cordova activity) is reached.
        long end = System.currentTimeMillis() + 30000;
        while (!(current instanceof CordovaActivity) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            followNewScreens();
            actAsUser();
            AppHost.pause(25);
        }
        if (!(current instanceof CordovaActivity)) {
            print("stopped at " + current.getClass().getName());
            return;
        }
        PageBridge page = new PageBridge((CordovaActivity) current);
        print("page " + PageBridge.launchUrl((CordovaActivity) current));
        Activity main = current;
        for (String call : System.getProperty("bht.calls", "").split(";")) {
            call = call.trim();
            if (call.isEmpty()) {
                continue;
            }
            int space = call.indexOf(' ');
            String action = space < 0 ? call : call.substring(0, space);
            String args = space < 0 ? "[]" : call.substring(space + 1).trim();
            current = main;
            print("call " + action + " " + args);
            String id = page.exec(action, args);
            for (int step = 0; step < 80; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                followNewScreens();
                actAsUser();
                List<PageBridge.Reply> replies = page.replies();
                replies.forEach(reply -> print("reply " + reply));
                if (replies.stream().anyMatch(reply -> reply.callbackId.equals(id))) {
                    break;
                }
                AppHost.pause(25);
            }
            print("sdk initialized=" + ECDevice.isInitialized() + " " + SDKCoreHelper.getConnectState()
                    + ", cloud user " + EcCloud.get().currentUser() + ", face api saw " + FaceApi.CALLS);
        }
        print("done");
    }

    /**
     * The user agrees: the consent and permission dialogs' "agree", the guide's last page and its "enter"; on the
     * liveness screen the user's face is before the front camera.
     */
    private void actAsUser() {
        Camera camera = current instanceof LivenessActivity ? ReflectionHelpers.getField(current, "mCamera") : null;
        if (camera != null && shadowOf(camera).isPreviewing()) {
            shadowOf(camera).invokePreviewCallback(ConUtil.NV21(userFace()));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            if (seenDialogs.add(dialog)) {
                print("dialog " + dialog.getClass().getName());
                shoot("dialog", dialog.getWindow().getDecorView());
            }
            View agree = dialog.findViewById(R.id.btn_agree);
            if (agree != null) {
                print("user taps " + ((android.widget.TextView) agree).getText());
                agree.performClick();
            }
        }
        View enter = current.findViewById(R.id.tv_enter);
        ViewPager pager = current.findViewById(R.id.guide_ViewPager);
        if (enter != null && pager != null && pager.getAdapter() != null) {
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            if (enter.getVisibility() == View.VISIBLE) {
                print("user taps " + ((android.widget.TextView) enter).getText());
                enter.performClick();
            }
        }
    }

    /** Opens each screen the app started; the system's permission prompt is answered "allow". */
    private void followNewScreens() {
        Intent next;
        while ((next = shadowOf(current.getApplication()).getNextStartedActivity()) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                String[] asked = next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                print("user allows " + String.join(", ", asked));
                AppHost.answerPermissions(current, true);
                continue;
            }
            if (next.getComponent() == null) {
                print("app asks the system: " + next);
                continue;
            }
            open(next);
        }
    }

    private void open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, intent).setup().get();
            for (int i = 0; i < 20; i++) {
                AppHost.pause(25); // images arrive from other threads
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            print("opened " + type.getName());
            shoot(type.getSimpleName(), current.getWindow().getDecorView());
        } catch (ClassNotFoundException e) {
            print("app asks the system: " + intent);
        }
    }

    /** The user's face in a camera frame: a face shape with eyes and mouth on a light wall. */
    private static Bitmap userFace() {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        android.graphics.Paint paint = new android.graphics.Paint();
        canvas.drawColor(Color.rgb(225, 225, 215));
        paint.setColor(Color.rgb(150, 100, 70));
        canvas.drawOval(200, 60, 460, 400, paint);
        paint.setColor(Color.rgb(245, 245, 245));
        canvas.drawCircle(280, 190, 22, paint);
        canvas.drawCircle(380, 190, 22, paint);
        canvas.drawRect(285, 310, 375, 330, paint);
        return bitmap;
    }

    private void shoot(String name, View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            android.util.DisplayMetrics display = view.getResources().getDisplayMetrics();
            view.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            print("screen " + file.getPath());
        } catch (IOException e) {
            print("screen not written: " + e);
        }
    }

    private static void print(String line) {
        System.out.println("[start] " + line);
    }
}
