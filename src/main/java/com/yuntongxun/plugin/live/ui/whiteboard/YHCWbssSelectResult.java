package com.yuntongxun.plugin.live.ui.whiteboard;

/**
 * What the host app answers when the whiteboard asks it for a picked photo or file: the whiteboard's own
 * result type (a uri under an intent extra, or the path itself).
 */
public class YHCWbssSelectResult extends com.yuntongxun.wbss.beans.YHCWbssSelectResult {

    public YHCWbssSelectResult(RESULT_TYPE type, String dataName) {
        super(type, dataName);
    }
}
