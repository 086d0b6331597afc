/*
 * Runs the recharge order form: setData or initData fill the game, platform, account and contact
 * fields, and the form then asks mPresenter for the discount rate, minimum amount, score tips and
 * whether accounts must be verified. The presenter answers through callbacks such as showDiscount,
 * showLimit, showScoreTips and showGameIsCheck, which update the shared fields discount,
 * chargeTips, payamount, mMinCharge and isCheckAccount. While the user types, a TextWatcher
 * recomputes the payable sum, and two Handlers delay the score and account checks until input
 * pauses. The pay button checks the inputs and may reload the discount or verify the account
 * before goNextPage packs everything into a Bundle for SubmitActivity. Popups and EventBus
 * subscribers cover picking an account, getting a discount account, downloading game packages,
 * vouchers, gifts and network notices.
 */
package com.dalsalor.pay.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * The fragment is its own click listener, so the one onClick switch must list every view id that
 * initView registers.
 */
public class PostChargeFragment extends PayBaseFragment implements View.OnClickListener {

    private static final String TAG = "PostChargeFragment";

    /**
     * View references are bound in initView and stay null until onCreateView has run, so anything
     * that touches them, such as initUi or the delayed runnables, needs the view created first.
     */
    TextView mTvGamename;
    TextView mTvPlatformName;
    /**
     * Although it is named like a label, this is an editable field; its text is the account that
     * edAcountRunnable checks, that the pay button copies into account, and that goNextPage sends
     * as inputaccount.
     */
    EditText mTvAccount;
    ImageView mGameIcon;//: 游戏icon，游戏平台icon小圆角化
    RoundImageView mPlatformIcon;
    EditText mEtPassword;
    EditText mEtServer;
    EditText mEtRole;//: 角色名
    EditText mEtQQ;
    EditText mEtRemark;//: 备注
    TextView mTvDiscount;
    EditText mEtAmount;
    /**
     * The game-coin label shows the entered amount minus the discounted price, as computed in
     * mAmountListener.
     */
    TextView mTvGameCoinTips;
    TextView mTvGameCoin;
    /**
     * The payable label shows payamount followed by chargeTips in brackets; the voucher subscriber
     * can overwrite it without changing payamount.
     */
    TextView mTvAmount;
    TextView mTvScoreTips;
    TextView mBtnPay;
    ImageView mBtnToSearch;
    TextView mTitleTv;//: 标题
    ImageView mTopBackBtn;
    TextView mHistoryTv;//: 充值历史
    RelativeLayout mGameInfoLayout;
    /**
     * Besides opening the game search, this layout is the anchor view for every popup that
     * showAtLocation displays.
     */
    RelativeLayout mCheckGameLayout;
    //提示条
    LinearLayout mTipesLaytout;
    //提示条-内容
    TextView mTipsTv;

    /**
     * Each dialog is kept in a field so that a copy still showing can be dismissed before a new
     * one is built, and so that its close listener can dismiss it.
     */
    private ChargeTipsDialog chargeTipsDialog;
    NoneDownloadDialog noneDownloadDialog;
    GetGiftDialog giftDialog;
    /**
     * Customer-service data cached by showUserService; showNoneDowloadDialog uses it, or requests
     * it when it is still null.
     */
    private UserServiceResult.DataBean mDataBean;

    /**
     * The download-platform popup is kept so that a second platform list can dismiss the one
     * already showing before it builds its own.
     */
    private PopupWindow mGamePlatformPop;
    private View mGamePlatformView;
    GamePlatformAdapter gamePlatformAdapter;


    boolean flat = false;

    /**
     * Multiplier applied to the entered amount, for example 0.8 turns 100 into 80. It is 0 until
     * showDiscount parses a value, so any payable sum computed before then is zero, which the pay
     * button's "0.00" check relies on.
     */
    private float discount;// 折扣

    /**
     * Last message received by setData; the string fields below are copied out of it.
     */
    GamePayMessage gamePayMessage;

    /**
     * Score from showScoreTips, passed on to the submit page.
     */
    private int score = 0;
    private String pfgamename = "";
    private String platformid = "";
    private String gameid = "";
    private String channel = "";
    private String channelname = "";
    /**
     * account is the value sent to the submit page; the pay button resets it from the account
     * field, and showAccountToPay or the account popup can replace it with a server-chosen
     * account. input_account only prefills the field.
     */
    private String account = "";
    private String input_account = "";
    private String server = "";
    private String qq = "";
    private String user_remark = "";
    private String rolename = "";
    private String goodsid = "";
    private String platformname = "";
    private String platformicon = "";
    private String gameicon;

    /**
     * Label appended to the payable sum; showDiscount sets it to the first-charge or renewal text
     * based on isFirst, and the first-charge text is the default.
     */
    private String chargeTips = "首充";
    /**
     * String result of amount times discount. It falls back to "0" when the amount cannot be
     * parsed.
     */
    private String payamount = "0";

    //充值最小金额
    private int mMinCharge;

    //充值服务
    private IPlatform mService;


    /**
     * Account-choice popup built by showPopup; its cancel button and each row click dismiss it.
     */
    PopupWindow mPopupWindow;
    private View popupView;
    /**
     * Platform rows loaded from the local database in initData, extended by insertPlatform, and
     * searched by getPlatformIcon.
     */
    private List<Platform> platforms;
    private PlatformManager platformManager;

    /**
     * Pattern "0" formats with no decimals, so a rebate of 0.15 becomes 15.0 and is shown as "15".
     */
    DecimalFormat myformat = new DecimalFormat("0");

    /**
     * Inflates without a parent, so the container plays no part in the root's layout params, then
     * binds all views before returning them.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_activity_post, null);

        initView(view);
        return view;
    }



    /**
     * Binds the views and registers this fragment for the five clickable ones; each id here needs
     * a matching case in onClick.
     */
    private void initView(View view) {
        mTopBackBtn=(ImageView) view.findViewById(R.id.top_back_btn);
        mTitleTv=(TextView) view.findViewById(R.id.top_title_tv);
        mHistoryTv=(TextView) view.findViewById(R.id.tv_right_title);
        mTvGamename=(TextView) view.findViewById(R.id.tv_game_name);
        mTvPlatformName=(TextView) view.findViewById(R.id.pop_platform_name_tv);
        mTvAccount=(EditText) view.findViewById(R.id.tv_account);
        mGameIcon=(ImageView) view.findViewById(R.id.imv_game_icon);
        mPlatformIcon=(RoundImageView) view.findViewById(R.id.rimv_platform_icon);
        mEtPassword=(EditText) view.findViewById(R.id.et_password);
        mEtServer=(EditText) view.findViewById(R.id.et_server);
        mEtRole=(EditText) view.findViewById(R.id.et_role);
        mEtQQ=(EditText) view.findViewById(R.id.et_qq);
        mEtRemark=(EditText) view.findViewById(R.id.et_remark);
        mTvDiscount=(TextView) view.findViewById(R.id.tv_check_discount);
        mEtAmount=(EditText) view.findViewById(R.id.et_amount);
        mTvGameCoinTips=(TextView) view.findViewById(R.id.tv_gamecoin_tips);
        mTvGameCoin=(TextView) view.findViewById(R.id.tv_gamecoin);
        mTvAmount=(TextView) view.findViewById(R.id.tv_pay_amount);
        mTvScoreTips=(TextView) view.findViewById(R.id.tv_score_tips);
        mBtnPay=(TextView) view.findViewById(R.id.btn_pay);
        mBtnToSearch=(ImageView) view.findViewById(R.id.btn_to_search);
        mCheckGameLayout=(RelativeLayout) view.findViewById(R.id.rl_check_game);


        mCheckGameLayout.setOnClickListener(this);
        mTopBackBtn.setOnClickListener(this);
        mHistoryTv.setOnClickListener(this);
        mBtnToSearch.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);

    }

    /**
     * initData runs here, after the view exists, because it draws the form through initUi and
     * registers with EventBus, which onDestroyView undoes.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData();

    }

    /**
     * Requests the minimum order amount; the answer arrives in showLimit.
     */
    private void initService() {
        mPresenter.initLimit();
    }

    /**
     * Asks for the discount using the current platformid, gameid, account and channel. The
     * presenter hands goNextPage back to showDiscount, and that flag decides whether submission
     * continues once the rate arrives.
     */
    private void initDiscount(boolean goNextPage) {
        LogUtils.d(TAG, "initDiscount==");
        mPresenter.getDiscount(platformid, gameid, account, channel, goNextPage);
    }

    /**
     * data.obj must be a GamePayMessage, or the cast throws. platformid must be a numeric string,
     * because Integer.valueOf parses it to choose mService. The view is refreshed 500 ms later by
     * runnable rather than at once.
     */
    @Override
    public void setData(Message data) {

        // initPlatform runs here only while the base-class mPlatformMap is still null, whereas
        // initData calls it every time.
        if (mPlatformMap == null) {
            initPlatform();
        }

        gamePayMessage = (GamePayMessage) data.obj;
        pfgamename = gamePayMessage.getGamename();
        platformid = gamePayMessage.getPid();
        gameid = gamePayMessage.getGameid();
        gameicon = gamePayMessage.getGameIcon();

        channel = gamePayMessage.getPackageChannel();
        channelname = gamePayMessage.getPackageChannelName();


        account = gamePayMessage.getAccount();
        input_account = gamePayMessage.getInput_account();


        goodsid = gamePayMessage.getGoodsid();
        qq = gamePayMessage.getQq();

        rolename = gamePayMessage.getRolename();
        user_remark = gamePayMessage.getUserremark();
        server = gamePayMessage.getServer();

        platformname = gamePayMessage.getPlatformname();
        platformicon = gamePayMessage.getPlatformicon();
        mService = PlatformFactory.getPlatformService(Integer.valueOf(platformid));

        if (mService != null && !TextUtils.isEmpty(platformid) && !TextUtils.isEmpty(gameid) && TextUtils.isEmpty(account)) {
        }

        // The token check runs at once, before the delayed redraw and data reload are posted.
        checkToken();
        //页面延时加载。
        handler.postDelayed(runnable, 500);
    }

    //检查登录Token是否失效
    private void checkToken() {
        // The check runs only for a logged-in user. Any non-zero code is taken as an expired token
        // and opens the login activity by class name; a failed request is ignored.
        if (AppParamsUtils.isLogin()) {
            RequestCenter.checkToken(new DisposeDataListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult baseResult) {
                    if (baseResult.getCode() != 0) {//token失效
                        //跳到登录页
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


    //延时加载runnable 方法
    Runnable runnable = new Runnable() {
        // Runs 500 ms after setData. It redraws the form with the new game and reloads the
        // discount, minimum amount, account-check flag and score tips for the new ids. onDestroy
        // removes it if it is still pending.
        @Override
        public void run() {
            initUi();

            initDiscount(false);
            initService();
            mPresenter.gameIsCheck(platformid);
            mPresenter.getScoreTips(platformid, gameid, "", pfgamename, account, channel);
        }
    };
    /**
     * Created on the thread that builds the fragment; runnable is posted to it and removed from it
     * in onDestroy.
     */
    Handler handler = new Handler();

    /**
     * Caches the host activity; onDetach clears it again.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.d("", "onAttach========");
        mActivity = getActivity();
    }


    private Activity mActivity;

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * Pairs with the EventBus registration in initData, so the voucher, gift and network
     * subscribers stop receiving events once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes all three delayed tasks, so none of them can read views or call the presenter after
     * destruction.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        edHandler.removeCallbacks(edRunnable);
        edAcountHandler.removeCallbacks(edAcountRunnable);
        super.onDestroy();
    }

    /**
     * Loads cached platforms, draws the form and requests the discount, minimum amount and score
     * tips. loadAll must return a list, since size() is called on it directly. Registration here
     * must stay balanced by the unregister in onDestroyView.
     */
    public void initData() {

        initPlatform();
        platformManager = new PlatformManager();

        platforms = platformManager.loadAll();

        // An empty local table triggers a server fetch; the results come back through
        // insertPlatform, which both appends to this list and stores them.
        if (platforms.size() == 0) {
            mPresenter.getPlatforms();
        } else {
            LogUtils.e("----", platforms.size());

        }
        initUi();
        initDiscount(false);
        initService();

        EventBus.getDefault().register(this);

        mPresenter.getScoreTips(platformid, gameid, "", pfgamename, account, channel);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Copies the field values into the views. Icons come from the game URL or a default image, and
     * from the platform URL or, failing that, the locally cached platform icon.
     */
    private void initUi() {

        // Glide needs an attached activity; without one, both icons get the default image.
        if (getActivity() != null) {
            if (!TextUtils.isEmpty(gameicon)) {
                //图像化游戏icon

                Glide.with(getActivity()).load(gameicon).into(mGameIcon);

            } else {
                mGameIcon.setImageResource(R.mipmap.icon_game_default);
            }

            // When no platform icon came with the message, the icon is looked up in the local
            // platform list, and getPlatformIcon returns an empty string when there is no match.
            if (!TextUtils.isEmpty(platformicon) && platformicon != null) {
                Glide.with(getActivity()).load(platformicon).into(mPlatformIcon);
            } else {
                //服务未获取成功,再从本地取
                String getPlatformIcon = getPlatformIcon(platformid);
                Glide.with(getActivity()).load(getPlatformIcon).into(mPlatformIcon);
            }
        } else {
            mGameIcon.setImageResource(R.mipmap.icon_game_default);
            mPlatformIcon.setImageResource(R.mipmap.icon_game_default);
        }

        //充值记录
        mHistoryTv.setVisibility(View.VISIBLE);
        mTitleTv.setText("充值");
        mHistoryTv.setText("充值历史");
        mTvGamename.setText(pfgamename);
        mTvPlatformName.setText(platformname);
        mTvAccount.setText(input_account);
        // Puts the cursor after the prefilled account so the user can go on typing at the end.
        if (!TextUtils.isEmpty(input_account)) {
            mTvAccount.setSelection(input_account.length());
        }
        mEtAmount.addTextChangedListener(mAmountListener);

        // Only non-empty values overwrite a field, so text the user already typed stays when the
        // message carries nothing for it.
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

        //监听输入埋点
        mEtPassword.setOnTouchListener(new View.OnTouchListener() {
            // Each touch listener reports an event when the finger lifts and returns false, so the
            // EditText still handles the touch and gains focus and a cursor as usual.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "enterpw"));
                }
                return false;
            }
        });
        //监听游戏服务器
        mEtServer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "enterserver"));
                }
                return false;
            }
        });

        //监听买家备注
        mEtRemark.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "enterremark"));
                }
                return false;
            }
        });

        //监听QQ/微信
        mEtQQ.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "enterqqwx"));
                }
                return false;
            }
        });

        //监听充值金额
        mEtAmount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "entermoney"));
                }
                return false;
            }
        });

        //监听游戏角色
        mEtRole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "enterrole"));
                }
                return false;
            }
        });

        //控件焦点监听
        mTvAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus clears the amount, and that change runs mAmountListener, which
                // blanks both computed labels and schedules a score request with "0".
                if (!hasFocus) {
                    // Losing focus waits 1 s before checking the typed account and reloading the
                    // discount. The discount depends on the account, so it is recomputed for the
                    // new input. An earlier wait is dropped, so quick focus changes start one check.
                    edAcountHandler.removeCallbacks(edAcountRunnable);
                    edAcountHandler.postDelayed(edAcountRunnable, 1000);
                } else {
                    //获取焦点时清空金额输入
                    mEtAmount.setText("");
                }
            }
        });
    }

    //账号与金额输入的延时处理
    private Handler edAcountHandler = new Handler();
    /**
     * Delays the score request after amount edits; edAcountHandler does the same for account
     * checks after focus loss.
     */
    private Handler edHandler = new Handler();
    /**
     * Runs 800 ms after the last amount edit. An empty amount is sent as "0", and the account is
     * read from the field rather than from the account variable, so the score reflects what is
     * currently typed.
     */
    private Runnable edRunnable = new Runnable() {
        @Override
        public void run() {
            String tmpInput = TextUtils.isEmpty(mEtAmount.getText().toString()) ? "0" : mEtAmount.getText().toString();
            mPresenter.getScoreTips(platformid, gameid, tmpInput, pfgamename, mTvAccount.getText().toString(), channel);
        }
    };

    /**
     * Does nothing when the typed account, platformid or gameid is empty, or when the presenter is
     * null. With verification on, it checks the account with go=false, so the result only selects
     * an account and never submits. It always reloads the discount for the typed account.
     */
    private Runnable edAcountRunnable = new Runnable() {
        @Override
        public void run() {
            String input = mTvAccount.getText().toString();

            if (!TextUtils.isEmpty(input)) {
                if (!TextUtils.isEmpty(platformid) && !TextUtils.isEmpty(gameid) && mPresenter != null) {
                    //验证是否支持折抵
                    if (isCheckAccount) {
                        mPresenter.checkAccountToPay(input, platformid, gameid, false);
                    }
                    mPresenter.getDiscount(platformid, gameid, input, channel, false);

                    LogUtils.d(TAG, "mTvAccount  setOnFocusChangeListener==========");

                }
            }
        }
    };

    //充值金额监听
    private TextWatcher mAmountListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Any pending score request is cancelled first and a new one is posted at the end, so only
        // the last edit within 800 ms reaches the presenter. For example, "100" with discount 0.8
        // gives a payable 80 and a game-coin value of 20.
        @Override
        public void afterTextChanged(Editable s) {
            if (edRunnable != null) {
                edHandler.removeCallbacks(edRunnable);
            }
            // Input that Integer.valueOf cannot parse, such as a decimal or a number too large for
            // an int, throws; payamount then falls back to "0" and both labels are cleared.
            if (!TextUtils.isEmpty(s.toString())) {
                try {
                    float gamecoin = 0;
                    int amount = Integer.valueOf(s.toString());

                    float f = amount * discount;

                    payamount = ConvertUtils.Float2ToString(f);

                    mTvAmount.setText("¥" + payamount + "(" + chargeTips + ")");

                    gamecoin = amount - f;

                    String gamecoinStr = ConvertUtils.Float2ToString(gamecoin);


                    mTvGameCoin.setText("¥" + gamecoinStr);

                } catch (Exception e) {
                    e.printStackTrace();
                    payamount = "0";
                    mTvGameCoin.setText("");
                    mTvAmount.setText("");
                }
            } else {
                mTvGameCoin.setText("");
                mTvAmount.setText("");
            }
            // The request is posted even for empty input, in which case edRunnable sends "0".
            edHandler.postDelayed(edRunnable, 800);
        }
    };

    /**
     * 抵价券事件
     *
     * @param voucherMoney
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "voucher_check")
    public void voucher(int voucherMoney) {
        // Payable is amount times discount minus the voucher, and any result below 0.001 is shown
        // as 0; for example, 50 × 0.8 − 50 = −10 displays 0. An empty or non-integer amount throws
        // and leaves the label unchanged. payamount itself is not updated here.
        try {
            float f = Integer.valueOf(mEtAmount.getText().toString()) * discount - voucherMoney;
            String s = ConvertUtils.Float2ToString((f < 0.001) ? 0 : f);
            mTvAmount.setText("¥" + s + "(" + chargeTips + ")");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Keeps the first argument as the minimum that the pay button enforces. The hint changes only
     * when that minimum is positive, and a minimum of 0 lets any amount pass that test.
     */
    @Override
    public void showLimit(int minLading, int minCharge) {
        mMinCharge = minLading;
        if (mMinCharge > 0) {
            mEtAmount.setHint("请输入提单金额(大于等于" + minLading + ")");
        }

    }

    /**
     * Linear search of the cached platforms by id string; it returns an empty string when the list
     * is null or no id matches.
     */
    private String getPlatformIcon(String platformid) {
        //非空判读
        if (platforms != null) {
            for (int i = 0; i < platforms.size(); i++) {
                if (platforms.get(i).getId() != null && platforms.get(i).getId().equals(platformid)) {
                    return platforms.get(i).getIcon();
                }
            }
        }
        return "";
    }

    /**
     * A null result is ignored. isFirst equal to 1 selects the first-charge label, and any other
     * value selects renewal. The rate label shows discount × 10, so "0.85" reads as 8.5. When the
     * discount string is empty, an info message appears and the previous discount is kept for the
     * recomputation below.
     */
    @Override
    public void showDiscount(AccountDiscountResult.Data discountData, boolean goNextPage) {
        if (discountData != null) {
            if (discountData.getIsFirst() == 1) {
                chargeTips = "首充";
            } else {
                chargeTips = "续充";
            }

            try {
                String strDiscount = discountData.getDiscount();
                if (!TextUtils.isEmpty(strDiscount)) {
                    discount = Float.valueOf(discountData.getDiscount());
                    mTvDiscount.setText(chargeTips + ConvertUtils.FloatToString((discount * 10)) + "折");

                } else {
                    showInfo("获取折扣信息失败！");
                }
                // Recomputes the payable sum for an amount already entered, so the label follows
                // the new rate without waiting for another edit.
                String strAmount = mEtAmount.getText().toString().trim();
                if (!TextUtils.isEmpty(strAmount)) {
                    int parseInt = Integer.valueOf(strAmount);
                    float f = parseInt * discount;

                    payamount = ConvertUtils.Float2ToString(f);
                    mTvAmount.setText("¥" + payamount + "(" + chargeTips + ")");
                }
                // goNextPage is true only when the pay button found payamount "0.00". In that case the
                // page continues to submission once the discount has arrived.
                if (goNextPage) {
                    goNextPage();
                }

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

    @Override
    public void hindScoreTips() {
        mTvScoreTips.setVisibility(View.GONE);
    }

    /**
     * A null score changes nothing; otherwise the message is shown and the number is kept for the
     * submit page.
     */
    @Override
    public void showScoreTips(ScoreResult.Score score) {
        if (score != null) {
            mTvScoreTips.setText(score.getMsg());
            this.score = score.getScore();
        }
    }


    /**
     * Appends to the in-memory list loaded in initData and also stores the rows in the local
     * database.
     */
    @Override
    public void insertPlatform(List<Platform> platforms) {
        this.platforms.addAll(platforms);
        platformManager.insertList(platforms);
    }

    /**
     * Both this and showInfo show a warning-style toast through the application context.
     */
    @Override
    public void showError(@NonNull String message) {
        Toasty.warning(getActivity().getApplicationContext(), message).show();
    }

    @Override
    public void showInfo(@NonNull String message) {
        Toasty.warning(getActivity().getApplicationContext(), message).show();
    }


    /**
     * go is true when the check came from the pay button and false when it came from leaving the
     * account field. Exactly one account is adopted directly and submitted when go is set; zero or
     * several accounts open the chooser. accountList must not be null.
     */
    @Override
    public void showAccountToPay(List<ChargeAccountResult.Account> accountList, boolean go) {
        //检查结束
        checkEnd();

        if (accountList.size() == 1) {
            channel = accountList.get(0).getChannel();
            account = accountList.get(0).getAccount();
            channelname = accountList.get(0).getChannelname();
            if (go) {
                goNextPage();
            }
        } else {
            showPopup(accountList, go);
        }
    }

    /**
     * Stops the loader, then requires a login before asking for discount-account details. Code 0
     * opens the account popup on the UI thread, because the callback's thread is not assumed to be
     * the UI thread; other codes show the server message, and a failed request is ignored.
     */
    @Override
    public void showGetAccount() {
        checkEnd();
        if (!AppParamsUtils.isLogin()) {
            Toasty.warning(getActivity().getApplicationContext(), "请先登录").show();
        } else {
            //获取折扣号
            RequestCenter.getPayAccount(platformid, gameid, new DisposeDataListener<GetPayAccountResult>() {
                @Override
                public void onSuccess(GetPayAccountResult object) {
                    if (object.getCode() == 0) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showAccountErrPop(object.getData().getShow_download(), object.getData()
                                        .getType(), object.getData().getAccount(), object.getData().getPassword());
                            }
                        });

                    } else {
                        showInfo(object.getMsg());
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {

                }
            }, GetPayAccountResult.class);
        }

    }

    /**
     * checkEnd and checkStart bracket the presenter's account check with the shared loading
     * indicator.
     */
    @Override
    public void checkEnd() {
        UpingLoader.stopLoading();
    }

    @Override
    public void checkStart() {
        UpingLoader.showLoading(getActivity());
    }

    /**
     * Requires a login; the game-account id from the result is used to fetch credentials, which
     * arrive in showGameAccount.
     */
    @Override
    public void showPayGameaccount(PayAccountResult.Data accountData, String gameAccountID) {
        if (!AppParamsUtils.isLogin()) {
            Toasty.warning(getActivity(), "请先登录").show();
        } else {
            if (accountData != null) {
                mPresenter.getGameAccount("" + accountData.getGaid(), gameAccountID);
            }
        }
    }

    @Override
    public void showGetAccountError() {
        //请求过折扣号但是没有折扣号
        Toasty.error(getActivity().getApplicationContext(), "暂无折扣号领取").show();
    }

    /**
     * Non-null credentials open the discount-account web page through getDisCountAccount.
     */
    @Override
    public void showGameAccount(GameAccountResult.Account account) {
        if (account != null) {
            getDisCountAccount(account.getAccount(), account.getPassword());
        }
    }

    /**
     * Dismisses any list already showing, then builds a bottom popup of download platforms. A list
     * of more than five rows gets a fixed height of 400 dp; a null or empty list only shows an
     * info message.
     */
    @Override
    public void showGamePlatformList(List<GamePlatformResult.DataBean> list) {

        if (mGamePlatformPop != null && mGamePlatformPop.isShowing()) {
            mGamePlatformPop.dismiss();
        }

        if (list != null && list.size() > 0) {
            mGamePlatformView = LayoutInflater.from(getActivity()).inflate(R.layout.pay_pop_rcv, null);
            RecyclerView rcv_popup = (RecyclerView) mGamePlatformView.findViewById(R.id.rcv_game_popup);
            gamePlatformAdapter = new GamePlatformAdapter(getActivity(), R.layout.pay_pop_rcv_game_item, list, gameid, gameicon);
            RelativeLayout mTipsLayout = (RelativeLayout) mGamePlatformView.findViewById(R.id.rl_download_tips);
            mTipsLayout.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = rcv_popup.getLayoutParams();
            if (list.size() > 5) {
                //动态设置高度
                layoutParams.height = ScreenTools.dip2px(getActivity(), 400);
                rcv_popup.setLayoutParams(layoutParams);
            }

            gamePlatformAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        // Fetches discount-account credentials for the tapped row's game and
                        // game-account ids, which arrive in showGameAccount, and closes the list.
                        case R.id.btn_item_account:
                            //获取折扣号
                            GamePlatformResult.DataBean dataBean = gamePlatformAdapter.getData().get(position);
                            mPresenter.getGameAccount("" + dataBean.getPfgameid(), "" + dataBean.getGaid());
                            if (mGamePlatformPop.isShowing()) {
                                mGamePlatformPop.dismiss();
                            }
                            break;
                        // Only status 2 is handled here; it closes the list and shows the
                        // no-download dialog.
                        case R.id.btn_item_download:
                            int status = list.get(position).getStatus();
                            if (status == 2) {//没折扣包
                                //无充值页面弹窗
                                if (mGamePlatformPop.isShowing()) {
                                    mGamePlatformPop.dismiss();
                                }
                                showNoneDowloadDialog();
                            }
                            break;
                        // The rebate string becomes a whole percentage, for example "0.15" gives
                        // "15". The game name and percentage are URL-encoded into the activity
                        // page; if the rebate does not parse, the failure is logged and no page
                        // opens.
                        case R.id.layout_download_activity:
                            try {
                                String strRebate = list.get(position).getRebate();

                                Float rebate = Float.valueOf(strRebate);
                                float profit = rebate * 100;

                                String str = myformat.format(profit);

                                Intent intent = new Intent();
                                intent.setClassName(getActivity(), "com.dalsalor.guardian.mvp.ui.activity.WebActivity");
                                intent.putExtra("url", "https://app.gamepay.example/Index/index/activity?gamename=" + Uri.encode(pfgamename) + "&profit=" + Uri.encode(str));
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

            // The popup is focusable and closes on an outside touch; a background drawable is set,
            // which outside-touch dismissal needs on older platform versions.
            mGamePlatformPop = new PopupWindow(mGamePlatformView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mGamePlatformPop.setAnimationStyle(R.style.Animation);
            mGamePlatformPop.setTouchable(true);
            mGamePlatformPop.setOutsideTouchable(true);
            mGamePlatformPop.setBackgroundDrawable(new BitmapDrawable());

            // The window behind is dimmed to 0.5 while the list shows, and the dismiss listener
            // restores full opacity.
            mGamePlatformPop.showAtLocation(mCheckGameLayout, Gravity.BOTTOM, 0, 0);
            //设置背景透明度
            ScreenTools.setBackgroundAlpha(getActivity(), 0.5f);

            //添加pop窗口关闭事件
            mGamePlatformPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                    if (gamePlatformAdapter != null && rcv_popup != null) {
                    }
                    //设置背景透明度
                    ScreenTools.setBackgroundAlpha(getActivity(), 1f);
                }
            });
        } else {
            //暂无下载
            showInfo("暂无下载，请联系客服");
        }
    }

    @Override
    public void showErrorMessage(String message) {
        Toasty.error(getActivity().getApplicationContext(), message).show();
    }

    /**
     * Caches the service data so that the next tap in the no-download dialog can open the service
     * popup.
     */
    @Override
    public void showUserService(UserServiceResult.DataBean data) {
        this.mDataBean = data;

    }

    /**
     * Any gift dialog still showing is closed first; a getGift of 0 shows nothing.
     */
    @Override
    public void showCheckGameGift(int getGift, String msg) {
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }

        if (getGift != 0) {
            giftDialog = new GetGiftDialog(getActivity(), R.style.dialog_custom1
                    , gameid, platformid, gameicon, pfgamename, msg,
                    new GetGiftDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            giftDialog.dismiss();
                        }
                    });
            giftDialog.show();
        }
    }

    /**
     * Only the exact string "1" turns on account verification; null or any other value turns it
     * off.
     */
    @Override
    public void showGameIsCheck(String gameIsCheckAccount) {
        if (gameIsCheckAccount != null && gameIsCheckAccount.equals("1")) {
            isCheckAccount = true;
        } else {
            isCheckAccount = false;
        }
    }


    /**
     * The pay checks run in order: amount entered, amount at least 1, password, server, role, then
     * the minimum amount. A payable of "0.00" means the discount was missing, so the discount is
     * reloaded with goNextPage=true and showDiscount continues the flow. Otherwise a verified
     * account passes through showAccountToPay, and an unverified one goes straight to submission.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_pay:
                // account is refreshed from the field first, so a value picked earlier in a popup
                // is replaced by what is typed now; showAccountToPay may set it again afterwards.
                account = mTvAccount.getText().toString().trim();
                //点击充值埋点
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "clickcharge"));

                if (TextUtils.isEmpty(mEtAmount.getText().toString())) {
                    showInfo("请输入提单金额");
                } else if (ConvertUtils.parseAmount(mEtAmount.getText().toString()) < 1) {
                    showInfo("输入的金额有误，请重新输入");
                } else if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
                    showInfo("请输入密码");
                } else if (TextUtils.isEmpty(mEtServer.getText().toString())) {
                    showInfo("请输入区服");
                } else if (TextUtils.isEmpty(mEtRole.getText().toString())) {
                    showInfo("请输入角色名");
                } else if (Integer.valueOf(mEtAmount.getText().toString()) < mMinCharge) {
                    showInfo("提单金额需要大于等于" + mMinCharge);
                } else if ("0.00".equals(payamount)) {
                    UpingLoader.showLoading(getActivity());
                    initDiscount(true);
                } else {
                    if (isCheckAccount) {
                        //账号需要验证
                        mPresenter.checkAccountToPay(account, platformid, gameid, true);
                    } else {
                        goNextPage();
                    }
                }
                break;

            case R.id.top_back_btn:
                //返回
                getActivity().finish();
                break;
            case R.id.tv_right_title:
                //充值历史页面
                intent = new Intent();
                intent.setClassName(getActivity().getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.OrderHistoryActivity");
                startActivity(intent);
                break;

            // The game row and the search button both open the game search screen.
            case R.id.rl_check_game:
            case R.id.btn_to_search:
                //更换游戏
                Intent intent1 = new Intent(getActivity(), PaySearchActiviy1.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Packs the current state under the key "payparams". Form text is read from the views at the
     * moment of the call, while payamount, chargeTips and score are the last values the callbacks
     * stored; goodsnumber is always "0".
     */
    private void goNextPage() {


        Intent intent = new Intent(getActivity(), SubmitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("channel", channel);
        bundle.putString("platformid", platformid);
        bundle.putString("pfgamename", pfgamename);
        bundle.putString("pfgameid", gameid);
        bundle.putString("channelName", channelname);
        bundle.putString("account", account);
        bundle.putInt("score", score);
        bundle.putString("inputaccount", mTvAccount.getText().toString());
        bundle.putString("password", mEtPassword.getText().toString());
        bundle.putString("server", mEtServer.getText().toString());
        bundle.putString("qq", mEtQQ.getText().toString());
        bundle.putString("userremark", mEtRemark.getText().toString());
        bundle.putString("rolename", mEtRole.getText().toString());
        bundle.putString("goodsid", goodsid);
        bundle.putString("goodsnumber", "0");
        bundle.putString("amount", mEtAmount.getText().toString());
        bundle.putString("chargetips", chargeTips);
        bundle.putString("payamount", payamount);

        intent.putExtra("payparams", bundle);
        startActivity(intent);
    }

    /**
     * 使用系统API
     * <p>
     * 显示PopupWindow底部
     */
    public void showPopup(List<ChargeAccountResult.Account> accountResultData, boolean topay) {

        // Builds a new chooser each call from the server's account list and shows it at the
        // bottom.
        popupView = LayoutInflater.from(getActivity()).inflate(R.layout.charge_account_popup, null);


        RecyclerView rcvPopup = (RecyclerView) popupView.findViewById(R.id.rcv_account_popup);
        TextView accountCancel = (TextView) popupView.findViewById(R.id.btn_account_cancel);

        AccountAdapter accountAdapter = new AccountAdapter(getActivity(), R.layout.pay_rcv_account_item, accountResultData);

        rcvPopup.setAdapter(accountAdapter);
        rcvPopup.setLayoutManager(new LinearLayoutManager(getActivity()));

        accountCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // A tapped row copies its account, channel and channel name into the fields used by
        // goNextPage, writes the account into the input field, and submits before closing when the
        // pay button started the check.
        accountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //这里写Item 点击事件
                account = ((ChargeAccountResult.Account) adapter.getData().get(position)).getAccount();
                channel = ((ChargeAccountResult.Account) adapter.getData().get(position)).getChannel();
                channelname = ((ChargeAccountResult.Account) adapter.getData().get(position)).getChannelname();
                String gameid = ((ChargeAccountResult.Account) adapter.getData().get(position)).getGameid();
                String platform = ((ChargeAccountResult.Account) adapter.getData().get(position)).getPlatform();
                String isOfficialStr = "" + ((ChargeAccountResult.Account) adapter.getData().get(position)).getIsofficial();


                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvAccount.setText(account);

                    }
                });
                if (topay) {
                    goNextPage();
                }

                mPopupWindow.dismiss();
            }
        });

        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setAnimationStyle(R.style.Animation);

        mPopupWindow.setTouchable(true);

        // Outside touches do not close this popup, so it ends only through cancel or a choice, and
        // either way the dismiss listener restores the dimmed background.
        mPopupWindow.setOutsideTouchable(false);

        //设置背景透明度
        ScreenTools.setBackgroundAlpha(getActivity(), 0.5f);

        //添加pop窗口关闭事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //设置背景透明度
                ScreenTools.setBackgroundAlpha(getActivity(), 1f);
            }
        });
        mPopupWindow.showAtLocation(mCheckGameLayout, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Variant tag "popA", "popB" or "popC" set by showAccountErrPop; it is sent when the popup
     * appears and is reused as the prefix of later click events.
     */
    private String dt = "";

    /**
     * Builds a centred popup 90% of the window wide explaining that the account is not a discount
     * account. type 1 offers the existing discount account, type 3 offers a game download when
     * show_download is 1, and other types keep the default layout.
     */
    private void showAccountErrPop(int show_download, int type, String gameAccount, String password) {
        View accountPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.pay_popup_get_account_copy, null);
        TextView getAccountBtn = (TextView) accountPopupView.findViewById(R.id.btn_get_account);
        TextView importAccountBtn = (TextView) accountPopupView.findViewById(R.id.btn_import_account);
        //第一行
        TextView tipsTv = (TextView) accountPopupView.findViewById(R.id.btn_account_tips);
        //第二行
        TextView tipsTv2 = (TextView) accountPopupView.findViewById(R.id.btn_account_tips2);
        //第三行
        TextView tipsTv3 = (TextView) accountPopupView.findViewById(R.id.btn_account_tips3);
        //弹窗独立按钮
        LinearLayout mLayout = (LinearLayout) accountPopupView.findViewById(R.id.ll_get_account);

        //第一行
        String account = "此账号不是折扣号，请确认所填的游戏、平台、账号是否正确。";
        // Platform ids 8, 11 and 13 get a first line that also names a minimum account age; any
        // other id, or an empty one, keeps the default text.
        if (!TextUtils.isEmpty(platformid)) {
            switch (platformid) {
                case "8":
                case "11":
                    //第一行
                    account = "此账号不是折扣号或注册未满30分钟，请确认所填的游戏、平台、账号是否正确和账号注册已满30分钟。";
                    break;
                case "13":
                    account = "此账号不是折扣号或注册未满2小时，请确认所填的游戏、平台、账号是否正确和账号注册已满2小时。";
                    break;
                default:
                    //第一行
                    account = "此账号不是折扣号，请确认所填的游戏、平台、账号是否正确。";
                    break;
            }
        }
        //第三行
        String accountnotice = "";
        // Java matches case 3 even though it comes after default, so only types other than 1 and 3
        // reach the popC branch.
        switch (type) {
            case 1://有折扣号直接导入
                dt = "popA";
                tipsTv2.setVisibility(View.GONE);
                accountnotice = "您之前已经领取了折扣号 “" + gameAccount + "”" + "\n" + "请问是否为此账号充值？";
                tipsTv3.setVisibility(View.VISIBLE);
                getAccountBtn.setText("使用折扣号");
                break;
            default:
                dt = "popC";
                break;
            case 3:
                dt = "popB";
                tipsTv2.setVisibility(View.GONE);
                tipsTv3.setVisibility(View.VISIBLE);
                if (show_download == 1) {
                    accountnotice = "或下载折扣平台的游戏包，使用游戏中注册的账号。";
                    getAccountBtn.setText("下载游戏");
                } else {
                    //隐藏领取折扣号按钮
                    mLayout.setVisibility(View.GONE);
                }
                break;
        }

        //弹窗曝光打点
        ReportManager.sendAppEvent(statistics.setHasFrom("recharge", dt));
        tipsTv.setText(account);
        tipsTv3.setText(accountnotice);

        //设置背景透明度
        ScreenTools.setBackgroundAlpha(getActivity(), 0.5f);

        PopupWindow popup = new PopupWindow(accountPopupView, (int) (ScreenTools.getWindowsWidth(getActivity()) * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());

        popup.showAtLocation(mCheckGameLayout, Gravity.CENTER, 0, 0);

        //添加pop窗口关闭事件
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //设置背景透明度
                ScreenTools.setBackgroundAlpha(getActivity(), 1f);
            }
        });
        final PopupWindow accountPopup = popup;
        // Every tap reports the event and closes the popup. Type 1 fills the field only when both
        // the stored account and its password are non-empty. Type 2, which reaches this popup as
        // popC, requests a discount account after a login check, answered in showPayGameaccount.
        // Type 3 requests the platform list shown by showGamePlatformList.
        getAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击埋点
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "getacc"));
                accountPopup.dismiss();
                if (type == 1) {
                    //使用折扣号
                    if (TextUtils.isEmpty(gameAccount) || TextUtils.isEmpty(password)) {
                    } else {
                        //填写账号
                        mTvAccount.setText(gameAccount);
                        //点击使用折扣号埋点
                        ReportManager.sendAppEvent(statistics.setHasFrom("recharge", dt + "_reenter"));
                    }
                } else if (type == 2) {
                    //领取折扣号
                    //点击领取折扣号埋点
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", dt + "_neednum"));
                    if (!AppParamsUtils.isLogin()) {
                        showInfo("获取用户ID失败，请重新登录！");
                    } else {
                        mPresenter.getPayGameaccount(platformid, gameid);
                    }
                } else if (type == 3) {
                    //下载游戏
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", dt + "_download"));
                    mPresenter.getGamePlatformList(gameid, platformid, "");
                }
            }
        });
        //导入折扣号点击
        importAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击埋点
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "popA_reenter"));
                accountPopup.dismiss();
                if (mTvAccount != null) {
                    mTvAccount.setText("");
                    PostChargeFragment.this.account = "";
                    input_account = "";
                }
            }
        });
    }

    /**
     * Set by showGameIsCheck and read by edAcountRunnable and the pay button to decide whether the
     * account is checked before submission.
     */
    private boolean isCheckAccount = false;


    /**
     * Replaces any copy that is showing. Tapping opens the service popup when data is cached;
     * otherwise it requests the data and shows a failure toast, so a later tap can use the cached
     * result.
     */
    public void showNoneDowloadDialog() {

        if (noneDownloadDialog != null && noneDownloadDialog.isShowing()) {
            noneDownloadDialog.dismiss();
        }
        noneDownloadDialog = new NoneDownloadDialog(getActivity(), com.jess.arms.R.style.Theme_AppCompat_Dialog, new NoneDownloadDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {

                //客服弹窗
                if (mDataBean != null) {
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
     * The account and password are sent as a JSON string in the "account" extra to the in-app web
     * page; a JSONException only prints its stack trace, and no page opens.
     */
    private void getDisCountAccount(String account, String password) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account", account);
            jsonObject.put("password", password);

            String disCountjson = jsonObject.toString();
            LogUtils.d("getDisCountAccount:===", account);

            Intent intent = new Intent();
            intent.setClassName(getActivity(), "com.dalsalor.guardian.mvp.ui.activity.WebActivity");
            intent.putExtra("url", "https://hybrid.gamepay.example/#/draw/account/discount");
            intent.putExtra("account", disCountjson);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * A shared-preferences flag makes this run once: the first event sets "first_download" and
     * shows the tips dialog, and later events do nothing. Confirming the dialog asks the presenter
     * to check for a gift, answered in showCheckGameGift.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "get_game_gift")
    public void getGameGift(DownloadRecordBean record) {
        boolean first_download = SpUtils.getBoolean(getActivity(), "first_download");
        //是否为第一次下载游戏
        if (!first_download) {
            SpUtils.putBoolean(getActivity(), "first_download", true);
            chargeTipsDialog = new ChargeTipsDialog(getActivity(),
                    R.style.dialog_custom1,
                    new ChargeTipsDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            chargeTipsDialog.dismiss();
                            if (mPresenter != null) {
                                mPresenter.checkGameGift("" + record.getGameid(), record.getPlatformid());
                            }
                        }
                    });
            chargeTipsDialog.show();
        }

    }
    /**
     * The subscriber already runs on the main thread, so runOnUiThread executes the dialog call
     * immediately with the received message.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "network_close_dialog")
    public void closeGameLoading(String msg) {
        LogUtils.d("", "closeGameLoading===========");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetWorkDialog.showDialog(getActivity(), msg);
            }
        });
    }
}
