package com.jalsavio.android.mlbmaster;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import fragment.Menu_04;

import java.util.Locale;
import java.util.Stack;

/**
 * The start screen: TabMenu2's tabs, in Korean with the calendar and the app list after its six
 * pages, elsewhere the English pages.
 */
public class MainActivity extends TabMenu2 {

    private static final String ADMOB_INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /** The 1-based page to open when this activity is next started; 0 keeps the page. */
    public static int menu_move = 0;

    /**
     * Static, so other classes reach the ad. Each onCreate replaces it with a new one that is
     * still loading.
     */
    public static InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created and loaded before the pages are built, so loading starts at once.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(ADMOB_INTERSTITIAL_UNIT_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        // The Korean pages all stay built; the English ones only beside the shown page, so that a
        // restart onto another page does not load the scores again.
        mPager.setOffscreenPageLimit(isKorean() ? adapter.getCount() - 1 : 1);
        mPager.setAdapter(adapter);
        // Clears any tabs already on the action bar, so that there is exactly one tab per page.
        actionBar.removeAllTabs();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Tab i is page i, so the tab order follows getPageTitle's positions.
            actionBar.addTab(actionBar.newTab().setText(adapter.getPageTitle(i)).setTabListener(this));
        }
        // FragmentTab1 keeps the first tab's stack, which Back reads; the English pages have none,
        // and their first page may not be built.
        if (!isKorean()) {
            mStacks.put("0", new Stack<SherlockFragment>());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // menu_move is 1-based, with 0 meaning none. It is reset after use so that later resumes
        // keep the current page.
        if (menu_move > 0) {
            mPager.setCurrentItem(menu_move - 1);
            menu_move = 0;
        }
    }

    static boolean isKorean() {
        // Read on every call. getCount, getItem and getPageTitle all depend on it and must agree
        // on the number of pages.
        return Locale.getDefault().getLanguage().equals("ko");
    }

    public class MainPagerAdapter extends ViewPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Korean has pages 0-5 from the superclass, 6 for the calendar and 7 for the app list.
            // English has 0-5 below.
            return isKorean() ? 8 : 6;
        }

        @Override
        public Fragment getItem(int position) {
            if (isKorean()) {
                switch (position) {
                    case 6:
                        return new CalendarActivity("7");
                    case 7:
                        return new Menu_04();
                    default:
                        return super.getItem(position);
                }
            }
            switch (position) {
                case 0:
                    return new ListViewScoreEN("1");
                case 1:
                    return new ListViewRankingTeamEN("2");
                case 2:
                    return new ListViewRankingPlayerEN("3");
                case 3:
                    return new ListViewNewsEN("4");
                case 4:
                    return new ListViewScheduleEN("5");
                // Position 5, the last English page, which matches " More Apps ".
                default:
                    return new Menu_04();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (isKorean()) {
                switch (position) {
                    case 6:
                        return " 경기일정 ";
                    case 7:
                        return " 추천앱 ";
                    default:
                        return super.getPageTitle(position);
                }
            }
            // Indexed like getItem's positions. The padding spaces are part of the tab text.
            String[] titles = {" Scores ", " Standings ", " Stats ", " News ", " Schedule ", " More Apps "};
            return titles[position];
        }
    }
}
