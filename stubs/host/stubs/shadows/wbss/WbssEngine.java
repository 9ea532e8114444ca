// Stand-in for the native whiteboard library libwbss and the whiteboard cloud behind it: rooms,
// documents, pages and strokes kept in memory. Requests answer "retvalue:%d, serialNum:%d" at once
// and report their result later from a worker thread through the Java callbacks the SDK registered
// (RoomImpl.onRoomCallBack, DocumentImpl.onDocumentCallBack), as the native library does.
// Drawing: draw() hands each item of the current page to the renderer's registered method; a document's
// page is a picture (an image file, or a PDF page that PDFBox draws into a PNG when the document is converted).
// The cloud's rest side (openRoom, shareFile) serves the live server: rooms it opens, documents it shares.
package stubs.shadows.wbss;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class WbssEngine {

    // Status codes of the callbacks. 200 and the undo/redo/type codes are the ones the app checks.
    static final int OK = 200;
    static final int NOTHING_TO_UNDO = 368126;
    static final int NOTHING_TO_REDO = 368127;
    static final int UNSUPPORTED_TYPE = 368224;
    static final int NO_ROOM = 368100;
    static final int WRONG_PASSWORD = 368101;
    static final int PAGE_OUT_OF_RANGE = 368102;
    static final int NOT_IN_ROOM = 368103;
    static final int NO_DOCUMENT = 368104;
    static final int FILE_NOT_FOUND = 368105;
    static final int ROOM_FULL = 368106;
    static final int EMPTY_FILE = 368107;
    static final int CONVERT_FAILED = 368108;

    // Item kinds of the draw callback (WbssRenderer.ITEM_*).
    static final int FREE = 1, LINE = 2, RECT = 3, TRIANGLE = 4, ELLIPSE = 5, TEXT = 100, IMAGE = 101, BACKGROUND = 102;

    enum Mode { PEN, ERASER, LASER, MOVE }

    static final class Item {
        final int kind, color, size;
        final List<float[]> points = new ArrayList<>();
        final String text;

        Item(int kind, int color, int size, String text) {
            this.kind = kind;
            this.color = color;
            this.size = size;
            this.text = text;
        }
    }

    static final class Page {
        List<Item> items = new ArrayList<>();
        final List<List<Item>> undo = new ArrayList<>();
        final List<List<Item>> redo = new ArrayList<>();

        void change(List<Item> next) {
            undo.add(items);
            redo.clear();
            items = next;
        }
    }

    static final class Doc {
        final int id;
        final String name;
        final int pages;
        final String[] images;
        int curPage = 1;
        final Map<Integer, Page> pageMap = new LinkedHashMap<>();

        /** images: each page's picture file (null: a blank page). */
        Doc(int id, String name, String[] images) {
            this.id = id;
            this.name = name;
            this.pages = images.length;
            this.images = images;
        }

        Page page(int index) {
            return pageMap.computeIfAbsent(index, k -> new Page());
        }
    }

    static final class Room {
        final int id, limit;
        final String password;
        final Set<String> members = new LinkedHashSet<>();
        final Map<Integer, Doc> docs = new LinkedHashMap<>();
        int curDoc;
        int background = 0xFFFFFFFF;

        Room(int id, int limit, String password) {
            this.id = id;
            this.limit = limit;
            this.password = password;
            docs.put(0, new Doc(0, "whiteboard", new String[10]));
        }

        Doc doc() {
            return docs.get(curDoc);
        }
    }

    private static final WbssEngine INSTANCE = new WbssEngine();

    static WbssEngine get() {
        return INSTANCE;
    }

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "wbss-engine");
        t.setDaemon(true);
        return t;
    });
    private final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private int serial;
    private int nextRoomId = 1000;
    private int nextDocId = 1;
    private Object roomCallback, docCallback, drawTarget;
    private String roomMethod, docMethod, drawMethod;
    String userId = "", dbPath = "";
    private int connectEvent;
    private String connectInfo;
    private Room current;
    private Mode mode = Mode.PEN;
    private int color = 0xFFFF0000, size = 3, shape = FREE;
    private Item active;
    private float offsetX, offsetY, zoom = 1f, lastX, lastY;
    private int viewWidth, viewHeight;

    // ---------------------------------------------------------------- JCommon

    synchronized int setVars(String user, String appId, String db, String server) {
        userId = user == null ? "" : user;
        dbPath = db == null ? "" : db;
        JSONObject address = new JSONObject();
        try {
            String first = new JSONObject(server).getJSONArray("restServers").getString(0);
            int colon = first.lastIndexOf(':');
            address.put("serverIp", colon > 0 ? first.substring(0, colon) : first);
            address.put("port", colon > 0 ? Integer.parseInt(first.substring(colon + 1)) : 0);
        } catch (JSONException | RuntimeException e) {
            connectEvent = 278;
            connectInfo = "{}";
            return 0;
        }
        connectEvent = 277;
        connectInfo = address.toString();
        reportConnection();
        return 0;
    }

    /** The connection result reaches the document callback once both exist, as it would after connecting. */
    private void reportConnection() {
        if (connectEvent != 0 && docCallback != null) {
            docEvent(connectEvent, connectEvent == 277 ? OK : 0, connectInfo, 0);
            connectEvent = 0;
        }
    }

    synchronized void setDrawTarget(Object target, String method) {
        drawTarget = target;
        drawMethod = method;
    }

    synchronized void setRoomCallback(Object target, String method) {
        roomCallback = target;
        roomMethod = method;
    }

    synchronized void setDocCallback(Object target, String method) {
        docCallback = target;
        docMethod = method;
        reportConnection();
    }

    // ---------------------------------------------------------------- rooms

    synchronized String createRoom(int type, int limit, String password, int role) {
        int s = ++serial;
        Room room = new Room(nextRoomId++, limit <= 0 ? Integer.MAX_VALUE : limit, password == null ? "" : password);
        rooms.put(room.id, room);
        room.members.add(userId);
        enter(room);
        roomEvent(256, OK, room.id, "{}", s);
        return ret(0, s);
    }

    /** The whiteboard cloud's rest side (used by the live server): opens a room no one is in yet; its id. */
    public static int openRoom() {
        WbssEngine e = get();
        synchronized (e) {
            Room room = new Room(e.nextRoomId++, Integer.MAX_VALUE, "");
            e.rooms.put(room.id, room);
            return room.id;
        }
    }

    /** The rest side converts a file into a document of the room and shares it; the device, if in the room, is told (274). */
    public static int shareFile(int roomId, String name, byte[] bytes) throws IOException {
        WbssEngine e = get();
        synchronized (e) {
            Room room = e.rooms.get(roomId);
            if (room == null) {
                return NO_ROOM;
            }
            String ext = extension(name);
            File file = File.createTempFile("wbss-doc", "." + ext);
            Files.write(file.toPath(), bytes);
            Doc doc = new Doc(e.nextDocId++, name, pages(file, ext));
            room.docs.put(doc.id, doc);
            room.curDoc = doc.id;
            if (e.current == room) {
                e.docEvent(274, OK, object("roomId", roomId, "docId", doc.id, "pageIndex", 1, "pageNum", doc.pages).toString(), 0);
                e.pageShown(room);
            }
            return OK;
        }
    }

    synchronized String joinRoom(int roomId, String password, int role) {
        int s = ++serial;
        Room room = rooms.get(roomId);
        int status = OK;
        if (room == null) {
            status = NO_ROOM;
        } else if (!room.password.isEmpty() && !room.password.equals(password)) {
            status = WRONG_PASSWORD;
        } else if (!room.members.contains(userId) && room.members.size() >= room.limit) {
            status = ROOM_FULL;
        }
        String json = "{}";
        if (status == OK) {
            room.members.add(userId);
            enter(room);
            json = roomState(room);
        }
        roomEvent(258, status, roomId, json, s);
        return ret(0, s);
    }

    synchronized String leaveRoom(int roomId) {
        int s = ++serial;
        Room room = rooms.get(roomId);
        int status = room == null ? NO_ROOM : room.members.remove(userId) ? OK : NOT_IN_ROOM;
        if (current == room) {
            current = null;
        }
        roomEvent(259, status, roomId, "{}", s);
        return ret(0, s);
    }

    synchronized String deleteRoom(int roomId) {
        int s = ++serial;
        Room room = rooms.remove(roomId);
        if (room != null && current == room) {
            current = null;
        }
        roomEvent(257, room == null ? NO_ROOM : OK, roomId, "{}", s);
        return ret(0, s);
    }

    synchronized String clearRoom(int roomId) {
        int s = ++serial;
        Room room = rooms.get(roomId);
        if (room != null) {
            for (Doc doc : room.docs.values()) {
                for (Page page : doc.pageMap.values()) {
                    page.change(new ArrayList<>());
                }
            }
        }
        roomEvent(10043, room == null ? NO_ROOM : OK, roomId, "{}", s);
        repaint();
        return ret(0, s);
    }

    synchronized String roomMembers(int roomId) {
        int s = ++serial;
        Room room = rooms.get(roomId);
        JSONArray list = new JSONArray();
        if (room != null) {
            for (String member : room.members) {
                list.put(object("userId", member, "role", 1, "onLine", true));
            }
        }
        roomEvent(10000, room == null ? NO_ROOM : OK, roomId, object("members", list).toString(), s);
        return ret(0, s);
    }

    synchronized String changeMember(int roomId, String member, int type, int auth) {
        int s = ++serial;
        Room room = rooms.get(roomId);
        int status = room == null ? NO_ROOM : room.members.contains(member) ? OK : NOT_IN_ROOM;
        roomEvent(10001, status, roomId, "{}", s);
        return ret(0, s);
    }

    private void enter(Room room) {
        current = room;
        offsetX = offsetY = 0;
        zoom = 1f;
    }

    private String roomState(Room room) {
        JSONArray docs = new JSONArray();
        for (Doc doc : room.docs.values()) {
            docs.put(object("id", doc.id, "filename", doc.name, "pages", doc.pages));
        }
        return object("curDocid", String.valueOf(room.curDoc), "curPage", String.valueOf(room.doc().curPage),
                "docs", docs).toString();
    }

    // ---------------------------------------------------------------- pen state

    synchronized int setColor(int a, int r, int g, int b) {
        color = (a & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff);
        return 0;
    }

    synchronized int setSize(int lineSize) {
        size = Math.max(1, lineSize);
        return 0;
    }

    synchronized int setShape(int code) {
        if (code == 12) {
            mode = Mode.LASER;
            return 0;
        }
        shape = code == 2 ? LINE : code == 3 ? RECT : code == 4 ? TRIANGLE : code == 5 ? ELLIPSE : FREE;
        mode = Mode.PEN;
        return 0;
    }

    synchronized int setMode(Mode m) {
        mode = m;
        return 0;
    }

    synchronized int addText(int x, int y, String text, String font, int fontSize, int rgba) {
        if (current == null) {
            return NOT_IN_ROOM;
        }
        int argb = (rgba & 0xff) << 24 | (rgba >>> 8);
        Item item = new Item(TEXT, argb, fontSize, text);
        item.points.add(toPage(x, y));
        Page page = page();
        List<Item> next = new ArrayList<>(page.items);
        next.add(item);
        page.change(next);
        repaint();
        return 0;
    }

    // ---------------------------------------------------------------- touch

    synchronized void down(float x, float y) {
        if (current == null) {
            return;
        }
        if (mode == Mode.LASER) {
            active = new Item(FREE, 0xFFFF0000, 6, null);
        } else if (mode == Mode.ERASER) {
            active = new Item(FREE, 0x40808080, Math.max(size, 16), null);
        } else if (mode == Mode.PEN) {
            active = new Item(shape, color, size, null);
        } else {
            active = new Item(FREE, 0, 0, null);
        }
        active.points.add(toPage(x, y));
        lastX = x;
        lastY = y;
    }

    synchronized void move(float x, float y) {
        if (active == null) {
            return;
        }
        if (mode == Mode.MOVE) {
            offsetX += x - lastX;
            offsetY += y - lastY;
        } else {
            active.points.add(toPage(x, y));
        }
        lastX = x;
        lastY = y;
    }

    synchronized void up(float x, float y) {
        if (active == null) {
            return;
        }
        move(x, y);
        Item done = active;
        active = null;
        Page page = page();
        if (mode == Mode.PEN) {
            List<Item> next = new ArrayList<>(page.items);
            next.add(done);
            page.change(next);
        } else if (mode == Mode.ERASER) {
            List<Item> next = new ArrayList<>();
            for (Item item : page.items) {
                if (!touches(item, done)) {
                    next.add(item);
                }
            }
            if (next.size() != page.items.size()) {
                page.change(next);
            }
        }
        repaint();
    }

    /** Whether the eraser path passes within reach of the item's outline. */
    private static boolean touches(Item item, Item eraser) {
        float reach = eraser.size / 2f + Math.max(item.size, 1) / 2f + 2;
        List<float[]> path = eraser.points;
        for (int i = 0; i < path.size(); i++) {
            float[] a = path.get(i), b = path.get(Math.min(i + 1, path.size() - 1));
            int steps = (int) Math.max(1, Math.hypot(b[0] - a[0], b[1] - a[1]) / 2);
            for (int k = 0; k <= steps; k++) {
                float x = a[0] + (b[0] - a[0]) * k / steps, y = a[1] + (b[1] - a[1]) * k / steps;
                if (near(item, x, y, reach)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean near(Item item, float x, float y, float reach) {
        List<float[]> p = item.points;
        float[] first = p.get(0), last = p.get(p.size() - 1);
        float l = Math.min(first[0], last[0]), r = Math.max(first[0], last[0]);
        float t = Math.min(first[1], last[1]), b = Math.max(first[1], last[1]);
        switch (item.kind) {
            case TEXT:
                float width = item.size * 0.6f * (item.text == null ? 1 : item.text.length());
                return x >= first[0] - reach && x <= first[0] + width + reach && y >= first[1] - reach && y <= first[1] + item.size + reach;
            case LINE:
                return segment(x, y, first[0], first[1], last[0], last[1]) <= reach;
            case RECT:
            case ELLIPSE:
                return segment(x, y, l, t, r, t) <= reach || segment(x, y, r, t, r, b) <= reach
                        || segment(x, y, r, b, l, b) <= reach || segment(x, y, l, b, l, t) <= reach;
            case TRIANGLE:
                float mx = (first[0] + last[0]) / 2;
                return segment(x, y, mx, first[1], last[0], last[1]) <= reach
                        || segment(x, y, last[0], last[1], first[0], last[1]) <= reach
                        || segment(x, y, first[0], last[1], mx, first[1]) <= reach;
            default:
                for (int i = 0; i < p.size(); i++) {
                    float[] a = p.get(i), c = p.get(Math.min(i + 1, p.size() - 1));
                    if (segment(x, y, a[0], a[1], c[0], c[1]) <= reach) {
                        return true;
                    }
                }
                return false;
        }
    }

    private static double segment(float px, float py, float ax, float ay, float bx, float by) {
        float dx = bx - ax, dy = by - ay;
        float len = dx * dx + dy * dy;
        float k = len == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / len));
        return Math.hypot(px - (ax + k * dx), py - (ay + k * dy));
    }

    private float[] toPage(float x, float y) {
        return new float[]{(x - offsetX) / zoom, (y - offsetY) / zoom};
    }

    // ---------------------------------------------------------------- drawing

    synchronized void glInit(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        viewPort();
    }

    /** Hands the current page to the registered renderer method, on the calling thread. */
    synchronized void draw() {
        if (drawTarget == null) {
            return;
        }
        Method m = find(drawTarget, drawMethod);
        if (m == null || current == null) {
            return;
        }
        Doc doc = current.doc();
        call(m, drawTarget, current.background, BACKGROUND, 0, new float[0], null);
        if (doc.images[doc.curPage - 1] != null) {
            call(m, drawTarget, 0, IMAGE, 0, new float[0], doc.images[doc.curPage - 1]);
        }
        for (Item item : doc.page(doc.curPage).items) {
            drawItem(m, item);
        }
        if (active != null && mode != Mode.MOVE) {
            drawItem(m, active);
        }
    }

    private void drawItem(Method m, Item item) {
        float[] xy = new float[item.points.size() * 2];
        for (int i = 0; i < item.points.size(); i++) {
            xy[2 * i] = item.points.get(i)[0] * zoom + offsetX;
            xy[2 * i + 1] = item.points.get(i)[1] * zoom + offsetY;
        }
        call(m, drawTarget, item.color, item.kind, Math.round(item.size * zoom), xy, item.text);
    }

    // ---------------------------------------------------------------- documents

    synchronized String upload(int roomId, int type, String path, String uuid) {
        int s = ++serial;
        Room room = rooms.get(roomId);
        File file = new File(path == null ? "" : path);
        String ext = extension(file.getName());
        int status = room == null ? NO_ROOM : !file.isFile() ? FILE_NOT_FOUND : file.length() == 0 ? EMPTY_FILE
                : !Arrays.asList("pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt", "jpg", "jpeg", "png", "bmp")
                .contains(ext) ? UNSUPPORTED_TYPE : OK;
        if (status != OK) {
            docEvent(264, status, "{}", s);
            return ret(0, s);
        }
        long length = file.length();
        docEvent(265, OK, object("rateSize", length / 2, "fileSize", length).toString(), s);
        docEvent(265, OK, object("rateSize", length, "fileSize", length).toString(), s);
        int docId = nextDocId++;
        docEvent(264, OK, object("docId", docId).toString(), s);
        Doc doc;
        try {
            doc = new Doc(docId, file.getName(), pages(file, ext));
        } catch (IOException e) {
            docEvent(275, CONVERT_FAILED, object("reqId", s, "roomId", roomId, "docId", docId).toString(), s);
            return ret(0, s);
        }
        room.docs.put(doc.id, doc);
        docEvent(10048, OK, object("process", 0.5).toString(), s);
        docEvent(10048, OK, object("process", 1.0).toString(), s);
        String info = object("reqId", s, "roomId", roomId, "docId", doc.id, "pageNum", doc.pages,
                "fileName", doc.name).toString();
        docEvent(275, OK, info, s);
        docEvent(272, OK, object("roomId", roomId, "docId", doc.id, "pageIndex", 1, "pageNum", doc.pages).toString(), s);
        docEvent(273, OK, object("roomId", roomId, "docId", doc.id, "pageNum", doc.pages).toString(), s);
        return ret(0, s);
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * The converted document's pages: a picture is its one page; a PDF's pages are drawn (PDFBox, off screen)
     * into PNG files; other documents convert to one blank page here.
     */
    private static String[] pages(File file, String ext) throws IOException {
        if (Arrays.asList("jpg", "jpeg", "png", "bmp").contains(ext)) {
            return new String[]{file.getPath()};
        }
        if (!ext.equals("pdf")) {
            return new String[1];
        }
        try (PDDocument pdf = Loader.loadPDF(file)) {
            PDFRenderer renderer = new PDFRenderer(pdf);
            String[] pages = new String[pdf.getNumberOfPages()];
            for (int i = 0; i < pages.length; i++) {
                File png = File.createTempFile("wbss-page", ".png");
                ImageIO.write(renderer.renderImageWithDPI(i, 96), "png", png);
                pages[i] = png.getPath();
            }
            return pages;
        }
    }

    synchronized String share(int roomId, int docId, int pageIndex) {
        int s = ++serial;
        Room room = rooms.get(roomId);
        Doc doc = room == null ? null : room.docs.get(docId);
        if (doc == null) {
            docEvent(263, room == null ? NO_ROOM : NO_DOCUMENT, "{}", s);
            return ret(0, s);
        }
        room.curDoc = docId;
        doc.curPage = Math.max(1, Math.min(doc.pages, pageIndex));
        docEvent(263, OK, object("index", doc.curPage, "pagenum", doc.pages).toString(), s);
        pageShown(room);
        return ret(0, s);
    }

    synchronized String gotoPage(int roomId, int index) {
        return turn(rooms.get(roomId), index);
    }

    synchronized String gotoRelative(int delta) {
        return turn(current, current == null ? 0 : current.doc().curPage + delta);
    }

    private String turn(Room room, int index) {
        int s = ++serial;
        if (room == null) {
            docEvent(260, NO_ROOM, "{}", s);
            return ret(0, s);
        }
        Doc doc = room.doc();
        if (index < 1 || index > doc.pages) {
            docEvent(260, PAGE_OUT_OF_RANGE, object("pageIndex", doc.curPage).toString(), s);
            return ret(0, s);
        }
        doc.curPage = index;
        docEvent(260, OK, object("pageIndex", index, "pageNum", doc.pages).toString(), s);
        docEvent(276, OK, object("roomId", room.id, "docId", doc.id, "pageIndex", index, "pageNum", doc.pages,
                "userId", userId).toString(), 0);
        pageShown(room);
        return ret(0, s);
    }

    private void pageShown(Room room) {
        Doc doc = room.doc();
        docEvent(337, OK, object("roomId", room.id, "docId", doc.id, "pageIndex", doc.curPage).toString(), 0);
        repaint();
    }

    synchronized int showPage(int roomId, int docId, int pageIndex) {
        Room room = rooms.get(roomId);
        Doc doc = room == null ? null : room.docs.get(docId);
        if (doc == null) {
            return NO_DOCUMENT;
        }
        room.curDoc = docId;
        doc.curPage = Math.max(1, Math.min(doc.pages, pageIndex));
        return 0;
    }

    synchronized String clearPage(int roomId) {
        int s = ++serial;
        Room room = rooms.get(roomId);
        if (room == null) {
            docEvent(262, NO_ROOM, "{}", s);
            return ret(0, s);
        }
        Doc doc = room.doc();
        Page page = doc.page(doc.curPage);
        if (!page.items.isEmpty()) {
            page.change(new ArrayList<>());
        }
        docEvent(262, OK, object("roomId", roomId, "pageIndex", doc.curPage, "docId", doc.id).toString(), s);
        repaint();
        return ret(0, s);
    }

    synchronized String undo() {
        return history(true);
    }

    synchronized String redo() {
        return history(false);
    }

    private String history(boolean back) {
        int s = ++serial;
        int event = back ? 10011 : 10013;
        if (current == null) {
            docEvent(event, NOT_IN_ROOM, "{}", s);
            return ret(0, s);
        }
        Page page = page();
        List<List<Item>> from = back ? page.undo : page.redo;
        List<List<Item>> to = back ? page.redo : page.undo;
        if (from.isEmpty()) {
            docEvent(event, back ? NOTHING_TO_UNDO : NOTHING_TO_REDO, "{}", s);
            return ret(0, s);
        }
        to.add(page.items);
        page.items = from.remove(from.size() - 1);
        docEvent(event, OK, "{}", s);
        repaint();
        return ret(0, s);
    }

    synchronized String removeDoc(int roomId, int docId) {
        int s = ++serial;
        Room room = rooms.get(roomId);
        if (room == null || docId == 0 || room.docs.remove(docId) == null) {
            docEvent(10032, room == null ? NO_ROOM : NO_DOCUMENT, "{}", s);
            return ret(0, s);
        }
        if (room.curDoc == docId) {
            room.curDoc = 0;
        }
        docEvent(10032, OK, object("index", room.doc().curPage, "pagenum", room.doc().pages).toString(), s);
        pageShown(room);
        return ret(0, s);
    }

    synchronized String background(int roomId, int r, int g, int b, int a) {
        int s = ++serial;
        Room room = rooms.get(roomId);
        if (room == null) {
            return ret(NO_ROOM, s);
        }
        room.background = (a & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff);
        repaint();
        return ret(0, s);
    }

    synchronized String scale(float delta, int centerX, int centerY) {
        int s = ++serial;
        float next = Math.max(0.25f, Math.min(4f, zoom + delta));
        offsetX = centerX - (centerX - offsetX) * next / zoom;
        offsetY = centerY - (centerY - offsetY) * next / zoom;
        zoom = next;
        docEvent(10025, OK, "{}", s);
        viewPort();
        repaint();
        return ret(0, s);
    }

    synchronized String moveBy(int x0, int y0, int x1, int y1) {
        int s = ++serial;
        offsetX += x1 - x0;
        offsetY += y1 - y0;
        docEvent(10027, OK, "{}", s);
        viewPort();
        repaint();
        return ret(0, s);
    }

    synchronized String simple(int event) {
        int s = ++serial;
        docEvent(event, current == null ? NOT_IN_ROOM : OK, "{}", s);
        return ret(0, s);
    }

    synchronized String download(int roomId, int docId, int page) {
        int s = ++serial;
        docEvent(10049, OK, object("process", 1.0).toString(), s);
        return ret(0, s);
    }

    synchronized String accepted() {
        return ret(0, ++serial);
    }

    private void viewPort() {
        docEvent(10050, OK, object("fromX", Math.round(offsetX), "fromY", Math.round(offsetY),
                "viewWidth", Math.round(viewWidth * zoom), "viewHeight", Math.round(viewHeight * zoom)).toString(), 0);
    }

    private Page page() {
        Doc doc = current.doc();
        return doc.page(doc.curPage);
    }

    private void repaint() {
        docEvent(336, OK, "{}", 0);
    }

    // ---------------------------------------------------------------- callbacks

    private static String ret(int value, int serialNum) {
        return String.format(Locale.ROOT, "retvalue:%d, serialNum:%d", value, serialNum);
    }

    private void roomEvent(int action, int status, int roomId, String json, int s) {
        Object target = roomCallback;
        String method = roomMethod;
        worker.execute(() -> call(find(target, method), target, action, status, roomId, json, s));
    }

    private void docEvent(int event, int status, String json, int s) {
        Object target = docCallback;
        String method = docMethod;
        worker.execute(() -> call(find(target, method), target, event, status, json, s));
    }

    private static Method find(Object target, String name) {
        if (target == null || name == null) {
            return null;
        }
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                return m;
            }
        }
        return null;
    }

    private static void call(Method m, Object target, Object... args) {
        if (m == null) {
            return;
        }
        try {
            m.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("wbss callback " + m.getName() + " failed", e);
        }
    }

    private static JSONObject object(Object... pairs) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                o.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }
}
