/*
 * Shows a paged, pull-to-refresh list of the user's exchange records, fetched from a server and
 * rendered through ExchangeRecordAdapter. onCreate builds the views and requests the first page. A
 * swipe refresh resets the page counter to 1 and replaces the rows, while the adapter's load-more
 * callback advances the counter and appends rows. Before every request, getUserData reads cid,
 * phone and user id again from AppParamsUtils. The Page field and recordList are shared by all
 * these paths.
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
import com.dalsalor.integration.mvp.ui.adapter.ExchangeRecordAdapter;
import com.dalsalor.integration.mvp.ui.entity.ExchangeRecordResult;
import com.chad.library.adapter.base.BaseQuickAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener{
    /**
     * Set by getUserData just before each request and sent as request parameters together with
     * phone and userId.
     */
    private String cid;
    private String phone;
    private String userId;


    TextView mTitle;
    ImageView mBackImg;
    TextView mRightTextView;
    RecyclerView mRecordRev;
    SwipeRefreshLayout mSwipeLayout;

    private List<ExchangeRecordResult.DataBeanX.DataBean> recordList;
    ExchangeRecordAdapter mRecordAdapter;

    /**
     * One-based page index sent with every request; after a refresh and two load-more calls the
     * next request sends page 3.
     */
    int Page=1;

    /**
     * Counts refresh requests so that a load-more result started before the latest refresh is ignored.
     */
    private int mRefreshCount;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.int_activity_exchange_record);
        StatusBarCompat.compat(this);
        initUI();
        // The first page is requested before the login check, and the login screen is started on
        // top of this activity rather than replacing it.
        getRecordList(true);
        // An exception from the login check or from starting the login screen is only logged, so
        // this activity stays open.
        try {
            if (!AppParamsUtils.isLogin()) {
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                startActivity(intent);
            }
        }catch (Exception e){
            LogUtils.d("","ExchangeRecordActivity --err"+e.getMessage());
        }
    }

    private void initUI(){
        mTitle=findViewById(R.id.top_title_tv);
        mBackImg=findViewById(R.id.top_back_btn);
        mRightTextView=findViewById(R.id.tv_right_title);
        mRecordRev=findViewById(R.id.rcv_record_list);
        mSwipeLayout=findViewById(R.id.swipeLayout);
        mBackImg.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        // The spinner shows at once because onCreate fires the first request right after initUI;
        // onSuccess or onFailure turns it off.
        mSwipeLayout.setRefreshing(true);
        mTitle.setText("兑换记录");
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("积分商城");
        recordList=new ArrayList<>();
        mRecordAdapter=new ExchangeRecordAdapter(this,recordList);
        mRecordRev.setLayoutManager(new LinearLayoutManager(this));
        mRecordRev.setAdapter(mRecordAdapter);

        // The adapter needs the RecyclerView bound before setEmptyView, so an empty list shows the
        // empty layout.
        mRecordAdapter.bindToRecyclerView(mRecordRev);
        mRecordAdapter.setEmptyView(R.layout.int_rcv_empty_view);
        mRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter advances before the request is sent; if the request fails, onFailure
                // ends load-more instead of retrying this page.
                Page+=1;
                getRecordList(false);
                LogUtils.getInstance().i("","Page=="+Page);
            }
        },mRecordRev);

    }

    /**
     * 获取兑换记录
     */
    private void getRecordList(final boolean isRefresh){
        // Reloads the user fields so each request carries the current login data.
        getUserData();
        final int refreshCount = isRefresh ? ++mRefreshCount : mRefreshCount;
        RequestParams params=new RequestParams();
        params.put("cid",cid);
        params.put("phone",phone);
        params.put("os","1");
        params.put("appuserid",userId);
        params.put("token",AppParamsUtils.getToken());
        params.put("versionCode",AppParamsUtils.getVersionCode()+"");
        params.put("page",Page+"");

        RequestCenter.getRecommendGoods("https://app.example/index/integralmall/chargeList", params, new DisposeDataListener<ExchangeRecordResult>() {
            @Override
            public void onSuccess(ExchangeRecordResult result) {
                if (!isRefresh && refreshCount != mRefreshCount){
                    return;
                }
                mSwipeLayout.setRefreshing(false);
                // A null data block means no records came back, and the server's message is shown
                // as a warning toast instead.
                if (result.getData()!=null){
                    LogUtils.d("","size=="+result.getData().getData().size());
                    // An empty page marks the end of paging, so load-more stops; on a refresh the
                    // rows already shown are kept.
                    if (result.getData().getData().size()>0){
                        LogUtils.d("","isRefresh==="+isRefresh);
                        // On refresh, setNewData replaces the adapter's rows, and recordList is
                        // cleared here so that the addAll below leaves it holding just this page.
                        if (isRefresh){
                            recordList.clear();
                            mRecordAdapter.setNewData(result.getData().getData());
                        }else {
                            mRecordAdapter.addData(result.getData().getData());
                            mRecordAdapter.loadMoreComplete();
                        }
                        // Runs for both refresh and load-more, so recordList gains every non-empty
                        // page.
                        recordList.addAll(result.getData().getData());
                    }else {
                        mRecordAdapter.loadMoreEnd();
                    }
                }else {
                    if (!isRefresh){
                        mRecordAdapter.loadMoreEnd();
                    }
                    Toasty.warning(getApplicationContext(),result.getMsg()).show();
                }
            }

            @Override
            public void onFailure(Object repositoryException) {
                if (!isRefresh && refreshCount != mRefreshCount){
                    return;
                }
                mSwipeLayout.setRefreshing(false);
                if (!isRefresh){
                    mRecordAdapter.loadMoreEnd();
                }
                LogUtils.getInstance().d("onFailure===","result=="+repositoryException.toString());
            }
        },ExchangeRecordResult.class);
    }
    @Override
    public void onRefresh() {
        // Resetting to 1 before fetching makes a refresh start again from the first page, however
        // far paging had gone.
        Page=1;
        getRecordList(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.tv_right_title:
                // Opens the shop screen and closes this one, so pressing back in the shop does not
                // return here.
                startActivity(new Intent(this,IntegralShopActivity.class));
                finish();
                break;
        }
    }

    private void getUserData(){
        // If user data is missing or cid is -1, AppParamsUtils is first initialised from the
        // Application; a logged-out user sends phone "" and user id "0". cid is turned into a
        // string such as "-1".
        if (AppParamsUtils.getUserData()==null||AppParamsUtils.getCid()==-1){
            AppParamsUtils.init(this.getApplication());
            cid=AppParamsUtils.getCid()+"";
            phone=AppParamsUtils.getPhone();
            userId= AppParamsUtils.getAppUserid();
        }else {
            cid=AppParamsUtils.getCid()+"";
            phone=AppParamsUtils.getUserData().getPhone();
            userId= AppParamsUtils.getUserData().getId();
        }
    }
}
