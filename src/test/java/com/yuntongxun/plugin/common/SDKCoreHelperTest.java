/*
 * Runs a whole SDK session through SDKCoreHelper against the in-process EcCloud. setUp resets the
 * cloud and registers one app key with its token. It also records each connect-listener callback
 * in one list and each connect or logout broadcast in another. Each test stores a PluginUser in
 * AppMgr before calling init, then pumps the cloud and the main looper through await until the
 * expected state or broadcast shows up. tearDown shuts the SDK controller down, so the next test
 * starts without a session.
 */
package com.yuntongxun.plugin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.core.ECSDKController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.cloud.EcCloud;

/**
 * The SDK session as the live plugin runs it: SDKCoreHelper.init logs the stored plugin user in
 * to the SDK (over the in-process cloud), reports the connect state to its listener and by
 * broadcast, and logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKCoreHelperTest {

    private static final String APP_KEY = "8ad723d8ba45f90c6da2e38b884d51ff";
    private static final String APP_TOKEN = "b3f0c3e7a6f25d4e";

    private final EcCloud cloud = EcCloud.get();
    /**
     * Holds "success" and "failed" in the order the listener reports them; the logout test reads
     * only the last entry, so the order matters.
     */
    private final List<String> states = new ArrayList<>();
    /**
     * Holds every received intent of either action, oldest first; last searches it from the end.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The cloud is reset and the app registered again before each test, so each test starts
        // from the same single registered app.
        cloud.reset();
        cloud.registerApp(APP_KEY, APP_TOKEN);
        SDKCoreHelper.setOnConnectStateListener(new SDKCoreHelper.OnConnectStateListener() {
            @Override
            public void onConnectSuccess() {
                states.add("success");
            }

            @Override
            public void onConnectFailed() {
                states.add("failed");
            }
        });
        IntentFilter filter = new IntentFilter(SDKCoreHelper.ACTION_SDK_CONNECT);
        filter.addAction(SDKCoreHelper.ACTION_LOGOUT);
        // One receiver takes both the connect and the logout actions, so both kinds land in the
        // same list and last tells them apart by action.
        RongXinApplicationContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
    }

    @After
    public void tearDown() {
        ECSDKController.getInstance().shutdown();
        shadowOf(Looper.getMainLooper()).idle(); // the service it unbound is destroyed
    }

    /**
     * Only the app token differs between the two tests; a token other than APP_TOKEN is what makes
     * the cloud refuse the login in refusedLoginReportsTheError.
     */
    private static PluginUser user(String id, String token) {
        PluginUser user = new PluginUser();
        user.setUserId(id);
        user.setUserName("Alice");
        user.setAppKey(APP_KEY);
        user.setAppToken(token);
        user.setCompId("1001");
        return user;
    }

    @Test
    public void initLogsInAndLogoutEndsTheSession() {
        AppMgr.setPluginUser(user("alice", APP_TOKEN));
        SDKCoreHelper.init(app, ECInitParams.LoginMode.FORCE_LOGIN);
        await(() -> states.contains("success"));

        assertTrue(SDKCoreHelper.isConnected());
        assertEquals("alice", cloud.currentUser());
        Intent connect = last(SDKCoreHelper.ACTION_SDK_CONNECT);
        // The connect broadcast carries the code 200 under "error" and the state's ordinal under
        // "state", and isLoginSuccess reads this same intent as a success.
        assertEquals(200, connect.getIntExtra("error", 0));
        assertEquals(ECDevice.ECConnectState.CONNECT_SUCCESS.ordinal(), connect.getIntExtra("state", -1));
        assertTrue(SDKCoreHelper.isLoginSuccess(connect));

        SDKCoreHelper.logout();
        await(() -> last(SDKCoreHelper.ACTION_LOGOUT) != null);

        assertFalse(SDKCoreHelper.isConnected());
        assertNull(cloud.currentUser());
        // Logout drives the listener to onConnectFailed, so the last recorded state is "failed"
        // although "success" came first.
        assertEquals("failed", states.get(states.size() - 1));
        // Logout also clears the plugin user that init logged in with.
        assertNull(AppMgr.getPluginUser());
    }

    @Test
    public void refusedLoginReportsTheError() {
        AppMgr.setPluginUser(user("bob", "not-the-app-token"));
        SDKCoreHelper.init(app, ECInitParams.LoginMode.FORCE_LOGIN);
        // The condition checks the state extra as well as the action, so it does not stop at the
        // first connect broadcast unless that one reports CONNECT_FAILED.
        await(() -> last(SDKCoreHelper.ACTION_SDK_CONNECT) != null
                && last(SDKCoreHelper.ACTION_SDK_CONNECT).getIntExtra("state", -1) == ECDevice.ECConnectState.CONNECT_FAILED.ordinal());

        assertFalse(SDKCoreHelper.isConnected());
        assertFalse(states.contains("success"));
        // The refusal's code from the cloud reaches the broadcast's "error" extra unchanged.
        assertEquals(EcCloud.AUTH_FAILED, last(SDKCoreHelper.ACTION_SDK_CONNECT).getIntExtra("error", 0));
        assertNull(cloud.currentUser());
    }

    /**
     * Walks from the newest broadcast back, so it returns the latest intent with that action, or
     * null when none has arrived yet.
     */
    private Intent last(String action) {
        for (int i = broadcasts.size() - 1; i >= 0; i--) {
            if (action.equals(broadcasts.get(i).getAction())) {
                return broadcasts.get(i);
            }
        }
        return null;
    }

    /**
     * Polls up to 500 rounds, each about 10 ms of sleep plus delivery time. Each round lets the
     * cloud deliver what it has under way, runs the main looper's pending tasks so callbacks and
     * broadcasts land, then tests the condition. On timeout it fails with the states and broadcast
     * count seen so far.
     */
    private void await(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            cloud.awaitDelivered();
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop goes on, so an interrupt only cuts a
                // sleep short and never ends the wait.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out; states " + states + ", broadcasts " + broadcasts.size());
    }
}
