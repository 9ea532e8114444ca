// Stand-in for the document viewer library com.cherry.lib.doc (not on Maven Central): a view that
// names the opened document instead of rendering its pages.
package com.cherry.lib.doc.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cherry.lib.doc.bean.DocEngine;

public class DocView extends FrameLayout {

    private final TextView label;

    public DocView(Context context) {
        this(context, null);
    }

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void openDoc(Activity activity, String docUrl, int docSourceType, int fileType, boolean viewPdfInPage, DocEngine engine) {
        String name = docUrl == null ? "" : docUrl.substring(docUrl.lastIndexOf('/') + 1);
        label.setText(name);
    }

}
