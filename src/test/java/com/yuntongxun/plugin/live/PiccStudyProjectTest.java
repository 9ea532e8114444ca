package com.yuntongxun.plugin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.google.android.material.tabs.TabLayout;
import com.yuntongxun.plugin.conference.threeTee.view.activity.AVDConfActivity;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.preference.CCPPreference;
import com.yuntongxun.plugin.live.ui.LiveLauncherUI;
import com.yuntongxun.plugin.live.ui.activity.JudgeDetailEditActivity;
import com.yuntongxun.plugin.live.ui.activity.JudgeResultActivity;
import com.yuntongxun.plugin.live.ui.activity.RLStudyBackPlayerUI;
import com.yuntongxun.plugin.live.ui.activity.picc.PiccStudyProjectAddActivity;
import com.yuntongxun.plugin.live.ui.activity.picc.PiccStudyProjectDataActivity;
import com.yuntongxun.plugin.live.ui.fragment.MainFragment;
import com.yuntongxun.plugin.live.ui.fragment.picc.PiccIntelligentPartyFragment;
import com.yuntongxun.plugin.live.ui.live.PiccStartStudyProjectUI;
import com.yuntongxun.plugin.live.ui.live.StartConferenceUI;
import com.yuntongxun.plugin.live.ui.live.StartLivingUI;
import com.yuntongxun.plugin.live.widget.dialog.JudgeRuleDialog;
import com.zalderel.bhtapp.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.server.LiveApi;
import stubs.start.app.AppHost;

/**
 * The SX study projects and 评价, reached from the start by accounts the platform's admin gave a kind: an SX writer
 * creates a project, an SX summary account sees the data summary, an SX smart staff member the 智慧党建 tab, and a
 * viewer of a live with 评价 on writes and then edits a 评价 on its playback, and an owner with the right turns 评价 on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class PiccStudyProjectTest extends LiveAppBase {

    private LiveLauncherUI launcher;

    private void openLauncher() {
        page.exec("showVideoConferencing", "[\"video\",{\"phone\":\"" + PHONE + "\",\"accessToken\":\"bht-token\"}]");
        launcher = open(LiveLauncherUI.class, AppHost.nextStarted(activity)).get();
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The home tab's title bar button with that id, once it shows. */
    private View homeButton(int id) {
        View button = find(launcher.getSupportFragmentManager(), MainFragment.class).requireView().findViewById(id);
        assertEquals(View.VISIBLE, button.getVisibility());
        return button;
    }

    /** The row of a list (laid out as on the screen) that shows the text, or null. */
    private static View row(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            ArrayList<View> found = new ArrayList<>();
            child.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return child;
            }
        }
        return null;
    }

    /** Whether the form's row with that key shows the text. */
    private static boolean rowShows(CCPPreference form, String key, String text) {
        ArrayList<View> found = new ArrayList<>();
        formRow(form, key).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(v -> text.contentEquals(((TextView) v).getText()));
    }

    private static String token(String mobile) throws Exception {
        return LiveServer.post("user/auth/applogin", "mobile=" + mobile + "&password=" + mobile)
                .getJSONObject("data").getString("usertoken");
    }

    /** The SX writer on another phone files a project for that day at 10:00; its id. */
    private static String fileProject(String writer, String title, int fromToday) throws Exception {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
        return LiveServer.post("live/createSXProject", "title=" + URLEncoder.encode(title, "UTF-8") + "&startDate=" + day
                + "&startTime=10%3A00&studyPlan=plan&liveSafe=safe&arg10=4&usertoken=" + token(writer))
                .getJSONObject("data").getString("live_id");
    }

    @Test
    public void sxWriterCreatesAProjectThatIsListed() throws Exception {
        LiveApi.setAccountKind(PHONE, "sx", true, false, false);
        openLauncher();
        homeButton(R.id.ytx_toolbar_project).performClick();
        ActivityController<PiccStudyProjectAddActivity> projects =
                open(PiccStudyProjectAddActivity.class, AppHost.nextStarted(launcher));
        // 新建 (tapped again while the right to add is still on its way)
        Intent[] next = new Intent[1];
        AppHost.waitFor(() -> {
            projects.get().findViewById(R.id.btn_add_project).performClick();
            return (next[0] = AppHost.nextScreen(projects.get())) != null;
        });
        PiccStartStudyProjectUI form = open(PiccStartStudyProjectUI.class, next[0]).get();
        ((EditText) formRow(form, "settings_live_title").findViewById(R.id.edit)).setText("First topic study");
        ((EditText) formRow(form, "settings_study_project_live_safe").findViewById(R.id.edit)).setText("Fire exits");
        AppHost.waitFor(() -> {
            tapRow(form, "settings_live_classify");
            return formIndex(form, "settings_live_classify_") >= 0;
        });
        tapRow(form, "settings_live_classify_");
        form.findViewById(R.id.rlytx_footer).findViewById(R.id.solid_btn).performClick();
        // the project's meeting opens
        assertEquals(AVDConfActivity.class.getName(), AppHost.nextStarted(form).getComponent().getClassName());
        // back on the list, the new project is there
        projects.pause().resume();
        RecyclerView list = projects.get().findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> row(list, "First topic study") != null);
    }

    @Test
    public void sxSummaryAccountSeesTheDataSummaryAndNoVideo() throws Exception {
        LiveApi.setAccountKind(ANCHOR, "sx", true, false, false);
        fileProject(ANCHOR, "Branch study", 0);
        PiccStudyProjectDataActivity summary = openSummary("Branch study");
        assertEquals(View.GONE, find(launcher.getSupportFragmentManager(), MainFragment.class).requireView()
                .findViewById(R.id.ytx_toolbar_project).getVisibility());
        // the projects of today, as the time filter reads
        String today = new SimpleDateFormat("yyyy/M/d", Locale.CHINA).format(new Date());
        assertEquals(today + "-" + today, ((TextView) summary.findViewById(R.id.tv_time)).getText().toString());
        // the create button: a summary account is told that it has no video
        launcher.findViewById(R.id.live_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> notice = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(notice,
                launcher.getString(R.string.rlytx_sx_data_summary_account_tips), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, notice.size());
    }

    /** The SX summary account opens the data summary; its list, once the projects show. */
    private PiccStudyProjectDataActivity openSummary(String... shown) {
        LiveApi.setAccountKind(PHONE, "sx", false, true, false);
        openLauncher();
        homeButton(R.id.ytx_toolbar_summary).performClick();
        PiccStudyProjectDataActivity summary = open(PiccStudyProjectDataActivity.class, AppHost.nextStarted(launcher)).get();
        lists(summary, shown);
        return summary;
    }

    /** Waits until the summary's list shows just these of the projects filed in the tests. */
    private static void lists(PiccStudyProjectDataActivity summary, String... shown) {
        RecyclerView list = summary.findViewById(R.id.recyclerView);
        List<String> wanted = Arrays.asList(shown);
        AppHost.waitFor(() -> {
            for (String title : new String[]{"Branch study", "Today study", "Tomorrow study", "Head office study",
                    "Second level study", "Third level study"}) {
                if ((row(list, title) != null) != wanted.contains(title)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The user taps the filter (or button) that shows this word; a filter's tap goes to the bar item around it. */
    private static void tapFilter(PiccStudyProjectDataActivity summary, String word) {
        tap(summary.getWindow().getDecorView(), word);
    }

    /** The user taps the view that shows this word; a word's tap goes to the row around it. */
    private static void tap(View view, String word) {
        TextView shown = showing(view, word);
        (shown.isClickable() ? shown : (View) shown.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The window the filter opened. */
    private static PopupWindow window() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void pickedTimeRangeFiltersTheSummary() throws Exception {
        LiveApi.setAccountKind(ANCHOR, "sx", true, false, false);
        fileProject(ANCHOR, "Today study", 0);
        fileProject(ANCHOR, "Tomorrow study", 1);
        PiccStudyProjectDataActivity summary = openSummary("Today study");
        SimpleDateFormat label = new SimpleDateFormat("yyyy/M/d", Locale.CHINA);
        String today = label.format(new Date());
        tapFilter(summary, today + "-" + today);
        // the end tab, tomorrow at 22:30 on the wheels (the hour by a finger on its upper number), the window's 确定,
        // then the screen's 确定
        View time = window().getContentView();
        ((View) showing(time, "结束时间").getParent()).performClick();
        assertEquals(today + " 23:59", wheelsShow(time)); // the day's end the summary gives
        pickerShowsWhole(time.findViewById(R.id.time_content), null);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 23);
        tomorrow.set(Calendar.MINUTE, 30);
        turnWheels(time, tomorrow);
        tapUpperNumber(hourWheel(time));
        assertEquals(label.format(tomorrow.getTime()) + " 22:30", wheelsShow(time));
        showing(time, "确定").performClick();
        assertEquals(today + "-" + label.format(tomorrow.getTime()),
                ((TextView) summary.findViewById(R.id.tv_time)).getText().toString());
        tapFilter(summary, "确定");
        lists(summary, "Today study", "Tomorrow study");
        // opened again, the end tab shows the end the window stored: tomorrow at 22:30
        tapFilter(summary, today + "-" + label.format(tomorrow.getTime()));
        ((View) showing(window().getContentView(), "结束时间").getParent()).performClick();
        assertEquals(label.format(tomorrow.getTime()) + " 22:30", wheelsShow(window().getContentView()));
    }

    /** The date and the time (y/M/d H:mm) the time window's wheels show. */
    private static String wheelsShow(View window) {
        DatePicker date = dateWheels(window);
        TimePicker clock = clockWheels(window);
        return date.getYear() + "/" + (date.getMonth() + 1) + "/" + date.getDayOfMonth() + " " + clock.getHour() + ":"
                + clock.getMinute();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured with real fonts, as the screen's 确定 is
    public void pickedOrgsFilterTheSummaryAndResetRestoresIt() throws Exception {
        // writers of 本单位, of the second-level 分公司 and of the third-level 支公司 under it, put there by the admin
        String[][] writers = {{"13600000004", "1", "Head office study"}, {ANCHOR, "2", "Second level study"},
                {VIEWER, "3", "Third level study"}};
        for (String[] w : writers) {
            LiveApi.setAccountKind(w[0], "sx", true, false, false);
            LiveApi.setAccountOrg(w[0], w[1]);
            fileProject(w[0], w[2], 0);
        }
        PiccStudyProjectDataActivity summary = openSummary("Head office study", "Second level study", "Third level study");
        // the screen's 确定 is tall enough for its word and paddings
        TextView ok = showing(summary.getWindow().getDecorView(), "确定");
        assertTrue(ok.getHeight() >= ok.getLayout().getHeight() + ok.getTotalPaddingTop() + ok.getTotalPaddingBottom());
        tapFilter(summary, "二级机构");
        row(window().getContentView().findViewById(R.id.re_list), "分公司").performClick();
        // the picked org shows its tick
        ImageView tick = row(window().getContentView().findViewById(R.id.re_list), "分公司").findViewById(R.id.iv_ok);
        assertTrue(tick.isShown() && tick.getDrawable() != null);
        window().dismiss(); // the user taps beside the window
        tapFilter(summary, "确定");
        lists(summary, "Second level study");
        tapFilter(summary, "三级机构");
        row(window().getContentView().findViewById(R.id.re_list), "支公司").performClick();
        window().dismiss();
        tapFilter(summary, "确定");
        lists(summary, "Third level study");
        // 包含二级机构 keeps the picked 分公司 in the filter beside 支公司; unset, 支公司 alone
        for (boolean included : new boolean[]{true, false}) {
            tapFilter(summary, "支公司");
            View third = window().getContentView();
            tap(third, "包含二级机构");
            assertEquals(included, third.findViewById(R.id.iv_check_second_org).isSelected());
            window().dismiss();
            tapFilter(summary, "确定");
            lists(summary, included ? new String[]{"Second level study", "Third level study"} : new String[]{"Third level study"});
        }
        tapFilter(summary, "重置");
        lists(summary, "Head office study", "Second level study", "Third level study");
        assertEquals("二级机构", ((TextView) summary.findViewById(R.id.tv_second)).getText().toString());
        assertEquals("三级机构", ((TextView) summary.findViewById(R.id.tv_third)).getText().toString());
        // 全选 picks every second-level org, tapped again none: then the summary asks for one
        tapFilter(summary, "二级机构");
        View orgs = window().getContentView();
        tap(orgs, "全选");
        assertTrue(orgs.findViewById(R.id.iv_check).isSelected());
        assertEquals("分公司", ((TextView) summary.findViewById(R.id.tv_second)).getText().toString());
        tap(orgs, "全选");
        assertFalse(orgs.findViewById(R.id.iv_check).isSelected());
        window().dismiss();
        tapFilter(summary, "确定");
        assertEquals("请选择二级机构", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void intelligentTabListsTheSxProjectsAndOpensOne() throws Exception {
        LiveApi.setAccountKind(ANCHOR, "sx", true, false, false);
        fileProject(ANCHOR, "Tomorrow's study", 1);
        LiveApi.setAccountKind(PHONE, "sx", false, false, true);
        openLauncher();
        TabLayout tabs = find(launcher.getSupportFragmentManager(), MainFragment.class).requireView()
                .findViewById(R.id.ytx_tab_layout);
        assertEquals(launcher.getString(R.string.ytx_main_tab_intelligent), tabs.getTabAt(3).getText().toString());
        tabs.getTabAt(3).select();
        AppHost.waitFor(() -> find(launcher.getSupportFragmentManager(), PiccIntelligentPartyFragment.class) != null);
        PiccIntelligentPartyFragment tab = find(launcher.getSupportFragmentManager(), PiccIntelligentPartyFragment.class);
        RecyclerView list = tab.requireView().findViewById(R.id.recyclerView);
        View[] project = new View[1];
        AppHost.waitFor(() -> (project[0] = row(list, "Tomorrow's study")) != null);
        // the announced project of another writer opens in its project form
        project[0].performClick();
        PiccStartStudyProjectUI form = open(PiccStartStudyProjectUI.class, AppHost.nextStarted(launcher)).get();
        assertEquals(2, form.getIntent().<RLChannel>getParcelableExtra("extra_channel").getIs_spb());
        AppHost.waitFor(() -> "Tomorrow's study".contentEquals(
                ((EditText) formRow(form, "settings_live_title").findViewById(R.id.edit)).getText()));
    }

    /** The judge's scores typed into the 评价 form's items (and the suggestion, if any, where an item asks for one), then 提交. */
    private static void score(JudgeDetailEditActivity form, String suggestion, String... scores) {
        RecyclerView items = form.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> {
            items.measure(0, 0);
            items.layout(0, 0, 480, 4000);
            return items.getChildCount() >= scores.length;
        });
        for (int i = 0; i < scores.length; i++) {
            EditText score = items.getChildAt(i).findViewById(R.id.tv_defen_des);
            score.requestFocus();
            score.setText(scores[i]);
            EditText advice = items.getChildAt(i).findViewById(R.id.tv_suggestion_des);
            if (suggestion != null && ADVICE_ASKED.contentEquals(advice.getHint())) {
                advice.requestFocus();
                advice.setText(suggestion);
            }
        }
        form.findViewById(R.id.btn_add_judge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final String ADVICE_ASKED = "请输入建议，字数不少于10字";

    @Test
    public void judgeWritesAndEditsTheirJudgementOnAPlayback() throws Exception {
        // the anchor's live with 评价 on (the form's arg27), played back once it ended
        String liveId = LiveServer.post("live/createLive", "title=Judged+lesson&arg27=1&usertoken=" + token(ANCHOR))
                .getJSONObject("data").getString("live_id");
        LiveServer.startLive(ANCHOR, liveId);
        LiveServer.endLive(ANCHOR, liveId);
        page.exec("showVideoChatConferencing", "[\"video\",{\"phone\":\"" + PHONE + "\",\"accessToken\":\"bht-token\",\"live_id\":\""
                + liveId + "\",\"live_type\":\"1\"}]");
        RLStudyBackPlayerUI player = open(RLStudyBackPlayerUI.class, AppHost.nextStarted(activity)).get();
        player.findViewById(R.id.ytx_setting).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        row(menu.findViewById(R.id.recyclerView), player.getString(R.string.rlytx_pingjia)).performClick();
        ActivityController<JudgeResultActivity> results = open(JudgeResultActivity.class, AppHost.nextStarted(player));
        // no 评价 yet: the rules show once
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof JudgeRuleDialog
                && ShadowDialog.getLatestDialog().isShowing());
        View rules = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppHost.waitFor(() -> showing(rules, "（90分及以上）") != null);
        for (String grade : new String[]{"优秀", "良好", "合格", "不合格"}) {
            assertTrue(grade, showing(rules, grade) != null);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.ytx_negative_btn).performClick();
        results.get().findViewById(R.id.btn_go_judge).performClick();
        JudgeDetailEditActivity form = open(JudgeDetailEditActivity.class, AppHost.nextStarted(results.get())).get();
        // the item that asks for a suggestion refuses a short one
        score(form, "内容较好", "45", "40");
        assertEquals(ADVICE_ASKED, ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        score(form, "讨论深入，建议多联系实际工作", "45", "40");
        AppHost.waitFor(form::isFinishing);
        results.pause().resume();
        TextView total = results.get().findViewById(R.id.tv_score);
        AppHost.waitFor(() -> "85分".contentEquals(total.getText()));
        // the judge opens their 评价 again and changes a score
        results.get().findViewById(R.id.ll_judging_item).performClick();
        JudgeDetailEditActivity edit = open(JudgeDetailEditActivity.class, AppHost.nextStarted(results.get())).get();
        score(edit, null, "30", "40");
        AppHost.waitFor(edit::isFinishing);
        results.pause().resume();
        AppHost.waitFor(() -> "70分".contentEquals(total.getText()));
    }

    @Test
    public void ownerWithTheRightTurnsJudgingOnInTheLiveAndMeetingForms() throws Exception {
        LiveApi.setCommentRight(PHONE, true);
        openLauncher();
        CCPPreference live = open(StartLivingUI.class, LiveLauncherJobsTest.chooseToCreate(launcher, R.id.btn_live)).get();
        CCPPreference meeting = open(StartConferenceUI.class, LiveLauncherJobsTest.chooseToCreate(launcher, R.id.btn_conference)).get();
        for (CCPPreference form : new CCPPreference[]{live, meeting}) {
            ((EditText) formRow(form, "settings_live_title").findViewById(R.id.edit)).setText("Judged lesson");
            AppHost.waitFor(() -> {
                tapRow(form, "settings_live_classify");
                return formIndex(form, "settings_live_classify_") >= 0;
            });
            tapRow(form, "settings_live_classify_");
            // then 评价功能 → 显示 (the labels the code gives its 是/否; a classify sets it back)
            assertTrue(rowShows(form, "settings_pingjia_setting_type", "评价功能"));
            tapRow(form, "settings_pingjia_setting_type");
            tapRow(form, "settings_pingjia_setting_type_1");
            assertTrue(rowShows(form, "settings_pingjia_setting_type", "显示"));
            form.findViewById(R.id.rlytx_footer).findViewById(R.id.solid_btn).performClick();
            AppHost.nextStarted(form);
        }
        // both are judged by their viewers
        JSONArray lives = LiveServer.post("live/getAllLiveList", "usertoken=" + token(VIEWER)).getJSONObject("data").getJSONArray("list");
        assertEquals(2, lives.size());
        for (int i = 0; i < lives.size(); i++) {
            assertEquals("1", lives.getJSONObject(i).getString("comment_switch"));
            assertTrue(lives.getJSONObject(i).getBooleanValue("can_comment"));
        }
    }
}
