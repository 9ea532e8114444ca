/*
 * Switches Android audio output between earpiece, speakerphone and Bluetooth SCO, and finds a
 * connected Bluetooth media device. Each routing method first calls deviceChangeToHeadPhone. That
 * method fetches the shared static AudioManager on first use, sets communication mode and turns
 * SCO and speakerphone off. changeToSpeaker and changeToBlueTooth then switch on one route on top
 * of that reset. checkBluetoothOpen returns a device only when the default adapter exists and is
 * enabled. It hands off to getConnectedDevices, which walks the bonded devices, asks each through
 * reflection whether it is connected, and classifies it with getDeviceClassIc.
 */
package com.yuntongxun.plugin.live.core.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频输出设备切换工具
 */
public class DeviceSpeakerChangeUtil
{
    private static String TAG = "DeviceSpeakerChangeUtil";
    /**
     * Shared by all routing methods; it is set on the first call to deviceChangeToHeadPhone, and
     * later context arguments are not used to fetch it again.
     */
    private static AudioManager mAudioManager;


    /**
     * 切换到扬声器
     *
     * @param context
     */
    public static void changeToSpeaker(Context context)
    {
        // The reset runs first, which also makes sure mAudioManager is set before the speakerphone
        // call below.
        deviceChangeToHeadPhone(context);
        // 设置使用扬声器播放
        mAudioManager.setSpeakerphoneOn(true);
    }


    /**
     * 切换到蓝牙耳机
     *
     * @param context
     */
    public static void changeToBlueTooth(Context context)
    {
        deviceChangeToHeadPhone(context);
        // 设置使用蓝牙设备播放
        mAudioManager.startBluetoothSco();
        // SCO is started before the route flag is set; the next call to any routing method stops
        // it again through deviceChangeToHeadPhone.
        mAudioManager.setBluetoothScoOn(true);
    }

    public static void deviceChangeToHeadPhone(Context context)
    {
        // Lazy initialization: only the first caller's context obtains the service.
        if (mAudioManager == null)
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 设置模式为通话模式
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        // stop BT SCO channel
        mAudioManager.stopBluetoothSco();
        // Clearing both flags leaves the earpiece as output, the state the other two switch
        // methods build on.
        mAudioManager.setBluetoothScoOn(false);
        mAudioManager.setSpeakerphoneOn(false);
    }

    /**
     * 检查蓝牙是否打开
     *
     * @return 已连接的媒体设备，没有则为null
     */
    public static BluetoothDevice checkBluetoothOpen() {
        // Null when the device has no Bluetooth adapter, in which case no device can be reported.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return null;
        }
        // 蓝牙未打开
        if (!adapter.isEnabled()) {
            return null;
        }
        // 蓝牙已打开
        BluetoothDevice connectedDevices = getConnectedDevices(adapter);
        if (connectedDevices != null) {
            return connectedDevices;
        } // 没有的连接的设备
        return null;
    }

    /**
     * 获取已连接的设备
     *
     * @param adapter
     * @return
     */
    public static BluetoothDevice getConnectedDevices(BluetoothAdapter adapter) {
        try {
            // Copies the bonded set into a list so it can be walked by index; a failure outside
            // the per-device catches lands in the outer catch and the method returns null.
            List<BluetoothDevice> list = new ArrayList<>(adapter.getBondedDevices());
            for (int i = 0; i < list.size(); i++) {
                BluetoothDevice device = list.get(i);
                Method method = null;
                try {
                    // isConnected is looked up on the runtime class; if lookup or invocation
                    // fails, the inner catches log it and the loop goes on to the next bonded
                    // device.
                    method = device.getClass().getMethod("isConnected");
                    method.setAccessible(true);
                    boolean connected = (boolean) method.invoke(device);
                    Log.d(TAG, "======connected:" + connected);
                    // The first connected bonded media device decides the result; later devices are
                    // not checked.
                    if (connected) { // 已经连接的蓝牙设备
                        Log.d(TAG, "======device:" + device.getName());
                        String mBluetoothDeviceClass = getDeviceClassIc(device);
                        // 只有媒体设备才视为蓝牙耳机
                        String defaultDeviceClass = "媒体设备";
                        // Example: a connected device with major class 1024 maps to "媒体设备" and is
                        // returned; one that maps to "手机" is skipped.
                        if (mBluetoothDeviceClass.equalsIgnoreCase(defaultDeviceClass)) {
                            return device;
                        }else{
                            continue;
                        }
                    }
                } catch (NoSuchMethodException e) {
                    Log.e(TAG, "======connected:" + e.toString());
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "======connected:" + e.toString());
                } catch (InvocationTargetException e) {
                    Log.e(TAG, "======connected:" + e.toString());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "======connected:" + e.toString());
        }
        // Reached when no bonded device is both connected and labelled as media, or after the
        // outer catch.
        return null;
    }

    /**
     * 检查蓝牙类型
     */
    public static String getDeviceClassIc(BluetoothDevice bluetoothDevice) {
        // Only the major class is compared, so every minor type under one major value gets the
        // same label.
        int bluetoothClass = bluetoothDevice.getBluetoothClass().getMajorDeviceClass();
        String bluetoothDevices = "";
        switch (bluetoothClass) {
            case 256:
                bluetoothDevices = "电脑";
                break;
            case 512:
                bluetoothDevices = "手机";
                break;
            case 1024:
                bluetoothDevices = "媒体设备";
                break;
            case 1280:
                bluetoothDevices = "外接设备";

                break;
            case 2304:
                bluetoothDevices = "健康设备";
                break;
            // Any unlisted major value, such as 1536, gets "其他", which getConnectedDevices never
            // accepts.
            default:
                bluetoothDevices = "其他";
        }
        return bluetoothDevices;
    }
}
