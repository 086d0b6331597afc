/*
 * Shows a game's comments in a RecyclerView with a footer that switches between loading more pages
 * and folding the list back to its first page. Dagger injects a CommentPresenter. initData reads
 * the arguments, builds the adapter and asks for page 1, and the presenter answers through the
 * CommentView callbacks, chiefly showComments and updateFooterState. The fields page and expanded
 * are shared by the footer click, the adapter's load-more callback, onRefresh and refreshComments:
 * each of these sets page before it makes a request, and showComments compares page with the
 * presenter's lastPage to pick the footer's icon and tip. Item clicks open the reply or login
 * screens, or toggle an upvote locally before telling the presenter.
 */
package com.dalsalor.guardian.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.di.component.DaggerCommentComponent;
import com.dalsalor.guardian.di.module.CommentModule;
import com.dalsalor.guardian.mvp.contract.CommentContract;
import com.dalsalor.guardian.mvp.model.entity.CommentItem;
import com.dalsalor.guardian.mvp.presenter.CommentPresenter;
import com.dalsalor.guardian.mvp.ui.activity.CommentActivity;
import com.dalsalor.guardian.mvp.ui.activity.LoginActivity;
import com.dalsalor.guardian.mvp.ui.activity.ReplyCommentActivity;
import com.dalsalor.guardian.mvp.ui.adapter.CommentAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class AllCommentFragment extends BaseFragment<CommentPresenter> implements SwipeRefreshLayout.OnRefreshListener, CommentContract.CommentView {

    @BindView(R.id.tv_game_comment)
    TextView mCommentTv;
    @BindView(R.id.rcv_comment)
    RecyclerView mRcvComment;
    /**
     * Inflated by setupAdapter and added as the adapter's footer; its icon, tip text and
     * visibility carry the expand or fold state, so it must exist before showComments or
     * updateFooterState touch it.
     */
    View footerView;

    /**
     * Each instance reads these from the arguments that newInstance stores.
     */
    private String gameId;
    private String gameName;
    private String platformId;

    /**
     * Built in setupAdapter; callbacks that find it null rebuild it together with footerView and
     * comments.
     */
    private CommentAdapter commentAdapter;
    /**
     * Holds the items shown so far; showComments clears it on a replacing response and appends
     * each non-empty page after the footer has been updated.
     */
    private ArrayList<CommentItem> comments;
    /**
     * The 1-based page last requested; the footer, load-more, refresh and reload paths each change
     * it before asking the presenter, and showComments compares it with lastPage.
     */
    private int page = 1;
    /**
     * Sent to the presenter as a string with every request; it stays 0 unless the arguments give
     * another value.
     */
    private int category = 0;

    /**
     * Set true only by showComments on the last page or by updateFooterState, in both cases only
     * when the adapter holds more than five items; while true, the next footer click reloads page
     * 1 instead of the next page.
     */
    private boolean expanded = false;

    /**
     * Stores the arguments in a Bundle, so they survive process recreation and stay per instance.
     */
    public static AllCommentFragment newInstance(int category, String gameId, String gameName, String platformId) {
        AllCommentFragment allCommentFragment = new AllCommentFragment();

        // The keys here must match those read in initData; a missing key leaves category at 0 and
        // the strings null there.
        Bundle args = new Bundle();
        args.putInt("category", category);
        args.putString("gameId", gameId);
        args.putString("gameName", gameName);
        args.putString("platformId", platformId);
        allCommentFragment.setArguments(args);

        return allCommentFragment;
    }

    @Override
    public void setupFragmentComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // Passes this fragment to CommentModule and injects the built component into it, which is
        // where mPresenter gets its value.
        DaggerCommentComponent.builder()
                .appComponent(appComponent)
                .commentModule(new CommentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comments, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout manager is set first so the adapter attached in setupAdapter has one to lay
        // out rows with.
        mRcvComment.setLayoutManager(new LinearLayoutManager(getActivity()));

        Bundle args = getArguments();
        if (args != null) {
            category = args.getInt("category", 0);
            gameId = args.getString("gameId");
            gameName = args.getString("gameName");
            platformId = args.getString("platformId");
        }

        setupAdapter();

        // Resets paging so that the first request and any later footer click count from page 1.
        page = 1;

        // Without a game id no request is sent, and the list stays empty with the footer showing
        // its default view-more tip.
        if (!TextUtils.isEmpty(gameId)) {
            // The true flag is the same force value the footer sends when it folds back to page 1.
            this.mPresenter.requestComments(gameId, "" + page, "" + category, true, "0");
        }
    }

    @Override
    public void showMessage(String result) {
        // getActivity() is dereferenced, so the fragment must be attached when the presenter calls
        // this.
        Toasty.success(getActivity().getApplicationContext(), result).show();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {
        Toasty.error(getActivity().getApplicationContext(), msg).show();
    }

    @Override
    public void launchActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    @Override
    public void stopRefreshing() {

    }

    @Override
    public void updateFooterState() {
        // Does nothing while mRcvComment is null, which is the case when no view is bound.
        if (mRcvComment != null) {
            if (commentAdapter == null) {
                setupAdapter();
            }
            // More than five items puts the footer into its fold state, so the next click reloads
            // page 1; five or fewer hides the footer. In both cases loadMoreEnd stops further
            // automatic loading.
            if (commentAdapter.getData().size() > 5) {
                ((ImageView) footerView.findViewById(R.id.collapsible_btn_icon)).setImageResource(R.drawable.ic_collapsible_close);
                ((TextView) footerView.findViewById(R.id.tv_more_tips)).setText("点击隐藏部分评论");
                this.expanded = true;
            } else {
                footerView.setVisibility(View.GONE);
            }
            commentAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showComments(List<CommentItem> commentItemList, boolean replace, int lastPage) {
        // A null or empty page changes nothing, except that it hides the footer when it was meant
        // to replace the list.
        if (commentItemList != null && commentItemList.size() > 0) {
            if (replace) {
                // On a replacing response the old items are dropped first; the adapter itself
                // receives commentItemList through setNewData.
                comments.clear();

                if (commentAdapter == null) {
                    setupAdapter();
                }

                // A first page with fewer than 5 items has nothing to expand, so the footer is
                // hidden; a fuller one shows it again.
                footerView.setVisibility(commentItemList.size() < 5 ? View.GONE : View.VISIBLE);

                commentAdapter.setNewData(commentItemList);
                // Automatic load-more is off after page 1, so further pages come only from footer
                // clicks, which switch it back on.
                commentAdapter.setEnableLoadMore(false);
            } else {
                // A follow-up page is appended, and the adapter's pending load-more is marked
                // finished.
                commentAdapter.addData(commentItemList);
                commentAdapter.loadMoreComplete();
            }


            // Example: lastPage 3, page 3 after two footer clicks, 30 items held: the icon turns
            // to close, expanded becomes true and loadMoreEnd stops loading. With only 4 items the
            // tip still changes, but expanded stays false.
            if (lastPage == page) {
                if (commentAdapter.getData().size() > 5) {
                    ((ImageView) footerView.findViewById(R.id.collapsible_btn_icon)).setImageResource(R.drawable.ic_collapsible_close);
                    this.expanded = true;
                }

                ((TextView) footerView.findViewById(R.id.tv_more_tips)).setText("点击隐藏部分评论");

                this.commentAdapter.loadMoreEnd();//没有更多评论
            } else {
                // Past the last page the collapse tip is shown; before it, the view-more tip
                // invites the next click.
                if (page > lastPage) {
                    ((TextView) footerView.findViewById(R.id.tv_more_tips)).setText("点击隐藏部分评论");
                } else {
                    ((TextView) footerView.findViewById(R.id.tv_more_tips)).setText("点击查看更多评论");
                }
            }

            // This append comes after the footer update, so the checks above read the adapter's
            // count and not this list.
            comments.addAll(commentItemList);
        } else {
            if (replace) {
                footerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the list, the footer and the adapter from scratch and wires every click and
     * load-more listener; any data held by the previous adapter is dropped.
     */
    private void setupAdapter() {
        comments = new ArrayList<CommentItem>();

        // Inflated with a null parent because addFooterView then places it inside the adapter's
        // footer layout.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_rcv_foot, null);
        ((TextView) footerView.findViewById(R.id.tv_more_tips)).setText("点击查看更多评论");

        commentAdapter = new CommentAdapter(getActivity(), R.layout.rcv_game_comment_item, comments);
        mRcvComment.setAdapter(commentAdapter);
        commentAdapter.bindToRecyclerView(mRcvComment);
        commentAdapter.addFooterView(footerView);

        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row area (rl or ll_comment) opens the reply screen for that comment
                // when the user is logged in, and the login screen otherwise.
                switch (view.getId()) {
                    case R.id.rl:
                    case R.id.ll_comment:
                        if (GuardianApplication.isLoggedIn()) {
                            Intent intent = new Intent(getActivity(), ReplyCommentActivity.class);
                            intent.putExtra("id", commentAdapter.getData().get(position).getComment().getId());
                            intent.putExtra("parentid", commentAdapter.getData().get(position).getComment().getParentid());
                            intent.putExtra("gamename", gameName);
                            intent.putExtra("gameid", gameId);
                            launchActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            launchActivity(intent);
                        }
                        break;
                    case R.id.ll_upvpote:
                        // Checks the stored user's userid rather than calling isLoggedIn; a
                        // missing user or an empty userid leads to login.
                        UserDataBean u = GuardianApplication.getUserData();
                        if (u != null && !TextUtils.isEmpty(u.getUserid())) {
                            ImageView iv_upvote = (ImageView) view.findViewById(R.id.iv_upvote);
                            TextView tv_upvote = (TextView) view.findViewById(R.id.tv_upvote_count);

                            // Status 1 counts as upvoted and any other value as not upvoted.
                            // Example: status 1 with label "12" becomes status 2 showing 11;
                            // status 0 with "12" becomes status 1 showing 13.
                            if (commentAdapter.getData().get(position).getComment().getThumb_status() == 1) {
                                iv_upvote.setSelected(false);
                                commentAdapter.getData().get(position).getComment().setThumb_status(2);
                                // The count is parsed from the label itself, so the label must
                                // hold a plain integer, or Integer.valueOf throws
                                // NumberFormatException.
                                tv_upvote.setText("" + (Integer.valueOf(tv_upvote.getText().toString()) - 1));
                            } else {
                                iv_upvote.setSelected(true);
                                commentAdapter.getData().get(position).getComment().setThumb_status(1);
                                tv_upvote.setText("" + (Integer.valueOf(tv_upvote.getText().toString()) + 1));
                            }

                            // The presenter is told only after the local toggle, and the same call
                            // is made in both directions.
                            mPresenter.upvoteComment(commentAdapter.getData().get(position).getComment().getId());
                        } else {
                            //跳转到登录页面
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            launchActivity(intent);
                        }
                        break;
                }
            }
        });

        // A footer click either loads the next page to append or, in the fold state, goes back to
        // page 1 with force set. Example: expanded true, page reset to 0, incremented to 1,
        // requested with force true, and the icon returns to open.
        commentAdapter.getFooterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean force = false;
                if (expanded) {
                    page = 0;
                    expanded = false;
                    ((ImageView) footerView.findViewById(R.id.collapsible_btn_icon)).setImageResource(R.drawable.ic_collapsible_open);
                    force = true;
                }

                // Turns back on the load-more that the first page and each load-more callback
                // switched off.
                commentAdapter.setEnableLoadMore(true);
                page++;
                if (mPresenter != null) {
                    mPresenter.requestComments(gameId, "" + page, "" + category, force, "0");
                }
            }
        });

        // Load-more is switched off before each request and only the footer listener turns it back
        // on, so a scroll triggers at most one automatic page per footer click.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                commentAdapter.setEnableLoadMore(false);
                page++;
                if (mPresenter != null) {
                    mPresenter.requestComments(gameId, "" + page, "" + category, false, "0");
                }
            }
        }, mRcvComment);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets paging but leaves expanded and the footer icon as they are.
        page = 1;
        if (mPresenter != null) {
            mPresenter.requestComments(gameId, "" + page, "" + category, true, "0");
        }
    }

    @OnClick(R.id.tv_game_comment)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_game_comment:
                UserDataBean u = GuardianApplication.getUserData();
                // This login check tests getId, where the upvote check tests getUserid.
                if (u != null && !TextUtils.isEmpty(u.getId())) {
                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                    intent.putExtra("gameName", gameName);
                    intent.putExtra("gameId", gameId);
                    // The status value "1" is passed on unchanged to CommentActivity.
                    intent.putExtra("status", "1");
                    intent.putExtra("platformId", platformId);
                    launchActivity(intent);
                } else {
                    launchActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    /**
     * 刷新界面
     */
    public void refreshComments(String status, String gamecat) {
        // The reload runs only when both the presenter and the view exist; otherwise the call does
        // nothing.
        if (mPresenter != null && mRcvComment != null) {
            // starts again at the first page, folded
            page = 1;
            expanded = false;
            ((ImageView) footerView.findViewById(R.id.collapsible_btn_icon)).setImageResource(R.drawable.ic_collapsible_open);
            // Forces a replacing request like onRefresh, but sends gamecat as the last argument
            // instead of "0".
            mPresenter.requestComments(gameId, "" + page, "" + category, true, gamecat);
        }
    }
}
