/*
 * Provides a reusable search-result list. It inflates a RecyclerView layout, binds a
 * PaySearchAdapter to it, and implements the search view callbacks by replacing, appending or
 * ending the adapter's data. Paging is driven by the adapter's load-more listener, which calls the
 * loadMore hook that subclasses override. The host context must be a PaySearchActiviy1, which
 * supplies the current search text.
 */
package com.dalsalor.pay.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsalor.common.mvp.MVPBaseFragment;
import com.dalsalor.guardian.R;
import com.dalsalor.pay.adapter.PaySearchAdapter;
import com.dalsalor.pay.entity.IPaySearchVO;
import com.dalsalor.pay.entity.PaySearchGameBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public abstract class BasePaySearchFragment extends MVPBaseFragment<SearchContract.View, PaySearchPresenter>
        implements SearchContract.View {
    protected View rootView;
    PaySearchAdapter searchAdapter;
    RecyclerView rv;
    PaySearchActiviy1 mActivity;
    private boolean mIsHistory;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other kind of
        // context.
        mActivity = (PaySearchActiviy1) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pay_view_rv, null);
        rv = rootView.findViewById(R.id.rv);
        searchAdapter = new PaySearchAdapter(null);
        searchAdapter.bindToRecyclerView(rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        searchAdapter.isUseEmpty(false);
        searchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests are ignored while mIsHistory is set.
                if (!mIsHistory) {
                    searchAdapter.setEnableLoadMore(true);
                    loadMore();
                }
            }
        }, rv);
        return rootView;
    }

    /**
     * Empty hook called by the load-more listener; subclasses override it to fetch the next page.
     */
    public void loadMore() {
    }

    @Override
    public <T extends IPaySearchVO> void refreshView(List<T> data, boolean noRefreshed) {
        searchAdapter.setEmptyView(R.layout.pay_view_blank);
        searchAdapter.isUseEmpty(false);
        // The cast is unchecked but holds, because T extends IPaySearchVO.
        List<IPaySearchVO> l = (List<IPaySearchVO>) data;
        searchAdapter.setNewData(l);
        // When noRefreshed is true, load-more is turned off and no further pages are requested.
        searchAdapter.setEnableLoadMore(!noRefreshed);
    }

    @Override
    public <T extends IPaySearchVO> void refreshMore(List<T> data) {
        searchAdapter.addData(data);
        // Marks the current load as finished so the adapter can request the next page.
        searchAdapter.loadMoreComplete();
    }

    @Override
    public void refreshNoMore() {
        // With rows present, the adapter shows its end-of-list state; with no rows it only redraws
        // and keeps the empty view off.
        if (searchAdapter.getData().size() > 0) {
            searchAdapter.loadMoreEnd();
        } else {
            searchAdapter.notifyDataSetChanged();
            searchAdapter.isUseEmpty(false);
        }
    }

    @Override
    public void refreshError() {

    }

    @Override
    public void clearAdapter() {
        // Clears the list returned by getData in place with no notify call, so the RecyclerView
        // only redraws on the next data change.
        searchAdapter.getData().clear();
    }

    @Override
    public void showPopWindow(List list, PaySearchGameBean bean) {

    }

    @Override
    public String getCurSearchText() {
        // Returns an empty string until onAttach has set mActivity.
        return mActivity != null ? mActivity.getSearchText() : "";
    }

    @Override
    public void setEmptyView() {
        searchAdapter.setEmptyView(R.layout.pay_view_blank);
    }
}
