/*
 * Stand-in for the communications cloud behind the ecsdk native library (serphone): the connector that authenticates
 * a device, the IM server with each account's message versions, the conference server and the live chat-room server.
 * It keeps apps, accounts, messages, conferences and chat rooms in memory and answers the one in-process client (the
 * SDK) the way the native library does: a request returns "retvalue:R, serialNum:N" at once, and the result arrives
 * later, on the library's own thread, at the Java method the SDK registered for that channel (by name, as JNI calls
 * it). Other users are played by the test through the public "as" methods.
 */
package stubs.cloud;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class EcCloud {

    /** Channels on which the SDK registers its receivers. */
    public static final String CONNECTOR = "connector";
    public static final String IM = "im";
    public static final String CONFERENCE = "conference";
    public static final String CHAT_ROOM = "chatroom";

    public static final int OK = 200;
    /** Connector: unknown app key or token that does not match the app. */
    public static final int AUTH_FAILED = 520016;
    /** Request made before a device logged in. */
    public static final int NOT_LOGGED_IN = 171139;
    public static final int CONF_NOT_EXIST = 814006;
    public static final int CONF_PASSWORD_ERROR = 814007;
    public static final int CONF_MEMBERS_FULL = 814011;
    public static final int CONF_NOT_PERMITTED = 814005;
    public static final int ROOM_NOT_EXIST = 620001;
    public static final int NOT_IN_ROOM = 620002;

    private static final int EVENT_CONNECT = 1;
    private static final int EVENT_LOGOUT = 19;
    private static final int IM_PUSH = 0;
    private static final int IM_SEND_RESULT = 7;
    private static final int IM_SYNC_RESULT = 21;
    private static final int CONF_CREATE = 90000;
    private static final int CONF_DELETE = 90001;
    private static final int CONF_UPDATE = 90002;
    private static final int CONF_INFO = 90003;
    private static final int CONF_LIST = 90004;
    private static final int CONF_JOIN = 90005;
    private static final int CONF_QUIT = 90006;
    private static final int CONF_MEMBERS = 90009;
    private static final int CONF_KICK = 90011;
    private static final int CONF_MEDIA_CONTROL = 90012;
    private static final int CONF_VIDEO_START = 90015;
    private static final int CONF_VIDEO_STOP = 90016;
    private static final int CONF_VOICE_START = 90032;
    private static final int CONF_VOICE_STOP = 90033;
    private static final int CONF_SHARE_START = 90017;
    private static final int CONF_SHARE_STOP = 90018;
    private static final int CONF_COMMON = 93011;
    private static final int CONF_HISTORY_MEMBERS = 92000;
    /** The conference server's REST side knows no such path. */
    public static final int NO_SUCH_PATH = 404;
    private static final int CONF_NOTIFY = 90019;
    private static final int NOTIFY_DELETE = 1;
    private static final int NOTIFY_JOIN = 2;
    private static final int NOTIFY_QUIT = 3;
    private static final int NOTIFY_KICK = 4;
    private static final int NOTIFY_MEMBERS = 5;
    private static final int NOTIFY_UPDATE = 17;
    /** Conference updates as the SDK numbers them: name changed, topics changed. */
    private static final int UPDATE_NAME = 52;
    private static final int UPDATE_TOPIC = 54;
    /** Media actions as the SDK numbers them: speak closed/opened, video stopped/published, screen closed/opened. */
    private static final int ACTION_CLOSE_SPEAK = 2;
    private static final int ACTION_OPEN_SPEAK = 3;
    private static final int ACTION_STOP_VIDEO = 12;
    private static final int ACTION_PUBLISH_VIDEO = 13;
    private static final int ACTION_CLOSE_SCREEN = 22;
    private static final int ACTION_OPEN_SCREEN = 23;
    /** The device type the SDK numbers an Android phone with; every member here takes part from a phone. */
    private static final int ANDROID_PHONE = 1;
    private static final int ROOM_SEND = 91000;
    private static final int ROOM_ENTER = 91001;
    private static final int ROOM_EXIT = 91002;
    private static final int ROOM_INFO = 91003;
    private static final int ROOM_MEMBERS = 91004;
    private static final int ROOM_MSG = 91010;
    /** A room notice is a message of type 14; its types as the SDK numbers them: joined, kicked, left. */
    private static final int ROOM_NOTICE = 14;
    private static final int ROOM_NOTICE_JOIN = 1;
    private static final int ROOM_NOTICE_KICK = 4;
    private static final int ROOM_NOTICE_EXIT = 5;

    private static final EcCloud INSTANCE = new EcCloud();

    public static EcCloud get() {
        return INSTANCE;
    }

    private final AtomicInteger mSerial = new AtomicInteger(1000);
    private final AtomicInteger mPending = new AtomicInteger();
    private final ExecutorService mNativeThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "serphone-callback");
        t.setDaemon(true);
        return t;
    });

    private final Map<String, Object[]> mReceivers = new HashMap<>();
    private final Map<String, String> mApps = new HashMap<>();
    private final Map<String, List<Message>> mInboxes = new HashMap<>();
    private final Map<String, Conference> mConferences = new LinkedHashMap<>();
    /** Deleted conferences, kept for who took part in them. */
    private final Map<String, Conference> mEnded = new HashMap<>();
    private final Map<String, ChatRoom> mRooms = new LinkedHashMap<>();
    private int mNextConference = 81000001;
    /** The account the in-process device is logged in with, or null. */
    private String mUser;

    private EcCloud() {
    }

    /** Forgets every app, account, conference and room and logs the device out (receivers stay). */
    public synchronized void reset() {
        mApps.clear();
        mInboxes.clear();
        mConferences.clear();
        mEnded.clear();
        mRooms.clear();
        mUser = null;
    }

    // ---------------------------------------------------------------- the native side (called by the shadows)

    /** JNI-style registration: the receiver's method of that name gets this channel's results. */
    public synchronized void register(String channel, Object receiver, String method) {
        mReceivers.put(channel, new Object[]{receiver, method});
    }

    public int nextSerial() {
        return mSerial.incrementAndGet();
    }

    static String ret(int retValue, int serial) {
        return "retvalue:" + retValue + ", serialNum:" + serial;
    }

    /** Calls the registered method on the library's thread, as JNI does; it may run before the request has returned. */
    private void post(final String channel, final Object... args) {
        final Object[] receiver;
        synchronized (this) {
            receiver = mReceivers.get(channel);
        }
        if (receiver == null) {
            return;
        }
        mPending.incrementAndGet();
        mNativeThread.execute(() -> {
            try {
                invoke(receiver[0], (String) receiver[1], args);
            } finally {
                mPending.decrementAndGet();
            }
        });
    }

    private static void invoke(Object target, String name, Object[] args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    try {
                        m.setAccessible(true);
                        m.invoke(target, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("callback " + name + " failed", e);
                    }
                    return;
                }
            }
        }
        throw new IllegalStateException("no callback " + name + " on " + target.getClass());
    }

    /** Waits until every result already sent has been delivered to the SDK. */
    public void awaitDelivered() {
        long end = System.currentTimeMillis() + 5000;
        while (mPending.get() > 0 && System.currentTimeMillis() < end) {
            try {
                mNativeThread.awaitTermination(5, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    // ---------------------------------------------------------------- apps and the connector

    /** An application of the platform, with the token its devices log in with. */
    public synchronized void registerApp(String appKey, String appToken) {
        mApps.put(appKey, appToken);
    }

    public synchronized String currentUser() {
        return mUser;
    }

    public synchronized String connect(String userId, String token, String appKey) {
        int serial = nextSerial();
        String appToken = mApps.get(appKey);
        if (userId == null || userId.isEmpty() || appToken == null || !appToken.equals(token)) {
            mUser = null;
            post(CONNECTOR, EVENT_CONNECT, "{\"statusMsg\":\"authentication failed\"}", AUTH_FAILED, serial);
            return ret(0, serial);
        }
        mUser = userId;
        JSONObject connector = new JSONObject();
        try {
            connector.put("connectorId", "connector-" + appKey);
            connector.put("version", inbox(userId).size());
            connector.put("historyver", 0);
            connector.put("pversion", 0);
            connector.put("softVersion", "");
            connector.put("authState", 0);
            connector.put("linkid", UUID.randomUUID().toString());
            connector.put("extOpts", "");
            connector.put("timestamp", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(CONNECTOR, EVENT_CONNECT, connector.toString(), OK, serial);
        return ret(0, serial);
    }

    public synchronized int disconnect() {
        if (mUser == null) {
            return NOT_LOGGED_IN;
        }
        mUser = null;
        // like a server's answer, it comes after the caller's current message (where the SDK posts its fallback
        // logout, which the answer removes) has ended
        Runnable answer = () -> post(CONNECTOR, EVENT_LOGOUT, "", OK, 0);
        if (Looper.myLooper() != null) {
            new Handler(Looper.myLooper()).post(answer);
        } else {
            answer.run();
        }
        return 0;
    }

    // ---------------------------------------------------------------- IM

    /** One message in an account's inbox; version counts from 1 per account. */
    public static final class Message {
        public final int version;
        public final int type;
        public final String from;
        public final String to;
        public final String content;
        public final String userData;
        public final long created;

        Message(int version, int type, String from, String to, String content, String userData) {
            this.version = version;
            this.type = type;
            this.from = from;
            this.to = to;
            this.content = content;
            this.userData = userData;
            this.created = System.currentTimeMillis();
        }

        String toPush() {
            JSONObject o = new JSONObject();
            try {
                o.put("version", version);
                o.put("msgType", type);
                o.put("msgId", String.valueOf(version));
                o.put("msgSender", from);
                o.put("msgReceiver", to);
                o.put("msgContent", b64(content));
                if (userData != null && !userData.isEmpty()) {
                    o.put("msgDomain", b64(userData));
                }
                o.put("msgDateCreated", String.valueOf(created));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return o.toString();
        }
    }

    public synchronized List<Message> inbox(String user) {
        List<Message> inbox = mInboxes.get(user);
        if (inbox == null) {
            inbox = new ArrayList<>();
            mInboxes.put(user, inbox);
        }
        return inbox;
    }

    /** The device sends a message: it is stored for the receiver, and the device gets the send result. */
    public synchronized String send(int type, String to, String content, String userData) {
        int serial = nextSerial();
        if (mUser == null) {
            return ret(NOT_LOGGED_IN, serial);
        }
        store(mUser, to, type, content, userData);
        post(IM, IM_SEND_RESULT, "", OK, serial, "");
        return ret(0, serial);
    }

    /** Another user sends a message to `to`; if `to` is the logged-in device it is pushed at once. */
    public synchronized void sendAs(String from, String to, int type, String content, String userData) {
        store(from, to, type, content, userData);
    }

    private void store(String from, String to, int type, String content, String userData) {
        List<Message> inbox = inbox(to);
        Message m = new Message(inbox.size() + 1, type, from, to, content, userData);
        inbox.add(m);
        if (to.equals(mUser)) {
            post(IM, IM_PUSH, m.toPush(), 0, m.version, "");
        }
    }

    /** The device asks for the messages of some versions ("3,4,5"). */
    public synchronized int sync(String versions) {
        if (mUser == null) {
            return NOT_LOGGED_IN;
        }
        List<Message> inbox = inbox(mUser);
        JSONArray found = new JSONArray();
        try {
            for (String v : versions.split(",")) {
                v = v.trim();
                if (v.isEmpty()) {
                    continue;
                }
                int version = Integer.parseInt(v);
                if (version >= 1 && version <= inbox.size()) {
                    found.put(new JSONObject(inbox.get(version - 1).toPush()));
                }
            }
            post(IM, IM_SYNC_RESULT, new JSONObject().put("messages", found).toString(), OK, 0, "");
        } catch (JSONException | NumberFormatException e) {
            return 170002;
        }
        return 0;
    }

    // ---------------------------------------------------------------- conferences

    private static final class Conference {
        final String id;
        final String creator;
        String name;
        /** The topics, as the creator's app wrote them, or "". */
        String topic = "";
        final String password;
        final int maxMember;
        final long created = System.currentTimeMillis();
        final Map<String, String> members = new LinkedHashMap<>();
        final Map<String, Long> joinTimes = new HashMap<>();
        /** Everyone who took part (account and name), and when each left, while out. */
        final Map<String, String> tookPart = new LinkedHashMap<>();
        final Map<String, Long> leaveTimes = new HashMap<>();
        /** Members whose speech is closed (by the host or by themselves). */
        final java.util.Set<String> muted = new java.util.HashSet<>();
        /** Members whose camera is on, and those the host asked to turn it on. */
        final java.util.Set<String> video = new java.util.HashSet<>();
        final java.util.Set<String> videoAsked = new java.util.HashSet<>();
        /** The member sharing a screen, or null. */
        String screenSharer;
        /** Where the conference is pushed as a live stream (bypass), or null. */
        String pushUrl;

        Conference(String id, String creator, String name, String password, int maxMember) {
            this.id = id;
            this.creator = creator;
            this.name = name;
            this.password = password;
            this.maxMember = maxMember;
        }

        JSONObject toJson() throws JSONException {
            JSONObject o = new JSONObject();
            o.put("confId", id);
            o.put("confName", name);
            o.put("confTopic", topic);
            o.put("creator", creator);
            o.put("maxMember", maxMember);
            o.put("memberCount", members.size());
            // the conference server's times are local date-times
            o.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
                    .format(new java.util.Date(created)));
            o.put("state", members.isEmpty() ? 0 : 1);
            // members are told apart by account and device type, the device's own member included
            o.put("multiTerminal", 1);
            JSONArray list = new JSONArray();
            for (String user : members.keySet()) {
                list.put(member(user));
            }
            o.put("members", list);
            return o;
        }

        JSONObject member(String user) throws JSONException {
            JSONObject o = new JSONObject();
            o.put("memberId", memberId(user));
            o.put("userName", members.get(user));
            // roles as the app numbers them: 1 the creator, 3 an ordinary member
            o.put("roleId", roleId(user));
            // 256: in the conference; 64: speaks (cleared while the member's speech is closed); 4: camera on
            o.put("state", 256 | (muted.contains(user) ? 0 : 64) | (video.contains(user) ? 4 : 0));
            o.put("joinTime", String.valueOf(joinTimes.get(user)));
            return o;
        }

        int roleId(String user) {
            return user.equals(creator) ? 1 : 3;
        }

        /** One who took part, as the history lists them: when last joined and, once out, when left. */
        JSONObject visitor(String user) throws JSONException {
            JSONObject o = new JSONObject();
            o.put("memberId", memberId(user));
            o.put("userName", tookPart.get(user));
            o.put("roleId", roleId(user));
            o.put("joinTime", String.valueOf(joinTimes.get(user)));
            if (leaveTimes.containsKey(user)) {
                o.put("leaveTime", String.valueOf(leaveTimes.get(user)));
            }
            return o;
        }

        /** The member leaves (quits, is removed or the conference is deleted); false if not in it. */
        boolean leave(String user) {
            if (members.remove(user) == null) {
                return false;
            }
            leaveTimes.put(user, System.currentTimeMillis());
            return true;
        }
    }

    /** A member as the conference server names it: account and device type ("bob@1"). */
    private static String memberId(String user) {
        return user + "@" + ANDROID_PHONE;
    }

    public synchronized String createConference(String name, String password, int maxMember) {
        int serial = nextSerial();
        if (mUser == null) {
            return ret(NOT_LOGGED_IN, serial);
        }
        String id = String.valueOf(mNextConference++);
        Conference conf = new Conference(id, mUser, name, password == null ? "" : password,
                maxMember > 0 ? maxMember : 100);
        mConferences.put(id, conf);
        try {
            post(CONFERENCE, CONF_CREATE, conf.toJson().toString(), OK, serial);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return ret(0, serial);
    }

    /** Opens a conference for a server (the live backend) without telling the device; returns its id. */
    public synchronized String openConference(String creator, String name, String password, int maxMember) {
        String id = String.valueOf(mNextConference++);
        mConferences.put(id, new Conference(id, creator, name, password == null ? "" : password,
                maxMember > 0 ? maxMember : 100));
        return id;
    }

    public synchronized String joinConference(String confId, String password, String displayName) {
        int serial = nextSerial();
        if (mUser == null) {
            return ret(NOT_LOGGED_IN, serial);
        }
        Conference conf = mConferences.get(confId);
        try {
            int code = join(conf, mUser, password, displayName);
            JSONObject result = new JSONObject();
            if (code == OK) {
                result.put("conf", conf.toJson());
                result.put("joinState", 1);
            }
            post(CONFERENCE, CONF_JOIN, result.toString(), code, serial);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return ret(0, serial);
    }

    /** Another user joins; the device, if in the conference, is told. Returns the join result code. */
    public synchronized int joinConferenceAs(String confId, String user, String displayName, String password) {
        try {
            return join(mConferences.get(confId), user, password, displayName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private int join(Conference conf, String user, String password, String displayName) throws JSONException {
        if (conf == null) {
            return CONF_NOT_EXIST;
        }
        if (!conf.password.isEmpty() && !conf.password.equals(password) && !user.equals(conf.creator)) {
            return CONF_PASSWORD_ERROR;
        }
        if (!conf.members.containsKey(user) && conf.members.size() >= conf.maxMember) {
            return CONF_MEMBERS_FULL;
        }
        String name = displayName == null || displayName.isEmpty() ? user : displayName;
        conf.members.put(user, name);
        conf.tookPart.put(user, name);
        conf.leaveTimes.remove(user);
        conf.joinTimes.put(user, System.currentTimeMillis());
        if (!user.equals(mUser) && conf.members.containsKey(mUser)) {
            JSONObject note = new JSONObject();
            note.put("confId", conf.id);
            note.put("members", new JSONArray().put(conf.member(user)));
            post(CONFERENCE, CONF_NOTIFY, note.toString(), NOTIFY_JOIN, 0);
        }
        return OK;
    }

    public synchronized String quitConference(String confId) {
        int serial = nextSerial();
        if (mUser == null) {
            return ret(NOT_LOGGED_IN, serial);
        }
        Conference conf = mConferences.get(confId);
        int code = conf == null ? CONF_NOT_EXIST : OK;
        if (conf != null) {
            conf.leave(mUser);
        }
        post(CONFERENCE, CONF_QUIT, "{\"confId\":\"" + confId + "\"}", code, serial);
        return ret(0, serial);
    }

    /** Another user leaves; the device, if in the conference, is told. */
    public synchronized void quitConferenceAs(String confId, String user) {
        Conference conf = mConferences.get(confId);
        if (conf == null || !conf.leave(user)) {
            return;
        }
        if (conf.members.containsKey(mUser)) {
            post(CONFERENCE, CONF_NOTIFY, "{\"confId\":\"" + confId + "\",\"memberId\":\"" + memberId(user) + "\"}",
                    NOTIFY_QUIT, 0);
        }
    }

    public synchronized String deleteConference(String confId) {
        int serial = nextSerial();
        if (mUser == null) {
            return ret(NOT_LOGGED_IN, serial);
        }
        Conference conf = mConferences.get(confId);
        int code = conf == null ? CONF_NOT_EXIST : !mUser.equals(conf.creator) ? CONF_NOT_PERMITTED : OK;
        if (code == OK) {
            mConferences.remove(confId);
            if (conf.members.containsKey(mUser)) {
                post(CONFERENCE, CONF_NOTIFY, "{\"confId\":\"" + confId + "\"}", NOTIFY_DELETE, 0);
            }
            new ArrayList<>(conf.members.keySet()).forEach(conf::leave);
            mEnded.put(confId, conf);
        }
        post(CONFERENCE, CONF_DELETE, "{\"confId\":\"" + confId + "\"}", code, serial);
        return ret(0, serial);
    }

    public synchronized String getConference(String confId) {
        int serial = nextSerial();
        Conference conf = mConferences.get(confId);
        try {
            post(CONFERENCE, CONF_INFO, conf == null ? "{}" : conf.toJson().toString(),
                    conf == null ? CONF_NOT_EXIST : OK, serial);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return ret(0, serial);
    }

    /** The conferences the device's account created or is in. */
    public synchronized String listConferences() {
        int serial = nextSerial();
        if (mUser == null) {
            return ret(NOT_LOGGED_IN, serial);
        }
        try {
            JSONArray confs = new JSONArray();
            for (Conference conf : mConferences.values()) {
                if (conf.creator.equals(mUser) || conf.members.containsKey(mUser)) {
                    confs.put(conf.toJson());
                }
            }
            post(CONFERENCE, CONF_LIST, new JSONObject().put("confs", confs).toString(), OK, serial);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return ret(0, serial);
    }

    public synchronized String getConferenceMembers(String confId, int pageNo, int pageSize) {
        int serial = nextSerial();
        Conference conf = mConferences.get(confId);
        try {
            JSONArray members = new JSONArray();
            if (conf != null) {
                for (String user : page(new ArrayList<>(conf.members.keySet()), pageNo, pageSize)) {
                    members.put(conf.member(user));
                }
            }
            post(CONFERENCE, CONF_MEMBERS, new JSONObject().put("members", members).toString(),
                    conf == null ? CONF_NOT_EXIST : OK, serial);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return ret(0, serial);
    }

    /** Page pageNo (from 1) of pageSize users; all of them when not paged. */
    private static List<String> page(List<String> users, int pageNo, int pageSize) {
        int size = pageSize > 0 ? pageSize : users.size();
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * size);
        return users.subList(Math.min(from, users.size()), Math.min(users.size(), from + size));
    }

    /**
     * Who took part in a conference, running or ended (deleted), with when they joined and left: one member
     * ("bob@1") or everyone, a page of them.
     */
    public synchronized String getHistoryMembers(String confId, String memberId, int pageNo, int pageSize) {
        int serial = nextSerial();
        Conference conf = mConferences.getOrDefault(confId, mEnded.get(confId));
        try {
            JSONArray members = new JSONArray();
            if (conf != null) {
                List<String> users = new ArrayList<>(conf.tookPart.keySet());
                if (memberId != null && !memberId.isEmpty()) {
                    users.retainAll(List.of(memberId.split("@")[0]));
                }
                for (String user : page(users, pageNo, pageSize)) {
                    members.put(conf.visitor(user));
                }
            }
            post(CONFERENCE, CONF_HISTORY_MEMBERS, new JSONObject().put("members", members).toString(),
                    conf == null ? CONF_NOT_EXIST : OK, serial);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return ret(0, serial);
    }

    /** The members (account ids) now in a conference. */
    public synchronized List<String> conferenceMembers(String confId) {
        Conference conf = mConferences.get(confId);
        return conf == null ? new ArrayList<>() : new ArrayList<>(conf.members.keySet());
    }

    /** The host removes members ({"kickMembers":[{"memberId":"bob@1"}]}); the device is told who went. */
    public synchronized String kickMembers(String confId, String json) {
        int serial = nextSerial();
        Conference conf = mConferences.get(confId);
        int code = conf == null ? CONF_NOT_EXIST : !conf.creator.equals(mUser) ? CONF_NOT_PERMITTED : OK;
        try {
            if (code == OK) {
                JSONArray kicked = new JSONArray();
                for (String user : accounts(new JSONObject(json).getJSONArray("kickMembers"))) {
                    if (conf.leave(user)) {
                        kicked.put(new JSONObject().put("memberId", memberId(user)));
                    }
                }
                post(CONFERENCE, CONF_NOTIFY, new JSONObject().put("confId", confId).put("memberId", memberId(mUser))
                        .put("kickedMembers", kicked).toString(), NOTIFY_KICK, 0);
            }
            post(CONFERENCE, CONF_KICK, "", code, serial);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return ret(0, serial);
    }

    /**
     * The host opens or closes members' speech or cameras: those listed ({"members":[...]}) or, with allMembers set,
     * every member but the host whose role is not mediaType. Speech changes at once, and so does a camera stopped
     * (the member's app obeys); a camera to turn on is asked of the member's phone, which answers with publishAs.
     * The device is told of the changes.
     */
    public synchronized String controlMedia(String confId, String json, int allMembers, int action, int mediaType) {
        int serial = nextSerial();
        Conference conf = mConferences.get(confId);
        int code = conf == null ? CONF_NOT_EXIST : !conf.creator.equals(mUser) ? CONF_NOT_PERMITTED : OK;
        try {
            if (code == OK) {
                List<String> users = new ArrayList<>();
                if (allMembers > 0) {
                    for (String user : conf.members.keySet()) {
                        if (!user.equals(mUser) && conf.roleId(user) != mediaType) {
                            users.add(user);
                        }
                    }
                } else {
                    users = accounts(new JSONObject(json).getJSONArray("members"));
                }
                JSONArray changed = new JSONArray();
                for (String user : users) {
                    if (action == ACTION_CLOSE_SPEAK) {
                        conf.muted.add(user);
                    } else if (action == ACTION_OPEN_SPEAK) {
                        conf.muted.remove(user);
                    } else if (action == ACTION_STOP_VIDEO) {
                        conf.video.remove(user);
                        conf.videoAsked.remove(user);
                    } else if (action == ACTION_PUBLISH_VIDEO) {
                        conf.videoAsked.add(user);
                        continue;
                    }
                    if (conf.members.containsKey(user)) {
                        changed.put(conf.member(user));
                    }
                }
                if (changed.length() > 0) {
                    notifyMembers(conf, action, changed);
                }
            }
            post(CONFERENCE, CONF_MEDIA_CONTROL, "", code, serial);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return ret(0, serial);
    }

    /** The device turns its own speech (voice) or camera (video) on or off; the members are told. */
    public synchronized String publish(String confId, boolean video, boolean on) {
        int serial = nextSerial();
        int code = publish(mConferences.get(confId), mUser, video, on);
        post(CONFERENCE, video ? (on ? CONF_VIDEO_START : CONF_VIDEO_STOP) : (on ? CONF_VOICE_START : CONF_VOICE_STOP),
                "", code, serial);
        return ret(0, serial);
    }

    /** Another member's phone turns its speech or camera on or off (as it answers the host's asking too). */
    public synchronized int publishAs(String confId, String user, boolean video, boolean on) {
        return publish(mConferences.get(confId), user, video, on);
    }

    private int publish(Conference conf, String user, boolean video, boolean on) {
        if (conf == null) {
            return CONF_NOT_EXIST;
        }
        if (!conf.members.containsKey(user)) {
            return CONF_NOT_PERMITTED;
        }
        if (video) {
            conf.videoAsked.remove(user);
            if (on) {
                conf.video.add(user);
            } else {
                conf.video.remove(user);
            }
        } else if (on) {
            conf.muted.remove(user);
        } else {
            conf.muted.add(user);
        }
        try {
            if (conf.members.containsKey(mUser)) {
                notifyMembers(conf, video ? (on ? ACTION_PUBLISH_VIDEO : ACTION_STOP_VIDEO)
                        : (on ? ACTION_OPEN_SPEAK : ACTION_CLOSE_SPEAK), new JSONArray().put(conf.member(user)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return OK;
    }

    /** The creator renames a conference or sets its topics (empty values stay as they were); the device is told. */
    public synchronized String updateConference(String confId, String name, String topic) {
        int serial = nextSerial();
        Conference conf = mConferences.get(confId);
        int code = conf == null ? CONF_NOT_EXIST : !conf.creator.equals(mUser) ? CONF_NOT_PERMITTED : OK;
        try {
            if (code == OK && name != null && !name.isEmpty() && !name.equals(conf.name)) {
                conf.name = name;
                notifyUpdate(conf, UPDATE_NAME);
            }
            if (code == OK && topic != null && !topic.isEmpty() && !topic.equals(conf.topic)) {
                conf.topic = topic;
                notifyUpdate(conf, UPDATE_TOPIC);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(CONFERENCE, CONF_UPDATE, "{}", code, serial);
        return ret(0, serial);
    }

    private void notifyUpdate(Conference conf, int action) throws JSONException {
        if (conf.members.containsKey(mUser)) {
            post(CONFERENCE, CONF_NOTIFY, new JSONObject().put("confId", conf.id).put("action", action)
                    .put("confName", conf.name).put("confTopic", conf.topic).toString(), NOTIFY_UPDATE, 0);
        }
    }

    /** The device starts (or stops) sharing its screen; one member shares at a time. */
    public synchronized String shareScreen(String confId, boolean start) {
        int serial = nextSerial();
        Conference conf = mConferences.get(confId);
        int code = conf == null ? CONF_NOT_EXIST : !conf.members.containsKey(mUser) ? CONF_NOT_PERMITTED
                : start && conf.screenSharer != null && !conf.screenSharer.equals(mUser) ? CONF_NOT_PERMITTED : OK;
        try {
            if (code == OK) {
                conf.screenSharer = start ? mUser : null;
                notifyMembers(conf, start ? ACTION_OPEN_SCREEN : ACTION_CLOSE_SCREEN,
                        new JSONArray().put(conf.member(mUser)));
            }
            post(CONFERENCE, start ? CONF_SHARE_START : CONF_SHARE_STOP, "", code, serial);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return ret(0, serial);
    }

    /** The conference server's REST calls ("/REST/Conference/Live/Start?source=SDK" with a JSON body naming confId). */
    public synchronized String conferenceCommon(String path, String json) {
        int serial = nextSerial();
        try {
            JSONObject body = new JSONObject(json);
            Conference conf = mConferences.get(body.optString("confId"));
            String route = path.split("\\?")[0];
            int code = conf == null ? CONF_NOT_EXIST : OK;
            if (conf != null && route.equals("/REST/Conference/Live/Start")) {
                conf.pushUrl = body.optString("pushUrl");
            } else if (conf != null && route.equals("/REST/Conference/Live/Stop")) {
                conf.pushUrl = null;
            } else if (conf != null) {
                code = NO_SUCH_PATH;
            }
            post(CONFERENCE, CONF_COMMON, code == OK ? "{}" : "", code, serial);
        } catch (JSONException e) {
            post(CONFERENCE, CONF_COMMON, "", 170002, serial);
        }
        return ret(0, serial);
    }

    private void notifyMembers(Conference conf, int action, JSONArray members) throws JSONException {
        post(CONFERENCE, CONF_NOTIFY, new JSONObject().put("confId", conf.id).put("action", action)
                .put("members", members).toString(), NOTIFY_MEMBERS, 0);
    }

    /** Account ids of a member list; a member id may carry its device type ("bob@1"). */
    private static List<String> accounts(JSONArray members) throws JSONException {
        List<String> users = new ArrayList<>();
        for (int i = 0; i < members.length(); i++) {
            users.add(members.getJSONObject(i).getString("memberId").split("@")[0]);
        }
        return users;
    }

    /** Whether a member's speech is closed in a conference (by the host or by the member). */
    public synchronized boolean isMuted(String confId, String user) {
        Conference conf = mConferences.get(confId);
        return conf != null && conf.muted.contains(user);
    }

    /** Whether a member's camera is on in a conference. */
    public synchronized boolean isCameraOn(String confId, String user) {
        Conference conf = mConferences.get(confId);
        return conf != null && conf.video.contains(user);
    }

    /** Whether the host has asked a member to turn the camera on and the member's phone has not answered yet. */
    public synchronized boolean isCameraAsked(String confId, String user) {
        Conference conf = mConferences.get(confId);
        return conf != null && conf.videoAsked.contains(user);
    }

    /** A conference's topics, or "". */
    public synchronized String conferenceTopic(String confId) {
        Conference conf = mConferences.get(confId);
        return conf == null ? "" : conf.topic;
    }

    /** Who shares a screen in a conference, or null. */
    public synchronized String screenSharer(String confId) {
        Conference conf = mConferences.get(confId);
        return conf == null ? null : conf.screenSharer;
    }

    /** The conference that pushes its live stream to this address (the conference server's Live/Start), or "". */
    public synchronized String conferencePushingTo(String pushUrl) {
        for (Conference conf : mConferences.values()) {
            if (pushUrl.equals(conf.pushUrl)) {
                return conf.id;
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- live chat rooms

    private static final class ChatRoom {
        final String id;
        final String creator;
        final String name;
        final String announcement;
        final Map<String, String[]> members = new LinkedHashMap<>(); // user -> {nick, ext, enterTime}
        final List<String[]> messages = new ArrayList<>(); // {from, text, data}

        ChatRoom(String id, String creator, String name, String announcement) {
            this.id = id;
            this.creator = creator;
            this.name = name;
            this.announcement = announcement;
        }

        JSONObject toJson() throws JSONException {
            JSONObject o = new JSONObject();
            o.put("roomid", id);
            o.put("creator", creator);
            o.put("roomnickname", name);
            o.put("announcement", announcement);
            o.put("onlinecount", members.size());
            o.put("inallmutemode", 0);
            return o;
        }

        JSONObject member(String user) throws JSONException {
            String[] m = members.get(user);
            JSONObject o = new JSONObject();
            o.put("userid", user);
            o.put("nickname", m[0]);
            if (m[1] != null && !m[1].isEmpty()) {
                o.put("infoext", b64(m[1]));
            }
            o.put("entertime", m[2]);
            o.put("type", user.equals(creator) ? 1 : 3);
            o.put("state", 0);
            o.put("muteduration", 0);
            return o;
        }
    }

    /** The live server opens a chat room for a live channel. */
    public synchronized void createChatRoom(String roomId, String creator, String name, String announcement) {
        if (!mRooms.containsKey(roomId)) {
            mRooms.put(roomId, new ChatRoom(roomId, creator, name, announcement == null ? "" : announcement));
        }
    }

    public synchronized String enterChatRoom(String roomId, String nickName, String infoExt) {
        int serial = nextSerial();
        if (mUser == null) {
            return ret(NOT_LOGGED_IN, serial);
        }
        ChatRoom room = mRooms.get(roomId);
        try {
            if (room == null) {
                post(CHAT_ROOM, ROOM_ENTER, "", ROOM_NOT_EXIST, serial);
            } else {
                room.members.put(mUser, new String[]{nickName == null ? mUser : nickName, infoExt,
                        String.valueOf(System.currentTimeMillis() / 1000)});
                JSONObject result = room.toJson();
                JSONObject self = room.member(mUser);
                for (java.util.Iterator<String> keys = self.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    result.put(key, self.get(key));
                }
                post(CHAT_ROOM, ROOM_ENTER, result.toString(), OK, serial);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return ret(0, serial);
    }

    /** Another user enters a room without the room being told. */
    public synchronized void enterChatRoomAs(String roomId, String user, String nickName) {
        enterChatRoomAs(roomId, user, nickName, null);
    }

    /** Another user enters a room, asking that the members be told with this text (null: not told). */
    public synchronized void enterChatRoomAs(String roomId, String user, String nickName, String notifyExt) {
        ChatRoom room = mRooms.get(roomId);
        if (room != null) {
            room.members.put(user, new String[]{nickName, "", String.valueOf(System.currentTimeMillis() / 1000)});
            if (notifyExt != null) {
                noticeMembers(room, user, ROOM_NOTICE_JOIN, notifyExt);
            }
        }
    }

    /** Another user leaves a room; the members are told. */
    public synchronized void exitChatRoomAs(String roomId, String user) {
        removeMember(roomId, user, ROOM_NOTICE_EXIT);
    }

    /** A server removes a member from a room; the members, the removed one included, are told. */
    public synchronized void kickChatRoomMember(String roomId, String user) {
        removeMember(roomId, user, ROOM_NOTICE_KICK);
    }

    private void removeMember(String roomId, String user, int notice) {
        ChatRoom room = mRooms.get(roomId);
        if (room != null && room.members.containsKey(user)) {
            noticeMembers(room, user, notice, null);
            room.members.remove(user);
        }
    }

    /**
     * Tells the device, if in the room, that a member came, was removed or left: a room notice (its JSON in the
     * message's domain) with the member count after the change, sent while the member is still in the room.
     */
    private void noticeMembers(ChatRoom room, String user, int type, String notifyExt) {
        if (!room.members.containsKey(mUser) || (type != ROOM_NOTICE_KICK && user.equals(mUser))) {
            return;
        }
        try {
            JSONObject notice = new JSONObject();
            notice.put("roomId", room.id);
            notice.put("member", user);
            notice.put("nickName", room.members.get(user)[0]);
            notice.put("type", type);
            notice.put("memberCount", room.members.size() - (type == ROOM_NOTICE_JOIN ? 0 : 1));
            if (notifyExt != null) {
                notice.put("notifyExt", b64(notifyExt));
            }
            JSONObject o = new JSONObject();
            o.put("msgType", ROOM_NOTICE);
            o.put("msgSender", user);
            o.put("msgReceiver", room.id);
            o.put("msgDomain", b64(notice.toString()));
            o.put("msgDateCreated", String.valueOf(System.currentTimeMillis()));
            post(CHAT_ROOM, ROOM_MSG, o.toString(), OK, 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String exitChatRoom(String roomId) {
        int serial = nextSerial();
        ChatRoom room = mRooms.get(roomId);
        int code = room == null ? ROOM_NOT_EXIST : room.members.remove(mUser) == null ? NOT_IN_ROOM : OK;
        post(CHAT_ROOM, ROOM_EXIT, "", code, serial);
        return ret(0, serial);
    }

    /** The device says something in a room, with the data its app puts in the message's domain ("" for none). */
    public synchronized String sendChatRoomMessage(String roomId, String text, String userData) {
        int serial = nextSerial();
        ChatRoom room = mRooms.get(roomId);
        int code = room == null ? ROOM_NOT_EXIST : !room.members.containsKey(mUser) ? NOT_IN_ROOM : OK;
        if (code == OK) {
            room.messages.add(new String[]{mUser, text, userData == null ? "" : userData});
        }
        post(CHAT_ROOM, ROOM_SEND, "", code, serial);
        return ret(0, serial);
    }

    /** Another user, in the room, says something; the device, if in the room, receives it. */
    public synchronized void sendChatRoomMessageAs(String roomId, String user, String text) {
        sendChatRoomMessageAs(roomId, user, text, null);
    }

    /** The same, with the data the sender's app puts in the message's domain (null for none). */
    public synchronized void sendChatRoomMessageAs(String roomId, String user, String text, String userData) {
        ChatRoom room = mRooms.get(roomId);
        if (room == null || !room.members.containsKey(user)) {
            return;
        }
        room.messages.add(new String[]{user, text, userData == null ? "" : userData});
        if (room.members.containsKey(mUser)) {
            JSONObject o = new JSONObject();
            try {
                o.put("msgType", 1);
                o.put("msgContent", b64(text));
                o.put("msgSender", user);
                o.put("msgSenderNick", room.members.get(user)[0]);
                o.put("msgReceiver", roomId);
                if (userData != null) {
                    o.put("msgDomain", b64(userData));
                }
                o.put("msgDateCreated", String.valueOf(System.currentTimeMillis()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            post(CHAT_ROOM, ROOM_MSG, o.toString(), OK, 0);
        }
    }

    /** The live server posts a notice (its data in the message's domain, no text) from a user to everyone in a room. */
    public synchronized void notifyChatRoom(String roomId, String from, String userData) {
        ChatRoom room = mRooms.get(roomId);
        if (room != null && room.members.containsKey(mUser)) {
            JSONObject o = new JSONObject();
            try {
                o.put("msgType", 1);
                o.put("msgSender", from);
                o.put("msgReceiver", roomId);
                o.put("msgDomain", b64(userData));
                o.put("msgDateCreated", String.valueOf(System.currentTimeMillis()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            post(CHAT_ROOM, ROOM_MSG, o.toString(), OK, 0);
        }
    }

    /** The users now in a chat room. */
    public synchronized List<String> chatRoomMembers(String roomId) {
        ChatRoom room = mRooms.get(roomId);
        return room == null ? new ArrayList<>() : new ArrayList<>(room.members.keySet());
    }

    /** What was said in a room, as "sender: text". */
    public synchronized List<String> chatRoomMessages(String roomId) {
        List<String> said = new ArrayList<>();
        ChatRoom room = mRooms.get(roomId);
        if (room != null) {
            for (String[] m : room.messages) {
                said.add(m[0] + ": " + m[1]);
            }
        }
        return said;
    }

    /** The data each message said in a room carried ("" for none), as the room's members got it. */
    public synchronized List<String> chatRoomMessageData(String roomId) {
        List<String> data = new ArrayList<>();
        ChatRoom room = mRooms.get(roomId);
        if (room != null) {
            for (String[] m : room.messages) {
                data.add(m[2]);
            }
        }
        return data;
    }

    public synchronized String queryChatRoom(String roomId) {
        int serial = nextSerial();
        ChatRoom room = mRooms.get(roomId);
        try {
            post(CHAT_ROOM, ROOM_INFO, room == null ? "" : room.toJson().toString(),
                    room == null ? ROOM_NOT_EXIST : OK, serial);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return ret(0, serial);
    }

    public synchronized String queryChatRoomMembers(String roomId, int pageSize) {
        int serial = nextSerial();
        ChatRoom room = mRooms.get(roomId);
        try {
            JSONArray members = new JSONArray();
            if (room != null) {
                for (String user : room.members.keySet()) {
                    if (pageSize > 0 && members.length() >= pageSize) {
                        break;
                    }
                    members.put(room.member(user));
                }
            }
            post(CHAT_ROOM, ROOM_MEMBERS, new JSONObject().put("members", members).toString(),
                    room == null ? ROOM_NOT_EXIST : OK, serial);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return ret(0, serial);
    }

    static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
