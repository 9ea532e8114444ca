/*
 * The host's part when the app's process starts, as Android's ActivityThread does before it calls
 * Application.onCreate (a Robolectric shadow of Instrumentation, listed in robolectric.properties, so that every run
 * and every test gets it): the local stand-in server runs and the "bht.server" setting points at it, the content
 * providers the manifest declares are installed, the phone's cameras are there, and each service the manifest
 * declares answers the app's bindService (Robolectric's real bound services: created on the first binding, its
 * onBind binder handed to onServiceConnected).
 */
package stubs.start.app;

import android.app.Application;
import android.app.Instrumentation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import stubs.server.LocalServer;
import stubs.shadows.conference.HostCameras;

@Implements(Instrumentation.class)
public class HostInstrumentation extends ShadowInstrumentation {

    @Implementation
    protected void callApplicationOnCreate(Application app) {
        LocalServer.start();
        System.setProperty("robolectric.bindRealServices", "true");
        AppHost.installProviders(app);
        HostCameras.install(app);
        app.onCreate();
    }
}
