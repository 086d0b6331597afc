/*
 * Shows a goods purchase form for one game order and works out what the user pays. It inflates the
 * form, waits for a GamesItem delivered through setData, then fills the price, stock, coin
 * conversion and saved inputs from that order. Building the UI needs both the inflated views and
 * the order, so onActivityCreated and setData each call initUi once the other half is present. A
 * two-column voucher grid allows at most one chosen voucher. That choice and the AmountView
 * quantity both feed showMoneyData, which recomputes the payable total and coin count. The more
 * button expands or collapses the grid by row height.
 */
package com.dalsalor.pay.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.common.monitor.Event;
import com.dalsalor.common.monitor.ReportManager;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.guardian.R;
import com.dalsalor.pay.adapter.VoucherAdapter;
import com.dalsalor.guardian.mvp.model.entity.AccountDiscountResult;
import com.dalsalor.pay.entity.ChargeAccountResult;
import com.dalsalor.guardian.mvp.model.entity.GameAccountResult;
import com.dalsalor.pay.entity.GamePlatformResult;
import com.dalsalor.pay.entity.GamesItem;
import com.dalsalor.guardian.mvp.model.entity.PayAccountResult;
import com.dalsalor.guardian.mvp.model.entity.RecentPayGame;
import com.dalsalor.pay.entity.ScoreResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.pay.entity.VoucherResult;
import com.dalsalor.pay.widget.AmountView;
import com.dalsalor.pay.widget.ReadRechargePop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 物品充值的fragment
 */
public class GoodsChargeFragment extends PayBaseFragment implements View.OnClickListener {


    /**
     * Formats payable totals with exactly two decimals, e.g. 32.5 becomes "32.50".
     */
    DecimalFormat myformat = new DecimalFormat("0.00");
    /**
     * 图片显示充值说明
     */
    private ImageView mRechargeRead2Img;

    /**
     * 充值说明
     */
    private AutoRelativeLayout mRechargeReadLayout2;
    private String packageAccount = "";

    private String pid;
    private String gamename;

    /**
     * 选择数量
     */
    private int mAmount = 1;
    /**
     * 首冲相关
     */
    private String firstDiscount = "", reFillDiscount = "";
    /**
     * 账号
     */
    private String account;
    /**
     * Copied from the order in initUi; until then goodsid is "0" and goodsname is empty.
     */
    private String gameid, goodsid = "0", goodsname = "", channel, channelName;
    private String goodstype = "1";
    private UserServiceResult.DataBean mUserServiceResult;


    //物品充值所需
    private EditText mEtGoodsName;
    private EditText mEtGoodsAccount;
    private EditText mEtGoodsPassword;
    private EditText mEtGoodsService;
    private EditText mEtGoodsQq;
    private EditText mEtGoodsRolename;
    private EditText mEtGoodsRemark;

    private int miniLading;
    private AmountView mAmountView;
    private AutoLinearLayout mGoodsEdLayout;

    private TextView mTvGoodsPlace, mTvGoodsTips;
    private RelativeLayout mRlTips;
    private TextView mTvGoodsNameFinal;
    private TextView mTvGoodsPriceFinal;
    private TextView mTvGoodsNumberFinal;
    private TextView mTvGoodsSumFinal;
    private TextView mTvGoodsCoinNumberFinal;
    /**
     * Unit price from the order's goodsmoney text; stays 1 when that text does not parse as a
     * float.
     */
    private float price = 1;
    /**
     * 优惠券列表
     */
    private RecyclerView mVoucherRecycler;
    private VoucherAdapter mVoucherAdapter;
    private TextView mVoucherMore;
    private List<VoucherResult.VoucherEntity> mVoucherEntityList = new ArrayList<>();
    private String voucherCode = "";
    /**
     * Whole-unit amount of the chosen voucher, subtracted from the total in showMoneyData; 0 means
     * no voucher is chosen.
     */
    private int voucherMoney = 0;
    /**
     * One grid row's height: 218 scaled by window height over 1920 with integer math, e.g. a
     * 2340-pixel window gives 265.
     */
    private int voucherHeight = 0;
    private GamesItem mGamesItem;
    private float discount = 1;
    private String money;
    /**
     * True while the voucher grid shows all rows; flipped by the more button.
     */
    private boolean isExpand = false;
    private AutoRelativeLayout mAutoRelativeLayoutGroup;
    /**
     * Runs the delayed form prefill that initUi posts.
     */
    private Handler mHandler = new Handler();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View goods = inflater.inflate(R.layout.pay_fragmetn_goods_charge, null);
        initView(goods);
        return goods;
    }

    private void initView(View goods) {

        // Looks up the form fields that initUi later writes into, so this must run before initUi.
        mEtGoodsName = goods.findViewById(R.id.et_goods_name);
        mRechargeRead2Img = goods.findViewById(R.id.recharge_read2_img);
        mRechargeReadLayout2 = goods.findViewById(R.id.recharge_read_layout2);
        mEtGoodsAccount = goods.findViewById(R.id.et_goods_account);
        mEtGoodsPassword = goods.findViewById(R.id.et_goods_password);
        mEtGoodsService = goods.findViewById(R.id.et_goods_service);
        mEtGoodsRolename = goods.findViewById(R.id.et_goods_rolename);
        mEtGoodsRemark = goods.findViewById(R.id.et_goods_remark);
        mEtGoodsQq = goods.findViewById(R.id.et_goods_qq);
        mAmountView = goods.findViewById(R.id.amount_view);
        mGoodsEdLayout = goods.findViewById(R.id.goods_ed_layout);
        mTvGoodsPlace = goods.findViewById(R.id.tv_goods_place);

        mTvGoodsTips = goods.findViewById(R.id.tv_goods_tips);
        mRlTips = goods.findViewById(R.id.rl_tips);

        mTvGoodsNameFinal = goods.findViewById(R.id.tv_goods_name_final);
        mTvGoodsPriceFinal = goods.findViewById(R.id.tv_goods_price_final);
        mTvGoodsNumberFinal = goods.findViewById(R.id.tv_goods_number_final);
        mTvGoodsSumFinal = goods.findViewById(R.id.tv_goods_sum_final);
        mTvGoodsCoinNumberFinal = goods.findViewById(R.id.tv_goods_coin_number_final);

        // Only the instruction layout and the voucher more button route clicks to onClick.
        mRechargeReadLayout2.setOnClickListener(GoodsChargeFragment.this);


        //优惠券
        mVoucherRecycler = goods.findViewById(R.id.rcv_voucher);
        mVoucherMore = goods.findViewById(R.id.tv_charge_voucher_more);
        mVoucherMore.setOnClickListener(this);

        //金额外侧layout
        mAutoRelativeLayoutGroup = (AutoRelativeLayout) goods.findViewById(R.id.rl_layout);

    }

    /**
     * This and the following contract callbacks have empty bodies, so this fragment gets its order
     * data through setData instead of through them.
     */
    @Override
    public void showDiscount(AccountDiscountResult.Data data, boolean fromPost) {

    }

    @Override
    public void showScoreTips(ScoreResult.Score score) {

    }

    @Override
    public void hindScoreTips() {

    }

    @Override
    public void showLimit(int minLading, int minCharge) {

    }

    @Override
    public void insertPlatform(List<Platform> platforms) {

    }

    @Override
    public void showError(@NonNull String msg) {

    }

    @Override
    public void showInfo(@NonNull String msg) {

    }

    @Override
    public void showAccountToPay(List<ChargeAccountResult.Account> accounts, boolean fromPost) {

    }

    @Override
    public void showGetAccount() {

    }

    @Override
    public void checkEnd() {

    }

    @Override
    public void checkStart() {

    }

    @Override
    public void showPayGameaccount(PayAccountResult.Data data, String accountType) {

    }

    @Override
    public void showGetAccountError() {

    }

    @Override
    public void showGameAccount(GameAccountResult.Account account) {

    }

    @Override
    public void showGamePlatformList(List<GamePlatformResult.DataBean> dataBeans) {

    }

    @Override
    public void showErrorMessage(String msg) {

    }

    @Override
    public void showUserService(UserServiceResult.DataBean dataBean) {

    }

    @Override
    public void showCheckGameGift(int hasGift, String activityname) {

    }

    @Override
    public void showGameIsCheck(String msg) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The views exist by now, so initUi runs here if setData already delivered the order;
        // otherwise setData calls it when the order arrives.
        super.onActivityCreated(savedInstanceState);
        initData();
        if (mGamesItem != null) {
            initUi();
        }
    }

    public void initData() {
        initPlatform();
    }

    @Override
    public void setData(Message msg) {
        // Builds the platform map when setData runs before onActivityCreated has called initData.
        if (mPlatformMap == null) {
            initPlatform();
        }
        // what 0 carries the GamesItem and what 1 the user service data; any other value is
        // ignored.
        switch (msg.what) {
            case 0:
                mGamesItem = (GamesItem) msg.obj;
                // mEtGoodsName is set in initView, so non-null means the views are inflated; if
                // not, onActivityCreated calls initUi later.
                if (mEtGoodsName != null) {
                    initUi();
                }
                break;

            case 1:
                mUserServiceResult = (UserServiceResult.DataBean) msg.obj;
                break;
        }
    }

    /**
     * Copies the order's fields, hides the amount block, builds the voucher grid, schedules the
     * prefill and fills the price summary. Calling it again rebuilds the adapter and drops any
     * chosen voucher.
     */
    private void initUi() {
        if (getActivity() != null) {
            voucherHeight = 218 * ScreenTools.getWindowsHeight(getActivity()) / 1920;
        }

        if (mGamesItem != null) {
            // Clears the voucher amount so a choice made before this call does not reduce the new
            // total.
            voucherMoney = 0;
            pid = mGamesItem.order.getPlatformid();
            gamename = mGamesItem.order.getPfgamename();
            account = mGamesItem.order.getInput_account();
            gameid = mGamesItem.order.getGameid();
            goodsid = mGamesItem.order.getGoodsid();
            goodsname = mGamesItem.order.getGoodsname();
            goodstype = mGamesItem.order.getGoodstype();
            channel = mGamesItem.order.getChannel();
            channelName = mGamesItem.order.getChannelname();

            firstDiscount = mGamesItem.order.getFrist_discount();
            reFillDiscount = mGamesItem.order.getRefill_discount();
            //隐藏金额layout
            mAutoRelativeLayoutGroup.setVisibility(View.GONE);

            //优惠券
            if (mVoucherRecycler == null) {
                // Without the grid nothing else below runs: no prefill, price summary or quantity
                // listener.
                LogUtils.e("----", mVoucherRecycler == null);
            } else {
                // Two columns, so each row holds two vouchers; the more button's height math
                // relies on this.
                mVoucherRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                mVoucherAdapter = new VoucherAdapter(getActivity(), R.layout.rcv_voucher_item, new ArrayList<>());
                mVoucherRecycler.setAdapter(mVoucherAdapter);
                mVoucherAdapter.bindToRecyclerView(mVoucherRecycler);
                // Turns off the grid's own nested scrolling so scrolling is left to the enclosing
                // view.
                mVoucherRecycler.setNestedScrollingEnabled(false);
                mVoucherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Uses the adapter's own list, so setCheck below changes the very items
                        // the adapter draws.
                        mVoucherEntityList = adapter.getData();
                        // Single selection: the clicked item toggles, and every other item is
                        // unchecked.
                        for (int i = 0; i < mVoucherEntityList.size(); i++) {
                            if (i == position) {
                                if (mVoucherEntityList.get(i).isCheck()) {
                                    //已经选中的点击后取消选择
                                    voucherCode = "";
                                    voucherMoney = 0;
                                    mVoucherEntityList.get(i).setCheck(false);
                                } else {
                                    //没有选中点击后选择
                                    mVoucherEntityList.get(i).setCheck(true);
                                    // The code is taken before money is parsed; the catch below
                                    // clears it again if parsing fails.
                                    voucherCode = mVoucherEntityList.get(i).getVoucher_code();
                                    try {
                                        // On a parse failure the voucher is unchecked and no
                                        // discount is applied.
                                        voucherMoney = Integer.valueOf(mVoucherEntityList.get(i).getMoney());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        voucherCode = "";
                                        voucherMoney = 0;
                                        mVoucherEntityList.get(i).setCheck(false);
                                    }
                                }
                                // Recomputes the total for the clicked item, whether it was just
                                // checked or unchecked.
                                showMoneyData();
                            } else {
                                mVoucherEntityList.get(i).setCheck(false);
                            }
                        }
                        // Redraws every item so the cleared checks show as well.
                        mVoucherAdapter.notifyDataSetChanged();
                    }
                });


                // Runs 100 ms later and fills each field from the saved order. Each empty field
                // requests focus in turn, so among the empty fields the last one checked, ending
                // with the account field, holds focus.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //填入上次记录的QQ账号
                        if (TextUtils.isEmpty(mGamesItem.order.getQq())) {
                            mEtGoodsQq.setText("");
                            mEtGoodsQq.requestFocus();
                            mEtGoodsQq.setCursorVisible(true);
                            mEtGoodsQq.findFocus();
                        } else {
                            mEtGoodsQq.setText(mGamesItem.order.getQq());
                        }
                        //填入上次记录的备注
                        if (TextUtils.isEmpty(mGamesItem.order.getUser_remark())) {
                            mEtGoodsRemark.setText("");
                            mEtGoodsRemark.requestFocus();
                            mEtGoodsRemark.setCursorVisible(true);
                            mEtGoodsRemark.findFocus();
                        } else {
                            mEtGoodsRemark.setText(mGamesItem.order.getUser_remark());
                        }

                        if (TextUtils.isEmpty(mGamesItem.order.getRolename())) {
                            mEtGoodsRolename.setText("");
                            mEtGoodsRolename.requestFocus();
                            mEtGoodsRolename.setCursorVisible(true);
                            mEtGoodsRolename.findFocus();
                        } else {
                            mEtGoodsRolename.setText(mGamesItem.order.getRolename());
                        }

                        if (TextUtils.isEmpty(mGamesItem.order.getServer())) {
                            mEtGoodsService.setText("");
                            mEtGoodsService.requestFocus();
                            mEtGoodsService.setCursorVisible(true);
                            mEtGoodsService.findFocus();
                        } else {
                            mEtGoodsService.setText(mGamesItem.order.getServer());
                        }

                        if (TextUtils.isEmpty(mGamesItem.order.getGoodsname())) {
                            mEtGoodsName.setText("");
                            mEtGoodsName.requestFocus();
                            mEtGoodsName.setCursorVisible(true);
                            mEtGoodsName.findFocus();
                        } else {
                            mEtGoodsName.setText(mGamesItem.order.getGoodsname());
                        }

                        if (TextUtils.isEmpty(mGamesItem.order.getPassword())) {
                            mEtGoodsPassword.setText("");
                            mEtGoodsPassword.requestFocus();
                            mEtGoodsPassword.setCursorVisible(true);
                            mEtGoodsPassword.findFocus();
                        } else {
                            mEtGoodsPassword.setText(mGamesItem.order.getPassword());
                        }

                        if (TextUtils.isEmpty(mGamesItem.order.getInput_account())) {
                            mEtGoodsAccount.setText("");
                            mEtGoodsAccount.requestFocus();
                            mEtGoodsAccount.setCursorVisible(true);
                            mEtGoodsAccount.findFocus();
                        } else {
                            mEtGoodsAccount.setText(mGamesItem.order.getInput_account());
                        }
                    }
                }, 100);


                //库存显示
                mTvGoodsTips.setText("库存数量为：" + (TextUtils.isEmpty(mGamesItem.order.getStock()) ? "0" : mGamesItem.order.getStock()));
                // Stock count handed to AmountView; stays 0 when stock is empty or not an integer.
                int miniLading = 0;
                // Reset before parsing, so a bad goodsmoney gives price 1 rather than an earlier
                // order's price.
                price = 1;
                try {
                    //解析单价和库存
                    price = Float.valueOf(mGamesItem.order.getGoodsmoney());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    miniLading = Integer.valueOf(mGamesItem.order.getStock());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The conversion line and coin count appear only when both exchange values are
                // positive.
                if (isShowRadio(mGamesItem.order)) {
                    mTvGoodsPlace.setVisibility(View.VISIBLE);
                    mTvGoodsCoinNumberFinal.setVisibility(View.VISIBLE);
                    // Reads as money, then "元 = ", then ratio and unit, e.g. 1 and 100 give "1元 =
                    // 100" followed by the unit.
                    String coins = mGamesItem.order.getExchange_money() + "元 = " + mGamesItem.order.getExchange_ratio() + mGamesItem.order.getExchange_unit();
                    mTvGoodsPlace.setText(coins);
                    try {
                        Float goodmoney = Float.valueOf(mGamesItem.order.getGoodsmoney());
                        int exchangeMoney = Integer.valueOf(mGamesItem.order.getExchange_money());
                        int exchangeMatio = Integer.valueOf(mGamesItem.order.getExchange_ratio());
                        // Float division, then truncation: goodsmoney 10, exchange money 3 and
                        // ratio 100 give 333.33, shown as 333.
                        int coinNum = (int) (goodmoney / exchangeMoney * exchangeMatio);
                        String coinText = "  ( " + mGamesItem.order.getExchange_unit() + "数量：" + coinNum + " ) ";
                        mTvGoodsCoinNumberFinal.setText(coinText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mTvGoodsPlace.setVisibility(View.GONE);
                    mTvGoodsCoinNumberFinal.setVisibility(View.GONE);
                }
                mTvGoodsNameFinal.setText(mGamesItem.order.getGoodsname());
                mTvGoodsPriceFinal.setText(mGamesItem.order.getGoodsmoney());
                // The summary starts at quantity 1, with the raw goodsmoney text as the total and
                // no voucher applied.
                mTvGoodsNumberFinal.setText("1");
                mTvGoodsSumFinal.setText(mGamesItem.order.getGoodsmoney() + "元");

                // Hands the stock count to AmountView; each quantity change then reports
                // Event.MONEY and recomputes the totals.
                mAmountView.setGoods_storage(miniLading);
                mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                    @Override
                    public void onAmountChange(View view, int amount) {
                        postEvent(Event.MONEY);
                        showMoneyData();
                    }
                });
            }
        }
    }

    /**
     * 设置购买数量
     */
    private void showMoneyData() {
        // Reads the quantity back from AmountView, so a voucher click and a quantity change both
        // use the current amount.
        mAmount = mAmountView.getAmount();
        mTvGoodsNumberFinal.setText(mAmount + "");
        // E.g. price 12.5 and quantity 3 give 37.5; a voucher of 5 leaves 32.5, shown as "32.50元".
        float total = price * mAmount;
        //实际需支付金额
        float payMoney = total - voucherMoney;
        // A voucher larger than the total clamps to 0, e.g. 50 against 37.5 shows "0.00元".
        if (payMoney < 0) {
            payMoney = 0;
        }
        mTvGoodsSumFinal.setText(myformat.format(payMoney) + "元");

        // Reads mGamesItem directly; both callers are listeners that initUi sets only after an
        // order is present.
        if (isShowRadio(mGamesItem.order)) {
            try {
                Float goodmoney = Float.valueOf(mGamesItem.order.getGoodsmoney());
                int exchangeMoney = Integer.valueOf(mGamesItem.order.getExchange_money());
                int exchangeMatio = Integer.valueOf(mGamesItem.order.getExchange_ratio());
                // Same conversion as in initUi, scaled by quantity and using the price before any
                // voucher, e.g. 333.33 per item times 2 gives 666.
                int coinNum = (int) (goodmoney / exchangeMoney * exchangeMatio * mAmount);
                String coinText = "  ( " + mGamesItem.order.getExchange_unit() + "数量：" + coinNum + " ) ";
                mTvGoodsCoinNumberFinal.setText(coinText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when the order's exchange money and ratio are both positive, e.g. 1 and 100; a 0
     * in either hides the conversion.
     */
    private boolean isShowRadio(RecentPayGame.Order platform) {
        return platform.getExchange_money() > 0 && platform.getExchange_ratio() > 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_read_layout2:
                // Reports event id 16 before showing the recharge instruction popup.
                ReportManager.onEvent(getActivity(), 16);
                ReadRechargePop.getInstance().show(getActivity());
                break;
            case R.id.tv_charge_voucher_more:
                //点击更多
                if (mVoucherAdapter != null && mVoucherAdapter.getData().size() > 2) {
                    if (isExpand) {
                        //点击缩起
                        Drawable drawable = getResources().getDrawable(R.drawable.user_bottom);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mVoucherMore.setCompoundDrawables(null, null, drawable, null);
                        ViewGroup.LayoutParams layoutParams = mVoucherRecycler.getLayoutParams();
                        // Collapsing shrinks the grid back to a single row.
                        layoutParams.height = voucherHeight;
                        mVoucherRecycler.setLayoutParams(layoutParams);
                    } else {
                        //伸展
                        Drawable drawable = getResources().getDrawable(R.drawable.user_top);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mVoucherMore.setCompoundDrawables(null, null, drawable, null);
                        ViewGroup.LayoutParams layoutParams = mVoucherRecycler.getLayoutParams();
                        // Rows are size/2 rounded half up, e.g. 5 vouchers give round(2.5) = 3
                        // rows and 3 vouchers give 2.
                        layoutParams.height = (int) (voucherHeight * Math.round(mVoucherAdapter.getData().size() / 2d));
                        mVoucherRecycler.setLayoutParams(layoutParams);
                    }
                    // Flipped only after a resize, so with two or fewer vouchers the state stays
                    // as it was.
                    isExpand = !isExpand;

                }
                break;
        }
    }
}
