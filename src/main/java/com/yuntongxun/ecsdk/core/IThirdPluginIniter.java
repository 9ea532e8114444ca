/*
 * Abstract base for plugin initializers: it holds a Context, and subclasses supply a name and an
 * init step that takes a start version.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;

public abstract class IThirdPluginIniter {
    protected Context context;

    /**
     * 组合版本时的基础版本号
     */
    protected String getStartVersion() {
        return "5.6.4.1";
    }
    protected IThirdPluginIniter(Context context) {
        this.context = context;
    }

    protected abstract void init(String startVersion);

    protected abstract String getName();

}
