// Stand-in for the native part of libwbss behind com.yuntongxun.wbsssdk.core.jni.JDocument (see WbssEngine),
// the GL renderer included: draw() hands the page items to the Java renderer instead of GL.
// Arguments are read in the order the SDK passes them (DocumentImpl, WbssUIView), not by the declared names.
package stubs.shadows.wbss;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each call goes to the WbssEngine singleton. GLInit and GLOnResize both just record the size, and
 * GLUnInit does nothing. Several calls drop arguments, such as pageName on upload, callMsg on
 * clear and step on undo, and the zoom state and fill mode get fixed answers.
 */
@Implements(className = "com.yuntongxun.wbsssdk.core.jni.JDocument", isInAndroidSdk = false)
public class ShadowJDocument {

    @Implementation
    protected static String downloadPage(int roomId, int docId, int pageIndex) {
        return WbssEngine.get().download(roomId, docId, pageIndex);
    }

    @Implementation
    protected static void setDcCallBackParams(Object target, String method, String signature) {
        WbssEngine.get().setDocCallback(target, method);
    }

    @Implementation
    protected static String uploadDocument(int roomId, int docType, String path, String uuid, String pageName) {
        return WbssEngine.get().upload(roomId, docType, path, uuid);
    }

    @Implementation
    protected static String currentPageDrawingClear(int roomId, String callMsg) {
        return WbssEngine.get().clearPage(roomId);
    }

    @Implementation
    protected static String syncCurrentPageData(int roomId) {
        return WbssEngine.get().simple(261);
    }

    @Implementation
    protected static int loadPageImageToWindow(int roomId, int docId, int pageIndex) {
        return WbssEngine.get().showPage(roomId, docId, pageIndex);
    }

    @Implementation
    protected static String shareDoc(int roomId, int docId, int pageIndex) {
        return WbssEngine.get().share(roomId, docId, pageIndex);
    }

    @Implementation
    protected static String setDocBackgroundColor(int roomId, int red, int green, int blue, int alpha) {
        return WbssEngine.get().background(roomId, red, green, blue, alpha);
    }

    @Implementation
    protected static String removeDoc(int roomId, int docId) {
        return WbssEngine.get().removeDoc(roomId, docId);
    }

    @Implementation
    protected static int GLInit(int width, int height) {
        WbssEngine.get().glInit(width, height);
        return 0;
    }

    @Implementation
    protected static void GLUnInit() {
    }

    @Implementation
    protected static void GLOnResize(int width, int height) {
        WbssEngine.get().glInit(width, height);
    }

    @Implementation
    protected static void draw() {
        WbssEngine.get().draw();
    }

    @Implementation
    protected static void handleActionDown(float x, float y) {
        WbssEngine.get().down(x, y);
    }

    @Implementation
    protected static void handleActionMove(float x, float y) {
        WbssEngine.get().move(x, y);
    }

    @Implementation
    protected static void handleActionUP(float x, float y) {
        WbssEngine.get().up(x, y);
    }

    /**
     * In this stub, x and y are ignored; only delta and the centre point reach the engine.
     */
    @Implementation
    protected static String scale(int x, int y, float delta, int centerX, int centerY) {
        return WbssEngine.get().scale(delta, centerX, centerY);
    }

    @Implementation
    protected static String move(int x0, int y0, int x1, int y1) {
        return WbssEngine.get().moveBy(x0, y0, x1, y1);
    }

    @Implementation
    protected static String gotoPage(int roomId, int index) {
        return WbssEngine.get().gotoPage(roomId, index);
    }

    @Implementation
    protected static String setZoomState(int state) {
        return WbssEngine.get().simple(10023);
    }

    @Implementation
    protected static String setFillMode(int roomId, int fillMode) {
        return WbssEngine.get().accepted();
    }

    @Implementation
    protected static String gotoNextPage() {
        return WbssEngine.get().gotoRelative(1);
    }

    @Implementation
    protected static String gotoPrevPage() {
        return WbssEngine.get().gotoRelative(-1);
    }

    @Implementation
    protected static String drawUndo(int step) {
        return WbssEngine.get().undo();
    }

    @Implementation
    protected static String drawRedo() {
        return WbssEngine.get().redo();
    }
}
