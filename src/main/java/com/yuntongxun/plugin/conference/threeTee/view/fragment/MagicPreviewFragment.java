/*
 * Shows a local camera preview with beauty effects and lets the user switch the effect on or off,
 * pick effect types and add custom virtual backgrounds. When it resumes, it records the mic and
 * camera states, turns both on, starts the preview and registers itself as the local frame
 * listener. Each frame then passes through onProcessTexture, which flips front-camera frames and
 * runs the beauty instance shared through ConferenceService. A custom background is picked from
 * the gallery, uploaded as a base64 data URI, added to the panel's list and applied once a local
 * copy of the image exists. On pause the current effect properties are saved as JSON, and on
 * dismiss the renderer is detached and the recorded states are handed to the Listener.
 */
package com.yuntongxun.plugin.conference.threeTee.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.utils.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.tencent.magic.demo.AppConfig;
import com.tencent.magic.demo.TEBeautyImpl;
import com.tencent.magic.demo.beauty.TEBeautyMenuResourceMap;
import com.tencent.magic.demo.beauty.TEBeautyResourceType;
import com.tencent.magic.demo.beauty.view.panel.TEBeautyPanel;
import com.tencent.magic.demo.beauty.view.panel.TEBeautyPanelCallback;
import com.tencent.magic.demo.beauty.view.panel.TEBeautyPortraitPanel;
import com.tencent.magic.demo.convert.TextureConverter;
import com.tencent.magic.demo.download.ResDownloadUtil;
import com.tencent.magic.demo.log.LogUtils;
import com.tencent.magic.demo.module.XmagicResParser;
import com.tencent.magic.demo.module.XmagicUIProperty;
import com.tencent.magic.demo.utils.BitmapUtil;
import com.tencent.magic.demo.utils.UriUtils;
import com.tencent.magic.demo.widget.diaolog.ProgressDialog;
import com.tencent.xmagic.XmagicApi;
import com.tencent.xmagic.XmagicProperty;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.V3Media;
import com.yuntongxun.ecsdk.video.ECTextureViewRenderer;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.util.FileUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLImage;
import com.yuntongxun.plugin.live.ui.fragment.RLDialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the local video frame listener of the RTC engine and the callback target of the
 * beauty panel, so engine frames and panel clicks meet in this one object.
 */
public class MagicPreviewFragment extends RLDialogFragment implements V3Media.OnVideoFrameListener , TEBeautyPanelCallback {

    private static final String TAG = "MagicPreviewFragment";

    /**
     * The virtual-background entry waiting for an image: it is set when a custom entry is clicked
     * and cleared once dealImage applies it, on a failed upload or on a cancelled pick.
     */
    private XmagicUIProperty<?> customProperty = null;

    /**
     * Argument key read in onCreate; its value, SOURCE_LIVE or SOURCE_CONF, picks the layout.
     */
    public static final String SOURCE = "SOURCE";
    public static final String SOURCE_LIVE = "SOURCE_LIVE";
    public static final String SOURCE_CONF = "SOURCE_CONF";

    private boolean localVideoEnabled;
    private boolean audioMicEnabled;
    /**
     * Makes onResume read the mic and camera states only the first time, so a later resume does
     * not record the states this fragment forced on itself.
     */
    private boolean statesSaved;
    /**
     * Set by attachRenderer and cleared by detachRenderer, so detaching happens at most once per
     * attach.
     */
    private boolean rendererAttached;
    private String source;

    private Listener listener;
    private ECTextureViewRenderer ecTextureViewRenderer;
    private FrameLayout container;
    private ImageView ivBack;
    private CheckBox magicCheck;
    /**
     * Set once the views exist; it suppresses the toast for the first checkbox change that
     * onResume causes through setChecked.
     */
    private boolean isInit;
    private TextView tvDes;

    private FrameLayout mBeautyPanel;
    private ImageView iv_meiyan,iv_lvjing,iv_vritualbg;
    private LinearLayout llToolsBar;

    /**
     * Flips front-camera frames; created lazily on the frame callback and released when the GL
     * context is destroyed.
     */
    private TextureConverter textureFlip;
    private ProgressDialog mProgressDialog;
    private TextureConverter textureFlip2;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {

        // Requires onCreate to have set source; with no SOURCE argument source is null and this
        // call throws. Any value other than the two constants falls back to the landscape layout.
        if(source.equalsIgnoreCase(SOURCE_LIVE)){
            return R.layout.fragment_conf_magic_presenter;
        }else if(source.equalsIgnoreCase(SOURCE_CONF)){
            return R.layout.fragment_conf_magic_land_presenter;
        }
        return R.layout.fragment_conf_magic_land_presenter;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        initViews(view);
         // Runs after initViews because it needs ecTextureViewRenderer to be found first.
         initData();
        isInit = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been created with an arguments Bundle.
        this.source = getArguments().getString(SOURCE);
    }

    private void initViews(View view) {
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The renderer is detached only when a listener is set, so the back button does
                // nothing without one.
                if(listener != null){
                    detachRenderer();
                    listener.onDismissFragment(audioMicEnabled,localVideoEnabled);
                }
            }
        });

        tvDes = (TextView)view.findViewById(R.id.tv_magic_checkbox_des);

        magicCheck=(CheckBox) view.findViewById(R.id.magic_checkbox);
        magicCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes the shared open flag in ConferenceService, so onProcessTexture starts or
                // stops applying the effect from the next frame.
                if(isChecked){
                    tvDes.setText("已开启");
                    llToolsBar.setVisibility(View.VISIBLE);
                    ConferenceService.getInstance().getTeBeauty().setIsOpenMagic(true);
                    setMagicListener();
                }else{
                    tvDes.setText("关闭");
                    llToolsBar.setVisibility(View.GONE);
                    mBeautyPanel.setVisibility(View.GONE);
                    ConferenceService.getInstance().getTeBeauty().setIsOpenMagic(false);
                    setMagicListener();
                }
            }
        });
        container = (FrameLayout) view.findViewById(R.id.ec_camera_view);
        // Tapping the preview while the effect is on brings back the tool bar and hides the effect
        // panel.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ConferenceService.getInstance().getTeBeauty().getIsOpenMagic()){
                    llToolsBar.setVisibility(View.VISIBLE);
                    mBeautyPanel.setVisibility(View.GONE);
                }
            }
        });
        ecTextureViewRenderer = (ECTextureViewRenderer) view.findViewById(R.id.surface);

        mBeautyPanel = view.findViewById(R.id.rlytx_camera_layout_beauty_panel);
        // The layout holds one of two panel classes depending on source, so each panel call here
        // and below checks both types.
        if (mBeautyPanel instanceof TEBeautyPanel) {
            ((TEBeautyPanel) mBeautyPanel).setTeBeautyPanelClickListener(this);
        } else if (mBeautyPanel instanceof TEBeautyPortraitPanel) {
            ((TEBeautyPortraitPanel) mBeautyPanel).setTeBeautyPanelClickListener(this);
        }

        // Starts the shared beauty engine; the result is ignored, and frames only use it through
        // ConferenceService.
        ConferenceService.getInstance().getTeBeauty().init(new TEBeautyImpl.OnInitApiListener() {
            @Override
            public void onInitResult(XmagicApi ITMagic) {
            }
        });

        llToolsBar=(LinearLayout) view.findViewById(R.id.rlytx_tools);
        iv_meiyan= (ImageView) view.findViewById(R.id.iv_meiyan);
        iv_meiyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button passes a fixed index to TEBeautyMenuResourceMap, which maps it to
                // the resource type the panel then shows.
                setMagic(6);
            }
        });

        iv_lvjing= (ImageView) view.findViewById(R.id.iv_lvjing);
        iv_lvjing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMagic(12);
            }
        });

        iv_vritualbg= (ImageView) view.findViewById(R.id.iv_vritualbg);
        iv_vritualbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMagic(4);
            }
        });

    }

    /**
     * Opens the effect panel on one resource type and hides the tool bar in its place.
     */
    private void setMagic(int idx){
        TEBeautyResourceType type = TEBeautyMenuResourceMap.getTeResource(idx);
        if (mBeautyPanel instanceof TEBeautyPanel) {
            ((TEBeautyPanel) mBeautyPanel).showView(type);
        } else if (mBeautyPanel instanceof TEBeautyPortraitPanel) {
            ((TEBeautyPortraitPanel) mBeautyPanel).showView(type);
        }
        mBeautyPanel.setVisibility(View.VISIBLE);
        llToolsBar.setVisibility(View.GONE);
    }

    private void initData() {
        if (ecTextureViewRenderer != null) {
            ECVoIPSetupManager setupManager = ECDevice.getECVoIPSetupManager();
            if (setupManager != null && setupManager.getV3RtcEngine() != null) {
                // Mirrors the on-screen preview only when the front camera is active when the
                // views are built.
                if(setupManager.getV3RtcEngine().isFrontCamera()) {
                    ecTextureViewRenderer.setMirror(true);
                }

            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Flags in the shared service that the preview is showing; onDestroyView clears the flag
        // again.
        ConferenceService.getInstance().setEcPreView(true);
        // setChecked fires the listener only when the state changes. If the effect is open and the
        // box was unchecked, the listener runs and setMagicListener takes isInit, so no toast
        // appears.
        magicCheck.setChecked(ConferenceService.getInstance().getTeBeauty().getIsOpenMagic());
        if(!ConferenceService.getInstance().getTeBeauty().getIsOpenMagic()){
            llToolsBar.setVisibility(View.GONE);
            // With the effect closed no change event may fire, so isInit is cleared here and the
            // user's first toggle shows its toast.
            isInit = false;
        }else{
            llToolsBar.setVisibility(View.VISIBLE);
        }
        // The current mic and camera states are read once, before both are first forced on for the preview;
        // these are the values handed back through Listener on dismiss. If the engine or renderer
        // is missing, the fields keep their last values, which are false at first.
        ECVoIPSetupManager ecVoIPSetupManager  = ECDevice.getECVoIPSetupManager();
        if(ecVoIPSetupManager != null && ecVoIPSetupManager.getV3RtcEngine() != null  && ecTextureViewRenderer != null) {
            if(!statesSaved) {
                audioMicEnabled = ecVoIPSetupManager.getV3RtcEngine().isAudioMicEnabled();
                localVideoEnabled = ecVoIPSetupManager.getV3RtcEngine().isLocalVideoEnabled();
                statesSaved = true;
            }
            ecVoIPSetupManager.getV3RtcEngine().setLocalVideoEnabled(true);
            ecVoIPSetupManager.getV3RtcEngine().setAudioMicEnabled(true);
            // The preview is restarted at 1920x1080 on every resume.
            ecVoIPSetupManager.getV3RtcEngine().startPreview(1920, 1080);
        }
        // Runs even when the preview above was skipped, but attachRenderer itself returns if the
        // engine is missing.
        attachRenderer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps the stored effect in step with the panel even if the
        // fragment is later destroyed without dismissing.
        toSave();
    }

    private void toSave(){
        SharedPreferences share = AppMgr.getSharePreference();
        if(!ConferenceService.getInstance().getTeBeauty().getIsOpenMagic()){
            // Only the closed flag is written here; any earlier magic_properties string is left in
            // place.
            share.edit()
                    .putBoolean("magic_isOpen", false)
                    .commit();
            LogUtil.d(TAG,"not to save magic properties");
            return;
        }
        LogUtil.d(TAG,"to save magic properties");
        Map<String, XmagicProperty<?>> map = TEBeautyImpl.getCurrentMaps();
        List<XmagicProperty<?>> keys = new ArrayList<>();
        // With the effect open but no current properties, nothing is written, so magic_isOpen
        // keeps its earlier value.
        if(map!=null && map.size() > 0){
            for (Map.Entry<String, XmagicProperty<?>> entry : map.entrySet()){
                LogUtil.d(TAG,
                        "Key = " + entry.getKey() + ", Value = " + entry.getValue().toString());
                // Only the values are stored; the map keys are dropped and the JSON is a plain
                // list of properties.
                keys.add(entry.getValue());
            }
            Gson gson = new Gson();
            String pro = gson.toJson(keys);
            LogUtil.d(TAG,"save magic properties===" + pro);
            share.edit()
                    .putBoolean("magic_isOpen", true)
                    .putString("magic_properties",pro)
                    .commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String path = null;
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                path = UriUtils.getFilePathByUri(getContext(), data.getData());
                LogUtil.d(TAG, "custom vritual bg file path:" + path);
            }
            // 2002 is the request code that onClickCustomSeg passes to pickMedia.
            if (requestCode == 2002) {
                if (path == null) return;

                String[] splitPath = path.split("\\.");
                if (splitPath.length <= 0) {
                    ToastUtil.show("请重新选择图片");
                    return;
                }
                //图片大小
                File sizeFile = new File(path);
                long length = sizeFile.length();
                // Files over 10 * 1024 * 1024 = 10485760 bytes are refused before decoding.
                if(length > 10 * 1024 * 1024){
                    ToastUtil.show("该图片过大，请重新上传");
                    return;
                }
                Bitmap bm = BitmapFactory.decodeFile(path);
                if (bm != null) {
                    showProgressDialog();
                    // The part after the last dot becomes the image subtype, so "/sdcard/bg.jpg"
                    // gives the prefix "data:image/jpg;base64,".
                    String img_base64 = "data:image/" + splitPath[splitPath.length - 1] + ";base64,";
                    img_base64 += toBase64Image(bm);
                    // The upload result goes to addNewVBg; a failure only closes the dialog, and
                    // returning false passes the failure on to the helper.
                    RLLiveHelper.getInstance().addImage(img_base64, new RLLiveHelper.OnResponseListener<RLImage>() {
                        @Override
                        public void onRequestResult(RLImage rlImage) {
                            addNewVBg(rlImage);
                        }

                        @Override
                        public boolean onRequestFailure(int code, String msg) {
                            dismissProgressDialog();
                            return false;
                        }
                    });
                }
            }
        }else {
            // A cancelled or failed pick drops the pending background entry.
            customProperty = null;
        }

    }

    private void showProgressDialog(){
        // Only one dialog exists at a time; repeated calls just reset its message.
        if(mProgressDialog == null){
            mProgressDialog = new ProgressDialog();
            mProgressDialog.createLoadingDialog(getContext());
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }
        if(mProgressDialog != null)
            mProgressDialog.setMsg("图片上传中...");
    }

    private void dismissProgressDialog(){
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        // Closing the dialog also clears the pending entry, so addNewVBg must close it before it
        // selects the new background.
        customProperty = null;
    }

    private void dealImage(String path) {
        if(customProperty != null && !TextUtils.isEmpty(path) && new File(path).exists()){
            // The entry is held in a local, so clearing the field while compression runs does not
            // change which property the callback updates.
            XmagicUIProperty<?> pending = customProperty;
            BitmapUtil.compressImage(getContext(), path, imgPath -> {
                LogUtils.d(TAG, "dealImage file imgPath ======" + imgPath);

                // The compressed file path is stored as the property's effect key, so the
                // segmentation effect uses the picked image as its background.
                pending.property.effKey = imgPath;
                ConferenceService.getInstance().getTeBeauty().updateProperty(pending.property, null);
                // The panel is only updated on the UI thread, after the property is already
                // applied to the beauty engine.
                ThreadUtils.runOnUiThread(() -> {

                    if (mBeautyPanel instanceof TEBeautyPanel) {
                        ((TEBeautyPanel) mBeautyPanel).callCustomSegChecked(pending);
                    } else if (mBeautyPanel instanceof TEBeautyPortraitPanel) {
                        ((TEBeautyPortraitPanel) mBeautyPanel).callCustomSegChecked(pending);
                    }
                            customProperty = null;
                });
            });
        }else {
            customProperty = null;
        }
    }

    /**
     * Fetches every stored background image and replaces the panel's custom background list with
     * them.
     */
    private void loadCustomBg(){
        RLLiveHelper.getInstance().getAllImage(new RLLiveHelper.OnResponseListener<List<RLImage>>() {
            @Override
            public void onRequestResult(List<RLImage> rlImages) {
                List<XmagicUIProperty<?>> bgSegProperties = toXmagicProperty(rlImages);
                if (mBeautyPanel instanceof TEBeautyPanel) {
                    ((TEBeautyPanel) mBeautyPanel).notifyRefreshWhenVBg(bgSegProperties);
                } else if (mBeautyPanel instanceof TEBeautyPortraitPanel) {
                    ((TEBeautyPortraitPanel) mBeautyPanel).notifyRefreshWhenVBg(bgSegProperties);
                }
            }

            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                return false;
            }
        });
    }

    private void addNewVBg(RLImage rlImage) {
        // Runs before selection because dismissProgressDialog clears customProperty, which
        // onClickCustomSegPre then sets again.
        dismissProgressDialog();
        if(rlImage == null) return;
        List<RLImage> rlImages = new ArrayList<>();
        rlImages.add(rlImage);
        List<XmagicUIProperty<?>> bgSegProperties = toXmagicProperty(rlImages);
        if (mBeautyPanel instanceof TEBeautyPanel) {
            List<XmagicUIProperty<?>> que = ((TEBeautyPanel) mBeautyPanel).getCustomData();
            if(que != null) {
                // The new entry is put first in the panel's own list in place, so it appears at
                // the head of the existing custom backgrounds. Without a list, only the new entry
                // is shown.
                que.addAll(0, bgSegProperties);
                bgSegProperties = que;
            }
            ((TEBeautyPanel) mBeautyPanel).notifyRefreshWhenVBg(bgSegProperties);
            // Index 0 is always the uploaded image, which is then selected as if the user had
            // tapped it.
            XmagicUIProperty<?> property = bgSegProperties.get(0);
            ThreadUtils.runOnUiThread(() -> onClickCustomSegPre(property));
        } else if (mBeautyPanel instanceof TEBeautyPortraitPanel) {
            List<XmagicUIProperty<?>> que = ((TEBeautyPortraitPanel) mBeautyPanel).getCustomData();
            if(que != null) {
                que.addAll(0, bgSegProperties);
                bgSegProperties = que;
            }
            ((TEBeautyPortraitPanel) mBeautyPanel).notifyRefreshWhenVBg(bgSegProperties);
            XmagicUIProperty<?> property = bgSegProperties.get(0);
            ThreadUtils.runOnUiThread(() -> onClickCustomSegPre(property));
        }
    }


    /**
     * Builds one panel entry per uploaded image; null or empty input gives an empty list.
     */
    private List<XmagicUIProperty<?>> toXmagicProperty(List<RLImage> rlImages) {
        List<XmagicUIProperty<?>> pe = new ArrayList<>();
        if(rlImages != null && rlImages.size() > 0){
            XmagicUIProperty bgSegProperty;
            for (RLImage rlImage : rlImages) {
                bgSegProperty = new XmagicUIProperty<>();
                bgSegProperty.id = rlImage.getId();
                // Every entry hangs under the same segmentation group, so the panel lists it with
                // the other virtual backgrounds.
                bgSegProperty.hrefId = "segmentationvirtualbackground";
                bgSegProperty.parentId = "segmentationvirtualbackground";
                bgSegProperty.isSelected = false;
                bgSegProperty.isUsed = false;
                bgSegProperty.displayName = "";
                bgSegProperty.displayNameEn = "";
                // The thumbnail is the image address from the server; onClickCustomSegPre later
                // turns it into a local file.
                bgSegProperty.thumbImagePath = rlImage.getImg();
                // Each entry starts from the same empty segmentation resource; the background
                // image is only added later as effKey in dealImage.
                XmagicProperty<?> property = new XmagicProperty<>(XmagicProperty.Category.SEGMENTATION, "video_empty_segmentation"
                        , XmagicResParser.getResPath() + "MotionRes/segmentMotionRes/video_empty_segmentation", null, null);

                bgSegProperty.property = property;
                bgSegProperty.uiCategory = XmagicUIProperty.UICategory.SEGMENTATION;
                pe.add(bgSegProperty);
            }
        }
        return pe;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ConferenceService.getInstance().setEcPreView(false);
        // Detaching before the container is cleared stops the engine from sending frames to a
        // renderer that is leaving the layout.
        detachRenderer();
        container.removeAllViews();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Does the same as the back button, so both ways out report the states recorded in
        // onResume.
        if(listener != null){
            detachRenderer();
            listener.onDismissFragment(audioMicEnabled,localVideoEnabled);
        }
    }

    private void setMagicListener(){
        // Takes the one-time isInit flag: the first call after setup shows no toast, and each
        // later call shows one for the new state.
        if (isInit){
            isInit = false;
            return;
        }
        if(ConferenceService.getInstance().getTeBeauty().getIsOpenMagic()){
            ConfToasty.error("美化功能已开启");
        }else{
            ConfToasty.error("美化功能已关闭");
        }
    }

    private void attachRenderer() {
        ECVoIPSetupManager ecVoIPSetupManager  = ECDevice.getECVoIPSetupManager();
        if(ecVoIPSetupManager == null) {
            return;
        }

        V3Media v3RtcEngine = ecVoIPSetupManager.getV3RtcEngine();
        if(v3RtcEngine == null) {
            return;
        }
        // Makes this fragment receive every local frame through onProcessTexture until
        // detachRenderer clears it.
        v3RtcEngine.setOnLocalVideoFrameListener(this);
        v3RtcEngine.addLocalRenderer(ecTextureViewRenderer);
        rendererAttached = true;
    }

    private void detachRenderer() {
        // Only once per attach, so a later call does not clear a frame listener that the caller
        // installed after the dismiss.
        if(!rendererAttached) {
            return;
        }
        ECVoIPSetupManager ecVoIPSetupManager  = ECDevice.getECVoIPSetupManager();
        if(ecVoIPSetupManager == null) {
            return;
        }

        V3Media v3RtcEngine = ecVoIPSetupManager.getV3RtcEngine();
        if(v3RtcEngine == null) {
            return;
        }

        if(ecTextureViewRenderer == null) {
            return;
        }
        v3RtcEngine.setOnLocalVideoFrameListener(null);
        v3RtcEngine.removeLocalRenderer(ecTextureViewRenderer);
        rendererAttached = false;
    }

    /**
     * The effect is paused while the button is pressed or magic is closed, and resumed
     * otherwise.
     */
    @Override
    public void onComparedBtnPress(boolean isPress) {
        if(isPress || !ConferenceService.getInstance().getTeBeauty().getIsOpenMagic()){
            ConferenceService.getInstance().getTeBeauty().onPause();
        }else{
            ConferenceService.getInstance().getTeBeauty().onResume();
        }
    }

    @Override
    public void onRevertTE(List<XmagicProperty<?>> list) {
        LogUtils.d(TAG, "onRevertTE======" + new Gson().toJson(list));
        // Applies the whole list in one call instead of one update per property.
        ConferenceService.getInstance().getTeBeauty().updateProperties(list, null);
    }

    @Override
    public void onUpdateEffect(XmagicProperty<?> xmagicProperty) {
        LogUtils.d(TAG, "onUpdateEffect======" + new Gson().toJson(xmagicProperty));
        // A null property from the panel is ignored.
        if(xmagicProperty == null) return;
        ConferenceService.getInstance().getTeBeauty().updateProperty(xmagicProperty, null);
    }

    @Override
    public void onClickCustomSeg(XmagicUIProperty<?> xmagicProperty) {
        LogUtils.d(TAG, "onClickCustomSeg======" + new Gson().toJson(xmagicProperty));
        // Stored so the pick result and the cancel path can find the entry that opened the picker.
        customProperty = xmagicProperty;
        // 从相册选择图片作为自定义背景
        pickMedia(2002, AppConfig.PICK_CONTENT_IMAGE);
    }


    @Override
    public void onClickCustomSegPre(XmagicUIProperty<?> xmagicProperty) {
        LogUtils.d(TAG, "onClickCustomSegPre======" + new Gson().toJson(xmagicProperty));
        // Set first so dealImage, which applies only while customProperty is set, can apply this
        // entry.
        this.customProperty = xmagicProperty;
        String thumbImagePath = xmagicProperty.thumbImagePath;
        String newPath;
        // Remote thumbnails are cached in the background folder as "custome_" plus id plus
        // extension, so id 42 with ".../bg.png" gives "custome_42.png".
        if(URLUtil.isNetworkUrl(xmagicProperty.thumbImagePath)){
            //网络图片
            String[] splitPath = thumbImagePath.split("\\.");
            if (splitPath.length <= 0) {
                return;
            }
            String bgPath = ResDownloadUtil.getVBgPath(getContext());
            File file = new File(bgPath, "custome_" + xmagicProperty.id + "." + splitPath[splitPath.length - 1]);
            if(!file.exists()){
                // The image is downloaded and saved only when no cached copy exists; dealImage
                // runs after saving, and only if the expected file is then present.
                Glide.with(getActivity()).load(xmagicProperty.thumbImagePath).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ResDownloadUtil.saveVBg(getContext(), resource, xmagicProperty);
                        if(FileUtil.isFileExist(file.getAbsolutePath())){
                            LogUtils.d(TAG, "onClickCustomSegPre new path====== Exist");
                            dealImage(file.getAbsolutePath());
                        }
                    }
                });
                return;
            }else {
                newPath = file.getAbsolutePath();
            }
        }else {
            // A local thumbnail maps to a sibling file with "custom_" added to its name under the
            // resource root, so "bg/a.png" becomes root + "bg/custom_a.png".
            String[] split = thumbImagePath.split("/");
            String fileName = split[split.length - 1];
            String replace = thumbImagePath.replace(split[split.length - 1],"custom_" + fileName);
            LogUtils.d(TAG, "onClickCustomSegPre path======" + replace);
            newPath =  XmagicResParser.getResPath() + replace;
        }
        LogUtils.d(TAG, "onClickCustomSegPre new path======" + newPath);

        // When no file is found nothing is applied, and customProperty stays set until the next
        // pick or apply.
        if(FileUtil.isFileExist(newPath)){
            LogUtils.d(TAG, "onClickCustomSegPre new path====== Exist");
            dealImage(newPath);
        }else {
            LogUtils.d(TAG, "onClickCustomSegPre new path====== no Exist");
        }
    }

    protected void pickMedia(int pickType, String type) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // Replaces the data URI set in the constructor with the image store and the given MIME
        // type, so the picker lists images.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, type);
        startActivityForResult(intent, pickType);
    }

    /**
     * Encodes the bitmap as PNG in Base64 on one line with no line breaks; a null bitmap gives an
     * empty string.
     */
    public String toBase64Image(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appicon = baos.toByteArray();
        return Base64.encodeToString(appicon, Base64.NO_WRAP);
    }

    /**
     * Runs for each local frame once attachRenderer has set this listener, and returns the texture
     * the engine should use in place of the source.
     */
    @Override
    public int onProcessTexture(int sourceTexture, int srcTextureWidth, int srcTextureHeight)
    {
        LogUtils.d(TAG, "onProcessTexture======"+"widht："+srcTextureWidth+"----height："+srcTextureHeight);
        if(textureFlip == null) {
            textureFlip = new TextureConverter();
        }

        if(textureFlip2 == null) {
            textureFlip2 = new TextureConverter();
        }

        int outputTexture = sourceTexture;
        ECVoIPSetupManager ecVoIPSetupManager  = ECDevice.getECVoIPSetupManager();
        if(ecVoIPSetupManager != null) {
            // Front-camera frames are rotated 180 degrees and flipped by the converter before the
            // beauty step.
            if(ecVoIPSetupManager.getV3RtcEngine().isFrontCamera()){
                outputTexture = textureFlip.convert(sourceTexture, srcTextureWidth, srcTextureHeight,
                    180, false,true);
            }

        }
            // The beauty step runs on the result of the flip, and only while the effect is open;
            // otherwise the frame passes through.
            if(ConferenceService.getInstance().getTeBeauty() != null) {
                if(ConferenceService.getInstance().getTeBeauty().getIsOpenMagic()) {
                    outputTexture = ConferenceService.getInstance().getTeBeauty().process(outputTexture, srcTextureWidth, srcTextureHeight);
                }
            }
        return outputTexture;
    }

    @Override
    public void onGLContextCreated() {
        if(ConferenceService.getInstance().getTeBeauty() != null) {
            // Resumes the shared beauty engine when a new GL context is ready.
            ConferenceService.getInstance().getTeBeauty().onResume();
        }
    }

    @Override
    public void onGLContextDestroy() {
        //美颜销毁GL的相关资源
        if(ConferenceService.getInstance().getTeBeauty() != null) {
            // Pauses the engine and releases the converters with the old GL context;
            // onProcessTexture creates new ones on the next frame.
            ConferenceService.getInstance().getTeBeauty().onPause();
        }
        if(textureFlip != null) {
            textureFlip.release();
            textureFlip = null;
        }
        if(textureFlip2 != null) {
            textureFlip2.release();
            textureFlip2 = null;
        }
    }

    public interface Listener {
        /**
         * Receives the mic and camera states recorded before this preview turned both on.
         */
        void onDismissFragment(boolean audioMicEnabled, boolean localVideoEnabled);
    }
}
