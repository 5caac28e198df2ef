/*
 * Hosts the first tab. On each view creation it makes a new ListViewScore2, stores it as the only
 * entry of a fresh stack under key "0" in the activity's mStacks map, and puts it into the
 * fragment_tab1 container tagged with that key.
 */
package com.jalsavio.android.mlbmaster;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.Stack;

public class FragmentTab1 extends SherlockFragment {
    private TabMenu2 mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab1, container, false);

        // The cast requires the host activity to be a TabMenu2; any other host throws
        // ClassCastException.
        mActivity = (TabMenu2) getActivity();


        final ListViewScore2 allMovieList = ListViewScore2.newInstance("시범경기보기");
        final String MOVIE_LIST_FRAGMENT_HOME = "0";
        // 새로운 목록을 만들어 스택에 넣어줍니다.
        mActivity.mStacks.put(MOVIE_LIST_FRAGMENT_HOME, new Stack<>());
        mActivity.mStacks.get(MOVIE_LIST_FRAGMENT_HOME).push(allMovieList);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // replace removes whatever fragment the container held, so recreating the view shows a
        // fresh list.
        transaction.replace(R.id.fragment_tab1, allMovieList, MOVIE_LIST_FRAGMENT_HOME);
        transaction.commit();

        return view;
    }

}
