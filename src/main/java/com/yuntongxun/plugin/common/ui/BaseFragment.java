package com.yuntongxun.plugin.common.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A fragment that draws its toolbar in the activity that holds it.
 */
public interface BaseFragment {

    void setActionBarActivity(AppCompatActivity activity);
}
