/*
 * Activity that hosts the pay-type and voucher fragments in one container and starts the chosen
 * payment channel. initData reads the payment Bundle from the intent, adds PayTypeFragment as the
 * first back-stack entry and checks the login token; without the Bundle it finishes at once. The
 * fragments call back through PayTypeFragment.Action and VoucherFragment.BackAction to open
 * vouchers, start web, Heepay or Alipay payment, or open score exchange. Back handling pops only
 * when more than one entry exists, so the pay-type entry is never popped on its own. Alipay runs
 * on a worker thread and reports to mHandler, which opens an order screen on success.
 */
package com.dalsalor.pay.charge.submit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dalsalor.common.factory.base.BasePresenterActivity;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.PermissionUtil;
import com.dalsalor.guardian.R;
import com.dalsalor.pay.charge.submit.paytype.PayTypeFragment;
import com.dalsalor.pay.charge.submit.voucher.VoucherFragment;
import com.dalsalor.pay.complete.OrderStatusActivity;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.pay.entity.PayBaseResult;
import com.dalsalor.guardian.mvp.model.entity.PayResult;
import com.dalsalor.pay.entity.ScoreVoucherResult;
import com.dalsalor.guardian.mvp.model.entity.WechatResult;
import com.heepay.plugin.activity.Constant;
import com.heepay.plugin.api.HeepayPlugin;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubmitActivity extends BasePresenterActivity<SubmitPresenter> implements SubmitContract.View, PayTypeFragment.Action, VoucherFragment.BackAction {

    /**
     * Intent extra key under which callers put the payment Bundle; initData reads it and hands the
     * same Bundle to PayTypeFragment as its arguments.
     */
    public static final String PAY_BUNDLE_NAME = "payparams";
    private Bundle mBundle;

    @BindView(R.id.fl_container)
    FrameLayout mFrameLayout;

    private FragmentManager mFragmentManager;

    private PayTypeFragment mPayTypeFragment;
    private VoucherFragment mVoucherFragment;
    /**
     * Read from the Bundle key "platformid"; after a successful Alipay payment the value "200"
     * opens order history instead of the order status screen.
     */
    private String platformId ="";

    @Override
    protected SubmitPresenter initPresenter() {
        // The model argument is null, so the presenter works with this view only.
        return new SubmitPresenter(this, null);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.pay_activity_submit;
    }

    @Override
    protected void initData() {
        // The layout workaround is applied to the rl_submit view only when Build.MODEL contains
        // the given string.
        if (Build.MODEL.contains("ONEPLUS")){
            AndroidBug54971Workaround.assistActivity(findViewById(R.id.rl_submit));
        }
        Intent intent = getIntent();
        if (intent != null) {
            mBundle = intent.getBundleExtra(PAY_BUNDLE_NAME);
            if (mBundle != null) {
                platformId = mBundle.getString("platformid");
            }
            LogUtils.e("plat",platformId);
        }
        // Without a Bundle, PayTypeFragment cannot be given its arguments, so an error is shown
        // and the activity finishes instead of building the screen.
        if (mBundle == null) {
            showError("参数异常");
            finish();
        } else {
            initPayType();
            checkToken();
        }
    }

    private void initPayType() {
        mPayTypeFragment = new PayTypeFragment();
        mPayTypeFragment.setArguments(mBundle);
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // PayTypeFragment goes on the back stack under "pay", making it entry one; the back
        // handlers treat a count of one as the root. commitAllowingStateLoss lets the commit
        // proceed even after the activity state has been saved.
        transaction.add(R.id.fl_container, mPayTypeFragment, "pay");
        transaction.addToBackStack("pay");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Runs only when logged in; a response with a non-zero code opens the login screen by class
     * name, while a failed request is ignored and this screen stays open.
     */
    private void checkToken() {
        if (AppParamsUtils.isLogin()) {
            RequestCenter.checkToken(new DisposeDataListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult obj) {
                    if (obj.getCode() != 0) {
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                        startActivity(intent);
                    }
                }

                @Override
                public void onFailure(Object o) {

                }
            },BaseResult.class);
        }
    }

    /**
     * Tapping rl_submit acts as back: with more than one back-stack entry (voucher on top of
     * pay-type) it pops the top entry, otherwise it finishes the activity.
     */
    @OnClick({R.id.rl_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_submit:
                if (mFragmentManager.getBackStackEntryCount() > 1) {
                    mFragmentManager.popBackStackImmediate();
                } else {
                    finish();
                }
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Mirrors onViewClicked. Returning true consumes BACK, so the default back
                // handling never runs; other keys go to the default handling.
                if (mFragmentManager.getBackStackEntryCount() > 1) {
                    mFragmentManager.popBackStackImmediate();
                } else {
                    finish();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adds VoucherFragment on top and hides PayTypeFragment in the same transaction, so popping
     * the "voucher" entry reverses both and shows pay-type again. The cast requires couponList to
     * be an ArrayList whose elements are Parcelable.
     */
    @Override
    public void toVoucher(List<ScoreVoucherResult.ScoreVoucher> couponList) {
        mVoucherFragment = new VoucherFragment();
        // This local Bundle shadows the field, so the payment Bundle held in mBundle is left
        // untouched.
        Bundle mBundle = new Bundle();
        mBundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) couponList);
        mVoucherFragment.setArguments(mBundle);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fl_container, mVoucherFragment, "voucher");
        transaction.addToBackStack("voucher");
        transaction.hide(mPayTypeFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void toWebPay(String url) {
        // The web payment screen opens only when PermissionUtil's install check passes; otherwise
        // a short toast is shown and nothing opens.
        if (PermissionUtil.isWeixinAvilible(getApplicationContext())) {
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.WebFullActivity");
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "请先安装手机微信", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void toWxPay(WechatResult.Params params) {
        if (PermissionUtil.isWeixinAvilible(getApplicationContext())) {
            // Besides the install check, the Heepay plugin is called only when READ_PHONE_STATE is
            // already granted; this method never requests the permission and only shows a hint.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // The plugin argument joins token id, agent id and order id with commas and
                // appends a fixed 30, for example ids T, A and O give "T,A,O,30".
                String para = params.getTokenId() + "," + params.getAgentId() + "," + params.getOrderId() + ",30";
                HeepayPlugin.pay(this, para);
            } else {
                Toasty.info(this, "请前往应用设置APP权限").show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "请先安装手机微信", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying the Heepay plugin's RESULTCODE are handled; respCode picks one of
        // three toasts, and an empty or unmatched code shows nothing.
        if (resultCode == Constant.RESULTCODE) {

            String tipStr = null;
            //获取支付结果
            Bundle bundle = data.getExtras();

            String respCode = bundle.getString("respCode");
            String errorInfo = bundle.getString("respMessage");
            if (TextUtils.isEmpty(respCode)) {
                return;
            }
            if ("01".equals(respCode)) {
                tipStr = "支付成功";
                Toast.makeText(getApplicationContext(), tipStr, Toast.LENGTH_SHORT).show();
            }
            if ("00".equals(respCode)) {
                tipStr = "处理中...";
                Toast.makeText(getApplicationContext(), tipStr, Toast.LENGTH_SHORT).show();
            }
            if ("-1".equals(respCode)) {
                tipStr = "支付失败";
                Toast.makeText(getApplicationContext(), tipStr, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Order id of the current Alipay payment, kept so the success branch of mHandler can pass it
     * to OrderStatusActivity.
     */
    private String orderid="";

    @Override
    public void toAliPay(PayBaseResult data) {
        if (data != null) {
            // orderid is stored before the thread starts, so it is set by the time mHandler reads
            // it. payV2 blocks until the payment ends, so it runs on a new thread and its result
            // map is posted to mHandler as msg.obj.
            orderid = data.getOrderid();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(SubmitActivity.this);
                    Map<String, String> result = alipay.payV2(data.getData(), true);
                    Message msg = new Message();
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Built with the no-argument constructor during field initialisation, so it is bound to the
     * looper of the thread that creates the activity, and handleMessage runs there, where starting
     * activities and showing toasts is allowed. Each message must carry a payV2 result map in
     * msg.obj.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PayResult result = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = result.getResult();
            String resultStatus = result.getResultStatus();
            LogUtils.e("----",resultStatus);
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Intent intent = new Intent();
                // With platformId "200", success opens order history with select set to 1; any
                // other value, null included, opens OrderStatusActivity with the saved order id.
                if ("200".equals(platformId)){
                    intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.OrderHistoryActivity");
                    intent.putExtra("select", 1);
                }else {
                    intent.setClass(SubmitActivity.this, OrderStatusActivity.class);
                    intent.putExtra("order", orderid);
                }
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void hide() {
        // hide and show toggle the whole fragment container, not a single fragment.
        mFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void show() {
        mFrameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the back key and the rl_submit tap, back() never finishes the activity: with one
     * entry left it does nothing.
     */
    @Override
    public void back() {
        if (mFragmentManager.getBackStackEntryCount() > 1) {
            mFragmentManager.popBackStackImmediate();
        }
    }

    /**
     * Opens the exchange screen by class name; type goes in goodsId and count in goodsType, and
     * isCharge is always true from here.
     */
    @Override
    public void toScore(String type, int count) {
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), "com.dalsalor.integration.mvp.ui.activity.ExchangeActivity");
        intent.putExtra("goodsId", type);
        intent.putExtra("goodsType", count);
        intent.putExtra("isCharge", true);
        startActivity(intent);
    }

}
