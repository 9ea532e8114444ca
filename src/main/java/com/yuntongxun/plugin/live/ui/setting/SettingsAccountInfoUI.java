/*
 * Shows the signed-in user's profile as a preference screen built from an XML resource, and
 * handles clicks on two entries, exit and version. Exit asks for confirmation and then starts a
 * remote logout. This page listens for the logout broadcast, and only when it arrives does it
 * clear the login flags and return to the launcher, so local teardown waits for the SDK to report
 * that logout is done. When the app is not the live edition, onCreate removes the exit and version
 * entries, which is why each later preference lookup is null-checked.
 */
package com.yuntongxun.plugin.live.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.ECPreferences;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.RLUserAgent;
import com.yuntongxun.plugin.live.preference.CCPPreference;
import com.yuntongxun.plugin.live.preference.HeadImgPreference;
import com.yuntongxun.plugin.live.preference.IPreferenceScreen;
import com.yuntongxun.plugin.live.preference.Preference;
import com.yuntongxun.plugin.live.ui.LiveLauncherUI;

import java.io.InvalidClassException;

/**
 * 个人信息设置界面
 */
public class SettingsAccountInfoUI extends CCPPreference {

    @Override
    protected int getPreferencesFromResourceId() {
        return R.xml.settings_pref_account_info;
    }

    @Override
    protected boolean onPreferenceClick(IPreferenceScreen preferenceScreen,
                                        Preference preference) {


        if(preference.getKey().equals("settings_exit")) {

            // The confirm button only shows a progress dialog and starts the logout. Navigation
            // happens later, when ACTION_LOGOUT reaches onHandleReceiver. The cancel button is
            // given no listener of its own.
            RXDialogMgr.showDialog(this, getString(R.string.settings_switch_title),
                    getString(R.string.settings_switch_tips), getString(R.string.settings_exit), getString(R.string.app_cancel),
                    (dialog, which) -> {
                        showPostingDialog(R.string.login_posting_submit);

                        // 远程退出
                        SDKCoreHelper.logout();
                    }, null);

            // Returning true marks the click as consumed. The version branch broadcasts and still
            // falls through to false.
            return true;

        } else if (preference.getKey().equals("settings_version")) {

            Activity activity = getActivity();
            if(activity != null) {
                // The action is prefixed with this app's package name, so the broadcast goes to
                // whatever is registered for this app's own updater action.
                Intent intent = new Intent(getPackageName() + ".ACTION_UPDATER");
                // 允许后台接收者接收广播
                intent.setFlags(0x01000000);
                activity.sendBroadcast(intent);
            }
        }
        return false;
    }

    @Override
    protected String[] getReceiverAction() {
        // Subscribing to the logout result is what makes handleLogoutReceiver run once the SDK has
        // finished logging out.
        return new String[]{

                SDKCoreHelper.ACTION_LOGOUT,
        };
    }

    @Override
    protected void onHandleReceiver(Context context, Intent intent) {
        // The base class handles the broadcast first, before this page may navigate away and
        // finish.
        super.onHandleReceiver(context, intent);
        String action = intent.getAction();

        if(SDKCoreHelper.ACTION_LOGOUT.equals(action)) {

            handleLogoutReceiver();
        }
    }

    /**
     * 执行注销操作
     */
    private void handleLogoutReceiver() {

        // InvalidClassException comes from the preference savers. If it is thrown, the launcher is
        // never started and this page stays open.
        try {
            Intent intent = new Intent(this, LiveLauncherUI.class);
            // If LiveLauncherUI is already in the task, CLEAR_TOP finishes every activity above it
            // instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Both flags are written before startActivity, so they are already stored when the
            // launcher starts.
            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_REGIST_ISACTIVE, false);
            ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_FULLY_EXIT, true, true);
            startActivity(intent);
            finish();
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(R.string.settings_personal_info);

        IPreferenceScreen preferenceScreen = getIPreferenceScreen();

        if(!RongXinApplicationContext.isRongLive()) {

            // 去除退出登入
            preferenceScreen.removePreference("settings_exit");

            // 取出版本更新
            preferenceScreen.removePreference("settings_version");
        }

        // With no client info, every summary keeps its XML default and the head image is not
        // tagged.
        RLUserAgent account = UserManager.getClientInfo();

        if(account == null) {
            return;
        }

        HeadImgPreference headImgPreference = (HeadImgPreference) preferenceScreen.getBasePreference("settings_change_avatar");

        if(headImgPreference != null) {

            String name = BackwardSupportUtil.isNullOrNil(account.getNickName()) ? account.getAccount() : account.getNickName();

            // The head image preference is tagged with the whole account object, not with the
            // nickname-or-account string.
            headImgPreference.setHeadImageTag(account);
        }

        Preference receiveMode = preferenceScreen.getBasePreference("settings_username");
        if(receiveMode != null) {
            // The username row shows the nickname, which may be empty. The department row shows
            // getFullName and the login account row shows the phone.
            receiveMode.setSummary(account.getNickName());
        }

        Preference companyName = preferenceScreen.getBasePreference("settings_company");
        if(companyName != null) {
            companyName.setSummary(account.getCompanyname());
        }

        Preference mDepartment = preferenceScreen.getBasePreference("settings_department");
        if(mDepartment != null) {
            mDepartment.setSummary(account.getFullName());
        }

        Preference mPosition = preferenceScreen.getBasePreference("settings_position");
        if(mPosition != null) {
            mPosition.setSummary(account.getPosition());
        }

        Preference mLoginAccount = preferenceScreen.getBasePreference("settings_login_account");
        if(mLoginAccount != null) {
            mLoginAccount.setSummary(account.getPhone());
        }

        // This is null outside the live edition because onCreate removed the entry, so the version
        // summary is set only in the live edition.
        Preference mVersion = preferenceScreen.getBasePreference("settings_version");
        if(mVersion != null) {
            mVersion.setSummary(RLYuntxUtils.getVersionName(this));
        }
    }
}
