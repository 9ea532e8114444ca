/*
 * Stand-in for the phone's screen-capture grant (MediaProjectionManager) on the host: the system's permission
 * screen answers RESULT_OK with an intent, and that grant stands for a projection of the screen
 * (ShadowMediaProjection). A refused or missing grant gives none, as on a phone.
 */
package stubs.shadows.conference;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(MediaProjectionManager.class)
public class ShadowMediaProjectionManager {

    @Implementation
    protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
        return resultCode == Activity.RESULT_OK && resultData != null ? Shadow.newInstanceOf(MediaProjection.class) : null;
    }
}
