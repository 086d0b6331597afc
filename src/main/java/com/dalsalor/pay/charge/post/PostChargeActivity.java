/*
 * Shows the charge form for one game account, fills it from the launching intent, and hands a
 * completed order to SubmitActivity. initData reads the intent, builds the screen and asks the
 * presenter for platforms, the discount, the charge limit and score tips. The results come back
 * through the View callbacks showDiscount, showLimit, showScoreTips, hindScoreTips and
 * insertPlatform. The amount watcher and the voucher event both work out the shown price from the
 * shared discount and chargeTips fields. payamount holds the discounted total that the pay button
 * checks and passes on.
 */
package com.dalsalor.pay.charge.post;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.common.db.manager.PlatformManager;
import com.dalsalor.common.factory.base.BasePresenterActivity;
import com.dalsalor.common.loader.UpingLoader;
import com.dalsalor.common.monitor.ReportManager;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.ConvertUtils;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.pay.charge.submit.SubmitActivity;
import com.dalsalor.guardian.mvp.model.entity.AccountDiscountResult;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.pay.entity.ScoreResult;
import com.dalsalor.pay.search.PaySearchActiviy1;
import com.dalsalor.pay.service.IPlatform;
import com.dalsalor.pay.service.PlatformFactory;
import com.dalsalor.guardian.mvp.ui.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PostChargeActivity extends BasePresenterActivity<PostChargePresenter> implements PostChargeContract.View {

    @BindView(R.id.top_back_btn)
    ImageView mTopBackBtn;
    @BindView(R.id.top_title_tv)
    TextView mTitleTv;
    @BindView(R.id.tv_right_title)
    TextView mHistoryTv;
    @BindView(R.id.tv_game_name)
    TextView mTvGamename;
    @BindView(R.id.pop_platform_name_tv)
    TextView mTvPlatformName;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.imv_game_icon)
    ImageView mGameIcon;
    @BindView(R.id.rimv_platform_icon)
    RoundImageView mPlatformIcon;
    @BindView(R.id.et_amount)
    EditText mEtAmount;
    @BindView(R.id.tv_gamecoin_tips)
    TextView mTvGameCoinTips;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_server)
    EditText mEtServer;
    @BindView(R.id.et_role)
    EditText mEtRole;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.et_qq)
    EditText mEtQQ;
    @BindView(R.id.tv_check_discount)
    TextView mTvDiscount;
    @BindView(R.id.tv_gamecoin)
    TextView mTvGameCoin;
    @BindView(R.id.tv_pay_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_score_tips)
    TextView mTvScoreTips;
    @BindView(R.id.btn_pay)
    TextView mBtnPay;

    /**
     * Set by showLimit and 0 until that callback runs, so before then the pay button's limit check
     * lets through any amount of 1 or more.
     */
    private int mMinCharge;// 最小金额

    boolean flat = false;

    private List<Platform> platforms;
    private PlatformManager platformManager;

    /**
     * Multiplier applied to the typed amount, for example 0.85 for 8.5折. It stays 0 until
     * showDiscount sets it, so every price worked out before then is 0.
     */
    private float discount;//折扣
    /**
     * Filled by showScoreTips and forwarded to SubmitActivity as "score".
     */
    private int score = 0;
    private String pfgamename = "";// 游戏名称
    private String platformid = "";// 平台id
    private String gameid = "";// 游戏id
    private String channel = "";// 渠道
    private String channelname = "";// 渠道名称
    private String account = ""; // 游戏账号
    private String input_account = "";// 绑定账号
    private String server = "";
    private String qq = "";
    private String user_remark = "";
    private String rolename = "";
    private String goodsid = "";// 提单渠道商品id

    private String gameicon;// 游戏icon地址
    private String platformname = "";// 平台名称
    private String platformicon = "";// 平台icon地址

    /**
     * Either 首充 or 续充, chosen in showDiscount and appended to every price label.
     */
    private String chargeTips = "首充";
    /**
     * Discounted total as text, written by the amount watcher and showDiscount but not by voucher.
     * The pay button reads "0.00" as meaning no discount has arrived yet.
     */
    private String payamount = "0"; // 折后支付金额
    /**
     * Per-platform service picked from platformid, which supplies the coin name and the coin rate.
     * It is null only when initParams is finishing the screen.
     */
    private IPlatform mService;

    @Override
    protected PostChargePresenter initPresenter() {
        return new PostChargePresenter(this, null);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.pay_activity_post;
    }

    @Override
    protected void initData() {
        platformManager = new PlatformManager();
        // When the local store has no platform rows, the presenter fetches them and insertPlatform
        // adds them to this list and to the store. getPlatformIcon searches this list.
        platforms = platformManager.loadAll();

        if (platforms.size() == 0) {
            mPresenter.getPlatforms();
        } else {
            LogUtils.e("----", platforms.size());
        }

        // initParams must run first: initUi reads mService, and the discount and score requests
        // need the intent ids. When initParams has finished the screen, nothing else runs.
        initParams();
        if (isFinishing()) {
            return;
        }
        initUi();
        initDiscount();
        initService();

        EventBus.getDefault().register(this);

        // 获取积分提示
        mPresenter.getScoreTips(platformid, gameid, "", pfgamename, account, channel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initService() {
        // 初始化限额
        mPresenter.initLimit();
    }

    /**
     * The pay button calls this again when the discount is still missing.
     */
    private void initDiscount() {
        // 折扣
        mPresenter.getDiscount(platformid, gameid, account, channel);
    }

    private void initUi() {
        mHistoryTv.setVisibility(View.VISIBLE);
        mTitleTv.setText("充值");
        mHistoryTv.setText("充值历史");

        mTvGamename.setText(pfgamename);
        mTvPlatformName.setText(platformname);
        mTvAccount.setText(input_account);

        if (!TextUtils.isEmpty(gameicon)) {
            Glide.with(this).load(gameicon).into(mGameIcon);//为ImageView设置图片
        }
        // With no icon URL in the intent, the icon is looked up by platform id in the platform
        // list. If nothing matches, for example while the list is still empty during the fetch,
        // the lookup returns null.
        if (!TextUtils.isEmpty(platformicon) && platformicon != null) {
            Glide.with(this).load(platformicon).into(mPlatformIcon);//为ImageView设置图片
        } else {
            String ploticon = getPlatformIcon(platformid);
            Glide.with(this).load(ploticon).into(mPlatformIcon);//为ImageView设置图片
        }

        // Only the amount field gets a watcher. The server, role, remark and QQ fields are just
        // prefilled below.
        mEtAmount.addTextChangedListener(mAmountListener);

        // The coin label is shown only when the platform has a coin name. The coin count itself is
        // filled by the amount watcher.
        if (!TextUtils.isEmpty(mService.getCoinName())) {
            mTvGameCoinTips.setVisibility(View.VISIBLE);
            mTvGameCoinTips.setText("获得" + mService.getCoinName() + ": ");
        } else {
            mTvGameCoinTips.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(server)) {
            mEtServer.setText(server);
        }
        if (!TextUtils.isEmpty(rolename)) {
            mEtRole.setText(rolename);
        }
        if (!TextUtils.isEmpty(user_remark)) {
            mEtRemark.setText(user_remark);
        }
        if (!TextUtils.isEmpty(qq)) {
            mEtQQ.setText(qq);
        }

        // Each touch listener here sends one analytics event when the finger lifts. Returning
        // false lets the field handle the touch as usual, so it still takes focus.
        mEtPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "enterpw"));
                }
                return false;
            }
        });

        mEtServer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "enterserver"));
                }
                return false;
            }
        });
        mEtRemark.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "enterremark"));
                }
                return false;
            }
        });
        mEtQQ.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "enterqqwx"));
                }
                return false;
            }
        });
        mEtAmount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "entermoney"));
                }
                return false;
            }
        });
        mEtRole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "enterrole"));
                }
                return false;
            }
        });

    }


    /**
     * Copies the launch extras into fields. Any extra that is absent becomes null, replacing the
     * "" defaults.
     */
    private void initParams() {
        Intent data = getIntent();

        pfgamename = data.getStringExtra("gameName");
        platformid = data.getStringExtra("platformId");
        gameid = data.getStringExtra("gameId");
        gameicon = data.getStringExtra("gameIcon");
        channel = data.getStringExtra("channel");
        channelname = data.getStringExtra("channelname");// 渠道名称
        account = data.getStringExtra("gameAccound");
        input_account = data.getStringExtra("input_account");
        goodsid = data.getStringExtra("goodsid");
        qq = data.getStringExtra("qq");
        rolename = data.getStringExtra("rolename");
        user_remark = data.getStringExtra("user_remark");
        server = data.getStringExtra("server");
        // 平台名称
        platformname = data.getStringExtra("platformName");
        platformicon = data.getStringExtra("platformicon");// 平台icon地址

        // A missing or non-numeric platformId leaves mService null, so the check below reports it.
        try {
            mService = PlatformFactory.getPlatformService(Integer.valueOf(platformid));
        } catch (NumberFormatException e) {
            mService = null;
        }

        // initData stops once this has called finish().
        if (mService == null || TextUtils.isEmpty(platformid) || TextUtils.isEmpty(gameid) || TextUtils.isEmpty(account)) {
            showError("参数异常");
            finish();
        }
        checkToken();
    }


    /**
     * Receives a voucher amount posted on the "voucher_check" tag and shows the price minus that
     * amount. For example, amount 100, discount 0.9 and voucher 95 give 90 − 95 = −5, which is
     * shown as 0. Only the label changes, and payamount keeps the total without the voucher. Empty
     * or non-numeric amount text throws, and the catch leaves the label as it was.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "voucher_check")
    public void voucher(int amount) {
        try {
            float am = Float.valueOf(Integer.valueOf(mEtAmount.getText().toString()) * discount - amount);
            // Anything under 0.001 counts as zero, which covers negative results as well as float
            // leftovers.
            if (am < 0.001) {
                am = 0;
            }
            final String amountpay = ConvertUtils.Float2ToString(am);
            mTvAmount.setText("\u00A5" + amountpay + "(" + chargeTips + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only for a logged-in user. A response code other than 0 opens the login screen by class
     * name, and a failed request is ignored.
     */
    private void checkToken() {
        if (AppParamsUtils.isLogin()) {
            RequestCenter.checkToken(new DisposeDataListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult o) {
                    if (o.getCode() != 0) {
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                        startActivity(intent);
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {

                }
            }, BaseResult.class);
        }
    }

    /**
     * 显示当前游戏的限额信息并提示
     */
    @Override
    public void showLimit(int minAmount) {
        mMinCharge = minAmount;
        // A limit of 0 or less leaves the amount hint unchanged.
        if (mMinCharge > 0) {
            mEtAmount.setHint("请输入提单金额(大于等于" + minAmount + ")");
        }
    }

    /**
     * Works out the coin count and the discounted price again after every edit of the amount
     * field.
     */
    private TextWatcher mAmountListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        @Override
        public void afterTextChanged(Editable s) {
            // Empty text resets both labels and asks for score tips with an amount of "0".
            if (!TextUtils.isEmpty(s.toString())) {
                // 获取积分提示
                mPresenter.getScoreTips(platformid, gameid, s.toString(), pfgamename, account, channel);
                try {
                    // Throws for non-numeric text or text too large for an int. The catch below
                    // then leaves the previous labels in place.
                    int amount = Integer.valueOf(s.toString());

                    if (!TextUtils.isEmpty(mService.getCoinName())) {
                        mTvGameCoin.setVisibility(View.VISIBLE);
                        // The coin count is the amount times the platform rate. For example, 100
                        // with a rate of 10 shows 1000.
                        mTvGameCoin.setText("" + amount * mService.getRadio());
                    } else {
                        mTvGameCoin.setVisibility(View.GONE);
                    }

                    // 折后金额，保留两位小数
                    payamount = ConvertUtils.Float2ToString((amount * discount));

                    // For example, amount 100 at discount 0.85 gives 85, which shows as
                    // ¥85.00(首充).
                    mTvAmount.setText("\u00A5" + payamount + "(" + chargeTips + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mPresenter.getScoreTips(platformid, gameid, "0", pfgamename, account, channel);
                mTvGameCoin.setText("0");
                mTvAmount.setText("");
            }
        }
    };

    /**
     * A linear search by id string that skips entries with a null id. It returns null when no
     * entry matches.
     */
    private String getPlatformIcon(String platformid) {
        for (int i = 0; i < platforms.size(); i++) {
            if (platforms.get(i).getId() != null && platforms.get(i).getId().equals(platformid)) {
                return platforms.get(i).getIcon();
            }
        }
        return null;
    }

    /**
     * 显示折扣信息
     */
    @Override
    public void showDiscount(AccountDiscountResult.Data data) {
        // A null result changes nothing, so discount, chargeTips and any loading indicator stay as
        // they were.
        if (data != null) {
            // An isFirst of 1 selects 首充, and any other value selects 续充.
            if (data.getIsFirst() == 1) {
                chargeTips = "首充";
            } else {
                chargeTips = "续充";
            }
            try {

                if (!TextUtils.isEmpty(data.getDiscount())) {
                    // Float.valueOf throws on a non-numeric string, and the catch then clears the
                    // label. A value of "0.85" shows as 8.5 followed by 折.
                    discount = Float.valueOf(data.getDiscount());
                    mTvDiscount.setText(chargeTips + ConvertUtils.FloatToString(discount * 10) + "折");
                } else {
                    showInfo("获取折扣信息失败！");
                }

                // The watcher priced any amount already typed with the old discount, so it is
                // priced again here.
                String localamount = mEtAmount.getText().toString().trim();
                if (!TextUtils.isEmpty(localamount)) {
                    float temppayamount = (Integer.valueOf(localamount) * discount);
                    payamount = ConvertUtils.Float2ToString(temppayamount);
                    mTvAmount.setText("\u00A5" + payamount + "(" + chargeTips + ")");
                }

                // Stops the loader that the pay button shows in the "0.00" case.
                if (UpingLoader.isLoading()) {
                    UpingLoader.stopLoading();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mTvDiscount.setText("");
                showInfo("获取折扣信息失败！");
            }
        }
    }

    /**
     * 隐藏积分提示
     */
    @Override
    public void hindScoreTips() {
        mTvScoreTips.setVisibility(View.GONE);
    }

    /**
     * 显示积分提示
     */
    @Override
    public void showScoreTips(ScoreResult.Score data) {
        if (data != null) {
            mTvScoreTips.setText(data.getMsg());
            score = data.getScore();
        }
    }

    /**
     * 插入平台数据
     */
    @Override
    public void insertPlatform(List<Platform> data) {
        // Keeps the in-memory list that getPlatformIcon reads in step with the store.
        platforms.addAll(data);
        platformManager.insertList(data);
    }

    /**
     * Handles clicks on the four views that the binding class wires to this method.
     */
    @OnClick({R.id.top_back_btn, R.id.btn_pay, R.id.tv_right_title, R.id.btn_to_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.tv_right_title:
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.OrderHistoryActivity");
                startActivity(intent);
                break;
            case R.id.btn_to_search:
                startActivity(new Intent(this, PaySearchActiviy1.class));
                break;
            case R.id.btn_pay:
                //上报支付按钮点击事件
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "clickcharge"));

                // Checks run in this order and each stops at the first failure. An amount that
                // is not a number or does not fit an int counts as below 1.
                if (TextUtils.isEmpty(mEtAmount.getText().toString())) {
                    showInfo("请输入提单金额");
                    break;
                }

                if (ConvertUtils.parseAmount(mEtAmount.getText().toString()) < 1) {
                    showInfo("输入的金额有误，请重新输入");
                    break;
                }

                if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
                    showInfo("请输入密码");
                    break;
                }

                if (TextUtils.isEmpty(mEtServer.getText().toString())) {
                    showInfo("请输入区服");
                    break;
                }

                if (TextUtils.isEmpty(mEtRole.getText().toString())) {
                    showInfo("请输入角色名");
                    break;
                }


                // This parse cannot fail here, because parseAmount has already stopped non-numeric
                // text.
                if (Integer.valueOf(mEtAmount.getText().toString()) < mMinCharge) {
                    showInfo("提单金额需要大于等于" + mMinCharge);
                    break;
                }

                // A total of "0.00" means the discount is still 0. Instead of submitting, the
                // button shows the loader and asks for the discount again. After showDiscount
                // reprices, the user has to tap again.
                if ("0.00".equals(payamount)) {
                    UpingLoader.showLoading(this);
                    initDiscount();
                    break;
                }

                // All order data goes to SubmitActivity in one Bundle under "payparams". amount is
                // the raw typed text, and payamount is the discounted total without any voucher
                // deduction.
                Intent i = new Intent(this, SubmitActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("channel", channel);// 渠道
                bundle.putString("platformid", platformid);// 平台渠道id
                bundle.putString("pfgamename", pfgamename);// 平台游戏名称
                bundle.putString("pfgameid", gameid);// 平台游戏id
                bundle.putString("channelName", channelname);// 渠道名称
                bundle.putString("account", account);// 游戏账号
                bundle.putInt("score", score);// 获得积分
                bundle.putString("inputaccount", input_account);// 绑定账号
                bundle.putString("password", mEtPassword.getText().toString());
                bundle.putString("server", mEtServer.getText().toString());
                bundle.putString("qq", mEtQQ.getText().toString());
                bundle.putString("userremark", mEtRemark.getText().toString());
                bundle.putString("rolename", mEtRole.getText().toString());
                bundle.putString("goodsid", goodsid);// 提单渠道商品id
                bundle.putString("goodsnumber", "0");
                bundle.putString("amount", mEtAmount.getText().toString());
                bundle.putString("chargetips", chargeTips); //折扣提示（首充/续充）
                bundle.putString("payamount", payamount); // 折后支付金额


                i.putExtra("payparams", bundle);
                startActivity(i);
                break;
        }
    }
}
