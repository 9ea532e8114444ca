/*
 * Shares a web link to WeChat with a title, description and a 150×150 thumbnail taken from the
 * app's share logo. shareToWxFriend sends to a chat (WXSceneSession) and shareToWxTimeLine to the
 * timeline. Both build the same WXWebpageObject message and differ only in scene. bmpToByteArray
 * turns the scaled bitmap into PNG bytes for thumbData.
 */
package com.zalderel.bhtapp.pay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalderel.bhtapp.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class ShareUtil {

    private static final int THUMB_SIZE = 150;

    /**
     * 分享好友
     *
     * @param activity
     * @param webpageUrl 跳转的URL
     * @param title
     * @param content
     */
    public static void shareToWxFriend(Activity activity, String webpageUrl, String title, String content) {

        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, PayUtil.WX_APP_ID);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;

        // The full-size logo is recycled right after scaling. The scaled copy is recycled inside
        // bmpToByteArray, so neither bitmap can be used after this point.
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_share_logo);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Example: "webpage" followed by the current millis, such as "webpage123456". A different
        // tag per request lets replies be told apart.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * 分享朋友圈
     *
     * @param activity
     * @param webpageUrl 跳转的URL
     * @param title
     * @param content
     */
    public static void shareToWxTimeLine(Activity activity, String webpageUrl, String title, String content) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, PayUtil.WX_APP_ID );

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;

        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_share_logo);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    private static String buildTransaction(final String type) {
        // A null type gives only the millisecond string, with no prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // When needRecycle is true, the caller's bitmap is unusable once this returns. The bytes
        // have already been written to output.
        if (needRecycle) {
            bmp.recycle();
        }

        // The bytes are copied out before close(), which has no effect on a ByteArrayOutputStream
        // in any case.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
