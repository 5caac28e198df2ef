package com.jalsavio.android.mlbmaster;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import feeds.Launcher;

/** Korean day scores (page 1), the game-start alarm, the calendar (page 7). */
@RunWith(RobolectricTestRunner.class)
public class KscoreTest {

    private static MainActivity start() throws Exception {
        Launcher.startFeeds(new File("src/test/resources/feeds"));
        return Launcher.startMain("ko");
    }

    /** The day label of page 1, days away from today, e.g. "12월 11일(금)". */
    private static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return "  " + new SimpleDateFormat("M월 d일(E)", Locale.KOREAN).format(c.getTime());
    }

    private static View row0(View parent) {
        ListView list = (ListView) parent.findViewById(R.id.scoreBoardListView);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void dayScoresShowThePageOfTheShownDay() throws Exception {
        MainActivity activity = start();
        View page = Launcher.page(activity, 0);
        List<String> today = asList("  ◀", day(0), "  ▶", "  경기가 없습니다 / No games", "  최신뉴스 보러가기");
        assertEquals(today, Launcher.texts(page));

        page.findViewById(R.id.btn_before).performClick();
        Launcher.settle();
        assertEquals(asList("  ◀", day(-1), "  ▶", "  row 0:  08:05 |  종료 |  펜웨이파크 |  양키스 |  3 |  : |  5 |  보스턴"
                + " |  승리:세일, 패전:콜, 세이브:킴브럴 |  경기기록 |  영상보기"), Launcher.texts(page));
        View row = row0(page);
        assertEquals(activity.getResources().getColor(R.color.red),
                ((TextView) row.findViewById(R.id.score_item_hometeam_score)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.blue),
                ((TextView) row.findViewById(R.id.score_item_awayteam_score)).getCurrentTextColor());

        page.findViewById(R.id.btn_next).performClick();
        Launcher.settle();
        assertEquals(today, Launcher.texts(page));
        page.findViewById(R.id.noGame_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("the news page", 5, MainActivity.menu_move);
    }

    @Test
    public void gameStartAlarmFiresAndItsNotificationOpensTheAlarm() throws Exception {
        MainActivity activity = start();
        View page = Launcher.page(activity, 0);
        page.findViewById(R.id.btn_next).performClick();
        Launcher.settle();
        TextView alarmButton = (TextView) row0(page).findViewById(R.id.score_item_vod_btn);
        assertEquals("알람설정", alarmButton.getText().toString());
        alarmButton.performClick();
        assertEquals("경기 알람이 설정되었습니다~", ShadowToast.getTextOfLatestToast());

        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar gameStart = Calendar.getInstance();
        gameStart.add(Calendar.DATE, 1);
        gameStart.set(Calendar.HOUR_OF_DAY, 19);
        gameStart.set(Calendar.MINUTE, 5);
        gameStart.set(Calendar.SECOND, 0);
        gameStart.set(Calendar.MILLISECOND, 0);
        long late = alarm.triggerAtTime - gameStart.getTimeInMillis();
        assertTrue("fires at 19:05 tomorrow, " + late + " ms late", late >= 0 && late < 60000);

        new C22_AlarmReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        List<String> alarmDialog = asList("  메이저리그 경기시작알림", "  샌프란시스코 : LA다저스", "  닫기");
        Robolectric.buildActivity(AlarmActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(alarmDialog, Launcher.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(notifications).getNotification(C22_AlarmReceiver.NAPNOTI).contentIntent).getSavedIntent();
        AlarmActivity tapped = Robolectric.buildActivity(AlarmActivity.class, tap).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(alarmDialog, Launcher.texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.close).performClick();
        assertTrue(tapped.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The month grid: the flipper keeps only the shown month's. Not getCurrentView(): Robolectric's
     * ViewAnimator shadow does not wrap setDisplayedChild, so under it that is null.
     */
    private static GridView grid(View page) {
        return (GridView) ((ViewFlipper) page.findViewById(R.id.flipper)).getChildAt(0);
    }

    private static String cell(View page, int position) {
        return ((TextView) grid(page).getAdapter().getView(position, null, grid(page))).getText().toString();
    }

    /** Taps a cell of the shown month grid; gives the latest dialog. */
    private static Dialog tap(View page, int position) {
        GridView grid = grid(page);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return ShadowDialog.getLatestDialog();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialogTitle)).getText().toString();
    }

    @Test
    public void calendarOpensTheGamesOfATappedDayOfTheShownMonth() throws Exception {
        MainActivity activity = start();
        View page = Launcher.show(activity, 6);
        TextView monthTitle = (TextView) page.findViewById(R.id.currentMonth);
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int first = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int last = first + days - 1;
        String thisMonth = new SimpleDateFormat("yyyy년 M월").format(month.getTime());
        assertEquals(thisMonth, monthTitle.getText().toString().trim());
        assertEquals(asList("1", String.valueOf(days)), asList(cell(page, first), cell(page, last)));

        // no page for the last day: no games, the dialog closes
        String yearMonth = new SimpleDateFormat("yyyy년 MM월 ").format(month.getTime());
        Dialog dialog = tap(page, last);
        assertEquals(yearMonth + days + "일", title(dialog));
        Launcher.settle();
        assertEquals(" 경기일정이 없습니다", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        dialog = tap(page, first);
        Launcher.settle();
        assertEquals(asList("  " + yearMonth + "01일", "  row 0:  10:10 |  경기전 |  리글리필드 |  세인트루이스 |  - |  : |  - |  시카고컵스"
                + " |  전력분석 |  알람설정", "  닫기"), Launcher.texts(dialog.getWindow().getDecorView()));
        row0(dialog.getWindow().getDecorView()).findViewById(R.id.score_item_vod_btn).performClick();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("세인트루이스 : 시카고컵스", fired.getData().toString());
        row0(dialog.getWindow().getDecorView()).findViewById(R.id.score_item_live_btn).performClick();
        assertEquals("http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?tab=relay&gameId="
                + new SimpleDateFormat("yyyyMM").format(month.getTime()) + "01stlchc0",
                shadowOf(activity).getNextStartedActivity().getDataString());

        for (int other : new int[] {first - 1, last + 1}) {
            if (other >= 0) {
                assertSame("cell " + other + " of another month opens nothing", dialog, tap(page, other));
            }
        }

        page.findViewById(R.id.prevMonth).performClick();
        month.add(Calendar.MONTH, -1);
        first = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        assertEquals(new SimpleDateFormat("yyyy년 M월").format(month.getTime()), monthTitle.getText().toString().trim());
        assertEquals("1", cell(page, first));
        page.findViewById(R.id.nextMonth).performClick();
        assertEquals(thisMonth, monthTitle.getText().toString().trim());
    }

    /** Runs action and lets the loads finish; fails on what a worker thread threw meanwhile. */
    private static void withoutCrash(Runnable action) {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            action.run();
            Launcher.settle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(asList(), thrown);
    }

    private static MainActivity startWithExtraFeeds() throws Exception {
        Launcher.startFeeds(new File("src/test/resources/feeds"), new File("src/test/resources/feeds-kscore"));
        return Launcher.startMain("ko");
    }

    /** Shows fragment over the main screen, lets its loads finish, gives its root view. */
    private static View host(MainActivity activity, android.support.v4.app.Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        Launcher.settle();
        return fragment.getView();
    }

    private static List<String> buttons(View row) {
        return asList(((TextView) row.findViewById(R.id.score_item_vod_btn)).getText().toString(),
                ((TextView) row.findViewById(R.id.score_item_result_btn)).getText().toString());
    }

    @Test
    public void aDayThatFailsToLoadShowsNoGamesAndARefreshThatFailsNoRows() throws Exception {
        MainActivity activity = start();
        View page = Launcher.page(activity, 0);
        page.findViewById(R.id.btn_before).performClick();
        Launcher.settle();
        page.findViewById(R.id.btn_before).performClick(); // no page for two days ago
        Launcher.settle();
        assertEquals(asList("  ◀", day(-2), "  ▶", "  경기가 없습니다 / No games", "  최신뉴스 보러가기"), Launcher.texts(page));

        page.findViewById(R.id.btn_next).performClick();
        Launcher.settle();
        ListView list = (ListView) page.findViewById(R.id.scoreBoardListView);
        assertEquals(1, list.getAdapter().getCount());
        Launcher.startFeeds(new File("src/test/resources/no-feeds")); // the network is down
        withoutCrash(() -> {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 1000, 0));
        });
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void rowButtonsAreLabelledForTheirOwnGameAndAGameWithoutAStartTimeSetsNoAlarm() throws Exception {
        MainActivity activity = startWithExtraFeeds();
        View page = Launcher.page(activity, 0);
        page.findViewById(R.id.btn_next).performClick();
        Launcher.settle();
        View preGame = row0(page);
        assertEquals(asList("알람설정", "전력분석"), buttons(preGame));
        page.findViewById(R.id.btn_before).performClick();
        page.findViewById(R.id.btn_before).performClick();
        Launcher.settle();
        ListView list = (ListView) page.findViewById(R.id.scoreBoardListView);
        assertEquals("a finished game, in a recycled row", asList("영상보기", "경기기록"),
                buttons(list.getAdapter().getView(0, preGame, list)));

        for (int i = 0; i < 3; i++) {
            page.findViewById(R.id.btn_next).performClick();
        }
        Launcher.settle();
        TextView alarmButton = (TextView) row0(page).findViewById(R.id.score_item_vod_btn);
        assertEquals("알람설정", alarmButton.getText().toString());
        alarmButton.performClick(); // the game's time is "미정"
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(null, shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void theScheduleTabLoadsItsGamesAndLabelsRecycledRowsByTheirGame() throws Exception {
        MainActivity activity = startWithExtraFeeds();
        View tab = host(activity, new FourthTab_ex());
        ListView list = (ListView) tab.findViewById(R.id.list);
        assertEquals(View.GONE, tab.findViewById(R.id.showweb_progressbar).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        View preGame = list.getAdapter().getView(0, null, list);
        assertEquals(asList("알람설정", "전력분석"), buttons(preGame));
        assertEquals("a live game, in a recycled row", asList("영상보기", "경기기록"),
                buttons(list.getAdapter().getView(1, preGame, list)));
    }

    @Test
    public void theOtherScoreListLabelsRecycledRowsAndSurvivesFailedLoads() throws Exception {
        MainActivity activity = startWithExtraFeeds();
        ListViewScore3.plusMinus = 0;
        View page = host(activity, new ListViewScore3());
        for (int i = 0; i < 2; i++) {
            page.findViewById(R.id.btn_next).performClick();
            Launcher.settle();
        }
        View preGame = row0(page); // the game's time is "미정"
        assertEquals(asList("알람설정", "전력분석"), buttons(preGame));
        for (int i = 0; i < 3; i++) {
            page.findViewById(R.id.btn_before).performClick();
            Launcher.settle();
        }
        ListView list = (ListView) page.findViewById(R.id.scoreBoardListView);
        assertEquals("a finished game, in a recycled row", asList("영상보기", "경기기록"),
                buttons(list.getAdapter().getView(0, preGame, list)));

        page.findViewById(R.id.btn_before).performClick(); // no page for two days ago
        Launcher.settle();
        assertEquals(asList("  ◀", day(-2), "  ▶", "  경기가 없습니다 / No games", "  최신뉴스 보러가기"), Launcher.texts(page));

        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop the activities started before
        }
        page.findViewById(R.id.premier_btn).performClick(); // the app's server gives no address
        Thread.sleep(1000);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theWebScorePageShowsTheShownDayAndOpensALinkOnce() throws Exception {
        MainActivity activity = startWithExtraFeeds();
        View page = host(activity, new ListViewScore());
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.web);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("오늘 경기 없음"));
        page.findViewById(R.id.btn_before).performClick();
        Launcher.settle();
        assertTrue(shadowOf(web).getLastLoadData().data.contains("펜웨이파크"));
        withoutCrash(() -> page.findViewById(R.id.btn_before).performClick()); // no page for two days ago
        assertTrue(shadowOf(web).getLastLoadData().data.contains("펜웨이파크"));
        page.findViewById(R.id.btn_next).performClick();
        page.findViewById(R.id.btn_next).performClick();
        Launcher.settle();
        assertTrue(shadowOf(web).getLastLoadData().data.contains("오늘 경기 없음"));

        opensLinksOnce(activity, web);
    }

    /** A tel: link opens one activity, and nothing (no crash) where no app takes it. */
    private static void opensLinksOnce(android.app.Activity activity, android.webkit.WebView web) {
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop the activities started before
        }
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:0212345678"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String link : new String[] {"sms:0101234", "tel:0212345678", "mailto:a@b.kr"}) {
            assertFalse(link, client.shouldOverrideUrlLoading(web, link));
        }
    }

    @Test
    public void theGameDetailPageShowsTheGameAndSurvivesAMissingOrOtherPage() throws Exception {
        MainActivity main = startWithExtraFeeds();
        String naver = "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?tab=record&gameId=";
        for (String url : new String[] {naver + "2", "http://m.score.sports.media.daum.net/schedule/baseball/mlb/main.daum?"}) {
            Intent intent = new Intent(main, WebViewActivityScoreDetail.class).putExtra("url", url).putExtra("title", "경기기록");
            withoutCrash(() -> Robolectric.buildActivity(WebViewActivityScoreDetail.class, intent).setup());
        }
        Intent intent = new Intent(main, WebViewActivityScoreDetail.class).putExtra("url", naver + "1").putExtra("title", "경기기록");
        WebViewActivityScoreDetail detail = Robolectric.buildActivity(WebViewActivityScoreDetail.class, intent).setup().get();
        Launcher.settle();
        android.webkit.WebView web = (android.webkit.WebView) detail.findViewById(R.id.web);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("양키스 3 : 5 보스턴"));
        opensLinksOnce(detail, web);
    }
}
