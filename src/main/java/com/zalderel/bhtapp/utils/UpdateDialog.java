package com.zalderel.bhtapp.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalderel.bhtapp.R;
import com.zalderel.bhtapp.service.DownloadService;

/**
 * The update dialog of UpdateChecker: shows the new version and its notes; "update" starts DownloadService with the
 * package's address and then shows the download's progress. A forced update ("1") can't be dismissed.
 */
public class UpdateDialog {

    private static AlertDialog dialog;
    private static ProgressBar progressBar;
    private static Button updateButton;

    public static void show(final Context context, String remark, String version, final String downloadUrl,
                            String forcedUpdate) {
        boolean forced = "1".equals(forcedUpdate);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        ((TextView) view.findViewById(R.id.tv_update_version)).setText(version);
        ((TextView) view.findViewById(R.id.tv_update_remark)).setText(remark);
        progressBar = view.findViewById(R.id.pb_update);
        updateButton = view.findViewById(R.id.btn_update);
        Button cancelButton = view.findViewById(R.id.btn_update_cancel);
        cancelButton.setVisibility(forced ? View.GONE : View.VISIBLE);
        dialog = new AlertDialog.Builder(context).setView(view).setCancelable(!forced).create();
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        updateButton.setOnClickListener(v -> {
            updateButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("downloadUrl", downloadUrl);
            context.startService(intent);
        });
        dialog.show();
    }

    /** The download's progress, 0 to 100. */
    public static void updatePro(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /** After a failed download: the update can be started again. */
    public static void reSet() {
        if (updateButton != null) {
            updateButton.setEnabled(true);
            progressBar.setProgress(0);
        }
    }
}
