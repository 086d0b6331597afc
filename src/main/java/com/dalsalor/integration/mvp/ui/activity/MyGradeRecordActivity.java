/*
 * Lists the user's points history page by page along with the current point balance, with
 * pull-to-refresh and scroll-to-end loading. onCreate builds the views, then getUserData fills
 * cid, phone and userId, which getMyScoreList sends with every request. A refresh replaces the
 * list and updates the balance, and load-more appends a page. A text in the layout opens
 * IntegralShopActivity.
 */
package com.dalsalor.integration.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.okhttp.request.RequestParams;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.guardian.R;
import com.dalsalor.integration.mvp.ui.adapter.MyGradeRecordAdapter;
import com.dalsalor.integration.mvp.ui.entity.MyGradeRecordResult;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyGradeRecordActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{

    TextView mTitle;
    ImageView mBackImg;

    TextView mUserScoreTv;
    TextView mIntegralShopBtn;

    RecyclerView mRecordRcv;
    SwipeRefreshLayout mSwipeRefreshLayout;

    MyGradeRecordAdapter mRecordAdapter;
    List<MyGradeRecordResult.DataBeanX.DataBean> recordList;

    /**
     * Page sent with each request; load-more raises it before the call and onRefresh sets it back
     * to 1.
     */
    private int page = 1;
    private String cid,phone,userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.int_activity_grade_record);
        StatusBarCompat.compat(this);//设置沉浸式状态栏
        initUI();
        // Must run before the first getMyScoreList because the request params read these fields;
        // later refreshes and pages do not reload them.
        getUserData();
        getMyScoreList(true);
    }

    private void initUI() {

        mTitle = findViewById(R.id.top_title_tv);
        mBackImg = findViewById(R.id.top_back_btn);

        mUserScoreTv = findViewById(R.id.tv_score);
        mIntegralShopBtn = findViewById(R.id.tv_integral_shop);

        mRecordRcv = findViewById(R.id.rcv_record_list);
        mSwipeRefreshLayout = findViewById(R.id.swipeLayout);

        recordList = new ArrayList<>();
        mRecordAdapter = new MyGradeRecordAdapter(this, R.layout.int_rcv_grade_record, recordList);
        mRecordRcv.setLayoutManager( new LinearLayoutManager(this) );
        mRecordRcv.setAdapter(mRecordAdapter);
        // Binding is needed for the adapter's load-more footer to work on this RecyclerView.
        mRecordAdapter.bindToRecyclerView(mRecordRcv);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Raising page first makes the request ask for the next page, for example page 2
                // after the first load.
                page += 1;
                getMyScoreList(false);
            }
        },mRecordRcv);



        mTitle.setText("我的积分");

        mIntegralShopBtn.setOnClickListener(this);
        mBackImg.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.top_back_btn:
                finish();
                break;

            case R.id.tv_integral_shop:
                startActivity(new Intent(MyGradeRecordActivity.this, IntegralShopActivity.class));
                break;
        }
    }

    /**
     * isRresh true replaces the list and the balance text; false appends a page and leaves the
     * balance unchanged.
     */
    private void getMyScoreList(boolean isRresh) {

        RequestParams params = new RequestParams();
        params.put("cid", cid);
        params.put("phone", phone);
        params.put("os", "1");
        params.put("token", AppParamsUtils.getToken());
        params.put("versionCode", "" + AppParamsUtils.getVersionCode());
        params.put("appuserid", userId);
        params.put("page", page + "");
        RequestCenter.getMyScoreList("https://app.example/index/integralmall/myScoreList", params, new DisposeDataListener<MyGradeRecordResult>() {
            @Override
            public void onSuccess(MyGradeRecordResult result) {

                // The spinner is hidden on every successful response, whether or not it carries
                // data.
                mSwipeRefreshLayout.setRefreshing(false);
                if( result.getData() != null ) {
                    // An empty page, on refresh or load-more, ends load-more, so no further pages
                    // are requested until a refresh with data re-enables it.
                    if (result.getData().getData().size() > 0) {
                        if (isRresh) {
                            recordList.clear();
                            recordList.addAll(result.getData().getData());
                            mRecordAdapter.setNewData( result.getData().getData());
                            mRecordAdapter.notifyDataSetChanged();
                            mRecordAdapter.setEnableLoadMore(true);
                            // The balance text is updated only on a refresh; load-more responses
                            // don't change it.
                            mUserScoreTv.setText(  result.getData().getUser_score()+ "积分" );

                        } else {
                            mRecordAdapter.addData(result.getData().getData());
                            mRecordAdapter.setEnableLoadMore(true);
                            mRecordAdapter.notifyDataSetChanged();
                            // loadMoreComplete readies the footer so the next scroll to the end
                            // requests another page.
                            mRecordAdapter.loadMoreComplete();
                        }
                    } else {
                        mRecordAdapter.loadMoreEnd();
                    }

                }else{
                    // A null data block sets the shown balance to zero points but leaves the list
                    // as it is.
                    mUserScoreTv.setText("0积分");
                }
            }

            @Override
            public void onFailure(Object result) {
                // On failure a log entry is written and the spinner or load-more footer is reset;
                // the list and the balance are left as they are.
                LogUtils.getInstance().d("onFailure===", "result==" + result.toString());
                mSwipeRefreshLayout.setRefreshing(false);
                if (!isRresh) {
                    page -= 1;
                    mRecordAdapter.loadMoreFail();
                }
            }
        }, MyGradeRecordResult.class);

    }

    private void getUserData() {
        // Uses stored user data when a user and a cid other than -1 are present; otherwise it
        // re-initialises AppParamsUtils and reads the values again (phone "" and user id "0" when
        // logged out).
        if (AppParamsUtils.getUserData() != null && AppParamsUtils.getCid() != -1) {
            cid = "" + AppParamsUtils.getCid();
            phone = AppParamsUtils.getUserData().getPhone();
            userId = AppParamsUtils.getUserData().getId();

        } else {
            AppParamsUtils.init(getApplication());
            cid = "" + AppParamsUtils.getCid();
            phone = AppParamsUtils.getPhone();
            userId = AppParamsUtils.getAppUserid();

        }
    }

    @Override
    public void onRefresh() {
        // Starts again at page 1, using the cid, phone and userId read in onCreate.
        page = 1;
        getMyScoreList(true);

    }
}
