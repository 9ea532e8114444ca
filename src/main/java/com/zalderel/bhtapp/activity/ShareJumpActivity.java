/*
 * Receives a share link or a plain intent, pulls a live id and mode from it, stores them in the
 * AppInstance singleton with an open code, and then either starts MainActivity or notifies an
 * already open main page. An intent whose scheme is "openbht" carries a Base64 "bht" query
 * parameter that decodes to a query string. Any other intent carries "liveId" and "liveType"
 * extras. Both branches call finish() in their finally block, so the activity closes whether or
 * not routing succeeded.
 */
package com.zalderel.bhtapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.zalderel.bhtapp.MainActivity;
import com.zalderel.bhtapp.enty.ComeShareLink;
import com.zalderel.bhtapp.utils.AppInstance;
import com.zalderel.bhtapp.utils.Base64;
import com.zalderel.bhtapp.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享跳转类
 */
public class ShareJumpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取传送的数据
        Intent intent = getIntent();
        // With no intent there is nothing to route, so onCreate returns before any shared state is
        // set.
        if (intent == null) {
            return;
        }
        String scheme = intent.getScheme();
        if (scheme != null && scheme.equals("openbht")) {
            //处理跳转
            Uri uri = intent.getData();
            String bht = uri.getQueryParameter("bht");
            try {
                String url = Base64.decodeToString(bht);
                // The decoded text is a bare query string such as liveId=12&liveMode=1, so it is
                // prefixed with a fixed openbht URI only so that Uri can parse its parameters.
                Uri parse = Uri.parse("openbht://bhtapp/video?" + url);
                String liveId = parse.getQueryParameter("liveId");
                String liveMode = parse.getQueryParameter("liveMode");
                LogUtils.d("====id==" + liveId + "======type===" + liveMode);
                AppInstance.getInstance().setShareData(liveId, liveMode);
                // The share path always sets code 200 and starts MainActivity, without checking
                // whether the main page is already open.
                AppInstance.getInstance().setOpenCode(200);
                Intent mainIntent = new Intent(this, MainActivity.class);
                startActivity(mainIntent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                finish();
            }
        } else {
            try {
                //正常跳转
                String liveId = intent.getStringExtra("liveId");
                String liveType = intent.getStringExtra("liveType");
                LogUtils.d("====id==" + liveId + "======type===" + liveType);
                AppInstance.getInstance().setShareData(liveId, liveType);

                // When the main page is already running, code 400 is set and the share is
                // delivered as a ComeShareLink event instead of starting a second MainActivity.
                if(Utils.getMainPageIsOpen()){
                    AppInstance.getInstance().setOpenCode(400);
                    EventBus.getDefault().post(new ComeShareLink(liveId,liveType));
                }else {
                    AppInstance.getInstance().setOpenCode(200);
                    Intent mainIntent = new Intent(this, MainActivity.class);
                    startActivity(mainIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                finish();
            }

        }
    }
}
