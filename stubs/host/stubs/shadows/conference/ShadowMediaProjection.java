/*
 * Stand-in for a granted screen projection (MediaProjection) on the host: the virtual display it mirrors the screen
 * into is made by the display manager (no frames reach its surface); stopping the projection tells its callbacks, as
 * the system does.
 */
package stubs.shadows.conference;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.view.Surface;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(MediaProjection.class)
public class ShadowMediaProjection {

    private final List<MediaProjection.Callback> callbacks = new ArrayList<>();

    @Implementation
    protected void registerCallback(MediaProjection.Callback callback, Handler handler) {
        callbacks.add(callback);
    }

    @Implementation
    protected void unregisterCallback(MediaProjection.Callback callback) {
        callbacks.remove(callback);
    }

    @Implementation
    protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
            Surface surface, VirtualDisplay.Callback callback, Handler handler) {
        DisplayManager displays = RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class);
        return displays.createVirtualDisplay(name, width, height, dpi, surface, flags, callback, handler);
    }

    @Implementation
    protected void stop() {
        for (MediaProjection.Callback callback : new ArrayList<>(callbacks)) {
            callback.onStop();
        }
    }
}
