/*
 * Lays out a live room's video: one large primary view for a chosen member and a row of small
 * thumbnails for the others, each bound to the RTC engine's local or remote renderer by a video
 * id. LiveService supplies the member list and self, and it is told which streams to pull or
 * cancel as members join, leave, speak, share a screen or share video. The primaryItem field and
 * the thumbs map hold the layout state; an Item sits either on the primary view or in thumbs, and
 * renderItemAsPrimary moves it between them. Thumbnail count is capped, trimming the oldest remote
 * thumbs first. A render or player view can also be placed over the layout.
 */
package com.yuntongxun.plugin.live.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.V3Media;
import com.yuntongxun.ecsdk.core.media.VideoScaleType;
import com.yuntongxun.ecsdk.video.ECTextureViewRenderer;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.model.RLLiveUser;
import com.yuntongxun.plugin.live.model.StreamType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 参会成员视频画面控制
 */
public class ParticipantController extends RelativeLayout {

    /**
     * Callback for a tapped thumbnail; the default implementation, from participantClickListener,
     * promotes the tapped item to the primary view.
     */
    public interface ItemClickListener {
        void onThumbClick(Item item);
    }

    private static final String TAG = "RLYTXLive..RLParticipantControllerView";

    /**
     * Horizontal strip that holds the thumbnail views; dealWithPrimaryView and addPlayView can
     * also put the render or player view here, so not every child is a ParticipantView.
     */
    private LinearLayout thumbsViewContainer;

    /**
     * External render view given through setPrimaryView: an ECTextureViewRenderer goes into the
     * primary view, an AliyunVodPlayerView into the root layout, and only a SurfaceView is
     * affected by showLiveSurfaceView.
     */
    private View mRenderView;

    private RelativeLayout mRootView; // 根布局

    private boolean mShowFileBrowser;

    public ParticipantController(Context context) {
        super(context);
        initView();
    }

    public ParticipantController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ParticipantController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public ParticipantController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Large view showing primaryItem; its renderer is detached from the old video id before a new
     * one is attached.
     */
    private ParticipantPrimaryView primaryView;

    /**
     * Defaults to renderItemAsPrimary in initView; setListener replaces it, which changes what
     * every thumbnail click and every programmatic callOnClick does.
     */
    private ItemClickListener listener;

    /**
     * Last item promoted through renderItemAsPrimary; getFirstThumb prefers its thumbnail when
     * choosing a replacement primary.
     */
    private Item previousPrimaryItem;

    /**
     * Item on the primary view, or null when none; renderAsPrimary always stores a fresh Item here
     * rather than reusing the caller's.
     */
    private Item primaryItem;

    /**
     * One video slot: sid is the member or stream id matched against LiveService users, identity
     * is the display name, videoId chooses the renderer, and time orders thumbnails for trimming.
     * Item does not override equals or hashCode, so as a map key it matches only the same
     * instance.
     */
    public static class Item {
        public String sid;
        public String identity;
        public String videoId;
        public boolean muted;
        public boolean mirror;
        public int roleid;
        /**
         * Creation or refresh time in milliseconds; deleteLimitView removes thumbnails with the
         * smallest value first.
         */
        public Long time;

        public Item(String sid, String identity, String videoId, boolean muted, boolean mirror, int roleid) {
            this.sid = sid;
            this.identity = identity;
            this.videoId = videoId;
            this.muted = muted;
            this.mirror = mirror;
            this.roleid = roleid;
            UpTime();
        }

        /**
         * Stamps the current time so the item counts as newest when thumbnails are trimmed.
         */
        public void UpTime() {
            time = System.currentTimeMillis();
        }

    }

    /**
     * Thumbnail registry keyed by Item identity; removal must use the instance returned by
     * findItem, and iteration order is that of a HashMap, not the on-screen order.
     */
    private Map<Item, ParticipantView> thumbs = new HashMap<>();

    /**
     * Inflates the layout into this view and looks up its three parts; every other method assumes
     * these lookups succeeded.
     */
    private void initView() {
        inflate(getContext(), R.layout.rlytx_participant_content_layout, this);
        thumbsViewContainer = findViewById(R.id.remote_video_thumbnails);
        mRootView = findViewById(R.id.rlytx_participant_rl);
        primaryView = findViewById(R.id.primary_video);
        listener = participantClickListener();
    }

    /**
     * INVISIBLE rather than GONE keeps the views in layout, so hiding the video does not reflow
     * the thumbnail strip.
     */
    public void showLiveSurfaceView(boolean isShowSurface) {
        if (mRenderView != null && mRenderView instanceof SurfaceView) {
            mRenderView.setVisibility(isShowSurface ? VISIBLE : INVISIBLE);
            mRenderView.setBackgroundColor(Color.BLACK);
        }
        if (primaryView != null) {
            primaryView.setVisibility(isShowSurface ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * 增加员工界面
     */
    public void addParticipantViews() {

        LogUtil.d(TAG, "----------------   addParticipantViews START ------------------------------");
        // Builds the initial layout: self goes in first as a thumbnail, then a screen share and a
        // video share each take the primary view, and the remaining members go through
        // onParticipantConnected.
        List<RLLiveUser> list = LiveService.getInstance().getUsers();
        RLLiveUser self = LiveService.getInstance().self();
        // 把自己的视频放在小窗口首位
        addThumb(self.getSid(), self.getNickName(), self.getUniqueIdentifier(), self.isMicActivated(), LiveService.getInstance().isMirror(), self.getRoleId());

        RLLiveUser screenShareUser = LiveService.getInstance().getScreenShareUser();
        if (screenShareUser != null) {
            // 有屏幕共享 首先初始化屏幕共享界面为主画面
            addParticipant(screenShareUser, true);
            LiveService.getInstance().requestMemberVideo(screenShareUser, true);
        }

        // When both a screen share and a video share exist, the video share is rendered second and
        // replaces the screen share on the primary view.
        RLLiveUser videoShareUser = LiveService.getInstance().getVideoShareAccount();
        if (videoShareUser != null) {
            addParticipant(videoShareUser, true);
            LiveService.getInstance().requestMemberVideo(videoShareUser, true);
        }

        // Self is also in this list but onParticipantConnected skips it, so its thumbnail is not
        // duplicated.
        onParticipantConnected(list.toArray(new RLLiveUser[0]));
        LogUtil.d(TAG, "----------------   addParticipantViews END ------------------------------");
    }

    /**
     * 有成员加入会议
     *
     * @param users
     */
    public void onParticipantConnected(RLLiveUser... users) {
        // Places each new member as the primary, as a thumbnail or nowhere. If nothing holds the
        // primary, the first member claims it and later ones in the same batch go to thumbnails.
        // Members already shown are skipped, and once three thumbnails exist the rest get their
        // streams cancelled.
        if (null != users && users.length > 0) {
            RLLiveUser self = LiveService.getInstance().self();
            for (RLLiveUser account : users) {
                // Evaluated per member, so after the first member becomes primary
                // hasRenderAsPrimary turns true and the rest fall through to the thumbnail
                // branches.
                boolean isRenderAsPrimary = !hasRenderAsPrimary();
                if (account.equals(self)) {
                    continue;
                }

                // Thumb lookup matches by sid only, since equalsVideo ignores the video id.
                if (hasThumb(account.getSid(), account.getUniqueIdentifier())) {
                    // 已经绘制
                    LogUtil.e(TAG, "Member has been added, ignore.");
                    continue;
                }

                if (null != primaryItem && BackwardSupportUtil.nullAsNil(primaryItem.sid).equals(account.getSid())) {
                    LogUtil.e(TAG, "Member has been added, ignore.");
                    continue;
                }

                // Role id 9 is routed to LiveService's video-share handling and never enters the
                // gallery or the primary view from here.
                if (account.getAccountInfo() != null && account.getAccountInfo().getRoleId() == 9) {//视频共享连麦者，认为是视频共享账号，不能加入画廊布局中
                    LiveService.getInstance().dealWithVideoShare(true, account);
                } else if (isRenderAsPrimary) {
                    // 没有主窗口 执行添加并拉流
                    addParticipant(account, true);
                    LiveService.getInstance().requestMemberVideo(account);
                } else if (isLimit(3)) { // 超出参会人数限制下
                    LogUtil.d(TAG, "onParticipantConnected Don't add %s ", account.getNickName());
                    LiveService.getInstance().cancelMemberVideo(account);
                    continue;
                } else {
                    // 添加到缩略图
                    LogUtil.d(TAG, "onParticipantConnected add %s ", account.getNickName());
                    addParticipant(account, false);
                    LiveService.getInstance().requestMemberVideo(account);
                }
            }
        } else {
            LogUtil.e(TAG, "Line member is empty, ignore.");
        }
    }

    /**
     * Removing the member first lets removeParticipant hand the primary view to another thumbnail;
     * checkLimitOrAddThumb then fills the freed slot from members not yet shown.
     */
    public void onParticipantDisconnected(RLLiveUser account) {
        LogUtil.d(TAG, "onParticipantDisconnected %s", account.getNickName());
        removeParticipant(account);
        cancelMemberVideo(account);
        checkLimitOrAddThumb();
    }

    /**
     * A screen-sharing member has a second stream, so both the camera and the screen stream are
     * cancelled.
     */
    private void cancelMemberVideo(RLLiveUser account) {
        LiveService.getInstance().cancelMemberVideo(account);
        if (account.isScreenShare()) {
            LiveService.getInstance().cancelMemberVideo(account, true);
        }
    }

    /**
     * Self is on either the primary view or a thumbnail, so only one of the two mirror updates
     * applies.
     */
    public void onCameraSwitch() {
        RLLiveUser account = LiveService.getInstance().self();
        if (null != primaryView && null != primaryItem && primaryItem.sid.equals(account.getSid())) {
            primaryView.setMirror(LiveService.getInstance().isMirror());
            return;
        }
        ParticipantView participantView = getThumb(account.getSid(), account.getUniqueIdentifier());
        if (null != participantView) {
            participantView.setMirror(LiveService.getInstance().isMirror());
        }
    }

    /**
     * 处理用户分辨率 等信息
     *
     * @param account
     */
    public void onParticipantMediaInfoChange(RLLiveUser account) {

        LogUtil.d(TAG, "onParticipantMediaInfoChange %s", account);

        // Re-renders the member with its new video id wherever it is shown, then pulls or cancels
        // streams. Only the primary or a thumbnail keeps a pulled stream; undisplayed remote
        // members are cancelled.
        LiveService.getInstance().removeRespond(account);
        String videoTrack = BackwardSupportUtil.nullAsNil(account.getUniqueIdentifier());
        if (null != this.primaryItem && this.primaryItem.sid.equals(account.getSid())) {
            renderAsPrimary(primaryItem.sid, primaryItem.identity, videoTrack, account.isMicActivated(), primaryItem.mirror, primaryItem.roleid);
            // Hides the primary view only when it shows self without a video track; account is
            // compared by reference with self.
            primaryView.setVisibility(!BackwardSupportUtil.isNullOrNil(videoTrack)
                    || account != LiveService.getInstance().self() ? VISIBLE : GONE);
            LogUtil.d(TAG, "onParticipantMediaInfoChange renderAsPrimary %s  videoId %s ", account.getNickName(), videoTrack);
        } else {
            updateThumb(account.getSid(), account.getUniqueIdentifier(), videoTrack, account.isMicActivated());
        }
        // Stream requests are skipped for self, whose video is rendered locally.
        if (account != LiveService.getInstance().self()) {
            if ((null != primaryItem && BackwardSupportUtil.nullAsNil(primaryItem.sid).equals(account.getSid()))
                    || null != findItem(account.getSid(), account.getUniqueIdentifier())) {
                if (account.isScreenShare()) {
                    LiveService.getInstance().requestMemberVideo(account, true);
                }
                // Camera stream follows the member's frame state: pulled while active, cancelled
                // otherwise.
                if (account.isFrameActivated()) {
                    LiveService.getInstance().requestMemberVideo(account);
                } else {
                    LiveService.getInstance().cancelMemberVideo(account);
                }
            } else {
                LiveService.getInstance().cancelMemberVideo(account);
                LogUtil.d(TAG, "The current member [%s] is not in display, cancel pull video stream.", account.getNickName());
            }
        }
    }

    /**
     * 增加成员
     *
     * @param account
     */
    private void addParticipant(RLLiveUser account, boolean renderAsPrimary) {
        LogUtil.d(TAG, "addParticipant %s renderAsPrimary %b ", account.getNickName(), renderAsPrimary);
        addParticipantVideoTrack(account, account.isMicActivated(), account.getUniqueIdentifier(), renderAsPrimary);
    }

    /**
     * 增加视频路
     *
     * @param account
     * @param muted
     * @param identity
     * @param renderAsPrimary
     */
    private void addParticipantVideoTrack(RLLiveUser account, boolean muted, String identity, boolean renderAsPrimary) {
        // Primary items are mirrored only for self's camera, never for a screen share; thumbnails
        // added here always start unmirrored.
        if (renderAsPrimary) {
            LogUtil.d(TAG, "addParticipantVideoTrack renderItemAsPrimary : %s , %s ", account.getNickName(), identity);
            renderItemAsPrimary(new Item(account.getSid(), account.getNickName(), identity, muted,
                    account.equals(LiveService.getInstance().self()) && !account.isScreenShare(), account.getRoleId()));
        } else {
            addThumb(account.getSid(), account.getNickName(), identity, muted, false, account.getRoleId());
            LogUtil.d(TAG, "addParticipantVideoTrack  addThumb : %s ", account.getNickName());
        }
    }

    /**
     * 有主窗口
     *
     * @return
     */
    private boolean hasRenderAsPrimary() {
        // True when a share holds the primary, or when any member other than the local camera
        // does. A primary showing only self therefore counts as free, so a joining member can take
        // it.
        if (hasRenderAsPrimaryForce()) {
            return true;
        }
        boolean hasPrimary = null != primaryItem && !primaryItem.sid.equals(getCurrentSid());

        LogUtil.e(TAG, "hasPrimary %b", hasPrimary);

        return hasPrimary;
    }

    /**
     * 强制主窗口
     *
     * @return
     */
    private boolean hasRenderAsPrimaryForce() {

        // isDocShare returns false, so this branch is not taken and the video-share and
        // screen-share checks decide.
        if (isDocShare()) {
            LogUtil.e(TAG, "isDocShare , RenderAsPrimaryForce false");
            return true;
        }
        // Shadows the field with the same value; both point at the current primary item.
        Item primaryItem = getPrimaryItem();
        if (null != LiveService.getInstance().videoShareAccount && null != primaryItem && null != primaryItem.sid &&
                primaryItem.sid.equals(LiveService.getInstance().videoShareAccount.getSid())) { //是否是视频共享
            LogUtil.e(TAG, "isVideoShare , RenderAsPrimaryForce false");
            return true;
        }
        // The null check comes first because isScreenShareSid reads primaryItem.sid through the
        // field.
        boolean isScreenShare = null != primaryItem && isScreenShareSid();
        LogUtil.e(TAG, "isScreenShare %b", isScreenShare);
        if (isScreenShare) {//是否是 屏幕共享
            return true;
        }
        return false;
    }

    /**
     * A screen share is recognised by its sid ending in the separator followed by the screen
     * stream type value, e.g. sid + "-#RLYuntx#-" + STREAM_TYPE_SCREEN value.
     */
    private boolean isScreenShareSid() {
        return BackwardSupportUtil.nullAsNil(primaryItem.sid).endsWith("-#RLYuntx#-" + StreamType.STREAM_TYPE_SCREEN.getValue());
    }

    /**
     * Delegates to isVideoShare, which checks the primary item's role id rather than its sid.
     */
    private boolean isVideoShareSid() {
        return isVideoShare();
    }

    /**
     * 移除成员
     *
     * @param account
     */
    private void removeParticipant(RLLiveUser account) {
        // The replacement is chosen before the leaving member's thumbnails are removed; clicking a
        // thumbnail runs the listener, which by default promotes it through renderItemAsPrimary.
        if (null != primaryItem && primaryItem.sid.equals(account.getSid())) {
            ParticipantView thumbView = getFirstThumb();
            if (null != thumbView) {
                thumbView.callOnClick();
            }
            LogUtil.d(TAG, "switch Primary to Thumb Participant account %s", account.getNickName());
        }
        // Removes every thumbnail with this sid, both camera and screen entries.
        removeThumbs(account.getSid());
        LogUtil.d(TAG, "removeParticipant account %s", account.getNickName());
    }

    private String getCurrentSid() {
        return AppMgr.getUserId() + "@1-#RLYuntx#-" + StreamType.STREAM_TYPE_VIDEO.getValue();
    }


    /**
     * 设置主窗口展示某个用户信息
     *
     * @param newPrimaryItem
     */
    private void renderItemAsPrimary(ParticipantController.Item newPrimaryItem) {
        // Swaps the primary: the current primary goes back to the thumbnails if its member is
        // still online, and the new item leaves them. Without a channel nothing changes.
        if (null == LiveService.getInstance().getChannel()) {
            LogUtil.e(TAG, "Current live room does not exist, do not handle");
            return;
        }

        Item primaryItem = getPrimaryItem();

        // equalsVideo always returns true, so an item with the same sid as the current primary is
        // ignored whatever its video id.
        if (null != primaryItem && newPrimaryItem.sid.equals(primaryItem.sid) && equalsVideo(newPrimaryItem.videoId, primaryItem.videoId)) {
            LogUtil.e(TAG, "The home screen member to be switched is identical to the current home screen member.");
            return;
        }

        String self = LiveService.getInstance().self().getSid();

        // Self goes on the primary view only when it is the only member; with two or more it stays
        // a thumbnail.
        if (newPrimaryItem.sid.equals(self)
                && LiveService.getInstance().getUsers().size() > 1) {
            LogUtil.e(TAG, "Meeting members greater than 1 are not displayed on the primary screen.");
            return;
        }

        // The demoted item is re-added with its videoId, state and mirror flag; addThumb refuses
        // once four thumbnails exist, so the item can be dropped.
        if (null != primaryItem) {
            // 添加到缩略图画廊中

            if (null != getRemoteParticipant(primaryItem)) { // 是否在线 在线添加
                LogUtil.e(TAG, "addThumb %s ", primaryItem.identity);
                // 添加到画廊
                addThumb(primaryItem);
                // 刷新画廊中的 窗口状态
                int state = BackwardSupportUtil.isNullOrNil(primaryItem.videoId) ? 1 : 0;
                // State 1 when there is no video id, 0 otherwise, matching createThumb.
                updateThumb(primaryItem.sid, primaryItem.videoId, state, primaryItem.muted);
                // 镜像处理
                updateThumb(primaryItem.sid, primaryItem.videoId, primaryItem.mirror);
            }
        }

        // 选中的窗口变成主窗口
        LogUtil.e(TAG, "removeThumb %s ", newPrimaryItem.identity);
        // Removed before renderAsPrimary so the same stream is not attached to a thumbnail and to
        // the primary view.
        removeThumb(newPrimaryItem);

        renderAsPrimary(newPrimaryItem);
        // Stored before trimming so getFirstThumb can later find this item again once it is
        // demoted.
        previousPrimaryItem = newPrimaryItem;
        LogUtil.e(TAG, "renderAsPrimary %s ", newPrimaryItem.identity);
        LiveService.getInstance().setPrimaryMember(newPrimaryItem.sid);

        showLiveSurfaceView(true);

        // Demoting an item can push the thumbnail count to four; the trim then removes the oldest
        // remote thumbnails until fewer than four remain.
        if (isLimit(4))
            deleteLimitView(4);
    }

    /**
     * @param limit 限制人数
     */
    private void deleteLimitView(int limit) {
        // Removes the oldest non-self thumbnail and cancels its stream, repeating until fewer than
        // limit remain. Example with limit 3: thumbs self at t=1, A at t=2, B at t=3 gives size 3,
        // so A is removed; size 2 then stops. If only self's thumbnail is left, no item is found
        // and the recursion ends.
        ArrayList<Item> itemList = new ArrayList<>(thumbs.keySet());
        // Ascending by Item.time, so the first entries are the oldest thumbnails.
        Collections.sort(itemList, (o1, o2) -> o1.time.compareTo(o2.time));
        if (itemList.size() >= limit) {
            Item item = null;
            for (Item i : itemList) {
                if (i.sid.equals(LiveService.getInstance().self().getSid())) {
                    continue;
                }
                item = i;
                break;
            }
            if (null != item) {
                removeThumb(item);
                LiveService.getInstance().cancelMemberVideo(getRemoteParticipant(item));
                deleteLimitView(limit);
            }
        } else {
            LogUtil.d(TAG, "don't need to delete， limit %d - current ", limit, itemList.size());
        }
    }

    /**
     * Binds the controller's own promotion logic as the default thumbnail click handler.
     */
    private ItemClickListener participantClickListener() {
        return this::renderItemAsPrimary;
    }

    /**
     * Finds the online user with this item's sid, or null when that member is no longer in
     * LiveService's list; if several match, the last one wins.
     */
    private RLLiveUser getRemoteParticipant(Item item) {
        RLLiveUser remoteAccount = null;
        for (RLLiveUser account : LiveService.getInstance().getUsers()) {
            if (account.getSid().equals(item.sid)) {
                remoteAccount = account;
            }
        }
        return remoteAccount;
    }

    /**
     * Only acts while a channel exists; thumbnails are cleared first, then the primary view is
     * detached and reset.
     */
    public void removeAllParticipants() {
        if (null != LiveService.getInstance().getChannel()) {
            removeAllThumbs();
            removePrimary();
        }
    }

    /**
     * 更新缩略流状态
     *
     * @param sid
     * @param identity
     * @param videoTrack
     * @param muted
     */
    public void updateThumb(String sid, String identity, String videoTrack, boolean muted) {
        // Replaces a thumbnail's video id. The old renderer is detached first so the view is not
        // bound to two streams, and a blank new id switches the view to state 1 with no renderer.
        Item item = findItem(sid, identity);
        if (null != item) {
            ParticipantView participantView = getThumb(sid, identity);
            removeRender(item.videoId, participantView);
            item.videoId = videoTrack;
            if (!BackwardSupportUtil.isNullOrNil(item.videoId)) {
                participantView.setState(0);
                attachRenderer(item.videoId, participantView);
            } else {
                participantView.setState(1);
            }
            participantView.setMuted(muted);
        }
    }

    /**
     * Sets a thumbnail's display state directly: 0 attaches the item's current video id, 1 and 2
     * detach it, and other values only change the state.
     */
    public void updateThumb(String sid, String identity, int state, boolean muted) {
        Item item = findItem(sid, identity);
        if (null != item) {
            ParticipantThumbView participantView = (ParticipantThumbView) getThumb(sid, identity);
            participantView.setState(state);
            switch (state) {
                case 0:
                    attachRenderer(item.videoId, participantView);
                    break;
                case 1:
                case 2:
                    removeRender(item.videoId, participantView);
                    break;
            }
            participantView.setMuted(muted);
        }
    }

    /**
     * 设置视频镜像
     *
     * @param sid
     * @param identity
     * @param mirror
     */
    public void updateThumb(String sid, String identity, boolean mirror) {
        // Stores the mirror flag on the Item too, so a later promotion keeps it.
        Item item = findItem(sid, identity);
        if (null != item) {
            ParticipantThumbView participantView = (ParticipantThumbView) getThumb(sid, identity);
            item.mirror = mirror;
            participantView.setMirror(item.mirror);
        }
    }

    public void renderAsPrimary(Item item) {
        renderAsPrimary(item.sid, item.identity, item.videoId, item.muted, item.mirror, item.roleid);
    }

    /**
     * Replaces primaryItem with a new Item and applies its settings to the primary view. The
     * previous video is detached before the field changes, because the share checks below read the
     * field.
     */
    public void renderAsPrimary(String sid, String identity, String videoTrack, boolean muted, boolean mirror, int roleid) {
        LogUtil.e(TAG, "renderAsPrimary identity %s videoTrack %s ", identity, videoTrack);

        // Kept so the old renderer can be detached; otherwise the primary view would keep drawing
        // the previous stream.
        Item prePrimaryItem = this.primaryItem;
        Item primaryItem = new Item(sid, identity, videoTrack, muted, mirror, roleid);
        if (null != prePrimaryItem) {
            removeRender(prePrimaryItem.videoId, primaryView);
        }
        // Must be set before isScreenShareSid and isVideoShareSid, which read this field rather
        // than the arguments.
        this.primaryItem = primaryItem;
        primaryView.setMuted(primaryItem.muted);
        primaryView.setMirror(mirror);
        primaryView.setAnchor(LiveService.getInstance().isAnchor(sid));

        primaryView.setSelf(BackwardSupportUtil.nullAsNil(sid).equals(LiveService.getInstance().self().getSid()));

        // Shared screens and shared videos use ASPECT_FIT and the second identity flag, while
        // camera video uses ASPECT_FILL.
        if (isScreenShareSid()) {
            primaryView.setScaleType(VideoScaleType.ASPECT_FIT.ordinal());
            primaryView.setIdentity(this.primaryItem.identity, true);
        } else if (isVideoShareSid()) {
            primaryView.setScaleType(VideoScaleType.ASPECT_FIT.ordinal());
            primaryView.setIdentity(this.primaryItem.identity, true);
        } else {
            primaryView.setScaleType(VideoScaleType.ASPECT_FILL.ordinal());
            primaryView.setIdentity(this.primaryItem.identity);
        }
        // Detaches the same id before attaching, so re-rendering the same stream, as
        // onParticipantMediaInfoChange does, does not add a second renderer.
        if (!BackwardSupportUtil.isNullOrNil(this.primaryItem.videoId)) {
            removeRender(this.primaryItem.videoId, primaryView);
            primaryView.setState(0);
            attachRenderer(this.primaryItem.videoId, primaryView);
        } else {
            primaryView.setState(1);
        }
    }

    public void setPrimaryViewNickMargin(int left, int top) {
        if (null != primaryView) {
            primaryView.setNickLayoutMargin(left, top);
        }
    }

    /**
     * Detaches the primary's video, shows state 1, clears the item and tells LiveService no member
     * is primary. The primary view is hidden with the surface view.
     */
    public void removePrimary() {
        Item primaryItem = this.primaryItem;
        if (null == primaryItem) {
            return;
        }
        removeRender(primaryItem.videoId, primaryView);
        primaryView.setState(1);
        this.primaryItem = null;
        LiveService.getInstance().setPrimaryMember((RLLiveUser) null);
        showLiveSurfaceView(false);
    }

    public Item getPrimaryItem() {
        return primaryItem;
    }

    /**
     * The layout params are FrameLayout params even though the parent is a RelativeLayout.
     */
    private void addViewToRootParent(View view, int width, int height) {
        addViewToRootParent(view, new FrameLayout.LayoutParams(width, height));
    }

    /**
     * Inserts the view at index count - 1, below the last child in drawing order; with one child
     * or fewer nothing is added.
     */
    private void addViewToRootParent(View view, FrameLayout.LayoutParams layoutParams) {
        if (mRootView == null) return;
        int count = mRootView.getChildCount();
        // 添加到最后一个子视图下方
        if (count <= 1) return;
        if (layoutParams != null) {
            mRootView.addView(view, count - 1, layoutParams);
        } else {
            mRootView.addView(view, count - 1);
        }
    }

    /**
     * Restores the live view. Without a mic connection the thumbnail strip is emptied and the
     * SurfaceView player is re-added; with one, the first thumbnail is promoted.
     */
    public void stopReaderView() {
        mShowFileBrowser = false;
        showLiveSurfaceView(true);
        if (!LiveService.getInstance().isConnectMic()) {
            if (thumbsViewContainer != null) {
                thumbsViewContainer.removeAllViews();
            }
            // mRenderView is cast to AliyunVodPlayerView whenever it is a SurfaceView.
            if (mRenderView instanceof SurfaceView) {
                addPlayView((AliyunVodPlayerView) mRenderView);
            }
        } else {
            ParticipantView thumbView = getFirstThumb();
            if (null != thumbView) {
                thumbView.callOnClick();
            }
        }
    }

    /**
     * Moves the primary out of the main area. A SurfaceView render view goes into the strip at
     * thumbnail size; otherwise the primary member becomes a thumbnail and the primary view is
     * cleared.
     */
    private void dealWithPrimaryView() {
        if (mRenderView instanceof SurfaceView) {
            removePreviousView();

            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Thumbnail size is 28% of screen width by 8% of height, e.g. 1080 x 2340 gives 302 x
            // 187 pixels after truncation.
            int thumbWith = (int) (dm.widthPixels * 0.28);

            int thumbHeight = (int) (dm.heightPixels * 0.08);
            if (thumbsViewContainer != null) {
                thumbsViewContainer.addView(mRenderView, thumbWith, thumbHeight);
            }
        } else {
            Item currentItem = this.primaryItem;
            if (null == currentItem) {
                return;
            }
            RLLiveUser account = getRemoteParticipant(currentItem);
            if (null != account) {
                addParticipant(account, false);
            }
            removePrimary();
        }
    }

    /**
     * 添加播放
     *
     * @param playerView
     */
    private void addPlayView(AliyunVodPlayerView playerView) {
        // Detaches the player from any current parent first; adding a view that already has a
        // parent throws IllegalStateException.
        if (playerView == null) return;
        if (playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }

        // isDocShare returns false, so the player normally goes into the root layout at full size.
        if (isDocShare()) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int thumbWith = (int) (dm.widthPixels * 0.28);
            int thumbHeight = (int) (dm.heightPixels * 0.08);
            if (thumbsViewContainer != null) {
                thumbsViewContainer.addView(playerView, thumbWith, thumbHeight);
            }
        } else {
            addViewToRootParent(playerView, RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        }

    }

    /**
     * Role id 9 is the same value onParticipantConnected routes to video-share handling; this
     * reads primaryItem without a null check.
     */
    public  boolean isVideoShare() {
        return primaryItem.roleid == 9;
    }

    public boolean isDocShare() {
        return false;
    }

    /**
     * Removes the previous render view before replacing it. An ECTextureViewRenderer is given to
     * the primary view, and an AliyunVodPlayerView is placed in the root layout.
     */
    public void setPrimaryView(View renderView) {
        removePreviousView();
        this.mRenderView = renderView;
        if (this.mRenderView instanceof ECTextureViewRenderer) {
            if (primaryView != null) {
                primaryView.setRendererView(renderView);
            }
        }

        if (this.mRenderView instanceof AliyunVodPlayerView) {
            addPlayView((AliyunVodPlayerView) renderView);
        }

    }

    /**
     * Assumes the strip's layout params are RelativeLayout params, as set by the inflated layout.
     */
    public void setThumbsViewTopMargin(int margin) {
        if (thumbsViewContainer != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) thumbsViewContainer.getLayoutParams();
            lp.topMargin = margin;
            thumbsViewContainer.setLayoutParams(lp);
        }
    }

    /**
     * Detaches the stored render view from its parent so it can be re-added elsewhere.
     */
    private void removePreviousView() {
        // 移除上次预览
        if (this.mRenderView != null) {
            if (this.mRenderView.getParent() != null) {
                ((ViewGroup) this.mRenderView.getParent()).removeView(this.mRenderView);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * Replaces the default promotion handler; every existing and future thumbnail click uses the
     * new listener.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setPrimaryState(int state) {
        if (null != primaryView) {
            primaryView.setState(state);
        }
    }

    /**
     * Shows self on the primary view, mirrored, without touching thumbnails or notifying
     * LiveService.
     */
    public void renderLocalParticipantStub() {
        RLLiveUser self = LiveService.getInstance().self();
        renderAsPrimary(self.getSid(), self.getNickName(), self.getUniqueIdentifier(), self.isMicActivated(),
                true, self.getRoleId());
    }

    /**
     * 切换说话成员为主窗口
     *
     * @param account
     */
    public void switchSpeakerMember(RLLiveUser account) {

        // Moves the active speaker to the primary view. Forced shares, a lone member and a speaker
        // already on the primary view are ignored. A speaker with a thumbnail is promoted by
        // clicking it; otherwise room is made and the speaker is added directly.
        if (hasRenderAsPrimaryForce()) {
            LogUtil.e(TAG, "Document sharing is currently being viewed. Voice stimulation is ignored.");
            return;
        }

        // With one member or fewer there is nobody else to switch to.
        if (LiveService.getInstance().getUsers().size() <= 1) {
            return;
        }

        Item displayedItem = getPrimaryItem();

        if (null != displayedItem && account.getSid().equals(displayedItem.sid)) {
            LogUtil.e(TAG, "The current home screen member is talking, ignore %s ", account.getNickName());
            return;
        }

        // The null identity still matches, because equalsVideo ignores video ids, so the lookup is
        // by sid alone.
        ParticipantView participantView = getThumb(account.getSid(), null);
        if (null != participantView) {
            participantView.callOnClick();
            LogUtil.e(TAG, "switchSpeakerMember Primary member %s , replace %s", account.getNickName(), participantView.identity);
            return;
        }

        // Trims to two thumbnails, so the current primary, demoted by the promotion, still fits
        // under the four-thumbnail cap.
        if (isLimit(3))
            deleteLimitView(3);

        addParticipant(account, true);

        //开始拉流
        LiveService.getInstance().requestMemberVideo(account);
        LogUtil.e(TAG, "switchSpeakerMember Primary member %s ", account.getNickName());
    }

    /**
     * 屏幕共享
     *
     * @param account
     * @param screenShare
     */
    public void notifyScreenShare(RLLiveUser account, boolean screenShare) {
        // Starting a share puts the sharer on the primary view and pulls the screen stream, unless
        // another share already holds it. Ending a share that is displayed clears the primary,
        // promotes the first thumbnail and cancels the screen stream. The free slots are then
        // refilled.
        if (screenShare) {
            //屏幕共享上屏界面
            if (hasRenderAsPrimaryForce()) {
                LogUtil.e(TAG, "The home screen is being Shared. The screen share display is not processed.");
                return;
            }
            if (isLimit(3))
                deleteLimitView(3);
            addParticipant(account, true);
            //拉取屏幕共享视频
            LiveService.getInstance().requestMemberVideo(account, true);
        } else {

            Item displayedItem = getPrimaryItem();
            if (null != displayedItem && displayedItem.sid.equals(account.getSid())) {
                removePrimary();
                ParticipantView thumbView = getFirstThumb();
                if (null != thumbView) {
                    thumbView.callOnClick();
                }
                // Cancelled only when the share was on the primary view; otherwise its thumbnail
                // state is left as is.
                LiveService.getInstance().cancelMemberVideo(account, true);
            }

            // Runs on every share stop, so empty slots are refilled even when the share was not
            // displayed.
            checkLimitOrAddThumb();

        }
    }

    /**
     * 视频共享
     *
     * @param account
     * @param videoShare
     */
    public void notifyVideoShare(RLLiveUser account, boolean videoShare) {
        // Same flow as notifyScreenShare, but the video-share member's normal stream is pulled or
        // cancelled instead of the screen stream.
        if (videoShare) {
            //视频共享上屏界面
            if (hasRenderAsPrimaryForce()) {
                LogUtil.e(TAG, "The home screen or doc is being Shared. The video share display is not processed.");
                return;
            }
            if (isLimit(3))
                deleteLimitView(3);
            addParticipant(account, true);
            //拉取视频共享视频
            LiveService.getInstance().requestMemberVideo(account, false);
        } else {
            Item displayedItem = getPrimaryItem();
            if (null != displayedItem && displayedItem.sid.equals(account.getSid())) {
                removePrimary();
                ParticipantView thumbView = getFirstThumb();
                if (null != thumbView) {
                    thumbView.callOnClick();
                }
                LiveService.getInstance().cancelMemberVideo(account, false);
            }

            checkLimitOrAddThumb();
        }
    }

    /**
     * Fills thumbnail slots up to three with members that are not self, not primary and not
     * already shown, and pulls each one's normal stream. The limit is checked before and during
     * the loop so adding stops as soon as the strip is full.
     */
    private void checkLimitOrAddThumb() {
        if (isLimit(3)) {
            LogUtil.e(TAG, "If the limit is exceeded, no replacement will be added.");
            return;
        }
        List<RLLiveUser> list = LiveService.getInstance().getUsers();
        for (RLLiveUser user : list) {
            if (user.equals(LiveService.getInstance().self())) {
                LogUtil.e(TAG, "Self, ignore not to deal with");
                continue;
            }
            if (null != primaryItem && BackwardSupportUtil.nullAsNil(primaryItem.sid).equals(user.getSid())) {
                LogUtil.e(TAG, "Current member on home screen, ignore");
                continue;
            }
            Item item = findItem(user.getSid(), user.getUniqueIdentifier());
            if (item != null) {
                LogUtil.e(TAG, "Current member in thumbnail screen, ignore");
                continue;
            }
            if (isLimit(3)) {
                LogUtil.e(TAG, "If the limit is exceeded, no replacement will be added.");
                return;
            }
            addParticipant(user, false);
            LiveService.getInstance().requestMemberVideo(user, false);
        }
    }

    /**
     * Copies the fields into a new Item with a new time, so the re-added thumbnail counts as
     * newest and is trimmed last.
     */
    void addThumb(Item item) {
        addThumb(item.sid, item.identity, item.videoId, item.muted, item.mirror, item.roleid);
    }

    /**
     * Creates, registers and shows a thumbnail; with four thumbnails already present the call does
     * nothing.
     */
    public void addThumb(String sid, String identity, String videoTrack, boolean muted, boolean mirror, int roleid) {
        if (isLimit(4)) return;
        final Item item = new Item(sid, identity, videoTrack, muted, mirror, roleid);
        ParticipantView thumb = createThumb(item);
        thumbs.put(item, thumb);
        thumbsViewContainer.addView(thumb);
    }

    /**
     * True when the thumbnail count is at least l, e.g. 3 thumbnails gives isLimit(3) true and
     * isLimit(4) false.
     */
    public boolean isLimit(int l) {
        return null != thumbs && thumbs.size() >= l ? true : false;
    }

    /**
     * Builds a thumbnail that reports clicks to the current listener. It attaches the renderer and
     * uses state 0 when the item has a video id, and state 1 otherwise.
     */
    private ParticipantView createThumb(final Item item) {
        ParticipantView view = new ParticipantThumbView(getContext());
        view.setAnchor(LiveService.getInstance().isAnchor(item.sid));

        view.setSelf(BackwardSupportUtil.nullAsNil(item.sid).equals(LiveService.getInstance().self().getSid()));
        view.setIdentity(item.identity);
        view.setMuted(item.muted);
        view.setMirror(item.mirror);
        view.setEnabled(false);
        // Reads the listener field at click time, so setListener also affects thumbnails created
        // earlier; callOnClick elsewhere runs this lambda directly.
        view.setOnClickListener(v -> {
            if (null != listener) {
                listener.onThumbClick(item);
            }
        });
        if (!BackwardSupportUtil.isNullOrNil(item.videoId)) {
            attachRenderer(item.videoId, view);
            view.setState(0);
        } else {
            view.setState(1);
        }

        return view;
    }

    /**
     * True when a thumbnail with this sid exists, since the identity argument does not narrow the
     * match.
     */
    private boolean hasThumb(String sid, String identity) {
        return getThumb(sid, identity) == null ? false : true;
    }

    /**
     * Returns the registered Item instance, needed for removal from the identity-keyed map; the
     * first sid match wins.
     */
    private Item findItem(String sid, String identity) {
        for (Item item : thumbs.keySet()) {
            if (item.sid.equals(sid)
                    && equalsVideo(item.videoId, identity)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 获取第一个窗口
     *
     * @return
     */
    public ParticipantView getFirstThumb() {
        // Picks a thumbnail to promote: the previous primary's thumbnail when it is present and
        // not the local camera, else any non-local thumbnail, else self's own. The fallback order
        // comes from HashMap iteration, not from screen order.
        if (null == thumbs || thumbs.isEmpty()) {
            return null;
        }
        ParticipantView participantView = null;
        if (null != previousPrimaryItem
                && null != findItem(previousPrimaryItem.sid, previousPrimaryItem.videoId) // 如果存在
                && !previousPrimaryItem.sid.equals(getCurrentSid())) { // 名字不等于自己
            participantView = getThumb(previousPrimaryItem.sid, previousPrimaryItem.videoId);
        }

        // Returns from inside the loop, so the final block only runs when every thumbnail belongs
        // to the local camera.
        if (null == participantView) { // 前一个主窗口为空或者是自己 或者不存在
            for (Map.Entry<Item, ParticipantView> entry : thumbs.entrySet()) { // 排除自己
                if (null != entry.getKey() && !entry.getKey().sid.equals(getCurrentSid()))
                    return entry.getValue();
            }
        }

        if (null == participantView) {
            RLLiveUser user = LiveService.getInstance().self();
            return getThumb(user.getSid(), user.getUniqueIdentifier());
        } else {
            return participantView;
        }
    }

    /**
     * 获取最后一个 ParticipantView
     *
     * @return
     */
    public ParticipantView getLastThumb() {

        // Returns the last child of the strip when it is a thumbnail, and falls back to
        // getFirstThumb when it is a render or player view instead. On an empty strip
        // getChildAt(-1) gives null, so the fallback is used.
        View view = thumbsViewContainer.getChildAt(thumbsViewContainer.getChildCount() - 1);
        return view instanceof ParticipantView ? (ParticipantView) view : getFirstThumb();
    }


    /**
     * 获取当前的 Thumd View
     *
     * @param sid
     * @param identity
     * @return
     */
    public ParticipantView getThumb(String sid, String identity) {
        // Linear scan by sid; with several thumbnails for one sid, the first one in HashMap order
        // is returned.
        for (Map.Entry<Item, ParticipantView> entry : thumbs.entrySet()) {
            if (entry.getKey() != null && entry.getKey().sid.equals(sid)
                    && equalsVideo(entry.getKey().videoId, identity)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Detaches every renderer and view before clearing the map; the map is cleared after the loop
     * so iteration is not disturbed.
     */
    public void removeAllThumbs() {
        for (Map.Entry<Item, ParticipantView> participantView : thumbs.entrySet()) {
            thumbsViewContainer.removeView(participantView.getValue());
            if (participantView.getKey() != null)
                removeRender(participantView.getKey().videoId, participantView.getValue());
        }
        thumbs.clear();
    }

    // 视频标识不参与匹配，始终视为相同
    public boolean equalsVideo(String videoId, String identity) {
        // The comparison result is discarded and true is returned, which makes every lookup that
        // uses this method match on sid only.
        BackwardSupportUtil.nullAsNil(videoId).equals(BackwardSupportUtil.nullAsNil(identity));
        return true;
    }

    /**
     * Looks up by the item's sid, so it removes the first thumbnail with that sid, not necessarily
     * this instance.
     */
    public void removeThumb(Item item) {
        removeThumb(item.sid, item.videoId);
    }

    /**
     * Detaches the renderer before removing the view, then drops the map entry; when no item
     * matches, nothing changes.
     */
    void removeThumb(String sid, String identity) {
        Item item = findItem(sid, identity);
        if (null != item) {
            ParticipantView participantView = getThumb(sid, identity);
            removeRender(item.videoId, participantView);
            thumbsViewContainer.removeView(participantView);
            thumbs.remove(item);
        }
    }

    /**
     * Entries are collected during iteration and removed afterwards; removing while iterating the
     * entry set would throw ConcurrentModificationException.
     */
    public void removeThumbs(String sid) {
        ArrayList<Item> removeList = new ArrayList<>();
        for (Map.Entry<Item, ParticipantView> entry : thumbs.entrySet()) {
            if (entry.getKey().sid.equals(sid)) {
                removeList.add(entry.getKey());
                thumbsViewContainer.removeView(entry.getValue());
                String videoTrack = entry.getKey().videoId;
                if (!BackwardSupportUtil.isNullOrNil(videoTrack)) {
                    detachRenderer(videoTrack, entry.getValue());
                }
            }
        }

        for (Item item : removeList) {
            thumbs.remove(item);
        }
    }

    /**
     * Thin wrapper over detachRenderer.
     */
    private void removeRender(String videoId, ParticipantView participantView) {
        detachRenderer(videoId, participantView);
    }

    protected void attachRenderer(String videoId, ParticipantView view) {

        ECVoIPSetupManager voIPManager = ECDevice.getECVoIPSetupManager();
        if (null == voIPManager) {
            LogUtil.e(TAG, "attachRenderer fail , mgr nil.");
            return;
        }

        V3Media v3Media = voIPManager.getV3RtcEngine();
        if (null == v3Media) {
            LogUtil.e(TAG, "attachRenderer fail , V3Media nil.");
            return;
        }

        if (null == view || BackwardSupportUtil.isNullOrNil(videoId)) {
            LogUtil.e(TAG, "attachRenderer fail , ParticipantView nil or videoTrack nil.");
            return;
        }

        // Example: with user id "u1", "u1@1-#RLYuntx#-x" is local, while "u2@1-#RLYuntx#-5" is
        // remote with request id "u2@1" and stream type 5.
        if (videoId.startsWith(AppMgr.getUserId() + "@1")) {
            // 表示本地视频
            v3Media.addLocalRenderer(view);
        } else {
            // 表示远端视频 sid
            String sid = getStreamRequestId(videoId);
            int streamType = getStreamType(videoId);
            v3Media.addRemoteRenderer(sid, streamType, view);
            LogUtil.d(TAG, "attachRenderer sid %s ,  videoId %s , streamType %d", view.identity, sid, streamType);
        }

    }

    /**
     * Mirror of attachRenderer with the same checks and local or remote split, so a view must be
     * detached with the same video id it was attached with.
     */
    protected void detachRenderer(String videoId, ParticipantView view) {

        ECVoIPSetupManager voIPManager = ECDevice.getECVoIPSetupManager();
        if (null == voIPManager) {
            LogUtil.e(TAG, "detachRenderer fail , mgr nil.");
            return;
        }

        V3Media v3Media = voIPManager.getV3RtcEngine();
        if (null == v3Media) {
            LogUtil.e(TAG, "detachRenderer fail , V3Media nil.");
            return;
        }

        if (null == view || BackwardSupportUtil.isNullOrNil(videoId)) {
            LogUtil.e(TAG, "detachRenderer fail , ParticipantView nil or videoTrack nil.");
            return;
        }

        if (videoId.startsWith(AppMgr.getUserId() + "@1")) {
            // 表示本地视频
            v3Media.removeLocalRenderer(view);
        } else {
            // 表示远端视频 sid
            String sid = getStreamRequestId(videoId);
            int streamType = getStreamType(videoId);

            v3Media.removeRemoteRenderer(sid, streamType, view);
            LogUtil.d(TAG, "detachRenderer sid %s ,  videoId %s , streamType %d", view.identity, sid, streamType);
        }
    }

    /**
     * Reads the stream type after the first separator; when the id is blank, has no separator or
     * has a non-numeric part, the video stream type is returned, as BackwardSupportUtil.getInt is
     * given that default.
     */
    private int getStreamType(String videoTrack) {
        if (BackwardSupportUtil.isNullOrNil(videoTrack)) {
            LogUtil.e(TAG, "getStreamType fail , videoTrack nil.");
            return StreamType.STREAM_TYPE_VIDEO.getValue();
        }

        // String.split takes a regular expression, and this separator has no special characters in
        // Java regex, so it matches literally.
        String[] split = videoTrack.split("-#RLYuntx#-");
        if (split.length > 1) {
            return BackwardSupportUtil.getInt(split[1], StreamType.STREAM_TYPE_VIDEO.getValue());
        }
        return StreamType.STREAM_TYPE_VIDEO.getValue();
    }


    /**
     * Returns the text before the first separator, e.g. "u2@1-#RLYuntx#-5" gives "u2@1"; an id
     * with no separator is returned whole, and a blank id gives "".
     */
    private String getStreamRequestId(String videoTrack) {

        if (BackwardSupportUtil.isNullOrNil(videoTrack)) {
            LogUtil.e(TAG, "getStreamRequestId fail , videoTrack nil.");
            return "";
        }

        String[] split = videoTrack.split("-#RLYuntx#-");

        return split[0];
    }

    /**
     * Placeholder Item with blank ids, muted, unmirrored and role id -1, stamped with the current
     * time like any Item.
     */
    public Item emptyItem() {
        return new Item("", "", "", true, false, -1);
    }

}
