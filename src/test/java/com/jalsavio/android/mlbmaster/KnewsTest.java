package com.jalsavio.android.mlbmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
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
        // Every test starts from the feeds in this directory; a test that needs other answers
        // calls startFeeds again, and later loads read from those.
        Launcher.startFeeds(new File("src/test/resources/feeds"));
        // "ko" gives the Korean screens that every expected text below is written in.
        main = Launcher.startMain("ko");
    }

    /**
     * position is the page index handed to Launcher.show, which gives the page's root view; listId
     * picks the list inside that page.
     */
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
        // Row 0 is the header article, whose source and time are joined without the "|" the other
        // rows carry. Rows 1 and 2 keep feed order, not time order: 12:00 comes after 09:30.
        assertEquals(Arrays.asList(
                "  row 0:  오타니 `50홈런` |  뉴시스  2024-05-21 10:15",
                "  row 1:  류현진 [MLB] 복귀전 |  연합뉴스 |  2024-05-21 09:30",
                "  row 2:  김하성 결승타 |  스포츠조선 |  2024-05-21 12:00"), rows);
        // Every dialog shown so far is checked, not only the latest, since the loading dialog need
        // not be the last one shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("loading dialog left open", dialog instanceof ProgressHUD && dialog.isShowing());
        }

        // The click goes to the subtitle view itself, not through performItemClick, so it is that
        // view's listener that must start the article.
        list.getChildAt(1).findViewById(R.id.show_list_cell_subtitle).performClick();
        // getNextStartedActivity removes the intent it returns; a second call gives the next start
        // or null.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The detail screen is built from the captured intent, so the address checked below is the
        // one the list put into it.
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

        // Row 7 is the last of the eight; the child view, its position and its id are all 7 here.
        list.performItemClick(list.getChildAt(7), 7, 7);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.jalsavio.android.newsmaster", intent.getDataString());
    }

    /** Back opens the exit dialog; rate stores the answer and opens the store, cancel goes back, close closes. */
    @Test
    public void backShowsTheExitDialogWithItsThreeButtons() {
        main.onBackPressed();
        // Back finishes MainActivity at once and hands the exit dialog over to ShowAdmob.
        assertTrue(main.isFinishing());
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowAdmob.class.getName(), exit.getComponent().getClassName());

        // The same exit intent builds a new ShowAdmob for each button, so each tap starts from a
        // fresh dialog.
        ShowAdmob rate = openExitDialog(exit, R.id.save);
        assertEquals("YES", RuntimeEnvironment.getApplication()
                .getSharedPreferences("pref", Context.MODE_PRIVATE).getString("estimateyn", null));
        assertEquals("market://details?id=com.jalsavio.android.mlbmaster",
                shadowOf(rate).getNextStartedActivity().getDataString());

        ShowAdmob cancel = openExitDialog(exit, R.id.cancel);
        assertEquals(MainActivity.class.getName(),
                shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());

        ShowAdmob close = openExitDialog(exit, R.id.finish);
        // Close starts nothing; that it closes the dialog and finishes the screen is checked in
        // openExitDialog.
        assertNull(shadowOf(close).getNextStartedActivity());
    }

    /** Builds the exit screen, checks its dialog's buttons, taps one of them. */
    private ShowAdmob openExitDialog(Intent intent, int button) {
        ShowAdmob screen = Robolectric.buildActivity(ShowAdmob.class, intent).setup().get();
        // Taken right after setup, so the latest dialog is the one this screen has just shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("  평가하기", "  취소", "  종료"), Launcher.texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(button).performClick();
        // Each of the three buttons must close the dialog and finish the screen, whatever else it
        // starts.
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
        return screen;
    }

    /** Opens the article screen of the sports news list on url and lets its load finish. */
    private static WebViewActivityNewsDetail5 article(String url) throws Exception {
        // The article tests read from their own feeds directory, set again on each call.
        Launcher.startFeeds(new File("src/test/resources/feeds-article"));
        // The screen reads its address from the "url" extra and its heading from "title".
        Intent intent = new Intent().putExtra("url", url).putExtra("title", "류현진 [MLB] 복귀전");
        WebViewActivityNewsDetail5 screen =
                Robolectric.buildActivity(WebViewActivityNewsDetail5.class, intent).setup().get();
        // settle waits for the article download, so the load read afterwards is the final one.
        Launcher.settle();
        return screen;
    }

    /** The article's text reaches the page whole, '#' and '%' included. */
    @Test
    public void articleKeepsItsHashAndPercentSigns() throws Exception {
        WebView web = (WebView) article("http://v.media.daum.net/v/20240521093000111").findViewById(R.id.web);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        assertNotNull("article given as a data: address, which ends at its first '#'", page);
        // '%' must reach the page as itself and not be read as the start of an escape, and '#'
        // must not cut the text short.
        assertTrue(page.data, page.data.contains("<p style=\"width:100%\">류현진이 복귀전에서 승률 100% 투구를 했다. #류현진</p>"));
        // An in-page anchor survives too, so '#' is kept inside attributes as well as in the text.
        assertTrue(page.data, page.data.contains("<a href=\"#top\">맨 위로</a>"));
    }

    /** An article that can't be read, or a bad address, goes to the page itself, whose load error shows the notice. */
    @Test
    public void unreadableArticleIsLoadedByThePage() throws Exception {
        WebView missing = (WebView) article("http://v.media.daum.net/v/20240521000000000").findViewById(R.id.web);
        // "?f=m" is appended to whatever address was given, even one without a scheme.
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
            // true means the screen handled the link and the page does not follow it.
            assertTrue(client.shouldOverrideUrlLoading(web, link));
            assertEquals(link, shadowOf(screen).getNextStartedActivity().getDataString());
            // Each handled link may start exactly one activity; a second start for it would show
            // here.
            assertNull(link + " opened twice", shadowOf(screen).getNextStartedActivity());
        }
        // A web link returns false: the page loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://m.mlb.com/news"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // From here on, startActivity throws when no activity takes the intent, as on a device
        // without a dialer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With no dialer the tel: link is not handled, and the throw must not escape.
        assertFalse(client.shouldOverrideUrlLoading(web, "tel:0212345678"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "com.example.dialer.Dial";
        // The dialer is registered for exactly this ACTION_DIAL intent, so only that intent
        // resolves.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0212345678")), dialer);
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:0212345678"));
        // ACTION_DIAL, not a call: the number is only put into the dialer.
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
        // This screen also hands out sms: links, which the article screen's test does not list.
        for (String link : Arrays.asList("sms:0212345678", "tel:0212345678", "mailto:news@example.com",
                "market://details?id=com.jalsavio.android.newsmaster")) {
            assertTrue(client.shouldOverrideUrlLoading(web, link));
            assertEquals(link, shadowOf(detail).getNextStartedActivity().getDataString());
            assertNull(link + " opened twice", shadowOf(detail).getNextStartedActivity());
        }
        assertFalse(client.shouldOverrideUrlLoading(web, "https://m.mlb.com/news"));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** A portrait header picture under 40 pixels high is cropped to its upper half, inside the picture. */
    @Test
    public void smallPortraitHeaderPictureIsCroppedInsideIt() throws Exception {
        Launcher.startFeeds(new File("src/test/resources/feeds"), new File("src/test/resources/feeds-news-portrait"));
        ListView list = showPage(4, R.id.show_list_search);
        Launcher.pullToRefresh(list);
        // 12 is half the height of the source picture, as the crop keeps its upper half within the
        // picture.
        assertEquals(12, topPictureHeight(list.getAdapter().getView(0, null, list)));
    }

    /** A refresh while the feed is unreadable keeps the list, and the next pull loads the feed. */
    @Test
    public void refreshWithoutTheFeedLetsTheNextPullLoadIt() throws Exception {
        ListView list = showPage(4, R.id.show_list_search);
        Launcher.startFeeds(new File("src/test/resources/feeds-nogames"));
        // The unreadable feed must leave the three rows already shown.
        Launcher.pullToRefresh(list);
        assertEquals(3, list.getAdapter().getCount());
        // A failed refresh must not stop the next pull from loading.
        Launcher.startFeeds(new File("src/test/resources/feeds-news-one"));
        Launcher.pullToRefresh(list);
        assertEquals(Arrays.asList("  row 0:  고우석 콜업 |  뉴시스  2024-05-22 09:00",
                "  row 1:  이정후 복귀 |  연합뉴스 |  2024-05-22 08:00"), Launcher.texts(list));
    }

    /** A feed page without the news list (an RSS document) gives an empty list, and the next pull loads again. */
    @Test
    public void rssDocumentGivesNoRowsAndTheNextPullLoads() throws Exception {
        ListView list = showPage(4, R.id.show_list_search);
        Launcher.startFeeds(new File("src/test/resources/feeds-news-rss"));
        Launcher.pullToRefresh(list);
        // Zero rows, not the old three: a readable page without the news list replaces the list.
        assertEquals(0, list.getAdapter().getCount());
        Launcher.startFeeds(new File("src/test/resources/feeds"));
        Launcher.pullToRefresh(list);
        assertEquals(3, list.getAdapter().getCount());
    }

    /** The RSS news lists keep items whose date is empty or missing, or whose guid holds no "news:". */
    @Test
    public void rssItemWithoutADateIsStillListed() throws Exception {
        Launcher.startFeeds(new File("src/test/resources/feeds-news-rss"));
        // Both lists must keep all three items of the feed, those without a date or a "news:" guid
        // included.
        assertEquals(3, newsList(new ListViewNews3("1")).getAdapter().getCount());
        assertEquals(3, newsList(new ListViewNewsSports("0")).getAdapter().getCount());
    }

    /** A refresh of the RSS news lists while the feed is no XML keeps them working for the next pull. */
    @Test
    public void rssListsSurviveARefreshOfAMalformedFeed() throws Exception {
        ListView news = newsList(new ListViewNews3("1"));
        ListView sports = newsList(new ListViewNewsSports("0"));
        Launcher.pullToRefresh(news);
        Launcher.pullToRefresh(sports);
        // From here the pulls read the replaced feeds; both lists must still count three
        // afterwards.
        Launcher.startFeeds(new File("src/test/resources/feeds-news-rss"), new File("src/test/resources/feeds-news-portrait"));
        Launcher.pullToRefresh(news);
        Launcher.pullToRefresh(sports);
        assertEquals(3, news.getAdapter().getCount());
        assertEquals(3, sports.getAdapter().getCount());
    }

    /** The sports list's top picture, portrait and under 30 pixels high, is cropped inside the picture. */
    @Test
    public void sportsTopPictureSmallAndTallIsCroppedInsideIt() throws Exception {
        Launcher.startFeeds(new File("src/test/resources/feeds-news-rss"), new File("src/test/resources/feeds-news-portrait"));
        ListView list = newsList(new ListViewNewsSports("0"));
        // 8 is the cropped height of a portrait top picture under 30 pixels high.
        assertEquals(8, topPictureHeight(list.getAdapter().getView(0, null, list)));
    }

    /**
     * A sports news list: its small portrait header picture, read past an unreadable one, is cropped
     * inside it; load-more lists page 2's first picture article and keeps page 1's header article.
     */
    @Test
    public void sportsNewsHeaderPictureAndSecondPage() throws Exception {
        Launcher.startFeeds(new File("src/test/resources/feeds-news-naver"), new File("src/test/resources/feeds-news-portrait"));
        ListViewNews2 news = new ListViewNews2("72");
        ListView list = newsList(news);
        // The header picture is read from the fragment's header view, not from a list row.
        assertEquals(12, topPictureHeight(news.getView()));
        // Load-more asks for page 2; settle lets it finish before the rows are read.
        news.btnLoadMore.performClick();
        Launcher.settle();
        // The times here are in raw digit form, unlike the formatted times of the other news page.
        assertEquals(Arrays.asList("  row 0:  김하성 결승타 |  스포츠조선 |  20240521120000",
                "  row 1:  류현진 복귀전 |  연합뉴스 |  20240520090000"), Launcher.texts(list));
        // After page 2 is listed, the header view still opens page 1's header article.
        news.getView().findViewById(R.id.imageView1).performClick();
        assertEquals("/wbaseball/news/v/20240521101500", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    /** Adds a news list fragment to the main screen, lets its first load finish, gives its list. */
    private ListView newsList(Fragment fragment) {
        // Added with no container: the fragment's view is created but not attached to the screen.
        main.getSupportFragmentManager().beginTransaction().add(fragment, null).commit();
        // Runs the commit now, so getView is set before it is read below.
        main.getSupportFragmentManager().executePendingTransactions();
        Launcher.settle();
        return (ListView) fragment.getView().findViewById(R.id.show_list_search);
    }

    /** The height of the picture a bound row shows in its top layout, once its download is done. */
    private static int topPictureHeight(View row) {
        Launcher.settle();
        // settle comes first, so the drawable read is the downloaded bitmap.
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imageView1)).getDrawable()).getBitmap().getHeight();
    }
}
