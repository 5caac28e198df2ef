/*
 * Checks the Korean day-score page, the game-start alarm, the calendar page, the team page and
 * several score lists, with feeds served from local folders through Launcher. Most tests start the
 * feeds and a Korean MainActivity, tap a button, call Launcher.settle so background loads finish,
 * then read texts, dialogs, WebView loads or scheduled alarms through Robolectric shadows.
 * Expected day labels and calendar cells are computed from the current clock, so they follow the
 * day the tests run. Several tests bind adapter rows directly and rebind a recycled row to check
 * that labels and visibility come from the game bound last. Static fields of the app's classes are
 * set or read directly.
 */
package com.jalsavio.android.mlbmaster;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import feeds.Launcher;

/** Korean day scores (page 1), the game-start alarm, the calendar (page 7). */
@RunWith(RobolectricTestRunner.class)
public class KscoreTest {

    /**
     * Serves only the full feed folder, then opens the main screen in Korean.
     */
    private static MainActivity start() throws Exception {
        Launcher.startFeeds(new File("src/test/resources/feeds"));
        return Launcher.startMain("ko");
    }

    /** The day label of page 1, days away from today, e.g. "12월 11일(금)". */
    private static String day(int days) {
        // The offset is in days from now, so day(-1) is yesterday's label.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        // The two leading spaces match how Launcher.texts prefixes each line; E with the Korean
        // locale gives the short Korean weekday.
        return "  " + new SimpleDateFormat("M월 d일(E)", Locale.KOREAN).format(c.getTime());
    }

    private static View row0(View parent) {
        // Builds a fresh row for position 0 with no recycled view, so the result does not depend
        // on which rows the list has laid out.
        ListView list = (ListView) parent.findViewById(R.id.scoreBoardListView);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void dayScoresShowThePageOfTheShownDay() throws Exception {
        MainActivity activity = start();
        // Page index 0 shows today, for which the feeds hold no games, so the no-games text and
        // the news button appear.
        View page = Launcher.page(activity, 0);
        List<String> today = asList("  ◀", day(0), "  ▶", "  경기가 없습니다 / No games", "  최신뉴스 보러가기");
        assertEquals(today, Launcher.texts(page));

        // One day back; settle waits for that day's load before the texts are read.
        page.findViewById(R.id.btn_before).performClick();
        Launcher.settle();
        assertEquals(asList("  ◀", day(-1), "  ▶", "  row 0:  08:05 |  종료 |  펜웨이파크 |  양키스 |  3 |  : |  5 |  보스턴"
                + " |  승리:세일, 패전:콜, 세이브:킴브럴 |  경기기록 |  영상보기"), Launcher.texts(page));
        View row = row0(page);
        // Home score in red, away score in blue, each color resolved from the app's resources.
        assertEquals(activity.getResources().getColor(R.color.red),
                ((TextView) row.findViewById(R.id.score_item_hometeam_score)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.blue),
                ((TextView) row.findViewById(R.id.score_item_awayteam_score)).getCurrentTextColor());

        // Going forward again must bring back the no-games view after the list was shown.
        page.findViewById(R.id.btn_next).performClick();
        Launcher.settle();
        assertEquals(today, Launcher.texts(page));
        page.findViewById(R.id.noGame_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The button restarts MainActivity with the static menu_move set to 5, the news page.
        assertEquals("the news page", 5, MainActivity.menu_move);
    }

    @Test
    public void gameStartAlarmFiresAndItsNotificationOpensTheAlarm() throws Exception {
        MainActivity activity = start();
        View page = Launcher.page(activity, 0);
        // Tomorrow's game has not started, so its video button is labelled for setting an alarm.
        page.findViewById(R.id.btn_next).performClick();
        Launcher.settle();
        TextView alarmButton = (TextView) row0(page).findViewById(R.id.score_item_vod_btn);
        assertEquals("알람설정", alarmButton.getText().toString());
        alarmButton.performClick();
        assertEquals("경기 알람이 설정되었습니다~", ShadowToast.getTextOfLatestToast());

        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm the tap scheduled, with its trigger time and PendingIntent.
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar gameStart = Calendar.getInstance();
        gameStart.add(Calendar.DATE, 1);
        gameStart.set(Calendar.HOUR_OF_DAY, 19);
        gameStart.set(Calendar.MINUTE, 5);
        gameStart.set(Calendar.SECOND, 0);
        gameStart.set(Calendar.MILLISECOND, 0);
        // Expected trigger is tomorrow at 19:05:00.000 local time; anything from 0 to 59,999 ms
        // after it passes.
        long late = alarm.triggerAtTime - gameStart.getTimeInMillis();
        assertTrue("fires at 19:05 tomorrow, " + late + " ms late", late >= 0 && late < 60000);

        // Calls the receiver with the intent saved in the alarm's PendingIntent, as if the alarm
        // fired; it starts AlarmActivity through the application and posts notification NAPNOTI.
        new C22_AlarmReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        List<String> alarmDialog = asList("  메이저리그 경기시작알림", "  샌프란시스코 : LA다저스", "  닫기");
        Robolectric.buildActivity(AlarmActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(alarmDialog, Launcher.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's content intent, taken from the shadow, stands in for a tap; it must
        // open the same dialog.
        Intent tap = shadowOf(shadowOf(notifications).getNotification(C22_AlarmReceiver.NAPNOTI).contentIntent).getSavedIntent();
        AlarmActivity tapped = Robolectric.buildActivity(AlarmActivity.class, tap).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(alarmDialog, Launcher.texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.close).performClick();
        assertTrue(tapped.isFinishing());
        // Closing finishes the alarm screen and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The month grid: the flipper keeps only the shown month's. Not getCurrentView(): Robolectric's
     * ViewAnimator shadow does not wrap setDisplayedChild, so under it that is null.
     */
    private static GridView grid(View page) {
        return (GridView) ((ViewFlipper) page.findViewById(R.id.flipper)).getChildAt(0);
    }

    /**
     * The cell's text is its day number, or empty, built fresh for that position.
     */
    private static String cell(View page, int position) {
        return ((TextView) grid(page).getAdapter().getView(position, null, grid(page))).getText().toString();
    }

    /** Taps a cell of the shown month grid; gives the latest dialog. */
    private static Dialog tap(View page, int position) {
        GridView grid = grid(page);
        // The tap uses a freshly built cell view, not one laid out by the grid.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // If the tap opened no dialog, this is still the previous one; the other-month check
        // relies on that.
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
        // Cell of the 1st in a Sunday-first grid: if the 1st is a Wednesday, DAY_OF_WEEK 4 minus
        // SUNDAY 1 gives cell 3, and a 31-day month ends at cell 3 + 31 - 1 = 33.
        int first = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int last = first + days - 1;
        // The month title has no leading zero on the month, while the dialog title uses MM and a
        // trailing space.
        String thisMonth = new SimpleDateFormat("yyyy년 M월").format(month.getTime());
        assertEquals(thisMonth, monthTitle.getText().toString().trim());
        assertEquals(asList("1", String.valueOf(days)), asList(cell(page, first), cell(page, last)));

        // no page for the last day: no games, the dialog closes
        String yearMonth = new SimpleDateFormat("yyyy년 MM월 ").format(month.getTime());
        // The feeds have no page for the last day, so its dialog shows a no-games toast and closes
        // after the load.
        Dialog dialog = tap(page, last);
        assertEquals(yearMonth + days + "일", title(dialog));
        Launcher.settle();
        assertEquals(" 경기일정이 없습니다", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // The first day's page holds one pre-game game; its title pads the day to "01일".
        dialog = tap(page, first);
        Launcher.settle();
        assertEquals(asList("  " + yearMonth + "01일", "  row 0:  10:10 |  경기전 |  리글리필드 |  세인트루이스 |  - |  : |  - |  시카고컵스"
                + " |  전력분석 |  알람설정", "  닫기"), Launcher.texts(dialog.getWindow().getDecorView()));
        // The alarm's intent data is the "away : home" team text.
        row0(dialog.getWindow().getDecorView()).findViewById(R.id.score_item_vod_btn).performClick();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("세인트루이스 : 시카고컵스", fired.getData().toString());
        // The live button opens a relay address built from the year and month, day 01, and the two
        // teams' codes.
        row0(dialog.getWindow().getDecorView()).findViewById(R.id.score_item_live_btn).performClick();
        assertEquals("http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?tab=relay&gameId="
                + new SimpleDateFormat("yyyyMM").format(month.getTime()) + "01stlchc0",
                shadowOf(activity).getNextStartedActivity().getDataString());

        for (int other : new int[] {first - 1, last + 1}) {
            // When the 1st is a Sunday, first is 0 and there is no earlier cell to tap.
            if (other >= 0) {
                assertSame("cell " + other + " of another month opens nothing", dialog, tap(page, other));
            }
        }

        page.findViewById(R.id.prevMonth).performClick();
        // The expected previous month is recomputed the same way, so first moves to that month's
        // 1st.
        month.add(Calendar.MONTH, -1);
        first = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        assertEquals(new SimpleDateFormat("yyyy년 M월").format(month.getTime()), monthTitle.getText().toString().trim());
        assertEquals("1", cell(page, first));
        page.findViewById(R.id.nextMonth).performClick();
        assertEquals(thisMonth, monthTitle.getText().toString().trim());
    }

    @Test
    public void calendarDayShowsItsGamesWhenTheMlbScoreboardIsUnreadable() throws Exception {
        // Also serves the feeds-badscoreboard folder next to the full one.
        Launcher.startFeeds(new File("src/test/resources/feeds"), new File("src/test/resources/feeds-badscoreboard"));
        View page = Launcher.show(Launcher.startMain("ko"), 6);
        Calendar today = Calendar.getInstance();
        Calendar month = (Calendar) today.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Cell of today: first + day of month - 1, e.g. 3 + 15 - 1 = 17 when the 1st is a
        // Wednesday and today is the 15th.
        Dialog dialog = tap(page, month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + today.get(Calendar.DAY_OF_MONTH) - 1);
        Launcher.settle();
        List<String> texts = Launcher.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.get(1).startsWith("  row 0:  10:10 |  경기전 |  리글리필드 |  세인트루이스"));
    }

    @Test
    public void calendarDayWithoutAPageShowsNoGamesAfterADayWithGames() throws Exception {
        MainActivity activity = start();
        View page = Launcher.show(activity, 6);
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        int first = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int last = first + month.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
        Dialog dialog = tap(page, first);
        Launcher.settle();
        assertEquals(1, ((ListView) dialog.findViewById(R.id.scoreBoardListView)).getAdapter().getCount());
        dialog.findViewById(R.id.close).performClick();

        // The last day has no page; its dialog must close and not keep the first day's game.
        dialog = tap(page, last);
        Launcher.settle();
        assertEquals(" 경기일정이 없습니다", ShadowToast.getTextOfLatestToast());
        assertFalse("the first day's game is not shown as the last day's", dialog.isShowing());
    }

    @Test
    public void teamPageWithoutItsPagesShowsNoGamesInPlaceOfTheLastOnes() throws Exception {
        MainActivity activity = start();
        View page = Launcher.show(activity, 5);
        Spinner teams = (Spinner) page.findViewById(R.id.show_list_search_spinner);
        ListView list = (ListView) page.findViewById(R.id.scoreBoardListView);
        // The spinner choice starts the team's loads; settle waits for them.
        teams.setSelection(13); // LA다저스-14: a finished game today
        Launcher.settle();
        assertEquals(1, list.getAdapter().getCount());

        // The next day has no page, so the list is hidden and emptied and the no-games view shows.
        page.findViewById(R.id.btn_next).performClick(); // no page for tomorrow
        Launcher.settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.noGame).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, list.getAdapter().getCount());

        teams.setSelection(1); // 애틀랜타-2: neither its schedule nor its records pages
        Launcher.settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.noGame).getVisibility());
        // Even when both of the team's loads fail, the loading dialog must not stay open.
        assertFalse("the loading dialog closes", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void teamPageLinkOpensOneActivityAndTelOnlyDials() throws Exception {
        MainActivity activity = start();
        Launcher.show(activity, 5);
        // The page's WebView is reached through the static mWeb field.
        android.webkit.WebView web = ListViewScoreMyTeam.mWeb;
        for (String url : new String[] {"market://details?id=com.example", "tel:0212345678"}) {
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(url, opened.getDataString());
            assertNull(url + " opens one activity", shadowOf(activity).getNextStartedActivity());
        }
    }

    /**
     * A calendar game with dash scores; only the status changes between calls.
     */
    private static ListItemScore calendarGame(String status) {
        return new ListItemScore(0, "10:10", status, "리글리필드", "세인트루이스", "시카고컵스",
                "http://img.sports.daum.net/mlb/stl_60.png", "http://img.sports.daum.net/mlb/chc_60.png",
                "-", "-", " ", " ", " ", 0);
    }

    /**
     * Adds, for each of the four ids present in the row, its visibility and, for a TextView, its
     * text; an id missing from the layout adds nothing, so the list length depends on the layout.
     */
    private static List<Object> buttons(View row) {
        List<Object> shown = new ArrayList<>();
        for (int id : new int[] {R.id.score_item_live_r, R.id.score_item_result_layout, R.id.score_item_result_btn,
                R.id.score_item_vod_btn}) {
            View view = row.findViewById(id);
            if (view != null) {
                shown.add(view.getVisibility() == View.VISIBLE);
                if (view instanceof TextView) {
                    shown.add(((TextView) view).getText().toString());
                }
            }
        }
        return shown;
    }

    @Test
    public void calendarRowRecycledForALiveGameShowsItsLinesAndButtons() throws Exception {
        MainActivity activity = start();
        // Static schedule date set before rows are bound.
        CalendarActivity.schedule_yyyymmdd = "20240401";
        ArrayList<ListItemScore> games = new ArrayList<>(asList(calendarGame("경기전"), calendarGame("취소"),
                calendarGame("경기중")));
        ListViewAdapterCalendar adapter = new ListViewAdapterCalendar(activity, R.layout.activity_score_item_cal, games);
        FrameLayout parent = new FrameLayout(activity);
        // A live game shows all four views with the record and video labels.
        List<Object> live = buttons(adapter.getView(2, null, parent));
        assertEquals(asList(true, true, true, "경기기록", true, "영상보기"), live);
        for (int recycled : new int[] {0, 1}) {
            View row = adapter.getView(recycled, null, parent);
            // Rebinding a row first bound for a pre-game or cancelled game must give the same
            // views and labels, so binding must reset every one of them.
            assertEquals(live, buttons(adapter.getView(2, row, parent)));
        }
    }

    private static ListItemMyTeam teamGame(String status) {
        return new ListItemMyTeam(0, "11:10", status, "다저스타디움", "샌프란시스코", "LA다저스",
                "http://img.sports.daum.net/mlb/sfg_60.png", "http://img.sports.daum.net/mlb/lad_60.png",
                "3", "5", " ", " ", " ", 0);
    }

    @Test
    public void teamRowRecycledForAFinishedGameShowsItsButtons() throws Exception {
        MainActivity activity = start();
        ArrayList<ListItemMyTeam> games = new ArrayList<>(asList(teamGame("경기전"), teamGame("취소"), teamGame("종료")));
        ListAdapterMyTeam adapter = new ListAdapterMyTeam(activity, R.layout.activity_score_item, games);
        FrameLayout parent = new FrameLayout(activity);
        List<Object> finished = buttons(adapter.getView(2, null, parent));
        // Five entries instead of six: one of the two views without text is absent from this
        // layout, and the first one present is hidden.
        assertEquals(asList(false, true, "경기기록", true, "영상보기"), finished);
        for (int recycled : new int[] {0, 1}) {
            View row = adapter.getView(recycled, null, parent);
            assertEquals(finished, buttons(adapter.getView(2, row, parent)));
        }
        // Lets downloads started by the bindings finish inside this test.
        Launcher.settle();
    }

    @Test
    public void deletedAlarmsAreCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Next year keeps both alarm times in the future.
        String nextYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);
        AlarmSetting setting = new AlarmSetting(app);
        setting.SetTodoAlarmStr("세인트루이스 : 시카고컵스", "1", nextYear + ".04.01 10 : 10", "0");
        setting.SetEndDateAlarm("홍길동", "2", nextYear + ".06.20", "1");
        // One alarm per Set call, two in all.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        setting.DeleteTodoAlarm("세인트루이스 : 시카고컵스", "1");
        setting.DeleteEndDateAlarm("홍길동", "2", "1");
        // Each Delete call must cancel the alarm set with the same name and number.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void alarmNotificationOpensTheLatestAlarmsGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new C22_AlarmReceiver().onReceive(app, new Intent().setData(Uri.parse("양키스 : 보스턴")));
        // The second alarm posts under the same NAPNOTI id, so its notification replaces the
        // first.
        new C22_AlarmReceiver().onReceive(app, new Intent().setData(Uri.parse("샌프란시스코 : LA다저스")));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(notifications).getNotification(C22_AlarmReceiver.NAPNOTI).contentIntent).getSavedIntent();
        // The content extra comes from the alarm received last.
        assertEquals("샌프란시스코 : LA다저스", tap.getStringExtra("content"));
    }

    @Test
    public void calendarAlarmForAGameAMonthAheadFiresAtItsStart() throws Exception {
        MainActivity activity = start();
        Calendar gameStart = Calendar.getInstance();
        gameStart.add(Calendar.DATE, 30);
        // The static schedule date is 30 days ahead, in yyyyMMdd form.
        CalendarActivity.schedule_yyyymmdd = new SimpleDateFormat("yyyyMMdd").format(gameStart.getTime());
        ListViewAdapterCalendar adapter = new ListViewAdapterCalendar(activity, R.layout.activity_score_item_cal,
                new ArrayList<>(asList(calendarGame("경기전"))));
        adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.score_item_vod_btn).performClick();

        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        gameStart.set(Calendar.HOUR_OF_DAY, 10);
        gameStart.set(Calendar.MINUTE, 10);
        gameStart.set(Calendar.SECOND, 0);
        gameStart.set(Calendar.MILLISECOND, 0);
        // Expected trigger is that day at 10:10, the calendar game's start time, with under one
        // minute of slack.
        long late = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime - gameStart.getTimeInMillis();
        assertTrue("fires at 10:10 in 30 days, " + late + " ms late", late >= 0 && late < 60000);
    }

    /** Runs action and lets the loads finish; fails on what a worker thread threw meanwhile. */
    private static void withoutCrash(Launcher.Step action) throws Exception {
        // Only an empty list equals asList(), so any thrown Throwable fails the test and is shown.
        assertEquals(asList(), Launcher.crashes(action));
    }

    private static MainActivity startWithExtraFeeds() throws Exception {
        // The full feed folder plus feeds-kscore.
        Launcher.startFeeds(new File("src/test/resources/feeds"), new File("src/test/resources/feeds-kscore"));
        return Launcher.startMain("ko");
    }

    /** Shows fragment over the main screen, lets its loads finish, gives its root view. */
    private static View host(MainActivity activity, android.support.v4.app.Fragment fragment) {
        // Adding into android.R.id.content gives the fragment a container, so it creates its view;
        // executePendingTransactions runs the commit at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        Launcher.settle();
        return fragment.getView();
    }

    private static List<String> buttonLabels(View row) {
        // Video-button label first, then record-button label.
        return asList(((TextView) row.findViewById(R.id.score_item_vod_btn)).getText().toString(),
                ((TextView) row.findViewById(R.id.score_item_result_btn)).getText().toString());
    }

    @Test
    public void aDayThatFailsToLoadShowsNoGamesAndARefreshThatFailsNoRows() throws Exception {
        MainActivity activity = start();
        View page = Launcher.page(activity, 0);
        page.findViewById(R.id.btn_before).performClick();
        Launcher.settle();
        // The second step back is two days ago, for which the feeds hold no page.
        page.findViewById(R.id.btn_before).performClick(); // no page for two days ago
        Launcher.settle();
        assertEquals(asList("  ◀", day(-2), "  ▶", "  경기가 없습니다 / No games", "  최신뉴스 보러가기"), Launcher.texts(page));

        page.findViewById(R.id.btn_next).performClick();
        Launcher.settle();
        ListView list = (ListView) page.findViewById(R.id.scoreBoardListView);
        assertEquals(1, list.getAdapter().getCount());
        // The folder gives no feeds, so the refresh fails.
        Launcher.startFeeds(new File("src/test/resources/no-feeds")); // the network is down
        withoutCrash(() -> {
            // A downward drag from y 10 to y 1000 on the list, which triggers a refresh.
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 1000, 0));
        });
        // A failed refresh leaves no rows, not yesterday's.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void rowButtonsAreLabelledForTheirOwnGameAndAGameWithoutAStartTimeSetsNoAlarm() throws Exception {
        MainActivity activity = startWithExtraFeeds();
        View page = Launcher.page(activity, 0);
        page.findViewById(R.id.btn_next).performClick();
        Launcher.settle();
        View preGame = row0(page);
        // Tomorrow's pre-game row: alarm and analysis labels.
        assertEquals(asList("알람설정", "전력분석"), buttonLabels(preGame));
        page.findViewById(R.id.btn_before).performClick();
        page.findViewById(R.id.btn_before).performClick();
        Launcher.settle();
        ListView list = (ListView) page.findViewById(R.id.scoreBoardListView);
        // Binding yesterday's finished game into the pre-game row must relabel both buttons.
        assertEquals("a finished game, in a recycled row", asList("영상보기", "경기기록"),
                buttonLabels(list.getAdapter().getView(0, preGame, list)));

        // From yesterday, three days forward is two days ahead.
        for (int i = 0; i < 3; i++) {
            page.findViewById(R.id.btn_next).performClick();
        }
        Launcher.settle();
        TextView alarmButton = (TextView) row0(page).findViewById(R.id.score_item_vod_btn);
        assertEquals("알람설정", alarmButton.getText().toString());
        alarmButton.performClick(); // the game's time is "미정"
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // A game time that is not a clock time schedules no alarm.
        assertEquals(null, shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void theScheduleTabLoadsItsGamesAndLabelsRecycledRowsByTheirGame() throws Exception {
        MainActivity activity = startWithExtraFeeds();
        View tab = host(activity, new FourthTab_ex());
        ListView list = (ListView) tab.findViewById(R.id.list);
        // The progress bar is hidden once the load finishes.
        assertEquals(View.GONE, tab.findViewById(R.id.showweb_progressbar).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        View preGame = list.getAdapter().getView(0, null, list);
        assertEquals(asList("알람설정", "전력분석"), buttonLabels(preGame));
        // Binding the live game into the pre-game row must relabel both buttons.
        assertEquals("a live game, in a recycled row", asList("영상보기", "경기기록"),
                buttonLabels(list.getAdapter().getView(1, preGame, list)));
    }

    @Test
    public void theOtherScoreListLabelsRecycledRowsAndSurvivesFailedLoads() throws Exception {
        MainActivity activity = startWithExtraFeeds();
        // Reset to zero so the page starts at today: two steps forward, then three back reach
        // yesterday, and one more back reaches two days ago.
        ListViewScore3.plusMinus = 0;
        View page = host(activity, new ListViewScore3());
        for (int i = 0; i < 2; i++) {
            page.findViewById(R.id.btn_next).performClick();
            Launcher.settle();
        }
        View preGame = row0(page); // the game's time is "미정"
        assertEquals(asList("알람설정", "전력분석"), buttonLabels(preGame));
        for (int i = 0; i < 3; i++) {
            page.findViewById(R.id.btn_before).performClick();
            Launcher.settle();
        }
        ListView list = (ListView) page.findViewById(R.id.scoreBoardListView);
        assertEquals("a finished game, in a recycled row", asList("영상보기", "경기기록"),
                buttonLabels(list.getAdapter().getView(0, preGame, list)));

        // No page for two days ago, so the no-games view shows again.
        page.findViewById(R.id.btn_before).performClick(); // no page for two days ago
        Launcher.settle();
        assertEquals(asList("  ◀", day(-2), "  ▶", "  경기가 없습니다 / No games", "  최신뉴스 보러가기"), Launcher.texts(page));

        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop the activities started before
        }
        page.findViewById(R.id.premier_btn).performClick(); // the app's server gives no address
        // Waits a second of real time before checking that nothing was started.
        Thread.sleep(1000);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theWebScorePageShowsTheShownDayAndOpensALinkOnce() throws Exception {
        MainActivity activity = startWithExtraFeeds();
        View page = host(activity, new ListViewScore());
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.web);
        // Today has no games in the feeds.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("오늘 경기 없음"));
        page.findViewById(R.id.btn_before).performClick();
        Launcher.settle();
        assertTrue(shadowOf(web).getLastLoadData().data.contains("펜웨이파크"));
        // Two days ago has no page; the page must keep yesterday's data and no thread may throw.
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
        // Drops the starts queued earlier, so only this link's start is counted.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop the activities started before
        }
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:0212345678"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // From here on, starting an activity no app can take fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String link : new String[] {"sms:0101234", "tel:0212345678", "mailto:a@b.kr"}) {
            // With no app for these links, the client must return false rather than crash.
            assertFalse(link, client.shouldOverrideUrlLoading(web, link));
        }
    }

    @Test
    public void theGameDetailPageShowsTheGameAndSurvivesAMissingOrOtherPage() throws Exception {
        MainActivity main = startWithExtraFeeds();
        String naver = "http://m.sports.naver.com/worldbaseball/gamecenter/mlb/index.nhn?tab=record&gameId=";
        // Game id 2 and an address of another site; building the screen for either must not make
        // any thread throw.
        for (String url : new String[] {naver + "2", "http://m.score.sports.media.daum.net/schedule/baseball/mlb/main.daum?"}) {
            Intent intent = new Intent(main, WebViewActivityScoreDetail.class).putExtra("url", url).putExtra("title", "경기기록");
            withoutCrash(() -> Robolectric.buildActivity(WebViewActivityScoreDetail.class, intent).setup());
        }
        Intent intent = new Intent(main, WebViewActivityScoreDetail.class).putExtra("url", naver + "1").putExtra("title", "경기기록");
        WebViewActivityScoreDetail detail = Robolectric.buildActivity(WebViewActivityScoreDetail.class, intent).setup().get();
        Launcher.settle();
        android.webkit.WebView web = (android.webkit.WebView) detail.findViewById(R.id.web);
        // Game id 1 has a page, so the score line is shown.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("양키스 3 : 5 보스턴"));
        opensLinksOnce(detail, web);
    }

    /** Saving the alarm count keeps a stored user id. */
    @Test
    public void alarmCountIsKeptApartFromTheUserId() {
        Context context = RuntimeEnvironment.getApplication();
        common.Settings.saveUserData(context, "fan", "pw", "name", "1", "2", "3", "4", false);
        // Saving the alarm count must leave the "id" entry of the "pref" store as saved before.
        common.Settings.saveAlarmCount(context, 3);
        assertEquals("fan", context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("id", null));
    }
}
