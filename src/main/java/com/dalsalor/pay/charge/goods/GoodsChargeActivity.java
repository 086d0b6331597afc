/*
 * Lets a user buy a chosen quantity of one goods item and pay for it by WeChat, Alipay or platform
 * coin balance. Intent extras supply the price, stock, exchange settings and prefilled order
 * fields. initData then builds the views and voucher grid and asks the presenter for the balance
 * and the goods' account requirement, which come back through the View callbacks. showMoneyData is
 * the shared recalculation: unit price times quantity minus the selected voucher, forcing coin
 * payment when that reaches zero. The pay button validates the form, builds a GamePayMessage and
 * hands it to the presenter method matching paytype.
 */
package com.dalsalor.pay.charge.goods;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.dalsalor.common.factory.base.BasePresenterActivity;
import com.dalsalor.common.monitor.ReportManager;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.ConvertUtils;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.PermissionUtil;
import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.guardian.R;
import com.dalsalor.integration.mvp.ui.activity.IntegralShopActivity;
import com.dalsalor.pay.adapter.VoucherAdapter;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.pay.entity.GamePayMessage;
import com.dalsalor.pay.entity.PayBaseResult;
import com.dalsalor.guardian.mvp.model.entity.PayResult;
import com.dalsalor.pay.entity.VoucherResult;
import com.dalsalor.guardian.mvp.model.entity.WechatResult;
import com.dalsalor.pay.widget.AmountView;
import com.dalsalor.pay.widget.LoginDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.heepay.plugin.api.HeepayPlugin;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the presenter's View contract, so the presenter drives it through isHideLogin,
 * showVoucher, showBanlance, toDetail and the to...Pay methods; it also handles every click on the
 * title bar, payment rows and pay button.
 */
public class GoodsChargeActivity extends BasePresenterActivity<GoodsChargePresenter> implements View.OnClickListener, GoodsChargeContract.View {
    @BindView(R.id.amount_view)
    AmountView mAmountView;
    private float discount;
    @BindView(R.id.et_goods_remark)
    EditText mEtUserRemark;
    private TextView mTvAccount;
    private ImageView mIvPtbCheck;
    private RelativeLayout mRlPtb;
    private TextView mBtnPay;
    private ImageView mIvZfbCheck;
    private RelativeLayout mRlZfb;
    private RelativeLayout mRlwx;
    private ImageView mivWxCheck;
    private TextView mQuestionTv;
    /**
     * Pay password input for platform coin payment; shown in place of mRlSetPassword only when the
     * user already has a pay password.
     */
    EditText mEtSecretPassword;
    /**
     * Row that opens the set-password popup; shown instead of mEtSecretPassword when no pay
     * password exists and coin payment is chosen.
     */
    AutoRelativeLayout mRlSetPassword;
    private TextView mtvToTask;
    @BindView(R.id.et_goods_name)
    EditText mEtGoodsGame;
    @BindView(R.id.et_goods_name2)
    EditText mEtGoodsName;
    @BindView(R.id.et_goods_service)
    EditText mEtServer;
    @BindView(R.id.et_goods_account)
    EditText mEtGoodsAccount;
    @BindView(R.id.et_goods_password)
    EditText mEtGoodsPassword;
    @BindView(R.id.et_goods_rolename)
    EditText mEtRolename;
    @BindView(R.id.et_goods_qq)
    EditText mEtQQ;
    TextView mHistoryTv;
    TextView mTitleTv;
    ImageView mBackImg;
    @BindView(R.id.tv_goods_number_final)
    TextView mTvGoodsNumberFinal;
    @BindView(R.id.tv_goods_name_final)
    TextView mTvGoodsNameFinal;
    @BindView(R.id.tv_goods_coin_number_final)
    TextView mTvGoodsCoinNumberFinal;
    @BindView(R.id.tv_goods_price_final)
    TextView mTvGoodsPriceFinal;
    @BindView(R.id.tv_goods_sum_final)
    TextView mTvGoodsSumFinal;
    @BindView(R.id.rcv_voucher)
    RecyclerView mVoucherRecycler;
    private TextView mVoucherMore;
    private AutoRelativeLayout mAutoRelativeLayoutGroup;
    @BindView(R.id.tv_goods_tips)
    TextView mTvGoodsTips;
    @BindView(R.id.ll_container)
    AutoLinearLayout mContentLayout;
    private VoucherAdapter mVoucherAdapter;
    private boolean isExpand = false;
    /**
     * Height in pixels of one collapsed row of the two-column voucher grid; the expanded height is
     * a whole multiple of it.
     */
    private int voucherHeight;
    //充值基礎數據
    private String pfgamename = "";
    /**
     * Default used only if the intent has no readable extras; initIntent overwrites it with the
     * "pid" extra, which is null when that extra is absent.
     */
    private String platformid = "100";//平臺id
    private String gameid = "0";
    private String channel = "";
    private String channelname = "";
    private String account = "";
    /**
     * Not reassigned in this class; it is sent as the message account, with "1" as the empty
     * fallback.
     */
    private String inputaccount = "1";
    private String chargeTips = "";
    private String payamount = "";
    private String goodsid = "";
    private int goodsnumber = 1;
    private String goodsname = "";
    private String platformName;
    private String platformIcon;
    private String gameicon;
    /**
     * Unit price in yuan; the total shown and the amount sent are both this times the quantity.
     */
    private float price = 0;
    /**
     * Handed to the quantity widget as its storage value and shown in the stock tip.
     */
    private int stock = 0;
    /**
     * Read with a default of 1, so the coin-number line is shown unless the intent sends zero or
     * less or initIntent fails before reaching it.
     */
    private int exchageMoney = 0;
    private int exchangeRatio = 0;
    private String unit = "";


    //充值信息
    public int voucherMoney = 0;
    public String voucherCode = "";
    /**
     * Starts on Alipay; showMoneyData can force it to 3 when the total reaches zero, and the
     * payment rows change it on click.
     */
    private int paytype = 2;//充值方式， 1微信充值 2支付宝充值,3平台币充值
    /**
     * Set only by isHideLogin; when true, the pay button also requires the game account and
     * password.
     */
    private boolean isNeedAccount = false;//是否需要输入账号
    private String orderid = "";
    private String server;
    private String rolename;
    private String userremark;
    private String qq;
    private String password;

    /** 余额 */
    private float mBanlance;

    /** 上次点击支付的时间 */
    private long lastClick;

    /**
     * Returning true for every other key, including a repeated back event, consumes it so the
     * login dialog stays open; a first back press closes both the dialog and this screen.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
            //按返回键时关闭对话框并退出页面
            if (i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0) {
                mLoginDialog.dismiss();
                finish();
                return false;
            } else
                return true;
        }
    };
    /**
     * Rebuilt on each resume while the user is logged out.
     */
    private LoginDialog mLoginDialog;

    @Override
    protected GoodsChargePresenter initPresenter() {
        return new GoodsChargePresenter(this, null);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.pay_activity_goods;
    }

    @Override
    protected void initData() {
        initIntent();
        initUi();
        initRecycler();
        mPresenter.getBanlance();
        mPresenter.getGameisPost(goodsid);
        checkToken();
    }

    /**
     * The grid starts empty and showVoucher fills it; nested scrolling is off so the grid scrolls
     * with the outer page instead of on its own.
     */
    private void initRecycler() {
        mVoucherRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mVoucherAdapter = new VoucherAdapter(this, R.layout.rcv_voucher_item, new ArrayList<VoucherResult.VoucherEntity>());
        mVoucherRecycler.setAdapter(mVoucherAdapter);
        mVoucherAdapter.bindToRecyclerView(mVoucherRecycler);
        mVoucherRecycler.setNestedScrollingEnabled(false);
        mVoucherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Keeps at most one voucher checked: tapping the checked item clears the
                // selection, tapping another checks it and unchecks all others. Example: item 1
                // checked, tap item 2; j=0 and j=1 are unchecked, j=2 is checked and its code and
                // money are stored.
                int count = mVoucherAdapter.getData().size();
                for (int j = 0; j < count; j++) {
                    if (j == i) {
                        if (mVoucherAdapter.getData().get(j).isCheck()) {
                            voucherCode = "";
                            voucherMoney = 0;
                            mVoucherAdapter.getData().get(j).setCheck(false);
                        } else {
                            mVoucherAdapter.getData().get(j).setCheck(true);
                            voucherCode = mVoucherAdapter.getData().get(j).getVoucher_code();
                            try {
                                // If the money string is not an integer, the selection is
                                // cleared so voucherCode and voucherMoney stay in step.
                                voucherMoney = Integer.valueOf(mVoucherAdapter.getData().get(j).getMoney());
                            } catch (Exception e) {
                                e.printStackTrace();
                                voucherCode = "";
                                voucherMoney = 0;
                                mVoucherAdapter.getData().get(j).setCheck(false);
                            }

                        }
                        // Runs after voucherMoney is updated so the total reflects the new choice.
                        showMoneyData();
                    } else {
                        mVoucherAdapter.getData().get(j).setCheck(false);
                    }
                }
                // A full refresh is needed because every item's check state may have changed.
                mVoucherAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 检查token是否发生过期
     */
    private void checkToken() {
        // Only a logged-in user is checked; a non-zero code opens the login screen on top of this
        // one, and a failed request is ignored.
        if (AppParamsUtils.isLogin()) {
            RequestCenter.checkToken(new DisposeDataListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult reponseObj) {
                    if (reponseObj.getCode() != 0) {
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

    private void initIntent() {
        // One try covers every read, so an unparsable or absent "stock" or "goodsmoney" skips all
        // later assignments. Example: without "stock", price stays 0, exchange values stay 0 and
        // server, account and goodsname stay at their earlier values.
        try {
            Intent intent = getIntent();
            platformid = intent.getStringExtra("pid");
            goodsid = intent.getStringExtra("goodsId");
            pfgamename = intent.getStringExtra("gameName");
            platformName = intent.getStringExtra("platformName");
            stock = Integer.valueOf(intent.getStringExtra("stock"));
            price = Float.valueOf(intent.getStringExtra("goodsmoney"));
            server = intent.getStringExtra("server");
            exchageMoney = intent.getIntExtra("exchange_money", 1);
            exchangeRatio = intent.getIntExtra("exchange_ratio", 1);
            unit = intent.getStringExtra("exchange_unit");
            account = intent.getStringExtra("account");
            qq = intent.getStringExtra("qq");
            rolename = intent.getStringExtra("rolename");
            userremark = intent.getStringExtra("user_remark");
            goodsname = intent.getStringExtra("goodsname");
            // An empty goods name falls back to the platform name.
            if (!TextUtils.isEmpty(platformName) && TextUtils.isEmpty(goodsname)) {
                goodsname = platformName;
            }
            intent.getIntExtra("chargeFrom", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen: the login dialog reappears while still logged out,
        // vouchers are reloaded, and a coin selection swaps the set-password row for the password
        // input once a pay password has been set elsewhere.
        super.onResume();
        initLogin();
        mPresenter.getVoucherList(platformid, gameid);
        if (paytype == 3) {//选中平台币处理
            if (AppParamsUtils.isSetPayPwd()) {
                mEtSecretPassword.setVisibility(View.VISIBLE);
                mRlSetPassword.setVisibility(View.GONE);
            } else {
                mRlSetPassword.setVisibility(View.VISIBLE);
                mEtSecretPassword.setVisibility(View.GONE);
            }
        }
    }

    private void initLogin() {
        if (!AppParamsUtils.isLogin()) {
            // Any open dialog is closed first so two login dialogs are never stacked.
            if (mLoginDialog != null && mLoginDialog.isShowing()) {
                mLoginDialog.dismiss();
            }
            mLoginDialog = new LoginDialog(this, R.style.dialog_custom1, new LoginDialog.OnCloseListener() {

                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // Confirm opens registration; the other button opens login.
                    if (confirm) {
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.RegisterActivity");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                        startActivity(intent);
                    }
                }
            });
            mLoginDialog.setOnKeyListener(keylistener);
            mLoginDialog.show();
        } else {
            ScreenTools.hideIputKeyboard(this);
        }
    }


    private void initUi() {
        mTitleTv = (TextView) findViewById(R.id.top_title_tv);
        mBackImg = (ImageView) findViewById(R.id.top_back_btn);
        mHistoryTv = (TextView) findViewById(R.id.tv_right_title);
        mHistoryTv.setVisibility(View.VISIBLE);
        mBackImg.setOnClickListener(this);
        mHistoryTv.setOnClickListener(this);
        mTitleTv.setText("充值");
        mHistoryTv.setText("充值历史");
        // Scales a 218-pixel row on a 1920-pixel-tall screen to the real height, e.g. 1280 * 218 /
        // 1920 = 145 in integer arithmetic.
        voucherHeight = ScreenTools.getWindowsHeight(this) * 218 / 1920;
        mIvPtbCheck = (ImageView) findViewById(R.id.iv_ptb_check);
        mRlPtb = (RelativeLayout) findViewById(R.id.rl_ptb);
        mivWxCheck = (ImageView) findViewById(R.id.iv_wx_check);
        mRlwx = (RelativeLayout) findViewById(R.id.rl_wx);
        mIvZfbCheck = (ImageView) findViewById(R.id.iv_zfb_check);
        mRlZfb = (RelativeLayout) findViewById(R.id.rl_zfb);
        mQuestionTv = (TextView) findViewById(R.id.tv_question);
        mEtSecretPassword = (EditText) findViewById(R.id.et_secret_password);
        mRlSetPassword = (AutoRelativeLayout) findViewById(R.id.rl_set_secure);
        mtvToTask = (TextView) findViewById(R.id.tv_to_task);
        mAutoRelativeLayoutGroup = (AutoRelativeLayout) findViewById(R.id.rl_layout);
        mVoucherMore = (TextView) findViewById(R.id.tv_charge_voucher_more);
        mTvAccount = (TextView) findViewById(R.id.tv_account);
        mBtnPay = (TextView) findViewById(R.id.btn_pay);
        mBtnPay.setOnClickListener(this);
        mVoucherMore.setOnClickListener(this);
        mtvToTask.setOnClickListener(this);
        mRlPtb.setOnClickListener(this);
        mRlwx.setOnClickListener(this);
        mRlSetPassword.setOnClickListener(this);
        mRlZfb.setOnClickListener(this);
        mQuestionTv.setOnClickListener(this);
        mEtGoodsName.setText(goodsname);
        mEtGoodsGame.setText(pfgamename);
        mEtRolename.setText(rolename);
        mEtUserRemark.setText(userremark);
        mEtQQ.setText(qq);
        mEtServer.setText(server);
        mEtGoodsAccount.setText(account);
        // Draws the starting total before the quantity listener exists; later quantity changes
        // recalculate through the listener.
        showMoneyData();
        mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                showMoneyData();
            }
        });
        mAmountView.setGoods_storage(stock);
        mTvGoodsTips.setText("库存数量为：" + (TextUtils.isEmpty(stock + "") ? "0" : (stock + "")));
        mTvGoodsPriceFinal.setText(price + "");
        // Each input below sends one analytics event each time it gains focus, tagged with the
        // field name.
        mEtGoodsPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "enterpw"));
                }
            }
        });
        mEtServer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "enterserver"));
                }
            }
        });
        mEtUserRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "enterremark"));
                }
            }
        });
        mEtQQ.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "enterqqwx"));
                }
            }
        });
        mEtRolename.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "enterrole"));
                }
            }
        });
    }

    /**
     * 数量改变刷新金额显示
     */
    private void showMoneyData() {
        // Shows the quantity, the total after voucher, and the coin count, and forces coin payment
        // when nothing is left to pay.
        int amount = mAmountView.getAmount();
        mTvGoodsNumberFinal.setText(amount + "");
        float temp = price * amount - voucherMoney;
        Log.d("-----AppLogUtil------", "temp===" + (temp));
        // The 0.001 margin treats tiny float leftovers as zero. Example: price 5, quantity 2,
        // voucher 10 gives 0, so the total shows 0, paytype becomes 3 and the Alipay and WeChat
        // rows are hidden.
        if ((temp - 0.001) < 0) {
            temp = 0;
            paytype = 3;//平台币支付
            mIvPtbCheck.setVisibility(View.VISIBLE);
            mIvZfbCheck.setVisibility(View.INVISIBLE);
            mivWxCheck.setVisibility(View.INVISIBLE);
            mRlZfb.setVisibility(View.GONE);
            mRlwx.setVisibility(View.GONE);
            if (AppParamsUtils.isSetPayPwd()) {
                mEtSecretPassword.setVisibility(View.VISIBLE);
                mRlSetPassword.setVisibility(View.GONE);
            } else {
                mRlSetPassword.setVisibility(View.VISIBLE);
                mEtSecretPassword.setVisibility(View.GONE);
            }
        } else {
            // When a positive amount is due again the two rows return, but the current paytype and
            // check marks are left as they are.
            mRlZfb.setVisibility(View.VISIBLE);
            mRlwx.setVisibility(View.VISIBLE);
        }
        mTvGoodsNumberFinal.setText(amount + "");
        mTvGoodsSumFinal.setText(ConvertUtils.Float2ToString(temp) + "元");
        if (isShowRadio()) {
            try {
                // Coin count is price divided by exchageMoney, times exchangeRatio and quantity,
                // truncated. Example: price 1.5, exchageMoney 1, ratio 1, quantity 3 gives 4.5,
                // shown as 4.
                int tempnum = (int) (price / exchageMoney * exchangeRatio * amount);
                String startStr = "  ( ";
                String endStr = "数量：" + tempnum + " ) ";
                mTvGoodsCoinNumberFinal.setText(startStr + unit + endStr);
                mTvGoodsCoinNumberFinal.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mTvGoodsCoinNumberFinal.setVisibility(View.INVISIBLE);
        }
        mTvGoodsNameFinal.setText(goodsname);
    }

    /**
     * Both exchange values must be positive for the coin-count line to show.
     */
    private boolean isShowRadio() {
        if (exchageMoney > 0 && exchangeRatio > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void isHideLogin(String result) {
        // Only the string "2" shows the game account and password inputs and makes them required
        // at payment; any other value hides them.
        if (result.equals("2")) {
            isNeedAccount = true;
            mEtGoodsAccount.setVisibility(View.VISIBLE);
            mEtGoodsPassword.setVisibility(View.VISIBLE);
        } else {
            isNeedAccount = false;
            mEtGoodsAccount.setVisibility(View.GONE);
            mEtGoodsPassword.setVisibility(View.GONE);
        }
    }

    @Override
    public void showVoucher(List<VoucherResult.VoucherEntity> data) {
        // A non-empty list resets the selection and the total before replacing the grid data,
        // since the new items start unchecked.
        if (null != data && data.size() > 0) {
            mAutoRelativeLayoutGroup.setVisibility(View.VISIBLE);
            this.voucherCode = "";
            this.voucherMoney = 0;
            showMoneyData();
            mVoucherAdapter.setNewData(data);
            // Two vouchers fit one row; with more, the grid collapses to one row and the more
            // toggle starts in its collapsed state.
            if (data.size() <= 2) {
                mVoucherMore.setVisibility(View.GONE);
            } else {
                mVoucherMore.setVisibility(View.VISIBLE);
                isExpand = false;
                ViewGroup.LayoutParams layoutParams = mVoucherRecycler.getLayoutParams();
                layoutParams.height = voucherHeight;
                mVoucherRecycler.setLayoutParams(layoutParams);
            }
        } else {
            // With no vouchers the section is hidden and the selection is cleared.
            mAutoRelativeLayoutGroup.setVisibility(View.GONE);
            mVoucherMore.setVisibility(View.GONE);
            this.voucherCode = "";
            this.voucherMoney = 0;
        }
    }

    @Override
    public void showBanlance(String banlance) {
        // The raw text is shown first; if it is not a number the previous balance value is kept.
        try {
            mTvAccount.setText(banlance);
            mBanlance = Float.valueOf(banlance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toWebPay(String url) {
        // Opens the payment page in the full-screen web screen only when WeChat is installed,
        // otherwise a toast asks for it.
        if (PermissionUtil.isWeixinAvilible(this.getApplicationContext())) {
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.WebFullActivity");
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            Toast.makeText(this.getApplicationContext(), "请先安装手机微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 转到微信支付
     */
    @Override
    public void toWxPay(WechatResult.Params result) {
        // Needs WeChat installed and READ_PHONE_STATE already granted; no permission request is
        // made, only a toast. The plugin receives token id, agent id, order id and "30" joined by
        // commas.
        if (PermissionUtil.isWeixinAvilible(this.getApplicationContext())) {
            int state = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (state == PackageManager.PERMISSION_GRANTED) {
                HeepayPlugin.pay(this, result.getTokenId() + "," + result.getAgentId() + "," + result.getOrderId() + "," + "30");
            } else {
                Toasty.info(this, "请前往应用设置APP权限").show();
            }
        } else {
            Toast.makeText(this.getApplicationContext(), "请先安装手机微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 转向支付宝支付
     *
     */
    @Override
    public void toaliPay(final PayBaseResult data) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts
        // the result map to mHandler for handling on the main thread. A null result starts
        // nothing.
        if (null != data) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // The server's data string is the signed order info passed straight to payV2.
                    orderid = data.getData();
                    PayTask alipay = new PayTask(GoodsChargeActivity.this);
                    Map<String, String> result = alipay.payV2(orderid, true);
                    Message msg = new Message();
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * 转向详情界面
     */
    @Override
    public void toDetail(String data) {
        // The data argument is not used; order history opens on tab index 1.
        Intent intentToDetail = new Intent();
        intentToDetail.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.OrderHistoryActivity");
        intentToDetail.putExtra("select", 1);
        startActivity(intentToDetail);
    }

    /**
     * Created during field setup on the main thread, so handleMessage runs there; its only sender
     * is the Alipay thread, whose msg.obj is the map from payV2.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            LogUtils.e("----", resultStatus);
            // 判断resultStatus 为"9000"则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // Success leads to the same order history tab that toDetail opens.
                Intent intentToDetail = new Intent();
                intentToDetail.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.OrderHistoryActivity");
                intentToDetail.putExtra("select", 1);
                startActivity(intentToDetail);
                Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.rl_zfb:
                // The Alipay and WeChat rows move the check mark and hide both password views; the
                // coin row picks the password view from isSetPayPwd.
                paytype = 2;//支付宝
                mIvPtbCheck.setVisibility(View.INVISIBLE);
                mivWxCheck.setVisibility(View.INVISIBLE);
                mIvZfbCheck.setVisibility(View.VISIBLE);
                mEtSecretPassword.setVisibility(View.GONE);
                mRlSetPassword.setVisibility(View.GONE);
                break;
            case R.id.rl_wx:
                paytype = 1;//微信支付
                mIvPtbCheck.setVisibility(View.INVISIBLE);
                mIvZfbCheck.setVisibility(View.INVISIBLE);
                mivWxCheck.setVisibility(View.VISIBLE);
                mEtSecretPassword.setVisibility(View.GONE);
                mRlSetPassword.setVisibility(View.GONE);
                break;
            case R.id.rl_ptb:
                paytype = 3;//平台币支付
                mIvPtbCheck.setVisibility(View.VISIBLE);
                mIvZfbCheck.setVisibility(View.INVISIBLE);
                mivWxCheck.setVisibility(View.INVISIBLE);
                if (AppParamsUtils.isSetPayPwd()) {
                    mEtSecretPassword.setVisibility(View.VISIBLE);
                    mRlSetPassword.setVisibility(View.GONE);
                } else {
                    mRlSetPassword.setVisibility(View.VISIBLE);
                    mEtSecretPassword.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_set_secure:
                showSetPasswordPopup();
                break;
            case R.id.tv_question:
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.WebActivity");
                intent.putExtra("url", "http://app.example/#/question");
                startActivity(intent);
                break;
            case R.id.tv_right_title:
                Intent intentToDetail = new Intent();
                intentToDetail.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.OrderHistoryActivity");
                startActivity(intentToDetail);
                break;
            case R.id.tv_to_task:
                Intent intentToTask = new Intent();
                intentToTask.setClass(this, IntegralShopActivity.class);
                startActivity(intentToTask);
                break;
            case R.id.btn_pay:
                // The event is sent before the repeat check, so every tap is counted.
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "clickcharge"));
                // Taps within 5000 ms of the last accepted tap are ignored; lastClick updates
                // before validation, so a tap that fails a field check still starts the window.
                if ((System.currentTimeMillis() - lastClick) > 5000) {
                    lastClick = System.currentTimeMillis();
                } else {//重复点击
                    break;
                }
                // Coin payment without a pay password goes to the set-password popup instead of
                // the order.
                if (paytype == 3 && !AppParamsUtils.isSetPayPwd()) {
                    showSetPasswordPopup();
                    return;
                }
                // The form values overwrite the intent values and are what the order sends.
                account = mEtGoodsAccount.getText().toString();
                password = mEtGoodsPassword.getText().toString();
                server = mEtServer.getText().toString();
                rolename = mEtRolename.getText().toString();
                userremark = mEtUserRemark.getText().toString();
                qq = mEtQQ.getText().toString();
                if (isNeedAccount) {
                    if (TextUtils.isEmpty(account)) {
                        showInfo("请输入账号");
                        break;
                    }
                    if (TextUtils.isEmpty(password)) {
                        showInfo("请输入密码");
                        break;
                    }
                }
                if (TextUtils.isEmpty(server)) {
                    showInfo("请输入区服");
                    break;
                }
                if (TextUtils.isEmpty(rolename)) {
                    showInfo("请输入角色名");
                    break;
                }
                if (TextUtils.isEmpty(userremark)) {
                    showInfo("请输入备注");
                    break;
                }
                if (TextUtils.isEmpty(qq)) {
                    showInfo("请输入QQ或者微信");
                    break;
                }
                if (mAmountView.isEmpty() || mAmountView.getAmount() < 1) {
                    showInfo("请输入正确的数量");
                } else {
                    GamePayMessage message = new GamePayMessage();
                    message.setPid(platformid);
                    message.setGameid(gameid);
                    message.setGamename(pfgamename);
                    // Empty account values are sent as "1".
                    message.setAccount(TextUtils.isEmpty(inputaccount) ? "1" : inputaccount);
                    message.setPackageAccount(TextUtils.isEmpty(account) ? "1" : account);
                    message.setPackageChannel(channel);
                    message.setPackageChannelName(channelname);
                    // Amount is the full price before voucher; the voucher goes separately as code
                    // and money. Example: price 6.5, quantity 2 sends "13.0".
                    message.setAmount(price * (mAmountView.getAmount()) + "");
                    message.setGameType("2");
                    message.setGoodsid(goodsid);
                    message.setVoucherCode(this.voucherCode);
                    message.setVoucherMoney(this.voucherMoney);
                    message.setGoodsname(goodsname);
                    message.setServer(server);
                    message.setPassword(password);
                    message.setUserremark(userremark);
                    message.setRolename(rolename);
                    message.setQq(qq);
                    message.setGoodsNumber(mAmountView.getAmount());
                    if (paytype == 1) {
                        mPresenter.wechatPay(message);
                    } else if (paytype == 2) {
                        mPresenter.zfbPay(message);
                    } else if (paytype == 3) {
                        // Balance check uses the due amount rounded to cents. Example: price 10,
                        // quantity 3, voucher 5 gives 25.00; with balance 24.5 the 0.5 gap exceeds
                        // 0.001, so no request is sent.
                        float pay = price * mAmountView.getAmount() - (float) (voucherMoney);
                        float payDouble = Math.round(pay * 100) / 100f;
                        if (payDouble - mBanlance > 0.001) {
                            showInfo("余额不足");
                            break;
                        }
                        // The typed pay password goes with the order; an empty field is passed as
                        // an empty string.
                        mPresenter.ptbPay(message, mEtSecretPassword.getText().toString());
                    } else {
                        showInfo("请选择支付方式");
                    }
                }
                break;
            case R.id.tv_charge_voucher_more:
                // Only lists longer than two rows' worth can be expanded; the icon and height swap
                // each tap.
                int voucherSize = mVoucherAdapter.getData().size();
                if (voucherSize > 2) {
                    if (isExpand) {
                        Drawable drawable = getResources().getDrawable(R.drawable.user_bottom);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mVoucherMore.setCompoundDrawables(null, null, drawable, null);
                        ViewGroup.LayoutParams layoutParams = mVoucherRecycler.getLayoutParams();
                        layoutParams.height = voucherHeight;
                        mVoucherRecycler.setLayoutParams(layoutParams);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.user_top);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mVoucherMore.setCompoundDrawables(null, null, drawable, null);
                        ViewGroup.LayoutParams layoutParams = mVoucherRecycler.getLayoutParams();
                        // Expanded height is one row per pair of vouchers, rounded up: 5 vouchers
                        // gives round(2.5) = 3 rows, 4 gives 2.
                        layoutParams.height = (int) (voucherHeight * (Math.round(mVoucherAdapter.getData().size() * 1.0 / 2)));
                        mVoucherRecycler.setLayoutParams(layoutParams);
                    }
                    isExpand = isExpand ? false : true;
                }
                break;
        }
    }


    /**
     * Shows a centered popup 80% of the screen wide over the content layout and dims the window to
     * half alpha until it closes. Outside touch plus a non-null background lets a tap outside
     * close it.
     */
    public void showSetPasswordPopup() {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pay_popup_set_pwd, null);
        final TextView setPwdButton = (TextView) contentView.findViewById(R.id.btn_set_pwd);
        final PopupWindow popupWindow = new PopupWindow(contentView, (int) (ScreenTools.getWindowsWidth(this) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ScreenTools.setBackgroundAlpha(this, 0.5f);
        popupWindow.showAtLocation(mContentLayout, Gravity.CENTER, 0, 0);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Every dismissal, by button or outside tap, restores full window alpha.
                ScreenTools.setBackgroundAlpha(GoodsChargeActivity.this, 1f);
            }
        });
        setPwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the pay password is set, onResume shows the password input when coin
                // payment is selected.
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.SetPayPwdActivity");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
    }
}
