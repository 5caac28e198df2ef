/*
 * Checks the Korean standings, player-stats and team pages, each served from local feed folders
 * through Launcher. Each test starts the feeds and a Korean MainActivity, opens a page, and reads
 * what its WebView or list shows; after a button tap or spinner choice it calls Launcher.settle
 * before reading, so the new load has finished. feedsWithout builds a feed folder with some files
 * left out, so a test can check a page when one feed is missing. The tel: test empties the
 * started-activity queue before each link, so it counts only that link's start.
 */
package com.jalsavio.android.mlbmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import feeds.Launcher;

/** Korean pages 2 (team standings), 3 (player stats) and 6 (team detail). */
@RunWith(RobolectricTestRunner.class)
public class KrankTest {

    /**
     * Restarts the feeds from the full folder and a new Korean MainActivity on every call;
     * position is the page number minus one, e.g. 1 for page 2, the standings.
     */
    private View open(int position) throws Exception {
        Launcher.startFeeds(new File("src/test/resources/feeds"));
        MainActivity activity = Launcher.startMain("ko");
        return Launcher.show(activity, position);
    }

    /**
     * Reads the data of the last loadData call; when the WebView got none, getLastLoadData is null
     * and this throws.
     */
    private static String shown(View page) {
        return shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadData().data;
    }

    @Test
    public void standingsShowTheLeagueTableAndAlLoadsTheAlTable() throws Exception {
        View page = open(1);
        String nl = shown(page);
        // the four ranking boxes, headings renamed, playoff teams in red; the player boxes after them left out
        assertTrue(nl, nl.contains("<th>팀이름</th>") && nl.contains("<th>게임차</th>") && !nl.contains("종합 순위")
                && nl.contains("<font color=red>LA다저스</font>") && nl.contains("샌디에이고") && !nl.contains("오타니"));

        // The league button starts a new load, so settle must run before the table is read again.
        page.findViewById(R.id.american).performClick();
        Launcher.settle();
        String al = shown(page);
        // Excluding the NL team and an AL player checks that the AL team table replaced the page
        // instead of being added to it.
        assertTrue(al, al.contains("뉴욕Y") && al.contains("시애틀") && !al.contains("LA다저스") && !al.contains("저지"));
    }

    @Test
    public void playerStatsShowNlBattersAndAlPitchersOnTheirButton() throws Exception {
        View page = open(2);
        String nlBat = shown(page);
        assertTrue(nlBat, nlBat.contains("오타니") && !nlBat.contains("스킨스") && !nlBat.contains("LA다저스"));

        // The checked names include neither an AL batter nor an NL pitcher, so only the AL
        // pitchers' table passes.
        page.findViewById(R.id.american_pitch).performClick();
        Launcher.settle();
        String alPitch = shown(page);
        assertTrue(alPitch, alPitch.contains("스쿠벌") && !alPitch.contains("저지") && !alPitch.contains("스킨스"));
    }

    @Test
    public void teamSpinnerFetchesTheChosenTeamsGamesAndRecords() throws Exception {
        View page = open(5);
        ((Spinner) page.findViewById(R.id.show_list_search_spinner)).setSelection(13); // LA다저스-14
        Launcher.settle();

        List<String> lines = Launcher.texts(page);
        assertTrue(lines.toString(), lines.contains(
                "  row 0:  11:10 |  종료 |  다저스타디움 |  샌프란시스코 |  3 |  : |  5 |  LA다저스 |  승리:커쇼, 패전:웹 |  경기기록 |  영상보기"));
        // The team records come through loadDataWithBaseURL, not loadData as on the standings
        // page.
        String web = shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        assertTrue(web, web.contains("LA 다저스") && web.contains("오타니") && web.contains("야마모토")
                && !web.contains("애리조나"));
    }

    /** Without the standings feed the standings and stats pages load nothing and nothing crashes. */
    @Test
    public void missingStandingsFeedLoadsNothingAndCrashesNothing() throws Exception {
        // crashes runs the block and returns what worker threads threw during it; an empty list
        // means no thread failed.
        List<Throwable> uncaught = Launcher.crashes(() -> {
            // Every feed file whose relative path contains this text is left out, so its requests
            // get a 404.
            Launcher.startFeeds(feedsWithout("trnk.daum"));
            MainActivity activity = Launcher.startMain("ko");
            for (int position : new int[] {1, 2}) {
                // A null here means the page never called loadData.
                assertNull(shadowOf((WebView) Launcher.page(activity, position).findViewById(R.id.web)).getLastLoadData());
            }
        });
        assertTrue(uncaught.toString(), uncaught.isEmpty());
    }

    /** A tel: link on the standings, stats and players' pages opens one activity, not a second one. */
    @Test
    public void telLinkOpensOneActivity() throws Exception {
        Launcher.startFeeds(new File("src/test/resources/feeds"));
        MainActivity activity = Launcher.startMain("ko");
        for (int position : new int[] {1, 2, 3}) {
            WebView web = (WebView) Launcher.page(activity, position).findViewById(R.id.web);
            // Each call removes one queued start; the loop stops once the queue is empty.
            while (shadowOf(activity).getNextStartedActivity() != null) {
                // earlier starts are not this link's
            }
            // The return value is ignored; only the number and action of the started activities
            // are checked.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:0212345678");
            assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
            assertNull("page " + position, shadowOf(activity).getNextStartedActivity());
        }
    }

    /** A copy of src/test/resources/feeds without the files whose path holds one of parts: those feeds answer 404. */
    static File feedsWithout(String... parts) throws IOException {
        Path from = new File("src/test/resources/feeds").toPath();
        // A new temporary folder on each call, so tests never share a copy.
        Path copy = Files.createTempDirectory("feeds");
        List<Path> files = new ArrayList<>();
        Files.walk(from).filter(Files::isRegularFile).forEach(files::add);
        for (Path file : files) {
            // The match is a substring test on the whole relative path, folders included.
            String name = from.relativize(file).toString();
            if (Arrays.stream(parts).noneMatch(name::contains)) {
                // Files.copy does not create missing parent folders, so they are made first.
                Files.createDirectories(copy.resolve(name).getParent());
                Files.copy(file, copy.resolve(name));
            }
        }
        return copy.toFile();
    }
}
