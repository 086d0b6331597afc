package com.dalsalor.guardian.mvp.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Written in the welfare branch only for the static setIndicator that RebateListNewActivity calls;
 * the game-comment page itself belongs to the community work, whose class replaces this one.
 */
public class DetailCommentFragment extends Fragment {

    /** Gives every tab of the row left and right margins (dp), so each tab's indicator is that much narrower. */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        float density = tabs.getResources().getDisplayMetrics().density;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            params.leftMargin = (int) (leftDip * density);
            params.rightMargin = (int) (rightDip * density);
            tab.setLayoutParams(params);
        }
    }
}
