package com.jalsavio.android.mlbmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import feeds.Launcher;

/** Korean news page, more-apps page and the exit dialog, reached from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class KnewsTest {
    MainActivity main;

    @Before
    public void start() throws Exception {
        Launcher.startFeeds(new File("src/test/resources/feeds"));
        main = Launcher.startMain("ko");
    }

    private ListView showPage(int position, int listId) {
        return (ListView) Launcher.show(main, position).findViewById(listId);
    }

    /**
     * The feed's first article with a thumbnail heads the list (its picture taken from the
     * article page, its source line with the time read from the link); the others follow in
     * feed order, and a tap opens the article.
     */
    @Test
    public void newsListShowsTheFeedAndOpensTheTappedArticle() {
        ListView list = showPage(4, R.id.show_list_search);
        List<String> rows = Launcher.texts(list);
        assertEquals(Arrays.asList(
                "  row 0:  오타니 `50홈런` |  뉴시스  2024-05-21 10:15",
                "  row 1:  류현진 [MLB] 복귀전 |  연합뉴스 |  2024-05-21 09:30",
                "  row 2:  김하성 결승타 |  스포츠조선 |  2024-05-21 12:00"), rows);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("loading dialog left open", dialog instanceof ProgressHUD && dialog.isShowing());
        }

        list.getChildAt(1).findViewById(R.id.show_list_cell_subtitle).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        WebViewActivityNewsDetail detail =
                Robolectric.buildActivity(WebViewActivityNewsDetail.class, intent).setup().get();
        assertTrue(Launcher.texts(detail).contains("  류현진 [MLB] 복귀전"));
        assertEquals("http://v.media.daum.net/v/20240521093000111",
                shadowOf((WebView) detail.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void moreAppsRowOpensItsStorePage() {
        ListView list = showPage(7, R.id.list);
        List<String> rows = Launcher.texts(list);
        assertEquals(8, rows.size());
        assertEquals("  row 0:  Flash Light", rows.get(0));
        assertEquals("  row 7:  뉴스속보", rows.get(7));

        list.performItemClick(list.getChildAt(7), 7, 7);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.jalsavio.android.newsmaster", intent.getDataString());
    }

    /** Back opens the exit dialog; rate stores the answer and opens the store, cancel goes back, close closes. */
    @Test
    public void backShowsTheExitDialogWithItsThreeButtons() {
        main.onBackPressed();
        assertTrue(main.isFinishing());
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowAdmob.class.getName(), exit.getComponent().getClassName());

        ShowAdmob rate = openExitDialog(exit, R.id.save);
        assertEquals("YES", RuntimeEnvironment.getApplication()
                .getSharedPreferences("pref", 0).getString("estimateyn", null));
        assertEquals("market://details?id=com.jalsavio.android.mlbmaster",
                shadowOf(rate).getNextStartedActivity().getDataString());

        ShowAdmob cancel = openExitDialog(exit, R.id.cancel);
        assertEquals(MainActivity.class.getName(),
                shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());

        ShowAdmob close = openExitDialog(exit, R.id.finish);
        assertNull(shadowOf(close).getNextStartedActivity());
    }

    /** Builds the exit screen, checks its dialog's buttons, taps one of them. */
    private ShowAdmob openExitDialog(Intent intent, int button) {
        ShowAdmob screen = Robolectric.buildActivity(ShowAdmob.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("  평가하기", "  취소", "  종료"), Launcher.texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
        return screen;
    }

    /** Opens the article screen of the sports news list on url and lets its load finish. */
    private static WebViewActivityNewsDetail5 article(String url) throws Exception {
        Launcher.startFeeds(new File("src/test/resources/feeds-article"));
        Intent intent = new Intent().putExtra("url", url).putExtra("title", "류현진 [MLB] 복귀전");
        WebViewActivityNewsDetail5 screen =
                Robolectric.buildActivity(WebViewActivityNewsDetail5.class, intent).setup().get();
        Launcher.settle();
        return screen;
    }

    /** The article's text reaches the page whole, '#' and '%' included. */
    @Test
    public void articleKeepsItsHashAndPercentSigns() throws Exception {
        WebView web = (WebView) article("http://v.media.daum.net/v/20240521093000111").findViewById(R.id.web);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        assertNotNull("article given as a data: address, which ends at its first '#'", page);
        assertTrue(page.data, page.data.contains("<p style=\"width:100%\">류현진이 복귀전에서 승률 100% 투구를 했다. #류현진</p>"));
        assertTrue(page.data, page.data.contains("<a href=\"#top\">맨 위로</a>"));
    }

    /** An article that can't be read, or a bad address, goes to the page itself, whose load error shows the notice. */
    @Test
    public void unreadableArticleIsLoadedByThePage() throws Exception {
        WebView missing = (WebView) article("http://v.media.daum.net/v/20240521000000000").findViewById(R.id.web);
        assertEquals("http://v.media.daum.net/v/20240521000000000?f=m", shadowOf(missing).getLastLoadedUrl());
        WebView bad = (WebView) article("v.media.daum.net/v/20240521093000111").findViewById(R.id.web);
        assertEquals("v.media.daum.net/v/20240521093000111?f=m", shadowOf(bad).getLastLoadedUrl());
    }

    /** A link out of the article opens one screen; tel: opens the dialer, never a call, and no crash without one. */
    @Test
    public void articleLinksOpenOneScreenAndDialWithoutCalling() throws Exception {
        WebViewActivityNewsDetail5 screen = article("http://v.media.daum.net/v/20240521093000111");
        WebView web = (WebView) screen.findViewById(R.id.web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        for (String link : Arrays.asList("market://details?id=com.jalsavio.android.newsmaster",
                "mailto:news@example.com", "tel:0212345678")) {
            assertTrue(client.shouldOverrideUrlLoading(web, link));
            assertEquals(link, shadowOf(screen).getNextStartedActivity().getDataString());
            assertNull(link + " opened twice", shadowOf(screen).getNextStartedActivity());
        }
        assertFalse(client.shouldOverrideUrlLoading(web, "https://m.mlb.com/news"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(client.shouldOverrideUrlLoading(web, "tel:0212345678"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "com.example.dialer.Dial";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0212345678")), dialer);
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:0212345678"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).getNextStartedActivity().getAction());
    }

    /** On the news page a link out opens one screen, and an https link stays in the page. */
    @Test
    public void newsPageLinksOpenOneScreenAndHttpsStaysInThePage() {
        Intent intent = new Intent().putExtra("url", "http://v.media.daum.net/v/20240521093000111")
                .putExtra("title", "류현진 [MLB] 복귀전");
        WebViewActivityNewsDetail detail =
                Robolectric.buildActivity(WebViewActivityNewsDetail.class, intent).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        for (String link : Arrays.asList("sms:0212345678", "tel:0212345678", "mailto:news@example.com",
                "market://details?id=com.jalsavio.android.newsmaster")) {
            assertTrue(client.shouldOverrideUrlLoading(web, link));
            assertEquals(link, shadowOf(detail).getNextStartedActivity().getDataString());
            assertNull(link + " opened twice", shadowOf(detail).getNextStartedActivity());
        }
        assertFalse(client.shouldOverrideUrlLoading(web, "https://m.mlb.com/news"));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
