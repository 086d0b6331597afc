/*
 * Shows the signed-in user's recharge orders as a paged, pull-to-refresh list and lets each row be
 * copied, sent to customer service, opened for help, commented on or paid again. initData asks the
 * presenter for customer-service data and the first page of orders, then builds a header of
 * coloured status legends and wires the adapter's row-button actions. The presenter answers
 * through showOrderList, onLoadComplete, stopRefresh and setServiceData. The page counter and
 * orderList are shared between those callbacks, the refresh handler and the load-more listener. A
 * refresh resets page to 1 and empties orderList before requesting again.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.common.db.dao.PlatformDao;
import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.common.db.manager.PlatformManager;
import com.dalsalor.common.monitor.ReportManager;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.guardian.BaseActivity;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerOrderHistoryComponent;
import com.dalsalor.guardian.di.module.ActivityModule2;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.mvp.contract.OrderHistoryContract;
import com.dalsalor.guardian.mvp.presenter.OrderHistoryPresenter;
import com.dalsalor.guardian.mvp.model.entity.OrderHistoryResult;
import com.dalsalor.guardian.mvp.model.entity.PayResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.guardian.mvp.ui.helper.CustomerServiceHelper;
import com.dalsalor.guardian.mvp.ui.adapter.OrderHistoryAdapter;
import com.dalsalor.pay.PayActivity;
import com.dalsalor.pay.charge.goods.GoodsChargeActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 充值记录
 */
public class OrderHistoryActivity extends BaseActivity<OrderHistoryPresenter> implements SwipeRefreshLayout.OnRefreshListener, OrderHistoryContract.OrderHistoryView {
    @BindView(R.id.top_back_btn)
    ImageView mBackImg;
    @BindView(R.id.top_title_tv)
    TextView mTitleTv;
    @BindView(R.id.rcv_game_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mRefrshLayout;
    /**
     * 1-based page number sent with every order request. Load-more increments it and onRefresh
     * sets it back to 1, so after the first load and two load-more calls the next request asks for
     * page 3.
     */
    private int page = 1;
    private OrderHistoryAdapter adapter;
    PlatformManager platformManager = new PlatformManager();
    /**
     * Rows received so far, kept next to the adapter's own data. showOrderList appends each batch
     * here, the copy action reads order ids from it, and onLoadComplete uses its size to choose
     * between ending paging and showing the empty view.
     */
    List<OrderHistoryResult.DataBeanX.DataBean> orderList = new ArrayList<>();
    /**
     * Customer-service details delivered through setServiceData. It stays null until the request
     * started in initData answers, and while null the service button asks for them again instead
     * of opening the contact flow.
     */
    private UserServiceResult.DataBean userServiceData;
    /**
     * Both are filled from the logged-in user in initData; userId keys every order request and
     * phone is handed to the adapter.
     */
    private String userId, phone;

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerOrderHistoryComponent
                .builder()
                .appComponent(appComponent)
                .activityModule2(new ActivityModule2(this))
                .build().inject(this);
    }

    @Override
    public int getLayoutId(Bundle saveInstanceState) {
        return R.layout.activity_order_history;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //设置沉浸
        StatusBarCompat.compat(this);
        mTitleTv.setText("订单记录");
        // This request runs before the login check, so service data is fetched even when the page
        // then stops early.
        presenter.getUserService(AppEnvironment.getChannel() + "");
        // Without a logged-in user no orders can be requested, and returning here leaves the list,
        // the header and the adapter unset.
        if (!GuardianApplication.isLoggedIn()) {
            Toasty.error(getApplicationContext(), "获取用户信息失败!").show();
            return;
        }
        userId = GuardianApplication.getUserData().getId();
        phone = GuardianApplication.getUserData().getPhone();
        //获取订单列表
        loadOrders(true);
        mRefrshLayout.setOnRefreshListener(this);
        // The header is inflated without a parent and later added to the adapter as a header view,
        // so it scrolls with the order rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_history_header, null);
        ImageView iv_quit = (ImageView) headerView.findViewById(R.id.iv_quit);
        LinearLayout btn_show_charge = (LinearLayout) headerView.findViewById(R.id.btn_show_charge);
        TextView tv_charge_text = (TextView) headerView.findViewById(R.id.tv_charge_text);
        TextView tv_desc_suc = (TextView) headerView.findViewById(R.id.tv_desc_suc);
        // Each legend's first six characters become a badge with a coloured background and white
        // text in front of the explanation. Here that is the leading space, the four-character
        // status word and one space. The other two legends use the same 0–6 range, which for the
        // pending text covers a space, three characters and two spaces.
        SpannableStringBuilder builder = new SpannableStringBuilder(" 充值成功  登录游戏，进入游戏商城进行充值，选择平台代币进行支付，平台代币包括代金券，红包，饭团等。");
        BackgroundColorSpan bgcolorSpan = new BackgroundColorSpan(Color.argb(255, 18, 139, 3));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.argb(255, 255, 255, 255));
        builder.setSpan(bgcolorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_desc_suc.setText(builder);
        TextView tv_desc_paying = (TextView) headerView.findViewById(R.id.tv_desc_paying);
        SpannableStringBuilder builder1 = new SpannableStringBuilder(" 充值中   耐心等待15到30分钟，如仍未成功请联系客服处理。");
        BackgroundColorSpan bg = new BackgroundColorSpan(Color.argb(255, 253, 173, 10));
        ForegroundColorSpan color = new ForegroundColorSpan(Color.argb(255, 255, 255, 255));
        builder1.setSpan(bg, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.setSpan(color, 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_desc_paying.setText(builder1);
        TextView tv_desc_fail = (TextView) headerView.findViewById(R.id.tv_desc_fail);
        SpannableStringBuilder builder2 = new SpannableStringBuilder(" 充值失败  已退款到您的个人中心的余额中，请联系客服或再次充值。");
        BackgroundColorSpan bgcolor = new BackgroundColorSpan(Color.argb(255, 251, 21, 50));
        ForegroundColorSpan colors = new ForegroundColorSpan(Color.argb(255, 255, 255, 255));
        builder2.setSpan(bgcolor, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder2.setSpan(colors, 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_desc_fail.setText(builder2);
        // Collapse: this hides the charge-help button, makes this close icon INVISIBLE (so it
        // keeps its space) and shows the text link. tv_charge_text's listener below does the
        // reverse, so the header toggles between two states.
        iv_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_show_charge.getVisibility() == View.VISIBLE) {
                    btn_show_charge.setVisibility(View.GONE);
                }
                iv_quit.setVisibility(View.INVISIBLE);
                if (tv_charge_text.getVisibility() != View.VISIBLE) {
                    tv_charge_text.setVisibility(View.VISIBLE);
                }
            }
        });
        btn_show_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens WebActivity on a fixed recharge-description page passed as the "url"
                // extra.
                Intent chargeIntent = new Intent(OrderHistoryActivity.this, WebActivity.class);
                String url = "https://app.example/index/Appcharge/rechargedescription";
                chargeIntent.putExtra("url", url);
                startActivity(chargeIntent);
            }
        });
        tv_charge_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iv_quit.getVisibility() != View.VISIBLE) {
                    iv_quit.setVisibility(View.VISIBLE);
                }
                if (btn_show_charge.getVisibility() != View.VISIBLE) {
                    btn_show_charge.setVisibility(View.VISIBLE);
                }
                tv_charge_text.setVisibility(View.GONE);
            }
        });

        // The adapter starts with orderList as its data, passes 0 and the user's phone, and is
        // bound to the RecyclerView before the header, load-more listener and empty view are
        // attached to it.
        adapter = new OrderHistoryAdapter(this, R.layout.rcv_user_order_item, orderList, 0, phone);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.addHeaderView(headerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request so that the request asks for the following
                // page. loading is false here, unlike on the first load and on refresh.
                page++;
                loadOrders(false);
                LogUtils.i("", "page==" + page);
            }
        }, mRecyclerView);
        adapter.setEmptyView(R.layout.rcv_empty_view);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                switch (view.getId()) {
                    //复制订单号
                    case R.id.recharge_order_tv:
                        // The order id is read from adapter.getData(), which holds the rows on
                        // screen, and trimmed before copying, so surrounding whitespace never
                        // reaches the clipboard.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(adapter.getData().get(position).getOrderid().toString().trim());
                        } else {
                            android.content.ClipboardManager cmb = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(null, adapter.getData().get(position).getOrderid().toString().trim());
                            cmb.setPrimaryClip(clip);
                        }
                        Toast.makeText(getApplicationContext(), "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.recharge_service_tv:
                        // With no cached service data, the request is sent again and the user is
                        // told to retry; a later tap works once setServiceData has run.
                        if (userServiceData != null) {
                            CustomerServiceHelper.getInstance().show(OrderHistoryActivity.this, userServiceData);
                        } else {
                            presenter.getUserService(AppEnvironment.getChannel() + "");
                            Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.recharge_help_layout:
                        Intent helpIntent = new Intent(OrderHistoryActivity.this, OrderHelpActivity.class);
                        // Passes the row's platform id so OrderHelpActivity can show help for that
                        // platform.
                        helpIntent.putExtra("platformId", adapter.getData().get(position).getPlatform());
                        startActivity(helpIntent);
                        break;
                    case R.id.recharge_comment_tv:
                        Intent commentIntent = new Intent(OrderHistoryActivity.this, CommentActivity.class);
                        commentIntent.putExtra("gameName", adapter.getData().get(position).getPfgamename());
                        commentIntent.putExtra("gameId", adapter.getData().get(position).getPfgameid());
                        commentIntent.putExtra("status", "2");
                        commentIntent.putExtra("platformId", adapter.getData().get(position).getPlatform());
                        // Goes through startIntent, which starts the activity after the extra call
                        // that startIntent makes.
                        startIntent(commentIntent);
                        break;
                    case R.id.recharge_continue_tv:
                        // Pay again: chargeFrom 8 is set for every branch, and each branch that
                        // sets a target also sets statistics source "8". The target screen depends
                        // on the row's platform id. "100" opens GoodsChargeActivity with the goods
                        // id and amount. "200" opens PayActivity with the row's own platform name
                        // and discount. Any other id is looked up in the local Platform table to
                        // get its name.
                        Intent payIntent = new Intent();
                        payIntent.putExtra("chargeFrom", 8);
                        // Unlike the other two branches, this one sends no recharge-enter event.
                        if ("100".equals(adapter.getData().get(position).getPlatform())) {
                            payIntent.setClass(OrderHistoryActivity.this, GoodsChargeActivity.class);
                            LogUtils.d("", "---------装备");
                            addReportFrom(payIntent, "8");
                            payIntent.putExtra("goodsId", adapter.getData().get(position).getGoodsid());
                            payIntent.putExtra("pid", "100");
                            payIntent.putExtra("platformName", "");
                            payIntent.putExtra("gameName", adapter.getData().get(position).getPfgamename());
                            payIntent.putExtra("account", "");
                            payIntent.putExtra("type", "order_type");
                            payIntent.putExtra("goodsmoney", adapter.getData().get(position).getAmount());
                            payIntent.putExtra("server", adapter.getData().get(position).getServer());
                            payIntent.putExtra("rolename", adapter.getData().get(position).getRolename());
                            payIntent.putExtra("user_remark", adapter.getData().get(position).getUser_remark());
                            payIntent.putExtra("qq", adapter.getData().get(position).getQq());
                            // the goods' name, stock and exchange, which the goods screen reads (without a stock it takes no price)
                            payIntent.putExtra("goodsname", adapter.getData().get(position).getGoodsname());
                            payIntent.putExtra("stock", adapter.getData().get(position).getStock());
                            payIntent.putExtra("exchange_money", adapter.getData().get(position).getExchange_money());
                            payIntent.putExtra("exchange_ratio", adapter.getData().get(position).getExchange_ratio());
                            payIntent.putExtra("exchange_unit", adapter.getData().get(position).getExchange_unit());

                        } else if ("200".equals(adapter.getData().get(position).getPlatform())) {
                            LogUtils.d("", "---------自定义游戏");
                            payIntent.setClass(OrderHistoryActivity.this, PayActivity.class);
                            addReportFrom(payIntent, "8");
                            payIntent.putExtra("isFromCheckPage", true);
                            // In this branch gameId carries the row's goodsid, while the lookup
                            // branch sends pfgameid.
                            payIntent.putExtra("gameId", adapter.getData().get(position).getGoodsid());
                            payIntent.putExtra("pid", "200");
                            payIntent.putExtra("platformName", adapter.getData().get(position).getPlatformname());
                            payIntent.putExtra("gameName", adapter.getData().get(position).getPfgamename());
                            payIntent.putExtra("input_account", adapter.getData().get(position).getInput_account());
                            payIntent.putExtra("gameAccound", adapter.getData().get(position).getAccount());
                            payIntent.putExtra("type", "order_type");
                            payIntent.putExtra("firstDiscount", adapter.getData().get(position).getDiscount());
                            payIntent.putExtra("gameIcon", adapter.getData().get(position).getGameicon());
                            payIntent.putExtra("channel", adapter.getData().get(position).getChannel());
                            payIntent.putExtra("channelname", adapter.getData().get(position).getChannelname());
                            payIntent.putExtra("server", adapter.getData().get(position).getServer());
                            payIntent.putExtra("rolename", adapter.getData().get(position).getRolename());
                            payIntent.putExtra("user_remark", adapter.getData().get(position).getUser_remark());
                            payIntent.putExtra("qq", adapter.getData().get(position).getQq());
                            ReportManager.sendAppEvent(eventBean.setHasFrom("recharge", "enter", "8"));
                        } else {
                            // greenDAO's unique() returns the single Platform whose Id matches the
                            // row's platform id, or null when none does; only a found platform
                            // fills the intent.
                            Platform platform = platformManager.getQueryBuilder().where(PlatformDao.Properties.Id.eq(adapter.getData().get(position).getPlatform())).build().unique();
                            if (platform != null) {
                                payIntent.setClass(OrderHistoryActivity.this, PayActivity.class);
                                addReportFrom(payIntent, "8");
                                payIntent.putExtra("isFromCheckPage", true);
                                payIntent.putExtra("gameIcon", adapter.getData().get(position).getGameicon());
                                payIntent.putExtra("gameId", adapter.getData().get(position).getPfgameid());
                                payIntent.putExtra("pid", adapter.getData().get(position).getPlatform());
                                payIntent.putExtra("platformName", platform.getName());
                                payIntent.putExtra("gameName", adapter.getData().get(position).getPfgamename());
                                payIntent.putExtra("input_account", adapter.getData().get(position).getInput_account());
                                payIntent.putExtra("gameAccound", adapter.getData().get(position).getAccount());
                                payIntent.putExtra("type", "order_type");
                                payIntent.putExtra("channel", adapter.getData().get(position).getChannel());
                                payIntent.putExtra("channelname", adapter.getData().get(position).getChannelname());
                                payIntent.putExtra("server", adapter.getData().get(position).getServer());
                                payIntent.putExtra("rolename", adapter.getData().get(position).getRolename());
                                payIntent.putExtra("user_remark", adapter.getData().get(position).getUser_remark());
                                payIntent.putExtra("qq", adapter.getData().get(position).getQq());
                                ReportManager.sendAppEvent(eventBean.setHasFrom("recharge", "enter", "8"));
                            }
                        }
                        // a platform not kept locally leaves the intent without a screen to start
                        if (payIntent.getComponent() != null) {
                            startActivity(payIntent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 加载订单列表
     */
    private void loadOrders(boolean loading) {
        // Asks for the current page of userId's orders, with 0 passed as the second argument and
        // the page number as a string. loading is true on first load and refresh and false from
        // load-more.
        presenter.getOrderList(userId, 0, page + "", loading);
    }

    @Override
    public void showMessage(@NonNull String message) {
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        Toasty.info(this, message).show();
    }

    @Override
    public void startIntent(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and drops cached rows before reloading, so the response rebuilds the
        // list instead of being appended after stale rows.
        page = 1;
        orderList.clear();
        loadOrders(true);
    }


    @OnClick(R.id.top_back_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void showOrderList(List<OrderHistoryResult.DataBeanX.DataBean> dataBeans, boolean clearAll) {
        // Only a non-empty batch is applied; for an empty one, closing the spinner is left to
        // onLoadComplete or stopRefresh.
        if (mRefrshLayout != null && dataBeans.size() > 0 && dataBeans != null) {
            //关闭刷新
            mRefrshLayout.setRefreshing(false);
            //清除数据
            if (clearAll) {
                // clearAll replaces the adapter data with the batch and re-enables paging, which
                // an earlier loadMoreEnd may have switched off. Otherwise the batch is appended
                // and the load-more footer is reset, so further pages can be requested.
                orderList.clear();
                adapter.setNewData(dataBeans);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.addData(dataBeans);
                adapter.loadMoreComplete();
            }
            // orderList is refilled on both paths so it holds the same rows as the adapter. For
            // example, a refresh of 10 rows followed by a page of 5 leaves 15 in both.
            orderList.addAll(dataBeans);
        }
    }

    @Override
    public void setServiceData(UserServiceResult.DataBean dataBean) {
        userServiceData = dataBean;
    }

    @Override
    public void showEmptyMessage(String msg) {
    }

    @Override
    public void onLoadComplete() {
        // The presenter reports that nothing more is coming. With rows present, paging is ended
        // and the list redrawn. With none, the empty list is set again so the empty view from
        // initData shows, and paging is ended too.
        if (mRefrshLayout != null) {
            //关闭刷新
            mRefrshLayout.setRefreshing(false);
            if (orderList.size() > 0) {
                adapter.loadMoreEnd();
                adapter.notifyDataSetChanged();
            } else {
                adapter.setNewData(orderList);
                mRecyclerView.removeAllViews();
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void stopRefresh() {
        // Closes the spinner only if it is running, and always ends load-more so the footer stops
        // asking for pages.
        if (mRefrshLayout != null) {
            //关闭刷新
            if (mRefrshLayout.isRefreshing()) {
                mRefrshLayout.setRefreshing(false);
            }
            adapter.loadMoreEnd();
        }
    }

    /**
     * Wraps a payment result map in PayResult and compares its status. On success it calls
     * onRefresh, reloading the history from page 1 so the new order appears.
     */
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a Map<String, String>; any other object makes this cast throw a
            // ClassCastException.
            Map<String, String> result = (Map<String, String>) msg.obj;
            PayResult payResult = new PayResult(result);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                onRefresh();
                Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
