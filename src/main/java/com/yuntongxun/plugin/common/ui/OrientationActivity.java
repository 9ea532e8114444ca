/*
 * Plain Activity counterpart of AppCompatOrientationActivity. The delegate sets its flag in
 * onCreate and copies each new orientation into the current configuration. getResources returns
 * the application's Resources instead of the activity's when that flag is set and the two
 * orientations differ.
 */
package com.yuntongxun.plugin.common.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

public class OrientationActivity extends Activity {
    OrientationActivityDelegate delegate = new OrientationActivityDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(this, savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after super, so the delegate's write is the last one applied to the configuration.
        delegate.onConfigurationChanged(this, newConfig);
    }

    @Override
    public Resources getResources() {
        try {
            //miui 12.5-13 且方向不一致时使用 Application 的 Resources
            if (getApplication() != null && getApplication().getResources() != null && getApplication().getResources().getConfiguration() != null
                    && super.getResources() != null && super.getResources().getConfiguration() != null) {
                int applicationOrientation = getApplication().getResources().getConfiguration().orientation;
                int superOrientation = super.getResources().getConfiguration().orientation;
                if (delegate.isMiUI12dot5to13() && (applicationOrientation != superOrientation)) {
                    return getApplication().getResources();
                }
            }
        } catch (Exception e) {
            // Any exception while comparing the orientations yields the activity's own Resources.
            return super.getResources();
        }
        return super.getResources();
    }

}
