package com.yuntongxun.wbss.beans;

/**
 * How a document picker returns its choice: as a Uri in the Intent's data, or as a path String
 * under the extra named dataName.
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
