/*
 * RxLifecycle support activity that forwards the create, start, restart, resume and
 * configuration-change callbacks to an OrientationActivityDelegate, each after the super call.
 * getResources normally returns the activity's own resources. It switches to the application's
 * resources only when delegate.isMiUI12dot5to13() is true and the application's orientation
 * differs from the activity's.
 */
package com.yuntongxun.plugin.common.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class RxAppCompatOrientationActivity extends RxAppCompatActivity {

    OrientationActivityDelegate delegate = new OrientationActivityDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.delegate.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.delegate.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        this.delegate.onRestart(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.delegate.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.delegate.onResume(this);
    }

    @Override
    public Resources getResources() {
        try {
            // If the application, either Resources object or either Configuration is missing, the
            // activity's own resources are returned before any orientations are compared.
            if ((this.getApplication()==null)|| (this.getApplication().getResources()==null) || (this.getApplication().getResources().getConfiguration() == null)||(super.getResources()==null)||(super.getResources().getConfiguration()==null)) {
                return super.getResources();
            }

            int globalOrientation = this.getApplication().getResources().getConfiguration().orientation;
            int subOrientation = super.getResources().getConfiguration().orientation;
            // For example, with the application in portrait and the activity reporting landscape
            // while the check passes, the application's resources are returned.
            if (delegate.isMiUI12dot5to13() && globalOrientation != subOrientation) {
                return this.getApplication().getResources();
            }
            return super.getResources();
        } catch (Exception e) {
            // Any exception during the checks also falls back to the activity's own resources.
            return super.getResources();
        }
    }
}
