/*
 * Runs a recharge screen: it reads the game, platform and account from the launching Intent, then
 * asks the presenter for the account's discount, the minimum charge and score tips, and shows the
 * price as the typed amount times the discount. Presenter callbacks write shared fields (discount,
 * chargeTips, mMinCharge, score, payamount), and the amount watcher, the voucher event handler and
 * the pay button read them. The pay button checks the amount and passes everything collected to
 * SubmitActivity in one Bundle. The activity is registered with EventBus from initData until
 * onDestroy.
 */
package com.dalsalor.pay.charge.discount;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dalsalor.pay.service.BasePlatform;
import com.dalsalor.pay.service.IPlatform;
import com.dalsalor.pay.service.PlatformFactory;
import com.dalsalor.guardian.mvp.ui.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 类  描  述：折扣充值
 */

public class DiscountChargeActivity extends BasePresenterActivity<DiscountChargePresenter> implements DiscountChargeContract.View {
    private static final String TAG = DiscountChargeActivity.class.getSimpleName();
    @BindView(R.id.top_back_btn)
    ImageView mBackImg;
    @BindView(R.id.top_title_tv)
    TextView mTitleTv;
    @BindView(R.id.tv_right_title)
    TextView mHistoryTv;
    @BindView(R.id.imv_game_icon) //游戏图标
            ImageView mGameIcon;
    @BindView(R.id.tv_game_name)  //游戏名称
            TextView mTvGamename;
    @BindView(R.id.rimv_platform_icon) //平台图标
            RoundImageView mPlatformIcon;
    @BindView(R.id.tv_platform_name) //平台名称
            TextView mTvPlatformName;
    @BindView(R.id.tv_check_discount) //显示折扣
            TextView mTvDiscount;
    @BindView(R.id.tv_account)       //显示输入的账号
            TextView mTvAccount;
    @BindView(R.id.et_amount)
    EditText mEtAmount;
    @BindView(R.id.tv_gamecoin)//游戏币
            TextView mTvGameCoin;
    @BindView(R.id.tv_gamecoin_tips) //游戏币tips
            TextView mTvGameCoinTips;
    @BindView(R.id.tv_amount_pay)
    TextView mTvAmount;
    @BindView(R.id.tv_score_tips)
    TextView mTvScoreTips;
    @BindView(R.id.btn_to_pay)
    TextView mBtnToPay;
    @BindView(R.id.btn_to_search)
    ImageView mBtnToSearch;
    @BindView(R.id.ll_charge_tipes)
    LinearLayout mTipesLaytout; //充值的收费规则提示
    @BindView(R.id.tvTips1)
    TextView tvTips1;
    @BindView(R.id.tvTips2)
    TextView tvTips2;
    @BindView(R.id.tvTips3)
    TextView tvTips3;
    /**
     * Set once in initParams from the numeric platformId; initUi, the amount watcher and
     * showRechargeTipes all read it without reloading.
     */
    private IPlatform mService; // 平台服务
    /**
     * Discount factor parsed from the server's string in showDiscount; until then it is 0, so
     * every computed price is zero. For example, 0.8 with 100 typed gives a price of 80.
     */
    private float discount; //游戏当前折扣系数
    private PlatformManager platformManager;
    /**
     * Platforms loaded from the local database, extended by insertPlatform when the server list
     * arrives; getPlatformIcon searches this list.
     */
    private List<Platform> platforms;
    /**
     * Last score from showScoreTips, forwarded unchanged to SubmitActivity.
     */
    private int score = 0;
    /**
     * Minimum amount from showLimit; while it is 0 the pay button's minimum check passes for any
     * amount of at least 1.
     */
    private int mMinCharge = 0;

    private int vercherCode = 0;
    /**
     * Fixed texts used only by showBillRechargeTips, for POST_UI platforms.
     */
    private String rechargedSuccessfullyText = "系统充值需要登录游戏,请确保支付后不要登录游戏直到订单完成,充值过程需要15~30分钟,如果超过30分钟,请联系客服或发起投诉";
    private String rechargedSuccessfullyText1 = "充值成功后,直接登录游戏进行查收";

    private String pfgamename = ""; //游戏名称
    private String platformid = ""; //平台ID
    private String gameid = "";     //游戏ID
    private String gameicon = "";   //游戏图标
    private String channel = "";    //渠道
    private String channelname;
    private String account = "";    //游戏账号
    /**
     * Set by showDiscount from the account's first-charge flag; it is appended to every price text
     * and forwarded as "chargetips".
     */
    private String chargeTips = "首充"; //首充或续充
    /**
     * Last discounted price string, written by showDiscount and the amount watcher and read by the
     * pay button.
     */
    private String payamount = "0"; //最终支付金额
    /**
     * Text shown to the user, while account is the value sent in every request.
     */
    private String input_account = "";//显示账号
    private String goodsid="";
    private String qq="";
    private String rolename="";
    private String user_remark="";
    private String server="";
    private String platformname="";
    private String platformicon="";

    @Override
    protected DiscountChargePresenter initPresenter() {
        return new DiscountChargePresenter(this, null);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.pay_activity_discount;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        platformManager = new PlatformManager();
        // When the local table is empty the server list is requested and arrives later through
        // insertPlatform, so initUi's icon lookup only sees platforms that were already stored.
        platforms = platformManager.loadAll();
        if (platforms.size() == 0) {   //从数据库中拿已经保存的平台，如果没有就访问服务器
            mPresenter.getPlatforms();
        } else {
            LogUtils.e("----", platforms.size());
        }
        // Order matters here: initParams fills platformid, gameid, account and mService, which
        // initUi, the discount request, the limit request and the score request all read. When
        // initParams has finished the screen, nothing else runs.
        initParams(); //初始化参数
        if (isFinishing()) {
            return;
        }
        initUi();
        initDiscount(); // 初始化折扣信息，调用接口
        initService(); // 初始化充值限制，调用接口
        // The first score request sends an empty amount; later ones come from the amount watcher.
        mPresenter.getScoreTips(platformid, gameid, "", pfgamename, account, channel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData so voucher stops receiving events after the
        // screen is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化充值相关的限制信息
     */
    private void initService() {
        mPresenter.initLimit();
    }

    /**
     * 初始化游戏折扣信息
     */
    private void initDiscount() {
        mPresenter.getDiscount(platformid, gameid, account, channel);
    }

    /**
     * 选择代金券
     * @param amount
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "voucher_check")
    public void voucher(int amount) {
        try {
            // An empty or non-numeric amount throws here and the catch leaves the price text as it
            // was. Example: discount 0.8, 100 typed, voucher 30 gives 80 - 30 = 50.
            float result = discount * Integer.valueOf(mEtAmount.getText().toString()) - amount;
            // Clamps negative results and tiny float leftovers to zero; with a voucher of 90 in
            // the example above, -10 becomes 0.
            if (result < 0.001) {
                result = 0;
            }
            String resultStr = ConvertUtils.Float2ToString(result);
            mTvAmount.setText("¥" + resultStr + "(" + chargeTips + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化界面
     */
    private void initUi() {
        mHistoryTv.setVisibility(View.VISIBLE);
        mTitleTv.setText("充值");
        mHistoryTv.setText("充值历史");
        mTvGamename.setText(pfgamename);
        mTvPlatformName.setText(platformname);
        mTvAccount.setText(input_account);
        if (!TextUtils.isEmpty(gameicon)) {
            Glide.with(this).load(gameicon).into(mGameIcon);
        }
        // Uses the icon passed in the Intent if present, otherwise looks it up by platform id in
        // the stored platform list.
        if (!TextUtils.isEmpty(platformicon)&&platformicon!=null){
            Glide.with(this).load(platformicon).into(mPlatformIcon);
        }else {
            String iconurl = getPlatformIcon(platformid);
            Glide.with(this).load(iconurl).into(mPlatformIcon);
        }
        mEtAmount.addTextChangedListener(mAmountListener);
        mEtAmount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reports an "entermoney" event each time a finger lifts on the field; returning
                // false lets the EditText still handle the touch for focus and cursor.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "entermoney"));
                }
                return false;
            }
        });

        // mService is non-null here because initData stops before initUi when initParams finished
        // the screen.
        if (!TextUtils.isEmpty(mService.getCoinName())) {
            mTvGameCoinTips.setVisibility(View.VISIBLE);
            mTvGameCoinTips.setText("获得" + mService.getCoinName() + ": ");
        } else {
            mTvGameCoinTips.setVisibility(View.GONE);
        }
    }

    /**
     * 设置参数
     */
    private void initParams() {
        // getStringExtra returns null for a missing key, so these fields can become null despite
        // their "" defaults.
        Intent intent = getIntent();
        if (intent != null) {
            //游戏名称
            pfgamename = intent.getStringExtra("gameName");
            //平台ID
            platformid = intent.getStringExtra("platformId");
            //游戏ID
            gameid = intent.getStringExtra("gameId");
            //游戏图标
            gameicon = intent.getStringExtra("gameIcon");
            //渠道
            channel = intent.getStringExtra("channel");
            //渠道名
            channelname = intent.getStringExtra("channelname");
            //账号
            account = intent.getStringExtra("gameAccound");
            //账号
            input_account = intent.getStringExtra("input_account");

            goodsid=intent.getStringExtra("goodsid");

            qq=intent.getStringExtra("qq");

            rolename=intent.getStringExtra("rolename");

            user_remark=intent.getStringExtra("user_remark");

            server=intent.getStringExtra("server");

            platformname=intent.getStringExtra("platformName");

            platformicon=intent.getStringExtra("platformicon");
        }
        LogUtils.e(TAG, pfgamename);
        LogUtils.e(TAG, platformid);
        LogUtils.e(TAG, gameid);
        LogUtils.e(TAG, gameicon);
        LogUtils.e(TAG, channel);
        LogUtils.e(TAG, channelname);
        LogUtils.e(TAG, account);

        // A missing or non-numeric platformId leaves mService null, so the check below reports it
        // with the "参数异常" message.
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
        //是否登录
        checkToken();
    }

    /**
     * Type -1 hides the tips box but keeps its space (INVISIBLE). DISCOUNT_UI builds the tips from
     * the first-charge flag, POST_UI shows fixed texts, and any other type leaves the box visible
     * with the layout's own text.
     */
    public void showRechargeTipes(int isFirst) {
        if (mService == null) {
            showInfo("获取平台失败！");
            return;
        }
        if (mService.getUIType() == -1) {
            mTipesLaytout.setVisibility(View.INVISIBLE);
        } else {
            mTipesLaytout.setVisibility(View.VISIBLE);
        }
        switch (mService.getUIType()) {
            case BasePlatform.DISCOUNT_UI:  //折扣类型，区分是否首充
                showDiscountRechargeTips(mService, isFirst);
                break;
            case BasePlatform.POST_UI:  //代充类型
                showBillRechargeTips();
                break;
            default:
                break;
        }
    }

    /**
     * 获取折扣后通知ui更新
     * @param data
     */
    @Override
    public void showDiscount(AccountDiscountResult.Data data) {
        // A null result returns early and keeps the previous discount and chargeTips.
        if (data == null) {
            return;
        }
        showRechargeTipes(data.getIsFirst());//判断是否首冲
        // Only 1 counts as first charge; any other value is treated as a repeat charge.
        if (data.getIsFirst() == 1) {
            chargeTips = "首充";
        } else {
            chargeTips = "续充";
        }
        try {
            if (!TextUtils.isEmpty(data.getDiscount())) {
                discount = Float.valueOf(data.getDiscount());
                // The factor is shown in tenths, so 0.8 is formatted from 8 and displayed with
                // "折".
                mTvDiscount.setText(chargeTips + ConvertUtils.FloatToString(discount * 10) + "折");
            } else {
                showInfo("获取折扣信息失败！");
            }
            // Recomputes the price when an amount was typed before the discount arrived.
            String amount = mEtAmount.getText().toString().trim();
            if (!TextUtils.isEmpty(amount)) {
                payamount = ConvertUtils.Float2ToString(discount * Integer.valueOf(amount));
                mTvAmount.setText("¥" + payamount + "(" + chargeTips + ")");
            }
            // Stops the loader that the pay button shows when it re-requests the discount.
            if (UpingLoader.isLoading()) {
                UpingLoader.stopLoading();
            }
        } catch (Exception e) {
            // A discount string or amount that cannot be parsed lands here; the discount text is
            // cleared.
            e.printStackTrace();
            mTvDiscount.setText("");
            showInfo("获取折扣信息失败！");
        }

    }

    @Override
    public void insertPlatform(List<Platform> platforms1) {
        // Adds to the in-memory list that getPlatformIcon reads and also stores the new platforms
        // locally.
        platforms.addAll(platforms1);
        platformManager.insertList(platforms1);
    }

    /**
     * 显示积分提示语
     * @param data
     */
    @Override
    public void showScoreTips(ScoreResult.Score data) {
        if (data == null) {
            return;
        }
        mTvScoreTips.setText(data.getMsg());
        score = data.getScore();
    }

    @Override
    public void hindScoreTips() {
        // Only hides the view; a later showScoreTips sets the text but does not make it visible
        // again.
        mTvScoreTips.setVisibility(View.GONE);
    }

    @Override
    public void showLimit(int minCharge) {
        mMinCharge = minCharge;
        // The hint mentions the minimum only when it is positive; a zero limit keeps the layout's
        // hint.
        if (mMinCharge > 0)
            mEtAmount.setHint("请输入充值金额(大于等于" + minCharge + ")");
    }

    /**
     * 判断是否登录
     */
    private void checkToken() {
        // Only for a logged-in user: a non-zero result code opens the login screen by class name
        // on top of this one, and a failed request is ignored.
        if (AppParamsUtils.isLogin()) {
            RequestCenter.checkToken(new DisposeDataListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult basicBean) {
                    if (basicBean.getCode() != 0) {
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
     * 监听输入改变
     */
    private TextWatcher mAmountListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Each edit asks for score tips with the typed amount; clearing the field asks with
            // "0" and blanks the coin and price texts.
            if (!TextUtils.isEmpty(s.toString())) {
                mPresenter.getScoreTips(platformid, gameid, s.toString(), pfgamename, account, channel);
                try {
                    // Text outside the int range throws and is caught, so the coin and price texts
                    // keep their previous values.
                    int game_amount = Integer.valueOf(s.toString());
                    // The coin count is the typed amount times mService.getRadio(), shown only
                    // when the platform has a coin name.
                    if (!TextUtils.isEmpty(mService.getCoinName())) {
                        mTvGameCoin.setVisibility(View.VISIBLE);
                        mTvGameCoin.setText(game_amount * mService.getRadio() + "");
                    } else {
                        mTvGameCoin.setVisibility(View.GONE);
                    }
                    // Example: 50 typed with discount 0.9 gives a price of 45.
                    payamount = ConvertUtils.Float2ToString(game_amount * discount);
                    mTvAmount.setText("¥" + payamount + "(" + chargeTips + ")");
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

    @OnClick({R.id.top_back_btn, R.id.tv_right_title, R.id.btn_to_search, R.id.btn_to_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.btn_to_search:
                startActivity(new Intent(this, PaySearchActiviy1.class));
                break;
            case R.id.tv_right_title:
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.OrderHistoryActivity");
                startActivity(intent);
                break;
            case R.id.btn_to_pay:
                try {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "clickcharge"));
                    // The checks run in order: empty, below 1, below the minimum, zero price, then
                    // submit. A value Integer.valueOf cannot parse throws and is caught, so
                    // nothing is shown.
                    if (TextUtils.isEmpty(mEtAmount.getText().toString())) {
                        showInfo("请输入充值金额");
                    } else if (Integer.valueOf(mEtAmount.getText().toString()) < 1) {
                        showInfo("输入的金额有误，请重新输入");
                    } else if (Integer.valueOf(mEtAmount.getText().toString()) < mMinCharge) {
                        showInfo("充值金额需要大于等于" + mMinCharge);
                    } else if ("0.00".equals(payamount)) {  // 支付金额为0时重新获取折扣
                        UpingLoader.showLoading(this);
                        initDiscount();
                    } else {
                        // "amount" is the raw typed text and "payamount" the discounted price
                        // without any voucher; password is sent empty and goodsnumber as "0".
                        Intent submintintent = new Intent(this, SubmitActivity.class);
                        Bundle params = new Bundle();
                        params.putString("channel", channel);
                        params.putString("platformid", platformid);
                        params.putString("pfgamename", pfgamename);
                        params.putString("pfgameid", gameid);
                        params.putString("channelName", channelname);
                        params.putString("account", account);
                        params.putString("inputaccount", input_account);
                        params.putString("password", "");
                        params.putString("server", server);
                        params.putString("qq", qq);
                        params.putString("userremark", user_remark);
                        params.putString("rolename", rolename);
                        params.putString("goodsid", goodsid);
                        params.putInt("score", score);
                        params.putString("goodsnumber", "0");
                        params.putString("amount", mEtAmount.getText().toString()); // 填的金额
                        params.putString("chargetips", chargeTips); //首充 续充
                        params.putString("payamount", payamount); //实际支付的
                        submintintent.putExtra("payparams", params);
                        startActivity(submintintent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Linear search comparing ids as strings; returns the first match's icon, or null when the
     * list is empty or has no match.
     */
    private String getPlatformIcon(String platformid){
        String icon=null;
        for (int i=0;i<platforms.size();i++){
            if (platforms.get(i).getId()!=null&&platforms.get(i).getId().equals(platformid)){
                icon = platforms.get(i).getIcon();
                break;
            }
        }
        return icon;

    }


    private void showDiscountRechargeTips(IPlatform service, int isFirst) {
        // Platform ids 14, 15 and 6 get their own voucher wording; every other platform shows
        // getVoucherTimes. For id 14, isFirst 0 selects the repeat-charge text and any other value
        // the first-charge text.
        if (service.getPlatformid() == 14) { //tt
            String coninName = service.getCoinName();
            String voucherTip = isFirst == 0 ? "TT续充券<font color='#F19400'>30日内</font>有效" : "TT首充券<font color='#F19400'>仅限当日</font>使用";
            String tips1 = String.format("将自动充值%s，请在游戏使用%s支付，%s", coninName, coninName, voucherTip);
            // Html.fromHtml turns the font tags into colored spans in the TextView.
            tvTips1.setText(Html.fromHtml(tips1));
        } else if (service.getPlatformid() == 15) { //乐币
            String tips1 = String.format("将自动充值%s，请在游戏使用%s支付，%s", service.getCoinName(), service.getCoinName(), "<font color='#F19400'>首充乐币有效期为当天内,续充乐币有效期为30天</font>");
            tvTips1.setText(Html.fromHtml(tips1));
        }
        else if (service.getPlatformid() == 6) {
            String tips1 = String.format("将自动充值%s，请在游戏使用%s支付，%s", service.getCoinName(), service.getCoinName(), "<font color='#F19400'>除少年三国志，九阴真经3D（推荐）首充专用饭团有效期为当日，其余专用饭团有限期为永久</font>");
            tvTips1.setText(Html.fromHtml(tips1));
        }
        else {
            String tips1 = String.format("将自动充值%s，请在游戏使用%s支付，%s", service.getCoinName(), service.getCoinName(), "<font color='#F19400'>" + service.getVoucherTimes() + "</font>");
            tvTips1.setText(Html.fromHtml(tips1));
        }
        //第二个小tips
        String tips2 = "充值单笔<font color='#F19400'>{count}</font>消费";
        // The {count} placeholder is replaced by one of two phrases chosen by getSingleChargeTips;
        // tips3 below works the same way with getMutilChargeTips.
        tips2 = tips2.replace("{count}", service.getSingleChargeTips() ? "可分多次" : "可分1次");
        Spanned tips2Spanned = Html.fromHtml(tips2);
        tvTips2.setText(tips2Spanned);
        //第三个tips
        String tips3 = " 充值多笔<font color='#F19400'>{count}</font>使用";
        tips3 = tips3.replace("{count}", service.getMutilChargeTips() ? "可累积1次" : "不可累计叠加");
        Spanned tips3Spanned = Html.fromHtml(tips3);
        tvTips3.setText(tips3Spanned);
    }

    /**
     * Sets tvTips2 visible and hides tvTips3; showDiscountRechargeTips sets only text, so it never
     * makes tvTips3 visible again.
     */
    public void showBillRechargeTips() {
        tvTips1.setText(rechargedSuccessfullyText);
        tvTips2.setVisibility(View.VISIBLE);
        tvTips2.setText(rechargedSuccessfullyText1);
        tvTips3.setVisibility(View.GONE);
    }
}
