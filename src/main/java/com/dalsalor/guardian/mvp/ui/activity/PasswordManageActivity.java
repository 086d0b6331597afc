/*
 * Shows the pay-password menu with two entries, one to change the pay password and one to set it.
 * onCreate inflates the layout before initViews looks the views up, because findViewById only
 * finds views after setContentView. One click listener, the activity itself, serves the back
 * button and both entries. Each entry sends a statistics event before opening its screen.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsalor.common.monitor.ReportManager;
import com.dalsalor.common.statistice.StatisticsInfo;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.guardian.R;

public class PasswordManageActivity extends Activity implements View.OnClickListener {

    TextView titleTv;
    ImageView backBtn;
    RelativeLayout changePasswordLayout;
    RelativeLayout setPasswordLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_mange);

        StatusBarCompat.compat(this);

        initViews();
    }

    private void initViews() {

        // These lookups only succeed because onCreate has already called setContentView.
        titleTv = (TextView) this.findViewById(R.id.top_title_tv);
        backBtn = (ImageView) this.findViewById(R.id.top_back_btn);

        changePasswordLayout = (RelativeLayout) this.findViewById(R.id.manage_change_password_layout);
        setPasswordLayout = (RelativeLayout) this.findViewById(R.id.manage_set_password_layout);

        titleTv.setText(R.string.string_account_pay_pwd);

        backBtn.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        setPasswordLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;

            case R.id.manage_change_password_layout:
                // Both entries report under "acccenter" with source "21" and differ only in the
                // action name, so the report shows which entry was tapped.
                ReportManager.sendAppEvent(new StatisticsInfo.StatisticsBean("acccenter", "clkuppaypw", "21"));
                startActivity(new Intent(this, ChangePayPwdActivity.class));
                break;

            case R.id.manage_set_password_layout:
                ReportManager.sendAppEvent(new StatisticsInfo.StatisticsBean("acccenter", "clksetpaypw", "21"));
                startActivity(new Intent(this, SetPayPwdActivity.class));
                break;
        }

    }
}
