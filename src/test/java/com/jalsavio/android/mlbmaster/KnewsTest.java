package com.jalsavio.android.mlbmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
}
