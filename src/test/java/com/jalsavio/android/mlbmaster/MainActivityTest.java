package com.jalsavio.android.mlbmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsKorean() {
        RuntimeEnvironment.setQualifiers("ko");
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, a.getSupportActionBar().getTabCount());
        for (int i = 0; i < a.getSupportActionBar().getTabCount(); i++) {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            System.out.println("FRAG " + i + " " + f + " view=" + (f == null ? null : f.getView()));
        }
    }

    @Test
    public void startsEnglish() {
        RuntimeEnvironment.setQualifiers("en");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, a.getSupportActionBar().getTabCount());
        for (int i = 0; i < a.getSupportActionBar().getTabCount(); i++) {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            System.out.println("FRAG " + i + " " + f + " view=" + (f == null ? null : f.getView()));
        }
    }
}
