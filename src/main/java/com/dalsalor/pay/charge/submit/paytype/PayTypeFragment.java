/*
 * Shows the pay-method step of a game recharge order and hands the chosen payment to
 * PayTypePresenter. initArgs copies the order fields from the arguments, initData fills the amount
 * labels and the voucher list, and each onResume asks the presenter for vouchers and balance,
 * whose answers arrive in showVoucherList and showBanlance. Voucher choice and balance feed
 * mRealPayAmount, which decides which pay rows are visible and whether balance pay may go on.
 * Tapping btn_pay builds a GamePayMessage and sends it by payType, with balance pay going through
 * a password popup first. Presenter callbacks turn the pay button back on and pass results to the
 * host Activity through Action.
 */
package com.dalsalor.pay.charge.submit.paytype;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.common.factory.base.BasePresenterFragment;
import com.dalsalor.common.monitor.ReportManager;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.ConvertUtils;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.guardian.R;
import com.dalsalor.pay.adapter.VoucherAdapter;
import com.dalsalor.pay.complete.OrderStatusActivity;
import com.dalsalor.pay.entity.GamePayMessage;
import com.dalsalor.pay.entity.PayBaseResult;
import com.dalsalor.pay.entity.ScoreVoucherResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.pay.entity.VoucherResult;
import com.dalsalor.guardian.mvp.model.entity.WechatResult;
import com.dalsalor.pay.service.IPlatform;
import com.dalsalor.pay.service.PlatformFactory;
import com.dalsalor.pay.widget.PopupUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * View side of PayTypeContract; every callback from the presenter runs against the order fields
 * and the voucher and balance state kept below.
 */
public class PayTypeFragment extends BasePresenterFragment<PayTypePresenter, PayTypeModel> implements PayTypeContract.View {

    private String pfgamename;
    private String platformid;
    /**
     * Amount before any voucher, kept as text and parsed as a float in initData and
     * changeAmountTips.
     */
    private String payAmount;//实际支付金额
    private String chargeTips;//充值提示
    private String gameid;
    /**
     * Face amount of the order; initData shows amount minus payAmount as the game-coin saving.
     */
    private String amount;
    private String account;
    private String inputAccount;
    private String channel;
    private String channelname;
    /**
     * Read with getInt, so it is 0 when the key is missing, and then the score label stays hidden.
     */
    private int score;
    private String qq;
    private String server;
    private String userremark;
    private String rolename;
    private String goodsid;
    private String password;


    @BindView(R.id.rl_wechat)
    RelativeLayout mRlWechat;
    @BindView(R.id.rl_ali)
    RelativeLayout mRlAli;
    @BindView(R.id.rl_yue)
    RelativeLayout mRlYue;
    @BindView(R.id.iv_wechat_check)
    ImageView mIvWechatCheck;
    @BindView(R.id.iv_ali_check)
    ImageView mIvAliCheck;
    @BindView(R.id.iv_yue_check)
    ImageView mIvYueCheck;
    @BindView(R.id.btn_pay)
    TextView mPayBtn;
    @BindView(R.id.tv_gamecoin)
    TextView mTvGameCoin;
    @BindView(R.id.tv_pay_amount)
    TextView mTvPayAmount;
    @BindView(R.id.tv_yue_show)
    TextView mTvYue;
    @BindView(R.id.tv_gamecoin_tips)
    TextView mTvGameCoinTips;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.rcv_voucher)
    RecyclerView mVoucherRecycler;
    @BindView(R.id.ll_container)
    LinearLayout mContainer;
    private VoucherAdapter mVoucherAdapter;
    private IPlatform mService;

    /**
     * 1, 2 and 3 stand for the rl_wechat, rl_ali and rl_yue rows. It starts at 1, so the first row
     * is the default choice.
     */
    private int payType = 1;
    /**
     * Whole-number value of the checked voucher, or 0 when none is checked. It goes into the
     * message and is taken off payAmount in changeAmountTips.
     */
    private int voucherMoney = 0;
    private String voucherCode = "";
    /**
     * Balance rounded to cents. It stays 0 until showBanlance has run, so until then balance pay
     * is refused for any amount above 0.001.
     */
    private float mBanlance = 0;
    /**
     * Both popups are created once and reused, with only their content view swapped on later
     * calls.
     */
    private PopupWindow mPasswordWindow;
    private PopupWindow mPlatWindow;

    /**
     * Time of the last accepted tap on the password popup's ensure button, used for the 3000 ms
     * guard.
     */
    private long lastClick;

    /**
     * payAmount minus voucherMoney, rounded to cents and never below 0, as set by
     * changeAmountTips.
     */
    private float mRealPayAmount;

    @OnClick({R.id.rl_wechat, R.id.rl_ali, R.id.rl_yue, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wechat:
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "chspaymethod"));
                // Each pay row sets payType and shows only its own check mark, so exactly one mark
                // is visible after any row tap.
                payType = 1;
                mIvWechatCheck.setVisibility(View.VISIBLE);
                mIvAliCheck.setVisibility(View.INVISIBLE);
                mIvYueCheck.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_ali:
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "chspaymethod"));
                payType = 2;
                mIvWechatCheck.setVisibility(View.INVISIBLE);
                mIvAliCheck.setVisibility(View.VISIBLE);
                mIvYueCheck.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_yue:
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "chspaymethod"));
                payType = 3;
                mIvWechatCheck.setVisibility(View.INVISIBLE);
                mIvAliCheck.setVisibility(View.INVISIBLE);
                mIvYueCheck.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_pay:
                // The message is built fresh on each tap from the argument fields and the voucher
                // chosen at that moment; the game type is fixed at "1".
                GamePayMessage message = new GamePayMessage();
                message.setPid(platformid);
                message.setGameid(gameid);
                message.setGamename(pfgamename);
                message.setAccount(inputAccount);
                message.setPackageAccount(account);
                message.setPackageChannel(channel);
                message.setPackageChannelName(channelname);
                message.setAmount(amount);
                message.setGameType("1");
                message.setVoucherMoney(voucherMoney);
                message.setVoucherCode(voucherCode);
                message.setQq(qq);
                message.setServer(server);
                message.setUserremark(userremark);
                message.setRolename(rolename);
                message.setGoodsid(goodsid);
                message.setPassword(password);


                LogUtils.e("inputAccount", inputAccount);
                LogUtils.e("account", account);
                LogUtils.e("channel", channel);
                LogUtils.e("channelname", channelname);
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "clickpay"));
                if (payType == 1) {
                    // The button is disabled until a presenter callback (toWebPay, toWxPay,
                    // toaliPay, success, failure or showInfo) turns it back on, so one tap sends one order.
                    mPayBtn.setEnabled(false);
                    mPresenter.wechatPay(message);
                } else if (payType == 2) {
                    mPayBtn.setEnabled(false);
                    mPresenter.zfbPay(message);
                } else if (payType == 3) {
                    // The 0.001 margin keeps float error from refusing an exact match: with 9.99
                    // due and 9.99 balance the difference is not above 0.001, so payment goes on.
                    if (mRealPayAmount - mBanlance > 0.001) {
                        showInfo("余额不足");
                        return;
                    }

                    // This path leaves the button enabled and opens the password popup instead.
                    // isSetPayPwd picks between the input layout and the set-password layout.
                    showSetPasswordPopup(message, AppParamsUtils.isSetPayPwd());
                } else {
                    showInfo("请选择支付方式");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        // Clearing mAction makes the null-checked host calls below skip once the fragment has left
        // its Activity.
        super.onDetach();
        mAction = null;
    }

    private Action mAction;

    /**
     * Contract the host Activity must implement. hide and show bracket the popups, the three
     * to...Pay methods hand off an order for payment, toVoucher opens the exchange list and
     * finishActivity closes the host.
     */
    public interface Action {
        void hide();

        void toWebPay(String url);

        void toWxPay(WechatResult.Params value);

        void toAliPay(PayBaseResult value);

        void finishActivity();

        void show();

        void toVoucher(List<ScoreVoucherResult.ScoreVoucher> data);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host Activity does not implement Action.
        mAction = (Action) context;
    }

    @Override
    protected PayTypePresenter initPresenter() {
        return new PayTypePresenter(this, null);
    }

    @Override
    protected void initArgs(Bundle bundle) {
        // Missing string keys leave their fields null. Note the keys pfgameid for gameid and
        // channelName, with a capital N, for channelname.
        super.initArgs(bundle);

        pfgamename = bundle.getString("pfgamename");
        platformid = bundle.getString("platformid");
        gameid = bundle.getString("pfgameid");

        channel = bundle.getString("channel");
        channelname = bundle.getString("channelName");

        //充值账号
        account = bundle.getString("account");
        inputAccount = bundle.getString("inputaccount");

        amount = bundle.getString("amount");
        chargeTips = bundle.getString("chargetips");
        payAmount = bundle.getString("payamount");
        score = bundle.getInt("score");
        qq = bundle.getString("qq");
        server = bundle.getString("server");
        userremark = bundle.getString("userremark");
        rolename = bundle.getString("rolename");
        goodsid = bundle.getString("goodsid");

        password = bundle.getString("password");
    }

    @Override
    protected void initData() {

        // Integer.valueOf throws NumberFormatException on a null or non-numeric platformid. With
        // no service the method returns before the recycler is set up, so mVoucherAdapter stays
        // null and showVoucherList ignores later results.
        mService = PlatformFactory.getPlatformService(Integer.valueOf(this.platformid));

        if (mService == null) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(amount)) {
                // For amount "100" and payAmount "90" this shows ¥10 in the format of
                // Float2ToString. A parse failure is only logged, which leaves the labels as the
                // layout has them.
                String gameCoin = ConvertUtils.Float2ToString(Float.parseFloat(amount) - Float.parseFloat(payAmount));
                mTvGameCoin.setText("¥" + gameCoin);
            } else {
                mTvGameCoinTips.setVisibility(View.GONE);
                mTvGameCoin.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtils.e("===PayTypeFragment===", "initData==" + e.getMessage());
        }


        // Shows the amount before any voucher; changeAmountTips, called from initRecyclerView,
        // replaces this text with the rounded amount when payAmount parses.
        mTvPayAmount.setText("¥" + payAmount + "(" + chargeTips + ")");

        initRecyclerView();

        if (score > 0) {
            mTvScore.setText("积分数：" + score);
            mTvScore.setVisibility(View.VISIBLE);
        } else {
            mTvScore.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Vouchers and balance are fetched again each time the fragment resumes, not only on first
        // show.
        mPresenter.getVoucherList(platformid, gameid);
        mPresenter.getBanlance();
    }

    private void initRecyclerView() {
        // The voucher list scrolls sideways, and nested scrolling is turned off so it does not
        // take part in any parent's vertical scroll.
        mVoucherRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mVoucherAdapter = new VoucherAdapter(getActivity(), R.layout.rcv_voucher_item, new ArrayList<>());
        mVoucherRecycler.setAdapter(mVoucherAdapter);
        mVoucherAdapter.bindToRecyclerView(mVoucherRecycler);
        mVoucherRecycler.setNestedScrollingEnabled(false);

        // No voucher is chosen yet, so this shows payAmount rounded to cents and sets the pay rows
        // for that amount.
        changeAmountTips();

        mVoucherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "chsvoucher"));

                // Single-choice toggle. Tapping the checked voucher clears it, and tapping another
                // checks it and unchecks the rest. With A checked, a tap on B leaves only B
                // checked and voucherMoney set to B's money.
                int size = mVoucherAdapter.getData().size();
                for (int i = 0; i < size; i++) {
                    if (i == position) {
                        if (mVoucherAdapter.getData().get(i).isCheck()) {
                            mVoucherAdapter.getData().get(i).setCheck(false);
                            voucherMoney = 0;
                            voucherCode = "";
                        } else {
                            mVoucherAdapter.getData().get(i).setCheck(true);
                            // getMoney must be an integer string here, since Integer.valueOf
                            // rejects text such as "5.5".
                            voucherMoney = Integer.valueOf(mVoucherAdapter.getData().get(i).getMoney());
                            voucherCode = mVoucherAdapter.getData().get(i).getVoucher_code();

                        }
                    } else {
                        mVoucherAdapter.getData().get(i).setCheck(false);
                    }
                }

                mVoucherAdapter.notifyDataSetChanged();
                changeAmountTips();

                //通知选中的代金券金额
                EventBus.getDefault().post(voucherMoney, "voucher_check");
            }
        });


        // The adapter shows this view while the voucher list is empty. Tapping it asks the
        // presenter for vouchers that can be bought with points, and the answer arrives in
        // showExchargeVoucherList.
        View view = View.inflate(getContext(), R.layout.voucher_empty_view, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "getvoucher"));
                //积分兑换代金券
                mPresenter.getExchageVoucher();

            }
        });
        mVoucherAdapter.setEmptyView(view);
    }

    @Override
    public void showPayResultMsg(String message) {
        // Messages without the marker text are just shown. Those with it open mPlatWindow with the
        // message and two buttons, and getActivity is checked first because inflating needs it.
        if (!message.contains("平台游戏折扣调整")) {
            showInfo(message);
        } else {
            if (getActivity() == null) {
                return;
            }

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pay_type_popup, null);
            TextView btnImportAccount = view.findViewById(R.id.btn_import_account);
            TextView btnGetAccount = view.findViewById(R.id.btn_get_account);
            TextView tvTips = view.findViewById(R.id.tv_tips);

            btnGetAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the popup before asking the presenter for the user service entry,
                    // whose answer is shown by showUserService.
                    if (mPlatWindow != null &&mPlatWindow.isShowing()) {
                        mPlatWindow.dismiss();
                    }
                    mPresenter.getUserService();
                }
            });

            // The popup is focusable and sized to its content. A later call swaps in the new view,
            // so its buttons and text belong to that call.
            if (mPlatWindow == null) {
                mPlatWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            } else {
                mPlatWindow.setContentView(view);
            }

            tvTips.setText(message);

            mPlatWindow.setTouchable(true);
            mPlatWindow.setOutsideTouchable(true);
            mPlatWindow.setFocusable(true);
            mPlatWindow.setBackgroundDrawable(new BitmapDrawable());
            mPlatWindow.showAtLocation(getView().getRootView(), Gravity.CENTER, 0, 0);

            btnImportAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Import-account closes the popup and then the host Activity.
                    mPlatWindow.dismiss();

                    if (mAction != null) {
                        mAction.finishActivity();
                    }
                }
            });


            // mPlatWindow is already showing when the password popup is closed here, so that
            // popup's dismiss listener sees it and does not call mAction.show(). The host stays
            // hidden behind the new popup.
            if (mPasswordWindow != null && mPasswordWindow.isShowing()) {
                mPasswordWindow.dismiss();
            }

            if (mAction != null) {
                mAction.hide();
            }

        }
    }

    /**
     * 改变实际支付金额的提示显示
     */
    private void changeAmountTips() {

        try {
            // Rounds the amount left after the voucher to cents: payAmount "10.5" with a 10
            // voucher gives round(0.5*100)/100 = 0.5. A non-numeric or null payAmount throws and
            // is swallowed, which leaves mRealPayAmount and the shown amount unchanged.
            mRealPayAmount = (float) Math.round((Float.valueOf(payAmount) - voucherMoney) * 100) / 100;
            if (mRealPayAmount < 0.001) {
                mRealPayAmount = 0;
                hideOrShow(true);
            } else {
                hideOrShow(false);
            }

            // The label shows the voucher-adjusted amount, while chargeTips is kept as set by the
            // arguments.
            String realPayText = ConvertUtils.Float2ToString(mRealPayAmount);

            mTvPayAmount.setText("¥" + realPayText + "(" + chargeTips + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 应付金额为零时隐藏微信和支付宝，只保留余额支付
     */
    private void hideOrShow(boolean isVanish) {
        // Forces payType to 3 with only the yue mark visible. When the rows come back in the else
        // branch payType is not reset, so balance pay stays the choice until the user taps another
        // row.
        if (isVanish) {
            payType = 3;
            mIvWechatCheck.setVisibility(View.INVISIBLE);
            mIvAliCheck.setVisibility(View.INVISIBLE);
            mIvYueCheck.setVisibility(View.VISIBLE);
            mRlAli.setVisibility(View.GONE);
            mRlWechat.setVisibility(View.GONE);
        } else {
            mRlAli.setVisibility(View.VISIBLE);
            mRlWechat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_pay_type;
    }

    @Override
    public void showVoucherList(List<VoucherResult.VoucherEntity> voucherEntities) {
        // The adapter is null when initData returned early, so a result arriving then is dropped.
        if (mVoucherAdapter == null) {
            return;
        }
        mVoucherAdapter.setNewData(voucherEntities);
        // The new list has no voucher checked, so the earlier choice is let go too.
        voucherMoney = 0;
        voucherCode = "";
        changeAmountTips();
    }

    @Override
    public void showExchargeVoucherList(List<ScoreVoucherResult.ScoreVoucher> data) {

        // An empty or null list means nothing can be exchanged, which is reported as too few
        // points.
        if (data != null && data.size() != 0) {
            if (mAction != null) {
                mAction.toVoucher(data);
            }
        } else {
            showInfo("积分不足！");
        }
    }

    @Override
    public void showBanlance(String banlance) {
        try {
            // The stored balance is rounded to cents while the label shows the text as received. A
            // parse failure leaves mBanlance at its last value.
            mBanlance = (float) Math.round(Float.valueOf(banlance) * 100) / 100;
            mTvYue.setText("余额支付(¥" + banlance + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void toWebPay(String url) {
        // The button is turned back on before the host gets the order, so a second order can be
        // started once the host returns.
        mPayBtn.setEnabled(true);
        if (mAction != null) {
            mAction.toWebPay(url);
        }
    }

    @Override
    public void toWxPay(WechatResult.Params value) {
        mPayBtn.setEnabled(true);
        if (mAction != null) {
            mAction.toWxPay(value);
        }
    }

    @Override
    public void toaliPay(PayBaseResult value) {
        mPayBtn.setEnabled(true);
        if (mAction != null) {
            mAction.toAliPay(value);
        }
    }

    @Override
    public void success(PayBaseResult value) {
        // Turns the button back on, shows the server text and fetches the balance again before
        // leaving for the order screen.
        mPayBtn.setEnabled(true);
        showInfo(value.getData());
        mPresenter.getBanlance();
        Intent intent = new Intent();
        // Platform "200" opens the order-history screen by class name with select set to 1. Any
        // other platform opens OrderStatusActivity for the returned order id, and the host is
        // closed after either.
        if ("200".equals(platformid)) {
            intent.setClassName(getActivity(), "com.dalsalor.guardian.mvp.ui.activity.OrderHistoryActivity");
            intent.putExtra("select", 1);
        } else {
            intent.setClass(getActivity(), OrderStatusActivity.class);
            intent.putExtra("order", value.getOrderid());
        }

        startActivity(intent);
        if (mAction != null) {
            mAction.finishActivity();
        }
    }

    @Override
    public void showInfo(String info) {
        // Refused balance pay, an empty password and network errors all pass through here, so each
        // of them also turns the pay button back on.
        mPayBtn.setEnabled(true);	//支付校验失败后可再次支付
        super.showInfo(info);
    }

    @Override
    public void failure(String msg) {
        mPayBtn.setEnabled(true);
        // Goes through showPayResultMsg so that a message with the discount-change marker opens
        // its popup instead of a plain notice.
        showPayResultMsg(msg);
    }

    public void showSetPasswordPopup(GamePayMessage message, boolean isSet) {
        // Does nothing once the fragment's view is gone, since the popup is anchored to that
        // view's root.
        if (getView() != null) {

            mAction.hide();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pay_popup_set_pwd, null);
            TextView btnSetPwd = view.findViewById(R.id.btn_set_pwd);
            RelativeLayout rlSetPwd = view.findViewById(R.id.rl_set_pwd);
            RelativeLayout rlInputPwd = view.findViewById(R.id.rl_input_pwd);
            View line = view.findViewById(R.id.line);
            LinearLayout llOperater = view.findViewById(R.id.ll_operater);
            TextView btnCancel = view.findViewById(R.id.btn_cancel);
            TextView btnEnsure = view.findViewById(R.id.btn_ensure);
            EditText mEtPaypwd1 = view.findViewById(R.id.btn_input_pwd);

            // With a password set, the input row and the cancel and ensure buttons are shown.
            // Without one, only the set-password row is shown.
            if (isSet) {
                //设置了密码
                rlSetPwd.setVisibility(View.GONE);
                rlInputPwd.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                llOperater.setVisibility(View.VISIBLE);

            } else {
                rlSetPwd.setVisibility(View.VISIBLE);
                rlInputPwd.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                llOperater.setVisibility(View.GONE);
            }

            mEtPaypwd1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "enterpaypw"));
                    }
                }
            });


            if (mPasswordWindow == null) {
                // Width is 80% of the window width from ScreenTools, and height wraps the content.
                mPasswordWindow = new PopupWindow(view, (int) (ScreenTools.getWindowsWidth(getActivity()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            } else {
                mPasswordWindow.setContentView(view);
            }
            mPasswordWindow.setTouchable(true);
            // Outside taps do not close this popup, so it closes through cancel, set-password or
            // the dismiss calls elsewhere.
            mPasswordWindow.setOutsideTouchable(false);
            mPasswordWindow.setFocusable(true);
            mPasswordWindow.setBackgroundDrawable(new BitmapDrawable());
            mPasswordWindow.showAtLocation(getView().getRootView(), Gravity.CENTER, 0, 0);
            mPasswordWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The host comes back on dismiss only when the discount popup is not showing,
                    // so the two popups never leave the host both visible and covered.
                    if (mPlatWindow == null || !mPlatWindow.isShowing()) {
                        if (mAction != null) {
                            mAction.show();
                        }
                    }
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPasswordWindow.dismiss();
                }
            });

            // Final copy so the anonymous listeners below can read the field.
            final EditText finalMEtPaypwd = mEtPaypwd1;
            btnEnsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // lastClick starts at 0, so the first tap passes. Any tap within 3000 ms of an
                    // accepted one is ignored, even when that tap only found the password empty.
                    long time = System.currentTimeMillis();

                    // 屏蔽连续点击
                    if ((time - lastClick) > 3000) {
                        lastClick = System.currentTimeMillis();
                        ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "clickfinish"));

                        if (TextUtils.isEmpty(finalMEtPaypwd.getText().toString())) {
                            showInfo("请输入支付密码");
                        } else {
                            mPresenter.ptbPay(message, finalMEtPaypwd.getText().toString(), new DisposeDataListener<PayBaseResult>() {
                                @Override
                                public void onSuccess(PayBaseResult data) {
                                    // Code 0 means the balance payment went through. Any other
                                    // code clears the typed password before showing the message
                                    // through failure.
                                    if (data.getCode() == 0) {
                                        success(data);
                                    } else {
                                        finalMEtPaypwd.setText("");
                                        failure(data.getMsg());
                                    }
                                }

                                @Override
                                public void onFailure(Object reasonObj) {
                                    // A transport failure only shows a network message and
                                    // re-enables the pay button, leaving the popup and typed
                                    // password in place.
                                    showInfo("网络异常");
                                }
                            }, PayBaseResult.class);
                        }
                    }
                }
            });

            btnSetPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "setuppaypw"));

                    Intent intent = new Intent();
                    // The set-password screen is opened by class name in this app's package, and
                    // the popup and host are then closed.
                    intent.setClassName(getContext().getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.SetPayPwdActivity");
                    startActivity(intent);
                    mPasswordWindow.dismiss();
                    if (mAction != null) {
                        mAction.finishActivity();
                    }
                }
            });

        }
    }

    @Override
    public void showUserService(UserServiceResult.DataBean value) {
        // A null value is ignored. PopupUtils is a shared instance, so each call replaces its
        // dismiss callback with one that closes this fragment's host.
        if (value != null) {
            value.setHide(false);
            PopupUtils instance = PopupUtils.getInstance();
            instance.setDismissCallBack(new PopupUtils.DismissCallBack() {
                @Override
                public void dismiss() {
                    if (mAction != null) {
                        mAction.finishActivity();
                    }
                }
            });
            instance.show(getActivity(), value);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both popups are dismissed here so neither stays on screen after the fragment is
        // destroyed.
        if (mPasswordWindow != null) {
            mPasswordWindow.dismiss();
        }
        if (mPlatWindow != null) {
            mPlatWindow.dismiss();
        }
    }


}
