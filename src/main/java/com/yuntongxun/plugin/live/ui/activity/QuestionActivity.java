/*
 * Questionnaire screen built on the live browser UI. start() builds the questionnaire page URL
 * from the current client info and launches this screen for a result. The screen closes itself
 * when the live-stop broadcast arrives, and it supplies the handler name the base browser uses.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLUserAgent;
import com.yuntongxun.plugin.live.core.jsbridge.CallBackFunction;

public class QuestionActivity extends LiveBrowserUI {

    /**
     * Path appended to the H5 base URL of the current client info when a questionnaire starts. The placeholders
     * are the user token, live id, questionnaire id and an integer type.
     */
    private static final String QUESTION_URL = "/appQuestionnaireForm?usertoken=%s&liveId=%s&live_questionnaire_id=%s&type=%d";
    /**
     * Request code this screen is started with; callers match it in onActivityResult.
     */
    public static final int REQUEST_CODE_QUESTION = 4097;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String[] getReceiverAction() {
        // The live-stop action is the only broadcast this screen asks to receive.
        return new String[]{LiveService.ACTION_LIVE_STOP};
    }

    @Override
    protected void onHandleReceiver(Context context, Intent intent) {
        super.onHandleReceiver(context, intent);
        // The base class handles the broadcast first; a live stop then closes the questionnaire.
        if (intent.getAction().equals(LiveService.ACTION_LIVE_STOP)) finish();
    }

    /**
     * liveId 直播id
     * questionnaireId 问卷id
     * type 问卷类型
     */
    public static void start(Activity activity, String liveId, String questionnaireId, int type) {
        RLUserAgent userAgent = UserManager.getClientInfo();
        // Without client info there is no base URL or token, so nothing is launched.
        if (userAgent == null) return;
        // The base URL is joined to the path before formatting. With base B, token T, live L,
        // questionnaire Q and type 2, the result is B followed by
        // "/appQuestionnaireForm?usertoken=T&liveId=L&live_questionnaire_id=Q&type=2".
        String url = String.format(userAgent.getH5url() + QUESTION_URL, userAgent.getUsertoken(), liveId, questionnaireId, type);
        Intent intent = new Intent(activity, QuestionActivity.class);
        intent.putExtra("com.yuntongxun.live.EXTRA_URL", url);
        activity.startActivityForResult(intent, REQUEST_CODE_QUESTION);
    }

    @Override
    public String getHandleName() {
        // Handler name returned to the base browser screen for the questionnaire submit callback.
        return "onSubmitQuestionnaire";
    }

    @Override
    protected void onHandleSuccess() {
        super.onHandleSuccess();
    }

    @Override
    public void onHandleReceiver(String data, CallBackFunction callBackFunction) {
        super.onHandleReceiver(data, callBackFunction);
    }
}
