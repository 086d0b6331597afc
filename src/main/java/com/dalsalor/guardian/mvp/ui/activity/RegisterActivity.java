/*
 * Registers an account with two server calls, both run on the io scheduler and reported on the
 * main thread: a code request, which on success starts the countdown on the code button, and the
 * register call. onClick routes the three clickable views by id. onDestroy disposes the pending
 * code requests and releases the countdown.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.app.utils.CodeCountDownTimer;
import com.dalsalor.guardian.mvp.model.AccountModel;
import com.jess.arms.base.App;

import es.dmoral.toasty.Toasty;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Registration: phone, SMS code and password to the backend's register path. The user it answers is
 * kept as the logged-in user, as the login does, and the screen closes with RESULT_OK (so a login
 * that opened it closes too); otherwise the backend's message shows. The pay screens' "operate"
 * extra is not read, as the login does not read it.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText mPhoneEt;
    private EditText mCodeEt;
    private EditText mPasswordEt;
    /**
     * Drives the code button's countdown: 120 000 ms in 1 000 ms ticks, so 120 steps; started only
     * once the backend accepts a code request.
     */
    private CodeCountDownTimer mCountDownTimer;
    private AccountModel mModel;
    /**
     * Holds the code-request subscriptions so onDestroy can dispose them and no toast or timer
     * start runs against a destroyed screen.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        StatusBarCompat.compat(this);
        ((TextView) findViewById(R.id.top_title_tv)).setText(R.string.register_title);
        mPhoneEt = findViewById(R.id.et_register_phone);
        mCodeEt = findViewById(R.id.et_register_code);
        mPasswordEt = findViewById(R.id.et_register_password);
        TextView codeTv = findViewById(R.id.tv_register_code);
        mCountDownTimer = new CodeCountDownTimer(codeTv, 120 * 1000, 1000);
        mModel = new AccountModel(((App) getApplication()).getAppComponent().repositoryManager());
        codeTv.setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.top_back_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Trimmed, so leading or trailing spaces in the number never reach either request.
        String phone = mPhoneEt.getText().toString().trim();
        if (view.getId() == R.id.top_back_btn) {
            finish();
        } else if (view.getId() == R.id.tv_register_code) {
            mDisposables.add(mModel.requestVerifyCode(phone, AccountModel.CODE_REGISTER)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // Code 0 is the backend's success; any other code shows its message and
                        // leaves the button without a countdown, so the user can ask again.
                        if (result.getCode() == 0) {
                            Toasty.success(getApplicationContext(), result.getMsg()).show();
                            mCountDownTimer.start();
                        } else {
                            Toasty.error(getApplicationContext(), result.getMsg()).show();
                        }
                    }, this::onFailure));
        } else {
            // The password goes as typed, untrimmed, while phone and code are trimmed: a password
            // with spaces keeps them.
            mModel.requestRegister(phone, mPasswordEt.getText().toString(), mCodeEt.getText().toString().trim())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // Success needs both code 0 and a user object; code 0 with no data is
                        // handled like a failure and only shows the message.
                        if (result.getCode() == 0 && result.getData() != null) {
                            AppParamsUtils.setUserData(result.getData());
                            Toasty.success(getApplicationContext(), result.getMsg()).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toasty.error(getApplicationContext(), result.getMsg()).show();
                        }
                    }, this::onFailure);
        }
    }

    /**
     * Any transport or parse error from either call ends here with the generic network message;
     * the throwable's details are not shown.
     */
    private void onFailure(Throwable throwable) {
        Toasty.error(getApplicationContext(), getString(R.string.network_error)).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposables.dispose();
        mCountDownTimer.release();
    }
}
