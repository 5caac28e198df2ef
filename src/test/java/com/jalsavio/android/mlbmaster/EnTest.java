/*
 * Drives MainActivity under an English locale through Robolectric and checks what each page shows:
 * tab titles, list rows, WebView load data, the intents a tap starts, dialogs and toasts. Launcher
 * supplies the feed folders, the started activity and its pages, and its settle() is called after
 * a click that reloads data, before the result is read. Some tests switch to other feed folders,
 * without games, truncated or lacking a page, to check empty and failing reads. Expected dates
 * come from today's date through Launcher.fill patterns and label(), so they follow the day the
 * tests run.
 */
package com.jalsavio.android.mlbmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import feeds.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The English (non-Korean) start of MainActivity and its pages, fed from src/test/resources/feeds. */
@RunWith(RobolectricTestRunner.class)
public class EnTest {

    /**
     * Every test starts from the default feed folder; tests needing other feeds call startFeeds
     * again, either before startMain or between two reads of the same page.
     */
    @Before
    public void feeds() throws Exception {
        Launcher.startFeeds(new File("src/test/resources/feeds"));
    }

    @Test
    public void startsWithTheSixEnglishPages() {
        MainActivity a = Launcher.startMain("en");
        String[] titles = {"Scores", "Standings", "Stats", "News", "Schedule", "More Apps"};
        // One view id per tab, in tab order; finding it on the page shows that tab's own layout
        // was built.
        int[] views = {R.id.scoreBoardListView, R.id.national, R.id.american_pitch, R.id.show_list_search,
                R.id.btn_before, R.id.list};
        // Six tabs, since the English pager leaves out the Korean calendar and app-list pages.
        assertEquals(6, a.getSupportActionBar().getTabCount());
        for (int i = 0; i < 6; i++) {
            // Titles are trimmed because the pager pads each one with a space on both sides, e.g.
            // " Scores ".
            assertEquals(titles[i], a.getSupportActionBar().getTabAt(i).getText().toString().trim());
            assertNotNull(titles[i], Launcher.show(a, i).findViewById(views[i]));
        }
    }

    @Test
    public void eachScoreRowOpensItsOwnGame() {
        MainActivity a = Launcher.startMain("en");
        ListView list = (ListView) Launcher.page(a, 0).findViewById(R.id.scoreBoardListView);
        // The game day as today's date in the filled pattern; it appears in each expected URL,
        // once with slashes and, in the team-layout link, with underscores instead.
        String day = Launcher.fill("%Y%/%M%/%D%");
        // Three taps on different parts of the first two rows must open different game pages,
        // differing in game id, game state and tab.
        assertOpens(a, list.getChildAt(0).findViewById(R.id.score_item_result_btn), "http://m.mlb.com/game/" + day
                + "/111/#game=gid_" + day + "/nyamlb-bosmlb-1,game_state=Pregame,game_tab=summary");
        assertOpens(a, list.getChildAt(0).findViewById(R.id.score_team_layout), "http://m.mlb.com/game/" + day
                + "/111/#gid_" + day.replace('/', '_') + "_nyamlb_bosmlb_1,game_state=Summary,game_tab=game");
        assertOpens(a, list.getChildAt(1).findViewById(R.id.score_item_vod_btn), "http://m.mlb.com/game/" + day
                + "/222/#game=gid_" + day + "/lanmlb-sdnmlb-1,game_state=Pregame,game_tab=lineups");
    }

    @Test
    public void finalGameVodListsThatGamesClips() {
        MainActivity a = Launcher.startMain("en");
        ListView list = (ListView) Launcher.page(a, 0).findViewById(R.id.scoreBoardListView);
        list.getChildAt(0).findViewById(R.id.score_item_vod_btn).performClick();
        // The VOD button starts an activity rather than a browser; its game_id extra names the
        // tapped game.
        Intent vod = shadowOf(a).getNextStartedActivity();
        assertEquals(Launcher.fill("%Y%/%M%/%D%/nyamlb-bosmlb-1"), vod.getStringExtra("game_id"));
        // Building ListViewVodEN from that intent shows what it lists for this game alone.
        ListViewVodEN clips = Robolectric.buildActivity(ListViewVodEN.class, vod).setup().get();
        Launcher.settle();
        String screen = String.join("\n", Launcher.texts(clips));
        // substring(5) drops the weekday, comma and space of the label, e.g. "Sat, Apr 6" becomes
        // "Apr 6".
        assertTrue(screen, screen.contains("Yankees : Red Sox (" + label(0).substring(5) + ")"));
        assertTrue(screen, screen.contains("row 0:  Devers doubles |  00:00:42"));
        assertFalse(screen, screen.contains("Ohtani"));
    }

    @Test
    public void previousDayShowsYesterdaysLabelAndGame() {
        MainActivity a = Launcher.startMain("en");
        View page = Launcher.page(a, 0);
        assertEquals(label(0), ((TextView) page.findViewById(R.id.scoreDate)).getText().toString());
        page.findViewById(R.id.btn_before).performClick();
        Launcher.settle();
        assertEquals(label(-1), ((TextView) page.findViewById(R.id.scoreDate)).getText().toString());
        ListView list = (ListView) page.findViewById(R.id.scoreBoardListView);
        // The previous day's feed holds a single game, so one row and its away team are enough to
        // tell the days apart.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Mariners", ((ListItemScoreEN) list.getAdapter().getItem(0)).away_team_name);
    }

    @Test
    public void standingsComeOverHttpsForEachLeague() {
        MainActivity a = Launcher.startMain("en");
        View page = Launcher.page(a, 1);
        WebView web = (WebView) page.findViewById(R.id.web);
        // The standings arrive as HTML handed to the WebView; the shadow keeps the last data
        // loaded, so the check reads the first table and then, after the national button, the
        // other league's.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Yankees</span></td><td style='width:17%;' class>94"));
        page.findViewById(R.id.national).performClick();
        Launcher.settle();
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Dodgers</span></td><td style='width:17%;' class>98"));
    }

    @Test
    public void statsShowBattersThenPitchers() {
        MainActivity a = Launcher.startMain("en");
        View page = Launcher.show(a, 2);
        WebView web = (WebView) page.findViewById(R.id.web);
        // Batting is the first table loaded; the pitching button replaces it in the same WebView.
        String batting = shadowOf(web).getLastLoadData().data;
        assertTrue(batting, batting.contains("<font color=red>Shin-Soo Choo</font></td><td align='left'>CIN</td><td>500</td>"));
        assertTrue(batting, batting.contains("<td class='sortcell'>.300</td>"));
        page.findViewById(R.id.american_pitch).performClick();
        Launcher.settle();
        String pitching = shadowOf(web).getLastLoadData().data;
        assertTrue(pitching, pitching.contains("Gerrit Cole</td><td align='left'>NYY</td><td>15</td><td>4</td><td>7.0</td>"
                + "<td class='sortcell'>2.63</td>"));
    }

    @Test
    public void newsRowOpensItsArticle() {
        MainActivity a = Launcher.startMain("en");
        ListView list = (ListView) Launcher.show(a, 3).findViewById(R.id.show_list_search);
        // Two articles in the default feeds; the second row's title and link are checked so it is
        // not confused with the first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ohtani wins MVP", ((TextView) list.getChildAt(1).findViewById(R.id.show_list_cell_subtitle_text1))
                .getText().toString());
        assertOpens(a, list.getChildAt(1).findViewById(R.id.show_list_cell_subtitle),
                "http://m.mlb.com/news/article/2/ohtani-wins/");
    }

    @Test
    public void scheduleShowsTodayThenThePreviousDay() {
        MainActivity a = Launcher.startMain("en");
        View page = Launcher.show(a, 4);
        WebView web = (WebView) page.findViewById(R.id.web);
        TextView date = (TextView) page.findViewById(R.id.scoreDate);
        assertEquals(label(0), date.getText().toString());
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Yankees <font color='blue'>VS</font>  Red Sox"));
        page.findViewById(R.id.btn_before).performClick();
        Launcher.settle();
        assertEquals(label(-1), date.getText().toString());
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Mariners <font color='blue'>VS</font>  Athletics"));
    }

    @Test
    public void dayWithoutGamesRestartsOnceOnTheNewsPage() throws Exception {
        // The no-games folder is passed after the default one; with no game today, startMain leads
        // to a restart of MainActivity, which the test builds from the started intent.
        Launcher.startFeeds(new File("src/test/resources/feeds"), new File("src/test/resources/feeds-nogames"));
        MainActivity a = Launcher.startMain("en");
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        Launcher.settle();
        // The restart lands on index 3, the News tab, with the news already listed.
        assertEquals(3, ((ViewPager) restarted.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(2, ((ListView) Launcher.page(restarted, 3).findViewById(R.id.show_list_search)).getAdapter().getCount());
        // No further start: the restarted activity does not restart again.
        assertNull(shadowOf(restarted).getNextStartedActivity());
        restarted.onBackPressed();
        assertEquals(ShowAdmob.class.getName(), shadowOf(restarted).getNextStartedActivity().getComponent().getClassName());
    }

    /** The pages' date label for today shifted by days, as "Sat, Apr 6". */
    private static String label(int days) {
        // Calendar.add rolls over month and year, so on the 1st of a month days = -1 gives the
        // last day of the month before; Locale.US keeps weekday and month names in English
        // whatever the default locale.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return new SimpleDateFormat("EEE, MMM d", Locale.US).format(day.getTime());
    }

    private static void assertOpens(MainActivity a, View tapped, String url) {
        tapped.performClick();
        // getNextStartedActivity takes the oldest start off Robolectric's queue, so consecutive
        // calls check consecutive taps in order.
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }

    /** A day without feeds shows no games (not the games shown before) and ends the schedule's loading. */
    @Test
    public void nextDayWithoutFeedsShowsNoGamesAndEndsLoading() {
        MainActivity a = Launcher.startMain("en");
        View page = Launcher.page(a, 0);
        // btn_next moves the scores page to tomorrow, a day the default feeds hold nothing for.
        page.findViewById(R.id.btn_next).performClick();
        Launcher.settle();
        assertEquals(label(1), ((TextView) page.findViewById(R.id.scoreDate)).getText().toString());
        // The list must be emptied, not keep today's games, with the noGame view shown in its
        // place.
        assertEquals(0, ((ListView) page.findViewById(R.id.scoreBoardListView)).getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.noGame).getVisibility());

        // The schedule page has a next button too; its failed load must still dismiss the loading
        // dialog.
        View schedule = Launcher.show(a, 4);
        schedule.findViewById(R.id.btn_next).performClick();
        Launcher.settle();
        assertEquals(label(1), ((TextView) schedule.findViewById(R.id.scoreDate)).getText().toString());
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** A pull-to-refresh that gets a truncated scoreboard ends without a crash, listing no games. */
    @Test
    public void refreshWithTruncatedScoreboardEndsWithoutCrash() throws Exception {
        MainActivity a = Launcher.startMain("en");
        ListView list = (ListView) Launcher.page(a, 0).findViewById(R.id.scoreBoardListView);
        // The truncated folder is loaded after the page was built, so only the refresh reads the
        // broken scoreboard.
        Launcher.startFeeds(new File("src/test/resources/feeds"), new File("src/test/resources/feeds-truncated"));
        // An empty list back from pullToRefresh means nothing was thrown during the refresh.
        assertEquals(java.util.Collections.emptyList(), Launcher.pullToRefresh(list));
        assertEquals(0, list.getAdapter().getCount());
    }

    /** The schedule page reaches the WebView with its '#' colours escaped, not cut at the first '#'. */
    @Test
    public void schedulePageKeepsItsColourStyles() {
        MainActivity a = Launcher.startMain("en");
        WebView web = (WebView) Launcher.show(a, 4).findViewById(R.id.web);
        // WebView.loadData reads its data like a URL, where '#' starts a fragment, so the colours
        // must arrive percent-encoded as %23 with no raw '#' left.
        String data = shadowOf(web).getLastLoadData().data;
        assertTrue(data, data.contains("background: %23565656;") && !data.contains("#"));
    }

    /** A schedule link that another app opens is opened once, not once more by its scheme. */
    @Test
    public void scheduleMailLinkOpensOnce() {
        MainActivity a = Launcher.startMain("en");
        WebView web = (WebView) Launcher.show(a, 4).findViewById(R.id.web);
        // true tells the WebView the client took the link, so the WebView does not also load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:fan@example.com"));
    }

    /** The standings' and stats' first loads end without a failure message. */
    @Test
    public void firstLoadsEndWithoutAFailureMessage() {
        // Showing index 2 with an offscreen limit of one also builds the standings at index 1, so
        // one call covers both first loads; the toast text keeps its leading space.
        Launcher.show(Launcher.startMain("en"), 2);
        assertFalse(ShadowToast.showedToast(" No Data"));
    }

    /** A stats button whose page can't be fetched closes the loading dialog and says so. */
    @Test
    public void statsButtonWithoutItsPageClosesTheDialogAndSaysSo() {
        MainActivity a = Launcher.startMain("en");
        Launcher.show(a, 2).findViewById(R.id.national_pitch).performClick(); // no NL pitching page in the feeds
        Launcher.settle();
        assertFalse(((ListViewRankingPlayerEN) fragment(a, 2)).dialog.isShowing());
        assertTrue(ShadowToast.showedToast(" No Data"));
    }

    /** Standings that can't be fetched, first or on a league button, close the dialog and say so. */
    @Test
    public void standingsWithoutTheirPageCloseTheDialogAndSaySo() throws Exception {
        // Feeds without the standings page, so the first load and the league button both fail.
        Launcher.startFeeds(KrankTest.feedsWithout("espn.go.com/mlb/standings"));
        MainActivity a = Launcher.startMain("en");
        ListViewRankingTeamEN standings = (ListViewRankingTeamEN) fragment(a, 1);
        assertFalse(standings.dialog.isShowing());
        assertTrue(ShadowToast.showedToast(" No Data"));

        Launcher.page(a, 1).findViewById(R.id.national).performClick();
        Launcher.settle();
        assertFalse(standings.dialog.isShowing());
    }

    private static Fragment fragment(MainActivity a, int position) {
        // FragmentPagerAdapter tags each page it adds this way; null comes back for a position
        // never built.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    /** A tel: link on the stats page opens one activity, not a second one. */
    @Test
    public void statsTelLinkOpensOneActivity() {
        MainActivity a = Launcher.startMain("en");
        WebView web = (WebView) Launcher.show(a, 2).findViewById(R.id.web);
        while (shadowOf(a).getNextStartedActivity() != null) {
            // earlier starts are not this link's
        }
        // Exactly one VIEW start must follow the link: the first call gets it, the second must
        // find none.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:0212345678");
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** A news refresh while the page can't be read keeps the list, and the next pull loads the page. */
    @Test
    public void newsRefreshWithoutThePageLetsTheNextPullLoadIt() throws Exception {
        MainActivity a = Launcher.startMain("en");
        ListView list = (ListView) Launcher.show(a, 3).findViewById(R.id.show_list_search);
        // With the no-games folder the news page cannot be read, and the two rows loaded at start
        // stay.
        Launcher.startFeeds(new File("src/test/resources/feeds-nogames"));
        Launcher.pullToRefresh(list);
        assertEquals(2, list.getAdapter().getCount());
        // A later pull with a three-article feed must load again, so the failed refresh left
        // nothing blocking the next one.
        Launcher.startFeeds(new File("src/test/resources/feeds-news-en-more"));
        Launcher.pullToRefresh(list);
        assertEquals(3, list.getAdapter().getCount());
    }
}
