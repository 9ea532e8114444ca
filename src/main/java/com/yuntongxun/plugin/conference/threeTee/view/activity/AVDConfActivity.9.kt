package com.yuntongxun.plugin.conference.threeTee.view.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import androidx.fragment.app.FragmentTransaction
import com.cherry.lib.doc.bean.DocEngine
import com.tencent.magic.demo.module.XmagicResParser
import com.yuntongxun.plugin.common.common.utils.ConfToasty
import com.yuntongxun.plugin.common.common.utils.DensityUtil
import com.yuntongxun.plugin.common.common.utils.EasyPermissionsEx
import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.common.common.utils.ToastUtil
import com.yuntongxun.plugin.common.ui.pop.EasyPopup
import com.yuntongxun.plugin.common.view.ConfSettingItem
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr
import com.yuntongxun.plugin.conference.manager.inter.OnWbssShareStateListener
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AVDConfFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.ConfAttendeeFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.ConfMembersChatChattingFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.ConfMembersFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.MagicPreviewFragment
import com.yuntongxun.plugin.conference.view.activity.ConfBaseActivity
import com.yuntongxun.plugin.conference.view.activity.YHCConfProcessDetailActivity
import com.yuntongxun.plugin.conference.view.ui.ConfControlBar
import com.yuntongxun.plugin.conference.view.ui.TeleInActionTopBar
import com.yuntongxun.plugin.conference.view.viewinter.ChatRoomView
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.core.LiveService
import com.yuntongxun.plugin.live.core.RLLiveHelper
import com.yuntongxun.plugin.live.model.RLLiveFile
import com.yuntongxun.plugin.live.ui.activity.DocViewerActivity
import com.yuntongxun.plugin.live.ui.fragment.BlueRLClockWindow
import com.yuntongxun.plugin.live.ui.fragment.RLClockWindow
import com.yuntongxun.plugin.live.ui.fragment.StudyFileBrowserFragment
import com.yuntongxun.plugin.live.widget.LiveRecyclerView

class AVDConfActivity : ConfBaseActivity(),
        TeleInActionTopBar.OnVidyoTopBarCallback,
        ConfControlBar.OnControlClickListener,
        OnWbssShareStateListener,
        ChatRoomView,
        RLClockWindow.OnClockAttachListener,
        ConfMembersFragment.OnAssignAnchorListener,
        MagicPreviewFragment.Listener,
        StudyFileBrowserFragment.OnFileBrowserListener{
    private var confAVDFragment: AVDConfFragment? = null
    private var studyFileBrowserFragment: StudyFileBrowserFragment? = null
    private var membersChattingFragment: ConfMembersChatChattingFragment? = null
    private var magicPreviewFragment: MagicPreviewFragment? = null

    private var mOpenCamera: Boolean = false

    private val TAG = AVDConfActivity::class.java.simpleName

    private var mClockWindow: BlueRLClockWindow? = null
    private val bottomPopup: EasyPopup by lazy {
       EasyPopup(applicationContext)
    }
    private lateinit var handler: Handler

    private var toggleState = 0

    private var attendeeFragment: ConfAttendeeFragment? = null

    /**
     * When the microphone request that uses the code derived from RECORD_AUDIO comes back granted,
     * mic capture is restarted so audio flows without another tap.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val integer: Int? = EasyPermissionsEx.createPermissionRequestCode(this, Manifest.permission.RECORD_AUDIO)
        if (integer != null && requestCode == integer && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ConferenceService.resetMicCapture(true)
        }
    }

    override fun onMuteClick(): Boolean {
        setCancelTime(10)
        if (!EasyPermissionsEx.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            EasyPermissionsEx.requestPermissions(this, getString(R.string.rationaleVoice), Manifest.permission.RECORD_AUDIO)
            // Without permission the current speaking state is returned, so the button does not
            // change while the request is pending.
            return ConferenceService.self().canSpeaker()
        }
        // With state flag 256 set or role 111, only the creator may toggle mute directly. Everyone
        // else goes through raise hands and gets false back.
        if (ConferenceService.checkState(ConferenceService.getInstance().confState,
                        256) || ConferenceService.self().roleId == 111) {
            if (ConferenceService.isCreator()) {
                val canSpeaker = ConferenceService.self().canSpeaker()
                val mute = !canSpeaker
                // The returned canSpeaker is the state before the tap. On failure the bar goes
                // back to it; on 200 the bar shows the new mute value.
                ConferenceService.MuteVoice(mute) { errorCode: Int ->
                    if (errorCode != 200) {
                        findViewById<ConfControlBar>(R.id.mConfBottomBar).setMuteState(canSpeaker)
                        ConfToasty.error(getString(R.string.yhc_the_host_does_not_allow_participants_to_unmute_themselves))

                    } else {
                        val content = if (canSpeaker) getString(R.string.yhc_conference_mute) else getString(R.string.yhc_conference_unmute)
                        ConfToasty.error(content)
                        findViewById<ConfControlBar>(R.id.mConfBottomBar).setMuteState(mute)
                    }
                }
                return canSpeaker

            }
            ConferenceService.setRaiseHandsModeStatus()
            return false
        } else {
            val canSpeaker = ConferenceService.self().canSpeaker()
            val mute = !canSpeaker
            ConferenceService.MuteVoice(mute) { errorCode: Int ->
                if (errorCode != 200) {
                    findViewById<ConfControlBar>(R.id.mConfBottomBar).setMuteState(canSpeaker)
                    ConfToasty.error(getString(R.string.yhc_the_host_does_not_allow_participants_to_unmute_themselves))
                } else {
                    val content = if (canSpeaker) getString(R.string.yhc_conference_mute) else getString(R.string.yhc_conference_unmute)
                    ConfToasty.error(content)
                    findViewById<ConfControlBar>(R.id.mConfBottomBar).setMuteState(mute)
                }
            }
            return canSpeaker
        }

    }

    override fun onVideoClick(): Boolean {
        setCancelTime(10)
        if (!EasyPermissionsEx.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissionsEx.requestPermissions(this, this.getString(R.string.rationaleCamera1External), Manifest.permission.CAMERA)
            // Returns the last value unchanged, so the button stays as it is while the camera
            // permission is requested.
            return mOpenCamera
        }
        val self = ConferenceService.self()
        if (self == null) {
            return false
        }
        // The new camera state is the opposite of whether a frame is active now. If self is null,
        // false is returned and nothing is toggled.
        mOpenCamera = !self.isFrameActivated
        ConferenceService.MuteCamera(mOpenCamera, true)
        confAVDFragment?.onVideoClick(mOpenCamera)

        return mOpenCamera
    }

    override fun onChatClick() {
        val supportFragment = supportFragmentManager.beginTransaction()
        membersChattingFragment?.let {
            if (it.isAdded) removeMemberChattingFragment(supportFragment) else {
                showMembersChattingFragment(supportFragment)
                onSwitchDisplayType(2)
            }
            // commitNow runs only when the chat fragment exists. executePendingTransactions still
            // flushes any other queued transactions.
            supportFragment.commitNow()
        }
        supportFragmentManager.executePendingTransactions()
    }
    fun showMembersChattingFragment(transaction: FragmentTransaction) {
        membersChattingFragment?.let {
            if (!it.isAdded) {
                transaction.add(R.id.right_container, it, "AVDConfWatingMembersFragment")
            }
            ///如果左侧聊天列表显示，关闭左侧聊天
            if (findViewById<LiveRecyclerView>(R.id.chatMsgList).visibility == View.VISIBLE) {
                    closeLeftChat()
            }

        }
    }

    /**
     * 查看会议成员
     */
    override fun onMemberClick() {
        setCancelTime(10)
        val transition = supportFragmentManager.beginTransaction()
        attendeeFragment?.let {
            if(it.isAdded) dismissAttendeeFragment(transition) else addAttendeeFragment(transition)
            // commitAllowingStateLoss lets the panel toggle even after state is saved. A change
            // made after that may be lost on restore.
            transition.commitAllowingStateLoss()
            supportFragmentManager.executePendingTransactions()
        }
    }

    fun addAttendeeFragment(transition: FragmentTransaction){
        attendeeFragment?.let {
            if (!it.isAdded) transition.add(R.id.right_container, it, "AVDConfWatingMembersFragment")
        }
    }

    fun dismissAttendeeFragment(transition: FragmentTransaction){
        attendeeFragment?.let {
            if (it.isAdded) transition.remove(it)
        }
    }

    /**
     * 更多功能菜单
     */
    override fun onMoreClick(view: View) {
        setCancelTime(10)
        controlPlusSubMenu(view)
    }
    /**
     * 显示子菜单
     */
    private fun controlPlusSubMenu(view: View) {
        // The menu view is inflated anew on each open, so every listener below is bound again and
        // each item shows current state.
        val popView =  View.inflate(this, R.layout.pop_conf_more, null)
        bottomPopup.apply {
            // -2 is WRAP_CONTENT. The width is then fixed at 160 dp and measured again before
            // showing.
            setContentView(popView, -2, -2).setAnimationStyle(R.style.BottomPopAnim).setFocusAndOutsideEnable(true)
                    .setWidth(DensityUtil.dip2px(160f)).setBackgroundDimEnable(true).setDimValue(0.4f).setNeedReMeasureWH(true)
        }
        //跳转活动详情
        val yhcConfDetailPageBtn = popView.findViewById<LinearLayout>(R.id.yhc_conf_detail_page)
        yhcConfDetailPageBtn.visibility = View.VISIBLE
        yhcConfDetailPageBtn.setOnClickListener  {
            startActivity(Intent(this, YHCConfProcessDetailActivity::class.java))
            bottomPopup.dismiss()
        }
        //课件演示
        val yhcStudyFileBtn = popView.findViewById<LinearLayout>(R.id.yhc_study_file)
        if(LiveService.getInstance().channel.is_spb == 0) {
            yhcStudyFileBtn.visibility = View.GONE
        } else {
            yhcStudyFileBtn.visibility = View.VISIBLE
        }
        yhcStudyFileBtn.setOnClickListener {
            if (studyFileBrowserFragment == null) {
                studyFileBrowserFragment = StudyFileBrowserFragment()
                studyFileBrowserFragment!!.setOnFileBrowserListener(this)
            }
            studyFileBrowserFragment?.let {
                showFragment(it, "studyFileBrowserFragment")
            }
            bottomPopup.dismiss()
        }
        //美颜功能
        val yhcMeiyanBtn = popView.findViewById<LinearLayout>(R.id.yhc_conf_meiyan_page)
        if (LiveService.getInstance().channel.beautyFunction == 0) {
            yhcMeiyanBtn.visibility = View.GONE
        } else {
            yhcMeiyanBtn.visibility = View.VISIBLE
        }
        yhcMeiyanBtn.setOnClickListener {
            magicPreviewFragment = null
            // Both resource setups run before the check, and the panel opens only if both succeed.
            // The old fragment is dropped first, so each tap builds a new one.
            val isSuccess = XmagicResParser.setAssetsRes()
            val setLibsRes = XmagicResParser.setLibsRes()
            if (setLibsRes && isSuccess) {
                magicPreviewFragment = MagicPreviewFragment()
                //通过argument标明来源为会议
                val bundle = Bundle()
                // SOURCE_CONF tells the preview fragment it was opened from a conference.
                bundle.putString("SOURCE", "SOURCE_CONF")
                magicPreviewFragment?.arguments = bundle
                magicPreviewFragment?.setListener(this)
                magicPreviewFragment?.let {
                    showFragment(it, "MagicPreviewFragment")
                }
            } else {
                ConfToasty.error("美颜功能资源准备中，请稍后...")
            }
            bottomPopup.dismiss()
        }

        //点名器
        val yhcSignInBtn = popView.findViewById<LinearLayout>(R.id.yhc_str_title_clock_in)
        if(ConferenceService.isCreator()){
            yhcSignInBtn.visibility = View.VISIBLE
        } else {
            yhcSignInBtn.visibility = View.GONE
        }
        yhcSignInBtn.setOnClickListener {
            // An existing clock window is shown again instead of being replaced. A new one starts
            // 1000 ms from now.
            if (mClockWindow != null) {
                showFragment(mClockWindow!!, "RLClockWindow")
                bottomPopup.dismiss()
                return@setOnClickListener
            }
            showClockWindows(true, System.currentTimeMillis() + 1000)
            bottomPopup.dismiss()
        }

        //等候室开关
        val cfi_wait_room = popView.findViewById<ConfSettingItem>(R.id.cfi_wait_room)
        cfi_wait_room.setCheck(LiveService.getInstance().channel.isServiceWaitRoomStatus)
        if (ConferenceService.isCreator()){
            cfi_wait_room.visibility = View.VISIBLE
        } else {
            cfi_wait_room.visibility = View.GONE
        }
        cfi_wait_room.setDoggleChangeListener { checkBox, isChecked ->
            if(toggleState == 1){
                toggleState = 0
            }else{
                // 等待室
                changeWaitRoomStatus(isChecked, 1, 0, cfi_wait_room)
            }
        }
        // This runs after the creator check, so when is_spb is 1 or more the wait room item stays
        // hidden even for the creator.
        if (LiveService.getInstance().channel.is_spb >= 1){
            cfi_wait_room.visibility = View.GONE
        }

        //会议锁定
        val cfiLockConf = popView.findViewById<ConfSettingItem>(R.id.conf_lock)
        cfiLockConf.setCheck(ConferenceService.getInstance().lockState == 1)
        cfiLockConf.setDoggleChangeListener { checkBox, isChecked ->
            if(toggleState == 1){
                toggleState = 0
            }else{
                //会议锁定
                switchLock(isChecked, 0, 1, cfiLockConf)
            }

        }
        //白板锁定
        val pfiLockConf = popView.findViewById<ConfSettingItem>(R.id.wbss_lock)
        pfiLockConf.setCheck(ConferenceService.getInstance().wbShareState == 1)
        pfiLockConf.setDoggleChangeListener { checkBox, isChecked ->
            if(toggleState == 1){
                toggleState = 0
            } else{
                //白板锁定
                switchLock(isChecked, 2, 3, pfiLockConf)
            }
        }
        // The lock item needs a callback whose conferDetail() returns true, and the user must be
        // the creator.
        if (YHCConferenceMgr.getManager().onConferFunCallback != null && YHCConferenceMgr.getManager().onConferFunCallback.conferDetail()) {
            cfiLockConf.visibility = if (ConferenceService.isCreator()) View.VISIBLE else View.GONE
        } else {
            cfiLockConf.visibility = View.GONE
        }
        // The whiteboard lock item is always hidden, whatever the checks above decide.
        pfiLockConf.visibility = View.GONE
        bottomPopup.apply().showAtAnchorView(view, 1, 0)
    }


    override fun onFileOpen(url: RLLiveFile?) {
        // The browser is cleared so the next file pick builds a new fragment and listener.
        dismissFragment(studyFileBrowserFragment)
        studyFileBrowserFragment = null
        // The viewer opens 500 ms after the browser is dismissed.
        handler.postDelayed({
            DocViewerActivity.launchDocViewer(
                this,
                1,
                url!!.file_url,
                -1,
                 DocEngine.INTERNAL,
                2
            )
        }, 500L)
    }

    /**
     * 开关等候室
     */
    private fun changeWaitRoomStatus(isChecked: Boolean, checkNum: Int, unCheckNum: Int, lockItem: ConfSettingItem?) {
        // Wait room: checked sends checkNum (1 from the menu) and unchecked sends unCheckNum (0).
        LiveService.setConfWaitRoomStatus(if (!isChecked) unCheckNum else checkNum,
            object : RLLiveHelper.OnResponseListener<String> {
                override fun onRequestFailure(errorCode: Int, errorMsg: String?): Boolean {
                    toggleState = 1
                    // The switch is flipped back to its state before the tap. toggleState above
                    // makes the listener ignore the change this causes.
                    lockItem?.setCheck(!lockItem.isChecked)
                    ToastUtil.show(errorCode)
                    return false
                }

                override fun onRequestResult(msg: String?) {
                    // The stored status is inverted from its old value rather than set from
                    // isChecked, so it stays right only while each response matches one toggle.
                    if(LiveService.getInstance().channel.isServiceWaitRoomStatus){
                        LiveService.getInstance().channel.setServiceWaitRoomStatus("0")
                        ConfToasty.error("等候室关闭")
                    } else {
                        (LiveService.getInstance().channel.setServiceWaitRoomStatus("1"))
                        ConfToasty.error("等候室开启")
                    }
                    setTopbarTitle()
                }
            })
    }
    /**
     * 会议室锁定按钮开关切换
     */
    private fun switchLock(isChecked: Boolean, checkNum: Int, unCheckNum: Int, lockItem: ConfSettingItem?) {
        // Conference lock sends 0 when checked and 1 when unchecked; whiteboard lock sends 2 and
        // 3.
        ConferenceService.setConfLockAction(if (!isChecked) unCheckNum else checkNum) { e ->
            LogUtil.d(TAG, "ConfLockAction errorcode:%s errorMsg:%s", if (e != null) e.errorCode else -1, e.errorMsg ?: " is null")
            if (200 != e.errorCode) {
                ConfToasty.error(getString(R.string.yhc_str_lock_fail))
                lockItem?.let {
                    // Set before setCheck so the listener skips the revert and does not send the
                    // opposite request.
                    toggleState = 1
                    it.setCheck(!it.isChecked)
                }
            }
        }
    }
    private fun showAnimation(popView: View) {
        // 动画集合
        val set: AnimationSet = AnimationSet(false)
        // 创建透明动画，设置动画执行时间，并且将动画效果添加到动画集合中
        val alpha: AlphaAnimation = AlphaAnimation(0f, 1f)
        alpha.duration = 300
        // 创建位移动画，设置动画执行时间，并且将动画效果添加到动画集合中
        val translateAnimation: TranslateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        translateAnimation.duration = 300
        set.addAnimation(alpha)
        set.addAnimation(translateAnimation)
        popView.startAnimation(set)
    }

}
