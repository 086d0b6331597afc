/*
 * Password-reset screen. The user enters a phone number, a new password and a verification code.
 * Tapping the code view asks the presenter to send a code for the phone number, and tapping reset
 * sends all three fields to the presenter. Dagger injects the presenter, which answers through
 * startCountDown, showMessage for a success toast and showError. The countdown timer is built in
 * initData and released and cleared in onDestroy.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerForgetPwdComponent;
import com.dalsalor.guardian.di.module.ForgetPwdModule;
import com.dalsalor.guardian.app.utils.CodeCountDownTimer;
import com.dalsalor.guardian.mvp.contract.ForgetPwdContract;
import com.dalsalor.guardian.mvp.presenter.ForgetPwdPresenter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.Preconditions;

import es.dmoral.toasty.Toasty;

/**
 * @des 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter> implements ForgetPwdContract.ForgetPwdView {


    @BindView(R.id.top_back_btn)
    ImageView mTopBackBtn;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.reset_tel_et)
    EditText mResetTelEt;
    @BindView(R.id.password_reset_et)
    EditText mPasswordResetEt;
    @BindView(R.id.reset_code_et)
    EditText mResetCodeEt;
    @BindView(R.id.reset_input_tv)
    TextView mResetInputTv;
    @BindView(R.id.reset_forgetpwd_tv)
    TextView mResetForgetpwdTv;
    /**
     * 120 seconds in total with a 1-second tick, driving the code-request text view.
     */
    private CodeCountDownTimer countDownTimer;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerForgetPwdComponent
                .builder()
                .appComponent(appComponent)
                .forgetPwdModule(new ForgetPwdModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.user_forget_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTopTitleTv.setText(R.string.forget_password);
        StatusBarCompat.compat(this);

        // 120 * 1000 = 120000 ms total and 1000 ms per tick gives 120 ticks.
        countDownTimer = new CodeCountDownTimer(mResetInputTv,120 * 1000, 1000);
    }


    @Override
    public void showMessage(@NonNull String message){
        Preconditions.checkNotNull(message);
        // Messages from the presenter are shown as success toasts.
        Toasty.success(getApplicationContext(),message).show();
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


    @OnClick({R.id.top_back_btn, R.id.reset_forgetpwd_tv, R.id.reset_input_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.reset_forgetpwd_tv:
                // The inputs are passed untrimmed, so surrounding spaces reach the presenter as
                // typed.
                mPresenter.resetPassword(mResetTelEt.getText().toString(), mPasswordResetEt.getText().toString(), mResetCodeEt.getText().toString());
                break;
            case R.id.reset_input_tv:
                // The countdown does not start here; it waits for the presenter to call
                // startCountDown.
                mPresenter.getVerifyCode(mResetTelEt.getText().toString());
                break;
            default:
                break;
        }
    }


    @Override
    public void startCountDown() {
        countDownTimer.start();
    }

    @Override
    public void showError(String message) {
        Toasty.error(getApplicationContext(),message).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handlers to this activity once super.onCreate has
        // run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // release runs before the field is cleared; the timer is created in initData, so it is expected
        // to be non-null here.
        super.onDestroy();
        countDownTimer.release();
        // Clearing the field after release drops the activity's reference to the timer.
        countDownTimer = null;
    }
}
