/*
 * Runs the camera-and-storage permission request through a real activity under Robolectric. setUp
 * denies the whole set, StartScreen asks for it through EasyPermissionsEx, and the test reads the
 * request that the shadow activity recorded. The test then changes grants on the shadow
 * application and hands a result array to onRequestPermissionsResult itself, since the shadow only
 * records the request. The screen's callbacks collect what was granted and what was denied.
 */
package com.yuntongxun.plugin.common.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.yuntongxun.plugin.common.common.utils.EasyPermissionsEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission flow of the live screens: a screen asks through EasyPermissionsEx for the
 * camera-and-storage set, PermissionActivity sends one request whose code names that set (0x19),
 * and the user's answer comes back to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /** Like StartConferenceUI: goes on with the broadcast when the 0x19 answer arrives. */
    public static class StartScreen extends RongXinCompatActivity implements EasyPermissionsEx.PermissionCallbacks {
        /**
         * Set by any answer with request code 0x19, whatever the results say; the
         * refused-permission test does not check it.
         */
        boolean broadcastStarted;
        /**
         * Filled only through onPermissionsGranted, which the screen never calls itself.
         */
        final List<String> granted = new ArrayList<>();
        final List<String> denied = new ArrayList<>();

        @Override
        public int getLayoutId() {
            return 0;
        }

        void takePhoto() {
            // Asks only while some permission of the set is missing; setUp denies them all, so
            // each call in these tests sends a request.
            if (!EasyPermissionsEx.hasPermissions(this, PermissionActivity.needPermissionsCameraAndStorage)) {
                EasyPermissionsEx.requestPermissions(this, "camera", PermissionActivity.needPermissionsCameraAndStorage);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The screen never calls onPermissionsGranted or onPermissionsDenied itself, so the
            // super call is what fills the granted and denied lists from this answer; without it
            // both stay empty.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == 0x19) {
                broadcastStarted = true;
            }
        }

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            granted.addAll(perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            denied.addAll(perms);
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // All permissions of the set start denied, so hasPermissions is false and takePhoto always
        // sends the request.
        shadowOf(app).denyPermissions(PermissionActivity.needPermissionsCameraAndStorage);
    }

    /**
     * Runs takePhoto, idles the main looper so any work it posted has run, then reads the request
     * the shadow activity recorded last.
     */
    private ShadowActivity.PermissionsRequest ask(StartScreen screen) {
        screen.takePhoto();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getLastRequestedPermission();
    }

    @Test
    public void grantedPermissionsReachTheScreen() {
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        ShadowActivity.PermissionsRequest request = ask(screen);

        // The recorded request carries code 0x19 and the exact array from PermissionActivity, in
        // the same order.
        assertEquals(0x19, request.requestCode);
        assertArrayEquals(PermissionActivity.needPermissionsCameraAndStorage, request.requestedPermissions);

        // The grant goes to the shadow application before the answer is delivered, so the final
        // hasPermissions check sees the whole set granted.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // One PERMISSION_GRANTED per requested permission, matching the three entries counted in
        // the granted list below.
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);

        assertTrue(screen.broadcastStarted);
        assertEquals(3, screen.granted.size());
        assertTrue(screen.denied.isEmpty());
        assertTrue(EasyPermissionsEx.hasPermissions(screen, PermissionActivity.needPermissionsCameraAndStorage));
    }

    @Test
    public void refusedPermissionIsReportedAsDenied() {
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        ShadowActivity.PermissionsRequest request = ask(screen);

        // Only the two storage permissions are granted on the shadow; camera stays denied, which
        // matches the DENIED in the first result entry.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int[] results = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);

        // The first requested permission is camera, so the DENIED first entry reports camera
        // alone; the other two arrive as granted, yet the set as a whole still fails
        // hasPermissions.
        assertEquals(List.of(Manifest.permission.CAMERA), screen.denied);
        assertEquals(2, screen.granted.size());
        assertFalse(EasyPermissionsEx.hasPermissions(screen, PermissionActivity.needPermissionsCameraAndStorage));
    }
}
