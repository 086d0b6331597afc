/*
 * Shows a game's comments as the single page of a ViewPager under a tab strip, and reloads that
 * page on an update_comment event. newInstance puts the game id, name and platform id into the
 * arguments, and onViewCreated passes them to the AllCommentFragment page. Registration with
 * EventBus lasts from onCreate to onDestroy, longer than the view does, so the handler checks that
 * the page exists.
 */
package com.dalsalor.guardian.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.guardian.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * A game's comments pager (in GameInfoActivity): one page, all the game's comments. A new comment
 * ("update_comment") reloads it.
 */
public class DetailCommentFragment extends Fragment {
    /**
     * Replaced in instantiateItem by the instance the pager really shows, so refreshComments
     * reaches the visible page.
     */
    private AllCommentFragment comments;

    public static DetailCommentFragment newInstance(String gameId, String gameName, String platformId) {
        DetailCommentFragment fragment = new DetailCommentFragment();
        Bundle args = new Bundle();
        args.putString("gameId", gameId);
        args.putString("gameName", gameName);
        args.putString("platformId", platformId);
        fragment.setArguments(args);
        return fragment;
    }

    /** Spreads the tabs evenly, each with these margins (dp) on its left and right. */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // The TabLayout's first child is taken as the strip of tab views. Width 0 with weight 1
        // makes the tabs share the width equally; for example, 10 and 10 give each tab a 10 dp gap
        // on both sides, converted by dip2px.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = ScreenTools.dip2px(tabs.getContext(), leftDip);
            params.rightMargin = ScreenTools.dip2px(tabs.getContext(), rightDip);
            // Padding is cleared so that only the margins space the tabs.
            strip.getChildAt(i).setPadding(0, 0, 0, 0);
            strip.getChildAt(i).setLayoutParams(params);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_comment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        comments = AllCommentFragment.newInstance(0, args.getString("gameId"), args.getString("gameName"), args.getString("platformId"));
        ViewPager pager = view.findViewById(R.id.vp_comment);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return comments;
            }

            @Override
            public int getCount() {
                return 1;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // After a re-creation, FragmentPagerAdapter returns the fragment already added at
                // this position, not the new one from getItem, so comments is reset to that
                // fragment.
                comments = (AllCommentFragment) super.instantiateItem(container, position);
                return comments;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(R.string.comment_all);
            }
        });
        TabLayout tabs = view.findViewById(R.id.tab_comment);
        tabs.setupWithViewPager(pager);
        // Must follow setupWithViewPager, which creates the tab views that this resizes.
        setIndicator(tabs, 10, 10);
    }

    /** CommentActivity wrote a comment (of this platform): the list starts again at its first page. */
    @Subscriber(mode = ThreadMode.MAIN, tag = "update_comment")
    public void onCommentAdded(String gamePlatformId) {
        // Null until onViewCreated has run, though events can arrive from onCreate on.
        if (comments != null) {
            // The platform id is not read; each update_comment event reloads the page.
            comments.refreshComments("1", "0");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it, the bus keeps a reference to the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
