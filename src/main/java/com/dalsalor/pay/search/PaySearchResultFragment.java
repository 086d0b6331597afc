/*
 * Shows search results and search history in the host activity's list and turns taps on them into
 * navigation. onStart re-arms the host each time the fragment starts: it clears and focuses the
 * search box, shows the keyboard, turns off the box's click navigation and installs the item,
 * delete and scroll listeners. The host's text watcher calls search() or showHistory(), which go
 * through mPresenter; the presenter answers through the view methods, and loadMore fetches the
 * next page for the last searched text. A platform popup appears when a picked game needs a
 * platform choice. refreshEmpty puts up the empty layout when a search key press leaves the list
 * empty.
 */
package com.dalsalor.pay.search;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.dalsalor.common.monitor.ReportManager;
import com.dalsalor.common.utils.KeyboardUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.pay.adapter.PaySearchAdapter;
import com.dalsalor.pay.entity.IPaySearchVO;
import com.dalsalor.pay.entity.PayChargePlatformItemBean;
import com.dalsalor.pay.entity.PaySearchCharge;
import com.dalsalor.pay.entity.PaySearchGameBean;
import com.dalsalor.pay.widget.PayChannelToRechargedPop;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class PaySearchResultFragment extends BasePaySearchFragment {

    /**
     * Last text passed to search(); loadMore reuses it so that later pages belong to the same
     * query.
     */
    private String searchText;
    /**
     * Page most recently requested; search() resets it to 1 and loadMore pre-increments it.
     */
    int page = 1;
    /**
     * Scroll listener added in onStart and removed in onStop.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public static PaySearchResultFragment newInstance() {
        return new PaySearchResultFragment();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this fragment clears the previous query from the
        // box.
        mActivity.setSearchEdtContent("");
        KeyboardUtils.showSoftInput(mActivity.mSearchEd);
        searchAdapter.setType(2);
        mActivity.edtEnable(true);
        // With false, the box's click listener does nothing, because the results are already
        // showing.
        mActivity.edtOnClick(false);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IPaySearchVO item = (IPaySearchVO) adapter.getItem(position);
                String keyword = item.getGameName();
                switch (adapter.getItemViewType(position)) {
                    case 5: // 搜索历史记录
                        ReportManager.sendAppEvent(statistics.setHasFrom("recharge","clkhtschrecord"));
                        mActivity.setSearchEdtContent(keyword);
                        break;
                    case 6: // 搜索到的充值条目
                        ReportManager.sendAppEvent(statistics.setHasFrom("recharge","clkschgame"));
                        // The record is saved before navigating, because every nav method finishes
                        // the host activity.
                        mPresenter.saveSearchRecord(getActivity(),item);
                        // A game state of 1 goes straight to payment; any other value goes through
                        // the game check screen first.
                        if(item.getGameState()==1){
                            mActivity.goToPayPage((PaySearchCharge) item);
                        }else{
                            mActivity.navToCheckGame((PaySearchCharge) item);
                        }
                        break;
                    case 7: // 搜索到的游戏
                        ReportManager.sendAppEvent(statistics.setHasFrom("recharge","clkschgame"));
                        PaySearchGameBean temp = (PaySearchGameBean) item;
                        mPresenter.saveSearchRecord(getActivity(),item);
                        // Type "1" skips the popup and opens the check screen with the fixed
                        // platform id, where return ends the handler just as break would. Any
                        // other type asks the presenter for platforms, and the reply arrives in
                        // showPopWindow.
                        if (temp.getType().equals("1")) {
                            mActivity.navToCheckGame(temp);
                            return;
                        }
                        mPresenter.getPlatform(temp);
                        break;
                }
            }
        });

        searchAdapter.setOnDelListener(new PaySearchAdapter.OnDelListener() {
            @Override
            public void delAction(String name) {
                // Passes the tapped name to the presenter, which removes it from the stored
                // history string.
                mPresenter.delSearchRecord(getActivity(),name);
            }
        });

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the keyboard as soon as the user starts dragging the list.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    KeyboardUtils.hideSoftInput(mActivity.mSearchEd);
                }
            }
        };
        rv.addOnScrollListener(scrollListener);


    }

    /**
     * Kept in a field so the dismiss listener can restore the background on the same popup.
     */
    PayChannelToRechargedPop payChannelToRechargedPop;
    @Override
    public void showPopWindow(List platforms,PaySearchGameBean bean) {
        payChannelToRechargedPop = new PayChannelToRechargedPop(mActivity, platforms, bean, new PayChannelToRechargedPop.OnItemClick() {
            @Override
            public void navTo(PaySearchGameBean pagesearchBean, PayChargePlatformItemBean itemBean) {
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge","chsplatform"));
                mActivity.navToCheckGame(pagesearchBean, itemBean);
            }
        });
        // Background alpha is set to 0.5 while the popup is open and reset to 1 by the dismiss
        // listener below.
        payChannelToRechargedPop.setBackgroundAlpha(mActivity,0.5f);
        payChannelToRechargedPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                payChannelToRechargedPop.setBackgroundAlpha(mActivity,1);
            }
        });
        payChannelToRechargedPop.show(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void search(String text) {
        searchText = text;
        if (mPresenter != null) {
            // When mPresenter is null, the text is still recorded but no request goes out and page
            // is left as it was.
            page = 1;
            mPresenter.searchGameResultFromNet(getActivity(),text,1);
        }
    }

    public void showHistory(){
        mPresenter.getSearchRecord(getContext());
    }

    @Override
    public void loadMore() {
        // Pre-increment: after page 1, the first call requests page 2 and stores 2 before any
        // reply arrives.
        mPresenter.searchGameResultFromNet(mActivity,searchText,++page);
    }

    Handler handler = new Handler();
    /**
     * Delayed adapter refresh that refreshEmpty posts on handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (searchAdapter != null)
                searchAdapter.notifyDataSetChanged();
        }
    };

    public void refreshEmpty() {
        // Drops any pending refresh first, so repeated search presses leave at most one scheduled.
        handler.removeCallbacks(runnable);
        // Only an empty list gets the empty layout, and notifyDataSetChanged then runs 3000 ms
        // later.
        if (searchAdapter != null && searchAdapter.getData().size() == 0) {
            handler.postDelayed(runnable, 3000);
            searchAdapter.setEmptyView(R.layout.pay_search_empty);
            searchAdapter.isUseEmpty(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the pending refresh so that it cannot run after the fragment has stopped.
        handler.removeCallbacks(runnable);
        rv.removeOnScrollListener(scrollListener);
    }
}
