/*
 * Package-private callback with one method that takes no arguments and returns nothing.
 */
package com.yuntongxun.plugin.conference.view.widget.floatwindow;

interface ResumedListener {

    void onResumed();
}
