/*
 * Shows the points shop. One grid lists all goods page by page, and a second grid of pinned goods
 * sits inside a header of that list. A single goodsList request fills both: a refresh rebuilds the
 * headers and replaces the data, and load-more appends the next page. Each request, and each web
 * link built on a tap, reads cid, phone and userId, which getUserData reloads from AppParamsUtils.
 * Tapping a good or the exchange-record title checks login first and leads to the login screen, a
 * web page or ExchangeActivity.
 */
package com.dalsalor.integration.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.dalsalor.integration.mvp.ui.adapter.IntegralShopAdapter;
import com.dalsalor.integration.mvp.ui.adapter.RecommendShopAdapter;
import com.dalsalor.integration.mvp.ui.entity.ShopRecommendResult;
import com.chad.library.adapter.base.BaseQuickAdapter;

import es.dmoral.toasty.Toasty;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class IntegralShopActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    TextView mTitleTv;
    ImageView mBackImg;
    TextView mRightTitleTv;

    RecyclerView mAllGoodsRcv;
    SwipeRefreshLayout mSwipeLayout;
    TextView mGetIntegralTv;

    /**
     * Backing lists kept alongside the adapters so the click handlers can look up the tapped item
     * by position; refresh and load-more update them together with the adapter data.
     */
    private List<ShopRecommendResult.DataBeanX.SticklistBean> recommendResults;
    private List<ShopRecommendResult.DataBeanX.DataBean> allGoodsResults;
    RecommendShopAdapter rcommendGoodsAdapter;
    IntegralShopAdapter allGoodsdAdapter;

    /**
     * Both headers are inflated once and reused. Each refresh removes all headers and adds them
     * back as the response allows, so the recommend header, when present, always comes before the
     * all-goods header.
     */
    View mRecommendHeaderView;
    View mAllHeaderView;
    RecyclerView mRecommendGoodsRcv;

    /**
     * Both counters start at 1. Only allGoodsPage is sent with requests, and onRefresh sets both
     * back to 1.
     */
    int recommendGoodsPage = 1;
    int allGoodsPage = 1;

    /**
     * Filled by getUserData before each list request and used for request params and web links;
     * when no user data is available, userId is "0" and phone is empty.
     */
    private String  cid,phone,userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.int_activity_integral_shop);
        StatusBarCompat.compat(this);//设置沉浸式状态栏
        // Runs before initUi and the first request, since getUserData reads cid, user data and
        // token from AppParamsUtils.
        AppParamsUtils.init(getApplication());//初始化
        initUi();
        // true makes the first response replace the list and build the headers instead of
        // appending.
        getAllGoodsList(true);//请求商城列表

    }

    private void initUi() {

        mTitleTv = findViewById(R.id.top_title_tv);
        mBackImg = findViewById(R.id.top_back_btn);
        mRightTitleTv = findViewById(R.id.tv_right_title);
        mBackImg.setOnClickListener(this);
        mRightTitleTv.setOnClickListener(this);

        mAllGoodsRcv = findViewById(R.id.rcv_integral_shop_all);
        mSwipeLayout = findViewById(R.id.swipeLayout);
        // Inflated without a parent because the views are handed to the all-goods adapter as
        // header views later, not attached here.
        mRecommendHeaderView = LayoutInflater.from(IntegralShopActivity.this).inflate(R.layout.int_view_header_recommend_goods, null);
        mAllHeaderView = LayoutInflater.from(IntegralShopActivity.this).inflate(R.layout.int_view_header_all_goods, null);
        mRecommendGoodsRcv = mRecommendHeaderView.findViewById(R.id.rcv_integral_shop_recommend);
        mGetIntegralTv = findViewById(R.id.tv_integral_get);

        mTitleTv.setText("积分商城");
        mRightTitleTv.setText("兑换记录");
        mRightTitleTv.setVisibility(View.VISIBLE);

        recommendResults = new ArrayList<>();
        allGoodsResults = new ArrayList<>();

        mSwipeLayout.setOnRefreshListener(this);
        // Shows the spinner for the first load; each response or failure hides it.
        mSwipeLayout.setRefreshing(true);
        mGetIntegralTv.setOnClickListener(this);

        allGoodsdAdapter = new IntegralShopAdapter(IntegralShopActivity.this, R.layout.int_rcv_shop_item, allGoodsResults);
        GridLayoutManager manager  = new GridLayoutManager(IntegralShopActivity.this, 2);
        mAllGoodsRcv.setLayoutManager(manager);
        mAllGoodsRcv.setAdapter(allGoodsdAdapter);
        // Binding the adapter to the RecyclerView is needed for the load-more footer and the empty
        // view set below.
        allGoodsdAdapter.bindToRecyclerView( mAllGoodsRcv );
        allGoodsdAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter moves before the request, so getAllGoodsList sends the next page:
                // after the first load of page 1, the first scroll to the end asks for page 2.
                allGoodsPage += 1;
                getAllGoodsList(false);
                LogUtils.getInstance().i("", "allGoodsPage==" + allGoodsPage);
            }
        }, mAllGoodsRcv);

        allGoodsdAdapter.setEmptyView(R.layout.int_rcv_empty_view);


        // Recommended goods use the same item layout but live in a grid nested in the header view,
        // so they scroll with the main list.
        rcommendGoodsAdapter = new RecommendShopAdapter(IntegralShopActivity.this, R.layout.int_rcv_shop_item, recommendResults);
        mRecommendGoodsRcv.setLayoutManager(new GridLayoutManager(IntegralShopActivity.this, 2));
        mRecommendGoodsRcv.setAdapter(rcommendGoodsAdapter);

        rcommendGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A user who is not logged in always goes to the login screen. When logged in,
                // goods type 5 opens a web page and any other type opens ExchangeActivity.
                if(AppParamsUtils.isLogin()){//判断是否登录
                    if(recommendResults.get(position).getGoodstype() == 5){
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.WebActivity");
                        String url;
                        // When userId is unknown or "0", getUserData runs first so the link uses
                        // current values. In both branches only the token is URL-encoded; the
                        // other params go in as they are.
                        if( userId != null  && !TextUtils.isEmpty(userId) && !"0".equals(userId)  ){//判断是否有已知的userid

                            url = "https://app.example/Index/integralmall/raffleInfo?cid=" + cid  + "&appuserid=" + userId +"&phone=" + phone+ "&goodsid="
                                    + recommendResults.get(position).getId() +"&versionCode="+ AppParamsUtils.getVersionCode() +"&token="+ URLEncoder.encode(AppParamsUtils.getToken());
                            intent.putExtra("url", url );
                            // Logs the link only up to the token parameter, so the token itself is
                            // not written to the log.
                            LogUtils.d("", "urls==" + url.substring(0, url.indexOf("&token=")));

                        }else{
                            getUserData();
                            url = "https://app.example/Index/integralmall/raffleInfo?cid=" + cid  + "&appuserid=" + userId +"&phone=" + phone+ "&goodsid="
                                    + recommendResults.get(position).getId() +"&versionCode="+ AppParamsUtils.getVersionCode() +"&token="+ URLEncoder.encode(AppParamsUtils.getToken());
                            intent.putExtra("url", url );
                            LogUtils.d("", "urls==" + url.substring(0, url.indexOf("&token=")));

                        }
                        startActivity(intent);

                    }else{

                        Intent intent1 = new Intent(IntegralShopActivity.this, ExchangeActivity.class);
                        // The id is passed as a String and the type as an int, so the receiver
                        // must read them with matching getters.
                        intent1.putExtra("goodsId", "" +recommendResults.get(position).getId());
                        intent1.putExtra("goodsType", recommendResults.get(position).getGoodstype());
                        startActivity(intent1);
                    }

                }else{
                    Intent intent = new Intent();
                    intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                    startActivity(intent);
                }

            }
        });
        // Same routing as the recommend-grid handler, reading from allGoodsResults instead of
        // recommendResults.
        allGoodsdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if(AppParamsUtils.isLogin()){//判断是否登录
                    if(allGoodsResults.get(position).getGoodstype() == 5){
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.WebActivity");
                        String url;
                        if( userId != null  && !TextUtils.isEmpty(userId) && !"0".equals(userId)  ){//判断是否有已知的userid

                            url = "https://app.example/Index/integralmall/raffleInfo?cid=" + cid  + "&appuserid=" + userId +"&phone=" + phone+ "&goodsid="
                                    + allGoodsResults.get(position).getId() +"&versionCode="+ AppParamsUtils.getVersionCode() +"&token="+ URLEncoder.encode(AppParamsUtils.getToken());
                            intent.putExtra("url", url );
                            LogUtils.d("", "urls==" + url.substring(0, url.indexOf("&token=")));

                        }else{
                            getUserData();
                            url = "https://app.example/Index/integralmall/raffleInfo?cid=" + cid  + "&appuserid=" + userId +"&phone=" + phone+ "&goodsid="
                                    + allGoodsResults.get(position).getId() +"&versionCode="+ AppParamsUtils.getVersionCode() +"&token="+ URLEncoder.encode(AppParamsUtils.getToken());
                            intent.putExtra("url", url );
                            LogUtils.d("", "urls==" + url.substring(0, url.indexOf("&token=")));

                        }
                        startActivity(intent);

                    }else{

                        Intent intent1 = new Intent(IntegralShopActivity.this, ExchangeActivity.class);
                        intent1.putExtra("goodsId", "" +allGoodsResults.get(position).getId());
                        intent1.putExtra("goodsType", allGoodsResults.get(position).getGoodstype());
                        startActivity(intent1);
                    }

                }else{
                    Intent intent = new Intent();
                    intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.tv_integral_get:
                startActivity(new Intent(IntegralShopActivity.this, GradeTaskActivity.class));
                break;
            // Exchange records need a signed-in user, unlike the get-points entry above, which
            // opens GradeTaskActivity without a check.
            case R.id.tv_right_title:{

                if (AppParamsUtils.isLogin()) {
                    startActivity(new Intent(IntegralShopActivity.this, ExchangeRecordActivity.class));
                } else {
                    Intent intent = new Intent();
                    intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                    startActivity(intent);
                }
            }
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Pages are reset before the request so the refresh fetches page 1 and replaces the list
        // instead of appending to it.
        recommendGoodsPage = 1;
        allGoodsPage = 1;
        getAllGoodsList(true);

    }

    private void getUserData() {
        // Stored user data is used only when both the user and a cid other than -1 are present.
        // Otherwise AppParamsUtils is re-initialised, phone becomes empty and userId becomes "0",
        // while cid may still be -1.
        if (AppParamsUtils.getUserData() != null && AppParamsUtils.getCid() != -1) {
            cid = "" + AppParamsUtils.getCid();
            phone = AppParamsUtils.getUserData().getPhone();
            userId = AppParamsUtils.getUserData().getId();

        } else {
            AppParamsUtils.init(getApplication());
            cid = "" + AppParamsUtils.getCid();
            phone = "";
            userId = "0";
        }
    }

    private void getAllGoodsList(boolean isRefresh) {
        // Reloads cid, phone and userId on every call, so a login made after the screen opened is
        // picked up by the next refresh or page.
        getUserData();
        RequestParams params = new RequestParams();
        params.put("cid", cid);
        params.put("phone", phone);
        params.put("os", "1");
        params.put("appuserid", userId);
        // Only the all-goods page counter is sent; the pinned list arrives in the same response.
        params.put("page", "" + allGoodsPage);
        params.put("token", AppParamsUtils.getToken());
        params.put("versionCode", "" + AppParamsUtils.getVersionCode());

        RequestCenter.getRecommendGoods("https://app.example/index/integralmall/goodsList", params, new DisposeDataListener<ShopRecommendResult>() {
            @Override
            public void onSuccess(ShopRecommendResult result) {

                if( result.getData() != null) {
                    mSwipeLayout.setRefreshing(false);
                    // isRefresh is true when called from onCreate or onRefresh and false when
                    // called from load-more.
                    if (isRefresh) {
                        // Headers are removed first so repeated refreshes don't stack copies; each
                        // header is added back only when its list is non-empty.
                        allGoodsdAdapter.removeAllHeaderView();

                        if( result.getData().getSticklist()!= null &&  result.getData().getSticklist().size() > 0 ){
                            recommendResults.clear();
                            recommendResults.addAll(result.getData().getSticklist());
                            rcommendGoodsAdapter.setNewData( result.getData().getSticklist());
                            allGoodsdAdapter.addHeaderView(mRecommendHeaderView);
                        }

                        if( result.getData().getData() != null &&  result.getData().getData().size() > 0 ){
                            allGoodsResults.clear();
                            allGoodsResults.addAll(result.getData().getData());
                            allGoodsdAdapter.addHeaderView(mAllHeaderView);
                            allGoodsdAdapter.setNewData(result.getData().getData());
                            // Re-enables load-more, which an earlier loadMoreEnd may have turned
                            // off.
                            allGoodsdAdapter.setEnableLoadMore(true);

                        } else {

                            // When a refresh returns no goods, the earlier goods are cleared, the
                            // load-more footer shows its end state and the all-goods header is not
                            // added.
                            allGoodsResults.clear();
                            allGoodsdAdapter.setNewData(new ArrayList<ShopRecommendResult.DataBeanX.DataBean>());
                            allGoodsdAdapter.loadMoreEnd();
                        }

                    } else {

                        if( result.getData().getData() != null &&  result.getData().getData().size() > 0 ){
                            allGoodsResults.addAll(result.getData().getData());
                            allGoodsdAdapter.addData(result.getData().getData());
                            // loadMoreComplete lets the adapter ask for the next page on the next
                            // scroll to the end; an empty page calls loadMoreEnd instead, which
                            // stops further requests until a refresh.
                            allGoodsdAdapter.loadMoreComplete();
                        } else {

                            allGoodsdAdapter.loadMoreEnd();
                        }

                    }
                }else{
                    // A null data block shows the server's message and leaves both lists as they
                    // are.
                    mSwipeLayout.setRefreshing(false);
                    Toasty.warning(getApplicationContext(), result.getMsg()).show();
                }

            }

            @Override
            public void onFailure(Object result) {
                // A failed request ends load-more, so scrolling won't request more until a
                // pull-to-refresh re-enables it.
                mSwipeLayout.setRefreshing(false);
                allGoodsdAdapter.loadMoreEnd();
                LogUtils.getInstance().d("onFailure===", "result==" + result.toString());
            }
        }, ShopRecommendResult.class);

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this screen. The check then makes sure a main
        // screen is left to return to, starting MainActivity when none exists.
        super.onBackPressed();
        try {
            if(AppParamsUtils.isExistMainActivity2(IntegralShopActivity.this,"com.dalsalor.guardian.mvp.ui.activity.MainActivity")){
                finish();
            }else{
                Intent intent = new Intent();
                intent.setClassName(IntegralShopActivity.this,"com.dalsalor.guardian.mvp.ui.activity.MainActivity");
                startActivity(intent);
                finish();
            }
        } catch (Exception err) {
            // Any error from the check or from starting MainActivity is only logged; super has
            // already handled the back press.
            LogUtils.d("", "err=" +err.getMessage());
        }
    }
}
