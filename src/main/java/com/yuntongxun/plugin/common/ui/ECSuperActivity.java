package com.yuntongxun.plugin.common.ui;

/**
 * A plugin screen without a presenter: the whiteboard's and the web view's name for
 * {@link YHCECSuperActivity}.
 */
public abstract class ECSuperActivity extends YHCECSuperActivity {
}
