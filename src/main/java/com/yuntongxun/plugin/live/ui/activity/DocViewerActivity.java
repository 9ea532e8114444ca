/*
 * Opens a document in a DocView. launchDocViewer packs the source type, URL, file type, engine and
 * orientation into Intent extras and starts the activity, and onCreate reads them back through
 * initData. initData turns the stored engine number back into a DocEngine, sets the title from the
 * URL's last path segment and passes everything to DocView.openDoc.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import com.cherry.lib.doc.bean.DocEngine;
import com.cherry.lib.doc.widget.DocView;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.live.R;

/**
 * 文档查看类，外部调用 DocViewerActivity.launchDocViewer
 */
public class DocViewerActivity extends RongXinCompatActivity {

    private static final String TAG = "DocViewerActivity";
    public static final String INTENT_SOURCE_KEY = "INTENT_SOURCE_KEY";
    public static final String INTENT_DATA_KEY = "INTENT_DATA_KEY";
    public static final String INTENT_TYPE_KEY = "INTENT_TYPE_KEY";
    public static final String INTENT_ENGINE_KEY = "INTENT_ENGINE_KEY";
    public static final String INTENT_ORIENTATION_KEY = "INTENT_ORIENTATION_KEY";


    private DocView docView;
    private int docSourceType = 0;
    private int fileType = -1;
    private int engine;


    private String docUrl = null;


    /**
     * Only the value 2 has an effect: initData then forces landscape, and any other value keeps
     * the default orientation.
     */
    private int orientation = 0;

    /**
     * @param context       调用方 Activity
     * @param docSourceType 文档来源类型
     * @param docUrl        文档URL
     * @param fileType      文件类型
     * @param engine        加载文档引擎
     * @param orientation   横竖屏，2 为横屏
     */
    public static void launchDocViewer(Activity context, int docSourceType, String docUrl, int fileType, DocEngine engine, int orientation) {
        Intent intent = new Intent(context, DocViewerActivity.class);
        intent.putExtra(INTENT_SOURCE_KEY, docSourceType);
        intent.putExtra(INTENT_DATA_KEY, docUrl);
        intent.putExtra(INTENT_TYPE_KEY, fileType);
        // The engine travels as its int value, and initData maps it back to a DocEngine; a null
        // engine throws here, before the activity is started.
        intent.putExtra(INTENT_ENGINE_KEY, engine.getValue());
        intent.putExtra(INTENT_ORIENTATION_KEY, orientation);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doc_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setActionBarTitle("文档查看");
        docView = findViewById(R.id.doc_view);
        // initData must run after docView is looked up, because it calls openDoc on it.
        initData(this.getIntent());
    }

    private void initData(Intent intent) {

        // Any exception while reading or opening is only logged, for example a
        // NullPointerException from split when the URL extra is absent; the screen then stays open
        // with the placeholder title and no document.
        try {
            docUrl = intent.getStringExtra(INTENT_DATA_KEY);
            docSourceType = intent.getIntExtra(INTENT_SOURCE_KEY, 0);
            fileType = intent.getIntExtra(INTENT_TYPE_KEY, -1);
            engine = intent.getIntExtra(INTENT_ENGINE_KEY, DocEngine.INTERNAL.getValue());
            orientation = intent.getIntExtra(INTENT_ORIENTATION_KEY, 0);

            if (orientation == 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            // Starting at INTERNAL makes an unknown engine number fall back to the built-in
            // engine; each check below overrides it only on an exact match.
            DocEngine docEngine = DocEngine.INTERNAL;
            if (engine == DocEngine.INTERNAL.getValue()) {
                docEngine = DocEngine.INTERNAL;
            }

            if (engine == DocEngine.MICROSOFT.getValue()) {
                docEngine = DocEngine.MICROSOFT;
            }

            if (engine == DocEngine.GOOGLE.getValue()) {
                docEngine = DocEngine.GOOGLE;
            }

            if (engine == DocEngine.XDOC.getValue()) {
                docEngine = DocEngine.XDOC;
            }

            // The title becomes the text after the last slash, e.g. "docs/2/report.pdf" gives
            // "report.pdf"; a URL without a slash keeps its whole text.
            String[] split = docUrl.split("/");
            this.setActionBarTitle(split[split.length - 1]);
            docView.openDoc(this, docUrl, docSourceType, fileType, false,
                    docEngine);

            // These logs run only when openDoc returned without throwing.
            Log.e(TAG, "initData-docUrl = $" + docUrl);
            Log.e(TAG, "initData-docSourceType = " + docSourceType);
            Log.e(TAG, "initData-fileType = " + fileType);
            Log.e(TAG, "initData-engine = " + engine);


        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, e.toString());

        }


    }


    @Override
    protected void onResume() {
        super.onResume();
    }

}
