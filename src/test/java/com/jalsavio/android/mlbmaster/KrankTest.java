package com.jalsavio.android.mlbmaster;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import feeds.Launcher;

/** Korean pages 2 (team standings), 3 (player stats) and 6 (team detail). */
@RunWith(RobolectricTestRunner.class)
public class KrankTest {

    private View open(int position) throws Exception {
        Launcher.startFeeds(new File("src/test/resources/feeds"));
        MainActivity activity = Launcher.startMain("ko");
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
        Launcher.settle();
        return Launcher.page(activity, position);
    }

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

        page.findViewById(R.id.american).performClick();
        Launcher.settle();
        String al = shown(page);
        assertTrue(al, al.contains("뉴욕Y") && al.contains("시애틀") && !al.contains("LA다저스") && !al.contains("저지"));
    }

    @Test
    public void playerStatsShowNlBattersAndAlPitchersOnTheirButton() throws Exception {
        View page = open(2);
        String nlBat = shown(page);
        assertTrue(nlBat, nlBat.contains("오타니") && !nlBat.contains("스킨스") && !nlBat.contains("LA다저스"));

        page.findViewById(R.id.american_pitch).performClick();
        Launcher.settle();
        String alPitch = shown(page);
        assertTrue(alPitch, alPitch.contains("스쿠벌") && !alPitch.contains("저지") && !alPitch.contains("스킨스"));
    }
}
