/*
 * Tests the Korean players page, index 3 of MainActivity, against the feed folders Launcher
 * serves. A test taps a player button, waits in card() for that player's card to reach the WebView
 * and matches its flattened text; the video button then leads, through next(), into ListViewVodEN
 * and MoviePlay, each built from the intent the screen before started. Other feed folders give a
 * past season, truncated or refused highlights and unfetched player feeds.
 */
package com.jalsavio.android.mlbmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import feeds.Launcher;

/** Page 4 (한국선수): player cards from the gd2 feeds, their game highlights and clip playback. */
@RunWith(RobolectricTestRunner.class)
public class KPlayerTest {

    /**
     * Choo's two highlight rows as the clip list shows them, leading spaces included; several
     * tests compare against this exact list.
     */
    private static final List<String> CHOO_CLIPS = Arrays.asList(
            "  row 0:  Choo homers to right |  00:00:35", "  row 1:  Choo singles |  00:00:20");
    /**
     * Filled once per test instance; expected card text and feed URLs are built from it.
     */
    private final String year = Launcher.fill("%Y%");
    private MainActivity main;
    private View page;

    @Before
    public void openPlayersPage() throws Exception {
        Launcher.startFeeds(new File("src/test/resources/feeds"));
        main = Launcher.startMain("ko");
        // Without a tap the page loads Ryu's card first, which several tests rely on.
        page = Launcher.show(main, 3);
    }

    @Test
    public void cardsShowSeasonNumbersAndLatestGame() throws Exception {
        String ryu = card("류현진");
        // The expected text follows card()'s flattening: tags and &nbsp; become spaces and runs of
        // spaces collapse to one.
        assertTrue(ryu, ryu.contains(year + "년 투수성적 류현진 승-패 방어율 세이브 WHIP 삼진"
                + " 9-3 2.45 0 1.04 131 최근경기: (" + year + ".4.10) 6.0이닝 2실점 1자책 피안타: 4 삼진: 7 포볼 1"
                + " " + Launcher.fill("%Y-365%") + "년 14-5 2.32 0 1.01 163 "
                + year + "년 타격성적 타율 출루율 안타 홈런 타점 득점 0.3 0.364 9 1 3 4"));

        // Choo has a game of this year in the default feeds, so his card carries a recent-game row
        // and the video button shows.
        page.findViewById(R.id.choo).performClick();
        String choo = card("추신수");
        assertTrue(choo, choo.contains(year + "년 타격성적 추신수 타율 출루율 안타 홈런 타점 득점"
                + " 0.285 0.38 57 12 35 40 최근경기: (" + year + ".4.10)"
                + " 4타수 2안타 1홈런 3타점 1득점 1루타: 1 포볼: 1 도루: 1"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_button).getVisibility());
    }

    @Test
    public void noRecentGameHidesTheRowAndVideoButton() throws Exception {
        // Choo is loaded before each other player, so the button is seen going from visible to
        // gone rather than staying hidden from the start.
        page.findViewById(R.id.choo).performClick();
        card("추신수");
        page.findViewById(R.id.park).performClick();
        String park = card("박병호");
        assertTrue(park, park.contains("박병호 타율 출루율 안타 홈런 타점 득점 0.24 0.321 12 3 8 6"));
        assertFalse(park, park.contains("최근경기"));
        assertEquals(View.GONE, page.findViewById(R.id.video_button).getVisibility());

        page.findViewById(R.id.choo).performClick();
        card("추신수");
        page.findViewById(R.id.oh).performClick();
        String oh = card("오승환");
        assertTrue(oh, oh.contains("오승환 승-패 방어율 세이브 WHIP 삼진 1-1 3.10 5 1.20 20"));
        assertFalse(oh, oh.contains("최근경기"));
        assertEquals(View.GONE, page.findViewById(R.id.video_button).getVisibility());
    }

    @Test
    public void videoButtonListsTheGameClipsAndPlaysOne() throws Exception {
        ListViewVodEN list = chooClips();
        assertTrue(Launcher.texts(list).contains("  추신수팀 경기 하이라이트"));
        assertEquals(CHOO_CLIPS, rows(list));

        // Row 1 plays the second clip; the video view holds that clip's URL.
        assertEquals("http://mediadownloads.mlb.com/choo_1b.mp4", video(play(list, 1)).getVideoURIString());
    }

    /** The list a clip returns to, on its end or on Back, shows the game's clips again. */
    @Test
    public void clipEndOrBackReturnsToTheSameClips() throws Exception {
        MoviePlay movie = play(chooClips(), 0);
        // Firing the completion listener by hand plays out the clip's end, after which MoviePlay
        // must start the clip list again.
        video(movie).getOnCompletionListener().onCompletion(null);
        ListViewVodEN list = next(movie, ListViewVodEN.class);
        assertEquals(CHOO_CLIPS, rows(list));

        movie = play(list, 0);
        // Back must start that list as well, with the same game's clips.
        movie.onBackPressed();
        assertEquals(CHOO_CLIPS, rows(next(movie, ListViewVodEN.class)));
    }

    /** Waits for the card the page's loader thread puts into the WebView; gives its visible text. */
    private String card(String name) throws InterruptedException {
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.web));
        // Polls up to 50 times, 100 ms apart, about five seconds, idling the main looper each
        // round so the loader thread's load can reach the WebView.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowWebView.LoadData data = web.getLastLoadData();
            // Matching on the name keeps an earlier player's card, still the last load, from being
            // taken for this one.
            if (data != null && data.data.contains(name)) {
                // Drops tags and &nbsp;, then collapses whitespace, e.g.
                // "<td>9-3</td>&nbsp;<td>2.45</td>" becomes " 9-3 2.45 ".
                return data.data.replaceAll("<[^>]*>|&nbsp;", " ").replaceAll("\\s+", " ");
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no card for " + name);
    }

    private ListViewVodEN chooClips() throws InterruptedException {
        page.findViewById(R.id.choo).performClick();
        card("추신수");
        // The video button starts the clip list from the main activity, so next() reads the start
        // off main.
        page.findViewById(R.id.video_button).performClick();
        return next(main, ListViewVodEN.class);
    }

    private MoviePlay play(ListViewVodEN list, int row) {
        ListView lv = (ListView) list.findViewById(R.id.show_list_search);
        lv.getChildAt(row).findViewById(R.id.show_list_cell_subtitle).performClick();
        return next(list, MoviePlay.class);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Checks which activity was started before building it, so a wrong target fails here
        // instead of in a later cast.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Launcher.settle();
        return activity;
    }

    private static List<String> rows(ListViewVodEN list) {
        List<String> rows = new ArrayList<>();
        for (String line : Launcher.texts(list)) {
            // Keeps only clip rows, whose text begins with two spaces and "row ", dropping titles
            // such as the highlight header.
            if (line.startsWith("  row ")) {
                rows.add(line);
            }
        }
        return rows;
    }

    private static org.robolectric.shadows.ShadowVideoView video(MoviePlay movie) {
        return shadowOf((VideoView) movie.findViewById(R.id.show_video_view_video));
    }

    @Test
    public void batterRecordGivesHomeRunsApartFromHits() throws Exception {
        Launcher.startFeeds(new File("src/test/resources/feeds-helpers"));
        // split takes a regex, so the pipe is escaped; fields 6 and 7 of the first record are
        // compared with the helper feed.
        String[] row = V.recordBatter("http://gd2.mlb.com/components/game/mlb/year_" + year + "/batters/425783.xml")[0].split("\\|");
        assertEquals(Arrays.asList("2", "1"), Arrays.asList(row[6], row[7]));
    }

    /** A pull-to-refresh that gets truncated highlights ends without a crash and keeps the clips. */
    @Test
    public void refreshWithTruncatedHighlightsKeepsTheClips() throws Exception {
        ListViewVodEN list = chooClips();
        ListView lv = (ListView) list.findViewById(R.id.show_list_search);
        // The truncated folder takes effect only for the refresh, after the clips were listed.
        Launcher.startFeeds(new File("src/test/resources/feeds"), new File("src/test/resources/feeds-truncated"));
        // No throwable may come out of the refresh, and the listed clips must be unchanged.
        assertEquals(new ArrayList<Throwable>(), Launcher.pullToRefresh(lv));
        assertEquals(CHOO_CLIPS, rows(list));
    }

    /** A game whose highlights are refused (404) lists none of the clips of a game opened before. */
    @Test
    public void missingHighlightsListNoEarlierClips() throws Exception {
        chooClips();
        Intent other = new Intent(main, ListViewVodEN.class).putExtra("game_id", year + "/04/10/texmlb-seamlb-1")
                .putExtra("url", "http://gd2.mlb.com/components/game/mlb/year_" + year + "/month_04/day_10/media/highlights.xml")
                .putExtra("title", "추신수팀 경기 하이라이트");
        ListViewVodEN list = Robolectric.buildActivity(ListViewVodEN.class, other).setup().get();
        Launcher.settle();
        assertEquals(new ArrayList<String>(), rows(list));
    }

    /** A pitcher whose last game is from a past season gets no recent-game row or video button, nor another player's. */
    @Test
    public void lastGameOfAPastSeasonShowsNoRecentGame() throws Exception {
        // Ryu's last game in this folder is from a past season, so his card has no recent-game
        // row.
        Launcher.startFeeds(new File("src/test/resources/feeds"), new File("src/test/resources/feeds-lastseason"));
        page = Launcher.show(Launcher.startMain("ko"), 3);
        String ryu = card("류현진");
        assertTrue(ryu, ryu.contains(year + "년 투수성적 류현진 승-패"));
        assertFalse(ryu, ryu.contains("최근경기"));
        assertEquals(View.GONE, page.findViewById(R.id.video_button).getVisibility());

        // Loading Choo in between, who does have a game this year, checks that his row does not
        // carry over to Ryu.
        page.findViewById(R.id.choo).performClick();
        card("추신수"); // a game of this year
        page.findViewById(R.id.ryu).performClick();
        ryu = card("류현진");
        assertFalse(ryu, ryu.contains("최근경기"));
    }

    /** A player whose feed can't be fetched gets no other player's numbers. */
    @Test
    public void unfetchedFeedShowsNoOtherPlayersNumbers() throws Exception {
        card("류현진");
        // Two player feeds are removed; the cards loaded next must show none of Ryu's numbers or
        // his recent game.
        Launcher.startFeeds(KrankTest.feedsWithout("year_%Y%/batters/425783", "year_%Y%/pitchers/493200"));
        page.findViewById(R.id.choo).performClick();
        String choo = card("추신수");
        assertFalse(choo, choo.contains("9-3") || choo.contains("0.3 0.364") || choo.contains("최근경기"));

        page.findViewById(R.id.ryu).performClick();
        card("류현진");
        page.findViewById(R.id.oh).performClick();
        String oh = card("오승환");
        assertFalse(oh, oh.contains("9-3") || oh.contains("0.3 0.364") || oh.contains("최근경기"));
    }

    /** A pitcher's recent game of this year keeps its video button after last season's row. */
    @Test
    public void pitchersRecentGameShowsTheVideoButton() throws Exception {
        // Ryu's recent-game row sits before another season's line in his card; the button must
        // still show.
        assertTrue(card("류현진").contains("최근경기"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_button).getVisibility());
    }
}
