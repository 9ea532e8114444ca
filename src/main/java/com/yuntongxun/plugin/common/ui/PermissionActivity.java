package com.yuntongxun.plugin.common.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.yuntongxun.plugin.common.common.utils.EasyPermissionsEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the plugin screens for run-time permissions. Each permission has a bit of its own
 * ({@link #permissionRequestCodeMap}); the request code of a request is the OR of the bits of its
 * permissions, so a screen can tell from the code which set was asked for (camera and storage: 25,
 * camera, microphone and storage: 19). The permissions that {@link #sendPermissionRequest} gets in
 * one pass go to the system as one request; its result reaches the screen's
 * {@code onRequestPermissionsResult} and any {@link EasyPermissionsEx.PermissionCallbacks}.
 */
public class PermissionActivity extends AppCompatOrientationActivity {

    /** Taking photos and saving them. */
    public static final String[] needPermissionsCameraAndStorage = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** Publishing video with sound, and saving files. */
    public static final String[] needPermissionsCameraExternal = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public final Map<String, Integer> permissionRequestCodeMap = new HashMap<>();

    private final Map<Integer, List<String>> mPending = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public PermissionActivity() {
        permissionRequestCodeMap.put(Manifest.permission.CAMERA, 1);
        permissionRequestCodeMap.put(Manifest.permission.RECORD_AUDIO, 2);
        permissionRequestCodeMap.put(Manifest.permission.READ_PHONE_STATE, 4);
        permissionRequestCodeMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, 8);
        permissionRequestCodeMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 16);
    }

    /**
     * Asks for one permission under the given request code. Permissions sent under the same code
     * before the main thread runs again are asked for together.
     */
    public void sendPermissionRequest(final int requestCode, String permission) {
        List<String> perms = mPending.get(requestCode);
        if (perms == null) {
            perms = new ArrayList<>();
            mPending.put(requestCode, perms);
            mHandler.post(() -> {
                List<String> batch = mPending.remove(requestCode);
                if (batch != null && !batch.isEmpty() && !isFinishing()) {
                    ActivityCompat.requestPermissions(this, batch.toArray(new String[0]), requestCode);
                }
            });
        }
        if (!perms.contains(permission)) {
            perms.add(permission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissionsEx.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        onPermissionResult(requestCode, denied.toArray(new String[0]), grantResults);
    }

    /** The result of a request: the permissions refused, and the results of all in request order. */
    public void onPermissionResult(int requestCode, String[] deniedPermissions, int[] grantResults) {
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        mPending.clear();
        super.onDestroy();
    }
}
