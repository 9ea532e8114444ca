/*
 * Result callback for loading the file list. It extends Serializable, so implementations can be
 * passed where a Serializable is required.
 */
package com.yuntongxun.wbss.main.callback;

import java.io.Serializable;

public interface OnWbssConfigListener extends Serializable {

    void  success(boolean checkType);

    /**
     * 加载文件列表失败
     */
    void fail();

}
