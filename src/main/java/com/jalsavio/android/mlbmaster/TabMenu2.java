/*
 * Hosts six content screens as swipeable ViewPager pages tied to action-bar navigation tabs.
 * onCreate builds the pager with a FragmentPagerAdapter subclass that creates one fragment per
 * position and gives each tab its title. It then adds six tabs whose listener is the activity
 * itself. Tab taps move the pager, and a page-change listener moves the selected tab, so both stay
 * in step. A map of fragment stacks keyed by tab index as a string is filled by pushFragments and
 * emptied by popFragments, both working on one shared container, and a static field exposes the
 * live instance to other classes.
 */
package com.jalsavio.android.mlbmaster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;

import fragment.BackHandledFragment;

import java.util.HashMap;
import java.util.Stack;

public class TabMenu2 extends SherlockFragmentActivity implements ActionBar.TabListener, BackHandledFragment.BackHandlerInterface {

    ViewPagerAdapter mSectionsPagerAdapter;
    ViewPager mPager;
    ActionBar actionBar;
    Menu mMenu;
    boolean mFavoriteMsg = false;
    int mCurrentTabint;
    /**
     * Turned on by pushFragments when the pushed fragment is a WebViewActivity2.
     */
    public boolean mIsSelecting = false;
    public String mSelectType;
    /**
     * Assigned in onCreate so other classes can reach the running instance, for example to call
     * pushFragments; it points at the most recently created TabMenu2.
     */
    public static TabMenu2 mActivity;
    String mCurrentTabString;
    private BackHandledFragment selectedFragment;


    public static int selectedPosition = 0;
    /**
     * One fragment stack per tab, keyed by the tab index as a string (mCurrentTabString), so push
     * and pop work on the stack of the tab in use; both methods expect the stack for their key to
     * be present.
     */
    HashMap<String, Stack<SherlockFragment>> mStacks;
    /**
     * Holds one container id, which pushFragments reads at index mCurrentTabint; onCreate sets
     * that index to 0.
     */
    public static int[] FRAGMENT_TAG = {
         R.id.realtabcontent
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_widget2);

        mActivity = this;

        mStacks = new HashMap<String, Stack<SherlockFragment>>();
        actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // Create the adapter that will return a fragment for each of the six
        // primary sections of the app.
        mSectionsPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Action bar settings.
        Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_actionbar);
        // Create new bitmap drawable to support tile mode
        BitmapDrawable navibar = new BitmapDrawable(this.getResources(), bm);
        // Once a tile mode is set the bitmap is no longer stretched: CLAMP draws it once and
        // repeats its edge pixels across the rest of the bar's width.
        navibar.setTileModeX(Shader.TileMode.CLAMP);
        actionBar.setBackgroundDrawable(navibar);

        // Set up the ViewPager with the sections adapter.
        mPager = (ViewPager) findViewById(R.id.pager);
        // With six pages a limit of 5 keeps every page alive: from page 0 all pages up to index 5
        // are kept, so switching tabs does not tear down the other pages.
        mPager.setOffscreenPageLimit(5);
        mPager.setAdapter(mSectionsPagerAdapter);

        mCurrentTabint = 0;
        mCurrentTabString = String.valueOf(mCurrentTabint);

        Log.d("check","mSectionsPagerAdapter.getCount(): " + mSectionsPagerAdapter.getCount());

        // Swipes drive the tab bar: when the pager settles on a page, the tab at the same index is
        // selected, while onTabSelected handles the opposite direction.
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                actionBar.setSelectedNavigationItem(position);
            }
        });


        FragmentManager fm = this.getSupportFragmentManager();
        mPager.setAdapter(new ViewPagerAdapter(fm));

        new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                mCurrentTabint = tab.getPosition();
                mCurrentTabString = String.valueOf(mCurrentTabint);

                mPager.setCurrentItem(mCurrentTabint);
                setTabIcons(tab, true); // select tab icon.

                if (mMenu != null) {
                    switch (mCurrentTabint) {
                        case 0:
                            mMenu.findItem(R.id.select_member).setVisible(true);
                            mMenu.findItem(R.id.favorite_add).setVisible(false);
                            break;
                        case 1:
                            mMenu.findItem(R.id.select_member).setVisible(false);
                            mMenu.findItem(R.id.favorite_add).setVisible(true);
                            if (!mFavoriteMsg) {
                                Toast.makeText(TabMenu2.this, "셀을 길게 터치하면 그룹을 수정/삭제 할 수 있습니다.", Toast.LENGTH_SHORT).show();
                                mFavoriteMsg = true;
                            }
                            break;
                        default:
                            mMenu.findItem(R.id.select_member).setVisible(false);
                            mMenu.findItem(R.id.favorite_add).setVisible(false);
                    }
                }

            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
                setTabIcons(tab, false);
                while (mIsSelecting) {
                    popFragments();
                }

            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
                while (mStacks.get(mCurrentTabString).size() > 1) {
                    popFragments();
                }

            }
        };

        // Adds six tabs in adapter order, titled by getPageTitle and reporting to this activity's
        // onTabSelected, so tab index i maps to pager page i.
        for (int i = 0; i < 6; i++) {
            actionBar.addTab(
                    actionBar.newTab()
                            .setText(mSectionsPagerAdapter.getPageTitle(i))
                            .setTabListener(this));
        }

    }


    @Override
    public void onBackPressed() {
        // Default back handling runs first; the checks below then read the stack stored under
        // mCurrentTabString.
        super.onBackPressed();
        Log.d("check","TabMenu2-mCurrentTabString: " + mCurrentTabString);
        Log.d("check","TabMenu2-mStacks.get(mCurrentTabString).size(): " + mStacks.get(mCurrentTabString).size());
        // With more than one fragment on the current tab's stack a new TabMenu2 is started;
        // otherwise ShowAdmob is started and this activity finishes.
        if(mStacks.get(mCurrentTabString).size() > 1){
        	startActivity(new Intent(TabMenu2.this, TabMenu2.class));
        }else {
        	Log.d("check","백키..1"); 
        	startActivity(new Intent(TabMenu2.this, ShowAdmob.class));
        	finish();
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.actionbar_menu, menu);
        // Kept so other code in the activity can change item visibility after the menu is built;
        // it stays null until this runs.
        mMenu = menu;

        return super.onCreateOptionsMenu(menu);
    }




    @Override
    public void onStop(){
        super.onStop();
        Log.d("check", "TabMenu onStop");
    }

    /**
     * FragmentPagerAdapter calls getItem only for a position that has no fragment yet in the given
     * FragmentManager; the count of 6 matches the six tabs added in onCreate.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {


        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 5 leave this null. Positions 1 to 5 pass their position plus
            // one as a string, e.g. position 3 gets "4".
            SherlockFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new FragmentTab1();
                    break;
                case 1:
                    fragment = new ListViewRankingTeam("2");
                    break;
                case 2:
                    fragment = new ListViewRankingPlayer("3");
                    break;
                case 3:
                    fragment = new WebViewActivityKorean("4");
                    break;
                case 4:
                    fragment = new ListViewNews2("5");
                    break;
                case 5:
                    fragment = new ListViewScoreMyTeam("6");
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Each title has a space on both sides; any position outside 0 to 5 returns null.
            String title = null;

            switch (position) {
                case 0:
                    title = " 경기결과 ";
                    break;
                case 1:
                    title = " 팀순위 ";
                    break;
                case 2:
                    title = " 개인성적 ";
                    break;
                case 3:
                    title = " 한국선수 ";
                    break;
                case 4:
                    title = " 최신뉴스 ";
                    break;
                case 5:
                    title = " 팀별상세 ";
                    break;
            }
            return title;
        }
    }


    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            // Moves the pager to the tapped tab's index, the counterpart of the page-change
            // listener set in onCreate.
            mPager.setCurrentItem(tab.getPosition());

    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        //keep it empty
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    public void setTabIcons(ActionBar.Tab tab, boolean isSelected) {
        tab.getPosition();
    }

    public void setTitleBarText(String str) {
        actionBar.setTitle(str);
    }

    public void pushFragments(String tag, SherlockFragment fragment,
                              boolean shouldAnimate, boolean shouldAdd) {

        // Only with shouldAdd does the fragment go on the stack where popFragments can find it;
        // without it the fragment is still added to the container but has no stack entry.
        if (shouldAdd) {
            Log.d("check", "TabMenu-pushFragments..");
            mStacks.get(tag).push(fragment);
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // add, not replace, places the fragment over those already in the container, tagged with
        // the stack key; commit applies the change later on the main thread.
        ft.add(FRAGMENT_TAG[mCurrentTabint], fragment, tag);

        ft.commit();

        if (fragment instanceof WebViewActivity2) {
            mIsSelecting = true;
        }
    }

    public void popFragments() {
        /* pop current fragment from stack.. */
        Fragment fragment = mStacks.get(mCurrentTabString).pop();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.remove(fragment);

        ft.commit();
        // Every pop sets the same fixed title, whatever fragment is now on top.
        setTitleBarText("직접입력3");
    }



    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
    }

}
