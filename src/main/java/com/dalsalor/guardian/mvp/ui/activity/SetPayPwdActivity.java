/*
 * Sets the pay password in one request after a local equality check. onClick handles the back
 * button and the confirm button by id; a mismatch stops before any network call. On code 0 the
 * kept user record is updated and saved back, so later reads of the user see the pay password as
 * set.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.AccountModel;
import com.jess.arms.base.App;

import es.dmoral.toasty.Toasty;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sets the pay ("security") password of the logged-in user: the password twice, equal, to the
 * backend's set-pay-password path. On success the kept user data is marked as having one (paypwd
 * "1", which the pay screens read on return) and the screen closes; otherwise the backend's
 * message shows.
 */
public class SetPayPwdActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText mPwdEt;
    private EditText mPwd2Et;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pwd);
        StatusBarCompat.compat(this);
        ((TextView) findViewById(R.id.top_title_tv)).setText(R.string.set_pay_pwd);
        mPwdEt = findViewById(R.id.et_set_pay_pwd);
        mPwd2Et = findViewById(R.id.et_set_pay_pwd2);
        findViewById(R.id.btn_set_pay_pwd).setOnClickListener(this);
        findViewById(R.id.top_back_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view other than back is the confirm button, since only these two get this listener.
        if (view.getId() == R.id.top_back_btn) {
            finish();
            return;
        }
        // Both entries are compared as typed, untrimmed; two empty fields are equal and pass this
        // check.
        String pwd = mPwdEt.getText().toString();
        if (!pwd.equals(mPwd2Et.getText().toString())) {
            // The message says the two entries differ; nothing is sent.
            Toasty.error(getApplicationContext(), "两次密码输入不一致").show();
            return;
        }
        // A fresh AccountModel per click, built on the app-wide repository manager.
        new AccountModel(((App) getApplication()).getAppComponent().repositoryManager())
                .requestSetPayPwd(AppParamsUtils.getAppUserid(), pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        // Reads, changes and writes back the stored user, so only paypwd changes
                        // and the rest of the record stays as kept.
                        UserDataBean user = AppParamsUtils.getUserData();
                        user.setPaypwd("1");
                        AppParamsUtils.setUserData(user);
                        Toasty.success(getApplicationContext(), result.getMsg()).show();
                        finish();
                    } else {
                        Toasty.error(getApplicationContext(), result.getMsg()).show();
                    }
                }, throwable -> Toasty.error(getApplicationContext(), getString(R.string.network_error)).show());
    }
}
