/*
 * Bridges a Cordova web page to native Android features: storage and camera permission checks, a
 * face verification flow with image upload, a payment password keypad, an agreement dialog, and
 * login into the RLLive video engine, which then opens a live room, a launcher tab or a zone.
 * execute dispatches on the action string; most branches either reply at once through the
 * CallbackContext or post work to the main looper, whose dialogs and permission results later call
 * success on that same context. The video actions first copy phone, token, room and list values
 * from the second JSON element into fields, then testPermission, applyPermission and open read
 * those fields, so a later action or a VideoEnty event overwrites what an earlier one left.
 * initialize stores the activity statically and registers with EventBus, and onDestroy reverses
 * both.
 */
package com.zalderel.bhtapp.plugin;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.pelrorio.facelib.netcore.model.FaceResult;

import com.face.facelib.FaceData;
import com.face.facelib.FaceUtil;
import com.zalderel.bhtapp.R;
import com.zalderel.bhtapp.activity.CustomActivity;
import com.zalderel.bhtapp.activity.MyWebviewActivity;
import com.zalderel.bhtapp.activity.PdfActivity1;
import com.zalderel.bhtapp.enty.ImagePathEnty;
import com.zalderel.bhtapp.enty.PermissionCode;
import com.zalderel.bhtapp.enty.Result;
import com.zalderel.bhtapp.enty.VideoEnty;
import com.zalderel.bhtapp.net.RetrofitNet;
import com.zalderel.bhtapp.utils.AgreementDialog;
import com.zalderel.bhtapp.utils.AppInstance;
import com.zalderel.bhtapp.utils.AppUtils;
import com.zalderel.bhtapp.utils.Base64;
import com.zalderel.bhtapp.utils.Logger;
import com.zalderel.bhtapp.utils.PermissionDialog;
import com.zalderel.bhtapp.utils.PermissionUtil;
import com.zalderel.bhtapp.utils.UrlConstants;
import com.lzj.pass.dialog.PayPassDialog;
import com.lzj.pass.dialog.PayPassView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.live.RLLive;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLZone;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every dialog, toast and permission request below is built inside a Handler post to the main
 * looper, because Android views must be created on the main thread while Cordova calls execute on
 * a background thread. Replies go back through the CallbackContext passed into execute, which the
 * posted code captures and calls later.
 */
public class BHTCustomModel extends CordovaPlugin {

    private static final String TAG = "BHTCustomModel";
    /**
     * Each password-keypad listener sets this before building its reply, so the "isClick" value
     * sent always belongs to the button just pressed and is never carried over from an earlier
     * dialog.
     */
    private int isClick = 0;//0只是点了确定 1点击了修改
    /**
     * Created anew by showDialog at the start of open and dismissed on each outcome of the login
     * attempt; a second open before the first finishes replaces the reference.
     */
    private ProgressDialog progressDialog;
    /**
     * Shared between execute, shareToVideo and open: number is the login account, accessToken the
     * login token, liveId and liveType pick a room, liveList ("1", "2" or "3") picks a launcher
     * tab and zoneID picks a zone. Values persist across calls until another action overwrites
     * them.
     */
    private String accessToken, liveId, liveType, number,liveList,zoneID, flag;
    /**
     * Static so it outlives a single call; set in initialize and cleared in onDestroy.
     * startFaceVerify and initRLLive read it instead of cordova.getActivity(), so they depend on
     * initialize having run and onDestroy not yet.
     */
    private static Activity cordovaActivity;
    /**
     * Selects which branch open takes after a successful login; the empty default, or any value
     * other than the three named actions, opens the general launcher.
     */
    private String flagToVideo = "";
    /**
     * Guards loginFinish so RLLive is initialized at most once for this plugin instance, however
     * often the page reports a login.
     */
    private Boolean loginFlag = false;
    /**
     * showSetting sets this to true each time it builds its dialog.
     */
    private AtomicBoolean isReject = new AtomicBoolean(true);//true 为拒绝


    /**
     * Matches the action string against a fixed list and returns true for every handled action,
     * even ones that do nothing; an unknown action returns false, which Cordova reports to the
     * page as an invalid action. Some branches answer at once, some answer later from main-thread
     * code, and some never call the CallbackContext.
     */
    @Override
    public boolean execute(String action, final JSONArray json, final CallbackContext callbackContext) throws JSONException {

        Log.d(TAG, "action：" + action + "===" + "json：" + json.toString());
        // The reply is {"responseBody":{"agreeState":"true"|"false"}} from responseSDPermission;
        // on API 23 and above it arrives only after reqPermission's main-thread check or dialog
        // finishes.
        if (TextUtils.equals(action, "checkAppPermissions")) {//权限申请
            try {
                Logger.i(TAG, "获取应用相机权限是否允许");
                // Below API 23 the page is told that access is granted without any prompt.
                if (Build.VERSION.SDK_INT >= 23) {
                    try {
                        // reqPermission only posts work and returns, so this catch covers failures
                        // while posting; exceptions inside the posted code are not routed here.
                        reqPermission(callbackContext);
                    } catch (Exception e) {
                        responseSDPermission(callbackContext, false);
                    }
                } else {
                    responseSDPermission(callbackContext, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (TextUtils.equals(action, "checkCameraPermissions")) {//权限申请

            // Camera is checked first and, once granted, reqPermission checks storage, so a "true"
            // reply here means both camera and storage access; a refused camera answers "false"
            // without asking for storage.
            try {
                Logger.i(TAG, "获取应用相机权限是否允许");
                if (Build.VERSION.SDK_INT >= 23) {
                    try {
                        reqCameraPermission(callbackContext);
                    } catch (Exception e) {
                        responseSDPermission(callbackContext, false);
                    }
                } else {
                    responseSDPermission(callbackContext, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (TextUtils.equals(action, "showOnlineAuthorization")) {//调用人脸识别组件
            // Ensures camera access and then runs face verification; its outcome reaches the page
            // through responseFaceResult as {"responseBody":{"result":...,"imagePath":...}}.
            try {
                Logger.i(TAG, "获取应用人脸识别认证");
                checkPermission(json, callbackContext);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (TextUtils.equals(action, "showKeyBoard")) {//弹起键盘

            try {
                Logger.i(TAG, "获取键盘数据");
                // openPassWord reads three strings from indexes 0 to 2; if any is missing,
                // getString throws JSONException, which this catch swallows, so no keypad opens.
                openPassWord(json, callbackContext);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (TextUtils.equals(action, "showRenrenbaoInformation")) {
            // Accepted so execute returns true, but nothing is done and the page gets no reply.
            return true;
        } else if (TextUtils.equals(action, "showVideoConferencing")) {
            // The video actions share one pattern: copy values from the object at index 1 into
            // fields, set flagToVideo to pick open's branch, then call testPermission. getString
            // throws JSONException for a missing "phone" or "accessToken", which leaves execute
            // uncaught, and fields assigned before the failing key keep their new values.
            flag = "showVideoConferencing";
            flagToVideo = "showVideoConferencing";
            number = json.getJSONObject(1).getString("phone");
            accessToken = json.getJSONObject(1).getString("accessToken");
            testPermission(number);
            return true;
        } else if (TextUtils.equals(action, "loginFinish")) {
            // Only an array whose first element reads as the integer 1 counts as a login: [1]
            // initializes RLLive, while [0], [] or a null array do nothing.
            boolean isLogin = json != null && json.length() > 0 && 1 == json.getInt(0);
            if (!loginFlag && isLogin) {
                loginFlag = true;
                // The flag is set before the call, so a later [1] skips initialization even if
                // this one fails partway.
                initRLLive();
            }
            return true;
        } else if (TextUtils.equals(action, "showVideoChatConferencing")) {
            flag = "showVideoChatConferencing";
            flagToVideo = "showVideoChatConferencing";
            number = json.getJSONObject(1).getString("phone");
            accessToken = json.getJSONObject(1).getString("accessToken");
            liveId = json.getJSONObject(1).getString("live_id");
            liveType = json.getJSONObject(1).getString("live_type");
            // optString yields "" when "liveList" is absent, so open's equals checks never meet
            // null and fall through to entering the room by liveId and liveType.
            liveList = json.getJSONObject(1).optString("liveList");//----1直播2会议3培训
            testPermission(number);
            return true;
        } else if (TextUtils.equals(action, "showSmartPartyBuilding")) {//点击智慧党建
            flag = "showSmartPartyBuilding";
            flagToVideo = "showSmartPartyBuilding";
            number = json.getJSONObject(1).getString("phone");
            accessToken = json.getJSONObject(1).getString("accessToken");
            liveId = json.getJSONObject(1).getString("live_id");
            liveType = json.getJSONObject(1).getString("live_type");
            liveList = json.getJSONObject(1).optString("liveList");
            // A missing "zoneID" becomes "", which makes open show its zone-not-found toast
            // instead of opening a zone.
            zoneID = json.getJSONObject(1).optString("zoneID");
            testPermission(number);
            return true;
        } else if (TextUtils.equals(action, "showVideoChatFromShareLink")) {//点击分享链接的链接进入
            // Same fields as showVideoChatConferencing, but open ignores liveList for this flag
            // and enters the room through the deep-link call.
            flag = "showVideoChatFromShareLink";
            flagToVideo = "showVideoChatFromShareLink";
            number = json.getJSONObject(1).getString("phone");
            accessToken = json.getJSONObject(1).getString("accessToken");
            liveId = json.getJSONObject(1).getString("live_id");
            liveType = json.getJSONObject(1).getString("live_type");
            liveList = json.getJSONObject(1).optString("liveList");
            testPermission(number);
            return true;
        } else if (TextUtils.equals(action, "showShareLinkOpen")) {//返回分享链接的直播间信息
            flag = "showShareLinkOpen";
            // Answers at once with the room stored in AppInstance rather than the fields of this
            // plugin; liveList in the reply is always "".
            callbackContext.success(toJson().toString());
            return true;
        }else if (TextUtils.equals(action, "returnDownloadLink")) {//用浏览器打开下载链接
            flag = "returnDownloadLink";
            Log.i(TAG,json.toString());
            // The first element of the arguments is used as the URL, and no reply is sent for this
            // action.
            gotoDownload(json);
            return true;
        } else if (TextUtils.equals(action, "showIMchatHome")) {
            return true;
        }else if (TextUtils.equals(action, "showAppVersion")) {//获取当前版本号
            // The reply envelope comes from beJson, filled with the app's version name.
            callbackContext.success(beJson(AppUtils.getVersionName(cordova.getActivity())).toString());
            return true;
        }else if (TextUtils.equals(action, "showPDFPage")) {//打开PDF页面
            Log.i(TAG,json.toString());
            // The whole argument array travels as one JSON string under "pdfinfo", with "flag" set
            // to "0", for the started activity to read.
            Intent intent = new Intent(cordova.getActivity(), PdfActivity1.class);
            intent.putExtra("flag","0");
            intent.putExtra("pdfinfo",json.toString());
            cordova.getActivity().startActivity(intent);
            return true;
        }else if (TextUtils.equals(action, "showKeplerShoppingMall")) {//点击进入开普勒商城
            Log.i(TAG,json.toString());
            // Passes the raw arguments under "keplerinfo"; showOnlineService uses the same extra
            // key but starts CustomActivity instead.
            Intent intent = new Intent(cordova.getActivity(), MyWebviewActivity.class);
            intent.putExtra("keplerinfo",json.toString());
            cordova.getActivity().startActivity(intent);
            return true;
        }else if (TextUtils.equals(action, "showOnlineService")) {//点击进入在线客服
            Log.i(TAG,json.toString());
            Intent intent = new Intent(cordova.getActivity(), CustomActivity.class);
            intent.putExtra("keplerinfo",json.toString());
            cordova.getActivity().startActivity(intent);
            return true;
        }else if (TextUtils.equals(action, "showLogoutVideo")) {//退出视频
           // Logs out of the video SDK; no reply goes back to the page.
           exit();
           return true;
        }else if (TextUtils.equals(action, "showAgreementBox")){
            // UserAgree reads its arguments before posting to the main thread, so malformed input
            // throws JSONException out of execute rather than failing on the main thread.
            UserAgree(json,callbackContext);
            return true;
        }else if(TextUtils.equals(action,"showConductFinancialTransactions")){
            // Same activity as showKeplerShoppingMall, but the arguments travel under the
            // "multivariate" key.
            Intent intent = new Intent(cordova.getActivity(), MyWebviewActivity.class);
            intent.putExtra("multivariate", json.toString());
            cordova.getActivity().startActivity(intent);
            return true;
        }
        return false;
    }



    ///跳转到视频页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareToVideo(VideoEnty videoEnty) {
        // Runs on the main thread. It does not set flagToVideo or liveList, so open()
        // reuses whatever the last execute action left in them.
        Log.d(TAG, "show float view code:" + videoEnty.toString());
        accessToken = videoEnty.getToken();
        liveId = videoEnty.getLiveId();
        liveType = videoEnty.getLiveType();
        // The event's phone number goes to testPermission as an argument; the number field changes
        // only when storage access is missing and the permission dialog is needed.
        testPermission(videoEnty.getPhoneNumber());
    }

    /**
     * 动态申请app权限
     */
    private void checkPermission(JSONArray json, CallbackContext callbackContext) {
        // Posted to the main looper because the permission dialog and the toasts that follow are
        // UI work.
        Handler check = new Handler(Looper.getMainLooper());
        check.post(() -> {
            // Only CAMERA is required before verification starts.
            int cameraPermission = ActivityCompat.checkSelfPermission(cordova.getActivity(), android.Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                RxPermissions rxPermissions = new RxPermissions(cordova.getActivity());
                // Explains the need first; "前往申请" runs the system request, while "取消" only closes
                // the dialog and verification does not start.
                new PermissionDialog(cordova.getActivity()).oneMessageTwoButtonDialog("相机权限申请",
                        cordova.getActivity().getString(R.string.camera_permission_content1),
                        "前往申请", "取消", new PermissionDialog.TwoButtonListener() {
                            @Override
                            public void onLeftClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightClick(Dialog dialog) {
                                // PermissionCode(1, title, content) is posted before the system
                                // prompt and PermissionCode(0) once its result arrives, bracketing
                                // the prompt for any EventBus subscriber.
                                EventBus.getDefault().post(new PermissionCode(1, cordova.getActivity().getString(R.string.camera_permission_title), cordova.getActivity().getString(R.string.camera_permission_content1)));

                                // requestEach emits one Permission per requested name, here a
                                // single one; observeOn keeps the handler on the main thread for
                                // the toast and dialogs.
                                rxPermissions.requestEach(android.Manifest.permission.CAMERA)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(permission -> {
                                            EventBus.getDefault().post(new PermissionCode(0));
                                            // A denial with shouldShowRequestPermissionRationale
                                            // true means the user did not choose never to be asked
                                            // again, so a toast suffices; otherwise the denial is
                                            // permanent and showSetting offers the settings
                                            // screen.
                                            if (permission.granted) {
                                                startFaceVerify(json, callbackContext);
                                            } else if (permission.shouldShowRequestPermissionRationale) {
                                                Toast.makeText(cordova.getActivity(), "请先开启相关权限", Toast.LENGTH_SHORT).show();
                                            } else {
                                                showSetting("活体认证需要相机权限,请手动前往权限界面打开");
                                            }
                                        });

                                // Dismissed right after subscribing; the prompt result arrives
                                // later through the subscription.
                                dialog.dismiss();
                            }
                        });
            } else {
                startFaceVerify(json, callbackContext);
            }
        });
    }

    /**
     * Hands the raw arguments to FaceUtil with the static activity; the listener decides pass or
     * fail, and every path ends in responseFaceResult, either directly or through uploadFaceImage.
     */
    private void startFaceVerify(JSONArray json, CallbackContext callbackContext) {
        FaceUtil.execute(cordovaActivity, json, new FaceUtil.OnFaceVerifyResultListener() {
            @Override
            public void onFaceVerifyResult(FaceResult result, FaceData faceData) {
                // 分数高于80视为通过，否则上传人脸图片
                if (result.getCode().equals("0")) {
                    try {
                        // Only code "0" reaches this score check. The score is a string: "80.5"
                        // passes, "80" fails since the test is strictly greater, and "abc" throws
                        // NumberFormatException, as a null result object throws
                        // NullPointerException; the catch treats both as a failure and uploads.
                        if (Double.parseDouble(result.getResult().getScore()) > 80) {
                            showShort("人脸识别通过");
                            // A pass replies result "true" with an empty imagePath and uploads
                            // nothing.
                            responseFaceResult(true, "", callbackContext);
                        } else {
                            showShort("人脸识别未通过");
                            uploadFaceImage(result, faceData, callbackContext);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShort("人脸识别未通过");
                        uploadFaceImage(result, faceData, callbackContext);
                    }
                } else {
                    showShort("人脸识别未通过");
                    uploadFaceImage(result, faceData, callbackContext);
                }
            }
        });
    }

    /**
     * Sends the failed attempt's details and head image to the server, then replies to the page
     * with result "false" in every case; only the imagePath varies.
     */
    private void uploadFaceImage(FaceResult result, FaceData faceData, CallbackContext callbackContext) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idCard", faceData.getIdCard());
            jsonObject.put("phone", faceData.getPhone());
            jsonObject.put("userId", faceData.getUid());
            jsonObject.put("message", result.getMsg());
            jsonObject.put("channel", faceData.getChannel());
            jsonObject.put("type", "android");
            // Without a result object there is no head image, so an empty string is sent in its
            // place.
            if (result.getResult() != null) {
                jsonObject.put("base64StrImg", Base64.encode(result.getResult().getHeadImage()));
            } else {
                jsonObject.put("base64StrImg", "");
            }
            // The body is raw JSON; the access token from faceData is passed alongside it to the
            // upload call.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            RetrofitNet.getInfo().uploadFaceImage(faceData.getAccessToken(), body).enqueue(new Callback<Result<ImagePathEnty>>() {
                @Override
                public void onResponse(Call<Result<ImagePathEnty>> call, Response<Result<ImagePathEnty>> response) {
                    // Only an HTTP success whose body has code "000" and non-null data yields the
                    // stored path; every other outcome, including a failed cast of data to
                    // ImagePathEnty, replies with an empty imagePath.
                    if (response.isSuccessful()) {
                        // Declared as the raw Result type, so data is an Object and needs the cast
                        // below; this local also hides the outer result parameter inside the
                        // callback.
                        Result result = response.body();
                        if (result != null) {
                            if (result.code.equals("000")) {
                                try {
                                    if (result.data != null) {
                                        String filePath = ((ImagePathEnty) result.data).path;
                                        responseFaceResult(false, filePath, callbackContext);
                                    } else {
                                        responseFaceResult(false, "", callbackContext);
                                    }
                                } catch (Exception e) {
                                    responseFaceResult(false, "", callbackContext);
                                }
                            } else {
                                responseFaceResult(false, "", callbackContext);
                            }
                        } else {
                            responseFaceResult(false, "", callbackContext);
                        }
                    } else {
                        responseFaceResult(false, "", callbackContext);
                    }
                }

                @Override
                public void onFailure(Call<Result<ImagePathEnty>> call, Throwable t) {
                    // A network failure gives the same empty-path reply.
                    responseFaceResult(false, "", callbackContext);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // Kept statically for startFaceVerify and initRLLive, which use it instead of
        // cordova.getActivity().
        cordovaActivity = cordova.getActivity();
        // Registration makes shareToVideo receive any VideoEnty posted on the default bus until
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化设置init
     */
    private void initRLLive() {
        // Uses the application context; shared files go to a "bht" folder at the root of external
        // storage.
        RLLive.init(cordovaActivity.getApplicationContext());

        RLLive.getEngine().setFileSharePath(Environment.getExternalStorageDirectory() + "/bht");
    }

    /**
     * 返回当前版本号
     */
    private JSONObject beJson(String version) {
        // Builds {"resultCode":"1","resultMsg":...,"responseBody":{"version":version}}; the catch
        // only prints, returning whatever was put so far.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonData = new JSONObject();
        try {
            jsonObject.put("resultCode", "1");
            jsonObject.put("resultMsg", "操作成功");
            jsonData.put("version", version);
            jsonObject.put("responseBody", jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Same envelope as beJson, with the room ID and type read from AppInstance.
     */
    private JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonData = new JSONObject();
        try {
            jsonObject.put("resultCode", "1");
            jsonObject.put("resultMsg", "操作成功");
            jsonData.put("liveId", AppInstance.getInstance().getLiveId());
            jsonData.put("liveType", AppInstance.getInstance().getLiveType());
            jsonData.put("liveList", "");
            jsonObject.put("responseBody", jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 打开密码框
     *
     * @param json
     * @param callbackContext
     * @throws Exception
     */
    private void openPassWord(JSONArray json, CallbackContext callbackContext) throws Exception {
        // All three labels are read before posting, so an index error throws on the caller's
        // thread and is caught in execute, not on the main thread.
        String hint = json.getString(0);
        String second = json.getString(1);
        String modify = json.getString(2);
        new Handler(Looper.getMainLooper()).post(() -> {
        // A full-width, content-height dialog anchored to the bottom, opened with the given
        // animation style.
        final PayPassDialog dialog = new PayPassDialog(cordova.getActivity(), R.style.dialog_pay_theme);
        dialog.setAlertDialog(false)
                .setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f)
                .setOutColse(false)
                .setGravity(R.style.dialogOpenAnimation, Gravity.BOTTOM);
        // Label texts come from the page; the forget label size is fixed at 16.
        PayPassView payViewPass = dialog.getPayViewPass();
        payViewPass.setHintText(hint);
        payViewPass.setSecondText(second);
        payViewPass.setModifyText(modify);
        payViewPass.setForgetSize(16);
        // Each button except forget sends one reply shaped
        // {"resultCode":"1","resultMsg":"成功","responseBody":{"password":...,"isClick":...}} and
        // closes the dialog. A CallbackContext completes on its first success, so one reply per
        // dialog is all the page can receive.
        payViewPass.setPayClickListener(new PayPassView.OnPayClickListener() {
            // Sends the entered password with isClick 0; the log line writes "**" rather than the
            // password.
            @Override
            public void onPassFinish(String psw) throws JSONException {
                Log.i(TAG, "**");
                isClick = 0;
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonData = new JSONObject();
                jsonObject.put("resultCode", "1");
                jsonObject.put("resultMsg", "成功");
                jsonData.put("password", psw);
                jsonData.put("isClick", isClick);
                jsonObject.put("responseBody", jsonData);
                callbackContext.success(jsonObject.toString());
                dialog.dismiss();
            }

            // Closing counts like confirm but with an empty password, so the page tells the two
            // apart by password being "".
            @Override
            public void onPayClose() {
                isClick = 0;
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonData = new JSONObject();
                try {
                    jsonObject.put("resultCode", "1");
                    jsonObject.put("resultMsg", "成功");
                    jsonData.put("password", "");
                    jsonData.put("isClick", isClick);
                    jsonObject.put("responseBody", jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callbackContext.success(jsonObject.toString());
                dialog.dismiss();
            }

            // Only closes the keypad and shows a toast; the page gets no reply.
            @Override
            public void onPayForget() {
                dialog.dismiss();
                showShort("忘记密码回调");
            }

            // Modify replies isClick 1 with an empty password.
            @Override
            public void onPayModify() {
                isClick = 1;
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonData = new JSONObject();
                try {
                    jsonObject.put("resultCode", "1");
                    jsonObject.put("resultMsg", "成功");
                    jsonData.put("isClick", isClick);
                    jsonData.put("password", "");
                    jsonObject.put("responseBody", jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callbackContext.success(jsonObject.toString());
                dialog.dismiss();
            }
        });
        });
    }

    /**
     * 跳转下载
     * @param json
     */
    private void gotoDownload(JSONArray json){
        // Converts through a string into a fastjson array and uses the first element's text as the
        // URL. An empty array or no app able to view the URL ends in the catch, which only prints.
        com.alibaba.fastjson.JSONArray list = com.alibaba.fastjson.JSONArray.parseArray(json.toString());
        try {
            // ACTION_VIEW lets the system pick a handler for the URL, such as a browser for an
            // http link.
            Intent intent = new Intent("android.intent.action.VIEW",Uri.parse(list.get(0).toString()));
            cordova.getActivity().startActivity(intent);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Runs on the main looper: with WRITE_EXTERNAL_STORAGE granted it opens the video flow at
     * once; otherwise it stores the account in the field and lets applyPermission ask, since that
     * asynchronous path has no parameter to carry it.
     */
    private void testPermission(String number) {

        Handler check = new Handler(Looper.getMainLooper());
        check.post(new Runnable() {
            @Override
            public void run() {
                // Only write access is checked here; read access is not.
                int storagePermission = ActivityCompat.checkSelfPermission(cordova.getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                    Log.i("cece", "44");
                    BHTCustomModel.this.number = number;
                    applyPermission();
                } else {
                    Log.i("cece", "4");

                    openVideo(number);
                }
            }
        });
    }

    /**
     * 动态申请app权限
     */
    private void applyPermission() {
        // Repeats the storage check, so a call when access is already granted does nothing; "取消"
        // ends the flow with no login.
        RxPermissions rxPermissions = new RxPermissions(cordova.getActivity());

        //判断是否有存储权限
        int storagePermission = ActivityCompat.checkSelfPermission(cordova.getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (storagePermission != PackageManager.PERMISSION_GRANTED) {//没有权限
            new PermissionDialog(cordova.getActivity()).oneMessageTwoButtonDialog("存储权限申请",
                    cordova.getActivity().getString(R.string.sd_permission_content_video),
                    "前往申请", "取消", new PermissionDialog.TwoButtonListener() {
                        @Override
                        public void onLeftClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick(Dialog dialog) {
                            // Each branch of the result posts PermissionCode(0), closing the
                            // bracket opened here.
                            EventBus.getDefault().post(new PermissionCode(1, cordova.getActivity().getString(R.string.sd_permission_title), cordova.getActivity().getString(R.string.sd_permission_content_video)));

                            rxPermissions.requestEach(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(permission -> {
                                        if (permission.granted) {//允许
                                            EventBus.getDefault().post(new PermissionCode(0));
                                            // After the user grants access, this passes the field
                                            // number, which testPermission sets from its own
                                            // argument before asking.
                                            openVideo(number);
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            //未选中“不再询问”
                                            EventBus.getDefault().post(new PermissionCode(0));
                                            Toast.makeText(cordova.getActivity(), "请先开启相关权限", Toast.LENGTH_SHORT).show();
                                        } else {
                                            EventBus.getDefault().post(new PermissionCode(0));
                                            showSetting("进入综合视频需要存储权限,请手动前往权限界面打开");
                                        }
                                    });

                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Straight pass-through to open.
     */
    private void openVideo(String number) {

        open(number);
    }

    /**
     * Logs into RLLive with the account, the token field and UrlConstants.VideoUrl, then opens the
     * screen picked by flagToVideo. The progress dialog shown first is dismissed on success, on an
     * error code and in the catch.
     */
    private void open(String number) {
        showDialog();
        try {
            final RLLive.Builder builder = new RLLive.Builder()
                    .setAccount(number)
                    .setAccessToken(accessToken)
                    .setUrl(UrlConstants.VideoUrl);
            // The callback receives errorCode and errorMsg; 200 is treated as success, and any
            // other code shows errorMsg as a toast.
            RLLive.getEngine().login(builder, (errorCode, errorMsg) -> {
                Log.d(TAG, "=======errorCode:" + errorCode + "=======errorMsg:" + errorMsg);
                Log.e(TAG, "====" + "flagToVideo:" + flagToVideo);
                if (errorCode == 200) {
                    if ("showVideoChatConferencing".equals(flagToVideo)) {
                        //点击首页按钮
                        Log.d(TAG,"liveList:"+liveList);
                        // Example: liveList "2" opens the launcher with 2, then becomes "0"; a
                        // later shareToVideo under this flag, which does not touch liveList, then
                        // matches none of "1" to "3" and enters the room by liveId and liveType.
                        if(liveList.equals("1")){
                            RLLive.getEngine().openLiveLauncherUI(cordova.getActivity(),1);
                            liveList = "0";
                        }else if(liveList.equals("2")){
                            RLLive.getEngine().openLiveLauncherUI(cordova.getActivity(),2);
                            liveList = "0";
                        }else if(liveList.equals("3")){
                            RLLive.getEngine().openLiveLauncherUI(cordova.getActivity(),3);
                            liveList = "0";
                        }else{
                            // Both liveType and liveId must be non-empty; either being "" shows
                            // the room-not-found toast.
                            if (!liveType.isEmpty() && !liveId.isEmpty()){
                                //直接进入直播间
                                RLChannel channel = new RLChannel();
                                channel.setLive_id(liveId);
                                channel.setLive_type(liveType);
                                Log.i("Room id", liveId);
                                RLLive.getEngine().openLiveByChannel(cordova.getActivity(), channel);
                            }else{
                                Toast.makeText(cordova.getActivity(), "直播间不存在", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if ("showVideoChatFromShareLink".equals(flagToVideo)) {
                        //分享
                        if (!liveType.isEmpty() && !liveId.isEmpty()){
                            //直接进入直播间
                            RLChannel channel = new RLChannel();
                            channel.setLive_id(liveId);
                            channel.setLive_type(liveType);
                            Log.i("Room id", liveId);
                            // Same checks as the home-button branch, but enters through the
                            // deep-link method and never looks at liveList.
                            RLLive.getEngine().openLiveByChannelFromDeepLink(cordova.getActivity(), channel);
                        }else{
                            Toast.makeText(cordova.getActivity(), "直播间不存在", Toast.LENGTH_SHORT).show();
                        }

                    }else if("showSmartPartyBuilding".equals(flagToVideo)){
                        // Needs a non-empty zoneID; the zone opens with cordova.getContext()
                        // rather than the activity.
                        if (!zoneID.isEmpty()){
                            RLZone zone = new RLZone();
                            zone.setZoneId(zoneID);
                            Log.i("zoneID:", zoneID);
                            RLLive.getEngine().gotoZoneDetail(cordova.getContext(),zone);
                        }else{
                            Toast.makeText(cordova.getActivity(), "专题不存在", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Reached for showVideoConferencing and for an empty flagToVideo, as when
                        // a VideoEnty arrives before any video action.
                        RLLive.getEngine().openLiveLauncherUI(cordova.getActivity());
                    }
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(cordova.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown while building or starting the login; errors reported
            // later arrive as codes in the callback.
            e.printStackTrace();
            Toast.makeText(cordova.getActivity(), "网络异常，请重试!", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    private void showDialog() {
        // A new dialog per call; setCancelable(false) keeps back-press from closing it, so it
        // stays until the login outcome dismisses it.
        progressDialog = new ProgressDialog(cordova.getActivity());
        progressDialog.setIcon(R.mipmap.bht_icon);
        progressDialog.setTitle("");
        progressDialog.setMessage("正在加载...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void showFalse(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cordova.getActivity());
        builder.setTitle("");
        builder.setMessage(message);
        builder.setCancelable(true);
        // 点击取消按钮
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Replies "true" at once only when both write and read storage are granted; if either is
     * missing, the dialog runs and the system prompt asks for WRITE_EXTERNAL_STORAGE, whose
     * outcome alone decides the reply.
     */
    private void reqPermission(CallbackContext callbackContext) {
        final Handler check = new Handler(Looper.getMainLooper());
        check.post(() -> {
            //判断是否有存储权限
            int hasStorage = ActivityCompat.checkSelfPermission(cordova.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

            //判断是否有读取权限
            int hasRead = ActivityCompat.checkSelfPermission(cordova.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

            if (hasStorage == PackageManager.PERMISSION_GRANTED && hasRead == PackageManager.PERMISSION_GRANTED) {
                responseSDPermission(callbackContext, true);
            } else {
                RxPermissions rxPermissions = new RxPermissions(cordova.getActivity());
                new PermissionDialog(cordova.getActivity()).oneMessageTwoButtonDialog("存储权限申请",
                        cordova.getActivity().getString(R.string.sd_permission_content),
                        "前往申请", "取消", new PermissionDialog.TwoButtonListener() {
                            // Every path here, cancel included, sends exactly one agreeState
                            // reply.
                            @Override
                            public void onLeftClick(Dialog dialog) {
                                dialog.dismiss();
                                responseSDPermission(callbackContext, false);
                            }

                            @Override
                            public void onRightClick(Dialog dialog) {
                                EventBus.getDefault().post(new PermissionCode(1, cordova.getActivity().getString(R.string.sd_permission_title), cordova.getActivity().getString(R.string.sd_permission_content)));

                                rxPermissions.requestEach(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(permission -> {
                                            EventBus.getDefault().post(new PermissionCode(0));
                                            // A denial replies "false" in both remaining branches;
                                            // when the system will no longer ask, showSetting also
                                            // offers the settings screen.
                                            if (permission.granted) {//允许
                                                responseSDPermission(callbackContext, true);
                                            } else if (permission.shouldShowRequestPermissionRationale) {
                                                //未选中“不再询问”
                                                responseSDPermission(callbackContext, false);
                                                Toast.makeText(cordova.getActivity(), "请先开启相关权限", Toast.LENGTH_SHORT).show();
                                            } else {
                                                responseSDPermission(callbackContext, false);
                                                showSetting("需要存储权限,请手动前往权限界面打开");
                                            }
                                        });

                                dialog.dismiss();
                            }
                        });
            }
        });

    }

    /**
     * Handles camera first; once it is granted, reqPermission posts again and gives the single
     * final reply, so the page waits on both steps. The variable hasStorage here holds the camera
     * check.
     */
    private void reqCameraPermission(CallbackContext callbackContext) {
        final Handler check = new Handler(Looper.getMainLooper());
        check.post(() -> {
            //判断是否有相机权限
            int hasStorage = ActivityCompat.checkSelfPermission(cordova.getActivity(), Manifest.permission.CAMERA);
            if (hasStorage == PackageManager.PERMISSION_GRANTED) {

                reqPermission(callbackContext);
            } else {
                RxPermissions rxPermissions = new RxPermissions(cordova.getActivity());
                new PermissionDialog(cordova.getActivity()).oneMessageTwoButtonDialog("相机权限申请",
                        cordova.getActivity().getString(R.string.camera_permission_content1),
                        "前往申请", "取消", new PermissionDialog.TwoButtonListener() {
                            @Override
                            public void onLeftClick(Dialog dialog) {
                                dialog.dismiss();
                                // Cancelling the camera step replies "false" and skips the storage
                                // step.
                                responseSDPermission(callbackContext, false);
                            }

                            @Override
                            public void onRightClick(Dialog dialog) {
                                EventBus.getDefault().post(new PermissionCode(1, cordova.getActivity().getString(R.string.camera_permission_title), cordova.getActivity().getString(R.string.camera_permission_content1)));

                                rxPermissions.requestEach(android.Manifest.permission.CAMERA)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(permission -> {
                                            EventBus.getDefault().post(new PermissionCode(0));
                                            if (permission.granted) {//允许
                                                //继续申请存储权限
                                                reqPermission(callbackContext);
                                            } else if (permission.shouldShowRequestPermissionRationale) {
                                                //未选中“不再询问”
                                                responseSDPermission(callbackContext, false);
                                                Toast.makeText(cordova.getActivity(), "请先开启相关权限", Toast.LENGTH_SHORT).show();
                                            } else {
                                                responseSDPermission(callbackContext, false);
                                                showSetting("进入权限认证需要相机权限,请手动前往权限界面打开");
                                            }
                                        });

                                dialog.dismiss();
                            }
                        });
            }
        });

    }

    /**
     * Reply shape {"responseBody":{"agreeState":"true"|"false"}}; the boolean becomes a string
     * through concatenation, and success is used even for a denial, so the page reads the outcome
     * from agreeState.
     */
    private void responseSDPermission(CallbackContext callbackContext, boolean agreeState) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("agreeState", agreeState + "");
            jsonObject.put("responseBody", jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackContext.success(jsonObject.toString());
    }

    /**
     * Same envelope, with "result" as the string "true" or "false" and "imagePath" from the
     * upload, or "" when none.
     */
    private void responseFaceResult(boolean onceResult, String imageName, CallbackContext callbackContext) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("result", onceResult + "");
            jsonData.put("imagePath", imageName);
            jsonObject.put("responseBody", jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackContext.success(jsonObject.toString());
    }

    /**
     * Offers the system settings screen after a permanent denial: the positive button "考虑一下" only
     * closes, and the negative "前往" opens settings through PermissionUtil. Neither button sends
     * anything to the page.
     */
    private void showSetting(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cordova.getActivity());
        builder.setTitle("");
        builder.setMessage(message);
        builder.setCancelable(true);
        isReject.set(true);
        builder.setPositiveButton("考虑一下", (dialog, which) -> dialog.dismiss());
        builder.setNegativeButton("前往", (dialog, which) -> {
            dialog.dismiss();
            PermissionUtil.goToSetting(cordova.getActivity());
        });
        builder.show();
    }

    /**
     * Short toast on the current Cordova activity; setText repeats the message already given to
     * makeText.
     */
    public void showShort(String msg) {
        Toast toast = Toast.makeText(cordova.getActivity(), msg, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }

    /**
     * 退出视频登录
     */
    public void exit() {
        // The listener clears itself when the connection fails and does nothing on success; logout
        // runs right after it is set, and the page gets no reply.
        SDKCoreHelper.setOnConnectStateListener(new SDKCoreHelper.OnConnectStateListener() {
            @Override
            public void onConnectSuccess() {

            }

            @Override
            public void onConnectFailed() {
                SDKCoreHelper.setOnConnectStateListener(null);
            }
        });
        SDKCoreHelper.logout();
    }


    /**
     * Expects index 0 to be an array of at least four objects, each with "name", and index 1 a
     * time value; getJSONArray or getJSONObject throws JSONException when that shape is missing,
     * before anything is posted. The four names and the time go to the dialog's setters.
     */
    public void UserAgree(JSONArray json,CallbackContext callbackContext) throws JSONException {
        JSONArray list =json.getJSONArray(0);
        String time = json.get(1).toString();
        String te = list.getJSONObject(0).get("name").toString();
        String to = list.getJSONObject(1).get("name").toString();
        String tw = list.getJSONObject(2).get("name").toString();
        String tf = list.getJSONObject(3).get("name").toString();
        // Built and shown on the main looper; setCancelable(false) stops back-press from closing
        // it, so only the listener's buttons end it.
        new Handler(Looper.getMainLooper()).post(() -> {
        final AgreementDialog dialog = new AgreementDialog(cordova.getActivity());

        dialog.setCancelable(false);

        dialog.setCom(te);
        dialog.setCom2(to);
        dialog.setCom3(tw);
        dialog.setCom4(tf);
        dialog.settime(time);
        dialog.show();
        // Set right after show within the same main-thread task, so no click can be handled before
        // the listener exists.
        dialog.setmListener(new AgreementDialog.Listen() {
            // Refusal replies agreeState "false" with commentNum "0", then closes the dialog.
            @Override
            public void no() {
                JSONObject jsono = new JSONObject();
                JSONObject jsonData = new JSONObject();

                try {
                    jsonData.put("agreeState", "false");
                    jsonData.put("commentNum","0");
                    jsono.put("responseBody", jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callbackContext.success(jsono.toString());
                dialog.dismiss();
            }

            // Acceptance replies agreeState "true" with commentNum "0"; like every button here it
            // replies once, then dismisses.
            @Override
            public void yes() {
                JSONObject jsono = new JSONObject();
                JSONObject jsonData = new JSONObject();

                try {
                    jsonData.put("agreeState", "true");
                    jsonData.put("commentNum","0");
                    jsono.put("responseBody", jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callbackContext.success(jsono.toString());
                dialog.dismiss();
            }

            @Override
            public void privacy(String time) {
                JSONObject jsono = new JSONObject();
                JSONObject jsonData = new JSONObject();

                try {
                    // The document links report agreeState as the string "null" together with
                    // commentNum: privacy gives "2", privacy2 gives "1", privacy3 gives "4" and
                    // privacy4 gives "3". The dialog's time goes under "time".
                    jsonData.put("commentNum", "2");
                    jsonData.put("agreeState", "null");
                    jsonData.put("time",time);
                    jsono.put("responseBody", jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callbackContext.success(jsono.toString());
                dialog.dismiss();
            }

            @Override
            public void privacy2(String time) {
                JSONObject jsono = new JSONObject();
                JSONObject jsonData = new JSONObject();

                try {
                    jsonData.put("commentNum", "1");
                    jsonData.put("agreeState", "null");
                    jsonData.put("time",time);
                    jsono.put("responseBody", jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callbackContext.success(jsono.toString());
                dialog.dismiss();
            }

            @Override
            public void privacy3(String time) {
                JSONObject jsono = new JSONObject();
                JSONObject jsonData = new JSONObject();

                try {
                    jsonData.put("commentNum", "4");
                    jsonData.put("agreeState", "null");
                    jsonData.put("time",time);
                    jsono.put("responseBody", jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callbackContext.success(jsono.toString());
                dialog.dismiss();
            }

            @Override
            public void privacy4(String time) {
                JSONObject jsono = new JSONObject();
                JSONObject jsonData = new JSONObject();

                try {
                    jsonData.put("commentNum", "3");
                    jsonData.put("agreeState", "null");
                    jsonData.put("time",time);
                    jsono.put("responseBody", jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callbackContext.success(jsono.toString());
                dialog.dismiss();
            }
        });
        });
}
    /**
     * Unregisters from EventBus and clears the static activity; startFaceVerify or initRLLive
     * running after this would see a null activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        cordovaActivity = null;
    }
}
