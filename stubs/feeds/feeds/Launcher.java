/*
 * The host's part of a start (Robolectric stands in for the device): starts the feed stand-in
 * over a folder, starts MainActivity in a locale, lets the loads finish, prints what the screen
 * shows and writes a screenshot. Run as the README says:
 *   mvn -q test -Dtest=Launcher -Dfeeds=FOLDER -Dlocale=ko|en
 * Names in the folder may hold date tokens (%Y%, %M%, %D%, %m%, %d%, optionally with a day
 * offset such as %D-1%) that stand for today's date; they are filled in, in names and in text,
 * on a copy of the folder, so that feeds for "today" can be kept as files.
 */
package feeds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalsavio.android.mlbmaster.MainActivity;
import com.jalsavio.android.mlbmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    private static final Pattern TOKEN = Pattern.compile("%([YMDmd])([+-]\\d+)?%");
    private static FeedServer server;

    @Test
    public void start() throws Exception {
        startFeeds(new File(System.getProperty("feeds", "src/test/resources/feeds")));
        MainActivity activity = startMain(System.getProperty("locale", "ko"));
        for (String line : screen(activity)) {
            System.out.println(line);
        }
        File png = new File(System.getProperty("screenshot", "target/screen.png"));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Serves a copy of the folders, their date tokens filled in, through the feed stand-in; a file
     * of a later folder replaces the same file of an earlier one.
     */
    public static void startFeeds(File... folders) throws IOException {
        Path copy = Files.createTempDirectory("feeds");
        for (File folder : folders) {
            List<Path> files = new ArrayList<>();
            if (folder.isDirectory()) {
                Files.walk(folder.toPath()).filter(Files::isRegularFile).forEach(files::add);
            }
            for (Path file : files) {
                Path target = copy.resolve(fill(folder.toPath().relativize(file).toString()));
                Files.createDirectories(target.getParent());
                String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                String filled = fill(text);
                if (filled.equals(text)) {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                } else {
                    Files.write(target, filled.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        if (server != null) {
            server.stop();
        }
        server = new FeedServer(copy.toFile());
    }

    /** Fills the date tokens of s with today's date (shifted by the token's days). */
    public static String fill(String s) {
        Matcher m = TOKEN.matcher(s);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, m.group(2) == null ? 0 : Integer.parseInt(m.group(2)));
            String format = m.group(1).equals("Y") ? "yyyy" : m.group(1).equals("M") ? "MM"
                    : m.group(1).equals("D") ? "dd" : m.group(1).equals("m") ? "M" : "d";
            m.appendReplacement(out, new SimpleDateFormat(format).format(day.getTime()));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** Starts MainActivity in a locale, as its users start it, and lets its loads finish. */
    public static MainActivity startMain(String locale) {
        RuntimeEnvironment.setQualifiers(locale);
        MainActivity.menu_move = 0; // a fresh start: no page asked for by an earlier run
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the background loads are done and nothing more is posted. */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        for (int i = 0; i < 300 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The action bar title, the tab titles, and the texts of the shown page. */
    public static List<String> screen(MainActivity activity) {
        List<String> lines = new ArrayList<>();
        lines.add("title: " + activity.getSupportActionBar().getTitle());
        StringBuilder tabs = new StringBuilder("tabs:");
        for (int i = 0; i < activity.getSupportActionBar().getTabCount(); i++) {
            tabs.append(" [").append(activity.getSupportActionBar().getTabAt(i).getText()).append(']');
        }
        lines.add(tabs.toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        lines.add("page " + (pager.getCurrentItem() + 1) + ":");
        texts(page(activity, pager.getCurrentItem()), lines);
        return lines;
    }

    /** The root view of page position (0-based) of the main screen. */
    public static View page(MainActivity activity, int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    /** Shows page position (0-based) of the main screen, lets its loads finish, gives its root view. */
    public static View show(MainActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
        settle();
        return page(activity, position);
    }

    /** Adds the texts under view to lines: text views, web pages, and each row of a list. */
    public static void texts(View view, List<String> lines) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                lines.add("  " + text.replace('\n', ' '));
            }
        } else if (view instanceof WebView) {
            lines.add("  web: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                List<String> row = new ArrayList<>();
                texts(list.getAdapter().getView(i, null, list), row);
                lines.add("  row " + i + ":" + String.join(" |", row));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }

    /** The texts under view, as texts(View, List) adds them. */
    public static List<String> texts(View view) {
        List<String> lines = new ArrayList<>();
        texts(view, lines);
        return lines;
    }

    /** The texts under an activity's content, as texts(View) gives them. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** A step of a test, which may throw. */
    public interface Step {
        void run() throws Exception;
    }

    /**
     * Runs step and lets the loads finish; gives what was thrown uncaught on other threads
     * meanwhile (a crash on a device).
     */
    public static List<Throwable> crashes(Step step) throws Exception {
        List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            step.run();
            settle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        return crashes;
    }

    /**
     * Pulls list down from its top as a finger does, waits for the background task that the pull
     * starts and lets the loads finish; gives what was thrown uncaught on other threads meanwhile.
     */
    public static List<Throwable> pullToRefresh(android.widget.ListView list) throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = pool.getCompletedTaskCount();
        return crashes(() -> {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 1000, 0));
            for (int i = 0; i < 300 && pool.getCompletedTaskCount() == done; i++) {
                Thread.sleep(50);
            }
        });
    }
}
