/*
 * The host side of the app under Robolectric, as Android would be: it installs the manifest's content providers
 * and mounts the phone's shared storage when the app starts (Robolectric doesn't; HostInstrumentation calls it), waits
 * for network replies (they arrive on other threads and are posted to the main looper), and answers the system's
 * permission prompt and its all-files access page as the user would. Used by Start and the tests.
 */
package stubs.start.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

public final class AppHost {

    private AppHost() {
    }

    /** Creates the content providers the manifest declares, as the system does when the app's process starts. */
    public static void installProviders(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The phone's shared storage volume, mounted, on which the user's files lie (Environment's external storage); as on
     * Android, the app has no all-files access on it until the user allows it.
     */
    public static void mountStorage(Application app) {
        java.io.File volume = ShadowEnvironment.addExternalDir("emulated/0");
        ShadowEnvironment.setExternalStorageDirectory(volume.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
    }

    /**
     * The user allows all-files access on the system's settings page the app opened for it; the page offers the
     * switch only to an app whose manifest asks for MANAGE_EXTERNAL_STORAGE.
     */
    public static void allowAllFilesAccess(Activity activity) throws PackageManager.NameNotFoundException {
        Intent page = nextStarted(activity);
        assertTrue(page.toString(), Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.equals(page.getAction()));
        String name = activity.getPackageName();
        PackageInfo info = activity.getPackageManager().getPackageInfo(name, PackageManager.GET_PERMISSIONS);
        assertTrue("the manifest asks for no all-files access", info.requestedPermissions != null
                && Arrays.asList(info.requestedPermissions).contains(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE));
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                activity.getApplicationInfo().uid, name, AppOpsManager.MODE_ALLOWED);
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            pause(20);
        }
    }

    /** Lets other threads (network, downloads) run for a while. */
    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The user answers the system's permission prompt the activity started; the answer comes back as its result. */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue("no permission prompt", request != null);
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent prompt = activity.getPackageManager().buildRequestPermissionsIntent(request.requestedPermissions);
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app started (the system's permission prompt aside), waited for. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen(activity)) != null);
        return next[0];
    }

    /** The next screen the app started, or null; the system's permission prompts are skipped. */
    public static Intent nextScreen(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity.getApplication()).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
    }
}
