/*
 * Starts the capture and picker activities a web screen needs, and leaves the handling of their
 * results to that screen. The camera paths are kept in static fields, so onActivityResult can find
 * the written file after the camera returns. One instance is kept, and it is rebuilt whenever a
 * different activity or web view asks for it.
 */
package com.zalderel.bhtapp.view.customwebview.mywebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.io.IOException;

/**
 * The file chooser of the web screens: takes a picture (request 1111) or a video (1112) into a new file whose path
 * it keeps for the screen's onActivityResult, or lets the user pick images, videos or files (2222).
 */
public class WebViewJSInterface {

    /**
     * Set just before the camera starts, and read by the screen when request 1111 returns. It is
     * static, so a later capture overwrites it.
     */
    public static String mCurrentPhotoPath;
    public static String mCurrentVideoPath;
    public static String mCurrentFilePath;

    private static WebViewJSInterface instance;
    private final Activity activity;
    private final MyWebView webView;

    private WebViewJSInterface(Context context, MyWebView webView) {
        this.activity = (Activity) context;
        this.webView = webView;
    }

    public static WebViewJSInterface getInstance(Context context, MyWebView webView) {
        // Compared by identity, so a recreated activity gets a fresh instance instead of one
        // holding the old activity.
        if (instance == null || instance.activity != context || instance.webView != webView) {
            instance = new WebViewJSInterface(context, webView);
        }
        return instance;
    }

    public void takePicture() {
        File file = newFile(Environment.DIRECTORY_PICTURES, ".jpg");
        // newFile gives null when the file could not be created; then no camera is started.
        if (file != null) {
            mCurrentPhotoPath = file.getAbsolutePath();
            capture(MediaStore.ACTION_IMAGE_CAPTURE, file, 1111);
        }
    }

    public void takeVideo() {
        File file = newFile(Environment.DIRECTORY_MOVIES, ".mp4");
        if (file != null) {
            mCurrentVideoPath = file.getAbsolutePath();
            capture(MediaStore.ACTION_VIDEO_CAPTURE, file, 1112);
        }
    }

    public void chooseFile() {
        choose("image/*");
    }

    public void chooseVideoFile() {
        choose("video/*");
    }

    public void chooseFiles() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*", "application/pdf"});
        activity.startActivityForResult(Intent.createChooser(intent, null), 2222);
    }

    private void choose(String type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        // All three pickers share request code 2222, so the screen cannot tell them apart by that
        // code.
        activity.startActivityForResult(Intent.createChooser(intent, null), 2222);
    }

    private void capture(String action, File file, int requestCode) {
        Intent intent = new Intent(action);
        // The camera app writes straight into this file; UriUtils turns the file into a URI to
        // hand over.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.file2Uri(file));
        // Lets the camera app read and write the URI it is handed.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    private File newFile(String type, String suffix) {
        File directory = activity.getExternalFilesDir(type);
        try {
            // getExternalFilesDir may return null when storage is unavailable, and createTempFile
            // then uses the default temp folder. The name is "bht_", the time in ms, "_", a random
            // part and the suffix.
            return File.createTempFile("bht_" + System.currentTimeMillis() + "_", suffix, directory);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
