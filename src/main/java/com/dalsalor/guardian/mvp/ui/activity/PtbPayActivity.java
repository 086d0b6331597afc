/*
 * Screen for topping up the platform-coin balance: the user picks a preset amount or types one,
 * chooses one of two payment rows and presses pay. A pay press is throttled to one per second,
 * requests READ_PHONE_STATE, validates the amount and then, depending on payType and the Constant
 * switches, either opens a signed web page in WebFullActivity or asks the presenter for an order.
 * startAlipayPay and startWechatPay are the view callbacks that hand an order to the Alipay SDK or
 * the Heepay plugin. Alipay results come back through payHandler on the main thread and Heepay
 * results through onActivityResult. On success both paths refresh the balance through the
 * presenter and open OrderHistoryActivity with select set to 1.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.Constant;
import com.dalsalor.common.utils.Esswww;
import com.dalsalor.common.utils.PermissionUtil;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerPtbPayComponent;
import com.dalsalor.guardian.di.module.PtbPayModule;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.mvp.contract.PtbPayContract;
import com.dalsalor.guardian.mvp.presenter.PtbPayPresenter;
import com.dalsalor.guardian.mvp.model.entity.PayResult;
import com.dalsalor.guardian.mvp.model.entity.WechatResult;
import com.heepay.plugin.api.HeepayPlugin;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import es.dmoral.toasty.Toasty;

import java.util.Map;
import java.util.TreeMap;

public class PtbPayActivity extends BaseActivity<PtbPayPresenter> implements PtbPayContract.PtbPayView {

    @BindView(R.id.top_back_btn)
    ImageView mBack;
    @BindView(R.id.top_title_tv)
    TextView mTitle;
    @BindView(R.id.tv_money_30)
    TextView mTvMoney30;
    @BindView(R.id.tv_money_50)
    TextView mTvMoney50;
    @BindView(R.id.tv_money_100)
    TextView mTvMoney100;
    @BindView(R.id.tv_money_300)
    TextView mTvMoney300;
    @BindView(R.id.tv_money_500)
    TextView mTvMoney500;
    @BindView(R.id.tv_money_1000)
    TextView mTvMoney1000;
    @BindView(R.id.tv_money_5000)
    TextView mTvMoney5000;
    @BindView(R.id.tv_money_10000)
    TextView mTvMoney10000;
    @BindView(R.id.et_money)
    EditText mEditTextMoney;
    @BindView(R.id.rl_zfb)
    RelativeLayout mRlZfb;
    @BindView(R.id.iv_zfb_check)
    ImageView mIvZfbCheck;
    @BindView(R.id.rl_wx)
    RelativeLayout mRlwx;
    @BindView(R.id.iv_wx_check)
    ImageView mivWxCheck;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_money_desc)
    TextView tv_money_desc;

    /**
     * Time in milliseconds of the last accepted pay press; it starts at 0, so the first press
     * always passes the one-second check.
     */
    long lastClickTime;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // inject(this) fills the activity's injected members, which is where the mPresenter used
        // by the pay and result handlers comes from.
        DaggerPtbPayComponent.builder()
                .appComponent(appComponent)
                .ptbPayModule(new PtbPayModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The base class uses this layout as content, and the @BindView fields refer to views
        // inside it.
        return R.layout.activity_charge_ptb_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.compat(this);
        mTitle.setText("平台币充值");
        // Without a login there is no user data to show, so the screen closes at once.
        if (AppParamsUtils.isLogin()) {

            // The balance label gets the configured coin name as a prefix only when one is set;
            // otherwise the layout's own text stays.
            if (!TextUtils.isEmpty(Constant.APPCOIN)) {
                tv_money_desc.setText(Constant.APPCOIN + ": ");
            }

            UserDataBean dataBean = GuardianApplication.getUserData();
            mTvMoney.setText(dataBean.getBalance());
            mTvAccount.setText(dataBean.getPhone());
            // The 100 tile starts highlighted, but et_money itself is not filled here; the pay
            // button always reads the text field, not the highlight.
            mTvMoney100.setSelected(true);
        } else {
            finish();
        }

    }

    @Override
    public void showMessage(@NonNull String message) {
        // checkNotNull throws on a null message before any toast is built.
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        Toasty.info(this, message).show();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void startAlipayPay(final String orderInfo) {
        // payV2 returns only when the payment flow ends, so it runs on a new thread; its result
        // map is posted to payHandler because views may only be touched on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PtbPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // No what code is set because payHandler treats every message as an Alipay result.
                Message msg = new Message();
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void showBalance(String balance) {
        mTvMoney.setText(balance);
    }

    @Override
    public void startWechatPay(WechatResult.Params result) {
        // Builds "tokenId,agentId,orderId,30" for HeepayPlugin.pay; tokenId T, agentId A and
        // orderId O give "T,A,O,30". The outcome arrives later in onActivityResult.
        StringBuilder orderNumInfo = new StringBuilder();
        orderNumInfo.append(result.getTokenId());
        orderNumInfo.append(",");
        orderNumInfo.append(result.getAgentId());
        orderNumInfo.append(",");
        orderNumInfo.append(result.getOrderId());
        orderNumInfo.append(",");
        orderNumInfo.append("30");
        HeepayPlugin.pay(this, orderNumInfo.toString());
    }

    /**
     * Created with the no-argument constructor during activity construction, so it is bound to the
     * main looper and handleMessage can update the UI.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the map sent by startAlipayPay, the only place in this class that posts
            // to this handler.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // Same success sequence as respCode "01" in onActivityResult: refresh the balance,
                // open order history on its select 1 view, then toast.
                mPresenter.refreshBalance();
                Intent intent = new Intent(PtbPayActivity.this, OrderHistoryActivity.class);
                intent.putExtra("select", 1);
                launchActivity(intent);
                Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
            } else {
                // 判断resultStatus 为非"9000"则代表可能支付失败
                Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();

            }
        }
    };

    /**
     * 1 selects the rl_zfb row and 3 the rl_wx row; the pay branch only tests for 1, so anything
     * else takes the rl_wx path.
     */
    private int payType = 1;

    @OnClick({R.id.top_back_btn, R.id.tv_money_30, R.id.tv_money_50, R.id.tv_money_100,
            R.id.tv_money_300, R.id.tv_money_500, R.id.tv_money_1000, R.id.tv_money_5000,
            R.id.tv_money_10000, R.id.rl_zfb, R.id.rl_wx, R.id.btn_pay})
    public void onViewClicked(View view) {
        // Each amount tile clears all highlights, then highlights itself and writes its amount
        // into et_money, which is the value pay reads.
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.tv_money_30:
                clearMoneySelection();
                mTvMoney30.setSelected(true);
                mEditTextMoney.setText("30");
                break;
            case R.id.tv_money_50:
                clearMoneySelection();
                mTvMoney50.setSelected(true);
                mEditTextMoney.setText("50");
                break;
            case R.id.tv_money_100:
                clearMoneySelection();
                mTvMoney100.setSelected(true);
                mEditTextMoney.setText("100");
                break;
            case R.id.tv_money_300:
                clearMoneySelection();
                mTvMoney300.setSelected(true);
                mEditTextMoney.setText("300");
                break;
            case R.id.tv_money_500:
                clearMoneySelection();
                mTvMoney500.setSelected(true);
                mEditTextMoney.setText("500");
                break;
            case R.id.tv_money_1000:
                clearMoneySelection();
                mTvMoney1000.setSelected(true);
                mEditTextMoney.setText("1000");
                break;
            case R.id.tv_money_5000:
                clearMoneySelection();
                mTvMoney5000.setSelected(true);
                mEditTextMoney.setText("5000");
                break;
            case R.id.tv_money_10000:
                clearMoneySelection();
                mTvMoney10000.setSelected(true);
                mEditTextMoney.setText("10000");
                break;
            case R.id.rl_zfb:
                payType = 1;
                // INVISIBLE rather than GONE keeps each row's size while only the checkmark of the
                // chosen row shows.
                mivWxCheck.setVisibility(View.INVISIBLE);
                mIvZfbCheck.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_wx:
                payType = 3;
                mIvZfbCheck.setVisibility(View.INVISIBLE);
                mivWxCheck.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_pay:
                // Presses within 1000 ms of the last accepted one are dropped: with lastClickTime
                // 5000, a press at 5800 gives 800 and is ignored, while one at 6100 passes and
                // becomes the new lastClickTime.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    RxPermissions rxPermissions = new RxPermissions(this);
                    // The subscriber receives true only when the permission is granted; on false,
                    // the only result is the settings toast.
                    rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                            .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    requestPermissionResult(granted);
                                }

                                public void requestPermissionResult(Boolean granted) throws Exception {
                                    if (granted) {
                                        // Checks run in order: empty text gives the empty-amount
                                        // error, text that does not parse gives the invalid-amount
                                        // error, and a value below 1 gives the minimum error.
                                        String money = mEditTextMoney.getText().toString();
                                        if (!TextUtils.isEmpty(money)) {
                                            // The catch covers the presenter calls and web-page
                                            // launch as well as parsing, so an exception from any
                                            // of them also shows the invalid-amount message.
                                            try {
                                                // "12.5", "abc" and "3000000000" (beyond int range)
                                                // all throw here.
                                                int moneyInt = Integer.valueOf(money);
                                                if (moneyInt >= 1) {
                                                    if (payType == 1) {

                                                        // ALIPAY_TYPE 2 skips the presenter order and opens
                                                        // a signed web page instead.
                                                        if (Constant.ALIPAY_TYPE == 2) {

                                                            // Timestamp in whole seconds, used both in the
                                                            // signed data and in the URL.
                                                            String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);


                                                            // TreeMap keeps keys sorted, so the data string
                                                            // always has the same order: amount, appuserid, cid,
                                                            // os, phone, timestamp.
                                                            Map<String, String> dataParams = new TreeMap<>();
                                                            dataParams.put("cid", AppParamsUtils.getCid() + "");
                                                            dataParams.put("phone", AppParamsUtils.getPhone());
                                                            dataParams.put("appuserid", AppParamsUtils.getAppUserid());
                                                            dataParams.put("amount", money);
                                                            dataParams.put("timestamp", timeStamp);//时间戳
                                                            dataParams.put("os", "1");

                                                            String data = Esswww.convert(dataParams);

                                                            // The string returned for the sorted data is sent as
                                                            // the sign query parameter.
                                                            String sign = Esswww.stringFromJNI(AppParamsUtils.getApplication(), data);

                                                            String userid = GuardianApplication.getUserData().getId();

                                                            // amount and timestamp in the query are the same
                                                            // values that went into the signed data; wap=1 is
                                                            // added outside the signature.
                                                            String url = "https://app.coinshop.example/index/recharge/recharge?pid=0&cid=" + AppEnvironment.getCid() + "&os=1&" +
                                                                    "appuserid=" + userid + "&amount=" + money + "&wap=1&timestamp=" + timeStamp + "&sign=" + sign;


                                                            Intent intent = new Intent(PtbPayActivity.this, WebFullActivity.class);
                                                            intent.putExtra("url", url);
                                                            launchActivity(intent);


                                                        } else {
                                                            mPresenter.requestAlipayOrder(money);
                                                        }


                                                    } else {
                                                        // The client check runs before any order request, so
                                                        // no order is requested when it is missing;
                                                        // WECHAT_TYPE 2 picks the alternate presenter
                                                        // request.
                                                        if (PermissionUtil.isWeixinAvilible(getApplicationContext())) {
                                                            if (Constant.WECHAT_TYPE == 2) {
                                                                mPresenter.requestAlternateWechatOrder(money);
                                                            } else {
                                                                mPresenter.requestWechatOrder(money);
                                                            }
                                                        } else {
                                                            Toasty.warning(PtbPayActivity.this, "请先安装微信客户端").show();
                                                        }
                                                    }
                                                } else {
                                                    showError("金额必须大于1");
                                                }
                                            } catch (Exception e) {
                                                showError("请输入正确的金额");
                                            }

                                        } else {
                                            showError("充值金额不能为空");
                                        }
                                    } else {
                                        Toasty.info(PtbPayActivity.this, "请前往应用设置APP权限").show();
                                    }
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets all eight amount tiles; every tile click calls this before selecting its own tile, so
     * only one stays highlighted.
     */
    public void clearMoneySelection() {
        mTvMoney30.setSelected(false);
        mTvMoney50.setSelected(false);
        mTvMoney100.setSelected(false);
        mTvMoney300.setSelected(false);
        mTvMoney500.setSelected(false);
        mTvMoney1000.setSelected(false);
        mTvMoney5000.setSelected(false);
        mTvMoney10000.setSelected(false);
    }

    @Override
    public void showError(String message) {
        Toasty.error(this, message).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode is checked, not requestCode; only the Heepay plugin's RESULTCODE is
        // handled.
        switch (resultCode) {
            case com.heepay.plugin.activity.Constant.RESULTCODE:
                String respCode = data.getExtras().getString("respCode");
                String errorDetail = data.getExtras().getString("respMessage");
                // respCode "01" is success, "00" shows a processing toast, "-1" a failure toast;
                // an empty or any other code shows nothing.
                if (!TextUtils.isEmpty(respCode)) {
                    if ("01".equals(respCode)) {
                        mPresenter.refreshBalance();
                        Intent intent = new Intent(this, OrderHistoryActivity.class);
                        intent.putExtra("select", 1);
                        launchActivity(intent);
                        Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                    }
                    if ("00".equals(respCode)) {
                        Toast.makeText(getApplicationContext(), "处理中...", Toast.LENGTH_SHORT).show();
                    }
                    if ("-1".equals(respCode)) {
                        Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }
}
