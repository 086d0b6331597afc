/*
 * Picks one of two sets of four fragments. The choice depends only on whether a titles list was
 * passed in. FragmentPagerAdapter calls getItem only when it has no fragment for that position
 * yet, so each call builds a new instance.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalsalor.guardian.mvp.ui.fragment.HomeAllFriendsFragment;
import com.dalsalor.guardian.mvp.ui.fragment.HomeFriendsFragment;
import com.dalsalor.guardian.mvp.ui.fragment.HomeQuetionFragment;
import com.dalsalor.guardian.mvp.ui.fragment.HomeStrategyFragment;
import com.dalsalor.guardian.mvp.ui.fragment.MyFriendAllContentFragment;
import com.dalsalor.guardian.mvp.ui.fragment.MyFriendContentFragment;
import com.dalsalor.guardian.mvp.ui.fragment.MyFriendQuestionFragment;
import com.dalsalor.guardian.mvp.ui.fragment.MyFriendRewardFragment;

import java.util.ArrayList;

/**
 * The social pages. With titles: the hub's feed pages 全部/圈子/攻略/提问; without: the "my friends"
 * pages (all, posts, questions, replies), whose labels the pager fragment draws itself.
 */
public class FriendsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Null selects the "my friends" set and makes every page title null.
     */
    private final ArrayList<String> titles;

    public FriendsPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
    }

    public FriendsPagerAdapter(FragmentManager fm) {
        this(fm, null);
    }

    @Override
    public Fragment getItem(int position) {
        // A list of any length selects the feed set, but getPageTitle reads titles.get(position)
        // for positions 0 to 3, so the list needs at least four entries.
        if (titles != null) {
            switch (position) {
                case 0:
                    return HomeAllFriendsFragment.newInstance();
                case 1:
                    return HomeFriendsFragment.newInstance();
                case 2:
                    return HomeStrategyFragment.newInstance();
                // Position 3 and any higher index fall through to the question page.
                default:
                    return HomeQuetionFragment.newInstance();
            }
        }
        // Each position builds a new fragment from its factory and holds no state between calls.
        switch (position) {
            case 0:
                return MyFriendAllContentFragment.newInstance();
            case 1:
                return MyFriendContentFragment.newInstance();
            case 2:
                return MyFriendQuestionFragment.newInstance();
            default:
                return MyFriendRewardFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Both sets have exactly four pages, and this count bounds every position that getItem and
        // getPageTitle receive.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Page labels are read by index from the titles list; without a list, no label is given.
        return titles == null ? null : titles.get(position);
    }
}
