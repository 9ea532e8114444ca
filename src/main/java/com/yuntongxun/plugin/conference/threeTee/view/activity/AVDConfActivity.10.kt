package com.yuntongxun.plugin.conference.threeTee.view.activity

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.yuntongxun.ecsdk.ECDevice
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper
import com.yuntongxun.plugin.common.AppMgr
import com.yuntongxun.plugin.common.RXConfig
import com.yuntongxun.plugin.common.YHCDynamicConfig
import com.yuntongxun.plugin.common.common.utils.ConfToasty
import com.yuntongxun.plugin.common.common.utils.DensityUtil
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings
import com.yuntongxun.plugin.common.common.utils.EasyPermissionsEx
import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.common.common.utils.PopWinUtils
import com.yuntongxun.plugin.common.common.utils.ToastUtil
import com.yuntongxun.plugin.common.ui.tools.ActionSheetDialog
import com.yuntongxun.plugin.common.ui.tools.AlertDialog
import com.yuntongxun.plugin.conference.bean.NetMeetingMember
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper
import com.yuntongxun.plugin.conference.manager.YHCConfConstData
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr
import com.yuntongxun.plugin.conference.manager.inter.OnWbssShareStateListener
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AVDConfFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.ConfMembersFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.MagicPreviewFragment
import com.yuntongxun.plugin.conference.view.activity.ConfBaseActivity
import com.yuntongxun.plugin.conference.view.ui.ConfControlBar
import com.yuntongxun.plugin.conference.view.ui.TeleInActionTopBar
import com.yuntongxun.plugin.conference.view.viewinter.ChatRoomView
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.core.LiveService
import com.yuntongxun.plugin.live.net.model.ConferenceIsExternalDevice
import com.yuntongxun.plugin.live.ui.fragment.RLClockWindow
import com.yuntongxun.plugin.live.ui.fragment.StudyFileBrowserFragment
import com.yuntongxun.wbss.beans.WBSS_SHOW_TYPE
import com.yuntongxun.wbss.tools.StringTool
import com.yuntongxun.wbss.tools.YHCWbssHelper
import kotlin.jvm.internal.Ref

class AVDConfActivity : ConfBaseActivity(), TeleInActionTopBar.OnVidyoTopBarCallback, ConfControlBar.OnControlClickListener,
    OnWbssShareStateListener, ChatRoomView, RLClockWindow.OnClockAttachListener, ConfMembersFragment.OnAssignAnchorListener,
    MagicPreviewFragment.Listener, StudyFileBrowserFragment.OnFileBrowserListener {

    private val TAG = AVDConfActivity::class.java.simpleName

    private var confAVDFragment : AVDConfFragment ? = null

    private var pageJumpTag :Int = 0
    private var switchView : View? = null
    private val MEDIA_PROJECTION_REQUEST_CODE = 1

    override fun onShareClick() {
        setCancelTime(10)
        // Checks run in a fixed order. Active screen sharing wins, then "no whiteboard shared",
        // then the whiteboard-is-shared case. Reordering them would change which dialog appears.
        if (ConferenceService.isHaveScreenSharing()) {
            if (ConferenceService.getInstance().selfShare) {
                AlertDialog(getContext()).builder().setTitle("")
                    .setMsg(getString(R.string.string_close_screen))
                    .setNegativeButton("") {
                    }
                    .setPositiveButton("") {
                        ConferenceService.getInstance().stopScreenShare {
                            LogUtil.i(TAG, "onStopShareScreenInConference error:%s", it)
                            // errorCode 200 counts as a successful stop. Any other code sets the
                            // bottom bar's share state to false.
                            if (it.errorCode == 200) {
                                findViewById<ConfControlBar>(R.id.mConfBottomBar).setShareState(true)
                            } else {
                                findViewById<ConfControlBar>(R.id.mConfBottomBar).setShareState(false)
                            }
                        }
                    }
                    .show()
            } else {
                ConfToasty.error(getString(R.string.yhc_str_sharing))
            }
        } else if (!ConferenceService.getInstance().isShareWbss) {
            // With wbShareState 0 anyone can open the share menu. Any other value limits it to the
            // creator.
            if (ConferenceService.getInstance().wbShareState == 0) {
                showBottomPop(false)
            } else {
                if (ConferenceService.isCreator()) {
                    showBottomPop(false)
                } else {
                    ConfToasty.error(getString(R.string.yhc_str_host_lock_share))
                }
            }
        } else {
            // Only the whiteboard host may close an active whiteboard share. Everyone else gets an
            // info-only dialog.
            if (ConferenceService.isWbHost() && ConferenceService.getInstance().isShareWbss) {
                AlertDialog(getContext()).builder().setTitle("")
                    .setMsg(getString(R.string.string_close_whiteboard))
                    .setNegativeButton("") {
                    }
                    .setPositiveButton("") {
                        closeShareWbss()
                    }
                    .show()
            } else {
                AlertDialog(this).builder().setTitle(getString(R.string.app_tip))
                    .goneCancel()
                    .setMsg(getString(R.string.yhc_str_cannot_initiate_share))
                    .setPositiveButton(getString(R.string.app_ok)) {
                    }.show()
            }
        }
    }

    override fun onShareToClick() {
        showShareWindow(null)
    }

    /**
     * This does nothing if either fragment is absent.
     */
    private fun closeShareWbss() {
        confAVDFragment?.let {
            it.getWbssFragment()?.exitWhiteboard(true, false)
        }
    }

    fun requestScreenCapturePermission() {
        LogUtil.d(TAG, "Requesting permission to capture screen")
        // This initiates a prompt dialog for the user to confirm screen projection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val mediaProjectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            startActivityForResult(
                mediaProjectionManager.createScreenCaptureIntent(),
                MEDIA_PROJECTION_REQUEST_CODE
            )
        }else{
            LogUtil.e(TAG, "current device not support screen record.")
        }
    }

    private fun showBottomPop(isScreen: Boolean) {
        val rtcEngine = ECDevice.getECVoIPSetupManager().v3RtcEngine
        val channel = LiveService.getInstance().channel
        // A null channel makes this false. That hides the document-library and local-document
        // items.
        val isChannelVideo = channel?.isExternalDevice == ConferenceIsExternalDevice.video
        val dialog = ActionSheetDialog(this)
            .builder().setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .addSheetItem(
                getString(R.string.conf_add_document_lib),
                ActionSheetDialog.SheetItemColor.Black,
                YHCWbssHelper.isWbssShowType(WBSS_SHOW_TYPE.SELECT_ETONG_NETWORK_FILE) && isChannelVideo
            ) {
                // The document library cannot be opened while a screen is being shared.
                if (ConferenceService.isHaveScreenSharing()) {
                    ToastUtil.showMessage(getString(R.string.yhc_there_is_currently_a_hared_state))
                    return@addSheetItem
                }
                // isInMainActivity is cleared before leaving for another screen.
                ConferenceService.isInMainActivity = false
                val intent = Intent()
                intent.setClassName(this, "com.yuntongxun.plugin.conference.view.activity.EtongDocumentLibraryActivity")
                intent.putExtra("confId", ConferenceService.getInstance().getmCallId())
                intent.putExtra("historyConf", 0)
                intent.putExtra("inmeeting", true)
                // Both document libraries and the cloud-disk picker use request code 58. Image
                // picking uses 4.
                startActivityForResult(intent, 58)
            }
            .addSheetItem(
                getString(R.string.conf_add_doc_lib),
                ActionSheetDialog.SheetItemColor.Black,
                YHCConfConstData.SHOW_FILE_LIBRARY && isChannelVideo
            ) {
                ConferenceService.isInMainActivity = false
                val intent = Intent()
                intent.setClassName(this, "com.yuntongxun.plugin.conference.view.activity.DocumentLibraryActivity")
                intent.putExtra("confId", ConferenceService.getInstance().getmCallId())
                intent.putExtra("historyConf", 0)
                intent.putExtra("inmeeting", true)
                startActivityForResult(intent, 58)
            }
            .addSheetItem(
                getString(R.string.local_document),
                ActionSheetDialog.SheetItemColor.Black,
                YHCConfConstData.WBSS_SHARE_USE_FILE && isChannelVideo
            ) {
                ConferenceService.isInMainActivity = false
                handleSelectFileIntent()
            }
            .addSheetItem(
                getString(R.string.cloud_disk_file),
                ActionSheetDialog.SheetItemColor.Black,
                YHCDynamicConfig.USE_CLOUD_DISK && YHCConfConstData.WBSS_SHARE_USE_FILE) {
                ConferenceService.isInMainActivity = false
                // 云盘文件
                if (YHCConferenceMgr.getManager().confWbssShowListener != null) {
                    showPostingDialog()
                    YHCConferenceMgr.getManager().confWbssShowListener.onWbssSelectDocument(
                        this,
                        WBSS_SHOW_TYPE.SELECT_NETWORK_FILE,
                        58,
                        "plugin_select_network_file_result"
                    )
                }
            }


        // 融拾不支持共享屏幕
        if (!RXConfig.isRongshiMeetingPluginVersion) {
            dialog.addSheetItem(
                if (rtcEngine == null || !rtcEngine.isScreenSharing) getString(R.string.yhc_str_screen_share) else getString(R.string.yhc_str_cancel_screen_share),
                ActionSheetDialog.SheetItemColor.Black
            ) {
                // Capture permission is requested only when an engine exists and is not sharing.
                // Every other case goes to stopScreenShare.
                if (rtcEngine != null && !rtcEngine.isScreenSharing) {
                    // An active whiteboard share blocks starting a screen share.
                    if (ConferenceService.getInstance().isShareWbss) {
                        ToastUtil.showMessage(getString(R.string.yhc_there_is_currently_a_hared_state))
                        return@addSheetItem
                    }
                    requestScreenCapturePermission()
                } else {
                    ConferenceService.getInstance().stopScreenShare()
                }
            }
        }
        if (!RXConfig.isChicTalkPlatform() && channel?.isExternalDevice == ConferenceIsExternalDevice.video) {
            dialog.addSheetItem(getString(R.string.yhc_str_wbss), ActionSheetDialog.SheetItemColor.Black) {
                // isScreen is passed as false from onShareClick, so from there the whiteboard
                // starts right away.
                if (isScreen) {
                    //是否正在共享屏幕或者远程桌面
                    if (ConferenceService.getInstance()
                            .isShareWbss || ConferenceService.getInstance().screenSharingState == 1
                    ) {
                        ToastUtil.showMessage(getString(R.string.yhc_there_is_currently_a_hared_state))
                        return@addSheetItem
                    }
                    // The whiteboard share is stopped first. startWbssOnly is then posted to the
                    // UI thread 200 ms later instead of running in the same pass.
                    ConferenceService.stopShareWbss()
                    ECHandlerHelper.postDelayedRunnOnUI({
                        startWbssOnly()
                    }, 200)

                } else {
                    startWbssOnly()
                }
            }
        }
        if (!RXConfig.isTaiWanVersion &&
            !RXConfig.isRongshiMeetingPluginVersion
            && !RXConfig.isChicTalkPlatform()) { // 台湾版本不支持本地图片
            dialog.addSheetItem(
                getString(R.string.local_image),
                ActionSheetDialog.SheetItemColor.Black,
                YHCConferenceHelper.isWbssShowType(WBSS_SHOW_TYPE.SELECT_PHOTO)
            ) {
                //是否正在共享屏幕或者远程桌面
                if (!ConferenceService.getInstance().isShareWbss
                    && ConferenceService.getInstance().screenSharingState != 1
                    && !ConferenceService.isHaveScreenSharing()) {
                    // 本地图片
                    handleSelectImageIntent()
                } else {
                    ToastUtil.showMessage(getString(R.string.yhc_there_is_currently_a_hared_state))
                }
            }
        }
        dialog?.show()
    }

    private fun handleSelectImageIntent() {
        // Nothing is started from an activity that is already finishing.
        if (isFinishing) {
            return
        }
        // 没有文件权限。
        if (!EasyPermissionsEx.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Without storage permission the pick stops here after the permission request.
            EasyPermissionsEx.requestPermissions(
                this, getString(R.string.str_permission_save),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            return
        }
        // With no confWbssShowListener, nothing is opened, including the fallback chooser below.
        if (YHCConferenceMgr.getManager().confWbssShowListener != null) {
            showPostingDialog()
            pageJumpTag = 0
            YHCConferenceMgr.getManager().confWbssShowListener.onWbssSelectDocument(
                this,
                WBSS_SHOW_TYPE.SELECT_PHOTO,
                4,
                "plugin_select_photo_result"
            )
            // 如果黑匣子没有跳转接口，则自己打开图库
            ECHandlerHelper.postDelayedRunnOnUI({
                // pageJumpTag is set to 0 just before the listener call, so this check runs
                // against a fresh value. The system chooser opens only if pageJumpTag is still 0
                // after 200 ms; any non-zero value set in between suppresses it.
                if (pageJumpTag == 0) {
                    showFileChooser()
                }
            }, 200)
        }
    }

    private fun showFileChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        // Any MIME type is accepted. CATEGORY_OPENABLE limits results to items that can be opened
        // as a stream.
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        try {
            startActivityForResult(
                Intent.createChooser(
                    intent,
                    StringTool.getStrRes(this, R.string.title_select_file)
                ), 4
            )
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onWinLayoutClick() {
        // The window layout is locked while a whiteboard is shared.
        if (ConferenceService.getInstance().isShareWbss) {
            ConfToasty.success(getString(R.string.yhc_witeboard_sharing_cannot_change_the_window_layout))
            return
        }
        showControlHardwarePop()
    }

    fun getSwitchView(): View? {
        return switchView
    }

    fun setSwitchView(switchView: View?) {
        this.switchView = switchView
    }

    private fun showControlHardwarePop() {
        // An IntRef lets the click lambda change the pending choice. It starts at the current
        // layoutState, so confirming without picking a new layout returns at the equality check
        // and changes nothing.
        val option = Ref.IntRef()
        option.element = layoutState
        switchView = PopWinUtils.showBottomPop(
            findViewById(R.id.mConfBottomBar),
            this@AVDConfActivity,
            R.layout.yhc_control_display_layout_switch_layout,
            DensityUtil.dip2px(240f),
            false,
            { v ->
                when (v?.id) {
                    R.id.yhc_one_lead_one_iv, R.id.yhc_one_lead_three_iv, R.id.yhc_one_lead_five_iv
                    -> {
                        // v is non-null here because its id matched one of the listed ids.
                        handleSwitchViewState(v!!.id)
                        when (v.id) {
                            // Button-to-state mapping is one lead one → 1, one lead three → 0, one
                            // lead five → 2. The highlight switch after the popup opens and the
                            // GONE rule for firtstLy rely on the same numbers.
                            R.id.yhc_one_lead_one_iv -> option.element = 1
                            R.id.yhc_one_lead_three_iv -> option.element = 0
                            R.id.yhc_one_lead_five_iv -> option.element = 2
                        }
                    }
                    R.id.yhc_switch_display_root -> {
                        if (option.element == layoutState) {
                            // Confirming the layout that is already active does nothing.
                            return@showBottomPop
                        }
                        // A layout change needs at least two members. The list is first checked as
                        // a whole, then again with OFF_LINE members removed.
                        if (ConferenceService.getMembers().size == 1) {
                            ConfToasty.error(getString(R.string.yhc_str_not_change_layout))
                            return@showBottomPop
                        }
                        val members =
                            ConferenceService.getMembers()
                                ?.filter { it?.type != NetMeetingMember.Type.OFF_LINE }
                        if (members != null && members.size <= 1) {
                            ConfToasty.error(getString(R.string.yhc_str_not_change_layout))
                            return@showBottomPop
                        }
                        // layoutState is assigned only after every guard has passed. The fragment
                        // is told about the change before the preference is saved, so a rejected
                        // change leaves both untouched.
                        layoutState = option.element
                        confAVDFragment?.onWinLayoutChange(layoutState)
                        // Only state 2 (the one lead five layout) hides firtstLy. States 0 and 1
                        // show it.
                        if (layoutState == 2) {
                            findViewById<LinearLayout>(R.id.firtstLy).visibility = View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.firtstLy).visibility = View.VISIBLE
                        }
                        AppMgr.savePreference(
                            ECPreferenceSettings.SETTINGS_LAYOUTSTATE,
                            layoutState
                        )
                    }
                }
            },
            intArrayOf(
                R.id.yhc_one_lead_one_iv, R.id.yhc_one_lead_three_iv, R.id.yhc_one_lead_five_iv,
                R.id.yhc_switch_display_root, R.id.control_display_root_view, R.id.transparent_root_view
            )
        )
        // This highlights the currently active layout when the popup opens, using the same
        // state-to-button mapping as the click handler.
        when (layoutState) {
            1 -> handleSwitchViewState(R.id.yhc_one_lead_one_iv)
            2 -> handleSwitchViewState(R.id.yhc_one_lead_five_iv)
            0 -> handleSwitchViewState(R.id.yhc_one_lead_three_iv)
        }
    }

    private fun handleSwitchViewState(id: Int) {
        // switchView is null until a popup has been shown. In that case there is nothing to
        // highlight.
        if (switchView == null) {
            return
        }
        val one = switchView?.findViewById<ImageView>(R.id.yhc_one_lead_one_iv)
        val three = switchView?.findViewById<ImageView>(R.id.yhc_one_lead_three_iv)
        val five = switchView?.findViewById<ImageView>(R.id.yhc_one_lead_five_iv)
        when (id) {
            R.id.yhc_one_lead_one_iv -> {
                one?.setBackgroundResource(R.drawable.yhc_one_lead_one_click)
                three?.setBackgroundResource(R.drawable.yhc_one_lead_three_normal)
                five?.setBackgroundResource(R.drawable.yhc_one_lead_four_normal)
            }
            R.id.yhc_one_lead_three_iv -> {
                one?.setBackgroundResource(R.drawable.yhc_one_lead_one_normal)
                three?.setBackgroundResource(R.drawable.yhc_one_lead_three_click)
                five?.setBackgroundResource(R.drawable.yhc_one_lead_four_normal)
            }
            R.id.yhc_one_lead_five_iv -> {
                one?.setBackgroundResource(R.drawable.yhc_one_lead_one_normal)
                three?.setBackgroundResource(R.drawable.yhc_one_lead_three_normal)
                five?.setBackgroundResource(R.drawable.yhc_one_lead_four_click)
            }
        }
    }

}
