/*
 * Edits the current user's meeting summary in a rich-text editor and keeps it in step with the
 * conference server. At start, getConferenceSummary fetches the meeting's summaries and picks the
 * one whose member account matches the logged-in user. That record fills the editor, the
 * public/private switch and the shared fields confAbstract and histroySummaryContent.
 * upDateSummary uploads the editor HTML when the fragment is hidden or the switch changes, and
 * deletes the record when the editor is emptied; SDK calls run on the IO executor and results are
 * applied on the main thread. A global layout listener, registered between onResume and onPause,
 * shows a formatting bar above the soft keyboard.
 */
package com.yuntongxun.plugin.conference.view.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConfAbstract;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceFilterInfo;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.tools.StatusBarUtil;
import com.yuntongxun.plugin.common.utils.ThreadManager;
import com.yuntongxun.plugin.common.view.switchbtn.SwitchButton;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.view.widget.YHCRichEditor;
import com.yuntongxun.plugin.live.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会议纪要
 */
public class ConfSummaryFragment extends AbstractConferenceFragment implements View.OnClickListener {

    /**
     * Rich editor holding the summary HTML; uploads, the delete check and the empty-text reset all
     * read from it.
     */
    private YHCRichEditor mEditor;
    private RelativeLayout summary_style_bottomBar;
    private ImageView summary_style_keyboard, summary_style_commonly_used_1, summary_style_more;// 键盘、常用、查看更多


    /**
     * Toolbar icons for bulleted and numbered lists; their image follows isClickListUl and
     * isClickListOl.
     */
    private ImageView tListUl,tListOl;

    /**
     * Style flags; only the two list flags drive an icon, and restoreState clears all six when the
     * text becomes empty.
     */
    private boolean isClickBold = false;//是否点击加粗字体
    private boolean isClickLean = false;//是否点击倾斜字体
    private boolean isClickUnderLine = false;//是否点击加下划线
    private boolean isClickDelete = false;//是否点击加删除线
    private boolean isClickListUl = false;//是否点击无序列表
    private boolean isClickListOl = false;//是否点击有序列表
    private SwitchButton isOpenBtn;//是否对外开放权限
    /**
     * Last value seen by the switch listener; onFragmentVisibility puts it back on the switch when
     * the fragment is shown again.
     */
    private boolean checked;//记录上次选中的状态
    /**
     * Created lazily in addOnSoftKeyBoardVisibleListener and nulled in onPause, so each resume
     * builds one that captures the decor height of that moment.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;//键盘显示监听事件
    private RelativeLayout parent;
    /**
     * The user's record on the server, or null before a load or after a delete; its abstract id
     * decides whether an empty editor deletes or updates.
     */
    private ECConfAbstract confAbstract;
    private String TAG = "YH" + "ConfSummaryFragment";
    /**
     * 1 while shown, 0 once a hide has started its upload; it limits each hide to one upload and
     * stops the keyboard listener from acting while hidden.
     */
    private int visTag = 1;//0 fragment被隐藏
    /**
     * Set from the loaded record, set to the HTML of a confirmed upload, and emptied after a
     * delete; while it is empty the skip check in upDateSummary does not apply.
     */
    private String histroySummaryContent = "";// 记录会议纪要数据，根据它来判断是否需要更新会议纪要
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);



        mEditor = (YHCRichEditor) findViewById(R.id.editor);
        mEditor.setEditorHeight(200);
        mEditor.setEditorFontSize(14);
        mEditor.setTextColor(Color.parseColor("#aaaaaa"));
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setPadding(10, 10, 10, 10);

        // Account ids containing the text visitorId get a read-only editor with a login prompt;
        // all others get the editable placeholder.
        if (AppMgr.getUserId().contains("visitorId")){
            mEditor.setInputEnabled(false);
            mEditor.setPlaceholder("登录后可编辑纪要");
        }else {
            mEditor.setPlaceholder("点击此处编写会议纪要，结束后自动保存");
        }


        // initID must run first, because initClick sets listeners on the views it binds.
        initID();
        initClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the listener is registered only while the
        // fragment is resumed.
        addOnSoftKeyBoardVisibleListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        mOnGlobalLayoutListener = null;
    }

    private void initID() {
        tListUl = (ImageView) findViewById(R.id.test_list_ul);
        tListOl = (ImageView) findViewById(R.id.test_list_ol);
        summary_style_more = (ImageView) findViewById(R.id.summary_style_more);
        summary_style_bottomBar = (RelativeLayout) findViewById(R.id.summary_style_bottomBar);
        summary_style_commonly_used_1 = (ImageView) findViewById(R.id.summary_style_commonly_used_1);
        summary_style_keyboard = (ImageView) findViewById(R.id.summary_style_keyboard);
        parent = (RelativeLayout) findViewById(R.id.parent);

        isOpenBtn = (SwitchButton) findViewById(R.id.isOpenBtn);
        // Every switch change is remembered and uploaded; upDateSummary skips it only when the
        // text and the type are both unchanged.
        isOpenBtn.setOnCheckedChangeListener((button, isChecked) -> {
            checked = isChecked;
            //开关状态改变了，更新数据
            upDateSummary();
        });
        // The switch listener is already set, so setChecked during the load can call
        // upDateSummary; since history and the record were just copied from the server, that call
        // stops at its skip check when the editor HTML and the type still match.
        getConferenceSummary();
        // Only landscape pads the top by the status bar height here; onConfigurationChanged
        // applies the padding in both orientations.
        if (ConferenceService.getInstance().orientation_landscape){
            parent.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        }
        parent.requestLayout();
    }

    private void initClick() {
        tListUl.setOnClickListener(this);
        tListOl.setOnClickListener(this);
        summary_style_keyboard.setOnClickListener(this);
        summary_style_commonly_used_1.setOnClickListener(this);
        summary_style_more.setOnClickListener(this);
        // 文本是否改变了
        mEditor.setOnTextChangeListener(new YHCRichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // Clearing all text resets the tracked style flags and list icons to off through
                // restoreState.
                if(TextUtils.isEmpty(text)){
                    restoreState();
                }
            }
        });
    }


    /**
     * 恢复初始状态
     */
    private void restoreState() {
        if (isClickBold){
            isClickBold = false;
        }
        if (isClickLean){
            isClickLean = false;
        }
        if (isClickUnderLine){
            isClickUnderLine = false;
        }
        if (isClickDelete){
            isClickDelete = false;
        }
        // Only the list flags have a toolbar icon to put back.
        if (isClickListUl){
            isClickListUl = false;
            tListUl.setImageResource(R.drawable.summary_style_1);
        }
        if (isClickListOl){
            isClickListOl = false;
            tListOl.setImageResource(R.drawable.summary_style_2);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //无序列表
        if (id == R.id.test_list_ul) {

            // The icon is chosen from the flag before it flips: off shows the _on image, on shows
            // the plain one; setBullets is called on every click whatever the flag.
            if (isClickListUl){
                tListUl.setImageResource(R.drawable.summary_style_1);
            }else {
                tListUl.setImageResource(R.drawable.summary_style_1_on);
            }
            isClickListUl = !isClickListUl;
            mEditor.setBullets();
        //有序列表
        } else if (id == R.id.test_list_ol) {
            // Same pattern as the bulleted list, calling setNumbers.
            if (isClickListOl){
                tListOl.setImageResource(R.drawable.summary_style_2);
            }else {
                tListOl.setImageResource(R.drawable.summary_style_2_on);
            }
            isClickListOl = !isClickListOl;
            mEditor.setNumbers();
        //收起键盘
        } else if (id == R.id.summary_style_keyboard) {
            hideSoftKeyboard();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conf_summary;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onFragmentScrolled(boolean isScrolled) {

    }

    @Override
    public void onConferenceEvent(int eventType, String callId, ECAccountInfo... conferences) {
    }

    @Override
    public void onFragmentVisibility(final boolean mIsShow) {
        // Returns until onActivityCreated has bound the editor, because the code below uses the
        // bound views.
        if(mEditor == null){
            return;
        }
        if(!mIsShow){
            // Hiding while the format bar is up also closes the keyboard and removes the bar.
            if(summary_style_bottomBar.getVisibility() == View.VISIBLE){
                hideSoftKeyboard();
                summary_style_bottomBar.setVisibility(View.GONE);
            }
        }
        /**由于尽量在fragment隐藏调用会议纪要的录入接口，以避免由于历史数据未及时更新导致的重复内容数据**/
        if(mIsShow){
            visTag = 1;//fragment显示
            if(isOpenBtn != null){
                // Restores the switch to the last value its listener recorded.
                isOpenBtn.setChecked(checked);
            }
        }else {//隐藏Fragment
            // The first hide sets visTag to 0 and later hides skip until a show resets it to 1;
            // for example hide, hide, show, hide gives at most two uploads.
            if(visTag == 1){
                if(mEditor.getHtml() != null){
                    visTag = 0;
                    upDateSummary();
                }

            }
        }
    }

    private void upDateSummary() {
        // Without the SDK manager or the editor there is nothing to send, so nothing is changed.
        final ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if(ecConferenceManager == null){
            return;
        }
        if(mEditor == null){
            return;
        }
        // The HTML this call uploads; history takes it, not later edits, once the server confirms it.
        final String html = mEditor.getHtml();
        // Unchanged content is not uploaded again, unless the switch no longer matches the type
        // last sent or loaded, so a type change alone is uploaded.
        if(!TextUtil.isEmpty(histroySummaryContent) && histroySummaryContent.equals(mEditor.getHtml())
                && confAbstract != null && confAbstract.getType() == (isOpenBtn.isChecked() ? ECConferenceEnums.ECConfAbstractType.ECConfAbstractType_Public : ECConferenceEnums.ECConfAbstractType.ECConfAbstractType_Private)){
            return;
        }
        // The body runs on the ThreadManager IO executor and results are observed on the main
        // thread; the SDK listener, not call itself, emits and completes.
        Observable.create(new Observable.OnSubscribe<ECConfAbstract>() {
            @Override
            public void call(final Subscriber<? super ECConfAbstract> subscriber) {
                // A first save with no loaded record starts a fresh ECConfAbstract for the branch
                // below.
                if(confAbstract == null){
                    confAbstract = new ECConfAbstract();
                }
                // Deletion needs both an empty editor and an id from an earlier load or upload; an
                // empty editor with no id goes to the update branch and sends the empty HTML. This
                // test re-reads the editor instead of using html.
                if(TextUtils.isEmpty(mEditor.getHtml()) &&
                        !TextUtils.isEmpty(confAbstract.getAbstractId())){//删除空白纪要
                    ecConferenceManager.deleteConferenceAbstract(ConferenceService.getInstance().mMeetingNo, false,
                            new ArrayList<>(Arrays.asList(confAbstract.getAbstractId())),
                            new ECConferenceManager.OnDeleteConferenceAbstractListener() {

                                @Override
                                public void onDeleteConferenceAbstract(ECError error) {
                                    // Success clears the record and history, so the next non-empty
                                    // save starts a new record; neither outcome calls onNext, so
                                    // the main-thread bookkeeping does not run for deletes.
                                    if(error.errorCode == 200){
                                        confAbstract = null;
                                        histroySummaryContent = "";
                                    }else{
                                        // On failure a toast shows the error code and the record
                                        // is kept, so a later empty save tries the delete again.
                                        ConfToasty.error(getString(R.string.yhc_str_update_abstract_failed) + error.errorCode);
                                    }
                                    subscriber.onCompleted();
                                }
                            });
                }else{
                    // Sends the captured html, with the creator as member and the type read from
                    // the switch at this moment.
                    confAbstract.setAbstractData(html);
                    confAbstract.setMember(ConferenceService.getInstance().getCreator());
                    confAbstract.setType(isOpenBtn.isChecked() ? ECConferenceEnums.ECConfAbstractType.ECConfAbstractType_Public : ECConferenceEnums.ECConfAbstractType.ECConfAbstractType_Private);
                    ecConferenceManager.updateConferenceAbstract(ConferenceService.getInstance().mMeetingNo, false, confAbstract, new ECConferenceManager.OnUpdateConferenceAbstractListener() {
                        @Override
                        public void onUpdateConferenceAbstract(ECError error, ECConfAbstract ecConfAbstract) {
                            // A non-200 code emits null, which onNext ignores, so history stays as
                            // it was and the same content is sent again on the next save.
                            if(error.errorCode == 200){
                                subscriber.onNext(ecConfAbstract);
                            }else{
                                subscriber.onNext(null);
                            }
                            subscriber.onCompleted();
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.from(ThreadManager.getIO()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ECConfAbstract>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ECConfAbstract ecConfAbstract) {
                        // Only a successful update arrives here with a record; keeping its
                        // abstract id points later updates and deletes at the same server record.
                        if(ecConfAbstract != null){
                            // If a delete has set confAbstract to null in the meantime, the result
                            // is dropped.
                            if(confAbstract != null){
                                if(mEditor != null){
                                    // History becomes the HTML this upload sent, so edits made
                                    // while it was in flight are uploaded by the next save.
                                    histroySummaryContent = html;
                                }
                                confAbstract.setAbstractId(ecConfAbstract.getAbstractId());
                            }
                        }
                    }
                });
    }

    private void getConferenceSummary() {
        final ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if(ecConferenceManager == null){
            return;
        }
        Observable.create(new Observable.OnSubscribe<List<ECConfAbstract>>() {
            @Override
            public void call(final Subscriber<? super List<ECConfAbstract>> subscriber) {
                // Requests the meeting's whole summary list with an empty filter; a non-200 code
                // emits null instead of a list.
                ecConferenceManager.getConferenceAbstractList(ConferenceService.getInstance().mMeetingNo, true,
                        new ECConferenceFilterInfo(),
                        new ECConferenceManager.OnGetConferenceAbstractListListener() {
                            @Override
                            public void onGetConferenceAbstractList(ECError error, List<ECConfAbstract> abstracts) {
                                if(error.errorCode == 200){
                                    subscriber.onNext(abstracts);
                                }else{
                                    subscriber.onNext(null);
                                }
                                subscriber.onCompleted();
                            }
                        });
            }
        }).subscribeOn(Schedulers.from(ThreadManager.getIO()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ECConfAbstract>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<ECConfAbstract> ecConfAbstracts) {
                        // Only records whose member account id equals the current user's id are
                        // taken; if several match, the loop keeps the last one.
                        if(ecConfAbstracts != null && ecConfAbstracts.size() != 0){
                            for(ECConfAbstract ecConfAbstract : ecConfAbstracts){
                                if(ecConfAbstract == null){
                                    continue;
                                }
                                if(ecConfAbstract.getMember() != null &&
                                        AppMgr.getUserId().equals(ecConfAbstract.getMember().getAccountId())){
                                    confAbstract = ecConfAbstract;
                                    histroySummaryContent = ecConfAbstract.getAbstractData();
                                    if(ecConfAbstract.getAbstractData() != null){
                                        // A null body leaves the editor content unchanged, while
                                        // history still takes that null.
                                        mEditor.setHtml(ecConfAbstract.getAbstractData());
                                    }
                                    // This runs after setHtml, so the switch listener's
                                    // upDateSummary sees the loaded summary, not an empty
                                    // editor that would delete it.
                                    isOpenBtn.setChecked(ecConfAbstract.getType() == ECConferenceEnums.ECConfAbstractType.ECConfAbstractType_Public);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 键盘显示隐藏监听事件
     */
    public void addOnSoftKeyBoardVisibleListener() {
        if (getActivity() == null) {
            return;
        }
        final View decorView = getActivity().getWindow().getDecorView();
        if (decorView == null) {
            return;
        }
        //底部文档栏高度 + PageBar高度
        final int marginBm = getResources().getDimensionPixelSize(R.dimen.dp_48);
        final int bmHeight  = getResources().getDimensionPixelSize(R.dimen.dp_60);
        final int hight = decorView.getHeight();
        if (mOnGlobalLayoutListener == null) {
            mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layout passes while hidden are ignored, so the bar is not shown over another
                    // page.
                    if(visTag != 1){
                        return;
                    }
                    //判断NavigationBar是否存在
                    boolean hasNaKey = true;
                    Rect rect = new Rect();
                    View bgV = findViewById(R.id.yhc_issue_summary_doc_bg);
                    int contentLocation[] = new int[2];
                    bgV.getLocationInWindow(contentLocation);
                    if(hight - marginBm - bmHeight != contentLocation[1]){
                        hasNaKey = false;
                    }
                    LogUtil.d(TAG," hasNaKey is "+ hasNaKey);
                    decorView.getWindowVisibleDisplayFrame(rect);
                    int bottomHeight = getBottomKeyboardHeight(hight);
                    // Example: hight 2000, visible frame 1100 tall, bmHeight 180, marginBm 144,
                    // hasNaKey true gives 2000 - 1100 - 180 - 144 = 576, above 144, so the bar
                    // shows 576 px up; with the keyboard closed the frame is 2000 tall, the result
                    // is negative and the bar is hidden.
                    int heightDifference = hight - (rect.bottom - rect.top) - bmHeight - marginBm - (hasNaKey?0:bottomHeight);

                    if (heightDifference > marginBm) {
                        //底部高度大于导航栏高度时才显示下方文档栏
                        if (summary_style_bottomBar != null) {
                            // The margin is set only when the bar turns visible; later layout
                            // passes while it stays visible keep the first margin.
                            if(summary_style_bottomBar.getVisibility() != View.VISIBLE) {
                                summary_style_bottomBar.setVisibility(View.VISIBLE);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) summary_style_bottomBar.getLayoutParams();
                                layoutParams.bottomMargin = heightDifference;
                                summary_style_bottomBar.setLayoutParams(layoutParams);
                                LogUtil.d(TAG,"heightDifference:" + heightDifference);
                            }
                        }
                    } else {
                        if (summary_style_bottomBar != null) {
                            summary_style_bottomBar.setVisibility(View.GONE);
                        }
                    }
                }
            };
        }
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }


    /**
     * Decor height minus the display's reported height, e.g. 2000 - 1900 = 100 px; it is the
     * bottom inset subtracted when hasNaKey is false.
     */
    public int getBottomKeyboardHeight(int hight){
        DisplayMetrics screenDisplay = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenDisplay);
        return hight - screenDisplay.heightPixels;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Drops focus both inside the editor's content and on the view itself when the fragment is
        // hidden.
        if(hidden){
            if(mEditor != null){
                mEditor.clearFocusEditor();
                mEditor.clearFocus();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the keyboard before the layout changes; both orientations pad the top by the
        // status bar height and differ only in background, chosen by ConferenceService's landscape
        // flag rather than by newConfig.
        hideSoftKeyboard();
        if (ConferenceService.getInstance().orientation_landscape){
            parent.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
            parent.setBackgroundColor(Color.WHITE);
        }else {
            parent.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
            parent.setBackgroundResource(R.drawable.issue_list_bg);
        }
        parent.requestLayout();


    }
}
