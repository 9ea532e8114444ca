package com.yuntongxun.plugin.conference.threeTee.view.activity

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.TextAppearanceSpan
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.yuntongxun.plugin.common.RongXinApplicationContext
import com.yuntongxun.plugin.common.common.helper.CompressUtils
import com.yuntongxun.plugin.common.common.utils.ConfToasty
import com.yuntongxun.plugin.common.common.utils.FileUtils
import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.common.common.utils.TextUtil
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr
import com.yuntongxun.plugin.common.ui.tools.AlertDialog
import com.yuntongxun.plugin.conference.bean.CloseDelayDialogEvent
import com.yuntongxun.plugin.conference.bean.CloseNormalMeetingEvent
import com.yuntongxun.plugin.conference.bean.UpdateTextViewIconOfPositionZero
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.helper.TimePickerUtil
import com.yuntongxun.plugin.conference.manager.inter.OnWbssShareStateListener
import com.yuntongxun.plugin.conference.receiver.HeadsetPlugReceiver
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AVDConfFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.ConfMembersFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.MagicPreviewFragment
import com.yuntongxun.plugin.conference.view.activity.ConfBaseActivity
import com.yuntongxun.plugin.conference.view.ui.ConfControlBar
import com.yuntongxun.plugin.conference.view.ui.TeleInActionTopBar
import com.yuntongxun.plugin.conference.view.viewinter.ChatRoomView
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.core.LiveService
import com.yuntongxun.plugin.live.core.OnUpdateLiveInfoListener
import com.yuntongxun.plugin.live.model.RLLiveFile
import com.yuntongxun.plugin.live.net.model.RLRecordStatus
import com.yuntongxun.plugin.live.ui.fragment.RLClockWindow
import com.yuntongxun.plugin.live.ui.fragment.StudyFileBrowserFragment
import com.yuntongxun.wbss.beans.WBSS_SHOW_TYPE
import com.yuntongxun.wbss.beans.YHCWbssSelectResult
import com.yuntongxun.wbss.custom.CustomWbssManager
import com.yuntongxun.wbss.global.FunManager
import com.yuntongxun.wbss.tools.YHCWbssHelper
import com.yuntongxun.wbsssdk.ECWBSSDocumentManager
import com.yuntongxun.wbsssdk.ECWBSSError
import com.yuntongxun.wbsssdk.document.ECWBSSDocument
import java.io.File
import org.greenrobot.eventbus.Subscribe

class AVDConfActivity : ConfBaseActivity(),
    TeleInActionTopBar.OnVidyoTopBarCallback,
    ConfControlBar.OnControlClickListener,
    OnWbssShareStateListener,
    ChatRoomView,
    RLClockWindow.OnClockAttachListener,
    ConfMembersFragment.OnAssignAnchorListener,
    MagicPreviewFragment.Listener,
    StudyFileBrowserFragment.OnFileBrowserListener {


    private var confAVDFragment: AVDConfFragment? = null

    private var mPopWindow: Dialog? = null

    private val MEDIA_PROJECTION_REQUEST_CODE = 0x12

    private val TAG = "AVDConfActivity"


    override fun onWbssLockStateListener(state: Int) {
        // && binds tighter than ||, so this reads (sharing whiteboard as host) or (screen sharing
        // active). Each active share is stopped before the closed notice is shown.
        if (ConferenceService.getInstance().isShareWbss && ConferenceService.isWbHost() || ConferenceService.isHaveScreenSharing()) {
            if (ConferenceService.getInstance().isShareWbss && ConferenceService.isWbHost()) {
                ConferenceService.stopShareWbss()
            }
            if (ConferenceService.isHaveScreenSharing()) {
                ConferenceService.getInstance().stopScreenShare()
            }
            AlertDialog(this).builder().setTitle(getString(R.string.app_tip)).goneCancel().setMsg(getString(R.string.yhc_str_close_shared_lock)).setPositiveButton(getString(R.string.app_ok)) { }.show()
        } else if (!ConferenceService.getInstance().isShareWbss) {
            AlertDialog(this).builder().setTitle(getString(R.string.app_tip)).goneCancel().setMsg(getString(R.string.yhc_str_shared_lock)).setPositiveButton(getString(R.string.app_ok)) { }.show()
        }
    }


    /**
     * The projection code 0x12 (18) matches neither branch of the when below, so it falls through
     * to the empty else after starting the share.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.i(TAG, "onActivityResult requestCode:%d, resultCode:%d", requestCode, resultCode)

        if (requestCode == MEDIA_PROJECTION_REQUEST_CODE) {
            // A cancelled or denied projection request leaves screen sharing untouched.
            if (resultCode != Activity.RESULT_OK) {
                return
            }
            ConferenceService.getInstance().startScreenShareByService(this, resultCode, data)
        }

        when (requestCode) {
            4 -> {
                if (resultCode == Activity.RESULT_OK) {
                    var result: YHCWbssSelectResult? = null
                    if (CustomWbssManager.getInstance().confWbssShowListener != null) {
                        result = CustomWbssManager.getInstance().confWbssShowListener.onGetDocumentResult(WBSS_SHOW_TYPE.SELECT_PHOTO)
                    }
                    // The document listener's result is only consulted when one is registered;
                    // otherwise result stays null and the path comes from the intent data alone.
                    val filePath = YHCWbssHelper.parseDataResult(context, result, "plugin_select_photo_result", data)
                    // With no usable path there is nothing to upload, so the whiteboard room is
                    // left before the failure toast.
                    if (TextUtil.isEmpty(filePath)) {
                        exitWbRoom()
                        ConfToasty.error(getString(R.string.yhc_conf_upload_failed))
                        return
                    }
                    // Images are compressed before upload; other files go up unchanged. Both use
                    // upload type 1.
                    if (FileUtils.isImage(filePath)) {
                        compressAndUploadImg(filePath)
                    } else {
                        upLoadFile(filePath, 1)
                    }
                }
            }
            58 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Only an RLLiveFile extra is opened; any other or missing extra is ignored.
                    val file = data?.extras?.getSerializable("PLUGIN_SELECT_FILE")
                    if (file is RLLiveFile) {
                        confAVDFragment?.onFileOpen(file)
                    }
                }
            }
            else -> {

            }
        }
    }


    /**
     * 退出白板房间
     */
    fun exitWbRoom() {
        // The share flag is cleared first, so it is false even when no room was joined.
        ConferenceService.getInstance().isShareWbss = false
        // A room id of -1 means no room is joined, so there is nothing to leave or release.
        if (CustomWbssManager.getInstance().getRoomId() != -1) { //退出房间后清除已选择的文件
            FunManager.leaveRoom(CustomWbssManager.getInstance().getRoomId(), null)
            CustomWbssManager.getInstance().release()//清除已选择的文件
        }
        // Runs whether or not a room was joined.
        closeShareWbss()
    }

    /**
     * 压缩并上传选择的图片
     *
     * @param path 选择图片文件的路径
     */
    fun compressAndUploadImg(path: String) {
        CompressUtils.compressFile(this, path, object : CompressUtils.OnCompressResultListener {
            override fun onCompressSuccess(file: File) {
                upLoadFile(file.absolutePath, 1)
            }

            override fun onCompressFail() {
                exitWbRoom()
                ConfToasty.error(getString(R.string.yhc_conf_compression_failed))
            }
        })
    }


    /**
     * 上传文件一般是文档
     *
     * @param type 文件上传类型 WBSS 云白板相关  Document 文档上传
     */
    private fun upLoadFile(filePath: String, type: Int) {
        // The posting dialog stays up until onUploadDocument calls dismissDialog; no other
        // callback closes it.
        showPostingDialog()
        LogUtil.e(TAG, "upLoadFile filePath:   $filePath")
        FunManager.uploadFile(filePath, type, CustomWbssManager.getInstance().getRoomId(), object : ECWBSSDocumentManager.OnUpLoadDocumentListener {
            override fun onDocUploadProcess(totalSize: Long, currentSize: Long, document: ECWBSSDocument) {
                LogUtil.e(TAG, document.toString())
            }

            override fun onDocConvertProcess(process: Float, document: ECWBSSDocument) {
                LogUtil.e(TAG, document.toString())
                val intent = Intent()
                // Convert and download progress go out as app-wide broadcasts carrying the float
                // progress under these extra keys.
                intent.action = "com.yuntongxun.action.intent.doc_convert_process"
                intent.putExtra("convert_process", process)
                RongXinApplicationContext.sendBroadcast(intent)
            }

            override fun onDocDownloadProcess(process: Float, document: ECWBSSDocument) {
                LogUtil.e(TAG, "onDocDownloadProcess$document")
                val intent = Intent()
                intent.action = "com.yuntongxun.action.intent.doc_down_load_process"
                intent.putExtra("down_load_process", process)
                RongXinApplicationContext.sendBroadcast(intent)
            }

            override fun onUploadDocument(error: ECWBSSError, document: ECWBSSDocument) {
                LogUtil.e(TAG, "onUploadDocument$document")
                // Dismissed before the result is checked, so success and failure both clear it.
                dismissDialog()
                // While a PC is sharing, the room is left even on a 200 result, and no toast is
                // shown; a non-200 error otherwise toasts with the code appended, e.g. failure
                // text + "500".
                if (error.getErrorCode() != 200 || ConferenceService.isPCSharing()) {
                    if (ConferenceService.isPCSharing()) {
                        exitWbRoom()
                    } else {
                        ConfToasty.error(getString(R.string.yhc_conf_upload_failed) + error.getErrorCode())
                        exitWbRoom()
                    }
                }
            }
        })
    }

    fun registerReceiverHeadSet() {
        val filter = IntentFilter()
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)//蓝牙头戴式耳机支持
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        filter.addAction(Intent.ACTION_HEADSET_PLUG)
        // Must be paired with unRegisterReceiverHeadSet; Android throws IllegalArgumentException
        // when unregistering a receiver that is not registered.
        registerReceiver(mHeadsetPlugReceiver, filter)
    }


    fun unRegisterReceiverHeadSet() {
        unregisterReceiver(mHeadsetPlugReceiver)
    }

    /**
     * isOpen true means a headset is connected, so audio leaves the speaker; false routes it back.
     * Any exception here is swallowed, so a failed switch leaves routing unchanged.
     */
    private val mHeadsetPlugReceiver = HeadsetPlugReceiver{ isOpen->
        Log.i(TAG, "onHeadsetPlug:$isOpen")
        try {
            setHeadsetPlugStatus(isOpen)
            if (audioManager != null) {
                if (isOpen) {//插入
                    audioManager?.speakerphoneOn = false
                } else {//拔出
                    audioManager?.speakerphoneOn = true
                }
            }
        } catch (e: Exception) {
        }

    }

    fun showMask(show: Boolean, isCreate: Boolean) {
        val channel = LiveService.getInstance().channel
        if (!show) {
            // Hiding only affects the container; the click handlers set below stay attached.
            findViewById<LinearLayout>(R.id.mExitMeetingCl).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.mExitMeetingCl).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mEnterWait).visibility = View.GONE
            // Only the creator sees the finish button; others instead get the wait-room entry,
            // shown when the channel's serviceWaitRoomStatus is "1".
            if (isCreate) {
                findViewById<TextView>(R.id.mFinishMeetingTv).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.mFinishMeetingTv).visibility = View.GONE
                if (LiveService.getInstance()?.channel?.inConf() == true)
                    findViewById<TextView>(R.id.mEnterWait).visibility = View.VISIBLE
                if (channel != null) {
                    if (channel.serviceWaitRoomStatus.equals("1")) {
                        findViewById<TextView>(R.id.mEnterWait).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.mEnterWait).visibility = View.GONE
                    }
                } else {
                    findViewById<TextView>(R.id.mEnterWait).visibility = View.GONE
                }

                findViewById<TextView>(R.id.mEnterWait).setOnClickListener {
                    leaveConfToWaitRoom(1108, null, false)
                }
            }
            findViewById<TextView>(R.id.mFinishMeetingTv).setOnClickListener {
                checkCloseTime()
            }
            findViewById<TextView>(R.id.mLeaveMeetingTv).setOnClickListener {
                exitMeeting(true, dis = false, forceQuit = true)
            }
        }

        // Tapping the mask background dismisses it without leaving the meeting.
        findViewById<LinearLayout>(R.id.mExitMeetingCl).setOnClickListener {
            findViewById<LinearLayout>(R.id.mExitMeetingCl).visibility = View.GONE
        }

    }

    private fun checkCloseTime() {
        //判断直播时长，如果时长小于1分钟，则弹窗提示，确认框增加字段提示
        val channel = LiveService.getInstance().channel
        val time:Long
        // openTime is either a "yyyy-MM-dd HH:mm:ss" string or epoch seconds as digits; both
        // become seconds so they can be compared with the current time.
        time = if (channel.openTime.contains("-")) {
            TimePickerUtil.parse(channel.openTime, "yyyy-MM-dd HH:mm:ss").time / 1000
        } else {
            channel.openTime.toLong()
        }
        // Strictly more than 60 seconds is needed, e.g. opened 90 s ago gives 90 > 60 and
        // proceeds; exactly 60 s shows the too-short tip.
        if ((System.currentTimeMillis() / 1000 - time) > 60) {
            LiveService.getInstance().updateLiveInfo(object : OnUpdateLiveInfoListener {
                override fun onUpdateSuccess() {
                    ensurePlaybackVideo()
                }

                // If the live info update fails, no confirmation appears and the meeting stays
                // open.
                override fun onUpdateError() {
                }
            })
        } else {
            showOneMinTips()
        }

    }

    private fun showOneMinTips() {
        val titleRes = "当前视频不足一分钟，无法生成回放，是否结束会议？"
        // Yes turns recording off and exits; no only dismisses, keeping the meeting open.
        RXDialogMgr.showIOSDialog(this, titleRes, "", getString(R.string.app_yes), getString(R.string.app_no), DialogInterface.OnClickListener { _, _ ->
            //点击关闭录制，且不进行课程回放观看的跳转
            LiveService.getInstance().channel.recordStatus = RLRecordStatus.NO
            exitMeeting(true, dis = false, forceQuit = false)
        }, DialogInterface.OnClickListener { _, _ ->
        })?.setCancelable(false)
    }

    private fun ensurePlaybackVideo() {
        val isStudyMeeting = LiveService.getInstance().channel.is_spb == 1
        val isPublicMeeting = LiveService.getInstance().channel.is_spb == 2
        val isIwp = LiveService.getInstance().channel.isIwp.equals("1")
        // toHexString includes the alpha byte, so an opaque color yields eight hex digits, e.g.
        // 0xFF112233 gives "#ff112233".
        val color = "#" + Integer.toHexString(this.resources.getColor(R.color.main_red))
        val titleRes = if (isStudyMeeting) {
            val format = getString(R.string.rlytx_study_live_str_close_generate_replay_msg)
            java.lang.String.format(format, color)
        } else if (isPublicMeeting) {
            val format = getString(R.string.rlytx_study_live_str_close_generate_replay_msg)
            java.lang.String.format(format, color)
        } else {
            val format = getString(R.string.rlytx_live_str_close_generate_replay_msg)
            java.lang.String.format(format, color)
        }
        val source = Html.fromHtml(titleRes)
        val spanTitle = SpannableString(source)
        val normalSmallTextSize = this.resources.getDimensionPixelSize(R.dimen.BiggerTextSize)
        val ta = if (isStudyMeeting) {
            TextAppearanceSpan(this, R.style.textappearance_ios_study_dialog_tip)
        } else if (isPublicMeeting) {
            TextAppearanceSpan(this, R.style.textappearance_ios_study_dialog_tip)
        } else {
            TextAppearanceSpan(this, R.style.textappearance_ios_dialog_tip)
        }
        // Fixed offsets assume the formatted, HTML-stripped message is at least 7 characters long;
        // setSpan throws if an index passes the text length.
        spanTitle.setSpan(AbsoluteSizeSpan(normalSmallTextSize), 4, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spanTitle.setSpan(ta, 7, source.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // Study, public and Iwp meetings exit at once with recording kept on, so the styled title
        // built above is used only by the dialog below.
        if (isPublicMeeting || isStudyMeeting || isIwp) {
            LiveService.getInstance().channel.recordStatus = RLRecordStatus.YES
            exitMeeting(true, dis = false, forceQuit = false)
            return
        }
        // isStudyMeeting is always false here, because study meetings returned above, so the
        // confirm label is always app_yes.
        val dialog = RXDialogMgr.showIOSDialog(this, spanTitle, "",
                getString(if (isStudyMeeting) R.string.rlytx_study_ok_and_check else R.string.app_yes),
                getString(R.string.app_no),
                DialogInterface.OnClickListener { _, _ ->
                    LiveService.getInstance().channel.recordStatus = RLRecordStatus.YES
                    exitMeeting(true, dis = false, forceQuit = false)
                }, DialogInterface.OnClickListener { _, _ ->
            //点击关闭录制，且不进行课程回放观看的跳转
            LiveService.getInstance().channel.recordStatus = RLRecordStatus.NO
            exitMeeting(true, dis = false, forceQuit = false)
        })
        // Non-cancelable, so the user must choose whether recording is kept before exiting.
        dialog?.setCancelable(false)
    }

    @Subscribe
    fun onCloseDelayDialogEvent(event: CloseDelayDialogEvent?) {
        //在这个方法中可以获得EventBus发送过来的事件
        mPopWindow?.takeIf {
            it.isShowing
        }?.dismiss()
    }
    @Subscribe
    fun onCloseNormalMeetingEvent(event: CloseNormalMeetingEvent?) {
       finish()
    }

    @Subscribe
    fun onUpdateTextViewIconOfPositionZero(event: UpdateTextViewIconOfPositionZero?) {
        LogUtil.e(TAG, "======onUpdateTextViewIconOfPositionZero")
        // The event may be null, in which case setFirstItem receives null.
        setFirstItem(event?.netMeetingMember)
    }


}
