/*
 * Shows one points-mall item, checks whether the user's points cover its price and submits a
 * redemption. onCreate reads goodsId, goodsType and isCharge from the Intent and picks one of two
 * forms. Goods type 1 gets the delivery form: address, phone, name, password and the
 * tv_goods_exchange button. Every other type gets the remark form: password, an optional remark
 * and btn_exchange. onResume loads the item details, and their success callback then requests the
 * user's points, which set the insufficient-points state. Both submit buttons validate input and
 * call ExchangeGoodsAdd, which signs the request and sends its result to a dialog or to the record
 * page according to the goods type.
 */
package com.dalsalor.integration.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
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

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.okhttp.request.RequestParams;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.AssetsUtils;
import com.dalsalor.common.utils.Esswww;
import com.dalsalor.common.utils.ImageLoader;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.common.widget.CustomPopupWindow;
import com.dalsalor.guardian.R;
import com.dalsalor.integration.mvp.ui.adapter.AddressAdapter;
import com.dalsalor.integration.mvp.ui.dialog.GoodsCardDialog;
import com.dalsalor.integration.mvp.ui.dialog.GoodsJHDialog;
import com.dalsalor.integration.mvp.ui.dialog.GoodsVoucherDialog;
import com.dalsalor.integration.mvp.ui.entity.BaseEntity;
import com.dalsalor.integration.mvp.ui.entity.ExchangeGoodsInfoResult;
import com.dalsalor.integration.mvp.ui.entity.ExchangeResult;
import com.dalsalor.integration.mvp.ui.entity.ExchangeUserAdaressResult;
import com.chad.library.adapter.base.BaseQuickAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 兑换商品
 */
public class ExchangeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Views bound in initUi. The ones without a 2 suffix, plus mbtnExchange, belong to the goods
     * type 1 delivery form. The 2-suffixed ones and mExchangeBtn belong to the remark form used by
     * every other type.
     */
    TextView mTitle;
    ImageView mBackImg;
    TextView mbtnExchange;
    ImageView mGoodsImg;
    TextView mGoodsNameTv;
    TextView mGoodsScoreTv;
    TextView mGoodsStockTv;
    TextView mGoodsPriceTv;
    TextView mGoodsDescTv;
    LinearLayout mExpressLayout;
    LinearLayout mRemarkLayout;
    LinearLayout mContentLayout;
    TextView mRemarkDesc;
    TextView mVoucherTipsTv;
    RelativeLayout mAddressLayout;
    EditText mUserAddressEd;
    EditText mUserPhoneEd;
    EditText mUserNameEd;
    EditText mUserPwdEd;
    TextView mUserScoreTv;
    TextView mGoodsDeductScoreTv;
    LinearLayout mGetIntegralLayout;
    TextView mIntegralTipsTv;
    RelativeLayout mSetPwdLayout;
    EditText mGoodsRemarkEd;
    TextView mUserScoreTv2;
    TextView mGoodsDeductScoreTv2;
    EditText mUserPwdEd2;
    TextView mExchangeBtn;
    LinearLayout mGetIntegralLayout2;
    TextView mIntegralTipsTv2;
    RelativeLayout mSetPwdLayout2;
    /**
     * Item id read from the "goodsId" extra; sent as "goodsid" in the details and redemption
     * requests.
     */
    private String mGoodsId;
    /**
     * Read from the "goodsType" extra, defaulting to 0 when absent. Types 1, 2, 3, 4, 6 and 7 get
     * their own handling below; any other value falls into the default branches.
     */
    private int mGoodsType;
    /**
     * Item price in points as a string, such as "500". It is null until the details response
     * arrives, and the comparisons treat an empty value as "0".
     */
    private String mGoodsScore;
    /**
     * Starts at "0" so a points comparison made before getUserScore answers sees zero points
     * rather than null.
     */
    private String mUserScore = "0";
    /**
     * cid, phone and userId are refreshed from AppParamsUtils by GetAppUserData at the start of
     * every request method, so each request uses the current account values.
     */
    private String cid;
    private String phone;
    private String userId;
    /**
     * Backs the address popup. getUserAddress clears and refills it, and onClick checks its size
     * to decide whether to fetch before showing the popup.
     */
    private List<ExchangeUserAdaressResult.DataBean> addressList;
    /**
     * Address popup; it is rebuilt on every showUserAddress call.
     */
    private CustomPopupWindow mCustomPopupWindow;
    /**
     * Taken from the "isCharge" extra and used only when the type 3 voucher dialog is shown after
     * a successful redemption.
     */
    private boolean isReturnCharge = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound by initUi before the goods-type branches below change their
        // visibility.
        setContentView(R.layout.int_activity_exchange);
        StatusBarCompat.compat(this);
        initUi();

        mGoodsId = getIntent().getStringExtra("goodsId");
        mGoodsType = getIntent().getIntExtra("goodsType", 0);
        isReturnCharge = getIntent().getBooleanExtra("isCharge", false);
        LogUtils.d("", "goodsId==" + mGoodsId + ",goodsType==" + mGoodsType);
        // Type 1 needs a delivery address. Passing false prefills the form with the first saved
        // address without opening the popup.
        if (1 == mGoodsType) {
            mExpressLayout.setVisibility(View.VISIBLE);
            mRemarkLayout.setVisibility(View.GONE);
            getUserAddress(false);
            // With no pay password set, the set-password row takes the place of the password
            // field. showSetPasswordPopup swaps them back once a password is saved.
            if (!AppParamsUtils.isSetPayPwd()) {
                mSetPwdLayout.setVisibility(View.VISIBLE);
                mUserPwdEd.setVisibility(View.GONE);
            }
        } else {
            mExpressLayout.setVisibility(View.GONE);
            mRemarkLayout.setVisibility(View.VISIBLE);
            // Type 4 shows the remark input, which btn_exchange then requires. Type 3 only shows
            // the voucher tips, and the other types show neither.
            if (4 == mGoodsType) {
                //物品
                mGoodsRemarkEd.setVisibility(View.VISIBLE);
            } else if (3 == mGoodsType) {
                //返币券
                mVoucherTipsTv.setVisibility(View.VISIBLE);
            }

            // Same password-row swap as above, applied to the remark form.
            if (!AppParamsUtils.isSetPayPwd()) {
                mSetPwdLayout2.setVisibility(View.VISIBLE);
                mUserPwdEd2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, for example coming back from GradeTaskActivity,
        // so name, stock and both point values are reloaded each time.
        getGoodsInfo();
    }

    private void initUi() {
        mTitle = (TextView) findViewById(R.id.top_title_tv);
        mBackImg = (ImageView) findViewById(R.id.top_back_btn);
        mbtnExchange = (TextView) findViewById(R.id.tv_goods_exchange);
        mGoodsImg = (ImageView) findViewById(R.id.iv_goods_bg);
        mGoodsNameTv = (TextView) findViewById(R.id.tv_goods_name);
        mGoodsScoreTv = (TextView) findViewById(R.id.tv_goods_score);
        mGoodsStockTv = (TextView) findViewById(R.id.tv_goods_stock);
        mGoodsPriceTv = (TextView) findViewById(R.id.tv_goods_price);
        mGoodsDescTv = (TextView) findViewById(R.id.tv_remark_desc);
        mExpressLayout = (LinearLayout) findViewById(R.id.ll_goods_express);
        mRemarkLayout = (LinearLayout) findViewById(R.id.ll_goods_remark);
        mContentLayout = (LinearLayout) findViewById(R.id.ll_exchange_content);
        mRemarkDesc = (TextView) findViewById(R.id.tv_remark_desc_name);
        mVoucherTipsTv = (TextView) findViewById(R.id.tv_voucher_tips);
        mAddressLayout = (RelativeLayout) findViewById(R.id.rl_user_address);
        mUserAddressEd = (EditText) findViewById(R.id.ed_user_address);
        mUserPhoneEd = (EditText) findViewById(R.id.ed_user_phone);
        mUserNameEd = (EditText) findViewById(R.id.ed_user_name);
        mUserPwdEd = (EditText) findViewById(R.id.ed_user_pwd);
        mUserScoreTv = (TextView) findViewById(R.id.tv_user_score);
        mGoodsDeductScoreTv = (TextView) findViewById(R.id.tv_goods_deduct_score);
        mGetIntegralLayout = (LinearLayout) findViewById(R.id.ll_get_integral);
        mIntegralTipsTv = (TextView) findViewById(R.id.tv_integral_tips);
        mSetPwdLayout = (RelativeLayout) findViewById(R.id.rl_set_secure_express);
        mGoodsRemarkEd = (EditText) findViewById(R.id.ed_goods_remark);
        mUserScoreTv2 = (TextView) findViewById(R.id.tv_user_score2);
        mGoodsDeductScoreTv2 = (TextView) findViewById(R.id.tv_goods_deduct_score2);
        mUserPwdEd2 = (EditText) findViewById(R.id.ed_user_pwd2);
        mExchangeBtn = (TextView) findViewById(R.id.btn_exchange);
        mGetIntegralLayout2 = (LinearLayout) findViewById(R.id.ll_get_integral2);
        mIntegralTipsTv2 = (TextView) findViewById(R.id.tv_integral_tips2);
        mSetPwdLayout2 = (RelativeLayout) findViewById(R.id.rl_set_secure_remark);
        // Every clickable view routes to this activity's onClick, which dispatches on the view id.
        mExchangeBtn.setOnClickListener(this);
        mGetIntegralLayout.setOnClickListener(this);
        mGetIntegralLayout2.setOnClickListener(this);
        mAddressLayout.setOnClickListener(this);
        mbtnExchange.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
        mSetPwdLayout.setOnClickListener(this);
        mSetPwdLayout2.setOnClickListener(this);
        mTitle.setText("兑换商品");
        // Created here so the list is non-null before getUserAddress or onClick read it.
        addressList = new ArrayList<>();
    }

    /**
     * 商品详情
     */
    private void getGoodsInfo() {
        // Refreshes cid, phone and userId before they are put into the parameters.
        GetAppUserData();

        RequestParams params = new RequestParams();
        params.put("cid", cid);
        params.put("phone", phone);
        params.put("os", "1");
        params.put("appuserid", userId);
        params.put("goodsid", mGoodsId);
        params.put("token", AppParamsUtils.getToken());
        params.put("versionCode", "" + AppParamsUtils.getVersionCode());
        String url = "https://app.example/index/integralmall/goodsInfo";
        RequestCenter.getExchangeGoodsInfo(url, params, new DisposeDataListener<ExchangeGoodsInfoResult>() {
            @Override
            public void onSuccess(ExchangeGoodsInfoResult result) {
                // Null data means the server returned no item, and only its message is shown. The
                // points request is also skipped in that case, so the buttons keep their current
                // state.
                if (result.getData() != null) {
                    //获取用户积分
                    getUserScore();
                    // Chooses the placeholder and error image by goods type. Types 4, 6 and 7 each
                    // have their own artwork and every other type uses the default game icon. The
                    // icon URL is loaded only when it is non-empty; otherwise the placeholder is
                    // set directly.
                    switch (mGoodsType) {
                        case 4://物品
                            if (!TextUtils.isEmpty(result.getData().getGoodsicon())) {
                                ImageLoader.load(ExchangeActivity.this, R.drawable.bg_integral_goods,
                                        R.drawable.bg_integral_goods, result.getData().getGoodsicon(), mGoodsImg);
                            } else {
                                mGoodsImg.setImageResource(R.drawable.bg_integral_goods);
                            }
                            break;
                        case 6://礼包
                            if (!TextUtils.isEmpty(result.getData().getGoodsicon())) {
                                ImageLoader.load(ExchangeActivity.this, R.drawable.bg_integral_gift,
                                        R.drawable.bg_integral_gift, result.getData().getGoodsicon(), mGoodsImg);
                            } else {
                                mGoodsImg.setImageResource(R.drawable.bg_integral_gift);
                            }
                            break;
                        case 7://账号
                            if (!TextUtils.isEmpty(result.getData().getGoodsicon())) {
                                ImageLoader.load(ExchangeActivity.this, R.drawable.bg_integral_account,
                                        R.drawable.bg_integral_account, result.getData().getGoodsicon(), mGoodsImg);
                            } else {
                                mGoodsImg.setImageResource(R.drawable.bg_integral_account);
                            }
                            break;
                        default:
                            if (!TextUtils.isEmpty(result.getData().getGoodsicon())) {
                                ImageLoader.load(ExchangeActivity.this, R.mipmap.icon_game_default,
                                        R.mipmap.icon_game_default, result.getData().getGoodsicon(), mGoodsImg);
                            } else {
                                mGoodsImg.setImageResource(R.mipmap.icon_game_default);
                            }
                            break;
                    }
                    // Kept as a string for the later comparisons; a score of 500 becomes "500".
                    mGoodsScore = result.getData().getScore() + "";
                    mGoodsNameTv.setText(result.getData().getGoodsname());//商品名称
                    mGoodsScoreTv.setText(result.getData().getScore() + "积分");
                    mGoodsStockTv.setText(result.getData().getStock());//库存
                    mGoodsPriceTv.setText(result.getData().getMoney() + "元");//价格
                    mGoodsDescTv.setText(result.getData().getRemark());//商品描述

                    // INVISIBLE hides the description label but keeps its space in the layout.
                    if (TextUtils.isEmpty(result.getData().getRemark())) {
                        mRemarkDesc.setVisibility(View.INVISIBLE);
                    }

                    // The points to deduct go into whichever form onCreate made visible.
                    if (1 == mGoodsType) {
                        mGoodsDeductScoreTv.setText(mGoodsScore);
                    } else {
                        mGoodsDeductScoreTv2.setText(mGoodsScore);
                    }
                } else {
                    Toasty.warning(getApplicationContext(), result.getMsg()).show();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A failure is only logged, so the screen keeps whatever it showed before.
                LogUtils.e("", "reasonObj==" + reasonObj.toString());
            }
        }, ExchangeGoodsInfoResult.class);
    }

    /**
     * 获取用户收货地址列表
     *
     * @param flag 是否显示地址弹框
     */
    public void getUserAddress(final boolean flag) {
        GetAppUserData();

        RequestParams params = new RequestParams();
        params.put("cid", cid);
        params.put("phone", phone);
        params.put("os", "1");
        params.put("appuserid", userId);
        params.put("page", "1");
        params.put("token", AppParamsUtils.getToken());
        params.put("versionCode", "" + AppParamsUtils.getVersionCode());
        String url = "https://app.example/index/integralmall/appuserAddress";
        // The request always asks for page "1", so the list holds at most the first page of
        // addresses.
        RequestCenter.getRecommendGoods(url, params, new DisposeDataListener<ExchangeUserAdaressResult>() {
            @Override
            public void onSuccess(ExchangeUserAdaressResult result) {
                if (result.getData() != null) {
                    // Clearing before addAll keeps repeated fetches from duplicating entries in
                    // the shared list.
                    addressList.clear();
                    addressList.addAll(result.getData());
                    // The first returned address, phone and contact, if any, prefill the delivery form.
                    if (!result.getData().isEmpty()) {
                        mUserAddressEd.setText(result.getData().get(0).getAddress());
                        mUserPhoneEd.setText(result.getData().get(0).getPhone());
                        mUserNameEd.setText(result.getData().get(0).getPerson());
                    }
                    // flag is true only when onClick fetched because the list was empty; the popup
                    // then opens once the data has arrived.
                    if (flag) {
                        showUserAddress();
                    }
                } else {
                    // With no address data the address row is hidden, so the popup cannot be
                    // opened from this screen.
                    if (null != mAddressLayout) {
                        mAddressLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                LogUtils.e("", "reasonObj==" + reasonObj.toString());
            }
        }, ExchangeUserAdaressResult.class);
    }

    /**
     * 兑换商品接口
     *
     * @param userAddress
     */
    private void ExchangeGoodsAdd(String paypwd, String remark, String userAddress, String userName, String phone) {
        GetAppUserData();

        //时间戳
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // TreeMap keeps its keys sorted, so the string that is signed is built in a fixed key
        // order whatever the insertion order. Only these seven fields are signed. Remark, address,
        // contacts, token and versionCode are sent without being signed.
        TreeMap<String, String> params1 = new TreeMap<>();
        params1.put("cid", cid);
        // this.phone is the account phone. The parameter phone is the contact phone typed into the
        // form and is sent as contact_phone.
        params1.put("phone", this.phone);
        params1.put("appuserid", this.userId);
        params1.put("goodsid", mGoodsId);
        params1.put("paypwd", paypwd);
        params1.put("os", "1");
        params1.put("timestamp", timestamp);

        // The signature is the result of Esswww.stringFromJNI applied to the string Esswww.convert
        // builds from the sorted map.
        String string = Esswww.convert(params1);
        String sign = Esswww.stringFromJNI(AppParamsUtils.getApplication(), string);

        RequestParams params = new RequestParams();
        params.put("cid", this.cid);
        params.put("phone", this.phone);
        params.put("os", "1");
        params.put("appuserid", this.userId);
        params.put("goodsid", this.mGoodsId);
        params.put("paypwd", paypwd);
        params.put("remark", remark);
        params.put("address", userAddress);
        params.put("contact_person", userName);
        params.put("contact_phone", phone);
        params.put("token", AppParamsUtils.getToken());
        params.put("versionCode", "" + AppParamsUtils.getVersionCode());
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        String url = "https://app.example/index/integralmall/goodsChargeAdd";
        RequestCenter.ExchangeGoodsAdd(url, params, new DisposeDataListener<ExchangeResult>() {
            @Override
            public void onSuccess(ExchangeResult result) {
                // Any response re-enables both submit buttons and clears both password fields, so
                // a retry needs the password typed again.
                mExchangeBtn.setEnabled(true);
                mbtnExchange.setEnabled(true);
                mUserPwdEd.setText("");
                mUserPwdEd2.setText("");
                if (result.getData() != null) {//兑换成功
                    // Non-null data means success. Type 2 shows the card number and password, and
                    // type 7 the account and password, both in GoodsCardDialog. Type 6 shows the
                    // code and end time in GoodsJHDialog. Types 1 and 4 open
                    // ExchangeRecordActivity and close this screen. Type 3 shows
                    // GoodsVoucherDialog with isReturnCharge. Any other type shows nothing
                    // further.
                    switch (mGoodsType) {
                        case 2://卡
                            GoodsCardDialog.getInstance().show(ExchangeActivity.this, result.getData().getCard(), result.getData().getPassword(), mGoodsType);
                            break;
                        case 7://账号
                            GoodsCardDialog.getInstance().show(ExchangeActivity.this, result.getData().getAccount(), result.getData().getPassword(), mGoodsType);
                            break;
                        case 6://礼包
                            GoodsJHDialog.getInstance().show(ExchangeActivity.this, result.getData().getCode(), result.getData().getEnd_time());
                            break;
                        case 4://物品
                        case 1:
                            Intent intent = new Intent(ExchangeActivity.this, ExchangeRecordActivity.class);
                            startActivity(intent);
                            finish();
                            Toasty.success(getApplicationContext(), "兑换成功").show();
                            break;
                        case 3:
                            GoodsVoucherDialog.getInstance().show(ExchangeActivity.this, result.getData().getEnd_time(), result.getData().getEnd_time(), isReturnCharge);
                            break;
                    }
                } else {
                    // Null data means the redemption was refused, and the server message is shown.
                    Toasty.warning(getApplicationContext(), result.getMsg()).show();
                    mExchangeBtn.setEnabled(true);
                    mbtnExchange.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A transport failure is logged and both submit buttons are enabled again.
                LogUtils.e("", "reasonObj==" + reasonObj.toString());
                mExchangeBtn.setEnabled(true);
                mbtnExchange.setEnabled(true);
            }
        }, ExchangeResult.class);
    }

    /**
     * 获取用户积分
     */
    private void getUserScore() {
        GetAppUserData();

        RequestParams params = new RequestParams();
        params.put("cid", cid);
        params.put("phone", phone);
        params.put("os", "1");
        params.put("token", AppParamsUtils.getToken());
        params.put("versionCode", "" + AppParamsUtils.getVersionCode());
        params.put("appuserid", userId);
        String url = "https://app.example/index/integralmall/getAppuserScore";
        RequestCenter.getUserScore(url, params, new DisposeDataListener<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity object) {
                if (object.getData() != null) {
                    try {
                        // The response data itself is the user's point balance as a string.
                        mUserScore = object.getData();
                        if (1 == mGoodsType) {
                            mUserScoreTv.setText(mUserScore);
                        } else {
                            mUserScoreTv2.setText(mUserScore);
                        }

                        // Empty values count as "0" so parseInt gets a number. For example, a user
                        // with "300" points and a "500"-point item gives 300 < 500, which is
                        // insufficient.
                        String userScore = mUserScore;
                        if (TextUtils.isEmpty(mUserScore)) {
                            userScore = "0";
                        }
                        String goodsScore = mGoodsScore;
                        if (TextUtils.isEmpty(mGoodsScore)) {
                            goodsScore = "0";
                        }
                        // parseInt throws NumberFormatException for a value such as "12.5". The
                        // catch below logs it and leaves the buttons unchanged.
                        if (Integer.parseInt(userScore) < Integer.parseInt(goodsScore)) {//积分不足
                            // With too few points both submit buttons stop taking clicks. The
                            // button in the visible form is then shown as selected, and its tip
                            // text appears.
                            mbtnExchange.setClickable(false);
                            mExchangeBtn.setClickable(false);
                            if (1 == mGoodsType) {
                                mbtnExchange.setSelected(true);
                                mbtnExchange.setFocusable(false);
                                mIntegralTipsTv.setVisibility(View.VISIBLE);
                            } else {
                                mExchangeBtn.setFocusable(false);
                                mExchangeBtn.setSelected(true);
                                mIntegralTipsTv2.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Enough points (again, e.g. back from the points tasks): both buttons
                            // take clicks and the tips go.
                            mbtnExchange.setClickable(true);
                            mExchangeBtn.setClickable(true);
                            mbtnExchange.setSelected(false);
                            mExchangeBtn.setSelected(false);
                            mIntegralTipsTv.setVisibility(View.GONE);
                            mIntegralTipsTv2.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        LogUtils.d("", "getUserScore--err:" + e.getMessage());
                    }
                } else {
                    Toasty.warning(getApplicationContext(), object.getMsg()).show();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                LogUtils.e("", "reasonObj==" + reasonObj.toString());
            }
        }, BaseEntity.class);
    }

    /**
     * 显示用户收货地址列表
     */
    private void showUserAddress() {
        // Any popup still showing is dismissed before a new one is built.
        if (null != mCustomPopupWindow && mCustomPopupWindow.isShowing()) {
            mCustomPopupWindow.dismiss();
        }
        View contentView = View.inflate(ExchangeActivity.this, R.layout.int_popup_goods_address_list, null);

        //关闭按钮
        ImageView img_dialog_close = contentView.findViewById(R.id.img_dialog_close);
        //地址列表
        RecyclerView recyclerview = contentView.findViewById(R.id.rcv_goods_address);

        // The adapter is given addressList itself. onDismiss reads the selection from
        // adapter.getData() and the address text from addressList using the same index.
        AddressAdapter addressAdapter = new AddressAdapter(ExchangeActivity.this, R.layout.int_popup_goods_address_item, addressList);
        recyclerview.setLayoutManager(new LinearLayoutManager(ExchangeActivity.this));
        recyclerview.setAdapter(addressAdapter);
        addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Tapping the checkbox of the selected entry clears it, which leaves nothing
                    // selected. Tapping any other entry's checkbox selects that entry alone.
                    case R.id.chx_goods_address:
                        if (addressAdapter.getData().get(position).isSelected()) {
                            addressAdapter.getData().get(position).setSelected(false);
                        } else {
                            for (int i = 0; i < addressAdapter.getData().size(); i++) {
                                addressAdapter.getData().get(i).setSelected(i == position);
                            }
                        }
                        addressAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row selects only that row and closes the popup. onDismiss then copies
                // it into the form.
                for (int i = 0; i < addressAdapter.getData().size(); i++) {
                    addressAdapter.getData().get(i).setSelected(i == position);
                }
                addressAdapter.notifyDataSetChanged();
                mCustomPopupWindow.dismiss();
            }
        });

        //点击关闭按钮弹框消失
        img_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopupWindow.dismiss();
            }
        });

        //设置背景半透明
        AssetsUtils.getInstance(ExchangeActivity.this);
        AssetsUtils.setBackgroundAlpha(ExchangeActivity.this, 0.5f);
        mCustomPopupWindow = CustomPopupWindow.builder()
                .contentView(contentView).customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View contentView) {

                    }
                }).isHeightWrap(true).isWidthWrap(true)
                .isFocus(true).isOutsideTouch(true)
                .backgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null))
                .build();
        AssetsUtils.getInstance(ExchangeActivity.this);
        // The popup takes nine tenths of the window width; a 1080-pixel-wide window gives 972.
        mCustomPopupWindow.setWidth(AssetsUtils.getWindowsWidth(ExchangeActivity.this) * 9 / 10);
        mCustomPopupWindow.show();
        mCustomPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only the first selected entry is copied into the form. If none is selected, the
                // fields keep their current text.
                for (int i = 0; i < addressAdapter.getData().size(); i++) {
                    if (addressAdapter.getData().get(i).isSelected()) {
                        mUserAddressEd.setText(addressList.get(i).getAddress());
                        mUserPhoneEd.setText(addressList.get(i).getPhone());
                        mUserNameEd.setText(addressList.get(i).getPerson());
                        break;
                    }
                }

                AssetsUtils.getInstance(ExchangeActivity.this);
                AssetsUtils.setBackgroundAlpha(ExchangeActivity.this, 1f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_btn://返回
                finish();
                break;
            case R.id.rl_user_address://选择收货地址
                // With an empty list the addresses are fetched first, and the true flag opens the
                // popup once they arrive.
                if (addressList.size() <= 0) {
                    getUserAddress(true);
                } else {
                    showUserAddress();
                }
                break;
            case R.id.tv_goods_exchange://兑换商品
                // The delivery form is checked in this order: address, phone, an 11-character
                // phone, contact name, password, then points. The first failing check shows a
                // toast and stops.
                String userAddress = mUserAddressEd.getText().toString().trim();
                String phone = mUserPhoneEd.getText().toString().trim();
                String userName = mUserNameEd.getText().toString().trim();
                String paypwd = mUserPwdEd.getText().toString().trim();
                if (TextUtils.isEmpty(userAddress)) {
                    Toasty.warning(getApplicationContext(), "请输入收货地址").show();
                    return;
                }

                if (TextUtils.isEmpty(phone)) {
                    Toasty.warning(getApplicationContext(), "请输入联系电话").show();
                    return;
                }

                // The trimmed phone must be exactly 11 characters, so a 10-digit number is
                // rejected.
                if (phone.length() != 11) {
                    Toasty.warning(getApplicationContext(), "请输入完整的联系电话").show();
                    return;
                }

                if (TextUtils.isEmpty(userName)) {
                    Toasty.warning(getApplicationContext(), "请输入联系人").show();
                    return;
                }

                if (TextUtils.isEmpty(paypwd)) {
                    Toasty.warning(getApplicationContext(), "请输入安全密码").show();
                    return;
                }

                // Same empty-to-"0" rule as in getUserScore. This is checked again here because
                // the points shown may be stale.
                String userScore = mUserScore;
                if (TextUtils.isEmpty(mUserScore)) {
                    userScore = "0";
                }
                String goodsScore = mGoodsScore;
                if (TextUtils.isEmpty(mGoodsScore)) {
                    goodsScore = "0";
                }

                if (Integer.parseInt(userScore) < Integer.parseInt(goodsScore)) {//积分不足
                    Toasty.warning(getApplicationContext(), "您的积分不足!").show();
                    return;
                }
                // Disabled to block a second submit while the request is in flight.
                // ExchangeGoodsAdd re-enables it when a response arrives.
                mbtnExchange.setEnabled(false);

                // The delivery form sends no remark.
                ExchangeGoodsAdd(paypwd, "", userAddress, userName, phone);
                break;
            case R.id.ll_get_integral://如何获得积分
            case R.id.ll_get_integral2:
                Intent intent = new Intent(ExchangeActivity.this, GradeTaskActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_exchange://兑换
                // The remark form checks the password, then points, then a non-empty remark for
                // type 4 only. The address, contact name and contact phone are sent empty.
                String remark = "";

                try {
                    // paypwd, userScore and goodsScore are the locals declared in the
                    // tv_goods_exchange case. All switch cases share one scope, and each variable
                    // is assigned here before it is read.
                    paypwd = mUserPwdEd2.getText().toString().trim();
                    if (TextUtils.isEmpty(paypwd)) {
                        Toasty.info(getApplicationContext(), "请输入安全密码").show();
                        return;
                    }
                    userScore = mUserScore;
                    if (TextUtils.isEmpty(mUserScore)) {
                        userScore = "0";
                    }
                    goodsScore = mGoodsScore;
                    if (TextUtils.isEmpty(mGoodsScore)) {
                        goodsScore = "0";
                    }

                    if (Integer.parseInt(userScore) < Integer.parseInt(goodsScore)) {//积分不足
                        Toasty.warning(getApplicationContext(), "您的积分不足!").show();
                        return;
                    }
                    remark = mGoodsRemarkEd.getText().toString().trim();
                    if (4 == mGoodsType) {//物品
                        if (TextUtils.isEmpty(remark)) {
                            Toasty.warning(getApplicationContext(), "请输入备注").show();
                            return;
                        }
                    }
                    // Disabled only after every check has passed. If an exception is caught below,
                    // this line has not run yet and the button stays enabled.
                    mExchangeBtn.setEnabled(false);
                    ExchangeGoodsAdd(paypwd, remark, "", "", "");
                } catch (Exception e) {
                    LogUtils.d("", "e==" + e.getMessage());
                }
                break;
            case R.id.rl_set_secure_remark://设置安全密码
            case R.id.rl_set_secure_express:
                // Both set-password rows open the same popup; its success handler decides which
                // form to update from mGoodsType.
                showSetPasswordPopup();
                break;
        }
    }

    /***获取所需要的数据**/
    private void GetAppUserData() {
        UserDataBean userDataBean = AppParamsUtils.getUserData();
        // When the user data is missing or the cid is -1, AppParamsUtils.init runs before the
        // values are read. Both branches then read the same three values, with the cid turned into
        // a string, so 12 becomes "12".
        if (userDataBean == null || AppParamsUtils.getCid() == -1) {
            AppParamsUtils.init(getApplication());
            cid = AppParamsUtils.getCid() + "";
            phone = AppParamsUtils.getUserData().getPhone();
            userId = AppParamsUtils.getUserData().getId();
        } else {
            cid = AppParamsUtils.getCid() + "";
            phone = AppParamsUtils.getUserData().getPhone();
            userId = AppParamsUtils.getUserData().getId();
        }
    }

    public void showSetPasswordPopup() {

        View inflate = LayoutInflater.from(this).inflate(R.layout.int_popup_set_pwd, null);

        TextView confirmBtn = inflate.findViewById(R.id.btn_download_ensuore);     //确认按钮
        EditText et1 = inflate.findViewById(R.id.et_secret_password);     //密码
        EditText et2 = inflate.findViewById(R.id.et_secret_password1);     //重复密码


        // The popup is 80% of the window width and focusable, so its password fields can take
        // keyboard input.
        final PopupWindow passwordPopup = new PopupWindow(inflate,
                (int) (ScreenTools.getWindowsWidth(this) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        passwordPopup.setTouchable(true);
        passwordPopup.setOutsideTouchable(true);
        passwordPopup.setFocusable(true);
        passwordPopup.setBackgroundDrawable(new BitmapDrawable());


        // The activity is dimmed while the popup is open; onDismiss restores full alpha.
        ScreenTools.setBackgroundAlpha(this, 0.5f);

        // Centred over mContentLayout, which only serves as the anchor for showAtLocation.
        passwordPopup.showAtLocation(mContentLayout, Gravity.CENTER, 0, 0);
        passwordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Both fields are cleared on every dismissal, so a reopened popup starts empty.
                et1.setText("");
                et2.setText("");
                ScreenTools.setBackgroundAlpha(ExchangeActivity.this, 1.0f);
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The two entries must match first, and then the length must be 6 to 16
                // characters. For example, "abc12" (5 characters) is rejected, and so is any
                // 17-character entry.
                if (!et1.getText().toString().equals(et2.getText().toString())) {
                    Toasty.error(ExchangeActivity.this, "两次密码输入不一致").show();
                    return;
                }
                if (et1.getText().toString().length() < 6 || et2.getText().toString().length() < 6) {
                    Toasty.error(ExchangeActivity.this, "请输入6~16位的安全密码").show();
                    return;
                }
                if (et1.getText().toString().length() > 16 || et2.getText().toString().length() > 16) {
                    Toasty.error(ExchangeActivity.this, "请输入6~16位的安全密码").show();
                    return;
                }
                // Only the first field is sent, since it has already been shown to equal the
                // second.
                RequestCenter.setPaypwd(et1.getText().toString(), new DisposeDataListener<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity object) {

                        // Code 0 means the password was saved. The set-password row in the active
                        // form is replaced by its password field. The cached user data is then
                        // marked with paypwd "1" and written back to SpUtils under "user".
                        if (object.getCode() == 0) {
                            Toasty.success(ExchangeActivity.this, "设置成功").show();

                            if (1 == mGoodsType) {
                                mSetPwdLayout.setVisibility(View.GONE);
                                mUserPwdEd.setVisibility(View.VISIBLE);
                            } else {
                                mSetPwdLayout2.setVisibility(View.GONE);
                                mUserPwdEd2.setVisibility(View.VISIBLE);
                            }
                            UserDataBean userDataBean = AppParamsUtils.getUserData();
                            if (userDataBean != null) {
                                userDataBean.setPaypwd("1");
                                SpUtils.putString(getApplicationContext(), "user", userDataBean.toString());
                            }
                            passwordPopup.dismiss();
                        } else {
                            // A non-zero code closes the popup and shows the server message.
                            passwordPopup.dismiss();
                            Toasty.warning(ExchangeActivity.this, object.getMsg()).show();
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // On a network failure the popup stays open, so the user can press confirm
                        // again without retyping.
                        Toasty.warning(ExchangeActivity.this, "网络异常").show();
                    }
                }, BaseEntity.class);
            }
        });

    }
}
