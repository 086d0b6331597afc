/*
 * Screen for changing the payment password. The user's stored phone number is filled in at start.
 * A tap either requests a verification code for that number or submits the new password twice, the
 * phone and the code to the presenter. Dagger injects the presenter in setupActivityComponent, and
 * the presenter answers through the view interface: startCountDown locks the code view,
 * onChangePwdSuccess toasts and closes, and showError shows failures. The countdown timer is built
 * in initData and released in onDestroy, so startCountDown depends on initData having run first.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerChangePayPwdComponent;
import com.dalsalor.guardian.di.module.ChangePayPwdModule;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.app.utils.CodeCountDownTimer;
import com.dalsalor.guardian.app.utils.ToastUtil;
import com.dalsalor.guardian.mvp.contract.ChangePayPwdContract;
import com.dalsalor.guardian.mvp.presenter.ChangePayPwdPresenter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.Preconditions;

import es.dmoral.toasty.Toasty;

/**
 * @des 更改支付密码
 */
public class ChangePayPwdActivity extends BaseActivity<ChangePayPwdPresenter> implements ChangePayPwdContract.ChangePayPwdView {


    @BindView(R.id.top_back_btn)
    ImageView mBack;
    @BindView(R.id.top_title_tv)
    TextView mTitle;
    @BindView(R.id.change_new_pay_pwd_ed)
    EditText mNewPwdEd;
    @BindView(R.id.change_new_pay_pwd2_ed)
    EditText mNewPwd2Ed;
    @BindView(R.id.change_tel_et)
    EditText mPhoneEd;
    @BindView(R.id.change_code_et)
    EditText mCodeEd;
    @BindView(R.id.change_pay_btn)
    Button mChangePayBtn;
    @BindView(R.id.change_input_tv)
    TextView mInpuTv;
    /**
     * Built in initData on the code-request text view with 120 * 1000 ms in total and 1000 ms per
     * tick, which is 120 one-second ticks. It stays null until initData runs, which is why
     * onDestroy checks it.
     */
    private CodeCountDownTimer countDownTimer;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The module is given this activity as the view so the presenter can call back into it;
        // inject fills mPresenter, which onViewClicked uses.
        DaggerChangePayPwdComponent
                .builder()
                .appComponent(appComponent)
                .changePayPwdModule(new ChangePayPwdModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_change_pay_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.compat(this);
        mTitle.setText(R.string.charge_pay_pwd);

        // The chained call throws a NullPointerException if getUserData returns null, so a user
        // record must already be loaded when this screen opens.
        String phone = GuardianApplication.getUserData().getPhone();
        mPhoneEd.setText(phone);
        countDownTimer =  new CodeCountDownTimer(mInpuTv,120 * 1000, 1000);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        Toasty.info(getApplicationContext(),message).show();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }


    @OnClick({R.id.top_back_btn, R.id.change_pay_btn, R.id.change_input_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.change_pay_btn:
                // The user id comes from the stored user data, not from any form field.
                String id = GuardianApplication.getUserData().getId();

                // All four inputs are trimmed, so leading and trailing spaces never reach the
                // presenter; matching the two new passwords and any other checks are left to the
                // presenter.
                mPresenter.changePayPwd(
                        id,
                        mNewPwdEd.getText().toString().trim(),
                        mNewPwd2Ed.getText().toString().trim(),
                        mPhoneEd.getText().toString().trim(),
                        mCodeEd.getText().toString().trim()

                );

                break;
            case R.id.change_input_tv:
                // Only the phone field is sent; the countdown starts later, when the presenter
                // calls startCountDown, not on the tap itself.
                mPresenter.getVerifyCode((mPhoneEd.getText().toString().trim()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onChangePwdSuccess() {
        // The activity finishes right after the toast, so the user goes back to the previous
        // screen.
        ToastUtil.show(getApplicationContext(), "修改安全密码成功");
        finish();
    }

    @Override
    public void showError(String message) {
        Toasty.error(getApplicationContext(),message).show();
    }

    @Override
    public void startCountDown() {
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // The timer is still null if initData never ran, so release is only called when it exists.
        if (countDownTimer != null) {
            countDownTimer.release();
        }
        super.onDestroy();
    }
}
