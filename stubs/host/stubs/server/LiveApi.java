/*
 * Stand-in for the live/conference backend (RXConfig.BASE_URL): the account calls under user/ (UserAuthService), the
 * live API under live/ (RLLiveRequestService: paths live/<method>), the whiteboard/document rest calls the login reply
 * points at this same server (live/restAuth, live/updateDocRoom, live/upload: plain JSON answered with statusCode
 * "000000"; rooms and documents go to the whiteboard cloud stand-in WbssEngine), the conference part's calls
 * (ConfRequestService: conf/room/search, conf/file/*, disk/file/save, api/qrcode/query, api/licenseinfo/get,
 * pbs/IM/pushMsg) and the pages the login reply names (shop, share).
 * Wire: a body arrives as form "encryptData=<urlencoded Base64 of SM4-CBC/PKCS7>" (the key the app shares with its
 * server); its plain text is a form, or a JSON body, followed by "&version=..&os=..&apiVersion=..". The reply to an
 * encrypted request is encrypted the same way; live replies are {"code","message","data"} with 200 for success.
 * State is kept in memory: accounts, lives (channels) with their chat rooms, online members, roles, bans, notices,
 * sign-ins, red packets, lucky draws, gifts (each with an animation file served under live/files/) and rewards with
 * the credits they move, recordings (VOD) with their comments, classifies, zones, viewer groups, documents and whiteboard
 * rooms, shop orders, conference rooms and files. Every answer is computed from the request and that state. Logging in
 * registers the live app (appKey/appToken) with the communications cloud (EcCloud); creating a live opens its chat room
 * there. The licence query always refuses; shop orders stay unpaid (nothing here pays them).
 * SX study projects (lives with is_spb 2) and the 评价 that viewers write on lives with 评价 on are kept as well.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yuntongxun.plugin.live.util.sm4.SM4Utils;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.cloud.EcCloud;
import stubs.shadows.wbss.WbssEngine;

public final class LiveApi {
    /** The live app on the communications cloud; its token is made when the server starts. */
    public static final String APP_KEY = "bht-live-app";
    public static final String APP_TOKEN = UUID.randomUUID().toString().replace("-", "");

    public static final int OK = 200;
    /** Success status of the conference calls. */
    public static final String SUCCESS = "000000";
    public static final int NOT_LOGGED_IN = 1004;
    public static final int NOT_FOUND = 404;
    public static final int BAD_REQUEST = 400;
    public static final int FORBIDDEN = 403;
    public static final int WRONG_PASSWORD = 1002;
    public static final int NO_CREDITS = 1101;
    /** Codes the app's live service acts on. */
    public static final int ROOM_PASSWORD = 611;
    public static final int BUY_TICKET = 1113;
    public static final int AGREEMENT = 1401;

    /** Each handled request: its route, the account and the main argument. */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();
    static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** Mobile -> the account's kind as the login reply carries it (set by setAccountKind). */
    static final Map<String, JSONObject> KINDS = new ConcurrentHashMap<>();
    static final Map<String, Live> LIVES = new ConcurrentHashMap<>();
    static final Map<String, JSONObject> VODS = new ConcurrentHashMap<>();
    static final Map<String, List<JSONObject>> VOD_MESSAGES = new ConcurrentHashMap<>();
    static final Map<String, RedPacket> RED_PACKETS = new ConcurrentHashMap<>();
    /** The most packets one red packet is split into (the channel's redPacket_maxNum). */
    static final int RED_PACKET_MAX = 100;
    static final Map<String, Draw> DRAWS = new ConcurrentHashMap<>();
    static final Map<String, JSONObject> CLASSIFIES = Collections.synchronizedMap(new LinkedHashMap<>());
    static final Map<String, JSONObject> ZONES = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Viewer groups a live can be limited to, as the platform's administrators make them. */
    static final Map<String, JSONObject> GROUPS = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Documents (live files and the conference cloud disk), by id; their bytes in FILE_DATA. */
    static final Map<String, JSONObject> FILES = Collections.synchronizedMap(new LinkedHashMap<>());
    static final Map<String, byte[]> FILE_DATA = new ConcurrentHashMap<>();
    /** Whiteboard rooms: room id -> {roomId, liveId, fileInfo, userId}. */
    static final Map<String, JSONObject> WB_ROOMS = new ConcurrentHashMap<>();
    static final List<JSONObject> GIFT_RECORDS = new CopyOnWriteArrayList<>();
    static final List<JSONObject> REWARD_RECORDS = new CopyOnWriteArrayList<>();
    static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();
    /** Conference rooms by id and the files shared into each conference. */
    static final Map<String, JSONObject> CONF_ROOMS = Collections.synchronizedMap(new LinkedHashMap<>());
    static final Map<String, List<String>> CONF_FILES = new ConcurrentHashMap<>();
    /** Hardware pairing codes -> device account. */
    static final Map<String, String> DEVICES = new ConcurrentHashMap<>();
    /** Each gift's animation file (gift_svga), served under live/files/ by name. */
    static final Map<String, byte[]> ANIMATIONS = new ConcurrentHashMap<>();
    /** The catalogue: gifts, point rewards and shop goods (integral / money). */
    static final Map<String, JSONObject> GIFTS = Collections.synchronizedMap(new LinkedHashMap<>());
    static final Map<String, JSONObject> REWARDS = Collections.synchronizedMap(new LinkedHashMap<>());
    static final Map<String, JSONObject> GOODS = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Agreement the anchors sign before creating a live. */
    static final JSONObject AGREEMENT_INFO = new JSONObject();
    /** Score tasks: type (the app's codes), name, category (1 every day, 2 novice), times to do and the reward. */
    static final List<JSONObject> TASKS = new CopyOnWriteArrayList<>();

    static final int TASK_FIRST_LIVING = 33;
    static final int TASK_PAY_WATCH = 36;
    static final int TASK_INVITE = 37;
    static final int TASK_SHARE = 38;
    private static final AtomicInteger IDS = new AtomicInteger(10000);
    /** Calls of the rest server (whiteboard/documents), which come without SM4. */
    private static final Set<String> PLAIN = Set.of("live/restAuth", "live/updateDocRoom", "live/upload");
    /** Returned by a route that wrote its own reply. */
    private static final Object SENT = new Object();
    private static final Random RANDOM = new Random();

    private LiveApi() {
    }

    public static void install(HttpServer s) {
        catalogue();
        for (String path : new String[]{"/user/", "/live/", "/conf/", "/disk/", "/pbs/", "/api/qrcode/", "/api/licenseinfo/"}) {
            s.createContext(path, LiveApi::handle);
        }
    }

    private static void catalogue() {
        if (!GIFTS.isEmpty()) {
            return;
        }
        gift("flower", "鲜花", 1);
        gift("applause", "掌声", 5);
        gift("rocket", "火箭", 50);
        for (int points : new int[]{1, 5, 10, 50}) {
            JSONObject r = new JSONObject();
            r.put("reward_id", "r" + points);
            r.put("integral", String.valueOf(points));
            REWARDS.put(r.getString("reward_id"), r);
        }
        for (int credits : new int[]{100, 500}) {
            JSONObject g = new JSONObject();
            g.put("goodsId", "g" + credits);
            g.put("name", credits + "积分");
            g.put("credits", credits);
            g.put("payMoney", credits / 10.0);
            GOODS.put(g.getString("goodsId"), g);
        }
        classify("1", "党课", "1");
        classify("2", "培训", "1");
        classify("3", "会议", "2");
        classify("4", "理论学习", "3");
        AGREEMENT_INFO.put("agreementId", "1");
        AGREEMENT_INFO.put("version", "1.0");
        AGREEMENT_INFO.put("name", "主播协议");
        AGREEMENT_INFO.put("content", "主播须遵守直播管理规定。");
        task(TASK_FIRST_LIVING, "首次开播", 2, 1, 10);
        task(TASK_PAY_WATCH, "付费观看直播", 2, 1, 5);
        task(TASK_INVITE, "邀请好友", 1, 3, 2);
        task(TASK_SHARE, "分享直播", 1, 1, 2);
    }

    private static void gift(String id, String name, int integral) {
        JSONObject g = new JSONObject();
        g.put("gift_id", id);
        g.put("gift_name", name);
        g.put("integral", String.valueOf(integral));
        g.put("gift_img", "");
        ANIMATIONS.put(animationName(id), name.getBytes(StandardCharsets.UTF_8));
        // the dearest gifts play full screen in the room
        g.put("weight", integral >= 50 ? 1 : 0);
        g.put("full_screen", integral >= 50 ? 1 : 0);
        GIFTS.put(id, g);
    }

    private static void classify(String id, String name, String type) {
        JSONObject c = new JSONObject();
        c.put("classify_id", id);
        c.put("classify_name", name);
        c.put("classify_type", type);
        c.put("type", type);
        CLASSIFIES.put(id, c);
    }

    private static void task(int type, String name, int category, int number, int reward) {
        JSONObject t = new JSONObject();
        t.put("task_code", String.valueOf(type));
        t.put("task_name", name);
        t.put("task_category", category);
        t.put("task_type", type);
        t.put("task_number", number);
        t.put("task_reword", reward);
        TASKS.add(t);
    }

    // ------------------------------------------------------------------ state

    /** An account of the live platform, made at its first login. */
    static final class Account {
        final String uid;
        final String mobile;
        final String password;
        final String usertoken;
        String nickName;
        String accessToken;
        int credits;
        boolean agreementSigned;
        /** Task code -> times done, and times already rewarded. */
        final Map<String, Integer> done = new ConcurrentHashMap<>();
        final Map<String, Integer> rewarded = new ConcurrentHashMap<>();

        Account(String uid, String mobile, String password) {
            this.uid = uid;
            this.mobile = mobile;
            this.password = password;
            this.usertoken = UUID.randomUUID().toString().replace("-", "");
            this.nickName = mobile;
        }

        JSONObject member() {
            JSONObject m = new JSONObject();
            m.put("uid", uid);
            m.put("account", uid);
            m.put("userAcc", uid);
            m.put("nickName", nickName);
            m.put("nickname", nickName);
            m.put("name", nickName);
            m.put("phone", mobile);
            m.put("mobile", mobile);
            m.put("photourl", "");
            m.put("avatar", "");
            return m;
        }
    }

    /** A live channel: its settings as created, its state and who is in it. */
    static final class Live {
        final String id;
        final String owner;
        final JSONObject info = new JSONObject();
        final String chatRoom;
        final long created = System.currentTimeMillis();
        String status = "2";
        long openTime;
        /** When the live ended (epoch seconds; 0 while it has not). */
        long endTime;
        String confId = "";
        String recordUrl = "";
        String videoId = "";
        String notice = "";
        String wbRoomId = "";
        boolean wbUse;
        /** Who opened the whiteboard. */
        String wbUser = "";
        /** Interaction: 2 on (a new live's), 1 off, as the app numbers it. */
        int interactive = 2;
        String waitRoom = "0";
        String camera = "1";
        boolean roomBanned;
        int watchNum;
        String currentSign = "";
        final Map<String, Long> online = new ConcurrentHashMap<>();
        final Map<String, String> userTypes = new ConcurrentHashMap<>();
        final Set<String> banned = ConcurrentHashMap.newKeySet();
        final Set<String> kicked = ConcurrentHashMap.newKeySet();
        final Set<String> ticketHolders = ConcurrentHashMap.newKeySet();
        /** Viewers who gave the room's password. */
        final Set<String> passed = ConcurrentHashMap.newKeySet();
        /** Sign id -> users who signed (in order). */
        final Map<String, Set<String>> signs = new ConcurrentHashMap<>();
        final Map<String, String> extraUserInfo = new ConcurrentHashMap<>();

        Live(String id, String owner) {
            this.id = id;
            this.owner = owner;
            this.chatRoom = "room" + id;
        }

        String password() {
            return info.getString("password") == null ? "" : info.getString("password");
        }

        int mode() {
            return parseInt(info.getString("live_model"), 2);
        }

        int ticket() {
            return parseInt(info.getString("ticket"), 0);
        }
    }

    static final class RedPacket {
        final String id;
        final String liveId;
        final String sender;
        final String type;
        final List<Integer> left = new ArrayList<>();
        final Map<String, Integer> grabbed = new LinkedHashMap<>();
        final String created = now();

        RedPacket(String id, String liveId, String sender, String type) {
            this.id = id;
            this.liveId = liveId;
            this.sender = sender;
            this.type = type;
        }
    }

    static final class Draw {
        final String id;
        final String liveId;
        final JSONObject info = new JSONObject();
        final String participation;
        final int winners;
        boolean repeat;
        boolean running = true;
        final List<String> won = new ArrayList<>();
        final Map<String, String[]> addresses = new ConcurrentHashMap<>();

        Draw(String id, String liveId, String participation, int winners) {
            this.id = id;
            this.liveId = liveId;
            this.participation = participation;
            this.winners = winners;
        }
    }

    /** Forgets every account, live, recording, packet, draw, record, file, order, zone, group and room (the catalogue stays). */
    public static void reset() {
        for (Map<?, ?> m : new Map<?, ?>[]{ACCOUNTS, LIVES, VODS, VOD_MESSAGES, RED_PACKETS, DRAWS, ZONES, GROUPS, FILES,
                FILE_DATA, WB_ROOMS, ORDERS, CONF_ROOMS, CONF_FILES, DEVICES, KINDS, JUDGES, PROJECT_COMMENTS, ACCOUNT_ORGS}) {
            m.clear();
        }
        GIFT_RECORDS.clear();
        REWARD_RECORDS.clear();
        CALLS.clear();
    }

    /**
     * Gives an account its study-project kind, as the platform's admin would: category "JKX" or "SX", the right to
     * write projects, to see the data summary, and smart staff. The login reply carries them from then on.
     */
    public static void setAccountKind(String mobile, String spbCategory, boolean write, boolean summary, boolean smartStaff) {
        JSONObject k = new JSONObject();
        k.put("spb_category", spbCategory);
        k.put("hasWritePrivilege", write);
        k.put("hasDataSummaryPrivilege", summary);
        k.put("smartStaff", smartStaff);
        k.put("zoneStatus", true); // an account of a category has the 智慧党建 tab
        KINDS.computeIfAbsent(mobile, m -> new JSONObject()).putAll(k);
    }

    /** Gives an account the right to turn 评价 on in its lives and meetings (hasCommentSwitch), as the platform's admin would. */
    public static void setCommentRight(String mobile, boolean right) {
        KINDS.computeIfAbsent(mobile, m -> new JSONObject()).put("hasCommentSwitch", right);
    }

    /**
     * The organisations below 本单位 ("1", where an account is unless the admin put it elsewhere): orgId, name, parent
     * and level. getOrgListSX lists the second level, each with its third level under it.
     */
    static final String[][] ORGS = {{"2", "分公司", "1", "2"}, {"3", "支公司", "2", "3"}};
    /** Mobile -> the organisation the admin put the account in (setAccountOrg). */
    static final Map<String, String> ACCOUNT_ORGS = new ConcurrentHashMap<>();

    /** Puts an account in one of the organisations (ORGS), as the platform's admin would. */
    public static void setAccountOrg(String mobile, String orgId) {
        ACCOUNT_ORGS.put(mobile, orgId);
    }

    /** The organisation of the account with that uid. */
    static String orgOf(String uid) {
        Account a = account(uid);
        return a == null ? "1" : ACCOUNT_ORGS.getOrDefault(a.mobile, "1");
    }

    /** The organisations under that parent with theirs under them; the given one and those above it are checked. */
    static List<JSONObject> orgs(String parent, String own) {
        List<JSONObject> out = new ArrayList<>();
        for (String[] o : ORGS) {
            if (o[2].equals(parent)) {
                List<JSONObject> children = orgs(o[0], own);
                JSONObject org = new JSONObject();
                org.put("orgId", o[0]);
                org.put("orgName", o[1]);
                org.put("pid", o[2]);
                org.put("level", Integer.parseInt(o[3]));
                org.put("status", "1");
                org.put("hasChild", !children.isEmpty());
                org.put("checked", o[0].equals(own) || children.stream().anyMatch(c -> c.getIntValue("checked") == 1) ? 1 : 0);
                org.put("children", children);
                out.add(org);
            }
        }
        return out;
    }

    /** Study project id -> its evaluations (comments), oldest first. */
    static final Map<String, List<JSONObject>> PROJECT_COMMENTS = new ConcurrentHashMap<>();

    /** The account's kind (setAccountKind) when it is of that category; an empty kind otherwise. */
    static JSONObject kind(Account a, String category) {
        JSONObject k = KINDS.getOrDefault(a.mobile, new JSONObject());
        return category.equalsIgnoreCase(k.getString("spb_category")) ? k : new JSONObject();
    }

    /**
     * The Monday 00:00 (epoch seconds) of the week the time falls in, moved by some weeks: the plans go by weeks from
     * Monday to Sunday, as the create form's time picker offers them.
     */
    static long weekStart(long seconds, int weeks) {
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        return java.time.Instant.ofEpochSecond(seconds).atZone(zone).toLocalDate()
                .with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY))
                .plusWeeks(weeks).atStartOfDay(zone).toEpochSecond();
    }

    /**
     * createProject / editProject: a study project (is_spb 1) is a conference-mode live of a JKX writer, kept with its
     * study plan (learning_content) and safety notes (learning_contact). Some form fields are named by their place in
     * the call; they take their names here and the live's settings are filled as createLive and editLive fill them.
     * A project that takes place in next week's plan is planned (is_unplanned "0"), one moved out of it is not.
     */
    private static JSONObject saveProject(Req r, boolean create) {
        if (!kind(r.user(), "JKX").getBooleanValue("hasWritePrivilege")) {
            throw new Fail(FORBIDDEN, "当前账号没有填报学习项目的权限");
        }
        String[] names = {"chat", "liveMode", "limitType", "imgData", "isShowUserList", "waitRoom", "isExternalDevice"};
        String[] places = create ? new String[]{"arg7", "arg10", "arg12", "arg15", "arg17", "arg18", "arg19"}
                : new String[]{"arg9", "arg12", "arg14", "arg17", "arg19", "arg20", "arg21"};
        for (int i = 0; i < names.length; i++) {
            String value = r.f.remove(places[i]);
            if (value != null) {
                r.f.put(names[i], value);
            }
        }
        JSONObject reply = create ? createLive(r) : editLive(r);
        Live l = LIVES.get(create ? reply.getJSONObject("data").getString("live_id") : r.v("id"));
        l.info.put("is_spb", 1);
        l.info.put("isIwp", "0");
        l.info.put("learning_content", r.v("studyPlan"));
        l.info.put("learning_contact", r.v("liveSafe"));
        l.info.put("isExternalDevice", r.v("isExternalDevice"));
        l.waitRoom = r.v("waitRoom");
        // next week's plan, as the form's picker offers it: on a Sunday, the week after
        long tomorrow = System.currentTimeMillis() / 1000 + 24 * 3600;
        boolean planned = l.openTime >= weekStart(tomorrow, 1) && l.openTime < weekStart(tomorrow, 2);
        l.info.put("is_unplanned", planned ? "0" : "1");
        JSONObject d = new JSONObject();
        d.put("live_id", l.id);
        d.put("is_unplanned", l.info.getString("is_unplanned"));
        return ok(d);
    }

    /** A project is evaluated once it has taken place (started), by the category's data-summary accounts. */
    private static boolean evaluates(Account a, Live l) {
        return kind(a, "JKX").getBooleanValue("hasDataSummaryPrivilege") && !"2".equals(l.status);
    }

    /**
     * getStudyPlanList: the writer's own projects (the screen sends the title as keyword and its state as orgId);
     * getStudyPlanCommentList: the data summary of every project, for data-summary accounts (state as id, the time
     * range "week", "month" or "all" of the projects' times as keyword), each with show_comment "1" once it can be
     * evaluated. The state is the live's; 4 (回放) asks for the ones with a recording, -2 for all.
     */
    private static JSONObject projectList(Req r, boolean summary) {
        Account a = r.user();
        if (summary && !kind(a, "JKX").getBooleanValue("hasDataSummaryPrivilege")) {
            throw new Fail(FORBIDDEN, "当前账号没有数据汇总的权限");
        }
        String state = r.v(summary ? "id" : "orgId");
        String range = summary ? r.v("keyword") : "all";
        long now = System.currentTimeMillis() / 1000;
        String month = new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
        List<Live> lives = new ArrayList<>(LIVES.values());
        lives.sort((x, y) -> Long.compare(y.created, x.created));
        List<JSONObject> out = new ArrayList<>();
        for (Live l : lives) {
            if (!"1".equals(l.info.getString("is_spb")) || (!summary && !l.owner.equals(a.uid))
                    || (!summary && !String.valueOf(l.info.getString("title")).contains(r.v("keyword")))
                    || (state.equals("4") ? l.recordUrl.isEmpty() : !state.isEmpty() && !state.equals("-2") && !state.equals(l.status))
                    || (range.equals("week") && (l.openTime < weekStart(now, 0) || l.openTime >= weekStart(now, 1)))
                    || (range.equals("month") && !month.equals(new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date(l.openTime * 1000))))) {
                continue;
            }
            JSONObject c = channel(l, a, r.base);
            c.put("show_comment", evaluates(a, l) ? "1" : "0");
            out.add(c);
        }
        return ok(list(page(out, r.i(1, "page"), r.i(0, "pageSize"))));
    }

    /** getLiveCommentList: a project's evaluations, with whether the user may evaluate it and has not yet. */
    private static JSONObject projectComments(Req r) {
        Live l = r.live("id");
        Account a = r.user();
        List<JSONObject> comments = PROJECT_COMMENTS.getOrDefault(l.id, new ArrayList<>());
        JSONObject d = list(page(comments, r.i(1, "page"), r.i(0, "pageSize")));
        d.put("total", String.valueOf(comments.size()));
        d.put("is_first_comment", comments.stream().noneMatch(c -> a.uid.equals(c.getString("uid"))));
        d.put("has_comment_privilege", evaluates(a, l));
        return ok(d);
    }

    /**
     * addComment: the comment sheet sends the user as id, the project as content, the text as parentId, its three
     * scores (preparation, exchange, content) as score, taskId and taskNum. A first evaluation scores all three
     * (1 to 5) and its score is their mean; a later one adds words only.
     */
    private static JSONObject addComment(Req r) {
        Live l = r.live("content");
        Account a = r.user();
        if (!evaluates(a, l)) {
            throw new Fail(FORBIDDEN, "当前账号不能评价该项目");
        }
        String text = r.v("parentId").trim();
        if (text.isEmpty()) {
            throw new Fail(BAD_REQUEST, "评价内容不能为空");
        }
        List<JSONObject> comments = PROJECT_COMMENTS.computeIfAbsent(l.id, k -> new CopyOnWriteArrayList<>());
        boolean first = comments.stream().noneMatch(c -> a.uid.equals(c.getString("uid")));
        int sum = 0;
        for (String score : new String[]{"score", "taskId", "taskNum"}) {
            int s = r.i(0, score);
            if (first && (s < 1 || s > 5)) {
                throw new Fail(BAD_REQUEST, "请为三项评分");
            }
            sum += s;
        }
        JSONObject c = new JSONObject();
        c.put("data_id", next());
        c.put("uid", a.uid);
        c.put("name", a.nickName);
        c.put("photo_url", "");
        c.put("content", text);
        c.put("avg_score", first ? String.format(Locale.US, "%.1f", sum / 3.0) : "0");
        c.put("addtime", now());
        comments.add(c);
        return ok(true);
    }

    /** Ends a live with its recording (as downLive does), so it is played back; returns the recording's id. */
    public static String addRecording(String liveId) {
        Live live = LIVES.get(liveId);
        return live == null ? null : record(live, System.getProperty(LocalServer.PROPERTY, "http://127.0.0.1/"));
    }

    /** A zone (album) of recordings, as the platform's administrators make them. */
    public static String addZone(String name, String content, String... videoIds) {
        JSONObject z = new JSONObject();
        z.put("zoneId", next());
        z.put("zoneName", name);
        z.put("zoneContent", content);
        z.put("zoneImage", "");
        JSONArray videos = new JSONArray();
        Collections.addAll(videos, (Object[]) videoIds);
        z.put("videos", videos);
        ZONES.put(z.getString("zoneId"), z);
        return z.getString("zoneId");
    }

    /** A viewer group, as the platform's administrators make them; returns its id. */
    public static String addGroup(String name) {
        JSONObject g = new JSONObject();
        g.put("groupId", next());
        g.put("groupName", name);
        GROUPS.put(g.getString("groupId"), g);
        return g.getString("groupId");
    }

    /** A meeting room of the conference system. */
    public static String addConfRoom(String name, int maxMember, int type) {
        JSONObject r = new JSONObject();
        r.put("confRoomId", next());
        r.put("confRoomName", name);
        r.put("maxMember", maxMember);
        r.put("maxDuration", 240);
        r.put("multiTerminal", 1);
        r.put("confRoomType", type);
        r.put("joinState", 0);
        CONF_ROOMS.put(r.getString("confRoomId"), r);
        return r.getString("confRoomId");
    }

    /** A hardware device that shows this pairing code. */
    public static void addDevice(String code, String deviceAccount) {
        DEVICES.put(code, deviceAccount);
    }

    /** The account's credits, or -1 for an unknown mobile. */
    public static int credits(String mobile) {
        Account a = ACCOUNTS.get(mobile);
        return a == null ? -1 : a.credits;
    }

    // ------------------------------------------------------------------ wire

    static final class Fail extends RuntimeException {
        final int code;
        final JSONObject extra;

        Fail(int code, String message) {
            this(code, message, null);
        }

        Fail(int code, String message, JSONObject extra) {
            super(message);
            this.code = code;
            this.extra = extra;
        }
    }

    /** One request: its route, form/query fields, JSON body (if any), raw bytes and the server's base URL. */
    static final class Req {
        final HttpExchange ex;
        final String route;
        final Map<String, String> f = new LinkedHashMap<>();
        final List<String[]> query = new ArrayList<>();
        JSONObject json;
        byte[] raw = new byte[0];
        boolean encrypted;
        final String base;

        Req(HttpExchange ex) {
            this.ex = ex;
            this.route = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            this.base = "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/";
        }

        String v(String... names) {
            for (String n : names) {
                String s = f.get(n);
                if (s != null) {
                    return s;
                }
            }
            return "";
        }

        int i(int def, String... names) {
            return parseInt(v(names), def);
        }

        Account user() {
            String token = v("usertoken");
            for (Account a : ACCOUNTS.values()) {
                if (a.usertoken.equals(token)) {
                    return a;
                }
            }
            throw new Fail(NOT_LOGGED_IN, "请重新登录");
        }

        Live live(String... names) {
            String id = v(names);
            Live l = LIVES.get(id);
            if (l == null) {
                throw new Fail(NOT_FOUND, "直播不存在");
            }
            return l;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        String reply;
        try {
            read(r);
            Object answer = route(r);
            if (answer == SENT) {
                return;
            }
            reply = answer instanceof String ? (String) answer : JSON.toJSONString(answer);
        } catch (Fail e) {
            JSONObject o = PLAIN.contains(r.route) ? rest(new JSONObject(), String.valueOf(e.code), e.getMessage())
                    : r.route.startsWith("live/") || r.route.startsWith("user/")
                    ? result(e.code, e.getMessage(), null) : confStatus(String.valueOf(e.code), e.getMessage());
            if (e.extra != null) {
                o.putAll(e.extra);
            }
            reply = o.toJSONString();
        } catch (RuntimeException e) {
            reply = result(500, String.valueOf(e), null).toJSONString();
        }
        if (reply.startsWith("<")) {
            LocalServer.reply(ex, 200, "text/html; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } else if (r.encrypted) {
            LocalServer.reply(ex, 200, "text/plain; charset=utf-8", sm4(true, reply.getBytes(StandardCharsets.UTF_8)));
        } else {
            LocalServer.json(ex, reply);
        }
    }

    private static void read(Req r) throws IOException {
        String rawQuery = r.ex.getRequestURI().getRawQuery();
        for (String[] kv : pairs(rawQuery)) {
            r.query.add(kv);
            r.f.put(kv[0], kv[1]);
        }
        try (java.io.InputStream in = r.ex.getRequestBody()) {
            r.raw = in.readAllBytes();
        }
        if (r.route.equals("live/upload")) {
            return; // the body is the file itself
        }
        String text = new String(r.raw, StandardCharsets.UTF_8);
        if (text.startsWith("encryptData=")) {
            String cipher = URLDecoder.decode(text.substring("encryptData=".length()), StandardCharsets.UTF_8);
            text = new String(sm4(false, cipher.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            r.encrypted = true;
            r.raw = text.getBytes(StandardCharsets.UTF_8);
        } else if (!text.isEmpty() && (r.route.startsWith("user/") || r.route.startsWith("live/")) && !PLAIN.contains(r.route)
                && !r.route.startsWith("live/shop") && !r.route.startsWith("live/share") && !r.route.startsWith("live/files/")) {
            // the live API takes only SM4 bodies; the rest-server calls and the pages are plain
            throw new Fail(BAD_REQUEST, "请求未加密");
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("{")) {
            // a JSON body, with the client's fixed fields appended after the closing brace
            int end = trimmed.lastIndexOf('}');
            r.json = JSON.parseObject(trimmed.substring(0, end + 1));
            for (String[] kv : pairs(trimmed.substring(end + 1))) {
                r.f.put(kv[0], kv[1]);
            }
            for (Map.Entry<String, Object> e : r.json.entrySet()) {
                if (e.getValue() != null && !(e.getValue() instanceof Map) && !(e.getValue() instanceof List)) {
                    r.f.putIfAbsent(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        } else {
            for (String[] kv : pairs(text)) {
                r.f.put(kv[0], kv[1]);
            }
        }
    }

    private static List<String[]> pairs(String text) {
        List<String[]> list = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return list;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                list.add(new String[]{URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8)});
            }
        }
        return list;
    }

    /** The cipher the app shares with this server (SM4-CBC, PKCS#7): encrypt gives Base64 text, decrypt takes it. */
    static byte[] sm4(boolean encrypt, byte[] input) {
        SM4Utils cipher = new SM4Utils();
        String text = new String(input, StandardCharsets.UTF_8);
        String out = encrypt ? cipher.encryptData_CBC(text) : cipher.decryptData_CBC(text);
        if (out == null) {
            throw new Fail(BAD_REQUEST, "报文解密失败");
        }
        return out.getBytes(StandardCharsets.UTF_8);
    }

    static JSONObject result(int code, String message, Object data) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("message", message);
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    private static JSONObject ok(Object data) {
        return result(OK, "success", data);
    }

    /** A reply of the rest server (whiteboard, documents): the fields beside statusCode and reason. */
    private static JSONObject rest(JSONObject fields, String statusCode, String reason) {
        JSONObject o = new JSONObject(new LinkedHashMap<>(fields));
        o.put("statusCode", statusCode);
        o.put("reason", reason);
        return o;
    }

    private static JSONObject list(List<?> items) {
        JSONObject d = new JSONObject();
        JSONArray a = new JSONArray();
        a.addAll(items);
        d.put("list", a);
        d.put("count", String.valueOf(items.size()));
        return d;
    }

    private static <T> List<T> page(List<T> all, int page, int pageSize) {
        if (pageSize <= 0) {
            return all;
        }
        int from = Math.max(0, (Math.max(page, 1) - 1) * pageSize);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static int parseInt(String s, int def) {
        try {
            return s == null ? def : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String next() {
        return String.valueOf(IDS.incrementAndGet());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Account account(String uid) {
        for (Account a : ACCOUNTS.values()) {
            if (a.uid.equals(uid)) {
                return a;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ routes

    private static Object route(Req r) {
        String name = r.route.substring(r.route.lastIndexOf('/') + 1);
        CALLS.add(r.route + " " + r.v("mobile", "liveId", "id", "live_id", "videoId", "vodId", "UserId", "ConfId"));
        if (r.route.startsWith("user/")) {
            return userApi(r, name);
        }
        if (r.route.startsWith("live/shop") || r.route.startsWith("live/share") || r.route.startsWith("live/files/")) {
            return pages(r);
        }
        if (r.route.startsWith("live/")) {
            return liveApi(r, name);
        }
        return confApi(r);
    }

    private static Object userApi(Req r, String name) {
        switch (name) {
            case "applogin":
                return login(r);
            case "register": {
                String mobile = r.v("mobile");
                if (mobile.isEmpty() || r.v("password").isEmpty()) {
                    throw new Fail(BAD_REQUEST, "手机号和密码不能为空");
                }
                if (ACCOUNTS.containsKey(mobile)) {
                    throw new Fail(WRONG_PASSWORD, "账号已存在");
                }
                ACCOUNTS.put(mobile, new Account("u" + next(), mobile, r.v("password")));
                return ok(new JSONObject());
            }
            case "applyAnchor":
                r.user();
                return ok(new JSONObject());
            case "getUserAllInfo":
                return ok(userInfo(r, r.user()));
            case "checkUserRewardStatus": {
                Account a = r.user();
                if (!a.agreementSigned) {
                    JSONObject extra = new JSONObject();
                    extra.put("info", AGREEMENT_INFO);
                    throw new Fail(AGREEMENT, "请先签署主播协议", extra);
                }
                JSONObject d = new JSONObject();
                d.put("rewardStatus", 1);
                d.put("agreementStatus", 1);
                return ok(d);
            }
            case "addSignRecord": {
                Account a = r.user();
                if (!AGREEMENT_INFO.getString("agreementId").equals(r.v("agreementId"))) {
                    throw new Fail(NOT_FOUND, "协议不存在");
                }
                a.agreementSigned = true;
                return ok(new JSONObject());
            }
            default:
                throw new Fail(NOT_FOUND, "no such api: " + r.route);
        }
    }

    /** user/auth/applogin: makes the account at its first login, checks the password at later ones. */
    private static JSONObject login(Req r) {
        String mobile = r.v("mobile");
        if (mobile.isEmpty()) {
            throw new Fail(BAD_REQUEST, "账号不能为空");
        }
        Account a = ACCOUNTS.computeIfAbsent(mobile, m -> {
            Account n = new Account("u" + next(), m, r.v("password"));
            n.credits = 100;
            return n;
        });
        if (!a.password.equals(r.v("password"))) {
            throw new Fail(WRONG_PASSWORD, "密码错误");
        }
        if (!r.v("bht_access_token").isEmpty()) {
            a.accessToken = r.v("bht_access_token");
        }
        EcCloud.get().registerApp(APP_KEY, APP_TOKEN);
        return ok(userInfo(r, a));
    }

    private static JSONObject userInfo(Req r, Account a) {
        JSONObject u = new JSONObject();
        u.put("uid", a.uid);
        u.put("account", a.uid);
        u.put("phone", a.mobile);
        u.put("wholePhone", a.mobile);
        u.put("nickName", a.nickName);
        u.put("name", a.nickName);
        u.put("usertoken", a.usertoken);
        u.put("accessToken", a.accessToken);
        u.put("anchorEnabled", "1");
        u.put("viewerEnabled", "1");
        u.put("showScoreTask", "No");
        u.put("showShareModel", "No");
        u.put("orgId", "1");
        u.put("simpleName", "本单位");
        u.put("fullName", "本单位");
        u.put("appid", APP_KEY);
        u.put("apptoken", APP_TOKEN);
        u.put("accountSid", a.uid);
        String host = "127.0.0.1:" + r.ex.getLocalAddress().getPort();
        JSONArray servers = new JSONArray();
        servers.add(host);
        u.put("connector", servers);
        u.put("lvs", servers);
        u.put("fileserver", servers);
        u.put("httpsRestServer", r.base);
        u.put("restServer", r.base);
        u.put("wbFileServerUrl", r.base + "live/files/");
        u.put("h5url", r.base + "live/h5/");
        u.put("shopUrl", r.base + "live/shop");
        u.put("shareurl", r.base + "live/share");
        u.put("confShareUrl", r.base + "live/share");
        JSONObject guide = new JSONObject();
        guide.put("zoomScale", "1");
        guide.put("confirm_starttime", "0");
        u.put("guide", guide);
        u.putAll(KINDS.getOrDefault(a.mobile, new JSONObject()));
        return u;
    }

    private static Object liveApi(Req r, String name) {
        switch (name) {
            // ---------------------------------------------------------- create, edit, start, stop
            case "createLive":
                return createLive(r);
            case "editLive":
                return editLive(r);
            case "getLiveInfo":
                return liveInfo(r);
            case "upLive":
            case "newUpLive":
            case "modifyStatus":
                return startLive(r);
            case "downLive":
                return stopLive(r);
            case "heartLive": {
                Live l = r.live("liveId");
                l.online.put(r.user().uid, System.currentTimeMillis());
                return ok(l.status);
            }
            case "getChannelPushUrl":
                return enterRoom(r);
            // ---------------------------------------------------------- lists
            case "getLiveList":
            case "getAllLiveList":
            case "getPiccList":
            case "openLiveRoomList":
            case "getLiveHotField":
                return liveList(r, name);
            case "getAllVodList":
            case "getMyVodList":
            case "getSearchList":
            case "getAllPiccList":
                return vodList(r, name);
            case "getClassifyList": {
                int type = r.i(0, "type");
                List<JSONObject> all = new ArrayList<>();
                synchronized (CLASSIFIES) {
                    for (JSONObject c : CLASSIFIES.values()) {
                        if (type == 0 || String.valueOf(type).equals(c.getString("type"))) {
                            all.add(c);
                        }
                    }
                }
                return ok(list(page(all, r.i(1, "page"), r.i(0, "pageSize"))));
            }
            case "addClassify": {
                r.user();
                String title = r.v("title");
                synchronized (CLASSIFIES) {
                    for (JSONObject c : CLASSIFIES.values()) {
                        if (c.getString("classify_name").equals(title)) {
                            throw new Fail(BAD_REQUEST, "分类已存在");
                        }
                    }
                    classify(next(), title, "1");
                }
                return ok(new JSONObject());
            }
            case "editClassify":
            case "delClassify": {
                r.user();
                String title = r.v("oldTitle", "title");
                synchronized (CLASSIFIES) {
                    for (JSONObject c : new ArrayList<>(CLASSIFIES.values())) {
                        if (c.getString("classify_name").equals(title)) {
                            if (name.equals("delClassify")) {
                                CLASSIFIES.remove(c.getString("classify_id"));
                            } else {
                                c.put("classify_name", r.v("newTitle"));
                            }
                            return ok(new JSONObject());
                        }
                    }
                }
                throw new Fail(NOT_FOUND, "分类不存在");
            }
            case "getAdvertising":
                return advertising(r);
            case "getLivingContact":
            case "getLivingContactSX": {
                r.user();
                List<JSONObject> contacts = new ArrayList<>();
                for (Account a : ACCOUNTS.values()) {
                    JSONObject c = new JSONObject();
                    c.put("name", a.nickName);
                    c.put("phone", a.mobile);
                    contacts.add(c);
                }
                return ok(list(contacts));
            }
            // ---------------------------------------------------------- room access and members
            case "checkRoomPwd": {
                Live l = r.live("liveId");
                r.user();
                if (!l.password().isEmpty() && !l.password().equals(r.v("pwd"))) {
                    throw new Fail(ROOM_PASSWORD, "密码错误");
                }
                l.passed.add(r.user().uid);
                JSONObject d = new JSONObject();
                d.put("count", 1);
                return ok(d);
            }
            case "buyTicket": {
                Live l = r.live("liveId");
                Account a = r.user();
                if (!l.ticketHolders.contains(a.uid)) {
                    pay(a, l.ticket());
                    earn(account(l.owner), l.ticket());
                    l.ticketHolders.add(a.uid);
                    if (l.ticket() > 0 && a.done.getOrDefault(String.valueOf(TASK_PAY_WATCH), 0) == 0) {
                        progress(a, TASK_PAY_WATCH);
                    }
                }
                JSONObject d = new JSONObject();
                d.put("video_id", l.videoId);
                return ok(d);
            }
            case "setUserOnline": {
                Live l = r.live("liveId");
                Account a = r.user();
                if (l.kicked.contains(a.uid)) {
                    throw new Fail(FORBIDDEN, "您已被移出直播间");
                }
                if (r.i(1, "status") == 1) {
                    if (l.online.put(a.uid, System.currentTimeMillis()) == null) {
                        l.watchNum++;
                    }
                } else {
                    l.online.remove(a.uid);
                }
                return ok(online(l));
            }
            case "queryState": {
                Account a = r.user();
                JSONArray lives = new JSONArray();
                for (Live l : LIVES.values()) {
                    if (l.online.containsKey(a.uid)) {
                        lives.add(l.id);
                    }
                }
                JSONObject d = new JSONObject();
                d.put("online", lives);
                return ok(d);
            }
            case "updateUserType": {
                Live l = r.live("liveId");
                ownerOf(r, l);
                l.userTypes.put(r.v("userId"), r.v("userType"));
                return ok(online(l));
            }
            case "getUserList": {
                Live l = r.live("liveId");
                r.user();
                // the members screen sends its role as userId (1 everyone, 4 the banned) and, to load more, the
                // account of the last member it holds as name
                List<JSONObject> members = members(l);
                if ("4".equals(r.v("userId"))) {
                    members.removeIf(m -> !"-1".equals(m.getString("muteDuration")));
                }
                for (int i = 0; i < members.size(); i++) {
                    if (members.get(i).getString("account").equals(r.v("name"))) {
                        members = members.subList(i + 1, members.size());
                        break;
                    }
                }
                return ok(list(members));
            }
            case "guestList": {
                // the participant list sends the accounts of a meeting's members (comma-separated) as liveId
                r.user();
                List<JSONObject> guests = new ArrayList<>();
                for (String uid : r.v("liveId").split(",")) {
                    Account a = account(uid);
                    if (a != null) {
                        guests.add(a.member());
                    }
                }
                return ok(list(guests));
            }
            case "kick": {
                Live l = r.live("liveId");
                ownerOf(r, l);
                // the app sends the member's account as type (userId stays empty)
                String target = r.v("userId", "type");
                if (l.online.remove(target) == null) {
                    throw new Fail(NOT_FOUND, "用户不在直播间");
                }
                l.kicked.add(target);
                EcCloud.get().kickChatRoomMember(l.chatRoom, target);
                return ok(new JSONObject());
            }
            case "updateUserState": {
                Live l = r.live("liveId");
                ownerOf(r, l);
                // type is the operation (1 bans, 2 lifts); targetId 1: the whole room's chat, 0: the user's (userId)
                boolean ban = r.i(0, "type") == 1;
                if (r.i(0, "targetId") == 1) {
                    l.roomBanned = ban;
                } else if (ban) {
                    l.banned.add(r.v("userId"));
                } else {
                    l.banned.remove(r.v("userId"));
                }
                return ok(new JSONObject());
            }
            case "getRoomUserState": {
                Live l = r.live("liveId");
                Account a = r.user();
                JSONObject d = new JSONObject();
                d.put("roomBannedWord", l.roomBanned);
                d.put("userBannedWord", l.banned.contains(a.uid));
                return ok(d);
            }
            case "delRoleAuth": {
                Live l = r.live("liveId");
                ownerOf(r, l);
                if (r.i(0, "state") == 0) {
                    l.userTypes.remove(r.v("userId"));
                } else {
                    l.userTypes.put(r.v("userId"), r.v("value"));
                }
                return ok(new JSONObject());
            }
            case "pushNotice": {
                Live l = r.live("liveId");
                ownerOf(r, l);
                l.notice = r.v("content");
                return ok(l.notice);
            }
            case "updateInteractive": {
                Live l = r.live("liveId");
                ownerOf(r, l);
                l.interactive = r.i(0, "interactive");
                return ok(String.valueOf(l.interactive));
            }
            case "getInteractionStatus": {
                Live l = r.live("liveId");
                JSONObject d = new JSONObject();
                d.put("status", l.interactive);
                return ok(d);
            }
            case "updateWaitRoomStatus": {
                Live l = r.live("liveId");
                ownerOf(r, l);
                l.waitRoom = r.v("status");
                return ok(l.waitRoom);
            }
            case "updateCameraStatus": {
                Live l = r.live("liveId");
                ownerOf(r, l);
                l.camera = r.v("type");
                return ok(l.camera);
            }
            case "addOtherUserInfo": {
                Live l = r.live("liveId");
                l.extraUserInfo.put(r.user().uid, r.v("thirdNo") + "," + r.v("email") + "," + r.v("mobile"));
                return ok(new JSONObject());
            }
            case "getSessionId": {
                Live l = r.live("liveId");
                JSONObject d = new JSONObject();
                d.put("sessionId", md5(l.id + r.user().uid).substring(0, 16));
                return ok(d);
            }
            case "getVwatermark": {
                r.live("liveId");
                return ok(list(new ArrayList<>()));
            }
            case "sendMsg": {
                // a chat line said in the live's room (msgId = the live, resource_type = the text, as the app sends them)
                Live l = r.live("msgId");
                Account a = r.user();
                if (l.roomBanned || l.banned.contains(a.uid)) {
                    throw new Fail(l.roomBanned ? 620007 : 620008, "禁言中");
                }
                EcCloud.get().sendChatRoomMessageAs(l.chatRoom, a.uid, r.v("resource_type"));
                return ok(new JSONObject());
            }
            case "reportLive":
            case "sendErrorRecord":
                // reports and error records are only recorded (CALLS)
                CALLS.add(name + " " + r.user().uid + " " + r.v("reportId", "record", "msgId"));
                return ok(new JSONObject());
            case "getGroupList": {
                // viewer groups are kept by the platform's administrators (addGroup)
                r.user();
                List<JSONObject> groups;
                synchronized (GROUPS) {
                    groups = new ArrayList<>(GROUPS.values());
                }
                int size = Math.max(1, r.i(20, "pageNum"));
                JSONObject d = list(page(groups, r.i(1, "page"), size));
                d.put("totalPage", (groups.size() + size - 1) / size);
                return ok(d);
            }
            // ---------------------------------------------------------- sign-in
            case "sendSign": {
                Live l = r.live("liveId");
                ownerOf(r, l);
                l.currentSign = next();
                l.signs.put(l.currentSign, Collections.synchronizedSet(new LinkedHashSet<>()));
                JSONObject d = new JSONObject();
                d.put("sign_id", l.currentSign);
                notifyRoom(l, r.user(), 102, d);
                return ok(d);
            }
            case "sign":
            case "suppSign": {
                Live l = r.live("liveId");
                Account a = r.user();
                Set<String> signed = l.signs.get(r.v("signId"));
                if (signed == null || (name.equals("sign") && !r.v("signId").equals(l.currentSign))) {
                    throw new Fail(NOT_FOUND, "签到已结束");
                }
                signed.add(a.uid);
                return ok(String.valueOf(signed.size()));
            }
            case "getSignUserNum": {
                Live l = r.live("liveId");
                Set<String> signed = l.signs.get(r.v("signId"));
                JSONObject d = new JSONObject();
                d.put("count", signed == null ? 0 : signed.size());
                return ok(d);
            }
            case "clockIn":
                r.user();
                return ok(Boolean.TRUE);
            // ---------------------------------------------------------- gifts, rewards, credits
            case "giftList":
            case "getGiftSource":
            case "getShelfList": {
                r.user();
                List<JSONObject> gifts = new ArrayList<>();
                synchronized (GIFTS) {
                    for (JSONObject g : GIFTS.values()) {
                        JSONObject shown = (JSONObject) g.clone();
                        JSONArray animations = new JSONArray();
                        animations.add(animation(r.base, g));
                        shown.put("gift_svga", animations);
                        gifts.add(shown);
                    }
                }
                return ok(list(gifts));
            }
            case "giftSend":
                return giftSend(r);
            case "rewardList":
            case "getRewardShelfList":
                r.user();
                synchronized (REWARDS) {
                    return ok(list(new ArrayList<>(REWARDS.values())));
                }
            case "rewardSend":
                return rewardSend(r);
            case "getCredits": {
                JSONObject d = new JSONObject();
                d.put("credits", r.user().credits);
                return ok(d);
            }
            case "getIntegralCredits":
                return integralCredits(r.user());
            case "getAllGiftList":
                return records(r, GIFT_RECORDS);
            case "getAllRewardList":
                return records(r, REWARD_RECORDS);
            case "getScoreTaskList":
                return ok(tasks(r.user()));
            case "finishTask":
            case "getScoreTaskReward":
                return task(r, name);
            case "getUnreceivedNumber": {
                Account a = r.user();
                int n = 0;
                for (JSONObject t : TASKS) {
                    String code = t.getString("task_code");
                    n += Math.max(0, a.done.getOrDefault(code, 0) - a.rewarded.getOrDefault(code, 0));
                }
                JSONObject d = new JSONObject();
                d.put("unreceivedNum", n);
                return ok(d);
            }
            // ---------------------------------------------------------- red packets
            case "sendRedPacket":
                return sendRedPacket(r);
            case "robRedPacket":
                return robRedPacket(r);
            case "robUserList": {
                RedPacket p = packet(r);
                List<JSONObject> grabbers = new ArrayList<>();
                synchronized (p) {
                    for (Map.Entry<String, Integer> e : p.grabbed.entrySet()) {
                        grabbers.add(packetInfo(p, account(e.getKey()), e.getValue()));
                    }
                }
                return ok(list(grabbers));
            }
            // ---------------------------------------------------------- lucky draw
            case "startTrophy":
                return startTrophy(r);
            case "stopTrophy":
                return stopTrophy(r);
            case "checkdraw": {
                Draw d = draw(r);
                Account a = r.user();
                JSONObject o = new JSONObject();
                o.putAll(d.info);
                o.put("is_winner", d.won.contains(a.uid) ? 1 : 0);
                o.put("uid", a.uid);
                o.put("name", a.nickName);
                return ok(o);
            }
            case "getTrophyList":
            case "getCurDrawList": {
                Live l = r.live("liveId");
                List<JSONObject> draws = new ArrayList<>();
                for (Draw d : DRAWS.values()) {
                    if (d.liveId.equals(l.id) && (name.equals("getTrophyList") || d.running)) {
                        draws.add(d.info);
                    }
                }
                return ok(list(draws));
            }
            case "getTrophyInfo":
                return ok(draw(r).info);
            case "getWinnerList": {
                Draw d = draw(r);
                List<JSONObject> winners = new ArrayList<>();
                for (String uid : d.won) {
                    winners.add(winner(d, account(uid)));
                }
                return ok(list(winners));
            }
            case "getTrophyStatus": {
                Live l = r.live("liveId");
                JSONObject o = new JSONObject();
                for (Draw d : DRAWS.values()) {
                    if (d.liveId.equals(l.id) && d.running) {
                        o.put("draw_id", d.id);
                    }
                }
                return ok(o);
            }
            case "submitAddress": {
                // the winner's window sends the live as prizeId, the draw as address and the mail address as trueName
                Draw d = DRAWS.get(r.v("address"));
                Account a = r.user();
                if (d == null || !d.liveId.equals(r.v("prizeId")) || !d.won.contains(a.uid)) {
                    throw new Fail(FORBIDDEN, "未中奖");
                }
                d.addresses.put(a.uid, new String[]{r.v("trueName")});
                return ok(new JSONObject());
            }
            case "getActivityStatus": {
                // no turntable activity is kept here
                r.user();
                JSONObject d = new JSONObject();
                d.put("activity_status", false);
                return ok(d);
            }
            case "getActivityInfo":
            case "lotteryDraw":
                throw new Fail(NOT_FOUND, "暂无活动");
            case "listSupervisionMessage":
                // no supervision tasks are assigned on this server
                r.user();
                return ok(list(new ArrayList<>()));
            case "listSmartOrgs":
            case "listSmartOrgsSX":
            case "getOrgInfo": {
                // the one organisation the accounts belong to (see userInfo), without sub-organisations
                r.user();
                JSONObject org = new JSONObject();
                org.put("orgId", "1");
                org.put("orgName", "本单位");
                org.put("pid", "0");
                org.put("level", 1);
                org.put("status", "1");
                org.put("hasChild", false);
                org.put("id", "1");
                org.put("title", "本单位");
                org.put("disabled", "0");
                org.put("spread", false);
                org.put("children", new JSONArray());
                List<JSONObject> orgs = new ArrayList<>();
                orgs.add(org);
                return ok(list(orgs));
            }
            case "getOrgListSX":
                // the data summary's second-level organisations with their third level; the user's own is checked
                return ok(list(orgs("1", ACCOUNT_ORGS.getOrDefault(r.user().mobile, "1"))));
            case "listSmartChildOrgs":
            case "listSmartChildOrgsSX":
                r.user();
                return ok(list(new ArrayList<>()));
            // ---------------------------------------------------------- playback, VOD, comments
            case "getVodInfo": {
                JSONObject v = VODS.get(r.v("id"));
                if (v == null) {
                    throw new Fail(NOT_FOUND, "视频不存在");
                }
                return ok(v);
            }
            case "vodAuth": {
                JSONObject v = VODS.get(r.v("vid"));
                Account a = r.user();
                if (v == null) {
                    throw new Fail(NOT_FOUND, "视频不存在");
                }
                Live source = LIVES.get(v.getString("live_id"));
                if (source != null && source.ticket() > 0 && !source.ticketHolders.contains(a.uid)
                        && !source.owner.equals(a.uid)) {
                    throw new Fail(BUY_TICKET, "请先购票");
                }
                JSONObject d = new JSONObject();
                d.put("count", 1);
                return ok(d);
            }
            case "vodWatchNum": {
                JSONObject v = VODS.get(r.v("vid"));
                if (v == null) {
                    throw new Fail(NOT_FOUND, "视频不存在");
                }
                synchronized (v) {
                    v.put("watchNum", String.valueOf(parseInt(v.getString("watchNum"), 0) + 1));
                }
                return ok(v.getString("watchNum"));
            }
            case "getVodMsgList": {
                List<JSONObject> msgs = VOD_MESSAGES.getOrDefault(r.v("videoId"), new ArrayList<>());
                return ok(list(page(new ArrayList<>(msgs), r.i(1, "page"), r.i(0, "pageNum", "pageSize"))));
            }
            case "addMsg": {
                Account a = r.user();
                String video = r.v("videoId");
                if (!VODS.containsKey(video) && !LIVES.containsKey(video)) {
                    throw new Fail(NOT_FOUND, "视频不存在");
                }
                JSONObject m = new JSONObject();
                m.put("msg_id", next());
                m.put("video_id", video);
                m.put("uid", a.uid);
                m.put("userName", a.nickName);
                m.put("userPhoto", "");
                m.put("content", r.v("content"));
                m.put("msg_type", r.i(0, "msgType", "arg2"));
                m.put("addtime", now());
                VOD_MESSAGES.computeIfAbsent(video, k -> new CopyOnWriteArrayList<>()).add(m);
                return ok(m.getString("msg_id"));
            }
            case "getBulletList": {
                List<JSONObject> bullets = new ArrayList<>();
                for (JSONObject m : VOD_MESSAGES.getOrDefault(r.v("vodId"), new ArrayList<>())) {
                    JSONObject b = new JSONObject();
                    b.put("id", m.getString("msg_id"));
                    b.put("uid", m.getString("uid"));
                    b.put("nickname", m.getString("userName"));
                    b.put("content", m.getString("content"));
                    b.put("live_id", m.getString("video_id"));
                    b.put("room_id", m.getString("video_id"));
                    b.put("addtime", m.getString("addtime"));
                    bullets.add(b);
                }
                return ok(list(page(bullets, r.i(1, "page"), r.i(0, "pageSize"))));
            }
            case "getVideoLabelList":
                return ok(list(new ArrayList<>()));
            // ---------------------------------------------------------- zones
            case "getZoneList":
            case "getNewZoneList": {
                String keyword = r.v("zoneId");
                List<JSONObject> zones = new ArrayList<>();
                synchronized (ZONES) {
                    for (JSONObject z : ZONES.values()) {
                        if (keyword.isEmpty() || z.getString("zoneName").contains(keyword) || z.getString("zoneId").equals(keyword)) {
                            JSONObject view = new JSONObject(new LinkedHashMap<>(z));
                            view.remove("videos");
                            zones.add(view);
                        }
                    }
                }
                return ok(list(page(zones, r.i(1, "page"), r.i(0, "pageSize"))));
            }
            case "getZoneOrgList":
                r.user();
                return ok(list(new ArrayList<>()));
            case "getVideoListByZoneId": {
                JSONObject z = ZONES.get(r.v("albumId"));
                if (z == null) {
                    throw new Fail(NOT_FOUND, "专区不存在");
                }
                JSONObject d = new JSONObject(new LinkedHashMap<>(z));
                d.remove("videos");
                List<JSONObject> videos = new ArrayList<>();
                int viewers = 0;
                for (Object id : z.getJSONArray("videos")) {
                    JSONObject v = VODS.get(String.valueOf(id));
                    if (v != null) {
                        videos.add(v);
                        viewers += parseInt(v.getString("watchNum"), 0);
                    }
                }
                d.put("count", String.valueOf(videos.size()));
                d.put("totalViewerNum", String.valueOf(viewers));
                JSONArray a = new JSONArray();
                a.addAll(page(videos, r.i(1, "page"), r.i(0, "pageSize")));
                d.put("list", a);
                return ok(d);
            }
            // ---------------------------------------------------------- documents and whiteboard
            case "getFileList": {
                Account a = r.user();
                String keyword = r.v("file_name");
                String type = r.v("file_type");
                List<JSONObject> files = new ArrayList<>();
                synchronized (FILES) {
                    for (JSONObject f : FILES.values()) {
                        boolean mine = a.uid.equals(f.getString("uid")) || f.getString("uid").isEmpty();
                        if (mine && (keyword.isEmpty() || f.getString("file_name").contains(keyword))
                                && (type.isEmpty() || type.equals("-1") || type.equals(f.getString("file_type")))) {
                            files.add(f);
                        }
                    }
                }
                return ok(list(page(files, r.i(1, "page"), r.i(0, "pageSize"))));
            }
            case "getStudyFileList":
            case "getStudyFileListSX": {
                String liveId = r.v("live_id");
                List<JSONObject> files = new ArrayList<>();
                synchronized (FILES) {
                    for (JSONObject f : FILES.values()) {
                        if (liveId.equals(f.getString("live_id"))) {
                            JSONObject s = new JSONObject(new LinkedHashMap<>(f));
                            s.put("data_id", f.getString("file_id"));
                            files.add(s);
                        }
                    }
                }
                return ok(list(page(files, r.i(1, "page"), r.i(0, "pageSize"))));
            }
            case "upload":
                return upload(r);
            case "deleteDoc": {
                Account a = r.user();
                JSONObject f = FILES.get(r.v("docId"));
                if (f == null || !(a.uid.equals(f.getString("uid")) || f.getString("uid").isEmpty())) {
                    throw new Fail(NOT_FOUND, "文件不存在");
                }
                FILES.remove(f.getString("file_id"));
                FILE_DATA.remove(f.getString("file_id"));
                return ok(f.getString("file_id"));
            }
            case "getSign":
            case "getSts":
                return uploadGrant(r, name);
            case "wbSwitch": {
                Live l = r.live("liveId");
                Account a = r.user();
                openWhiteboardRoom(l);
                // appScene 1 opens the whiteboard, 2 closes it; the room hears it (105 / 106 with the new state)
                l.wbUse = r.i(1, "appScene") == 1;
                l.wbUser = l.wbUse ? a.uid : "";
                JSONObject d = wbInfo(l);
                notifyRoom(l, a, l.wbUse ? 105 : 106, d);
                return ok(d);
            }
            case "restAuth": {
                JSONObject d = new JSONObject();
                d.put("token", UUID.randomUUID().toString());
                d.put("appId", APP_KEY);
                return rest(d, SUCCESS, "");
            }
            case "updateDocRoom": {
                JSONObject body = r.json == null ? new JSONObject() : r.json;
                JSONObject room = WB_ROOMS.get(body.getString("roomId") == null ? "" : body.getString("roomId"));
                if (room == null) {
                    throw new Fail(NOT_FOUND, "白板房间不存在");
                }
                JSONObject file = body.getJSONObject("fileInfo");
                byte[] bytes = file == null ? null : FILE_DATA.get(file.getString("file_id"));
                if (bytes == null) {
                    throw new Fail(NOT_FOUND, "文件不存在");
                }
                room.put("fileInfo", file);
                room.put("userId", body.getString("userId"));
                // the document goes onto the room's board
                try {
                    WbssEngine.shareFile(Integer.parseInt(room.getString("roomId")), file.getString("file_name"), bytes);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return rest(room, SUCCESS, "");
            }
            // ---------------------------------------------------------- questionnaires (none here)
            case "getQuestionList":
            case "getLiveQuestionList":
            case "getLiveUserQuestionList":
                return ok(list(new ArrayList<>()));
            // ---------------------------------------------------------- study projects (SX) and 评价
            case "listPermissionSX": {
                JSONObject d = new JSONObject();
                d.put("canAdd", kind(r.user(), "SX").getBooleanValue("hasWritePrivilege"));
                return ok(d);
            }
            case "createSXProject": {
                if (!kind(r.user(), "SX").getBooleanValue("hasWritePrivilege")) {
                    throw new Fail(FORBIDDEN, "暂无填报权限");
                }
                // the project form: chat arg7, live mode arg10, limit arg12, cover arg15 (as createLive names them)
                asCreateForm(r, "arg7", "arg10", "arg15", "arg12");
                JSONObject reply = createLive(r);
                project(LIVES.get(reply.getJSONObject("data").getString("live_id")), r);
                return reply;
            }
            case "editSXProject": {
                Live l = r.live("id");
                ownerOf(r, l);
                asCreateForm(r, "arg9", "arg12", "arg17", "arg14");
                fill(l, r);
                long open = openTime(r.v("startDate"), r.v("startTime"));
                l.openTime = open > 0 ? open : l.openTime;
                return ok(project(l, r));
            }
            case "getStudyPlanListSX": {
                // the writer's own projects (keyword, status sent as orgId)
                Account a = r.user();
                return ok(list(page(projects(r, "2", a, l -> l.owner.equals(a.uid), r.v("keyword"), r.v("orgId"), ""),
                        r.i(1, "page"), r.i(0, "pageSize"))));
            }
            case "getStudyPlanCommentListSX": {
                // the data summary: status (id), open days from orgName to groupId, the writers' orgs (unifiedId, comma
                // separated)
                Account a = r.user();
                if (!kind(a, "SX").getBooleanValue("hasDataSummaryPrivilege")) {
                    throw new Fail(FORBIDDEN, "暂无数据汇总权限");
                }
                List<String> orgs = List.of(r.v("unifiedId").split(","));
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                return ok(list(page(projects(r, "2", a, l -> {
                    String opened = day.format(new Date(l.openTime * 1000));
                    return opened.compareTo(r.v("orgName")) >= 0 && opened.compareTo(r.v("groupId")) <= 0
                            && (r.v("unifiedId").isEmpty() || orgs.contains(orgOf(l.owner)));
                }, "", r.v("id"), ""), r.i(1, "page"), r.i(0, "pageSize"))));
            }
            case "listLiveSX": {
                // the 智慧党建 tab (the app lets smart staff see it): the projects of the org (orgName), classify (title),
                // keyword (field) and status
                Account a = r.user();
                String org = r.v("orgName");
                return ok(list(page(projects(r, "2", a, l -> org.isEmpty() || org.equals(orgOf(l.owner)),
                        r.v("field"), r.v("status"), r.v("title")), r.i(1, "page"), r.i(0, "pageSize"))));
            }
            case "getJudgeRule": {
                r.user();
                JSONObject d = new JSONObject();
                d.put("excellent", "90分及以上");
                d.put("fine", "80～89分");
                d.put("pass", "60～79分");
                d.put("fail", "60分以下");
                d.put("introduction", "评委按各评分项打分，总分为各项得分之和。");
                return ok(d);
            }
            case "listModule":
            case "getJudgeDetail": {
                // the scoring items: empty for a new 评价, or those of the 评价 named by unitId
                Live l = r.live("taskId");
                r.user();
                JSONObject d = new JSONObject();
                d.put("isIwp", "0");
                if (name.equals("listModule")) {
                    d.put("list", JUDGE_ITEMS);
                } else {
                    d.put("content", judgement(l, r.v("unitId"), null).get("content"));
                }
                return ok(d);
            }
            case "hasCommented": {
                Live l = r.live("liveId");
                Account a = judge(r, l);
                return ok(res(judgement(l, "", a) == null));
            }
            case "submitJudge":
                return ok(res(submitJudge(r)));
            case "deleteJudge": {
                Live l = r.live("taskId");
                Account a = r.user();
                JSONObject j = judgement(l, r.v("unitId"), a);
                return ok(res(JUDGES.get(l.id).remove(a.uid, j)));
            }
            case "getJudgeResult": {
                // the judging of a live stays open (no call closes it): each judge sees their own 评价
                Live l = r.live("taskId");
                Account a = r.user();
                JSONObject mine = JUDGES.getOrDefault(l.id, Map.of()).get(a.uid);
                JSONObject d = list(page(mine == null ? List.of() : List.of(mine), r.i(1, "type"), r.i(0, "pageNum")));
                d.put("is_progressing", true);
                return ok(d);
            }
            // ---------------------------------------------------------- study projects (JKX)
            case "listPermission": {
                // adding to the plan is for the category's writers
                JSONObject d = new JSONObject();
                d.put("canAdd", kind(r.user(), "JKX").getBooleanValue("hasWritePrivilege"));
                return ok(d);
            }
            case "createProject":
            case "editProject":
                return saveProject(r, name.equals("createProject"));
            case "getStudyPlanList":
            case "getStudyPlanCommentList":
                return projectList(r, name.equals("getStudyPlanCommentList"));
            case "listLive": {
                // the 智慧党建 tab of the other categories (the app lets smart staff see it) and its search: the JKX
                // projects of the org (title), classify (field), keyword (status) and state (statusType), each with its
                // evaluations' mean score, by which orgName sorts them (1 rising, -1 falling)
                String org = r.v("title");
                List<JSONObject> out = projects(r, "1", r.user(), l -> org.isEmpty() || org.equals(l.info.getOrDefault("orgId", "1")),
                        r.v("status"), r.v("statusType"), r.v("field"));
                for (JSONObject c : out) {
                    c.put("avg_score", String.format(Locale.US, "%.1f", PROJECT_COMMENTS.getOrDefault(c.getString("live_id"), List.of())
                            .stream().mapToDouble(e -> Double.parseDouble(e.getString("avg_score"))).filter(s -> s > 0).average().orElse(0)));
                }
                int sort = r.i(0, "orgName");
                out.sort((x, y) -> sort * Double.compare(x.getDoubleValue("avg_score"), y.getDoubleValue("avg_score")));
                return ok(list(page(out, r.i(1, "page"), r.i(0, "pageSize"))));
            }
            case "getLiveCommentList":
                return projectComments(r);
            case "addComment":
                return addComment(r);
            default:
                throw new Fail(NOT_FOUND, "no such api: " + r.route);
        }
    }

    // ------------------------------------------------------------------ lives

    private static void ownerOf(Req r, Live l) {
        if (!l.owner.equals(r.user().uid)) {
            throw new Fail(FORBIDDEN, "无操作权限");
        }
    }

    /** The live's room on the whiteboard cloud (its id is the channel's wbRoomId), opened once. */
    private static void openWhiteboardRoom(Live l) {
        if (l.wbRoomId.isEmpty()) {
            l.wbRoomId = String.valueOf(WbssEngine.openRoom());
            JSONObject room = new JSONObject();
            room.put("roomId", l.wbRoomId);
            room.put("liveId", l.id);
            WB_ROOMS.put(l.wbRoomId, room);
        }
    }

    private static JSONObject createLive(Req r) {
        Account a = r.user();
        String title = r.v("title");
        if (title.isEmpty()) {
            throw new Fail(BAD_REQUEST, "标题不能为空");
        }
        Live l = new Live(next(), a.uid);
        fill(l, r);
        long open = openTime(r.v("startDate"), r.v("startTime"));
        l.openTime = open > 0 ? open : System.currentTimeMillis() / 1000;
        LIVES.put(l.id, l);
        EcCloud.get().createChatRoom(l.chatRoom, a.uid, title, r.v("introduce"));
        openWhiteboardRoom(l);
        JSONObject d = new JSONObject();
        d.put("live_id", l.id);
        d.put("chatRoom", l.chatRoom);
        return ok(d);
    }

    /**
     * The settings a live keeps from its create/edit form. Some form fields are named by their place in the call
     * (argN), which differs between createLive and editLive; the named field is taken first where it is sent.
     */
    private static void fill(Live l, Req r) {
        boolean edit = r.route.equals("live/editLive");
        String[][] keys = {{"title", "title"}, {"introduce", "introduce"}, {"classify_id", "classifyId"},
                {"imgModule", "imgModule"}, {"password", "password"}, {"orgId", "orgId"}, {"ticket", "ticket"},
                {"is_realname", "realName"}, {"isShareModel", "isShareModel"}, {"iwpAttencnce", "iwpAttencnce"},
                {"isIwp", "isIwp", edit ? "arg26" : "arg28"},
                {"chat", "chat", edit ? "arg8" : "arg6"}, {"live_model", "liveMode", edit ? "arg11" : "arg9"},
                {"screenMode", "screenMode", edit ? "arg12" : "arg11"}, {"imgData", "imgData", edit ? "imgData" : "arg12"},
                {"whitegroup_id", "groupId", "arg14"}, {"limit_type", "limitType", "arg15"},
                {"isShowUserList", "isShowUserList", edit ? "arg23" : "arg22"},
                {"isAcceptReward", "isAcceptReward", edit ? "isAcceptReward" : "arg23"},
                {"comment_switch", "comment_switch", edit ? "arg25" : "arg27"}};
        for (String[] k : keys) {
            for (int i = 1; i < k.length; i++) {
                if (r.f.containsKey(k[i])) {
                    l.info.put(k[0], r.f.get(k[i]));
                    break;
                }
            }
        }
        String classify = l.info.getString("classify_id");
        JSONObject c = classify == null ? null : CLASSIFIES.get(classify);
        l.info.put("classify_name", c == null ? "" : c.getString("classify_name"));
        String image = (String) l.info.remove("imgData");
        if (image != null && !image.isEmpty()) {
            // the cover arrives as Base64 image data; it is kept as a file of the live
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(image.replaceFirst("^data:[^,]*,", ""));
            } catch (IllegalArgumentException e) {
                throw new Fail(BAD_REQUEST, "封面图片无效");
            }
            String id = next();
            FILE_DATA.put(id, bytes);
            l.info.put("coverImg", r.base + "live/files/" + id);
        }
    }

    private static long openTime(String date, String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(date.trim() + " " + time.trim()).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /** editLive: with the edit flag "0" it only reads the live's settings back (liveDetail; the password to its owner). */
    private static JSONObject editLive(Req r) {
        Live l = r.live("id");
        if ("0".equals(r.v("edit", "arg10"))) {
            JSONObject d = new JSONObject(new LinkedHashMap<>(l.info));
            d.put("live_id", l.id);
            if (!l.owner.equals(r.user().uid)) {
                d.remove("password");
            }
            return ok(d);
        }
        ownerOf(r, l);
        fill(l, r);
        long open = openTime(r.v("startDate"), r.v("startTime"));
        if (open > 0) {
            l.openTime = open;
        }
        return ok(new JSONObject());
    }

    /** The live's whiteboard state, as parseChannelInfo reads it. */
    static JSONObject wbInfo(Live l) {
        Account holder = account(l.wbUser);
        JSONObject d = new JSONObject();
        d.put("isWbRoomUse", l.wbUse ? 1 : 0);
        d.put("wbRoomId", l.wbRoomId);
        d.put("wbUserId", l.wbUser);
        d.put("wbUserName", holder == null ? "" : holder.nickName);
        return d;
    }

    /** The live as the given user sees it (the fields parseChannelInfo reads). */
    static JSONObject channel(Live l, Account viewer, String base) {
        JSONObject c = new JSONObject(new LinkedHashMap<>(l.info));
        boolean owner = viewer != null && viewer.uid.equals(l.owner);
        Account host = account(l.owner);
        c.put("live_id", l.id);
        c.put("uid", l.owner);
        c.put("account", l.owner);
        // the host of the room, to whom its waiting room turns (the live's owner)
        c.put("artistuid", l.owner);
        c.put("nickname", host == null ? "" : host.nickName);
        c.put("userName", host == null ? "" : host.nickName);
        c.put("headimage", "");
        c.put("chatRoom", l.chatRoom);
        c.put("status", l.status);
        // epoch seconds as text: the VOD parser reads the field as a string, and the app's JSON reader makes numbers
        // doubles ("1.7E9")
        c.put("opentime", String.valueOf(l.openTime));
        if (l.endTime > 0) {
            // an ended live: the seconds it ran
            c.put("duration", String.valueOf(l.endTime - l.openTime));
        }
        c.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(l.created)));
        c.put("isOwner", owner ? 1 : 0);
        c.put("pwd", !owner && !l.password().isEmpty() && (viewer == null || !l.passed.contains(viewer.uid)) ? 1 : 0);
        if (!owner) {
            c.remove("password");
        }
        c.put("live_model", String.valueOf(l.mode()));
        c.putIfAbsent("chat", "1");
        c.putIfAbsent("screenMode", "1");
        c.putIfAbsent("isIwp", "0");
        c.put("conf_id", l.confId);
        c.put("recordUrl", l.recordUrl);
        c.put("record_status", l.recordUrl.isEmpty() ? "1" : "3");
        c.put("playback_id", l.videoId);
        c.put("noticeContent", l.notice);
        c.putAll(wbInfo(l));
        c.put("wait_room_status", l.waitRoom);
        c.put("cameraStatus", l.camera);
        c.put("bannedWord", l.roomBanned);
        JSONObject userInfo = new JSONObject();
        userInfo.put("bannedWord", viewer != null && l.banned.contains(viewer.uid));
        userInfo.put("signUp", false);
        c.put("userInfo", userInfo);
        c.put("viewerNum", l.online.size());
        c.put("watchNum", String.valueOf(l.watchNum));
        c.put("watchLiveNum", String.valueOf(l.watchNum));
        c.put("ticket", String.valueOf(l.ticket()));
        // rewards (gifts, red packets, 充值) as the live was created; editLive does not send the flag
        c.putIfAbsent("isAcceptReward", "0");
        c.put("redPacket_maxNum", String.valueOf(RED_PACKET_MAX));
        c.put("can_comment", canComment(l, viewer));
        c.put("picc_type", 1);
        c.put("coverImg", l.info.getString("coverImg") == null ? "" : l.info.getString("coverImg"));
        c.put("stream_id", l.id);
        return c;
    }

    /**
     * getChannelPushUrl: entering the room. The room's password (sent as "userId") or an earlier checkRoomPwd lets a
     * viewer in (611 otherwise), a ticket must have been bought (1113), a kicked user stays out; a viewer who enters a
     * running live is in its room (online). The reply is the live with its stream addresses and the sign-in running now.
     */
    private static JSONObject enterRoom(Req r) {
        Live l = r.live("liveId");
        Account a = r.user();
        if (!l.owner.equals(a.uid)) {
            if (l.kicked.contains(a.uid)) {
                throw new Fail(FORBIDDEN, "您已被移出直播间");
            }
            if (!l.password().isEmpty() && !l.passed.contains(a.uid)) {
                if (!l.password().equals(r.v("password", "userId"))) {
                    throw new Fail(ROOM_PASSWORD, "请输入直播密码");
                }
                l.passed.add(a.uid);
            }
            if (l.ticket() > 0 && !l.ticketHolders.contains(a.uid)) {
                throw new Fail(BUY_TICKET, "请先购票");
            }
            // a viewer who enters a running live is in its room (its members list) from now on
            if ("1".equals(l.status) && l.online.put(a.uid, System.currentTimeMillis()) == null) {
                l.watchNum++;
            }
        }
        JSONObject d = channel(l, a, r.base);
        String host = "127.0.0.1:" + r.ex.getLocalAddress().getPort();
        d.put("push_url", "rtmp://" + host + "/live/");
        d.put("pull_url", "rtmp://" + host + "/live/");
        if (!l.currentSign.isEmpty()) {
            d.put("sign_id", l.currentSign);
        }
        return ok(d);
    }

    private static JSONObject liveInfo(Req r) {
        Live l = r.live("id");
        Account a = r.user();
        if (l.kicked.contains(a.uid)) {
            throw new Fail(FORBIDDEN, "您已被移出直播间");
        }
        JSONObject d = new JSONObject();
        JSONObject base = channel(l, a, r.base);
        JSONObject files = new JSONObject();
        synchronized (FILES) {
            for (JSONObject f : FILES.values()) {
                if (l.id.equals(f.getString("live_id"))) {
                    files.put("name", f.getString("file_name"));
                    files.put("url", f.getString("file_url"));
                    files.put("size", String.valueOf(f.get("size")));
                    files.put("objectKey", f.getString("file_id"));
                }
            }
        }
        base.put("fileInfo", files);
        d.put("baseInfo", base);
        JSONObject stat = new JSONObject();
        stat.put("viewerNum", l.online.size());
        stat.put("watchNum", String.valueOf(l.watchNum));
        d.put("statInfo", stat);
        d.put("signCount", l.currentSign.isEmpty() ? 0 : l.signs.get(l.currentSign).size());
        return ok(d);
    }

    /** upLive / newUpLive / modifyStatus: the owner starts the live; the reply is the live as it now stands. */
    private static JSONObject startLive(Req r) {
        Live l = r.live("liveId", "chanelId", "channelId");
        ownerOf(r, l);
        if ("-1".equals(l.status)) {
            throw new Fail(FORBIDDEN, "直播已关闭");
        }
        if (!"1".equals(l.status)) {
            l.status = "1";
            l.openTime = System.currentTimeMillis() / 1000;
            // a new run has a meeting of its own
            l.confId = "";
            Account owner = account(l.owner);
            if (owner != null && owner.done.getOrDefault(String.valueOf(TASK_FIRST_LIVING), 0) == 0) {
                progress(owner, TASK_FIRST_LIVING);
            }
        }
        // A conference-mode live (live_model 4) gets the number of a conference this server opens on the cloud; any
        // other live's conference is the one the anchor's app pushes to the live's stream.
        if (l.mode() == 4 && l.confId.isEmpty()) {
            l.confId = EcCloud.get().openConference(l.owner, l.info.getString("title"), l.password(), 0);
        } else if (l.confId.isEmpty()) {
            l.confId = EcCloud.get().conferencePushingTo("rtmp://127.0.0.1:" + r.ex.getLocalAddress().getPort() + "/live/" + l.id);
        }
        l.online.put(l.owner, System.currentTimeMillis());
        return ok(channel(l, r.user(), r.base));
    }

    /** downLive: status 1 ends the live and keeps its recording (playback); other values close it. */
    private static JSONObject stopLive(Req r) {
        Live l = r.live("channelId", "liveId");
        ownerOf(r, l);
        if (!"1".equals(l.status)) {
            throw new Fail(FORBIDDEN, "直播未开始");
        }
        l.online.clear();
        // the live keeps the number of the meeting it ran in (its participant list)
        l.endTime = System.currentTimeMillis() / 1000;
        if (r.i(1, "status") == 1) {
            record(l, r.base);
        } else {
            l.status = "-1";
        }
        // the room hears that the live has ended
        notifyRoom(l, r.user(), 104, new JSONObject());
        return ok(new JSONObject());
    }

    private static String record(Live l, String base) {
        l.status = "0";
        l.videoId = next();
        l.recordUrl = base + "live/files/record" + l.videoId + ".mp4";
        JSONObject v = new JSONObject(new LinkedHashMap<>(channel(l, null, base)));
        v.put("video_id", l.videoId);
        v.put("video_name", l.info.getString("title"));
        v.put("video_url", l.recordUrl);
        v.put("video_status", "2"); // published (0 draft, 1 in review, 3 rejected): it is played back to all
        v.put("video_classify", l.info.getString("classify_name"));
        v.put("duration", String.valueOf(Math.max(0, System.currentTimeMillis() / 1000 - l.openTime)));
        v.put("watchNum", "0");
        v.put("is_del", "0");
        v.put("picc_type", 2);
        v.put("addtime", now());
        VODS.put(l.videoId, v);
        return l.videoId;
    }

    /**
     * The live lists. Their filters travel under names that differ per call: getAllLiveList/getPiccList send the
     * title as "live", the status as "org", the org id as "sort" and the classify name as "type". The status is the
     * live's ("1" running, "2" announced, "0" played back), but getPiccList (the 回放 tab) asks with "1" for its own
     * list, the recordings.
     * getLiveList is the mine tab's "my lives": the user's own.
     */
    private static JSONObject liveList(Req r, String name) {
        Account a = r.user();
        String keyword;
        String status;
        String orgId = "";
        String classify;
        switch (name) {
            case "getAllLiveList":
            case "getPiccList":
                keyword = r.v("live");
                status = r.v("org");
                orgId = r.v("sort");
                classify = r.v("type");
                break;
            case "openLiveRoomList":
                keyword = "";
                status = "1";
                classify = "";
                break;
            default:
                keyword = r.v("keyword", "title");
                status = "";
                orgId = r.v("orgId");
                classify = r.v("classifyId");
        }
        List<JSONObject> all = new ArrayList<>();
        if (name.equals("getPiccList") && status.equals("1")) {
            // the recordings (picc_type 2), newest first; every one is played back
            all.addAll(VODS.values());
            all.sort((x, y) -> y.getString("video_id").compareTo(x.getString("video_id")));
            status = "";
        } else {
            List<Live> lives = new ArrayList<>(LIVES.values());
            lives.sort((x, y) -> Long.compare(y.created, x.created));
            for (Live l : lives) {
                if (!name.equals("getLiveList") || l.owner.equals(a.uid)) {
                    all.add(channel(l, a, r.base));
                }
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : all) {
            if ((!keyword.isEmpty() && !String.valueOf(c.getString("title")).contains(keyword))
                    || (!status.isEmpty() && !status.equals(c.getString("status")))
                    || (!orgId.isEmpty() && !orgId.equals(c.getString("orgId")))
                    || (!classify.isEmpty() && !classify.equals(c.getString("classify_name"))
                    && !classify.equals(c.getString("classify_id")))) {
                continue;
            }
            out.add(c);
        }
        return ok(list(page(out, r.i(1, "page"), r.i(0, "pageSize"))));
    }

    private static JSONObject vodList(Req r, String name) {
        Account a = r.user();
        String keyword = r.v("live");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : VODS.values()) {
            if (!keyword.isEmpty() && !String.valueOf(v.getString("video_name")).contains(keyword)) {
                continue;
            }
            if (name.equals("getMyVodList") && !a.uid.equals(v.getString("uid"))) {
                continue;
            }
            out.add(v);
        }
        out.sort((x, y) -> y.getString("video_id").compareTo(x.getString("video_id")));
        return ok(list(page(out, r.i(1, "page"), r.i(0, "pageSize"))));
    }

    /** The banner: the next live that is announced (advance notice), if any. */
    private static JSONObject advertising(Req r) {
        r.user();
        JSONObject info = new JSONObject();
        info.put("effective", false);
        for (Live l : LIVES.values()) {
            if ("2".equals(l.status) || "1".equals(l.status)) {
                info.put("effective", true);
                info.put("id", l.id);
                info.put("title", l.info.getString("title"));
                info.put("imgUrl", l.info.getString("coverImg") == null ? "" : l.info.getString("coverImg"));
                info.put("type", 1);
                info.put("living", "1".equals(l.status));
                info.put("vod", false);
                // the banner's button opens the live whose id this is
                info.put("contentUrl", l.id);
                break;
            }
        }
        JSONObject d = new JSONObject();
        d.put("info", info);
        return ok(d);
    }

    private static JSONObject online(Live l) {
        JSONArray a = new JSONArray();
        a.addAll(l.online.keySet());
        JSONObject d = new JSONObject();
        d.put("online", a);
        return d;
    }

    private static List<JSONObject> members(Live l) {
        List<Map.Entry<String, Long>> entries = new ArrayList<>(l.online.entrySet());
        entries.sort(Map.Entry.comparingByValue());
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : entries) {
            Account a = account(e.getKey());
            String userType = l.userTypes.getOrDefault(e.getKey(), "");
            if (a == null) {
                continue;
            }
            JSONObject m = a.member();
            m.put("owner", a.uid.equals(l.owner) ? "1" : "0");
            m.put("state", userType);
            m.put("enterTime", String.valueOf(e.getValue() / 1000));
            m.put("muteDuration", l.banned.contains(a.uid) ? "-1" : "0");
            out.add(m);
        }
        return out;
    }

    // ------------------------------------------------------------------ credits

    private static void pay(Account a, int amount) {
        synchronized (a) {
            if (amount < 0 || a.credits < amount) {
                throw new Fail(NO_CREDITS, "积分不足");
            }
            a.credits -= amount;
        }
    }

    private static void earn(Account a, int amount) {
        if (a != null) {
            synchronized (a) {
                a.credits += amount;
            }
        }
    }

    private static JSONObject giftSend(Req r) {
        Account a = r.user();
        JSONObject gift = GIFTS.get(r.v("giftId"));
        if (gift == null) {
            throw new Fail(NOT_FOUND, "礼物不存在");
        }
        Live l = r.live("liveId");
        int count = Math.max(1, r.i(1, "giftAmount"));
        int cost = parseInt(gift.getString("integral"), 0) * count;
        pay(a, cost);
        earn(account(l.owner), cost);
        JSONObject rec = new JSONObject();
        rec.put("give_gift_id", next());
        rec.put("uid", l.owner);
        rec.put("live_uid", l.owner);
        rec.put("live_id", l.id);
        rec.put("video_id", r.v("userId"));
        rec.put("give_uid", a.uid);
        rec.put("give_username", a.nickName);
        rec.put("give_phone", a.mobile);
        rec.put("give_orgname", "本单位");
        rec.put("gift_id", gift.getString("gift_id"));
        rec.put("gift_name", gift.getString("gift_name"));
        rec.put("num", String.valueOf(count));
        rec.put("integral", String.valueOf(cost));
        rec.put("addtime", now());
        GIFT_RECORDS.add(rec);
        JSONObject shown = (JSONObject) rec.clone();
        // the gift lists read the count as num (text: the app's JSON reader makes numbers doubles), the room's
        // notice as number
        shown.put("number", count);
        shown.put("addtime", System.currentTimeMillis()); // the room reads the time as a number
        shown.put("weight", gift.getIntValue("weight"));
        shown.put("full_screen", gift.getIntValue("full_screen"));
        shown.put("times", count);
        shown.put("gift_svga", animation(r.base, gift));
        notifyRoom(l, a, 1002, shown);
        JSONObject d = new JSONObject();
        d.put("credits", a.credits);
        return ok(d);
    }

    private static String animationName(String giftId) {
        return "gift_" + giftId + ".svga";
    }

    /** The address of the gift's animation on this server. */
    private static String animation(String base, JSONObject gift) {
        return base + "live/files/" + animationName(gift.getString("gift_id"));
    }

    /** Tells the live's chat room of an event (sMsgType, the live, who did it and its data, as the app reads them). */
    private static void notifyRoom(Live l, Account from, int type, JSONObject body) {
        JSONObject notice = new JSONObject();
        notice.put("sMsgType", type);
        notice.put("channelId", l.id);
        notice.put("uid", from.uid);
        notice.put("msgBody", body);
        EcCloud.get().notifyChatRoom(l.chatRoom, from.uid, notice.toJSONString());
    }

    private static JSONObject rewardSend(Req r) {
        Account a = r.user();
        Live l = r.live("id", "liveId");
        int amount = r.i(0, "amount");
        if (amount <= 0) {
            throw new Fail(BAD_REQUEST, "打赏积分无效");
        }
        pay(a, amount);
        earn(account(l.owner), amount);
        JSONObject rec = new JSONObject();
        rec.put("give_gift_id", next());
        rec.put("live_uid", l.owner);
        rec.put("uid", l.owner);
        rec.put("live_id", l.id);
        rec.put("give_uid", a.uid);
        rec.put("give_username", a.nickName);
        rec.put("give_phone", a.mobile);
        rec.put("give_orgname", "本单位");
        rec.put("photo_url", "");
        rec.put("integral", String.valueOf(amount));
        rec.put("addtime", now());
        REWARD_RECORDS.add(rec);
        JSONObject d = new JSONObject();
        d.put("credits", a.credits);
        return ok(d);
    }

    /** Gifts or rewards the account sent or received, newest first. */
    private static JSONObject records(Req r, List<JSONObject> all) {
        Account a = r.user();
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject rec : all) {
            if (a.uid.equals(rec.getString("give_uid")) || a.uid.equals(rec.getString("uid"))) {
                mine.add(0, rec);
            }
        }
        int pageSize = r.i(10, "pageNum", "pageSize");
        JSONObject d = list(page(mine, r.i(1, "page"), pageSize));
        d.put("pageTotal", pageSize <= 0 ? 1 : (mine.size() + pageSize - 1) / pageSize);
        return ok(d);
    }

    private static JSONObject integralCredits(Account a) {
        int giftTotal = 0;
        int giftCredits = 0;
        int rewardTotal = 0;
        int rewardCredits = 0;
        for (JSONObject g : GIFT_RECORDS) {
            if (a.uid.equals(g.getString("uid"))) {
                giftTotal += g.getIntValue("num");
                giftCredits += parseInt(g.getString("integral"), 0);
            }
        }
        for (JSONObject g : REWARD_RECORDS) {
            if (a.uid.equals(g.getString("uid"))) {
                rewardTotal++;
                rewardCredits += parseInt(g.getString("integral"), 0);
            }
        }
        int tickets = 0;
        int ticketCredits = 0;
        for (Live l : LIVES.values()) {
            if (l.owner.equals(a.uid)) {
                tickets += l.ticketHolders.size();
                ticketCredits += l.ticketHolders.size() * l.ticket();
            }
        }
        JSONObject stat = new JSONObject();
        stat.put("gift_total", giftTotal);
        stat.put("gift_credit_total", giftCredits);
        stat.put("reward_total", rewardTotal);
        stat.put("reward_credit_total", rewardCredits);
        stat.put("ticket_total", tickets);
        stat.put("ticket_credit_total", ticketCredits);
        JSONObject d = new JSONObject();
        d.put("stat", stat);
        d.put("credits", a.credits);
        return ok(d);
    }

    private static void progress(Account a, int type) {
        if (a != null) {
            a.done.merge(String.valueOf(type), 1, Integer::sum);
        }
    }

    private static JSONObject tasks(Account a) {
        JSONArray novice = new JSONArray();
        JSONArray daily = new JSONArray();
        for (JSONObject t : TASKS) {
            JSONObject o = new JSONObject(new LinkedHashMap<>(t));
            String code = t.getString("task_code");
            o.put("finished_number", Math.min(a.done.getOrDefault(code, 0), t.getIntValue("task_number")));
            o.put("reward_number", a.rewarded.getOrDefault(code, 0));
            (t.getIntValue("task_category") == 2 ? novice : daily).add(o);
        }
        JSONObject d = new JSONObject();
        d.put("noviceTask", novice);
        d.put("everydayTask", daily);
        return d;
    }

    /**
     * finishTask (type = task type, taskId = category) counts one more time done; getScoreTaskReward (type = task
     * type) pays what is done and not yet rewarded.
     */
    private static JSONObject task(Req r, String name) {
        Account a = r.user();
        String code = r.v("type");
        JSONObject task = null;
        for (JSONObject t : TASKS) {
            if (t.getString("task_code").equals(code)) {
                task = t;
            }
        }
        if (task == null) {
            throw new Fail(NOT_FOUND, "任务不存在");
        }
        int limit = task.getIntValue("task_number");
        if (name.equals("finishTask")) {
            if (a.done.getOrDefault(code, 0) < limit) {
                progress(a, task.getIntValue("task_type"));
            }
        } else {
            int due = Math.min(a.done.getOrDefault(code, 0), limit) - a.rewarded.getOrDefault(code, 0);
            if (due <= 0) {
                throw new Fail(FORBIDDEN, "暂无可领取的奖励");
            }
            a.rewarded.merge(code, due, Integer::sum);
            earn(a, due * task.getIntValue("task_reword"));
        }
        return ok(tasks(a));
    }

    // ------------------------------------------------------------------ red packets

    /** Fields: orgId = type (general/luck), hbType = number of packets, finish = total, hbPrice = each (general). */
    private static JSONObject sendRedPacket(Req r) {
        Account a = r.user();
        Live l = r.live("liveId");
        String type = r.v("type", "orgId");
        int count = r.i(0, "count", "hbType");
        int total = "luck".equals(type) ? r.i(0, "total", "finish") : r.i(0, "price", "hbPrice") * count;
        if (count <= 0 || count > RED_PACKET_MAX || total < count) {
            throw new Fail(BAD_REQUEST, "红包参数错误");
        }
        pay(a, total);
        RedPacket p = new RedPacket(next(), l.id, a.uid, type.isEmpty() ? "general" : type);
        if ("luck".equals(p.type)) {
            // random split, each at least 1
            int left = total - count;
            for (int i = 0; i < count; i++) {
                int share = i == count - 1 ? left : RANDOM.nextInt(left + 1);
                left -= share;
                p.left.add(1 + share);
            }
            Collections.shuffle(p.left, RANDOM);
        } else {
            for (int i = 0; i < count; i++) {
                p.left.add(total / count);
            }
        }
        RED_PACKETS.put(p.id, p);
        // the room sees the packet to grab (1004) and its announcement (1005)
        notifyRoom(l, a, 1004, packetInfo(p, a, 0));
        JSONObject shown = packetInfo(p, a, total);
        shown.put("addtime", p.created);
        notifyRoom(l, a, 1005, shown);
        JSONObject d = new JSONObject();
        d.put("red_packet_id", p.id);
        return ok(d);
    }

    private static RedPacket packet(Req r) {
        RedPacket p = RED_PACKETS.get(r.v("hbId"));
        if (p == null || !p.liveId.equals(r.v("liveId"))) {
            throw new Fail(NOT_FOUND, "红包不存在");
        }
        return p;
    }

    /** One grab a user; none left gives amount 0 (the app's empty state). */
    private static JSONObject robRedPacket(Req r) {
        Account a = r.user();
        RedPacket p = packet(r);
        int amount;
        synchronized (p) {
            Integer had = p.grabbed.get(a.uid);
            if (had != null) {
                amount = had;
            } else if (p.left.isEmpty()) {
                amount = 0;
            } else {
                amount = p.left.remove(0);
                p.grabbed.put(a.uid, amount);
                earn(a, amount);
            }
        }
        return ok(packetInfo(p, a, amount));
    }

    private static JSONObject packetInfo(RedPacket p, Account a, int amount) {
        JSONObject d = new JSONObject();
        d.put("red_packet_id", p.id);
        d.put("live_id", p.liveId);
        d.put("type", p.type);
        d.put("amount", amount);
        d.put("create_time", p.created);
        d.put("uid", a == null ? "" : a.uid);
        d.put("nickname", a == null ? "" : a.nickName);
        d.put("phone", a == null ? "" : a.mobile);
        d.put("avatar", "");
        d.put("orgname", "本单位");
        return d;
    }

    // ------------------------------------------------------------------ lucky draw

    /** Fields: prizeName = who takes part (all/sign/quest), prizeImg = winners, prizeMemo = repeat, endTime = prize id. */
    private static JSONObject startTrophy(Req r) {
        Live l = r.live("liveId");
        Account a = r.user();
        ownerOf(r, l);
        for (Draw d : DRAWS.values()) {
            if (d.liveId.equals(l.id) && d.running) {
                throw new Fail(FORBIDDEN, "已有进行中的抽奖");
            }
        }
        int winners = r.i(0, "totalWinner", "prizeImg");
        if (winners <= 0) {
            throw new Fail(BAD_REQUEST, "中奖人数无效");
        }
        Draw d = new Draw(next(), l.id, r.v("participation", "prizeName"), winners);
        d.repeat = r.i(1, "repeatWinner", "prizeMemo") == 1;
        d.info.put("draw_id", d.id);
        d.info.put("live_id", l.id);
        d.info.put("uid", a.uid);
        d.info.put("trophy_Id", r.v("trophyId", "endTime"));
        d.info.put("trophy_name", "奖品" + d.info.getString("trophy_Id"));
        d.info.put("trophy_img", "");
        d.info.put("addtime", now());
        DRAWS.put(d.id, d);
        notifyRoom(l, a, 9, d.info);
        JSONObject o = new JSONObject();
        o.put("draw_id", d.id);
        return ok(o);
    }

    private static Draw draw(Req r) {
        Draw d = DRAWS.get(r.v("prizeId", "drawId"));
        if (d == null || !d.liveId.equals(r.v("liveId"))) {
            throw new Fail(NOT_FOUND, "抽奖不存在");
        }
        return d;
    }

    /** Draws the winners among the members in the room (not the host), limited to signed users for "sign". */
    private static JSONObject stopTrophy(Req r) {
        Draw d = draw(r);
        Live l = LIVES.get(d.liveId);
        ownerOf(r, l);
        if (!d.running) {
            throw new Fail(FORBIDDEN, "抽奖已结束");
        }
        List<String> pool = new ArrayList<>();
        for (String uid : l.online.keySet()) {
            if (uid.equals(l.owner)) {
                continue;
            }
            if ("sign".equals(d.participation) && (l.currentSign.isEmpty() || !l.signs.get(l.currentSign).contains(uid))) {
                continue;
            }
            if (!d.repeat && wonBefore(l, uid)) {
                continue;
            }
            pool.add(uid);
        }
        Collections.shuffle(pool, RANDOM);
        d.won.addAll(pool.subList(0, Math.min(d.winners, pool.size())));
        d.running = false;
        JSONArray members = new JSONArray();
        for (String uid : d.won) {
            members.add(winner(d, account(uid)));
        }
        JSONObject result = new JSONObject();
        result.put("live_id", l.id);
        result.put("draw_id", d.id);
        notifyRoom(l, r.user(), 10, result);
        JSONObject o = new JSONObject();
        o.put("final_members", members);
        return ok(o);
    }

    private static boolean wonBefore(Live l, String uid) {
        for (Draw d : DRAWS.values()) {
            if (d.liveId.equals(l.id) && d.won.contains(uid)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject winner(Draw d, Account a) {
        JSONObject w = a == null ? new JSONObject() : a.member();
        w.put("draw_id", d.id);
        w.put("live_id", d.liveId);
        w.put("trophy_name", d.info.getString("trophy_name"));
        w.put("trophy_img", d.info.getString("trophy_img"));
        return w;
    }

    // ------------------------------------------------------------------ files

    /**
     * live/upload (rest server): the file body; "fileName" is the Base64 of the upload's JSON (fileName, userId, roomId,
     * ...), the name also stands in the Content-Disposition ("arg0").
     */
    private static JSONObject upload(Req r) {
        JSONObject meta = r.v("fileName").isEmpty() ? new JSONObject()
                : JSON.parseObject(new String(Base64.getMimeDecoder().decode(r.v("fileName").replace(' ', '+')), StandardCharsets.UTF_8));
        String name = meta.getString("fileName") == null ? "" : meta.getString("fileName");
        if (name.isEmpty()) {
            String disposition = r.v("arg0", "contentDisposition");
            if (disposition.isEmpty()) {
                disposition = String.valueOf(r.ex.getRequestHeaders().getFirst("Content-Disposition"));
            }
            int at = disposition.indexOf("filename=\"");
            name = at < 0 ? "" : URLDecoder.decode(disposition.substring(at + 10, disposition.lastIndexOf('"')), StandardCharsets.UTF_8);
        }
        if (name.isEmpty() || r.raw.length == 0) {
            throw new Fail(BAD_REQUEST, "文件为空");
        }
        // the uploader owns the document (none named: shared)
        String owner = meta.getString("userId") == null ? "" : meta.getString("userId");
        JSONObject f = addFile(r.base, owner, name, r.raw, r.v("liveId"));
        JSONObject d = new JSONObject();
        d.put("docId", f.getString("file_id"));
        d.put("file_url", f.getString("file_url"));
        return rest(d, SUCCESS, "");
    }

    /** A stored document; its bytes are served under live/files/<id>. */
    public static JSONObject addFile(String base, String uid, String name, byte[] bytes, String liveId) {
        String id = next();
        int dot = name.lastIndexOf('.');
        JSONObject f = new JSONObject();
        f.put("file_id", id);
        f.put("file_name", name);
        f.put("file_type", dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT));
        f.put("file_url", base + "live/files/" + id);
        f.put("size", bytes.length);
        f.put("status", "1");
        f.put("addtime", now());
        f.put("uid", uid);
        f.put("bucket", "local");
        f.put("third", "0");
        f.put("pagenum", "1");
        f.put("live_id", liveId == null ? "" : liveId);
        FILES.put(id, f);
        FILE_DATA.put(id, bytes);
        return f;
    }

    /** getSign / getSts: a short-lived grant to upload one object under the live's folder. */
    private static JSONObject uploadGrant(Req r, String name) {
        Account a = r.user();
        String dir = "live/" + r.v("docId", "liveId") + "/";
        String file = r.v("fileName").isEmpty() ? next() : r.v("fileName");
        long expire = System.currentTimeMillis() / 1000 + 900;
        String secret = UUID.randomUUID().toString().replace("-", "");
        JSONObject d = new JSONObject();
        if (name.equals("getSts")) {
            d.put("StatusCode", "200");
            d.put("AccessKeyId", "STS." + a.uid);
            d.put("AccessKeySecret", secret);
            d.put("SecurityToken", md5(secret + a.usertoken));
            d.put("Expiration", String.valueOf(expire));
            d.put("Dir", dir);
            d.put("FileName", file);
            d.put("CallBackUrl", r.base + "live/ossCallback");
            d.put("CallBackBody", "filename=${object}&size=${size}&uid=" + a.uid);
        } else {
            String policy = Base64.getEncoder().encodeToString(("{\"expiration\":" + expire + ",\"dir\":\"" + dir + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
            d.put("accessid", "STS." + a.uid);
            d.put("policy", policy);
            d.put("signature", md5(policy + secret));
            d.put("dir", dir);
            d.put("host", r.base + "live/files/");
            d.put("expire", String.valueOf(expire));
            d.put("callback", Base64.getEncoder().encodeToString((r.base + "live/ossCallback").getBytes(StandardCharsets.UTF_8)));
            d.put("filename", file);
            d.put("info", "");
        }
        return ok(d);
    }

    // ------------------------------------------------------------------ pages: shop, share, files

    private static Object pages(Req r) {
        String route = r.route;
        if (route.startsWith("live/files/")) {
            String name = route.substring("live/files/".length());
            byte[] bytes = FILE_DATA.containsKey(name) ? FILE_DATA.get(name) : ANIMATIONS.get(name);
            if (bytes == null) {
                throw new Fail(NOT_FOUND, "文件不存在");
            }
            try {
                LocalServer.reply(r.ex, 200, "application/octet-stream", bytes);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return SENT;
        }
        if (route.startsWith("live/share")) {
            Live l = LIVES.get(r.v("id"));
            if (l == null) {
                throw new Fail(NOT_FOUND, "直播不存在");
            }
            return "<html><head><meta charset=\"utf-8\"><title>" + esc(l.info.getString("title")) + "</title></head><body>"
                    + "<h1>" + esc(l.info.getString("title")) + "</h1><p>" + esc(l.info.getString("introduce")) + "</p>"
                    + "<a href=\"bhtapp://live?live_id=" + l.id + "&type=" + l.mode() + "\">打开</a></body></html>";
        }
        Account a = null;
        for (Account x : ACCOUNTS.values()) {
            if (x.accessToken != null && x.accessToken.equals(r.v("bht_token", "bhtAppToken"))) {
                a = x;
            }
        }
        if (route.equals("live/shop/order")) {
            // the shop page orders a goods item for the signed-in user; the app then pays it (PayActivity)
            if (a == null) {
                throw new Fail(NOT_LOGGED_IN, "请重新登录");
            }
            JSONObject goods = GOODS.get(r.v("goodsId"));
            if (goods == null) {
                throw new Fail(NOT_FOUND, "商品不存在");
            }
            JSONObject order = new JSONObject();
            order.put("orderCode", "SO" + next());
            order.put("payMoney", goods.getDoubleValue("payMoney"));
            JSONArray items = new JSONArray();
            items.add(goods);
            order.put("orderGoodsData", items);
            order.put("createTime", now());
            order.put("bhtAppToken", a.accessToken);
            order.put("uid", a.uid);
            order.put("paid", false);
            order.put("bhtShopWinUrl", r.base + "live/shop/result?order=" + order.getString("orderCode") + "&ok=1");
            order.put("bhtShopFailUrl", r.base + "live/shop/result?order=" + order.getString("orderCode") + "&ok=0");
            ORDERS.put(order.getString("orderCode"), order);
            return ok(order);
        }
        if (route.equals("live/shop/result")) {
            JSONObject order = ORDERS.get(r.v("order"));
            if (order == null) {
                throw new Fail(NOT_FOUND, "订单不存在");
            }
            return "<html><head><meta charset=\"utf-8\"></head><body><p>订单 " + esc(order.getString("orderCode"))
                    + (order.getBooleanValue("paid") ? " 已支付" : " 未支付") + "</p></body></html>";
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>积分商城</title></head><body>");
        html.append("<p>").append(a == null ? "未登录" : "积分: " + a.credits).append("</p><ul>");
        synchronized (GOODS) {
            for (JSONObject g : GOODS.values()) {
                html.append("<li><button onclick=\"buy('").append(g.getString("goodsId")).append("')\">")
                        .append(esc(g.getString("name"))).append(" ¥").append(g.getDoubleValue("payMoney")).append("</button></li>");
            }
        }
        html.append("</ul><script>function buy(id){var x=new XMLHttpRequest();x.open('POST','shop/order',false);")
                .append("x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');")
                .append("x.send('goodsId='+id+'&bht_token=").append(a == null ? "" : urlenc(a.accessToken)).append("');")
                .append("var o=JSON.parse(x.responseText);if(o.code==200){android.pushShopGoods(JSON.stringify(o.data));}}")
                .append("</script></body></html>");
        return html.toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String urlenc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ conference part

    private static JSONObject confStatus(String code, String message) {
        JSONObject o = new JSONObject();
        o.put("StatusCode", code);
        o.put("StatusMsg", message);
        return o;
    }

    /** The signed-in user of a conference call: Authorization is md5(Date + UserId + usertoken). */
    private static Account confUser(Req r) {
        Account a = account(r.v("UserId"));
        String date = r.ex.getRequestHeaders().getFirst("Date");
        if (a == null || date == null || !md5(date + a.uid + a.usertoken).equals(r.ex.getRequestHeaders().getFirst("Authorization"))) {
            throw new Fail(401, "鉴权失败");
        }
        return a;
    }

    private static Object confApi(Req r) {
        switch (r.route) {
            case "api/licenseinfo/get":
                // the licence server refuses every query
                return confStatus("111701", "无可用许可证");
            case "api/qrcode/query": {
                confUser(r);
                String device = DEVICES.get(r.v("codeId"));
                if (device == null) {
                    return confStatus("404", "配对码无效");
                }
                JSONObject o = confStatus(SUCCESS, "success");
                o.put("Data", device);
                return o;
            }
            case "conf/room/search":
                return searchRooms(r);
            case "pbs/IM/pushMsg":
                return pushMsg(r);
            case "conf/file/list": {
                confUser(r);
                List<JSONObject> files = new ArrayList<>();
                for (String id : CONF_FILES.getOrDefault(r.v("ConfId"), new ArrayList<>())) {
                    JSONObject f = FILES.get(id);
                    if (f != null) {
                        files.add(confFile(f, r.v("ConfId")));
                    }
                }
                JSONObject o = confStatus(SUCCESS, "success");
                o.put("ConfFileInfos", page(files, r.i(1, "PageNo"), r.i(0, "PageSize")));
                return o;
            }
            case "conf/file/share": {
                Account a = confUser(r);
                JSONObject f = FILES.get(r.v("FilePubId"));
                if (f == null || !a.uid.equals(f.getString("uid"))) {
                    return confStatus("404", "文件不存在");
                }
                List<String> list = CONF_FILES.computeIfAbsent(r.v("ConfId"), k -> new CopyOnWriteArrayList<>());
                if (!list.contains(f.getString("file_id"))) {
                    list.add(f.getString("file_id"));
                }
                JSONObject o = confStatus(SUCCESS, "success");
                o.put("FilePubId", f.getString("file_id"));
                o.put("ShareUrl", f.getString("file_url"));
                return o;
            }
            case "conf/file/delete": {
                Account a = confUser(r);
                List<String> list = CONF_FILES.getOrDefault(r.v("ConfId"), new ArrayList<>());
                for (String[] kv : r.query) {
                    if (kv[0].equals("FilePubId")) {
                        JSONObject f = FILES.get(kv[1]);
                        if (f != null && a.uid.equals(f.getString("uid"))) {
                            list.remove(kv[1]);
                        }
                    }
                }
                return confStatus(SUCCESS, "success");
            }
            case "conf/file/save":
            case "disk/file/save": {
                Account a = confUser(r);
                List<String> from = CONF_FILES.getOrDefault(r.v("FromConfId"), new ArrayList<>());
                List<String> saved = new ArrayList<>();
                for (String[] kv : r.query) {
                    if (kv[0].equals("FilePubId") && from.contains(kv[1]) && FILES.containsKey(kv[1])) {
                        JSONObject f = FILES.get(kv[1]);
                        if (r.route.startsWith("disk/")) {
                            addFile(r.base, a.uid, f.getString("file_name"), FILE_DATA.getOrDefault(kv[1], new byte[0]), "");
                        } else {
                            List<String> to = CONF_FILES.computeIfAbsent(r.v("ToConfId"), k -> new CopyOnWriteArrayList<>());
                            if (!to.contains(kv[1])) {
                                to.add(kv[1]);
                            }
                        }
                        saved.add(kv[1]);
                    }
                }
                JSONObject o = confStatus(SUCCESS, "success");
                o.put("SuccessFilePubIds", saved);
                return o;
            }
            default:
                return confStatus("404", "no such api: " + r.route);
        }
    }

    private static JSONObject confFile(JSONObject f, String confId) {
        JSONObject c = new JSONObject();
        c.put("UserId", f.getString("uid"));
        c.put("FilePubId", f.getString("file_id"));
        c.put("Name", f.getString("file_name"));
        c.put("ConfId", confId);
        c.put("Category", 1);
        c.put("Size", f.getLongValue("size"));
        c.put("FileHash", md5(f.getString("file_id")));
        c.put("ShareUrl", f.getString("file_url"));
        c.put("CreatedAt", f.getString("addtime"));
        c.put("State", 1);
        return c;
    }

    /** Rooms that match the ids asked for (all if none), the room type and the smallest size. */
    private static JSONObject searchRooms(Req r) {
        confUser(r);
        JSONObject body = r.json == null ? new JSONObject() : r.json;
        JSONArray ids = body.getJSONArray("confRoomIds");
        int type = body.getIntValue("ConfRoomType");
        int min = body.getIntValue("MinMember");
        List<JSONObject> rooms = new ArrayList<>();
        synchronized (CONF_ROOMS) {
            for (JSONObject room : CONF_ROOMS.values()) {
                if ((ids == null || ids.isEmpty() || ids.contains(room.getString("confRoomId")))
                        && (type == 0 || type == room.getIntValue("confRoomType"))
                        && room.getIntValue("maxMember") >= min) {
                    rooms.add(room);
                }
            }
        }
        JSONObject o = confStatus(SUCCESS, "success");
        o.put("ConfRooms", rooms);
        o.put("RecommendConfRoomId", rooms.isEmpty() ? "" : rooms.get(0).getString("confRoomId"));
        return o;
    }

    /** Pushes a message from the sender to each receiver's inbox on the communications cloud. */
    private static JSONObject pushMsg(Req r) {
        JSONObject body = r.json == null ? new JSONObject() : r.json;
        JSONObject o = new JSONObject();
        if (!APP_KEY.equals(body.getString("appId")) || !r.v("sig").matches("[0-9A-F]{32}")
                || body.getString("sender") == null || body.getString("sender").isEmpty()) {
            o.put("statusCode", "111100");
            o.put("statusMsg", "sig 校验失败");
            return o;
        }
        JSONArray receivers = body.getJSONArray("receiver");
        if (receivers == null || receivers.isEmpty()) {
            o.put("statusCode", "111101");
            o.put("statusMsg", "接收者为空");
            return o;
        }
        for (Object to : receivers) {
            EcCloud.get().sendAs(body.getString("sender"), String.valueOf(to), parseInt(body.getString("msgType"), 1),
                    body.getString("msgContent"), body.getString("msgDomain"));
        }
        o.put("statusCode", SUCCESS);
        o.put("statusMsg", "success");
        return o;
    }

    // ---------------------------------------------------------- study projects (SX) and 评价

    /** Live id -> judge uid -> their 评价: data_id, is_ai, nick_name, org_name, weight_score and the items' content. */
    static final Map<String, Map<String, JSONObject>> JUDGES = new ConcurrentHashMap<>();
    /** The items a 评价 scores (listModule); its total is their sum. The second asks for a suggestion (advice_flag "0"). */
    static final List<JSONObject> JUDGE_ITEMS = List.of(judgeItem("1", "学习组织", "计划明确，组织有序", 50, false),
            judgeItem("2", "学习效果", "内容深入，收获明显", 50, true));

    private static JSONObject judgeItem(String id, String process, String standard, int max, boolean adviceAsked) {
        JSONObject item = new JSONObject(new LinkedHashMap<>());
        item.put("id", id);
        item.put("process", process);
        item.put("standard", standard);
        item.put("score_range", "0～" + max);
        item.put("score_min", "0");
        item.put("score_max", String.valueOf(max));
        item.put("remark", "");
        item.put("advice_flag", adviceAsked ? "0" : "1");
        return item;
    }

    /** Puts a project form's fields under the names createLive reads: chat arg6, live mode arg9, cover arg12, limit arg15. */
    private static void asCreateForm(Req r, String chat, String mode, String cover, String limit) {
        Map<String, String> form = new LinkedHashMap<>(r.f);
        r.f.keySet().removeIf(k -> k.startsWith("arg"));
        String[][] names = {{chat, "arg6"}, {mode, "arg9"}, {cover, "arg12"}, {limit, "arg15"}};
        for (String[] n : names) {
            if (form.containsKey(n[0])) {
                r.f.put(n[1], form.get(n[0]));
            }
        }
    }

    /** The project's own settings: an SX study project (is_spb 2) with its plan and safety notes; returns is_unplanned. */
    private static JSONObject project(Live l, Req r) {
        l.info.put("is_spb", "2");
        l.info.put("learning_content", r.v("studyPlan"));
        l.info.put("learning_contact", r.v("liveSafe"));
        l.info.put("is_unplanned", r.v("studyPlan").isEmpty() ? "1" : "0");
        JSONObject d = new JSONObject();
        d.put("is_unplanned", l.info.getString("is_unplanned"));
        return d;
    }

    /**
     * Study projects of that kind (is_spb 2 SX, 1 JKX), newest first, that pass the test, hold the keyword and have the
     * status ("-2" or none: any) and classify (its id or name).
     */
    private static List<JSONObject> projects(Req r, String spb, Account viewer, java.util.function.Predicate<Live> test, String keyword,
                                             String status, String classify) {
        List<Live> lives = new ArrayList<>(LIVES.values());
        lives.sort((x, y) -> Long.compare(y.created, x.created));
        List<JSONObject> out = new ArrayList<>();
        for (Live l : lives) {
            if (spb.equals(l.info.getString("is_spb")) && test.test(l) && l.info.getString("title").contains(keyword)
                    && (status.isEmpty() || status.equals("-2") || status.equals(l.status))
                    && (classify.isEmpty() || classify.equals(l.info.getString("classify_name"))
                    || classify.equals(l.info.getString("classify_id")))) {
                out.add(channel(l, viewer, r.base));
            }
        }
        return out;
    }

    /** A live with 评价 on (comment_switch 1) is judged by its viewers, not by its owner. */
    static boolean canComment(Live l, Account viewer) {
        return viewer != null && !viewer.uid.equals(l.owner) && "1".equals(l.info.getString("comment_switch"));
    }

    /** The signed-in user, who may judge the live. */
    private static Account judge(Req r, Live l) {
        Account a = r.user();
        if (!canComment(l, a)) {
            throw new Fail(FORBIDDEN, "无评价权限");
        }
        return a;
    }

    /** The live's 评价 with that data id (of that judge, if one is named); with no id, the judge's own or null. */
    private static JSONObject judgement(Live l, String dataId, Account a) {
        Map<String, JSONObject> all = JUDGES.getOrDefault(l.id, Map.of());
        if (dataId.isEmpty()) {
            return a == null ? null : all.get(a.uid);
        }
        for (Map.Entry<String, JSONObject> e : all.entrySet()) {
            if (dataId.equals(e.getValue().getString("data_id")) && (a == null || a.uid.equals(e.getKey()))) {
                return e.getValue();
            }
        }
        throw new Fail(NOT_FOUND, "评价不存在");
    }

    /** submitJudge: a judge's first 评价 (no unitId) or an edit of their own; each item scored within its range. */
    private static boolean submitJudge(Req r) {
        Live l = r.live("taskId");
        Account a = judge(r, l);
        JSONObject j = r.v("unitId").isEmpty() ? null : judgement(l, r.v("unitId"), a);
        if (j == null && judgement(l, "", a) != null) {
            throw new Fail(FORBIDDEN, "已经评论过了");
        }
        JSONArray content = JSON.parseArray(r.v("content"));
        int total = 0;
        for (JSONObject item : JUDGE_ITEMS) {
            int score = -1;
            for (int i = 0; i < content.size(); i++) {
                if (item.getString("id").equals(content.getJSONObject(i).getString("id"))) {
                    score = parseInt(content.getJSONObject(i).getString("score"), -1);
                }
            }
            if (score < 0 || score > item.getIntValue("score_max")) {
                throw new Fail(BAD_REQUEST, item.getString("process") + "得分无效");
            }
            total += score;
        }
        if (j == null) {
            j = new JSONObject();
            j.put("data_id", next());
            j.put("is_ai", 0);
            j.put("nick_name", a.nickName);
            j.put("org_name", "本单位");
            JUDGES.computeIfAbsent(l.id, k -> new ConcurrentHashMap<>()).put(a.uid, j);
        }
        j.put("content", content);
        j.put("weight_score", String.valueOf(total));
        return true;
    }

    private static JSONObject res(boolean value) {
        JSONObject d = new JSONObject();
        d.put("res", value);
        return d;
    }
}
