// Stand-in for the Aliyun video player SDK (com.aliyun.player, not on Maven Central): decodes and shows
// nothing; it keeps the source, position and state and reports them through the SDK's listeners.
package com.aliyun.player.alivcplayerexpand.view.function;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Bullet comments over the video: each added text is a line, newest at the bottom. */
public class PlayerDanmakuView extends LinearLayout {

    private static final int MAX_LINES = 5;
    private boolean shown;

    public PlayerDanmakuView(Context context) {
        this(context, null);
    }

    public PlayerDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void show() {
        shown = true;
    }

    public void addDanmaku(String text) {
        if (!shown) {
            return;
        }
        TextView line = new TextView(getContext());
        line.setText(text);
        addView(line);
        if (getChildCount() > MAX_LINES) {
            removeViewAt(0);
        }
    }
}
