/*
 * Host hooks for showing members: draw an avatar into a given ImageView, return a display name for
 * a number given a default name, and react to avatar taps. Every call carries a MEMBER_TYPE, and
 * avatar binding also carries an AVATAR_TYPE.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import android.content.Context;
import android.widget.ImageView;

public interface OnConferBindViewListener {

    /**
     * 自定义绑定自定义的头像
     * 该方法会回调当前给每个用户绑定头像的业务类型和与之处在的界面
     */
    void onBindAvatar(Context context, ImageView imageView, AVATAR_TYPE viewType, String account, String contactName, MEMBER_TYPE type);

    /**
     * 自定义绑定自定义的昵称名
     * 该方法会回调当前给每个用户绑定昵称名的业务类型和与之处在的界面
     */
    String onBindNickName(Context context, String number,String defaultName, MEMBER_TYPE type);


    /**
     * 点击头像的回调对[账号]做特殊处理
     */
    void OnAvatarClickListener(Context context, String account, MEMBER_TYPE type);
}
