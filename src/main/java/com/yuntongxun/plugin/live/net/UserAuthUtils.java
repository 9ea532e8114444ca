/*
 * Static entry points for the account calls and for server address setup. Each request method
 * builds a UserAuthService through BaseRequestService.getRequestPBSService with the
 * RongXinInterceptor and SM4Interceptor instances, then calls the matching endpoint and enqueues
 * it. It therefore returns at once, and the result arrives through the given callback. The four
 * methods from applyAnchor to addSignRecord take no token and read it from RLUserAgent at call
 * time. initURLConfig is separate: it turns three host:port lists into an XML document for
 * ECDevice.initServer.
 */
package com.yuntongxun.plugin.live.net;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.core.RLUserAgent;
import com.yuntongxun.plugin.okhttp.common.BaseRequestService;
import com.yuntongxun.plugin.okhttp.interceptor.RongXinInterceptor;

import java.util.List;

import retrofit2.Callback;

public class UserAuthUtils {
    private static final String TAG = "RLYTXLive.UserAuthUtils";
    /**
     * 用户认证
     *
     * @param userName
     * @param password
     * @param bhtAccessToken
     * @param liveResponseCallBack
     */
    public static void doUserAuth(String userName, String password, String bhtAccessToken, LiveResponseCallBack liveResponseCallBack) {

        // A new service object is built on every call; this class keeps no cached copy.
        BaseRequestService.getRequestPBSService(RongXinInterceptor.getInstance(), SM4Interceptor.getInstance())
                .create(UserAuthService.class)
                .doUserAuth(userName, password, bhtAccessToken)
                .enqueue(liveResponseCallBack);
    }

    /**
     * 用户注册
     *
     * @param userName
     * @param mobileCode
     * @param password
     * @param callback
     */
    public static void doRegister(
            String userName,
            String mobileCode,
            String password,
            Callback callback) {
        BaseRequestService.getRequestPBSService(RongXinInterceptor.getInstance(), SM4Interceptor.getInstance())
                .create(UserAuthService.class)
                .doRegisterAccount(userName, "", mobileCode, password)
                .enqueue(callback);
    }

    /**
     * 获取短信验证码
     *
     * @param mobile
     */
    public static void getVerifyCode(String mobile, int type, Callback callback) {
        BaseRequestService.getRequestPBSService(RongXinInterceptor.getInstance(), SM4Interceptor.getInstance())
                .create(UserAuthService.class)
                .getVerifyCode(mobile, type)
                .enqueue(callback);
    }

    /**
     * 重置用户密码
     *
     * @param username
     * @param codeNum
     * @param newPassword
     * @param confirmPassword
     */
    public static void forgetPassword(String username, String codeNum, String newPassword, String confirmPassword, Callback callback) {
        BaseRequestService.getRequestPBSService(RongXinInterceptor.getInstance(), SM4Interceptor.getInstance())
                .create(UserAuthService.class)
                .forgetPassword(username, codeNum, newPassword, confirmPassword)
                .enqueue(callback);
    }

    public static void applyAnchor(String email, Callback callback) {
        // The token is read when this method runs, not when the callback fires.
        BaseRequestService.getRequestPBSService(RongXinInterceptor.getInstance(), SM4Interceptor.getInstance())
                .create(UserAuthService.class)
                .applyAnchor(RLUserAgent.getAuthToken(), email)
                .enqueue(callback);
    }


    public static void getUserAllInfo(Callback callback) {
        BaseRequestService.getRequestPBSService(RongXinInterceptor.getInstance(), SM4Interceptor.getInstance())
                .create(UserAuthService.class)
                .getUserAllInfo(RLUserAgent.getAuthToken())
                .enqueue(callback);
    }

    public static void checkUserRewardStatus(LiveResponseCallBack callback) {
        BaseRequestService.getRequestPBSService(RongXinInterceptor.getInstance(), SM4Interceptor.getInstance())
                .create(UserAuthService.class)
                .checkUserRewardStatus(RLUserAgent.getAuthToken())
                .enqueue(callback);
    }

    public static void addSignRecord(String agreementId, String version, LiveResponseCallBack callback) {
        BaseRequestService.getRequestPBSService(RongXinInterceptor.getInstance(), SM4Interceptor.getInstance())
                .create(UserAuthService.class)
                .addSignRecord(RLUserAgent.getAuthToken(), agreementId, version)
                .enqueue(callback);
    }

    /**
     * Does nothing unless all three lists are non-null. Each entry is split on ':' and only the
     * first two pieces are used, so "a:80" becomes host a and port 80, and a third piece is
     * dropped. An entry without ':' throws, the catch below logs it, and initServer is not called.
     * An empty list yields an empty section element.
     */
    public static void initURLConfig(List<String> cnnUrlList, List<String> lvsUrlList, List<String> fileUrlList) {
        if (cnnUrlList == null || lvsUrlList == null ||
                fileUrlList == null) {
            return;
        }

        try {
            StringBuilder configXML = new StringBuilder();
            // Sections are written in the order Connector, LVS, FileServer inside a single
            // ServerAddr root whose version attribute is 1.
            configXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<ServerAddr ").append("version=\"").append("1").append("\">");

            configXML.append("<Connector>");
            for (String url : cnnUrlList) {
                configXML.append("<server>").append("<host>").append(url.split(":")[0]).append("</host>")
                        .append("<port>").append(url.split(":")[1]).append("</port>").append("</server>");
            }
            configXML.append("</Connector>");


            configXML.append("<LVS>");
            for (String url : lvsUrlList) {
                configXML.append("<server>").append("<host>").append(url.split(":")[0]).append("</host>")
                        .append("<port>").append(url.split(":")[1]).append("</port>").append("</server>");
            }
            configXML.append("</LVS>");

            configXML.append("<FileServer>");
            for (String url : fileUrlList) {
                configXML.append("<server>").append("<host>").append(url.split(":")[0]).append("</host>")
                        .append("<port>").append(url.split(":")[1]).append("</port>").append("</server>");
            }
            configXML.append("</FileServer>");

            configXML.append("</ServerAddr>");

            // The full XML is logged at error level before it is handed to the SDK.
            LogUtil.e(TAG, configXML.toString());
            // Runs only after the whole document is built, so one bad entry in any list stops all
            // three lists from being applied.
            ECDevice.initServer(RongXinApplicationContext.getContext(), configXML.toString());
        } catch (Exception e) {
            LogUtil.e("Exception " + e.getMessage());
            e.printStackTrace();
        }
    }

}
