/*
 * Single-method callback that hands implementers a string tag.
 */
package com.yuntongxun.plugin.live.webview;

public interface WebViewJavaScriptFunction {

        void onJsFunctionCalled(final String tag);

}
