package com.yuntongxun.plugin.common.ui;

/**
 * The conference's name for {@link RongXinCompatActivity}.
 */
public abstract class YHCRongXinCompatActivity extends RongXinCompatActivity {
}
