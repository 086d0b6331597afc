/*
 * Runs a recharge screen where the user picks a game and platform, enters an account and an
 * amount, sees the discounted price and then moves on to a submit screen. Game data arrives
 * through setData, which copies it into fields and, after 500 ms, refreshes the view and asks the
 * presenter for the discount, the limits and the score tips. Presenter callbacks such as
 * showDiscount, showAccountToPay, showLimit and showScoreTips write back into shared fields like
 * discount, chargeTips, payamount, account, channel, platformid and gameid. The pay button first
 * validates the amount, then either fetches the discount again or checks the account. That check
 * ends in goNextPage or in an account picker popup. Two handlers delay work: one refreshes the
 * score tips one second after the amount stops changing, and one checks the account one second
 * after its field loses focus.
 */
package com.dalsalor.pay.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.common.db.manager.PlatformManager;
import com.dalsalor.common.loader.UpingLoader;
import com.dalsalor.common.monitor.ReportManager;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.ConvertUtils;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.pay.adapter.AccountAdapter;
import com.dalsalor.pay.adapter.GamePlatformAdapter;
import com.dalsalor.pay.charge.submit.SubmitActivity;
import com.dalsalor.pay.check.CheckGameActivity;
import com.dalsalor.guardian.mvp.model.entity.AccountDiscountResult;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.pay.entity.ChargeAccountResult;
import com.dalsalor.pay.entity.DownloadRecordBean;
import com.dalsalor.guardian.mvp.model.entity.GameAccountResult;
import com.dalsalor.pay.entity.GamePayMessage;
import com.dalsalor.pay.entity.GamePlatformResult;
import com.dalsalor.guardian.mvp.model.entity.GetPayAccountResult;
import com.dalsalor.guardian.mvp.model.entity.PayAccountResult;
import com.dalsalor.pay.entity.ScoreResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.pay.search.PaySearchActiviy1;
import com.dalsalor.pay.service.BasePlatform;
import com.dalsalor.pay.service.IPlatform;
import com.dalsalor.pay.service.PlatformFactory;
import com.dalsalor.pay.widget.ChargeTipsDialog;
import com.dalsalor.pay.widget.GetGiftDialog;
import com.dalsalor.pay.widget.NetWorkDialog;
import com.dalsalor.pay.widget.NoneDownloadDialog;
import com.dalsalor.pay.widget.PopupUtils;
import com.dalsalor.guardian.mvp.ui.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import es.dmoral.toasty.Toasty;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DiscountChargeFragment extends PayBaseFragment implements View.OnClickListener {

    private static final String TAG = "DiscountChargeFragment";
    ImageView mBackImg;
    TextView mTitleTv;
    TextView mHistoryTv;
    TextView mTvGamename;
    TextView mTvPlatformName;
    ImageView mGameIcon;
    RoundImageView mPlatformIcon;
    TextView mTvDiscount;
    EditText mTvAccount;
    EditText mEtAmount;
    TextView mTvScoreTips;
    TextView mTvGameCoinTips;
    TextView mTvGameCoin;
    TextView mTvAmount;
    TextView mBtnToPay;
    ImageView mBtnToSearch;
    private Activity mActivity;
    //弹窗
    PopupWindow mPopupWindow;
    GetGiftDialog giftDialog;
    private ChargeTipsDialog chargeTipsDialog;
    NoneDownloadDialog noneDownloadDialog;
    TextView tvTips1, tvTips2, tvTips3;
    private View mGamePlatformView;
    private PopupWindow mGamePlatformPop;
    /**
     * Tracking key set by showAccountErrPop to popA, popB or popC. The button handlers in that
     * popup reuse it with suffixes such as _reenter, _neednum and _download.
     */
    private String dt = "";
    /**
     * Formats with no fraction digits. It turns a rebate ratio into a whole percent for the
     * activity link, e.g. "0.05" times 100 is 5.0, which is shown as "5".
     */
    DecimalFormat myformat = new DecimalFormat("0");
    /**
     * Platforms loaded from the local database in initdata. insertPlatform appends to it, and
     * getPlatformIcon searches it by id for an icon or a name.
     */
    private List<Platform> platforms;
    private PlatformManager platformManager;
    RelativeLayout mGameInfoLayout;
    TextView mTipsTv;
    RelativeLayout mCheckGameLayout;
    GamePlatformAdapter gamePlatformAdapter;
    /**
     * Filled by showUserService. The no-download dialog shows the service popup only once this is
     * set.
     */
    private UserServiceResult.DataBean mDataBean;
    LinearLayout mGamePwdLayout;
    EditText mGamePwdEt;
    LinearLayout mTipesLaytout;


    /**
     * The fields from here to platformicon are filled by setData from the GamePayMessage. The
     * presenter callbacks then overwrite account, channel, gameid and platformid once an account
     * is chosen.
     */
    private String pfgamename = "";
    private String platformid = "";
    private String gameid = "";
    private String gameicon = "";
    private String channel = "";
    private String channelname;
    private String account = "";
    /**
     * First-charge or renewal label. showDiscount sets it from isFirst, and it is appended to
     * every amount label and passed to the submit screen.
     */
    private String chargeTips = "首充";
    /**
     * Price multiplier from the server. A value of 0.8 means the user pays 80 percent and is shown
     * as 8 折. It stays 0 until showDiscount parses a value, so amounts computed before that come
     * out as 0.
     */
    private float discount;
    /**
     * Amount to pay after the discount, kept as the string from ConvertUtils.Float2ToString. The
     * text watcher and showDiscount recompute it, onClick compares it with "0.00", and goNextPage
     * sends it as payamount.
     */
    private String payamount = "0";
    private String input_account = "";
    private String goodsid = "";
    private String qq = "";
    private String rolename = "";
    private String user_remark = "";
    private String server = "";
    private String platformname = "";
    private String platformicon = "";
    private View popupView;
    /**
     * Copies of the ids and platform name taken in setData. They are used as fallbacks when a
     * chosen account record has an empty game id or platform.
     */
    private String gameIDs = "";
    private String platformIDs = "";
    private String platformNames = "";
    /**
     * Set when the chosen account has isofficial equal to 1. While it is true, a game password
     * must be entered before going to the submit screen.
     */
    private boolean isShowPwd = false;
    /**
     * Platform service picked by numeric platform id in setData. Its UI type decides which tip
     * texts showRechargeTipes shows.
     */
    private IPlatform mService;
    /**
     * Score from the last showScoreTips result, forwarded to the submit screen.
     */
    private int score = 0;
    private int vercherCode = 0;
    /**
     * Fixed tip texts shown by showBillRechargeTips for platforms with the POST_UI type.
     */
    private String rechargedSuccessfullyText = "系统充值需要登录游戏,请确保支付后不要登录游戏直到订单完成,充值过程需要15~30分钟,如果超过30分钟,请联系客服或发起投诉";
    private String getRechargedSuccessfullyText1 = "充值成功后,直接登录游戏进行查收";
    GamePayMessage gamePayMessage;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so layout params on its root element are not
        // applied against the container.
        View view = inflater.inflate(R.layout.pay_activity_discount, null);
        initView(view);
        return view;
    }

    /**
     * Binds every view this fragment uses. It registers the fragment as the click listener for the
     * game area, back, history, search and pay views, and onClick tells them apart by id.
     */
    private void initView(View view) {
        mTitleTv = view.findViewById(R.id.top_title_tv);
        mBackImg = view.findViewById(R.id.top_back_btn);
        mHistoryTv = view.findViewById(R.id.tv_right_title);
        mTvGamename = view.findViewById(R.id.tv_game_name);
        mTvPlatformName = view.findViewById(R.id.tv_platform_name);
        mGameIcon = view.findViewById(R.id.imv_game_icon);
        mPlatformIcon = view.findViewById(R.id.rimv_platform_icon);
        mTvDiscount = view.findViewById(R.id.tv_check_discount);
        mTvAccount = view.findViewById(R.id.tv_account);
        mEtAmount = view.findViewById(R.id.et_amount);
        mTvScoreTips = view.findViewById(R.id.tv_score_tips);
        mTvGameCoinTips = view.findViewById(R.id.tv_gamecoin_tips);
        mTvGameCoin = view.findViewById(R.id.tv_gamecoin);
        mTvAmount = view.findViewById(R.id.tv_amount_pay);
        mBtnToSearch = view.findViewById(R.id.btn_to_search);
        mBtnToPay = view.findViewById(R.id.btn_to_pay);
        tvTips1 = view.findViewById(R.id.tvTips1);
        tvTips2 = view.findViewById(R.id.tvTips2);
        tvTips3 = view.findViewById(R.id.tvTips3);
        mTipesLaytout = view.findViewById(R.id.ll_charge_tipes);
        mGameInfoLayout = view.findViewById(R.id.rl_check_game_info);
        mTipsTv = view.findViewById(R.id.tv_check_game_tips);
        mCheckGameLayout = view.findViewById(R.id.rl_check_game);
        mGamePwdLayout = view.findViewById(R.id.ll_game_password);
        mGamePwdEt = view.findViewById(R.id.et_password);


        // The game area and the search button share a case in onClick, so both open the search
        // screen.
        mCheckGameLayout.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
        mHistoryTv.setOnClickListener(this);
        mBtnToSearch.setOnClickListener(this);
        mBtnToPay.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs initdata here rather than in onCreateView because initdata needs both the bound
        // views and the presenter.
        initdata();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.d("", "onAttach========");
        if (getActivity() != null) {
            // Kept so the back button can finish the host activity. onDetach clears it, so back
            // clicks after detaching do nothing.
            mActivity = getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    private void initdata() {
        // The platform map is set up before anything else looks a platform up.
        initPlatform();
        platformManager = new PlatformManager();
        platforms = platformManager.loadAll();
        // When the database holds no platforms, they are fetched. The result arrives in
        // insertPlatform, which fills both the list and the database, so the fetch happens only
        // until the first save.
        if (platforms.size() == 0) {
            mPresenter.getPlatforms();
        } else {
            LogUtils.e("----", platforms.size());
        }
        initUi();
        // First score tip request, sent with an empty amount. Later requests come from the text
        // watcher and the delayed runnable.
        mPresenter.getScoreTips(platformid, gameid, "", pfgamename, account, channel);//积分提示
        mHistoryTv.setVisibility(View.VISIBLE);
        mTitleTv.setText("充值");
        mHistoryTv.setText("充值历史");
        // From here on every edit of the amount recomputes the labels and reschedules the score
        // tip request.
        mEtAmount.addTextChangedListener(mAmountListener);
        mEtAmount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Reports an event once per tap, on finger up.
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "entermoney"));

                }
                // Returning false lets the EditText still handle the touch, so focus and the
                // cursor work as usual.
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pending runnables are removed because each of them reads views or calls the presenter,
        // which must not happen after the fragment is destroyed.
        handler.removeCallbacks(runnable);
        edHandler.removeCallbacks(edRunnable);
        edAcountHandler.removeCallbacks(edAcountRunnable);
        super.onDestroy();
    }

    /**
     * Asks the presenter for the charge limits. The answer arrives in showLimit.
     */
    private void initService() {
        //初始化金额提示和限额提示
        mPresenter.initLimit();
    }

    /**
     * Requests the discount for the current platform, game, account and channel. showDiscount
     * receives it, and when isPay is true it goes on to check the account for payment.
     */
    private void initDiscount(boolean isPay) {
        LogUtils.d("DiscountChargeFragment", "initDiscount==");
        //获取折扣信息
        mPresenter.getDiscount(platformid, gameid, account, channel, isPay);
    }

    /**
     * Event-bus handler for the voucher_check tag, run on the main thread. It lowers the shown
     * price by the voucher value.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "voucher_check")
    public void voucher(int code) {
        try {
            int amount = Integer.valueOf(mEtAmount.getText().toString());
            // For example, an amount of 100 with a discount of 0.8 and a code of 10 gives 80 minus
            // 10, which is 70.
            float pay = amount * discount - code;

            // A result below 0.001, such as 10 times 0.8 minus 10, which is -2, is shown as 0.
            // This keeps negative or tiny float prices off the label.
            if (pay < 0.001) {
                pay = 0;
            }

            //应付金额
            String result = ConvertUtils.Float2ToString(pay);
            mTvAmount.setText("¥" + result + "(" + chargeTips + ")");

        } catch (Exception e) {
            //Integer.valueOf()报异常
            e.printStackTrace();
        }

    }

    /**
     * Fills the game area from the fields set by setData. When neither a game name nor an input
     * account is known, the view is left as it is.
     */
    private void initUi() {
        if (TextUtils.isEmpty(pfgamename) && TextUtils.isEmpty(input_account)) {
        } else {
            if (getActivity() != null) {
                if (!TextUtils.isEmpty(gameicon)) {
                    Glide.with(this).load(gameicon).into(mGameIcon);
                } else {
                    mGameIcon.setImageResource(R.mipmap.icon_game_default);
                }
                // Without an icon URL in the message, the platform icon is looked up in the local
                // platform list by id, with type 0 selecting the icon.
                if (!TextUtils.isEmpty(platformicon) && platformicon != null) {
                    Glide.with(this).load(platformicon).into(mPlatformIcon);
                } else {
                    String icon = getPlatformIcon(platformid, 0);
                    Glide.with(this).load(icon).into(mPlatformIcon);
                }
            } else {
                mGameIcon.setImageResource(R.mipmap.icon_game_default);
                mPlatformIcon.setImageResource(R.mipmap.icon_game_default);
            }

            mTipsTv.setVisibility(View.GONE);
            mGameInfoLayout.setVisibility(View.VISIBLE);
            mTvGamename.setText(pfgamename);
            mTvPlatformName.setText(platformname);
            mTvAccount.setText(input_account);
            // Puts the cursor after the prefilled account text.
            mTvAccount.setSelection(input_account.length());
            mTvAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        // Any earlier post of the runnable is removed before it is posted again,
                        // so quick focus changes start only one check.
                        edAcountHandler.removeCallbacks(edAcountRunnable);
                        edAcountHandler.postDelayed(edAcountRunnable, 1000);
                    } else {
                        // Gaining focus clears the amount. The text watcher then clears the price
                        // labels, so a price is never shown for an account that is being changed.
                        mEtAmount.setText("");
                    }
                }
            });
        }

    }

    /**
     * UI type -1 hides the tip block with INVISIBLE, which keeps its space in the layout.
     * DISCOUNT_UI and POST_UI choose which texts are shown, and other types leave the current
     * texts in place. With no service set, nothing changes.
     */
    public void showRechargeTipes(int isFirst) {
        if (mService != null) {
            if (mService.getUIType() == -1) {
                mTipesLaytout.setVisibility(View.INVISIBLE);
            } else {
                mTipesLaytout.setVisibility(View.VISIBLE);
            }

            switch (mService.getUIType()) {
                case BasePlatform.DISCOUNT_UI:
                    showDiscountRechargeTips(mService, isFirst);
                    break;
                case BasePlatform.POST_UI:
                    showBillRechargeTips();
                    break;
            }
        }

    }

    @Override
    public void showDiscount(AccountDiscountResult.Data data, boolean isPay) {
        if (data != null) {
            showRechargeTipes(data.getIsFirst());
            // isFirst equal to 1 means a first charge. Any other value is treated as a renewal.
            if (data.getIsFirst() == 1) {
                chargeTips = "首充";
            } else {
                chargeTips = "续充";
            }
            try {
                if (!TextUtils.isEmpty(data.getDiscount())) {
                    discount = Float.valueOf(data.getDiscount());
                    // The discount is shown in tenths, e.g. 0.8 times 10 is 8, shown after the
                    // charge label with 折.
                    mTvDiscount.setText(chargeTips + ConvertUtils.FloatToString(discount * 10) + "折");
                } else {
                    // When the server sends no discount, the old value of discount is kept and
                    // only a message is shown.
                    showInfo("获取折扣信息失败！");
                }

                String amountstring = mEtAmount.getText().toString().trim();//充值金额
                if (!TextUtils.isEmpty(amountstring)) {
                    int amount = Integer.valueOf(amountstring);
                    // For example, an amount of 100 at a discount of 0.8 gives 80.
                    payamount = ConvertUtils.Float2ToString(amount * discount);//提交到服务器的充值金额
                    mTvAmount.setText("¥" + payamount + "(" + chargeTips + ")");//界面显示的充值金额
                }
                // This is the pay path that onClick starts when payamount is "0.00". With the new
                // discount in place, the account check continues with isPay true.
                if (isPay) {
                    mPresenter.checkAccountToPay(account, platformid, gameid, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as a discount or amount that does not parse, clears the
                // discount label.
                mTvDiscount.setText("");
                showInfo("获取折扣信息失败！");
            }
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops the loader that onClick showed before asking for the discount again.
                if (UpingLoader.isLoading()) {
                    UpingLoader.stopLoading();
                }

            }
        });
    }


    @Override
    public void insertPlatform(List<Platform> datas) {
        // New platforms are added to the in-memory list and saved to the database, so later starts
        // read them from the database.
        platforms.addAll(datas);
        platformManager.insertList(datas);
    }

    @Override
    public void showError(@NonNull String message) {
        // showError and showInfo both show the message as a warning toast with the application
        // context.
        Toasty.warning(getActivity().getApplicationContext(), message).show();
    }

    @Override
    public void showInfo(@NonNull String message) {
        Toasty.warning(getActivity().getApplicationContext(), message).show();
    }

    @Override
    public void showAccountToPay(List<ChargeAccountResult.Account> data, boolean isPay) {
        // Stops the loader shown while the account was being checked.
        checkEnd();
        // A single match is used directly. Any other count, including zero, opens the account
        // picker popup.
        if (data.size() == 1) {//只有一个账号时直接使用该账号
            LogUtils.d("DiscountChargeFragment", "showAccountToPay======" + data.get(0).getIsofficial());
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // isofficial equal to 1 requires the game password, so the password row is
                    // shown; otherwise it is hidden. The visibility checks only change the row
                    // when its state actually differs.
                    if (data.get(0).getIsofficial() == 1) {
                        isShowPwd = true;
                        LogUtils.d("DiscountChargeFragment", "showAccountToPay11111111111======" + data.get(0).getIsofficial());
                        if (mGamePwdLayout != null && mGamePwdLayout.getVisibility() == View.GONE) {
                            mGamePwdLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        LogUtils.d("DiscountChargeFragment", "showAccountToPay222222222222222======" + data.get(0).getIsofficial());
                        isShowPwd = false;
                        if (mGamePwdLayout != null && mGamePwdLayout.getVisibility() == View.VISIBLE) {
                            mGamePwdLayout.setVisibility(View.GONE);
                        }

                    }

                }
            });
            String gameId = data.get(0).getGameid();
            String platformId = data.get(0).getPlatform();
            // Empty ids in the account record fall back to the values from setData. In that case
            // the platform name comes from the saved copy rather than from the lookup, where type
            // 1 selects the name.
            if (!TextUtils.isEmpty(gameId)) {
                gameid = gameId;

            } else {
                gameid = gameIDs;
            }
            if (!TextUtils.isEmpty(platformId)) {
                platformid = platformId;
                platformname = getPlatformIcon(platformid, 1);
            } else {
                platformid = platformIDs;
                platformname = platformNames;
            }
            account = data.get(0).getAccount();
            channel = data.get(0).getChannel();
            channelname = data.get(0).getChannelname();
            // With isPay true the flow goes on to the submit screen. Otherwise only the discount
            // is refreshed for the matched account, with isPay false so that no payment starts.
            if (isPay) {
                goNextPage();
            } else {
                mPresenter.getDiscount(platformid, gameid, account, channel, false);
            }

        } else {
            showPopup(data, isPay);
        }
    }

    /**
     * Stops the loader and, for a logged-in user, hides the password row and asks the server which
     * account to offer.
     */
    @Override
    public void showGetAccount() {
        checkEnd();
        if (!AppParamsUtils.isLogin()) {
            Toasty.warning(getActivity().getApplicationContext(), "请先登录").show();
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mGamePwdLayout != null && mGamePwdLayout.getVisibility() == View.VISIBLE) {
                        mGamePwdLayout.setVisibility(View.GONE);
                    }
                }
            });

            RequestCenter.getPayAccount(platformid, gameid, new DisposeDataListener<GetPayAccountResult>() {
                @Override
                public void onSuccess(GetPayAccountResult data) {
                    // Code 0 opens the account problem popup with the download flag, the popup
                    // type and the stored account and password. Any other code shows the server
                    // message.
                    if (data.getCode() == 0) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The popup is built through runOnUiThread because it creates and
                                // shows views.
                                showAccountErrPop(data.getData().getShow_download(), data.getData().getType(), data.getData().getAccount(), data.getData().getPassword());
                            }
                        });
                    } else {
                        showInfo(data.getMsg());
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    //错误回调
                    showInfo("获取数据失败");
                }
            }, GetPayAccountResult.class);
        }
    }

    @Override
    public void showScoreTips(ScoreResult.Score data) {
        if (data != null) {
            mTvScoreTips.setText(data.getMsg());
            // Kept for goNextPage, which forwards it as score.
            score = data.getScore();
        }
    }

    @Override
    public void hindScoreTips() {
        mTvScoreTips.setVisibility(View.GONE);
    }

    /**
     * Minimum charge from showLimit. At 0 only the check for at least 1 applies.
     */
    private int mMinCharge = 0;

    @Override
    public void showLimit(int minLading, int minCharge) {
        mMinCharge = minCharge;
        // The hint names the minimum only when one is set.
        if (mMinCharge > 0) {
            mEtAmount.setHint("请输入充值金额(大于等于" + minCharge + ")");
        }
    }

    private void checkToken() {
        // Only runs for a logged-in user. Any non-zero code from the token check opens the login
        // activity by class name, and a network failure is ignored.
        if (AppParamsUtils.isLogin()) {
            RequestCenter.checkToken(new DisposeDataListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult data) {
                    if (data.getCode() != 0) {
                        Intent intent = new Intent();
                        intent.setClassName(getActivity().getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                        startActivity(intent);
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {

                }
            }, BaseResult.class);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Pay flow: validate the amount, then either load the discount first or check the
            // account. Both branches end in showAccountToPay with isPay true.
            case R.id.btn_to_pay:
                try {
                    // The account is read from the field at click time, so manual edits take
                    // effect even when the account check on focus loss has not run yet.
                    account = mTvAccount.getText().toString().trim();
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "clickcharge"));

                    if (TextUtils.isEmpty(mEtAmount.getText().toString())) {
                        showInfo("请输入充值金额");
                        return;
                    }
                    // Integer.valueOf throws on input that is not an integer or does not fit an
                    // int. The catch below then shows the invalid amount message.
                    if (Integer.valueOf(mEtAmount.getText().toString()) < 1) {//充值金额必须大于等于1
                        showInfo("输入的金额有误，请重新输入");
                        return;
                    }
                    // For example, with a minimum of 10 an input of 5 is rejected with a message
                    // naming 10.
                    if (Integer.valueOf(mEtAmount.getText().toString()) < mMinCharge) {//充值金额必须大于等于最低充值金额
                        showInfo("充值金额需要大于等于" + mMinCharge);
                        return;
                    }
                    // This payamount value causes the discount to be fetched again with isPay
                    // true. showDiscount recomputes payamount and then calls checkAccountToPay,
                    // and goNextPage checks the password on that path.
                    if ("0.00".equals(payamount)) {
                        UpingLoader.showLoading(getActivity());
                        initDiscount(true);
                    } else {
                        if (isShowPwd && TextUtils.isEmpty(mGamePwdEt.getText().toString())) {
                            showInfo("请输入游戏密码");
                            return;
                        }
                        // Password check first, then the account check with isPay true. The result
                        // in showAccountToPay leads to goNextPage or to the account picker.
                        mPresenter.checkAccountToPay(account, platformid, gameid, true);
                    }
                } catch (NumberFormatException e) {
                    showInfo("输入的金额有误，请重新输入");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btn_to_search:
            // Before leaving for another screen, the password row is hidden and the amount is
            // cleared, which also clears the price labels through the text watcher.
            case R.id.rl_check_game:
                if (mGamePwdLayout != null && mGamePwdLayout.getVisibility() == View.VISIBLE) {
                    mGamePwdLayout.setVisibility(View.GONE);
                }
                mEtAmount.setText("");

                Intent intent = new Intent(getActivity(), PaySearchActiviy1.class);
                startActivity(intent);

                break;
            case R.id.top_back_btn:
                if (mActivity != null) {
                    mActivity.finish();
                }
                break;
            case R.id.tv_right_title:
                if (mGamePwdLayout != null && mGamePwdLayout.getVisibility() == View.VISIBLE) {
                    mGamePwdLayout.setVisibility(View.GONE);
                }
                mEtAmount.setText("");
                Intent intent1 = new Intent();
                // The history screen is opened by class name, not through a class reference.
                intent1.setClassName(getActivity().getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.OrderHistoryActivity");
                startActivity(intent1);


                break;
        }
    }


    /**
     * Asks for the password and returns when a password is required but empty. onClick only checks
     * the password before a direct account check, not on the "0.00" path, so that path is checked
     * here.
     */
    private void goNextPage() {
        String password = "";
        if (isShowPwd) {
            if (TextUtils.isEmpty(mGamePwdEt.getText().toString())) {
                showInfo("请输入游戏密码");
                return;
            }
            password = mGamePwdEt.getText().toString();
        }
        // All submit parameters go into one bundle under the payparams extra, and the amount is
        // passed as the raw text of the field.
        Intent intent = new Intent(getActivity(), SubmitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("channel", channel);//渠道
        bundle.putString("platformid", platformid);//平台
        bundle.putString("pfgamename", pfgamename);//游戏名称
        bundle.putString("pfgameid", gameid);//游戏id
        bundle.putString("channelName", channelname);//渠道名称
        bundle.putString("account", account);//账号
        bundle.putString("inputaccount", mTvAccount.getText().toString().trim());//输入的账号
        bundle.putString("password", password);//游戏密码
        bundle.putString("server", server);//区服
        bundle.putString("qq", qq);//qq
        bundle.putString("userremark", user_remark);//备注
        bundle.putString("rolename", rolename);//角色名称
        bundle.putString("goodsid", goodsid);//商品id
        bundle.putInt("score", score);//积分
        bundle.putString("goodsnumber", "0");//商品数量
        bundle.putString("amount", mEtAmount.getText().toString());//充值金额
        bundle.putString("chargetips", chargeTips);//首充/续充
        bundle.putString("payamount", payamount);//应付金额
        intent.putExtra("payparams", bundle);
        startActivity(intent);
        // Clearing the amount after starting the submit screen means the field is empty when the
        // user returns.
        mEtAmount.setText("");
    }

    /**
     * Runs one second after the account field loses focus. It checks the typed account only when
     * the account, platform id and game id are all non-empty.
     */
    private Handler edAcountHandler = new Handler();
    private Runnable edAcountRunnable = new Runnable() {
        @Override
        public void run() {
            String str = mTvAccount.getText().toString();
            if (!TextUtils.isEmpty(str)) {
                if (!TextUtils.isEmpty(platformid)) {
                    if (!TextUtils.isEmpty(gameid)) {
                        if (null != mPresenter) {
                            // isPay false makes showAccountToPay only fill the account fields and
                            // refresh the discount; it does not open the submit screen.
                            mPresenter.checkAccountToPay(str, platformid, gameid, false);
                            LogUtils.d("DiscountChargeFragment", "mTvAccount  setOnFocusChangeListener==========");
                        }
                    }
                }
            }
        }
    };
    /**
     * Requests score tips for the current amount, sending "0" when the field is empty. The text
     * watcher posts it with a one-second delay.
     */
    private Handler edHandler = new Handler();
    private Runnable edRunnable = new Runnable() {
        @Override
        public void run() {

            String amountstr = "0";

            if (!TextUtils.isEmpty(mEtAmount.getText().toString())) {
                amountstr = mEtAmount.getText().toString();
            }
            //获取积分
            mPresenter.getScoreTips(platformid, gameid, amountstr, pfgamename, mTvAccount.getText().toString(), channel);
        }
    };
    /**
     * Recomputes the price labels on every edit and delays the score tip request.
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
            if (edRunnable != null) {
                // Removing the pending request before posting a new one means that quickly typing
                // 1, 10 and 100 sends a single request, for 100.
                edHandler.removeCallbacks(edRunnable);
            }
            String amount = s.toString();
            if (!TextUtils.isEmpty(amount)) {
                try {
                    int charge = Integer.valueOf(amount);//充值金额
                    float pay = discount * charge;//应付款(包含折扣)
                    payamount = ConvertUtils.Float2ToString(pay);//向服务器提交付款金额

                    mTvAmount.setText("¥" + payamount + "(" + chargeTips + ")");//充值金额界面

                    // The game coin label shows the saving. For example, 100 at a discount of 0.8
                    // gives a price of 80 and a saving of 20.
                    float coin = charge - pay;
                    String result = ConvertUtils.Float2ToString(coin);
                    mTvGameCoin.setText("¥" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {//显示0元
                mTvGameCoin.setText("0元");
                mTvAmount.setText("");
            }
            edHandler.postDelayed(edRunnable, 1000);//延迟获取积分提示
        }
    };

    //选择充值账号弹窗
    public void showPopup(List<ChargeAccountResult.Account> info, final boolean isPay) {
        popupView = LayoutInflater.from(getActivity()).inflate(R.layout.charge_account_popup, null);
        RecyclerView rcvPopup = popupView.findViewById(R.id.rcv_account_popup);
        TextView btnCancel = popupView.findViewById(R.id.btn_account_cancel);
        AccountAdapter accountAdapter = new AccountAdapter(getActivity(), R.layout.pay_rcv_account_item, info);
        rcvPopup.setAdapter(accountAdapter);
        rcvPopup.setLayoutManager(new LinearLayoutManager(getActivity()));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        accountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                account = ((ChargeAccountResult.Account) adapter.getData().get(position)).getAccount();
                channel = ((ChargeAccountResult.Account) adapter.getData().get(position)).getChannel();
                channelname = ((ChargeAccountResult.Account) adapter.getData().get(position)).getChannelname();
                String gameId = ((ChargeAccountResult.Account) adapter.getData().get(position)).getGameid();
                String platformId = ((ChargeAccountResult.Account) adapter.getData().get(position)).getPlatform();
                // Each field is read from the adapter data at the clicked position, so the values
                // belong to the row that was tapped.
                int isOfficial = ((ChargeAccountResult.Account) adapter.getData().get(position)).getIsofficial();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvAccount.setText(account);
                        if (isOfficial == 1) {
                            isShowPwd = true;
                            if (mGamePwdLayout != null && mGamePwdLayout.getVisibility() == View.GONE) {
                                mGamePwdLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            isShowPwd = false;
                            if (mGamePwdLayout != null && mGamePwdLayout.getVisibility() == View.VISIBLE) {
                                mGamePwdLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });


                // Empty ids fall back to the values saved in setData, as in showAccountToPay.
                if (!TextUtils.isEmpty(gameId)) {
                    gameid = gameId;
                } else {
                    gameid = gameIDs;
                }
                if (!TextUtils.isEmpty(platformId)) {
                    platformid = platformId;
                    platformname = getPlatformIcon(platformid, 1);
                } else {
                    platformid = platformIDs;
                    platformname = platformNames;
                }
                if (isPay) {
                    goNextPage();
                } else {
                    mPresenter.getDiscount(platformid, gameid, account, channel, false);
                }
                mPopupWindow.dismiss();
            }
        });
        // The last argument makes the popup focusable. Because outside touches are turned off
        // below, only the cancel button or choosing an account closes it.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.Animation);
        //设置PopupWindow如何响应触摸事件
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        // The screen is dimmed while the popup is open, and the dismiss listener restores full
        // brightness.
        ScreenTools.setBackgroundAlpha(getActivity(), 0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.setBackgroundAlpha(getActivity(), 1f);
            }
        });
        mPopupWindow.showAtLocation(mTipesLaytout, Gravity.BOTTOM, 0, 0);
        return;
    }

    //若充值账号有问题，提供更换账号功能
    private void showAccountErrPop(final int needDown, final int type, String accountMsg, String passwordMsg) {

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pay_popup_get_account_copy, null);
        TextView btnGetAccount = contentView.findViewById(R.id.btn_get_account);
        TextView btnImportAccount = contentView.findViewById(R.id.btn_import_account);
        TextView accountTips = contentView.findViewById(R.id.btn_account_tips);
        TextView accountTips2 = contentView.findViewById(R.id.btn_account_tips2);
        TextView accountTips3 = contentView.findViewById(R.id.btn_account_tips3);
        LinearLayout llGetAccount = contentView.findViewById(R.id.ll_get_account);
        String msg = "此账号不是折扣号，请确认所填的游戏、平台、账号是否正确。";
        String msg1 = "";
        // Platforms 8 and 11 add a 30-minute registration condition to the message, and platform
        // 13 adds a two-hour one.
        if (!TextUtils.isEmpty(platformid)) {
            switch (platformid) {
                case "8":
                case "11":
                    msg = "此账号不是折扣号或注册未满30分钟，请确认所填的游戏、平台、账号是否正确和账号注册已满30分钟。";
                    break;
                case "13":
                    msg = "此账号不是折扣号或注册未满2小时，请确认所填的游戏、平台、账号是否正确和账号注册已满2小时。";
                    break;
            }
        }
        switch (type) {
            case 1:
                dt = "popA";
                accountTips2.setVisibility(View.GONE);
                String getAccountStr = "您之前已经领取了折扣号 “" + accountMsg + "”\n请问是否为此账号充值？";
                accountTips3.setVisibility(View.VISIBLE);
                btnGetAccount.setText("使用折扣号");
                msg1 = getAccountStr;

                break;
            case 3:
                dt = "popB";
                String goDownLoadGame = "或下载折扣平台的游戏包，使用游戏中注册的账号。";
                accountTips2.setVisibility(View.GONE);
                accountTips3.setVisibility(View.VISIBLE);

                if (needDown == 1) {
                    msg1 = goDownLoadGame;
                    btnGetAccount.setText("下载游戏");

                } else {
                    // Without a download, the whole button row is hidden and only the message
                    // remains.
                    llGetAccount.setVisibility(View.GONE);
                    msg1 = "";
                }

                break;
            default:
                dt = "popC";
                break;
        }
        // The event is reported once each time the popup is built, using the key chosen above.
        ReportManager.sendAppEvent(statistics.setHasFrom("recharge", dt));
        accountTips.setText(msg);
        accountTips3.setText(msg1);
        // The popup is 90 percent of the window width. Outside touches close it, and setting a
        // background drawable lets that outside dismissal work on older platform versions.
        PopupWindow mNoneDownload = new PopupWindow(contentView, (int) (ScreenTools.getWindowsWidth(getActivity()) * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置PopupWindow如何响应触摸事件
        mNoneDownload.setTouchable(true);
        mNoneDownload.setOutsideTouchable(true);
        mNoneDownload.setFocusable(true);
        mNoneDownload.setBackgroundDrawable(new BitmapDrawable());
        ScreenTools.setBackgroundAlpha(getActivity(), 0.5f);
        mNoneDownload.showAtLocation(mTipesLaytout, Gravity.CENTER, 0, 0);
        mNoneDownload.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.setBackgroundAlpha(getActivity(), 1f);
            }
        });
        btnGetAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "getacc"));
                mNoneDownload.dismiss();
                // The action depends on the popup type. Type 1 fills in the earlier account, but
                // only when both the account and its password are non-empty. Type 2 asks for a new
                // account for a logged-in user. Type 3 loads the download list, which appears in
                // showGamePlatformList.
                switch (type) {
                    case 1:
                        if ((!TextUtils.isEmpty(accountMsg)) && (!TextUtils.isEmpty(passwordMsg))) {
                            mTvAccount.setText(accountMsg);
                            ReportManager.sendAppEvent(statistics.setHasFrom("recharge", dt + "_reenter"));
                        }
                        break;
                    case 2:
                        ReportManager.sendAppEvent(statistics.setHasFrom("recharge", dt + "_neednum"));
                        if (!AppParamsUtils.isLogin()) {
                            showInfo("获取用户ID失败，请重新登录！");
                        } else {
                            mPresenter.getPayGameaccount(platformid, gameid);
                        }
                        break;
                    case 3:
                        ReportManager.sendAppEvent(statistics.setHasFrom("recharge", dt + "_download"));
                        mPresenter.getGamePlatformList(gameid, platformid, "");
                }
            }
        });
        btnImportAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The re-enter button always reports popA_reenter, whatever the popup type. It
                // clears the field and both stored accounts so the user can type a new one.
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "popA_reenter"));
                mNoneDownload.dismiss();
                if (mTvAccount != null) {
                    mTvAccount.setText("");
                    account = "";
                    input_account = "";
                }

            }
        });
    }

    /**
     * Packs the account and password into one JSON string and opens the web activity at the
     * discount account page, passing that string as the account extra.
     */
    private void getDisCountAccount(String account, String password) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account", account);
            jsonObject.put("password", password);
            String json = jsonObject.toString();
            LogUtils.d("getDisCountAccount:===", account);
            Intent intent = new Intent();
            intent.setClassName(getActivity(), "com.dalsalor.guardian.mvp.ui.activity.WebActivity");
            intent.putExtra("url", "https://hybrid.example/#/draw/account/discount");
            intent.putExtra("account", json);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the first platform whose id equals pid and returns its icon when type is 0, or its
     * name for any other type. Entries with a null id are skipped, and an empty string comes back
     * when nothing matches or no list is loaded.
     */
    private String getPlatformIcon(String pid, int type) {
        if (platforms != null) {
            for (int i = 0; i < platforms.size(); i++) {
                if ((platforms.get(i).getId()) != null) {
                    if ((platforms.get(i).getId()).equals(pid)) {
                        if (type == 0) {
                            return platforms.get(i).getIcon();
                        } else {
                            return platforms.get(i).getName();
                        }
                    }
                }

            }
        }
        return "";
    }

    @Override
    public void showGamePlatformList(final List<GamePlatformResult.DataBean> info) {

        // Any list already on screen is closed first, so only one download list is open at a time.
        if (null != mGamePlatformPop && mGamePlatformPop.isShowing()) {
            mGamePlatformPop.dismiss();
        }


        if (null != info && info.size() > 0) {
            mGamePlatformView = LayoutInflater.from(getActivity()).inflate(R.layout.pay_pop_rcv, null);
            final RecyclerView rcv_popup = mGamePlatformView.findViewById(R.id.rcv_game_popup);
            gamePlatformAdapter = new GamePlatformAdapter(getActivity(), R.layout.pay_pop_rcv_game_item, info, gameid, gameicon);
            RelativeLayout rlActivity = mGamePlatformView.findViewById(R.id.rl_download_tips);
            rlActivity.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = rcv_popup.getLayoutParams();
            // More than five entries limit the list height to 400 dp so the popup does not grow
            // past that height.
            if (info.size() > 5) {
                params.height = ScreenTools.dip2px(getActivity(), 400);
                rcv_popup.setLayoutParams(params);
            }
            gamePlatformAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    switch (view.getId()) {
                        case R.id.btn_item_account:
                            GamePlatformResult.DataBean gamePf = gamePlatformAdapter.getData().get(position);
                            // Asks for a game account for this row. The result goes to
                            // showGameAccount, which opens the web page for that account.
                            mPresenter.getGameAccount("" + gamePf.getPfgameid(), "" + gamePf.getGaid());
                            if (mGamePlatformPop.isShowing()) {
                                mGamePlatformPop.dismiss();
                            }

                            break;
                        case R.id.btn_item_download:
                            // Only rows with status 2 react to the download button. They close the
                            // list and show the dialog for games without a download.
                            if (info.get(position).getStatus() == 2) {
                                if (mGamePlatformPop.isShowing()) {
                                    mGamePlatformPop.dismiss();
                                }
                                showNoneDowloadDialog();
                            }
                            break;
                        case R.id.layout_download_activity:
                            try {
                                // For example, a rebate of "0.05" becomes 5. The game name is
                                // URL-encoded as UTF-8 before it is added to the query, and a
                                // missing or non-numeric rebate ends in the log line below.
                                String rebate = myformat.format(Float.valueOf(info.get(position).getRebate()) * 100);
                                Intent intent = new Intent();
                                intent.setClassName(getActivity(), "com.dalsalor.guardian.mvp.ui.activity.WebActivity");
                                intent.putExtra("url", "https://app.example/Index/index/activity?gamename=" + URLEncoder.encode(pfgamename, "UTF-8") + "&profit=" + rebate);
                                startActivity(intent);
                            } catch (Exception e) {
                                LogUtils.d("", "获取比例异常");
                            }
                            break;
                    }
                }
            });

            rcv_popup.setAdapter(gamePlatformAdapter);
            rcv_popup.setLayoutManager(new LinearLayoutManager(getActivity()));

            //显示 popupwindow
            mGamePlatformPop = new PopupWindow(mGamePlatformView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mGamePlatformPop.setAnimationStyle(R.style.Animation);
            //设置PopupWindow如何响应触摸事件
            mGamePlatformPop.setTouchable(true);
            mGamePlatformPop.setOutsideTouchable(true);
            mGamePlatformPop.setBackgroundDrawable(new BitmapDrawable());

            mGamePlatformPop.showAtLocation(mGameInfoLayout, Gravity.BOTTOM, 0, 0);

            ScreenTools.setBackgroundAlpha(getActivity(), 0.5f);
            mGamePlatformPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                    if (null != gamePlatformAdapter && null != rcv_popup) {
                    }

                    ScreenTools.setBackgroundAlpha(getActivity(), 1f);
                }
            });
        } else {
            // A null or empty list shows a message and no popup.
            showInfo("暂无下载，请联系客服");

        }
    }

    @Override
    public void showUserService(UserServiceResult.DataBean dataBean) {
        mDataBean = dataBean;
    }

    /**
     * Replaces any open dialog of this kind. On close it shows the service popup when the service
     * data is loaded; otherwise it requests that data and shows a failure toast, so a later close
     * can succeed.
     */
    public void showNoneDowloadDialog() {

        if (null != noneDownloadDialog && noneDownloadDialog.isShowing()) {
            noneDownloadDialog.dismiss();
        }
        noneDownloadDialog = new NoneDownloadDialog(getActivity(), com.jess.arms.R.style.Theme_AppCompat_Dialog, new NoneDownloadDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                if (null != mDataBean) {
                    PopupUtils.getInstance().show(getActivity(), mDataBean);
                } else {
                    mPresenter.getUserService();
                    Toast.makeText(getActivity().getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        noneDownloadDialog.show();
    }

    /**
     * Opens the game check screen with the current selection, typed account and order details as
     * extras.
     */
    private void goCheckGamePage() {
        if (getActivity() == null) {
            showInfo("获取页面失败！");
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CheckGameActivity.class);
            intent.putExtra("gameIcon", gameicon);
            intent.putExtra("gameName", pfgamename);
            intent.putExtra("platformId", platformid);
            intent.putExtra("gameId", gameid);
            intent.putExtra("gameAccound", account);
            intent.putExtra("input_account", mTvAccount.getText().toString().trim());
            intent.putExtra("channel", channel);
            intent.putExtra("channelname", channelname);
            intent.putExtra("goodsid", goodsid);
            intent.putExtra("qq", qq);
            intent.putExtra("rolename", rolename);
            intent.putExtra("user_remark", user_remark);
            intent.putExtra("server", server);
            intent.putExtra("platformName", platformname);
            intent.putExtra("platformicon", platformicon);
            startActivity(intent);
        }
    }

    /**
     * Event-bus handler for get_game_gift. The first_download preference limits the tips dialog to
     * the first time this event arrives on the device.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "get_game_gift")
    public void getGameGift(final DownloadRecordBean downloadRecordBean) {
        if (!SpUtils.getBoolean(getActivity(), "first_download")) {
            SpUtils.putBoolean(getActivity(), "first_download", true);
            chargeTipsDialog = new ChargeTipsDialog(getActivity(), R.style.dialog_custom1, new ChargeTipsDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // Confirming the dialog checks the gift for the downloaded game, and the
                    // result arrives in showCheckGameGift.
                    chargeTipsDialog.dismiss();
                    if (null != mPresenter) {
                        mPresenter.checkGameGift("" + downloadRecordBean.getGameid(), downloadRecordBean.getPlatformid());
                    }
                }
            });
            chargeTipsDialog.show();
        }

    }

    @Override
    public void showCheckGameGift(int code, final String msg) {
        if (null != giftDialog && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
        // Any open gift dialog is closed first. Code 0 shows nothing new, and any other code shows
        // the gift dialog with the server message.
        if (code != 0) {
            giftDialog = new GetGiftDialog(getActivity(), R.style.dialog_custom1, gameid, platformid, gameicon, pfgamename, msg, new GetGiftDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    giftDialog.dismiss();
                }
            });
            giftDialog.show();
        }
    }

    @Override
    public void showGameIsCheck(String msg) {
    }


    @Override
    public void checkEnd() {
        UpingLoader.stopLoading();
    }

    @Override
    public void checkStart() {
        UpingLoader.showLoading(getActivity());
    }

    @Override
    public void showPayGameaccount(PayAccountResult.Data dataBean, String channelName) {
        // A logged-in user with account data gets a game account request keyed by gaid and the
        // channel name. The result goes to showGameAccount.
        if (!AppParamsUtils.isLogin()) {
            Toasty.warning(getActivity(), "请先登录").show();
        } else {
            if (null != dataBean) {
                mPresenter.getGameAccount("" + dataBean.getGaid(), channelName);
            }
        }
    }

    @Override
    public void showGetAccountError() {
        Toasty.error(getActivity().getApplicationContext(), "暂无折扣号领取").show();
    }


    @Override
    public void showGameAccount(GameAccountResult.Account dataBean) {
        if (null != dataBean) {
            // Opens the web page that shows the received account.
            getDisCountAccount(dataBean.getAccount(), dataBean.getPassword());
        }
    }


    @Override
    public void showErrorMessage(String msg) {
        Toasty.error(getActivity().getApplicationContext(), msg).show();
    }


    /**
     * Entry point for a chosen game. It copies the GamePayMessage into the fields, keeps fallback
     * copies of the ids and the platform name, and then schedules the screen refresh.
     */
    @Override
    public void setData(Message data) {

        // The platform map is set up here too, in case a message arrives before initdata has run.
        if (mPlatformMap == null) {
            initPlatform();
        }
        gamePayMessage = (GamePayMessage) data.obj;
        pfgamename = gamePayMessage.getGamename();//游戏名称
        platformid = gamePayMessage.getPid();//对应的平台id
        gameid = gamePayMessage.getGameid();//对应的游戏id
        gameicon = gamePayMessage.getGameIcon();
        channel = gamePayMessage.getPackageChannel();//包渠道
        channelname = gamePayMessage.getPackageChannelName();
        account = gamePayMessage.getAccount();//不可输入账号
        input_account = gamePayMessage.getInput_account();//可输入账号
        goodsid = gamePayMessage.getGoodsid();//商品id
        qq = gamePayMessage.getQq();//qq
        rolename = gamePayMessage.getRolename();//角色名称
        user_remark = gamePayMessage.getUserremark();//备注
        server = gamePayMessage.getServer();//区服
        platformname = gamePayMessage.getPlatformname();
        platformicon = gamePayMessage.getPlatformicon();
        // Snapshots used later when an account record has empty ids.
        gameIDs = gameid;
        platformIDs = platformid;
        platformNames = platformname;

        LogUtils.e("DiscountChargeFragment", pfgamename);
        LogUtils.e("DiscountChargeFragment", platformid);
        LogUtils.e("DiscountChargeFragment", gameid);
        LogUtils.e("DiscountChargeFragment", gameicon);
        LogUtils.e("DiscountChargeFragment", channel);
        LogUtils.e("DiscountChargeFragment", channelname);
        LogUtils.e("DiscountChargeFragment", account);

        // platformid must be a decimal integer string here, or Integer.valueOf throws.
        mService = PlatformFactory.getPlatformService(Integer.valueOf(platformid));
        if (mService != null) {
            if (!TextUtils.isEmpty(platformid) && !TextUtils.isEmpty(gameid) && TextUtils.isEmpty(account)) {
            }
        }
        checkToken();

        // The 500 ms delay runs the refresh below after the current message has been handled.
        handler.postDelayed(runnable, 500);
    }

    Handler handler = new Handler();
    /**
     * Refreshes the game area, loads the discount without starting payment, loads the limits and
     * asks for score tips with an empty amount.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initUi();

            initDiscount(false);


            initService();
            mPresenter.getScoreTips(platformid, gameid, "", pfgamename, account, channel);//积分提示
        }
    };


    /**
     * Builds the three discount tip lines. Html.fromHtml renders the font color tags in the
     * highlighted parts.
     */
    private void showDiscountRechargeTips(IPlatform service, int isFirst) {
        String tips1;
        String tips2;
        String tips3;
        // Platform 14 has its own voucher validity text: any non-zero isFirst uses the same-day
        // text, and 0 uses the 30-day one.
        if (service.getPlatformid() == 14) {
            tips3 = "TT续充券<font color='#F19400'>30日内</font>有效";
            if (isFirst != 0) {
                tips3 = "TT首充券<font color='#F19400'>仅限当日</font>使用";
            }
            tips1 = "将自动充值" + service.getCoinName() + "，请在游戏使用" + service.getCoinName() + "支付，" +
                    tips3;
            tvTips1.setText(Html.fromHtml(tips1));
        } else if (service.getPlatformid() == 15) {
            tips1 = "<font color='#F19400'>首充乐币有效期为当天内,续充乐币有效期为30天</font>";
            tvTips1.setText(Html.fromHtml(String.format("将自动充值%s，请在游戏使用%s支付，%s", service.getCoinName(), service.getCoinName(), tips1)));
        } else if (service.getPlatformid() == 6) {
            tips3 = "<font color='#F19400'>除少年三国志，九阴真经3D（推荐）首充专用饭团有效期为当日，其余专用饭团有限期为永久</font>";
            tvTips1.setText(Html.fromHtml(String.format("将自动充值%s，请在游戏使用%s支付，%s", service.getCoinName(), service.getCoinName(), tips3)));
        } else {
            // Other platforms highlight the validity text that their service provides.
            tvTips1.setText(Html.fromHtml(String.format("将自动充值%s，请在游戏使用%s支付，%s", service.getCoinName(), service.getCoinName(), "<font color='#F19400'>" + service.getVoucherTimes() + "</font>")));
        }

        tips2 = "充值单笔<font color='#F19400'>{count}</font>消费";
        // The single-charge flag picks between the text for spending in several parts and the text
        // for spending once.
        tips2 = tips2.replace("{count}", service.getSingleChargeTips() ? "可分多次" : "可分1次");
        Spanned tipsHtml2 = Html.fromHtml(tips2);
        tvTips2.setText(tipsHtml2);

        tips3 = " 充值多笔<font color='#F19400'>{count}</font>使用";
        tips3 = tips3.replace("{count}", service.getMutilChargeTips() ? "可累积1次" : "不可累计叠加");
        Spanned tipsHtml3 = Html.fromHtml(tips3);
        tvTips3.setText(tipsHtml3);
        // The third line is shown again because showBillRechargeTips hides it.
        tvTips3.setVisibility(View.VISIBLE);
    }

    /**
     * Tips for the POST_UI type: two fixed lines, with the third line hidden.
     */
    public void showBillRechargeTips() {
        tvTips1.setText(rechargedSuccessfullyText);
        tvTips2.setVisibility(View.VISIBLE);
        tvTips2.setText(getRechargedSuccessfullyText1);
        tvTips3.setVisibility(View.GONE);
    }


    /**
     * Event-bus handler for network_close_dialog, which shows the network dialog with the given
     * message. ThreadMode.MAIN already runs it on the main thread, so runOnUiThread runs the body
     * at once.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "network_close_dialog")
    public void closeGameLoading(final String msg) {
        LogUtils.d("", "closeGameLoading===========");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetWorkDialog.showDialog(getActivity(), msg);

            }
        });
    }

}
