/*
 * Shows the user's messages as a paged list with pull to refresh, loaded from
 * CommonService.getMessageList. Tapping a child view of a row opens NoticeActivity with that
 * message's text. onCreate wires the adapter, its load-more and child-click listeners and the
 * refresh gesture, then asks for page 1. Every fetch goes through load. On success, load records
 * the page it fetched in the page field, so the next load-more asks for the page after it. Page 1
 * replaces the adapter's data, and later pages are appended to it.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.MessageCenterResult;
import com.dalsalor.guardian.mvp.ui.adapter.MessageAdapter;
import com.jess.arms.base.App;

import es.dmoral.toasty.Toasty;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's messages (comments, notices, withdrawals, gifts), newest first, page by page with pull
 * to refresh; a message's button opens it whole.
 */
public class MessageCenterActivity extends AppCompatActivity {
    private SwipeRefreshLayout refresh;
    private MessageAdapter adapter;
    /**
     * Last page that was loaded with data. It starts at 1 and is written only in load's success
     * branch. A failed or empty page leaves it as it was, so load-more retries from the last page
     * that showed data.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ((TextView) findViewById(R.id.top_title_tv)).setText(R.string.message_center);
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        refresh = findViewById(R.id.swipeLayout);
        RecyclerView list = findViewById(R.id.rcv_message);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(R.layout.rcv_message_item, null);
        adapter.bindToRecyclerView(list);
        adapter.setEmptyView(R.layout.rcv_empty_view);
        // page is read when load-more fires, not when the listener is set. For example, after page
        // 2 has loaded, the next load-more requests 3.
        adapter.setOnLoadMoreListener(() -> load(page + 1), list);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // The cast assumes the adapter holds Message items, and position is the adapter
            // position of the row whose child view was clicked.
            MessageCenterResult.MessageResult.Message message = (MessageCenterResult.MessageResult.Message) a.getData().get(position);
            startActivity(new Intent(this, NoticeActivity.class).putExtra("content", message.getMessage()));
        });
        // Pull to refresh starts again at page 1, so the list is replaced instead of appended to.
        refresh.setOnRefreshListener(() -> load(1));
        load(1);
    }

    /**
     * The parameter hides the field of the same name. The field is set from it only once a
     * response brings data, so it always names the last page shown.
     */
    private void load(final int page) {
        ((App) getApplication()).getAppComponent().repositoryManager().obtainRetrofitService(CommonService.class)
                .getMessageList(AppParamsUtils.getCid() + "", "1", AppParamsUtils.getAppUserid(), page + "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The refresh spinner is cleared on every success outcome, whether or not a
                    // pull started this load.
                    refresh.setRefreshing(false);
                    // A non-zero code means the backend reported a failure. Its msg is shown in a
                    // toast and load-more is ended, so the list stops asking for more pages.
                    if (result.getCode() != 0) {
                        Toasty.error(this, String.valueOf(result.getMsg())).show();
                        adapter.loadMoreEnd();
                    } else if (result.getData() == null || result.getData().getData() == null || result.getData().getData().isEmpty()) {
                        // A missing or empty data list is taken as the end of the data. Load-more
                        // ends and the rows already shown stay, even when a refresh to page 1
                        // comes back empty.
                        adapter.loadMoreEnd();
                    } else {
                        // The field advances only here. For example, if page 3 returns items the
                        // field becomes 3, but if it returns an empty list the field stays at 2.
                        this.page = page;
                        if (page == 1) {
                            adapter.setNewData(result.getData().getData());
                        } else {
                            // Later pages are appended. loadMoreComplete then rearms the load-more
                            // footer for the next page.
                            adapter.addData(result.getData().getData());
                            adapter.loadMoreComplete();
                        }
                    }
                }, throwable -> {
                    refresh.setRefreshing(false);
                    // Only a load-more request has a footer to mark as failed, which lets the user
                    // retry it. A failed page-1 load only clears the spinner and shows the toast.
                    if (page > 1) {
                        adapter.loadMoreFail();
                    }
                    Toasty.error(this, getString(R.string.network_error)).show();
                });
    }
}
