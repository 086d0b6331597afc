/*
 * Lets the user change a nickname. The overridden a and b hooks supply the layout and set the
 * title, and a Dagger component injects this activity. The save button sends the current user's id
 * and the trimmed text to modifyNickName on mPresenter. Results come back through the NickNameContract.View
 * callbacks: onNickNameSaved shows a success toast and closes the screen, while showError shows an
 * error toast and keeps the page open.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.di.component.DaggerNickNameComponent;
import com.dalsalor.guardian.di.module.NickNameModule;
import com.dalsalor.guardian.mvp.contract.NickNameContract;
import com.dalsalor.guardian.mvp.presenter.NickNamePresenter;
import com.dalsalor.guardian.mvp.ui.widget.LimitEditText;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.Preconditions;

import es.dmoral.toasty.Toasty;

public class NickNameActivity extends BaseActivity<NickNamePresenter> implements NickNameContract.View {

    @BindView(R.id.nickename_et)
    LimitEditText mNickNameEd;
    @BindView(R.id.nickename_btn)
    Button mNickNameBtn;
    @BindView(R.id.top_back_btn)
    ImageView mBack;
    @BindView(R.id.top_title_tv)
    TextView mTitle;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The component is built with this activity passed into NickNameModule, so the injected
        // graph is given this view instance.
        DaggerNickNameComponent.builder().appComponent(appComponent).nickNameModule(new NickNameModule(this)).build().inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_nickname;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.compat(this);
        mTitle.setText(R.string.charge_nickname);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        Toasty.success(getApplicationContext(), message).show();
    }

    @Override
    public void launchIntent(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        startActivity(intent);
    }

    @Override
    public void closePage() {
        this.finish();
    }

    @OnClick({R.id.nickename_btn, R.id.top_back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nickename_btn:
                // The id is read at click time rather than cached, so it belongs to whichever user
                // is current when the button is pressed.
                String appUserId = GuardianApplication.getUserData().getId();
                LogUtils.d("appUserId:", appUserId);
                // Trimming sends "  Bob " as "Bob", and all-space input goes out as an empty
                // string; nothing here rejects it.
                mPresenter.modifyNickName(appUserId, mNickNameEd.getText().toString().trim());
                break;
            case R.id.top_back_btn:
                this.finish();
                break;
        }
    }

    @Override
    public void onNickNameSaved() {
        // Reuses showMessage, so the text also goes to Preconditions.checkNotNull before the toast,
        // and the page then closes.
        showMessage("修改昵称成功");
        this.finish();
    }

    @Override
    public void showError(String errMsg) {
        // Unlike showMessage, this skips Preconditions.checkNotNull and does not finish, so the user
        // can edit and retry.
        Toasty.error(getApplicationContext(),errMsg).show();
    }
}
