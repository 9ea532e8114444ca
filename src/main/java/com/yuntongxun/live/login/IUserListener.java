/*
 * Callback contract that the host app implements so that user-related UI actions and client-info
 * updates are handed to it. UserManager keeps one registered instance and calls onUpdateClientInfo
 * after each stored update.
 */
package com.yuntongxun.live.login;

import android.app.Activity;
import android.content.Context;

import com.yuntongxun.plugin.live.core.RLUserAgent;

public interface IUserListener {
    interface UserClearChatRecordCallBack {
        void onOver();
    }

    void onClearSubscript(Context context);

    void onFavoriteClicked(Context context);

    void onMoneyClicked(Activity activity);

    void onClearChatRecord(UserClearChatRecordCallBack callBack);

    void onUpdateClientInfo(RLUserAgent userAgent);

    void onPhotoClicked(Context context);
}
