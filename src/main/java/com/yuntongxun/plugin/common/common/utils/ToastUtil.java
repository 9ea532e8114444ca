/*
 * Shows toast messages from any thread by posting to the main looper, reusing one shared Toast
 * built on the context from RongXinApplicationContext. The text and resource-id overloads all end
 * in the two two-argument showMessage methods. Each of those locks on a shared object, then either
 * updates the existing toast or creates it, so a new message replaces the current text instead of
 * stacking a fresh toast. isNotificationEnabled reports whether the app may post notifications,
 * choosing its check by platform level.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yuntongxun.plugin.common.RongXinApplicationContext;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Toast统一管理类
 */

public class ToastUtil {

	/**
	 * Created on the first display and reused after that; it is read and written only inside
	 * runnables on the main thread, while synObj is held.
	 */
	private static Toast toast = null;

	/**
	 * Bound to the main looper, so the Toast is created and shown on the UI thread whichever
	 * thread calls showMessage.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static final Object synObj = new Object();

	/**
	 * 短时显示Toast
	 *
	 * @param msg 显示内容
	 */
	public static void showMessage(String msg) {
		showMessage(msg, Toast.LENGTH_SHORT);
	}

	public static void show(int msg) {
		showMessage(msg);
	}

	public static void show(CharSequence msg) {
		showMessage(msg, Toast.LENGTH_SHORT);
	}

	/**
	 * The int is handed to Toast as a string resource id, not shown as a number.
	 */
	public static void showMessage(int msg) {
		showMessage(msg, Toast.LENGTH_SHORT);
	}

	public static void showMessage(final CharSequence msg, final int len) {
		// A null message or an empty String is logged and dropped, and nothing is posted.
		if (msg == null || msg.equals("")) {
			LogUtil.w("[ToastUtil] response message is null.");
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (synObj) {
					// Because the toast is reused, rapid calls update one toast with the latest
					// text and duration.
					if (toast != null) {
						toast.setText(msg);
						toast.setDuration(len);
					} else {
						toast = Toast.makeText(
								RongXinApplicationContext.getContext(), msg, len);
					}
					toast.show();
				}

			}
		});

	}

	/**
	 * 自定义显示Toast时长
	 *
	 * @param msg 显示内容
	 * @param len 显示时长
	 */
	public static void showMessage(final int

										   msg, final int len) {
		// Unlike the CharSequence overload, this one does no empty check; the resource id goes
		// straight to setText or makeText.
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (synObj) {
					if (toast != null) {
						toast.setText(msg);
						toast.setDuration(len);
					} else {
						toast = Toast.makeText(
								RongXinApplicationContext.getContext(), msg, len);
					}
					toast.show();
				}

			}
		});

	}

	public static boolean isNotificationEnabled(Context context) {
		//Android 7.0 以上判断通知权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			ApplicationInfo appInfo = context.getApplicationInfo();
			String pkg = context.getApplicationContext().getPackageName();
			int uid = appInfo.uid;

			Class<?> appOpsClass = null;
			try {
				appOpsClass = Class.forName(AppOpsManager.class.getName());
				Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", int.class, int.class, String.class);
				Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
				// OP_POST_NOTIFICATION is read as a static field, so the object passed to get is
				// ignored.
				int value = (int) opPostNotificationValue.get(Integer.class);
				// 0 表示允许 (MODE_ALLOWED)
				return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == 0);
			} catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
				// Any reflection failure counts as enabled, so callers then assume notifications
				// work.
				return true;
			}
		}
		return true;
	}

}
