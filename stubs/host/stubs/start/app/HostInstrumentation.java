/*
 * The host's part when the app's process starts, as Android's ActivityThread does before it calls
 * Application.onCreate (a Robolectric shadow of Instrumentation, listed in robolectric.properties, so that every run
 * and every test gets it): the local stand-in server runs and the "bht.server" setting points at it, the content
 * providers the manifest declares are installed, the phone's cameras and its storage are there, and each service the
 * manifest declares runs as Android runs it: one instance, created on the main thread when it is first started or
 * bound; startService hands it each intent through onStartCommand, bindService hands its onBind binder to
 * onServiceConnected, and it is destroyed once it is neither started (stopService, stopSelf) nor bound.
 * ServiceContext (ContextImpl's stopService) and RunningService (Service's stopSelf) bring the stops here.
 * PageLoads plays a web view's part for a page the app loads, as a browser would (nothing drawn, no JavaScript run).
 */
package stubs.start.app;

import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import stubs.server.LocalServer;
import stubs.shadows.conference.HostCameras;

@Implements(Instrumentation.class)
public class HostInstrumentation extends ShadowInstrumentation {

    /** A service of the manifest while it runs. */
    private static final class Running {
        Service service;
        final Map<Intent.FilterComparison, IBinder> binders = new HashMap<>();
        final Set<ServiceConnection> connections = ConcurrentHashMap.newKeySet();
        volatile boolean started;
        volatile int lastStartId;

        Service service(ComponentName component) {
            if (service == null) {
                service = ServiceController.of((Service) Shadow.newInstanceOf(component.getClassName()),
                        new Intent().setComponent(component)).create().get();
            }
            return service;
        }
    }

    private final Map<ComponentName, Running> running = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Implementation
    protected void callApplicationOnCreate(Application app) {
        LocalServer.start();
        AppHost.installProviders(app);
        HostCameras.install(app);
        AppHost.mountStorage(app);
        app.onCreate();
    }

    private static HostInstrumentation get() {
        return Shadow.extract(ShadowInstrumentation.getInstrumentation());
    }

    /** The manifest's service the intent names, or null. */
    private static ComponentName declared(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        return info == null || !app.getPackageName().equals(info.serviceInfo.packageName) ? null
                : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    @Override
    protected ComponentName startService(Intent intent) {
        ComponentName name = super.startService(intent);
        ComponentName component = declared(intent);
        if (component != null) {
            Running r = running.computeIfAbsent(component, c -> new Running());
            r.started = true;
            int startId = ++r.lastStartId;
            Intent delivered = new Intent(intent);
            main.post(() -> r.service(component).onStartCommand(delivered, 0, startId));
        }
        return name;
    }

    /** stopService, or the service's stopSelf(startId) (any start when startId < 0): true if it was started. */
    private boolean stop(ComponentName component, int startId) {
        Running r = component == null ? null : running.get(component);
        if (r == null || !r.started || (startId >= 0 && startId != r.lastStartId)) {
            return false;
        }
        r.started = false;
        main.post(() -> destroyIfUnused(component, r));
        return true;
    }

    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        return bindService(intent, flags, main::post, connection);
    }

    @Override
    protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
        ComponentName component = declared(intent);
        if (component == null) {
            return super.bindService(intent, flags, executor, connection);
        }
        Running r = running.computeIfAbsent(component, c -> new Running());
        r.connections.add(connection);
        Intent.FilterComparison key = new Intent.FilterComparison(new Intent(intent));
        main.post(() -> {
            if (!r.binders.containsKey(key)) {
                r.binders.put(key, r.service(component).onBind(key.getIntent()));
            }
            IBinder binder = r.binders.get(key);
            executor.execute(() -> {
                if (r.connections.contains(connection)) {
                    if (binder != null) {
                        connection.onServiceConnected(component, binder);
                    } else {
                        connection.onNullBinding(component);
                    }
                }
            });
        });
        return true;
    }

    @Override
    protected void unbindService(ServiceConnection connection) {
        for (Map.Entry<ComponentName, Running> entry : running.entrySet()) {
            if (entry.getValue().connections.remove(connection)) {
                main.post(() -> destroyIfUnused(entry.getKey(), entry.getValue()));
                return;
            }
        }
        super.unbindService(connection);
    }

    private void destroyIfUnused(ComponentName component, Running r) {
        if (r.started || !r.connections.isEmpty() || !running.remove(component, r) || r.service == null) {
            return;
        }
        r.binders.keySet().forEach(key -> r.service.onUnbind(key.getIntent()));
        r.service.onDestroy();
    }

    /** The app's contexts: stopService ends a started service of the manifest. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class ServiceContext extends ShadowContextImpl {
        @Implementation
        @Override
        protected boolean stopService(Intent intent) {
            super.stopService(intent);
            return get().stop(declared(intent), -1);
        }
    }

    /** A service's stopSelf ends it, as Android does once its latest start (or any, with no id) is stopped. */
    @Implements(Service.class)
    public static class RunningService extends ShadowService {
        @RealObject
        private Service service;

        @Implementation
        @Override
        protected void stopSelf() {
            stopSelfResult(-1);
        }

        @Implementation
        @Override
        protected void stopSelf(int startId) {
            stopSelfResult(startId);
        }

        @Implementation
        @Override
        protected boolean stopSelfResult(int startId) {
            super.stopSelfResult(startId);
            return get().stop(new ComponentName(service, service.getClass()), startId);
        }
    }

    /**
     * A web view tells its WebViewClient (on the main thread) that the page the app loads started and finished, and
     * its WebChromeClient the page's title (its URL: nothing is drawn here).
     */
    @Implements(WebView.class)
    public static class PageLoads extends ShadowWebView {
        @RealObject
        private WebView view;

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            super.loadUrl(url, headers);
            if (!url.startsWith("javascript:")) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    WebViewClient client = getWebViewClient();
                    if (client != null && !wasDestroyCalled()) {
                        client.onPageStarted(view, url, null);
                        client.onPageCommitVisible(view, url);
                        client.onPageFinished(view, url);
                    }
                    WebChromeClient chrome = getWebChromeClient();
                    if (chrome != null && !wasDestroyCalled()) {
                        chrome.onReceivedTitle(view, url); // a page with no title of its own is titled by its URL
                    }
                });
            }
        }
    }
}
