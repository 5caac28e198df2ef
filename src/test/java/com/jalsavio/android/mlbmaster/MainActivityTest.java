package com.jalsavio.android.mlbmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import feeds.Launcher;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsInKoreanWithEveryPageBuilt() throws Exception {
        Launcher.startFeeds(new File("src/test/resources/feeds"));
        MainActivity activity = Launcher.startMain("ko");

        List<String> screen = Launcher.screen(activity);
        assertEquals("tabs: [ 경기결과 ] [ 팀순위 ] [ 개인성적 ] [ 한국선수 ] [ 최신뉴스 ] [ 팀별상세 ] [ 경기일정 ] [ 추천앱 ]", screen.get(1));
        for (int i = 0; i < 8; i++) {
            assertNotNull("page " + (i + 1), Launcher.page(activity, i));
        }
        assertTrue(screen.toString(), screen.contains("  최신뉴스 보러가기"));
    }
}
