/*
 * Robolectric tests of the app's screens and helpers, run against feed files served from test
 * resource folders and checked by the text each screen shows or the intents it starts. Several
 * tests drive timers by idling the main looper for two seconds, the intro's delay, so the intro's
 * start of TabMenu can be checked both before and after the timer fires. Web page tests push
 * WebViewActivity2 into a bare Sherlock activity rather than going through TabMenu.
 */
package com.jalsavio.android.mlbmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import common.HttpPostResponse;
import feeds.Launcher;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsInKoreanWithEveryPageBuilt() throws Exception {
        // The feeds must be started before the main screen, so the pages built at start can load
        // from the fixture folder.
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
        // The port comes from the http.proxyPort property, so this test only works after
        // startFeeds has set it.
        String server = "http://127.0.0.1:" + System.getProperty("http.proxyPort");
        assertEquals("류현진 추신수", new HttpPostResponse().getResponse(server + "/korean.txt"));
    }

    @Test
    public void httpResponseIsNullWhenTheServerCannotBeReached() throws Exception {
        int closed;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so the request below fails to connect instead of hanging or hitting a live server.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        assertNull(new HttpPostResponse().getResponse("http://127.0.0.1:" + closed + "/korean.txt"));
    }

    /** A Sherlock screen showing the web page screen on url, as TabMenu2 pushes it. */
    private static ActivityController<SherlockFragmentActivity> webPage(String url) {
        // setup() takes the host through create, start and resume, so the fragment is attached to
        // a live activity.
        ActivityController<SherlockFragmentActivity> host =
                Robolectric.buildActivity(SherlockFragmentActivity.class).setup();
        Bundle args = new Bundle();
        args.putString("title", "경기결과");
        args.putString("url", url);
        WebViewActivity2 page = new WebViewActivity2("1");
        page.setArguments(args);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        // Running the commit now makes the fragment's view, with R.id.web, exist before the caller
        // looks it up.
        host.get().getSupportFragmentManager().executePendingTransactions();
        return host;
    }

    @Test
    public void webPageComesBackAfterTheScreenIsRecreated() {
        ActivityController<SherlockFragmentActivity> host = webPage("http://m.mlb.com/news");
        // After recreate the page must reload its URL from the fragment arguments; the last loaded
        // URL proves it did.
        host.recreate();
        assertEquals("http://m.mlb.com/news",
                shadowOf((WebView) host.get().findViewById(R.id.web)).getLastLoadedUrl());
    }

    /** A finished .mp4 page opens the player; a link out opens one screen; an https link stays in the page. */
    @Test
    public void webPagePlaysVideosAndOpensLinksOnce() {
        SherlockFragmentActivity host = webPage("http://m.mlb.com/news").get();
        WebView web = (WebView) host.findViewById(R.id.web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Calling the client by hand stands for a load that ended on an .mp4 address; the page
        // should then start a video/mp4 viewer for that URL.
        client.onPageFinished(web, "http://m.mlb.com/video/highlight.mp4");
        Intent video = shadowOf(host).getNextStartedActivity();
        assertNotNull("no player started", video);
        assertEquals("video/mp4", video.getType());
        assertEquals("http://m.mlb.com/video/highlight.mp4", video.getDataString());

        for (String link : Arrays.asList("tel:0212345678", "market://details?id=com.jalsavio.android.newsmaster")) {
            // True means the page handled the link itself by starting an activity, instead of
            // loading it in the WebView.
            assertTrue(client.shouldOverrideUrlLoading(web, link));
            assertEquals(link, shadowOf(host).getNextStartedActivity().getDataString());
            // A second pending intent for the same link would mean the page started the screen
            // twice.
            assertNull(link + " opened twice", shadowOf(host).getNextStartedActivity());
        }
        // False leaves the https link to the WebView, and no activity may be started for it.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://m.mlb.com/news"));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** The intro opens TabMenu once on a tap, and its two-second timer does nothing once the screen is gone. */
    @Test
    public void introOpensTabMenuOnce() {
        WebViewContents intro = Robolectric.buildActivity(WebViewContents.class).setup().get();
        intro.findViewById(R.id.intro).performClick();
        assertEquals(TabMenu.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // Idling two seconds fires the intro's delayed start; it must not open TabMenu a second
        // time after the tap already did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull("TabMenu opened again", shadowOf(intro).getNextStartedActivity());

        ActivityController<WebViewContents> gone = Robolectric.buildActivity(WebViewContents.class).setup();
        // This intro is destroyed before its timer fires, so idling afterwards must start nothing.
        gone.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull("TabMenu opened after the intro was gone", shadowOf(gone.get()).getNextStartedActivity());
    }

    /** Leaving the intro for TabMenu asks nothing; back asks to exit, and yes goes home. */
    @Test
    public void introAsksToExitOnBackOnly() {
        ActivityController<WebViewContents> intro = Robolectric.buildActivity(WebViewContents.class).setup();
        // With no tap, the two-second timer alone opens TabMenu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(TabMenu.class.getName(),
                shadowOf(intro.get()).getNextStartedActivity().getComponent().getClassName());
        intro.pause().stop();
        // Stopping because TabMenu covered the intro must not ask the exit question.
        assertNull("exit question shown on a stopped screen", ShadowAlertDialog.getLatestAlertDialog());

        intro.restart().start().resume();
        intro.get().onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("어플을 종료하시겠습니까?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the yes button posted, so the home intent and finish are in place
        // before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(intro.get()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(intro.get().isFinishing());
    }
}
