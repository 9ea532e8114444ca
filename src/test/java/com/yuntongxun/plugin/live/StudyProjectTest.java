/*
 * Robolectric tests that drive the study-project screens the way a user would: each test sets the
 * account's kind on the stub server, opens the launcher, then follows each started Intent into the
 * next screen. The `open` helper checks that each Intent targets the expected Activity before
 * building it. Lists are read through `rows`, which lays out a RecyclerView and flattens its
 * visible text into a "|"-separated string, so assertions and `tapRow` match on what a user would
 * see. `addProject` builds server state directly through the HTTP endpoints, so tests can seed
 * projects that belong to the user or to another writer. It can date a project now, so it has
 * taken place, or one `WEEK` ahead.
 */
package com.yuntongxun.plugin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.yuntongxun.plugin.live.preference.SemicircleSwitch;
import com.yuntongxun.plugin.live.ui.LiveLauncherUI;
import com.yuntongxun.plugin.live.ui.activity.StudyProjectActivity;
import com.yuntongxun.plugin.live.ui.activity.StudyProjectCommentActivity;
import com.yuntongxun.plugin.live.ui.activity.StudyProjectCommentDetailsActivity;
import com.yuntongxun.plugin.live.ui.fragment.IntelligentPartyFragment;
import com.yuntongxun.plugin.live.ui.fragment.MainFragment;
import com.yuntongxun.plugin.live.ui.fragment.OwnerLiveFragment;
import com.yuntongxun.plugin.live.ui.live.StartStudyProjectUI;
import com.zalderel.bhtapp.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import stubs.server.LiveApi;
import stubs.start.app.AppHost;

/**
 * The study projects of the JKX category, reached from the launcher's title bar as the account's kind allows: a
 * writer fills next week's projects (项目), a data-summary account sees them all and evaluates them (汇总).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class StudyProjectTest extends LiveAppBase {

    /**
     * One week in milliseconds: 7 × 24 × 3600 × 1000 = 604,800,000. Adding it to the current time
     * dates a project one week later.
     */
    private static final long WEEK = 7 * 24 * 3600 * 1000L;

    /** The launcher as the user opens it, logged in with the kind an admin gave the account. */
    private LiveLauncherUI openLauncher(boolean write, boolean summary, boolean smartStaff) {
        // The kind is set before the page starts the launcher, so the launcher built from that
        // start sees it.
        LiveApi.setAccountKind(PHONE, "JKX", write, summary, smartStaff);
        // The argument is a JSON array: the string "video" followed by an object with the phone
        // and an access token.
        page.exec("showVideoConferencing", "[\"video\",{\"phone\":\"" + PHONE + "\",\"accessToken\":\"bht-token\"}]");
        // The launcher is whatever Activity the host started last; `open` checks that it really is
        // `LiveLauncherUI`.
        return open(LiveLauncherUI.class, AppHost.nextStarted(activity)).get();
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // Fails at once if the Intent names a different screen, instead of building the given
        // class from an unrelated Intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // `setup()` takes the Activity through create, start and resume, so its views exist when
        // this returns.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static String texts(View view) {
        // An EditText is also a TextView, so typed text counts. A view that is not shown,
        // including one under a hidden parent, adds nothing.
        if (view instanceof TextView) {
            // Each visible text ends in "|". For example, a row showing "项目名称：X" and a "修改" button
            // yields "项目名称：X|修改|", and "My lesson|" cannot match "My lesson 2|".
            return view.isShown() ? ((TextView) view).getText() + "|" : "";
        }
        StringBuilder all = new StringBuilder();
        // Children are walked depth-first in child order. A view that is neither a TextView nor a
        // group yields "".
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The rows of the screen's list as it shows them. */
    private static String rows(Activity screen) {
        return rows((RecyclerView) screen.findViewById(R.id.recyclerView));
    }

    private static String rows(RecyclerView list) {
        // laid out at its size on the screen, as the next frame would
        android.util.DisplayMetrics display = list.getResources().getDisplayMetrics();
        // A list that has not been laid out yet has size 0, so the display size stands in for it.
        int width = list.getWidth() > 0 ? list.getWidth() : display.widthPixels;
        int height = list.getHeight() > 0 ? list.getHeight() : display.heightPixels;
        // Measuring and laying out makes the RecyclerView bind rows for any adapter change since
        // the last frame; without it, the child views could be stale or missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Left and top stay where they are; only the size changes.
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
        return texts(list);
    }

    /** The user taps the row of the list that shows the text. */
    private static void tapRow(RecyclerView list, String text) {
        // Lays the list out first, so only rows currently attached are searched.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first attached row whose visible text contains the string is clicked; later
            // matches are ignored.
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // No attached row matched, so the test fails with the text it looked for.
        throw new AssertionError("no row " + text);
    }

    /** A writer adds a project to the plan from its phone; the project's id. */
    private static String addProject(String writer, String title, Date time) throws Exception {
        // Without a class given, the project goes under class id "4".
        return addProject(writer, title, time, "4");
    }

    private static String addProject(String writer, String title, Date time, String classify) throws Exception {
        // The writer may write and is smart staff but is not a summary account, whatever kind it
        // had before.
        LiveApi.setAccountKind(writer, "JKX", true, false, true);
        // Logs in with the phone number as both mobile and password, and keeps the returned user
        // token for the next request.
        String token = LiveServer.post("user/auth/applogin", "mobile=" + writer + "&password=" + writer)
                .getJSONObject("data").getString("usertoken");
        // Date and time go in as separate "yyyy-MM-dd" and "HH:mm" fields. The study plan is
        // always "学习党章", which `mineTabOpensAProjectInItsForm` later expects to find in the form.
        String form = "title=" + URLEncoder.encode(title, "UTF-8") + "&classifyId=" + classify
                + "&startDate=" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time)
                + "&startTime=" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(time)
                + "&studyPlan=" + URLEncoder.encode("学习党章", "UTF-8") + "&liveSafe=" + URLEncoder.encode("注意安全", "UTF-8")
                + "&arg10=4&usertoken=" + token;
        // The server's `live_id` is the project's id, as passed to `LiveServer.startLive`.
        return LiveServer.post("live/createProject", form).getJSONObject("data").getString("live_id");
    }

    @Test
    public void writerAddsAProjectToNextWeeksPlanAndFindsItListed() throws Exception {
        LiveLauncherUI launcher = openLauncher(true, false, true);
        // A writer that is not a summary account gets no 汇总 entry.
        assertTrue(titleBar(launcher, "汇总").isEmpty());
        tapTitleBar(launcher, "项目");
        ActivityController<StudyProjectActivity> listed = open(StudyProjectActivity.class, AppHost.nextStarted(launcher));
        StudyProjectActivity projects = listed.get();
        // 创建培训项目, once the screen knows that the account may add to the plan
        Intent[] started = new Intent[1];
        // Retries the add button until a screen is started. A one-element array carries the Intent
        // out of the lambda, which cannot assign a local.
        AppHost.waitFor(() -> {
            projects.findViewById(R.id.btn_add_project).performClick();
            return (started[0] = AppHost.nextScreen(projects)) != null;
        });
        // Pausing here and resuming at the end mirrors the list being covered by the form and then
        // shown again.
        listed.pause();
        StartStudyProjectUI form = open(StartStudyProjectUI.class, started[0]).get();
        ((EditText) formRow(form, "settings_live_title").findViewById(R.id.edit)).setText("Party charter");
        // Class options load after the form opens, so the classify row is tapped again until
        // option 4 exists in the preference screen.
        AppHost.waitFor(() -> {
            tapRow(form, "settings_live_classify");
            return form.getIPreferenceScreen().indexOf("settings_live_classify_4") >= 0;
        });
        tapRow(form, "settings_live_classify_4");
        // the time picker offers next week; the user takes the time it shows
        tapRow(form, "settings_live_time");
        // Confirms the picker with its OK button, keeping the time it shows.
        showing(form.getWindow().getDecorView(), form.getString(android.R.string.ok)).performClick();
        ((EditText) formRow(form, "settings_study_project_live_safe").findViewById(R.id.edit)).setText("Fire exits");
        // Submits through the footer's button. The form finishes once the server accepts, and then
        // the toast is checked.
        form.findViewById(R.id.rlytx_footer).findViewById(R.id.solid_btn).performClick();
        AppHost.waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        listed.resume();
        // announced for next week, so it can still be changed (修改)
        AppHost.waitFor(() -> rows(projects).contains("项目名称：Party charter|修改|"));
    }

    @Test
    public void scrollingTheFormFromTheChatSwitchLeavesTheSwitch() {
        LiveLauncherUI launcher = openLauncher(true, false, true);
        tapTitleBar(launcher, "项目");
        StudyProjectActivity projects = open(StudyProjectActivity.class, AppHost.nextStarted(launcher)).get();
        Intent[] started = new Intent[1];
        AppHost.waitFor(() -> {
            projects.findViewById(R.id.btn_add_project).performClick();
            return (started[0] = AppHost.nextScreen(projects)) != null;
        });
        StartStudyProjectUI form = open(StartStudyProjectUI.class, started[0]).get();
        ListView list = form.getListView();
        // Scrolls the chat-limit row into view; idling the main looper lets the list lay it out
        // before its switch is looked up.
        list.setSelection(formIndex(form, "settings_live_limit_chat"));
        shadowOf(Looper.getMainLooper()).idle();
        SemicircleSwitch chat = list.findViewById(R.id.checkbox);
        boolean before = chat.getSwitch();
        // the user's finger lands on the switch and drags the form up; the list takes the gesture
        int[] at = new int[2];
        // Window positions of switch and list give the switch's centre in the list's own
        // coordinates, which `dispatchTouchEvent` on the list expects.
        chat.getLocationInWindow(at);
        int[] origin = new int[2];
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + chat.getWidth() / 2f, y = at[1] - origin[1] + chat.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down at the switch centre, a move 100 px up, then up at that same point. All three
        // events share one timestamp.
        for (float[] move : new float[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) move[0], x, y - move[1], 0));
        }
        // One second of idle time lets any delayed click or animation run before the switch state
        // is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before, chat.getSwitch());
    }

    @Test
    public void writerWhoIsNoSmartStaffIsToldSo() {
        LiveLauncherUI launcher = openLauncher(true, false, false);
        tapTitleBar(launcher, "项目");
        // A writer without smart-staff rights gets this toast and no new screen.
        AppHost.waitFor(() -> "当前账号没有智慧党建的权限".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppHost.nextScreen(launcher));
    }

    @Test
    public void mineTabOpensAProjectInItsForm() throws Exception {
        // Owned by PHONE, the launcher's own account, and dated a week ahead.
        addProject(PHONE, "My lesson", new Date(System.currentTimeMillis() + WEEK));
        LiveLauncherUI launcher = openLauncher(true, false, true);
        launcher.findViewById(R.id.mine_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The mine tab's fragment list; rows appear once the server answers.
        RecyclerView lives = find(launcher.getSupportFragmentManager(), OwnerLiveFragment.class).requireView().findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> rows(lives).contains("My lesson|"));
        tapRow(lives, "My lesson|");
        // a project (is_spb 1) opens in the project form, though it is a conference-mode live
        StartStudyProjectUI form = open(StartStudyProjectUI.class, AppHost.nextStarted(launcher)).get();
        // The form shows the project description in its title bar exactly once.
        assertEquals(1, titleBar(form, form.getString(R.string.rlytx_project_desc)).size());
        // "学习党章" is the study plan `addProject` always sends, so the form was filled from the
        // server's record.
        AppHost.waitFor(() -> ((EditText) formRow(form, "settings_study_project_plan").findViewById(R.id.edit)).getText().toString().equals("学习党章"));
    }

    @Test
    public void intelligentTabListsAnotherWritersProjectAndOpensIt() throws Exception {
        addProject(ANCHOR, "Their lesson", new Date(System.currentTimeMillis() + WEEK));
        LiveLauncherUI launcher = openLauncher(true, false, true);
        // the tab bar scrolls: the 智慧党建 tab by its place
        TabLayout tabs = find(launcher.getSupportFragmentManager(), MainFragment.class).requireView()
                .findViewById(R.id.ytx_tab_layout);
        // The tab bar scrolls, so the tab is taken by index 3, checked first by its text.
        assertEquals(launcher.getString(R.string.ytx_main_tab_intelligent), tabs.getTabAt(3).getText().toString());
        tabs.getTabAt(3).select();
        AppHost.waitFor(() -> find(launcher.getSupportFragmentManager(), IntelligentPartyFragment.class) != null);
        RecyclerView list = find(launcher.getSupportFragmentManager(), IntelligentPartyFragment.class).requireView()
                .findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> rows(list).contains("Their lesson|"));
        // another writer's announced project opens in the project form
        tapRow(list, "Their lesson|");
        StartStudyProjectUI form = open(StartStudyProjectUI.class, AppHost.nextStarted(launcher)).get();
        AppHost.waitFor(() -> ((EditText) formRow(form, "settings_live_title").findViewById(R.id.edit)).getText().toString().equals("Their lesson"));
    }

    @Test
    public void filterWindowShowsItsWordsAndKeepsTheTickedClassInTheIntelligentTab() throws Exception {
        addProject(ANCHOR, "Theory lesson", new Date(System.currentTimeMillis() + WEEK));
        // Class "1" instead of the default "4", so the filter on the ticked class can drop it.
        addProject(ANCHOR, "Party lesson", new Date(System.currentTimeMillis() + WEEK), "1"); // of another class, 党课
        LiveLauncherUI launcher = openLauncher(true, false, true);
        View main = find(launcher.getSupportFragmentManager(), MainFragment.class).requireView();
        main.findViewById(R.id.fl_filter).performClick();
        // The filter window is the last popup the application shadow recorded.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (String word : new String[]{"视频状态", "直播中", "预告", "回放", "机构", "全部", "本单位", "分类", "重置"}) {
            // The word serves as the failure message, naming which label is missing.
            assertNotNull(word, showing(filter.getContentView(), word));
        }
        // Dismissed here; the second open below is read through this same PopupWindow object.
        filter.dismiss();
        ((TabLayout) main.findViewById(R.id.ytx_tab_layout)).getTabAt(3).select();
        AppHost.waitFor(() -> find(launcher.getSupportFragmentManager(), IntelligentPartyFragment.class) != null);
        RecyclerView list = find(launcher.getSupportFragmentManager(), IntelligentPartyFragment.class).requireView()
                .findViewById(R.id.recyclerView);
        // Both projects are listed before the filter is applied.
        AppHost.waitFor(() -> rows(list).contains("Party lesson|"));
        main.findViewById(R.id.fl_filter).performClick();
        View window = filter.getContentView();
        // Class names load into the window later, so the test waits for "理论学习" to show.
        AppHost.waitFor(() -> showing(window, "理论学习") != null);
        showing(window, "理论学习").performClick();
        showing(window, launcher.getString(android.R.string.ok)).performClick();
        // After confirming, the project of the other class disappears while the ticked class's
        // project stays.
        AppHost.waitFor(() -> !rows(list).contains("Party lesson|"));
        assertTrue(rows(list), rows(list).contains("Theory lesson|"));
    }

    /** The data summary (汇总) as a data-summary account opens it. */
    private StudyProjectCommentActivity openSummary() {
        LiveLauncherUI launcher = openLauncher(false, true, true);
        // A summary account that cannot write gets no 项目 entry.
        assertTrue(titleBar(launcher, "项目").isEmpty());
        tapTitleBar(launcher, "汇总");
        return open(StudyProjectCommentActivity.class, AppHost.nextStarted(launcher)).get();
    }

    @Test
    public void summaryShowsThisWeeksProjectsAndOnChoosingAllTheOthers() throws Exception {
        // Started now, so the project has taken place; the second project is a week ahead.
        LiveServer.startLive(ANCHOR, addProject(ANCHOR, "Held lesson", new Date()));
        addProject(ANCHOR, "Planned lesson", new Date(System.currentTimeMillis() + WEEK));
        StudyProjectCommentActivity summary = openSummary();
        // 本周 at first; a project is evaluated (评价) once it has taken place
        AppHost.waitFor(() -> rows(summary).contains("项目名称：Held lesson|评价|"));
        // The first view is this week, so next week's project is absent.
        assertFalse(rows(summary), rows(summary).contains("Planned lesson"));
        summary.findViewById(R.id.ll_time_state).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing "全部" in the time popup's list widens the summary to every project.
        tapRow(times.getContentView().findViewById(R.id.re_list), "全部");
        AppHost.waitFor(() -> rows(summary).contains("项目名称：Planned lesson|"));
        // The planned project is listed but gets no 评价 button.
        assertFalse(rows(summary), rows(summary).contains("Planned lesson|评价"));
    }

    /** The user taps the rating at its n-th star. */
    private static void rate(View stars, int n) {
        // The rating is split into five equal parts and the touch lands at the centre of part n.
        // For a 500 px wide bar, n = 4 gives 350 px and n = 1 gives 50 px.
        float x = stars.getWidth() * (n - 0.5f) / 5;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down then up at the same point and vertical middle; each event is recycled after
            // dispatch.
            MotionEvent touch = MotionEvent.obtain(0, 0, action, x, stars.getHeight() / 2f, 0);
            stars.dispatchTouchEvent(touch);
            touch.recycle();
        }
    }

    /** The data summary's 评价 of the project that took place: its evaluations, once its button shows. */
    private StudyProjectCommentDetailsActivity openEvaluations() {
        StudyProjectCommentActivity summary = openSummary();
        // Waits for a project with an evaluate button, then opens its details.
        AppHost.waitFor(() -> rows(summary).contains("评价|"));
        showing(summary.findViewById(R.id.recyclerView), "评价").performClick();
        StudyProjectCommentDetailsActivity details = open(StudyProjectCommentDetailsActivity.class, AppHost.nextStarted(summary)).get();
        // The details screen is ready once its evaluate button is shown.
        AppHost.waitFor(details.findViewById(R.id.btn_go_comment)::isShown);
        return details;
    }

    /** The comment sheet the screen opened. */
    private static View sheet(StudyProjectCommentDetailsActivity details) {
        // Idling first lets the dialog fragment commit, so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag("PublishCommentFragment")).requireView();
    }

    @Test
    public void summaryAccountEvaluatesAProjectThatTookPlace() throws Exception {
        LiveServer.startLive(ANCHOR, addProject(ANCHOR, "Held lesson", new Date()));
        StudyProjectCommentDetailsActivity details = openEvaluations();
        TextView evaluate = details.findViewById(R.id.btn_go_comment);
        // "去评价" shows because this account has not evaluated yet.
        assertEquals("去评价", evaluate.getText().toString());
        evaluate.performClick();
        // the tips tell what a first evaluation asks before the sheet opens
        View tips = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(showing(tips, "评价须知"));
        // A first evaluation's tips dialog names the three scores and the content.
        assertTrue(texts(tips), texts(tips).contains("研讨交流三项打分，并填写评价内容"));
        showing(tips, "我知道了").performClick();
        View sheet = sheet(details);
        TextView publish = showing(sheet, "发布");
        assertFalse(publish.isEnabled()); // nothing entered yet
        ((EditText) sheet.findViewById(R.id.et_input_comment_content)).setText("Well prepared");
        rate(sheet.findViewById(R.id.star_study_ready), 5);
        rate(sheet.findViewById(R.id.star_study_content), 4);
        // Text plus two of the three scores still leaves publish disabled.
        assertFalse(publish.isEnabled()); // a first evaluation scores all three
        rate(sheet.findViewById(R.id.star_study_communicate_content), 3);
        publish.performClick();
        AppHost.waitFor(() -> rows(details).contains("|Well prepared|"));
        // "4.0" equals the mean of the 5, 4 and 3 given.
        assertTrue(rows(details), rows(details).contains("|4.0|"));
        assertEquals("评论(1)", ((TextView) details.findViewById(R.id.tv_comment_count)).getText().toString());
        // After one evaluation the button turns to "去追评".
        assertEquals("去追评", evaluate.getText().toString());
    }

    @Test
    public void summaryAccountFollowsUpItsEvaluationWithText() throws Exception {
        String project = addProject(ANCHOR, "Held lesson", new Date());
        LiveServer.startLive(ANCHOR, project);
        // the account evaluated the project earlier, from its phone
        LiveApi.setAccountKind(PHONE, "JKX", false, true, true);
        String token = LiveServer.post("user/auth/applogin", "mobile=" + PHONE + "&password=" + PHONE)
                .getJSONObject("data").getString("usertoken");
        // The fields go in under the names the endpoint takes: the phone, the project id, the text
        // and a score of 5.
        LiveServer.post("live/addComment", "id=" + PHONE + "&content=" + project + "&parentId=Well+prepared&score=5&taskId=3"
                + "&taskNum=4&isAgree=true&usertoken=" + token);
        StudyProjectCommentDetailsActivity details = openEvaluations();
        showing(details.getWindow().getDecorView(), "去追评").performClick();
        // a follow-up is words alone: the text box shows, the stars do not
        View sheet = sheet(details);
        // A follow-up has no stars but does have the text box.
        assertFalse(sheet.findViewById(R.id.star_study_ready).isShown());
        assertTrue(sheet.findViewById(R.id.et_input_comment_content).isShown());
        ((EditText) sheet.findViewById(R.id.et_input_comment_content)).setText("Exchange went well too");
        showing(sheet, "发布").performClick();
        AppHost.waitFor(() -> rows(details).contains("|Exchange went well too|"));
        // The earlier evaluation and this follow-up make two comments.
        assertEquals("评论(2)", ((TextView) details.findViewById(R.id.tv_comment_count)).getText().toString());
    }
}
