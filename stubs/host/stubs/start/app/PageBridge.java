/*
 * What the page's cordova.js does on the host, where Robolectric runs no JavaScript: it takes the native-to-JS bridge
 * (polling mode, as the page does when it loads), calls the app's bridge plugin through the plugin manager (the
 * entry cordova.exec reaches) and reads the replies the plugin sends back to the page.
 */
package stubs.start.app;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.NativeToJsMessageQueue;
import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PageBridge {
    public static final String SERVICE = "BHTCustomModel";
    /** PluginResult.Status ordinals. */
    public static final int OK = 1;
    public static final int INVALID_ACTION = 7;
    public static final int JSON_EXCEPTION = 8;
    public static final int ERROR = 9;
    private static final Pattern CALLBACK = Pattern.compile(
            "cordova\\.callbackFromNative\\('(.*?)',(true|false),(\\d+),\\[(.*?)\\],(true|false)\\);", Pattern.DOTALL);

    /** One reply to the page: the call it answers, its status and its message. */
    public static final class Reply {
        public final String callbackId;
        public final int status;
        public final String message;

        Reply(String callbackId, int status, String message) {
            this.callbackId = callbackId;
            this.status = status;
            this.message = message;
        }

        @Override
        public String toString() {
            return callbackId + " status=" + status + " " + message;
        }
    }

    private final CordovaWebView appView;
    private final NativeToJsMessageQueue queue;
    private int calls;

    public PageBridge(CordovaActivity activity) {
        appView = field(CordovaActivity.class, "appView", activity);
        queue = field(CordovaWebViewImpl.class, "nativeToJsMessageQueue", appView);
        queue.setBridgeMode(0);
    }

    /** The page the activity loaded (config.xml's content). */
    public static String launchUrl(CordovaActivity activity) {
        return field(CordovaActivity.class, "launchUrl", activity);
    }

    /** The last address or javascript: the app loaded into the page's web view. */
    public String lastLoadedUrl() {
        return org.robolectric.Shadows.shadowOf((android.webkit.WebView) appView.getView()).getLastLoadedUrl();
    }

    /** cordova.exec(success, error, "BHTCustomModel", action, args): returns the call's callback id. */
    public String exec(String action, String jsonArgs) {
        String callbackId = SERVICE + (++calls);
        appView.getPluginManager().exec(SERVICE, action, callbackId, jsonArgs);
        return callbackId;
    }

    /** The replies sent to the page since the last call. */
    public List<Reply> replies() {
        List<Reply> replies = new ArrayList<>();
        String js;
        while ((js = queue.popAndEncodeAsJs()) != null) {
            Matcher m = CALLBACK.matcher(js);
            while (m.find()) {
                String message;
                try {
                    JSONArray args = new JSONArray("[" + m.group(4) + "]");
                    message = args.length() == 0 ? "" : String.valueOf(args.get(0));
                } catch (JSONException e) {
                    message = m.group(4);
                }
                replies.add(new Reply(m.group(1), Integer.parseInt(m.group(3)), message));
            }
        }
        return replies;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Class<?> type, String name, Object owner) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
