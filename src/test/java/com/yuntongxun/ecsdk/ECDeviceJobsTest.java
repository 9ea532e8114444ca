/*
 * Exercises ECDevice and its managers against EcCloud, replacing every listener with a dynamic
 * proxy that appends {method name, args...} to the shared calls list. Before each test, startSdk
 * resets the cloud, registers the app key and token, initialises the SDK and waits for
 * onInitialized. stopSdk shuts the controller down after each test. Results arrive asynchronously,
 * so await and awaitConnectState try up to 500 times. Each try lets the cloud deliver, runs the
 * main looper and scans calls under its lock, then sleeps 10 ms. Some tests build
 * CustomerServiceController, GroupController and ContactStorage directly over hand-made services.
 */
package com.yuntongxun.ecsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.yuntongxun.ecsdk.core.CustomerServiceController;
import com.yuntongxun.ecsdk.core.ECSDKController;
import com.yuntongxun.ecsdk.core.GroupController;
import com.yuntongxun.ecsdk.core.RetValueSerialNumber;
import com.yuntongxun.ecsdk.core.service.ICustomerService;
import com.yuntongxun.ecsdk.core.service.ICustomerServiceCallback;
import com.yuntongxun.ecsdk.core.service.IGroupService;
import com.yuntongxun.ecsdk.core.storage.ContactStorage;
import com.yuntongxun.ecsdk.core.storagebase.ECSqliteDB;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import stubs.cloud.EcCloud;

/** The SDK's jobs through ECDevice and its managers, as the plugins call them, over the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ECDeviceJobsTest {

    /**
     * Registered with the cloud in startSdk and sent at every login; APP_TOKEN is also the login
     * token loginAs uses.
     */
    private static final String APP_KEY = "8ad723d8ba45f90c6da2e38b884d51ff";
    private static final String APP_TOKEN = "b3f0c3e7a6f25d4e";

    private final EcCloud cloud = EcCloud.get();
    /**
     * Written from listener threads, so every read and write is synchronized on the list.
     */
    private final List<Object[]> calls = new ArrayList<>();
    private Application app;

    @Before
    public void startSdk() {
        app = RuntimeEnvironment.getApplication();
        // The cloud is a shared instance from EcCloud.get(), so it is reset before registering to
        // drop users, rooms and messages left by other tests.
        cloud.reset();
        cloud.registerApp(APP_KEY, APP_TOKEN);
        ECDevice.initial(app, record(ECDevice.InitListener.class));
        await("onInitialized");
        ECDevice.setOnDeviceConnectListener(record(ECDevice.OnECDeviceConnectListener.class));
        ECDevice.setOnChatReceiveListener(record(OnChatReceiveListener.class));
    }

    @After
    public void stopSdk() {
        ECSDKController.getInstance().shutdown();
        shadowOf(Looper.getMainLooper()).idle(); // the service it unbound is destroyed
    }

    @Test
    public void loginConnects() {
        assertTrue(ECDevice.isInitialized());
        login("alice", APP_TOKEN);
        // Element 1 is the connect state and element 2 its ECError.
        Object[] state = awaitConnectState();
        assertEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, state[1]);
        assertEquals(200, ((ECError) state[2]).errorCode);
        assertEquals("alice", cloud.currentUser());
    }

    @Test
    public void loginWithAWrongTokenFails() {
        login("alice", "not-the-app-token");
        Object[] state = awaitConnectState();
        assertEquals(ECDevice.ECConnectState.CONNECT_FAILED, state[1]);
        // A wrong token gives CONNECT_FAILED with AUTH_FAILED, and the cloud has no current user.
        assertEquals(EcCloud.AUTH_FAILED, ((ECError) state[2]).errorCode);
        assertNull(cloud.currentUser());
    }

    @Test
    public void logoutDisconnects() {
        loginAs("alice");
        ECDevice.logout(ECDevice.NotifyMode.NOT_NOTIFY, record(ECDevice.OnLogoutListener.class));
        await("onLogout");
        assertNull(cloud.currentUser());
    }

    @Test
    public void conferenceWithMembers() {
        loginAs("alice");
        ECConferenceManager manager = ECDevice.getECConferenceManager();
        ECConferenceInfo info = new ECConferenceInfo();
        info.setConfName("weekly");
        info.setConfType(ECConferenceEnums.ECConferenceType.ECConferenceType_Temporary);
        info.setContentType(ECConferenceEnums.ECConferenceContentType.ECConference_ContentTypeCommon);
        info.setVoiceMode(ECConferenceEnums.ECConferenceVoiceMode.ECConferenceVoiceMode_All);
        info.setAutoLive(ECConferenceEnums.ECConferenceAutoLive.KAutoLiveDisable);
        info.setMaxMember(9);
        manager.createConference(info, 1, 1, "", "", "", 0, -1, 0, 3, 10, 3, 1,
                record(ECConferenceManager.OnCreateConferenceListener.class));
        // Element 1 is the ECError and element 2 the info carrying the conference id the cloud
        // assigned.
        Object[] created = await("onCreateConference");
        assertEquals(200, ((ECError) created[1]).errorCode);
        String confId = ((ECConferenceInfo) created[2]).getConferenceId();
        assertNotNull(confId);

        ECConferenceJoinInfo join = new ECConferenceJoinInfo();
        join.setConferenceId(confId);
        join.setPassword("");
        join.setUserName("Alice");
        manager.joinConference(join, -1, 1, record(ECConferenceManager.OnJoinOrQuitConferenceListener.class));
        Object[] joined = await("onJoinOrQuitConference");
        assertEquals(200, ((ECError) joined[1]).errorCode);
        assertEquals(confId, ((ECConferenceInfo) joined[2]).getConferenceId());

        // Bob joins through the cloud directly, so the member list must then hold alice and bob,
        // with bob second.
        assertEquals(200, cloud.joinConferenceAs(confId, "bob", "Bob", ""));
        manager.getConference(confId, record(ECConferenceManager.OnGetConferenceListener.class));
        Object[] queried = await("onGetConference");
        assertEquals("weekly", ((ECConferenceInfo) queried[2]).getConfName());
        ECConferenceFilterInfo filter = new ECConferenceFilterInfo();
        filter.setNumber(1);
        filter.setSize(20);
        manager.getMemberListOfConference(confId, filter, record(ECConferenceManager.OnGetMembersListener.class));
        @SuppressWarnings("unchecked")
        List<ECConferenceMemberInfo> members = (List<ECConferenceMemberInfo>) await("onGetMember")[2];
        assertEquals(2, members.size());
        assertEquals("Bob", members.get(1).getUserName());

        manager.quitConference(confId, record(ECConferenceManager.OnJoinOrQuitConferenceListener.class));
        // The join and the quit both report to onJoinOrQuitConference, and await returns the first
        // match. The join's entry is removed so the quit's entry is the one read.
        calls.removeIf(c -> c[0].equals("onJoinOrQuitConference"));
        assertEquals(200, ((ECError) await("onJoinOrQuitConference")[1]).errorCode);
        // Only bob remains once alice has quit.
        assertEquals(List.of("bob"), cloud.conferenceMembers(confId));
    }

    @Test
    public void sendAndReceiveAMessage() {
        loginAs("alice");
        ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
        message.setTo("bob");
        message.setBody(new ECTextMessageBody("hello bob"));
        ECDevice.getECChatManager().sendMessage(message, record(ECChatManager.OnSendMessageListener.class));
        assertEquals(200, ((ECError) await("onSendMessageComplete")[1]).errorCode);
        EcCloud.Message sent = cloud.inbox("bob").get(0);
        assertEquals("alice", sent.from);
        assertEquals("hello bob", sent.content);

        // The cloud takes the message type as the enum's ordinal; the received message is argument
        // 1 of OnReceivedMessage.
        cloud.sendAs("bob", "alice", ECMessage.Type.TXT.ordinal(), "hi alice", "");
        ECMessage received = (ECMessage) await("OnReceivedMessage")[1];
        assertEquals("bob", received.getForm());
        assertEquals("hi alice", ((ECTextMessageBody) received.getBody()).getMessage());
    }

    @Test
    public void aMessageSentWhileLoggedOutArrivesAtLogin() {
        // The message is sent before alice logs in, so it arrives as a batch at login. The proxy
        // answers onGetOfflineMessage with -1 to ask for all of them.
        cloud.sendAs("bob", "alice", ECMessage.Type.TXT.ordinal(), "while you were away", "");
        loginAs("alice");
        @SuppressWarnings("unchecked")
        List<ECMessage> offline = (List<ECMessage>) await("onReceiveOfflineMessage")[1];
        assertEquals(1, offline.size());
        assertEquals("bob", offline.get(0).getForm());
        assertEquals("while you were away", ((ECTextMessageBody) offline.get(0).getBody()).getMessage());
    }

    @Test
    public void joiningAnUnknownConferenceFails() {
        loginAs("alice");
        ECConferenceJoinInfo join = new ECConferenceJoinInfo();
        // An id the cloud never created gives CONF_NOT_EXIST.
        join.setConferenceId("404");
        ECDevice.getECConferenceManager().joinConference(join, -1, 1,
                record(ECConferenceManager.OnJoinOrQuitConferenceListener.class));
        assertEquals(EcCloud.CONF_NOT_EXIST, ((ECError) await("onJoinOrQuitConference")[1]).errorCode);
    }

    @Test
    public void liveChatRoom() {
        loginAs("alice");
        cloud.createChatRoom("room-1", "host", "Launch", "welcome");
        cloud.enterChatRoomAs("room-1", "bob", "Bob");
        ECLiveChatRoomManager rooms = ECDevice.getECLiveChatRoomManager();
        rooms.setOnLiveChatRoomListener(record(OnLiveChatRoomListener.class));
        ECLiveNotifyWrapper quiet = new ECLiveNotifyWrapper("", ECLiveEnums.ECNotifyOption.ECNotifyOption_OFF);
        rooms.joinLiveChatRoom("room-1", new ECLiveChatRoomMemberInfoBuilder("Alice", ""), quiet,
                record(ECLiveCallBack.OnEnterLiveChatRoomListener.class));
        Object[] entered = await("onEnterResult");
        assertEquals(200, ((ECError) entered[1]).errorCode);
        // Bob entered first, so alice makes the online count 2.
        assertEquals(2, ((ECLiveChatRoom) entered[2]).onLineCount);

        ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
        message.setTo("room-1");
        message.setBody(new ECTextMessageBody("hello room"));
        rooms.sendLiveChatRoomMessage(message, record(ECLiveCallBack.OnSendLiveChatRoomMessageListener.class));
        assertEquals(200, ((ECError) await("onSendResult")[1]).errorCode);
        // The cloud logs each room message as "sender: text".
        assertEquals(List.of("alice: hello room"), cloud.chatRoomMessages("room-1"));
        cloud.sendChatRoomMessageAs("room-1", "bob", "hi alice");
        ECMessage received = (ECMessage) await("OnReceiveLiveChatRoomMessage")[1];
        assertEquals("bob", received.getForm());
        assertEquals("hi alice", ((ECTextMessageBody) received.getBody()).getMessage());

        rooms.queryLiveChatRoomMembers(new ECLiveSearchMembersConditionBuilder("room-1", "", 20),
                record(ECLiveCallBack.OnQueryLiveChatRoomMembersListener.class));
        @SuppressWarnings("unchecked")
        List<ECLiveChatRoomMember> members = (List<ECLiveChatRoomMember>) await("onQueryResult")[2];
        assertEquals(2, members.size());

        // After the exit, bob's next message must not be delivered. settle is used rather than
        // await because no call is expected, and the count stays at the one earlier message.
        rooms.exitLiveChatRoom("room-1", quiet, record(ECLiveCallBack.OnExitLiveChatRoomListener.class));
        assertEquals(200, ((ECError) await("onResult")[1]).errorCode);
        cloud.sendChatRoomMessageAs("room-1", "bob", "anyone?");
        settle();
        assertEquals(1, count("OnReceiveLiveChatRoomMessage"));
    }

    @Test
    public void deskQueueQueryGetsItsResult() throws Exception {
        // The fake service captures the callback and answers the query with serial 5201. The reply
        // then reports on that same serial with code 200, which reaches the queue listener.
        ICustomerServiceCallback[] service = new ICustomerServiceCallback[1];
        new CustomerServiceController(new ICustomerService.Default() {
            @Override
            public void setCallback(ICustomerServiceCallback cb) {
                service[0] = cb;
            }

            @Override
            public String sendMCMMessage(int type, String a, String b, String c, String d, String e, String f) {
                return RetValueSerialNumber.fromSerialNum(5201);
            }
        }).agentQueryQueue(1, record(ECDeskManager.OnQueryQueueListener.class));
        service[0].onCustomerBatch(5201, 200);
        assertEquals(200, ((ECError) await("onResult")[1]).errorCode);
    }

    @Test
    public void inviteWithConfirmTwoJoinsDirectly() {
        List<Object> modes = new ArrayList<>();
        // The proxy records argument 3 of inviteJoinGroup and returns null for every method.
        IGroupService service = (IGroupService) Proxy.newProxyInstance(IGroupService.class.getClassLoader(),
                new Class<?>[]{IGroupService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("inviteJoinGroup")) {
                        modes.add(args[3]);
                    }
                    return null;
                });
        new GroupController(app, service, null) {
        }.inviteJoinGroup("g1", "alice", new String[]{"bob"}, 2, null);
        // Confirm mode 2 reaches the service as the string "FORCE_PULL".
        assertEquals(List.of("FORCE_PULL"), modes);
    }

    @Test
    public void aFailedContactInsertKeepsTheStoredName() {
        ECSqliteDB db = new ECSqliteDB();
        ECSqliteDB.addIFactory(new ContactStorage.ContactFactory(), 697915055);
        // The database file lives in the app's cache directory.
        assertTrue(db.initECDatabase(new File(app.getCacheDir(), "contacts.db").getPath()));
        ContactStorage contacts = new ContactStorage(db);
        PersonInfo bob = new PersonInfo();
        bob.setUserId("bob");
        bob.setNickName("Bob");
        assertTrue(contacts.insertContact(bob, "") > 0);
        bob.setNickName("Robert");
        assertEquals(-1, contacts.insertContact(bob, "")); // the user id is stored already
        // The refused second insert leaves the first nickname in place.
        assertEquals("Bob", contacts.getUserName("bob"));
        db.close();
    }

    private void login(String user, String token) {
        ECInitParams params = ECInitParams.createParams();
        params.setUserid(user);
        params.setAppKey(APP_KEY);
        params.setToken(token);
        params.setMode(ECInitParams.LoginMode.FORCE_LOGIN);
        params.setAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
        ECDevice.login(params);
    }

    private void loginAs(String user) {
        login(user, APP_TOKEN);
        assertEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, awaitConnectState()[1]);
    }

    private Object[] awaitConnectState() {
        // CONNECTING is skipped, so the first connect state other than it is returned; the test
        // fails after 500 tries.
        for (int i = 0; i < 500; i++) {
            settle();
            synchronized (calls) {
                for (Object[] c : calls) {
                    if (c[0].equals("onConnectState") && c[1] != ECDevice.ECConnectState.CONNECTING) {
                        return c;
                    }
                }
            }
            sleep();
        }
        fail("no connect result");
        return null;
    }

    /** A listener that records each call as {method, args...}. */
    private <T> T record(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods are answered by the proxy itself, with identity equality and hash, so
            // the proxies can be compared and printed without being recorded.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            Object[] entry = new Object[1 + (args == null ? 0 : args.length)];
            entry[0] = method.getName();
            if (args != null) {
                System.arraycopy(args, 0, entry, 1, args.length);
            }
            synchronized (calls) {
                calls.add(entry);
            }
            // The default is 0 for int, false for boolean and null otherwise. Returning null for a
            // primitive return type would make the proxy throw a NullPointerException.
            Class<?> r = method.getReturnType();
            // onGetOfflineMessage: -1 asks for every offline message
            return r == int.class ? (method.getName().equals("onGetOfflineMessage") ? -1 : 0)
                    : r == boolean.class ? false : null;
        }));
    }

    /** Runs the native results already sent and the main-thread work they post. */
    private void settle() {
        // Delivery is awaited first so the main-thread work it posts exists before the looper is
        // idled.
        cloud.awaitDelivered();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object[] await(String method) {
        for (int i = 0; i < 500; i++) {
            settle();
            synchronized (calls) {
                for (Object[] c : calls) {
                    if (c[0].equals(method)) {
                        return c;
                    }
                }
            }
            sleep();
        }
        // The failure message lists every recorded method name to show what did arrive.
        fail("no call of " + method + " in " + names());
        return null;
    }

    private int count(String method) {
        synchronized (calls) {
            return (int) calls.stream().filter(c -> c[0].equals(method)).count();
        }
    }

    private List<Object> names() {
        List<Object> names = new ArrayList<>();
        synchronized (calls) {
            for (Object[] c : calls) {
                names.add(c[0]);
            }
        }
        return names;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the caller's thread can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
