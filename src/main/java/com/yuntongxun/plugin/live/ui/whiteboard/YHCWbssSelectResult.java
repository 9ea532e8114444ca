package com.yuntongxun.plugin.live.ui.whiteboard;

/**
 * What the host app answers when the whiteboard asks it for a picked photo or file: a uri under an
 * intent extra, or the path itself.
 */
public class YHCWbssSelectResult {

    public enum RESULT_TYPE {
        URI_RESULT, STRING_RESULT
    }

    private final RESULT_TYPE type;
    private final String dataName;

    public YHCWbssSelectResult(RESULT_TYPE type, String dataName) {
        this.type = type;
        this.dataName = dataName;
    }

    public RESULT_TYPE getType() {
        return type;
    }

    public String getDataName() {
        return dataName;
    }
}
