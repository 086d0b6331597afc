/*
 * Logs the user in with phone and password and closes the screen on success. onClick handles both
 * the back button and the login button. Back finishes the screen; any other click sends the login
 * request with the channel id, a fixed "1" and the device IMEI. Registration is started for a
 * result, and onActivityResult closes this screen when it comes back OK; the forgot-password
 * screen is started plainly.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.LoginResult;
import com.jess.arms.base.App;

import es.dmoral.toasty.Toasty;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's login: phone and password to the backend's login path. The user it answers is kept as
 * the logged-in user and the screen closes; otherwise the backend's message shows.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText mPhoneEt;
    private EditText mPasswordEt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mPhoneEt = findViewById(R.id.et_phone);
        mPasswordEt = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.top_back_btn).setOnClickListener(this);
        // Request code 1 is not checked in onActivityResult, so any OK result closes this screen.
        findViewById(R.id.tv_login_register).setOnClickListener(v -> startActivityForResult(new Intent(this, RegisterActivity.class), 1));
        findViewById(R.id.tv_login_forget).setOnClickListener(v -> startActivity(new Intent(this, ForgetPwdActivity.class)));
    }

    /** A registration logs the user in: the login closes too, back to the screen that asked for it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Only two views use this listener, so every click that isn't back is the login button.
        if (view.getId() == R.id.top_back_btn) {
            finish();
            return;
        }
        ((App) getApplication()).getAppComponent().repositoryManager().obtainRetrofitService(CommonService.class)
                .userLogin(mPhoneEt.getText().toString().trim(), mPasswordEt.getText().toString(),
                        AppParamsUtils.getCid() + "", "1", AppParamsUtils.getIMEI())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginResult>() {
                    @Override
                    public void accept(LoginResult result) {
                        // A zero code with no data counts as a failure and shows the backend's
                        // message.
                        if (result.getCode() == 0 && result.getData() != null) {
                            AppParamsUtils.setUserData(result.getData());
                            Toasty.success(getApplicationContext(), getString(R.string.login_done)).show();
                            finish();
                        } else {
                            Toasty.error(getApplicationContext(), result.getMsg()).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any request failure shows the generic network error, and the fields keep
                        // their text for another try.
                        Toasty.error(getApplicationContext(), getString(R.string.network_error)).show();
                    }
                });
    }
}
