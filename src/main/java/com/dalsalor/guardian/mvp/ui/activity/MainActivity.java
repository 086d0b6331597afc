/*
 * The home screen. On first launch it hands off to the welcome guide and closes. Otherwise it
 * wires its buttons, asks the presenter for version, notice and pay types, and hosts
 * FriendsFragment. Answers come back from HomePresenter through the HomeContract.View callbacks,
 * which fill the text views or start screens. mNotice links the notice callbacks to taps:
 * showNotice sets it, showNoNotice clears it, and a tap on the notice reads it.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.dalsalor.common.jssdk.EventManager;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.BaseActivity;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.di.component.DaggerHomeComponent;
import com.dalsalor.guardian.di.module.HomeModule;
import com.dalsalor.guardian.mvp.contract.HomeContract;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.guardian.mvp.model.entity.NewNotice;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.guardian.mvp.model.entity.VersionResult;
import com.dalsalor.guardian.mvp.presenter.HomePresenter;
import com.dalsalor.integration.mvp.ui.activity.MyGradeRecordActivity;
import com.dalsalor.guardian.mvp.ui.fragment.FriendsFragment;
import com.dalsalor.guardian.mvp.ui.helper.CustomerServiceHelper;
import com.jess.arms.di.component.AppComponent;

import es.dmoral.toasty.Toasty;

/**
 * The home screen (the launcher): on the first open it shows the guide instead. It shows the newest
 * notice (a tap opens it whole), the newest version and the user's share link, asks for the pay
 * types, opens customer service, quick recharge, the nickname and password screens, the points shop and history, the welfare records, invited users and
 * withdrawals, and the game search, orders, platform coin, messages and downloads. fl_main_content holds
 * the community page (FriendsFragment).
 */
public class MainActivity extends BaseActivity<HomePresenter> implements HomeContract.View, View.OnClickListener {
    private TextView mNoticeTv;
    private TextView mVersionTv;
    private TextView mShareTv;
    /**
     * Null until showNotice runs, and again after showNoNotice; a notice tap then does nothing.
     */
    private NewNotice.DataBean mNotice;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injects presenter, which initData uses for every request.
        DaggerHomeComponent.builder().appComponent(appComponent).homeModule(new HomeModule(this)).build().inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // WelcomeActivity writes the flag when the guide has been seen
        if (!SpUtils.getBoolean(this, "first_open")) {
            // The return skips all view setup, so none of the presenter requests run on the first
            // open.
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
            return;
        }
        mNoticeTv = findViewById(R.id.tv_home_notice);
        mVersionTv = findViewById(R.id.tv_home_version);
        mShareTv = findViewById(R.id.tv_home_share_link);
        mNoticeTv.setOnClickListener(this);
        findViewById(R.id.btn_home_share).setOnClickListener(this);
        findViewById(R.id.btn_home_service).setOnClickListener(this);
        findViewById(R.id.btn_home_recharge).setOnClickListener(this);
        findViewById(R.id.btn_home_points).setOnClickListener(this);
        findViewById(R.id.btn_home_my_points).setOnClickListener(this);
        findViewById(R.id.btn_home_nickname).setOnClickListener(this);
        findViewById(R.id.btn_home_password).setOnClickListener(this);
        findViewById(R.id.btn_home_welfare).setOnClickListener(this);
        findViewById(R.id.btn_home_my_user).setOnClickListener(this);
        findViewById(R.id.btn_home_withdraw).setOnClickListener(this);
        // These five share one loop because they need no setup beyond the shared listener.
        for (int id : new int[]{R.id.btn_home_search, R.id.btn_home_orders, R.id.btn_home_coin, R.id.btn_home_messages, R.id.btn_home_downloads}) {
            findViewById(id).setOnClickListener(this);
        }
        // The three requests go out together, and their answers can arrive through the view
        // callbacks in any order.
        presenter.checkVersion(AppParamsUtils.getVersionCode());
        presenter.requestNotice();
        presenter.requestPayTypes();
        // the points' share tasks (GradeTaskActivity) open the home for the share link
        if (getIntent().getBooleanExtra("isShared", false)) {
            // When that extra is set, the share link is requested at once, without a tap.
            presenter.requestShareLink();
        }
        // On recreation the saved fragment comes back by itself; adding it again would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, FriendsFragment.newInstance()).commit();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home_notice:
                // Taps before a notice arrives, or when there is none, are ignored.
                if (mNotice != null) {
                    startActivity(new Intent(this, NoticeActivity.class).putExtra("content", mNotice.getContent()));
                }
                break;
            case R.id.btn_home_share:
                presenter.requestShareLink();
                break;
            case R.id.btn_home_service:
                presenter.requestUserService();
                break;
            case R.id.btn_home_recharge:
                // startPayActivity below starts whatever intent the presenter hands back.
                presenter.requestRecentGamesForPay();
                break;
            case R.id.btn_home_points:
                // the ad action "7" opens the points shop
                EventManager.getInstance().run("7", null);
                break;
            case R.id.btn_home_nickname:
                // Nickname, password, points history, welfare, invited users, withdrawals and
                // platform coin all go through the login check; search, orders, messages and
                // downloads don't.
                openLoggedIn(NickNameActivity.class);
                break;
            case R.id.btn_home_password:
                openLoggedIn(PasswordManageActivity.class);
                break;
            case R.id.btn_home_my_points:
                openLoggedIn(MyGradeRecordActivity.class);
                break;
            case R.id.btn_home_welfare:
                openLoggedIn(RebateListNewActivity.class);
                break;
            case R.id.btn_home_my_user:
                openLoggedIn(MyUserActivity.class);
                break;
            case R.id.btn_home_withdraw:
                openLoggedIn(WithdrawalsActivity.class);
                break;
            case R.id.btn_home_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.btn_home_orders:
                startActivity(new Intent(this, OrderHistoryActivity.class));
                break;
            case R.id.btn_home_coin:
                openLoggedIn(PtbPayActivity.class);
                break;
            case R.id.btn_home_messages:
                startActivity(new Intent(this, MessageCenterActivity.class));
                break;
            case R.id.btn_home_downloads:
                startActivity(new Intent(this, MyDownloadActivity.class));
                break;
        }
    }

    /** The user's own pages: the login screen first when logged out. */
    private void openLoggedIn(Class<?> screen) {
        // Nothing is started here when checkLogin returns false.
        if (GuardianApplication.checkLogin()) {
            startActivity(new Intent(this, screen));
        }
    }

    @Override
    public void showVersion(VersionResult result) {
        mVersionTv.setText(getString(R.string.home_version, result.getData().getVersion()));
        // The backend's recharge status is also stored under the "rechargeStatus" key.
        SpUtils.putString(this, "rechargeStatus", result.getData().getRechargeStatus());
    }

    @Override
    public void showText(String text) {
        // Goes through showMessage, so both callbacks show the same info toast.
        showMessage(text);
    }

    @Override
    public void showNotice(NewNotice.DataBean notice) {
        mNotice = notice;
        mNoticeTv.setText(notice.getTitle());
    }

    @Override
    public void showNoNotice() {
        mNotice = null;
        mNoticeTv.setText(R.string.home_no_notice);
    }

    @Override
    public void showShareLink(BaseResult result) {
        // The result's data is shown as the link text without changes.
        mShareTv.setText(result.getData());
    }

    @Override
    public void showMessage(@NonNull String message) {
        Toasty.info(this, message).show();
    }

    @Override
    public void showUserService(UserServiceResult.DataBean service) {
        CustomerServiceHelper.getInstance().show(this, service);
    }

    @Override
    public void startPayActivity(Intent intent) {
        startActivity(intent);
    }

    // the home screen doesn't ask for these
    @Override
    public void setVerified(boolean verified) {
    }

    @Override
    public void showBanner(String banner) {
    }

    @Override
    public void showCoupon(String coupon) {
    }

    @Override
    public void showLimitPackages(Object packages) {
    }
}
