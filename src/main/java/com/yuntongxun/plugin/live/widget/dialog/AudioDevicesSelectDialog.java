/*
 * Shows a dialog with three audio output choices, each a TextView from the layout, and reports the
 * one picked through AudioDevicesSelectListener. The Bluetooth name passed to the constructor is
 * kept until initView runs, where it replaces the Bluetooth label only when non-empty. Every
 * choice calls its listener method if a listener is set and then dismisses the dialog, so the
 * dialog closes on a pick even without a listener.
 */
package com.yuntongxun.plugin.live.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.base.BaseDialog;

public class AudioDevicesSelectDialog extends BaseDialog {

    private TextView tvDevicesEar; // 听筒
    private TextView tvDevicesSound; // 扬声器

    private TextView tvBluetooth; // 蓝牙
    /**
     * Label text for the Bluetooth choice; null or empty keeps the layout's own text.
     */
    private String bluetoothName;

    /**
     * Read at click time, so it can be set or replaced any time before the user taps.
     */
    private AudioDevicesSelectListener listener;

    public interface AudioDevicesSelectListener {
        void onSelectEar();

        void onSelectSound();

        void onSelectBluetooth();
    }

    public AudioDevicesSelectDialog(Context context, String bluetoothName) {
        super(context);
        this.bluetoothName = bluetoothName;
    }

    public void setAudioDevicesSelectListener(AudioDevicesSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayout() {
        return R.layout.ytx_audio_devices_select_dialog;
    }

    @Override
    protected void initView() {
        tvDevicesEar = (TextView) findViewById(R.id.tv_device_ear);
        tvDevicesEar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onSelectEar();
                }
                dismiss();
            }
        });
        tvDevicesSound = (TextView) findViewById(R.id.tv_devices_sound);
        tvDevicesSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onSelectSound();
                }
                dismiss();
            }
        });

        tvBluetooth = (TextView) findViewById(R.id.tv_bluetooth);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the default label in
        // place.
        if (!TextUtils.isEmpty(bluetoothName)) {
            tvBluetooth.setText(bluetoothName);
        }
        tvBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onSelectBluetooth();
                }
                dismiss();
            }
        });
    }
}
