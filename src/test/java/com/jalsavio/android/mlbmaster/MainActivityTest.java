package com.jalsavio.android.mlbmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;

import common.HttpPostResponse;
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

    @Test
    public void customToastShowsItsMessage() {
        V.ToastCustom(RuntimeEnvironment.getApplication(), "검색 대상을 변경하지 않았습니다.");
        assertEquals("검색 대상을 변경하지 않았습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void httpResponseKeepsKoreanText() throws Exception {
        Launcher.startFeeds(new File("src/test/resources/feeds-helpers"));
        String server = "http://127.0.0.1:" + System.getProperty("http.proxyPort");
        assertEquals("류현진 추신수", new HttpPostResponse().getResponse(server + "/korean.txt"));
    }

    @Test
    public void httpResponseIsNullWhenTheServerCannotBeReached() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        assertNull(new HttpPostResponse().getResponse("http://127.0.0.1:" + closed + "/korean.txt"));
    }
}
