/*
 * Loads the recently played games list on the recharge screen, one page at a time, through the
 * presenter and adapter inherited from the base fragment. Every start reloads page 1 and sets the
 * adapter type, and each load-more asks for the next page. On resume it disables the search edit
 * box, makes it clickable and sets how taps on list items are routed.
 */
package com.dalsalor.pay.search;

import android.os.Bundle;
import android.view.View;

import com.dalsalor.pay.entity.IPaySearchVO;
import com.dalsalor.pay.entity.PaySearchCharge;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * desc   : 充值界面  -- 最近玩过的游戏界面
 */
public class RechargeRecentlyFragment extends BasePaySearchFragment {
    /**
     * Page counter shared by onStart and loadMore; because onStart resets it, coming back to the
     * screen restarts from the first page.
     */
    private int curRecentGamesPage = 1;

    public static RechargeRecentlyFragment newInstance() {
        Bundle args = new Bundle();
        RechargeRecentlyFragment fragment = new RechargeRecentlyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            // The assignment resets the counter and passes 1 in the same expression.
            mPresenter.getRecentGames(getActivity(), curRecentGamesPage = 1);
        }
        searchAdapter.setType(1);
    }

    @Override
    public void onResume() {
        super.onResume();

        //显示时赋于点击事件
        mActivity.edtEnable(false);
        mActivity.edtOnClick(true);
        // Every branch casts the item to PaySearchCharge, so the adapter must only hold that type
        // here.
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IPaySearchVO paySearch = (IPaySearchVO) adapter.getItem(position);

                int itemType = adapter.getItemViewType(position);
                // Item view type 8 goes to goods charge; for the other types, game state 1 opens
                // the pay page and any other state opens the game check.
                if (itemType == 8) {
                    mActivity.navToGoodsCharge((PaySearchCharge) paySearch);
                } else {
                    if (paySearch.getGameState() == 1) {
                        mActivity.goToPayPage((PaySearchCharge) paySearch);
                    } else {
                        mActivity.navToCheckGame((PaySearchCharge) paySearch);
                    }
                }
            }
        });
    }

    @Override
    public void loadMore() {
        if (getActivity() != null) {
            // Pre-increment, so the first load-more after onStart requests page 2; the counter
            // does not move when there is no activity.
            mPresenter.getRecentGames(getActivity(), ++curRecentGamesPage);
        }
    }
}
