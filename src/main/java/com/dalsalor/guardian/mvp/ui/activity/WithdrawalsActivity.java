/*
 * Screen for requesting a withdrawal from the user's balance. Setup in initData starts loading through
 * mPresenter.loadChargeRate, and onResume calls mPresenter.loadBalance every time the screen comes back. WithdrawContract.View2's callbacks
 * feed state back: showBalance parses and displays the balance, and showValue stores the fee rate.
 * A text watcher uses that rate to preview the net amount as the user types. The withdraw button
 * checks the amount against the stored balance before passing amount, account, nickname and pay
 * password to mPresenter.submitWithdraw. On success it shows a toast and opens the record screen.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.common.utils.Constant;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerWithdrawalsComponent;
import com.dalsalor.guardian.di.module.WithdrawalsModule;
import com.dalsalor.guardian.mvp.contract.WithdrawContract;
import com.dalsalor.guardian.mvp.presenter.WithdrawPresenter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.Preconditions;

import es.dmoral.toasty.Toasty;

public class WithdrawalsActivity extends BaseActivity<WithdrawPresenter> implements WithdrawContract.View2{
    @BindView(R.id.top_title_tv)
    TextView mTitleTv;
    @BindView(R.id.top_back_btn)
    ImageView mBackImg;
    @BindView(R.id.layout_right_title)
    LinearLayout mRightLayout;
    /**
     * Last balance parsed by showMessage. It stays 0 until the first value arrives, or becomes 0
     * when parsing fails, so any positive amount is rejected as exceeding the balance until then.
     */
    private float balance = 0;          //余额
    /**
     * Fee fraction stored by showValue. At its 0.0 start value the preview shows the full amount
     * and a 0.0% fee.
     */
    private double serviceRate = 0.0;//手续费

    @BindView(R.id.tv_withdrawals_balance)
    TextView mBalanceTv;
    @BindView(R.id.et_withdrawals_money)
    EditText mMoneyEd;
    @BindView(R.id.et_withdrawals_account)
    EditText mAccountEd;
    @BindView(R.id.et_withdrawals_nickname)
    EditText mNickNameEd;
    @BindView(R.id.et_withdrawals_paypwd)
    EditText mPaypwdEd;
    @BindView(R.id.btn_withdrawals)
    TextView mWithdrawlasBtn;
    @BindView(R.id.tv_app_yue)
    TextView mTextViewYue;


    @BindView(R.id.tv_withdrawals_charge)
    TextView tv_withdrawals_charge;


    /**
     * Builds the component with this activity passed to the module, then injects dependencies into
     * this activity.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerWithdrawalsComponent.builder()
                .appComponent(appComponent)
                .withdrawalsModule(new WithdrawalsModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_withdrawals;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The balance label prefix is replaced only when Constant.APPCOIN is non-empty; otherwise
        // the layout's own text stays.
        if(!TextUtils.isEmpty(Constant.APPCOIN)){
            mTextViewYue.setText(Constant.APPCOIN +": ");
        }
        StatusBarCompat.compat(this);
        mTitleTv.setText(R.string.string_withdrawls_title);
        mRightLayout.setVisibility(View.VISIBLE);
        mPresenter.loadChargeRate();

        addMoneyWatcher();
    }

    /**
     * 添加编辑框变化监听
     */
    private void addMoneyWatcher(){
        // Recomputes the preview on every change to the amount field. The preview uses whatever
        // serviceRate holds at that keystroke and is not redrawn when the rate changes later.
        mMoneyEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().matches("\\d+(\\.\\d*)?")) {
                    tv_withdrawals_charge.setVisibility(View.VISIBLE);
                    // Example: input "100" with serviceRate 0.01 gives realMoney 100 - 1.0 = 99.0,
                    // and the label reads "¥ 99.0" with a "1.0%" fee. Clearing the field hides the
                    // label, and so does text that is no amount (".", "-").
                    double realMoney = Double.parseDouble(s.toString()) - (Double.parseDouble(s.toString()) * serviceRate);

                    tv_withdrawals_charge.setText("（实际到账 ¥ "+realMoney+"，"+(serviceRate * 100)+"% 支付宝渠道费）");
                } else {
                    tv_withdrawals_charge.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.loadBalance();
    }

    /**
     * Passes the message to checkNotNull, then shows it as a success toast.
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        Toasty.success(getApplicationContext(),message).show();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        startActivity(intent);
    }

    /**
     * Finishes the activity.
     */
    @Override
    public void killMyself() {
        finish();
    }

    @OnClick({R.id.top_back_btn, R.id.layout_right_title, R.id.btn_withdrawals})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.layout_right_title:
                launchActivity(new Intent(this,WithdrawalsRecordActivity.class));
                break;
            // Checks run in this order: parse, then balance >= money, then money > 0. Examples
            // with a balance of 50: "80" gives the insufficient-balance error, "0" or "-5" gives
            // the amount error, and "abc" or an empty field throws and lands in the catch. A valid
            // amount is sent as the float's string, e.g. "12.5".
            case R.id.btn_withdrawals:
                try{
                    float money = Float.valueOf(mMoneyEd.getText().toString().trim());
                    if(balance >= money){
                        if(money > 0){
                            mPresenter.submitWithdraw(""+money,mAccountEd.getText().toString().trim()
                                    ,mNickNameEd.getText().toString().trim()
                                    ,mPaypwdEd.getText().toString().trim());
                        }else{
                            showError("提现的金额不能小于0");
                        }

                    }else{
                        showError("账户余额不足");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showError("请输入正确的金额");
                }

                break;
        }
    }
    /**
     * Shows a success toast, then opens the record screen. This activity is not finished, so it
     * stays on the back stack.
     */
    @Override
    public void onWithdrawSuccess() {
        showMessage("申请提现成功");
        launchActivity(new Intent(this,WithdrawalsRecordActivity.class));
    }
    /**
     * Carries the balance as text rather than a message to show. Example: "12.5" is shown as 12.5,
     * while "abc" is caught and shown as 0.0.
     */
    @Override
    public void showBalance(String message) {
        try{
            balance = Float.valueOf(message);
        }catch (Exception e){
            e.printStackTrace();
            balance = 0;
        }
        mBalanceTv.setText(""+balance);
    }

    /**
     * Only the stored rate changes here; nothing on screen is redrawn until the next edit of the
     * amount.
     */
    @Override
    public void showValue(double value) {
        serviceRate = value;
    }

    @Override
    public void showError(String message){
        Toasty.error(getApplicationContext(),message).show();
    }
}
