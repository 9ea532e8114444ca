package com.yuntongxun.plugin.common.common.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.yuntongxun.plugin.common.common.SDKVersionUtils;
import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.common.ui.PermissionActivity;
import com.yuntongxun.plugin.live.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 6.0权限适配工具类
 */
public class EasyPermissionsEx {
    private static final String TAG = "EasyPermissionsEx";

    private static final HashMap<String, Integer> permission = new HashMap<>();

    static {
        permission.put(Manifest.permission.BLUETOOTH_CONNECT, Build.VERSION_CODES.S);
    }

    /**
     * Check if the calling context has a set of permissions.
     *
     * @param context     the calling context.
     * @param permissions one ore more permissions, such as {@link Manifest.permission#CAMERA}.
     * @return true if all permissions are already granted, false if at least one permission is not
     * yet granted.
     * @see Manifest.permission
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            // Always return true for SDK < M, let the system deal with the permissions
            Log.w(TAG, "hasPermissions: API version < M, returning true by default");
            return true;
        }

        for (String perm : permissions) {
            Integer version = permission.get(perm);
            if (version != null) {
                if (Build.VERSION.SDK_INT < version) {
                    continue;
                }
            }
            if (PermissionChecker.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Request permissions immediately, <b>must</b> be called from an Activity or Fragment
     * which implements {@link androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback}.
     */
    public static void requestPermissions(
            final Object host,
            String rationale,
            final String... requestedPerms) {
        checkCallingObjectSuitability(host);
        Context context;
        if (host instanceof Context) {
            context = (Context) host;
        } else if (host instanceof android.app.Fragment) {
            context = ((android.app.Fragment) host).getActivity();
        } else {
            context = ((Fragment) host).getContext();
        }
        int currentRequestCode = 0;
        if (context instanceof PermissionActivity) {
            currentRequestCode = createPermissionRequestCode((PermissionActivity) context, requestedPerms);
        }
        final int finalCurrentRequestCode = currentRequestCode;
        List<String> filterPermissionList = new ArrayList<>();
        for (String perm : requestedPerms) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                if (perm.equals(Manifest.permission.BLUETOOTH_CONNECT)) {
                    continue;
                }
            }
            filterPermissionList.add(perm);
        }
        final String[] perms = filterPermissionList.toArray(new String[0]);


        boolean shouldShowRationale = false;
        for (String perm : perms) {
            shouldShowRationale = shouldShowRationale
                    || shouldShowRequestPermissionRationale(host, perm);
        }

        // 弹出提示
        if (shouldShowRationale) {
            RXAlertDialog dialog = new RXAlertDialog.Builder(context)
                    .setTitle(R.string.app_tip)
                    .setMessage(rationale)
                    .setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executePermissionsRequest(host, finalCurrentRequestCode, perms);
                        }
                    })
                    .create();
            if (dialog != null) {
                dialog.show();
            }
        } else {
            if (perms != null) {
                if (host instanceof PermissionActivity) {
                    for (String perm : perms) {
                        if (host instanceof PermissionActivity &&
                                !hasPermissions(context, perm)) {
                            ((PermissionActivity) host).sendPermissionRequest(currentRequestCode, perm);
                        }
                    }
                } else {
                    executePermissionsRequest(host, finalCurrentRequestCode, perms);
                }
            }
        }
    }

    public static Integer createPermissionRequestCode(PermissionActivity context, String... perms) {
        int requestCode = 0;
        for (String perm : perms) {
            Integer code = context.permissionRequestCodeMap.get(perm);
            if (code != null) {
                requestCode |= code;
            }
        }
        return requestCode;
    }

    /**
     * Check if some permission has been permanently denied. <b>Note: </b> this method will still
     * return false before a permission has been requested for the first time.
     */
    public static boolean somePermissionPermanentlyDenied(Object host, String... perms) {
        for (String deniedPermission : perms) {
            if (deniedPermission.equals(Manifest.permission.BLUETOOTH_CONNECT)) {
                if (!SDKVersionUtils.isGreatThanOrEqualTo(Build.VERSION_CODES.S) ||
                        permissionPermanentlyDenied(host, deniedPermission)) {
                    return true;
                }
            }
            if (permissionPermanentlyDenied(host, deniedPermission)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Check if a permission has been permanently denied. <b>Note: </b> this method will still
     * return false before a permission has been requested for the first time.
     */
    public static boolean permissionPermanentlyDenied(Object host, String deniedPermission) {
        return !shouldShowRequestPermissionRationale(host, deniedPermission);
    }

    /**
     * Handle the result of a permission request, should be called from the calling
     * {@link Activity}'s {@link Activity#onRequestPermissionsResult(int, String[], int[])} method.
     * <p>
     * If any permission was granted, each receiver implementing {@link PermissionCallbacks} gets the
     * {@link PermissionCallbacks#onPermissionsGranted(int, List)} callback. If any permission was
     * denied, it gets the {@link PermissionCallbacks#onPermissionsDenied(int, List)} callback.
     */
    public static void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults,
            Object... receivers) {
        // Make a collection of granted and denied permissions from the request.
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }

        for (Object receiver : receivers) {
            // Report granted permissions, if any.
            if (!granted.isEmpty()) {
                // Notify callbacks
                if (receiver instanceof PermissionCallbacks) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
            }
            // Report denied permissions, if any.
            if (!denied.isEmpty()) {
                if (receiver instanceof PermissionCallbacks) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }

    /**
     * 系统设置--权限
     */
    public static void goSettings2Permissions(final Object target, String rationale, String positiveButton, final int requestCode) {
        final Activity activity = getActivity(target);
        if (null == activity) {
            return;
        }
        Context context;
        if (target instanceof Context) {
            context = (Context) target;
        } else if (target instanceof android.app.Fragment) {
            context = activity;
        } else {
            context = ((Fragment) target).getContext();
        }
        final RXAlertDialog dialog = new RXAlertDialog.Builder(context)
                .setTitle(R.string.app_tip)
                .setMessage(rationale)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        startForResult(target, intent, requestCode);
                    }
                })
                .setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        if (dialog != null) {
            dialog.show();
        }
    }


    /**
     * Determine if the calling {@link Activity} has received a permission rationale message and
     * should provide a rationale for why the permission is required.
     *
     * @param host           the calling object.
     * @param deniedPermission one or more permissions, such as {@link Manifest.permission#CAMERA}.
     * @return {@code true} if a rationale should be shown, {@code false} if the user has requested
     * to not see the rationale, or the permission has never been requested.
     * @see ActivityCompat#shouldShowRequestPermissionRationale(Activity, String)
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean shouldShowRequestPermissionRationale(Object host, String deniedPermission) {
        Integer version = permission.get(deniedPermission);
        if (version != null) {
            if (Build.VERSION.SDK_INT < version) {
                return false;
            }
        }
        if (host instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, deniedPermission);
        } else if (host instanceof Fragment) {
            return ((Fragment) host).shouldShowRequestPermissionRationale(deniedPermission);
        } else if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).shouldShowRequestPermissionRationale(deniedPermission);
        } else {
            return false;
        }
    }

    /**
     * Request a set of permissions, calling directly from the current {@code host}.
     * <p>
     * This method supports requesting permissions directly from an Activity or Fragment.
     *
     * @param host       the calling object. Must be an Activity or Fragment.
     * @param requestCode request code to track this request.
     * @param perms       a set of permissions to be requested.
     * @see Manifest.permission
     */
    public static void executePermissionsRequest(Object host, int requestCode, String... perms) {
        checkCallingObjectSuitability(host);
        List<String> supportPerms = new ArrayList<>();
        for (String per : perms) {
            Integer version = permission.get(per);
            if (version == null || Build.VERSION.SDK_INT >= version) {
                supportPerms.add(per);
            }
        }
        perms = supportPerms.toArray(new String[supportPerms.size()]);
        if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).requestPermissions(perms, requestCode);
        }
    }

    private static Activity getActivity(Object object) {
        if (object instanceof Activity) {
            return ((Activity) object);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        }
        return null;
    }


    private static void startForResult(Object object, Intent intent, int requestCode) {
        if (object instanceof Activity) {
            ((Activity) object).startActivityForResult(intent, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).startActivityForResult(intent, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Determine whether the calling object is an Activity or Fragment.
     */
    @SuppressWarnings("ConstantConditions")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void checkCallingObjectSuitability(Object object) {
        boolean isActivity = object instanceof Activity;
        boolean isSupportFragment = object instanceof Fragment;
        boolean isAppFragment = object instanceof android.app.Fragment;
        boolean isMinSdkM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

        if (!(isSupportFragment || isActivity || (isAppFragment && isMinSdkM))) {
            if (isAppFragment) {
                throw new IllegalArgumentException(
                        "Target SDK needs to be greater than 23 if caller is android.app.Fragment");
            } else {
                throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
            }
        }
    }

    /**
     * Callback interface to receive the results of {@code requestPermissions()} calls.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }
}
