/*
 * Collects a game, a platform and a game account, then hands them to PayActivity so the user can
 * pay. Game data arrives from the launching intent, or from a server lookup through the presenter.
 * It is shown by setGameData, and the "next" button asks the presenter to check the typed account.
 * Presenter callbacks then either go straight to goNextPage, offer a picker when several accounts
 * match, or open an account-error popup that leads to a discount account or a game download. The
 * many string fields are shared state: several callbacks write them and goNextPage reads them,
 * while gameIDs, platformIDs and platformNames keep the last loaded values as fallbacks.
 */
package com.dalsalor.pay.check;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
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
import com.dalsalor.common.mvp.MVPBaseActivity;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.ImageLoader;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.common.utils.StringUtil;
import com.dalsalor.guardian.R;
import com.dalsalor.pay.PayActivity;
import com.dalsalor.pay.adapter.AccountAdapter;
import com.dalsalor.pay.adapter.GamePlatformAdapter;
import com.dalsalor.pay.adapter.QuestionAdapter;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.pay.entity.ChargeAccountResult;
import com.dalsalor.guardian.mvp.model.entity.ChargeSearchGmaeResult;
import com.dalsalor.pay.entity.DownloadRecordBean;
import com.dalsalor.guardian.mvp.model.entity.GameAccountResult;
import com.dalsalor.pay.entity.GamePlatformResult;
import com.dalsalor.pay.entity.GamesItem;
import com.dalsalor.guardian.mvp.model.entity.GetPayAccountResult;
import com.dalsalor.pay.entity.OnGroupExpandedListener;
import com.dalsalor.guardian.mvp.model.entity.PayAccountResult;
import com.dalsalor.pay.entity.PaySearchCharge;
import com.dalsalor.pay.entity.QuestionResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.guardian.mvp.model.entity.WechatResult;
import com.dalsalor.pay.search.PaySearchActiviy1;
import com.dalsalor.pay.widget.ChargeTipsDialog;
import com.dalsalor.pay.widget.GetGiftDialog;
import com.dalsalor.pay.widget.LoginDialog;
import com.dalsalor.pay.widget.NetWorkDialog;
import com.dalsalor.pay.widget.NoneDownloadDialog;
import com.dalsalor.pay.widget.PopupUtils;
import com.dalsalor.guardian.mvp.ui.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import es.dmoral.toasty.Toasty;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Acts as the MVP view for CheckPresenter and as the single click listener for the screen's
 * buttons; presenter results come back through the CheckContract.View overrides below.
 */
public class CheckGameActivity extends MVPBaseActivity<CheckContract.View, CheckPresenter> implements View.OnClickListener, CheckContract.View {

    ImageView mDeleteAccountImg;
    TextView mTitleTv;
    ImageView mBackImg;
    TextView mHistoryTv;
    TextView mTipsTv;
    RelativeLayout mCheckLayout;    //查询游戏的父布局
    RelativeLayout mGameInfoLayout; //游戏详细信息的父布局
    ImageView mGameIconImg;
    TextView mGameNameTv;
    RoundImageView mPlatformIconImg;
    TextView mPlatformNameTv;
    EditText mGameAccountEd;
    TextView mNextPayBtn;
    TextView mQuestionTv;

    GamePlatformAdapter gamePlatformAdapter;
    PopupWindow mPopupWindow;
    private String gameName = "";//游戏名称
    private String gameIcon = "";//游戏icon
    private String platformId = "";//平台ID
    private String gameId = "";//游戏ID
    /**
     * Account matched by the server or the intent; it differs from input_account, which is what
     * goes into the edit box and defaults to this value when empty.
     */
    private String gameAccound = "";
    private String input_account = ""; //充值账号
    private String channel = "";
    private String channelname = "";
    private String goodsid = "";
    private String qq = "";
    private String rolename = "";
    private String user_remark = "";
    private String server = "";
    private String platformname = "";//充值平台名称
    private String platformicon = "";//平台图标
    private View popupView;
    private int IS_ZDYGAME = 0;
    /**
     * Snapshot of gameId taken whenever a game is loaded; when a matched account carries no game
     * id, gameId falls back to this value.
     */
    private String gameIDs = "";
    /**
     * Snapshot of platformId used as the fallback when a matched account carries no platform.
     */
    private String platformIDs = "";
    /**
     * Snapshot of platformname, restored together with platformIDs when a matched account has no
     * platform.
     */
    private String platformNames = "";
    private PopupWindow popupWindow;
    private PopupWindow mGamePlatformPop;
    private View mGamePlatformView;
    private PopupWindow mQuestionPop;
    private View mQuestionView;
    private ExpandableListView listView;    //问题列表
    private ChargeTipsDialog chargeTipsDialog;
    private List<QuestionResult.DataBean> dataBeanList; // 每个分组的标题列表数据

    /**
     * Pattern "0" formats a number with no decimals, rounding it; a rebate of "0.137" becomes 13.7
     * and is shown as "14".
     */
    DecimalFormat myformat = new DecimalFormat("0");
    /**
     * User-service data cached by showUserService; the none-download dialog needs it to open the
     * service popup.
     */
    private UserServiceResult.DataBean mDataBean;
    private LoginDialog mLoginDialog;
    private PlatformManager platformManager;
    /**
     * In-memory copy of the locally stored platforms; getPlatformIcon searches it to turn a
     * platform id into an icon URL or a name.
     */
    private List<Platform> platforms;
    GetGiftDialog giftDialog;
    NoneDownloadDialog noneDownloadDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the inherited from value into the shared params before anything reports events or
        // starts requests.
        AppParamsUtils.fromCache = from;
        setContentView(R.layout.pay_activity_main2);
        // Order matters: initView must bind the views first, because initListener, initData and
        // the setGameData call inside initData all touch them.
        initView();
        initListener();
        initData();
        checkToken();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_check_game:
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "choosegame"));
                Intent intent1 = new Intent(this, PaySearchActiviy1.class);
                startActivity(intent1);
                break;
            case R.id.btn_next_pay:
                // The game must be chosen first; the account itself is only trimmed here, so input
                // of spaces alone is sent as an empty string.
                if (!TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(gameName)) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "clicknext"));
                    String accout = mGameAccountEd.getText().toString().trim();
                    // The trimmed account and the current platform and game are sent for checking;
                    // the matches are handled by callbacks such as showAccountToPay.
                    mPresenter.checkAccountToPay(accout, platformId, gameId);
                } else {
                    showInfo("请先选择游戏");
                }
                break;
            case R.id.imv_game_account_del:
                // Clearing the text also fires the watcher; hiding the delete icon and disabling
                // the button here keeps both in step right away.
                mGameAccountEd.setText("");
                mDeleteAccountImg.setVisibility(View.GONE);
                mNextPayBtn.setEnabled(false);
                break;
            case R.id.top_back_btn:
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "out"));
                finish();
                break;
            case R.id.tv_right_title:
                Intent intent2 = new Intent();
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "chshscharge"));
                intent2.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.OrderHistoryActivity");
                startActivity(intent2);
                break;
            case R.id.tv_check_question://常见问题
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "inQA"));
                // Questions are prefetched in initData; if none have arrived yet, the list is
                // requested again with the popup flag set, so showQuestionList opens it once the
                // data lands.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    showQuestionPop(dataBeanList);
                } else {
                    mPresenter.getQuestionList(true);
                }
                break;
        }
    }

    @Override
    public void initData() {
        mTitleTv.setText("充值");
        mHistoryTv.setText("充值历史");
        dataBeanList = new ArrayList<>();
        platformManager = new PlatformManager();
        // Uses the stored platform list when there is one; an empty store triggers a download, and
        // the result is appended and saved by insertPlatform.
        platforms = platformManager.loadAll();
        if (platforms.size() == 0) {
            mPresenter.getPlatforms();
        } else {
            LogUtils.e("----", platforms.size());
        }
        // With no stored platforms the card shows no platform until insertPlatform has them.
        initIntentData();
        // Prefetches the question list without showing the popup (flag false).
        mPresenter.getQuestionList(false);
    }

    /*
    跳转
     */
    private void goNextPage(int IS_ZDYGAME) {
        // Packs every shared field into the intent; the account comes from the edit box rather
        // than input_account, so the user's latest typing wins.
        Intent intent = new Intent();
        intent.putExtra("gameIcon", gameIcon);
        intent.putExtra("gameName", gameName);
        intent.putExtra("platformId", platformId);
        intent.putExtra("gameId", gameId);
        intent.putExtra("gameAccound", gameAccound);
        intent.putExtra("input_account", mGameAccountEd.getText().toString());
        intent.putExtra("channel", channel);
        intent.putExtra("channelname", channelname);
        intent.putExtra("goodsid", goodsid);
        intent.putExtra("qq", qq);
        intent.putExtra("rolename", rolename);
        intent.putExtra("user_remark", user_remark);
        intent.putExtra("server", server);
        intent.putExtra("platformName", platformname);
        intent.putExtra("platformicon", platformicon);
        intent.putExtra("isFromCheckPage", true);
        // Navigation needs a platform id; when it is empty only a toast is shown and the intent
        // built above is dropped.
        if (TextUtils.isEmpty(platformId)) {
            showInfo("获取平台id失败！请重新选择游戏");
        } else {
            intent.setClass(this, PayActivity.class);
            startActivity(intent);
        }
    }

    private void initIntentData() {
        Intent intent = getIntent();
        String IntentgameId = intent.getStringExtra("gameId");
        String IntentgameName = intent.getStringExtra("gameName");
        // chargeFrom overrides the shared payfrom only when positive; a missing extra reads as 0
        // and leaves the earlier value in place.
        int type = intent.getIntExtra("chargeFrom", 0);
        if (type > 0) {
            AppParamsUtils.payfrom = type;
        }
        // Reloads when the intent names a game or when the current selection is incomplete; an
        // intent with no game extras while gameId and gameName are both set keeps the current
        // choice.
        if (!TextUtils.isEmpty(IntentgameId) || !TextUtils.isEmpty(IntentgameName) || (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(gameName))) {
            // Every field is overwritten from the intent, and getStringExtra yields null for
            // absent extras, so fields the intent lacks become null rather than staying as they
            // were.
            gameId = intent.getStringExtra("gameId");
            gameName = intent.getStringExtra("gameName");
            platformId = intent.getStringExtra("platformId");
            // Some callers send the platform under the "pid" key instead, which is read when
            // "platformId" is empty.
            if (TextUtils.isEmpty(platformId)) {
                platformId = intent.getStringExtra("pid");
            }
            gameIcon = intent.getStringExtra("gameIcon");
            gameAccound = intent.getStringExtra("gameAccound");
            input_account = intent.getStringExtra("input_account");
            // Pre-fills the account box with the matched account when no separate input account
            // was passed.
            if (!TextUtils.isEmpty(gameAccound) && TextUtils.isEmpty(input_account)) {
                input_account = gameAccound;
            }
            channel = intent.getStringExtra("channel");
            channelname = intent.getStringExtra("channelname");
            goodsid = intent.getStringExtra("goodsid");
            qq = intent.getStringExtra("qq");
            rolename = intent.getStringExtra("rolename");
            user_remark = intent.getStringExtra("user_remark");
            server = intent.getStringExtra("server");
            platformname = intent.getStringExtra("platformName");
            platformicon = intent.getStringExtra("platformicon");
            // For platform id "200" the goods id is replaced by the game id.
            if ("200".equals(platformId)) {
                goodsid = gameId;
            }
            // Refreshes the fallback snapshots that the account-matching paths use.
            gameIDs = gameId;
            platformIDs = platformId;
            platformNames = platformname;
            LogUtils.d("-----AppLogUtil------", "gameName==" + gameName + ",gameIcon==" + gameIcon + ",platformId==" + platformId
                    + ",gameId==" + gameId + ",gameAccound==" + gameAccound + ",input_account==" + input_account + ",channel="
                    + channel + ",channelname==" + channelname + ",goodsid==" + goodsid + ",qq==" + qq + ",rolename==" + rolename
                    + ",user_remark==" + user_remark + ",server==" + server + ",platformname==" + platformname + ",platformicon=="
                    + platformicon);
            // With neither a game name nor a platform, the server picks a game for this device.
            // The device id is sent only if READ_PHONE_STATE is granted, otherwise an empty
            // string; the result comes back through showCheckGames.
            if (TextUtils.isEmpty(gameName) && TextUtils.isEmpty(platformId)) {
                String sn = "";
                //需要动态获取权限
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission
                        .READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    sn = AppParamsUtils.getIMEI();
                }
                mPresenter.getCheckGame(sn);
            } else {
                // A known game only needs its last entered account, which showH5Account writes
                // into the edit box.
                mPresenter.getH5Account(gameId, platformId);
            }
            // setGameData does nothing to the UI when gameName is empty, so the tips view stays
            // visible in that case.
            setGameData(gameName, gameIcon, platformId, input_account, platformname);
        }
    }

    @Override
    public void initView() {
        StatusBarCompat.compat(this);
        // Registered here and unregistered in onDestroy; the @Subscriber methods at the end only
        // receive events between the two.
        EventBus.getDefault().register(this);
        mTitleTv = findViewById(R.id.top_title_tv);
        mBackImg = findViewById(R.id.top_back_btn);
        mHistoryTv = findViewById(R.id.tv_right_title);
        mTipsTv = findViewById(R.id.tv_check_game_tips);
        mCheckLayout = findViewById(R.id.rl_check_game);
        mGameInfoLayout = findViewById(R.id.rl_check_game_info);
        mGameIconImg = findViewById(R.id.imv_game_icon);
        mGameNameTv = findViewById(R.id.tv_game_name);
        mPlatformIconImg = findViewById(R.id.rimv_platform_icon);
        mPlatformNameTv = findViewById(R.id.pop_platform_name_tv);
        mGameAccountEd = findViewById(R.id.ed_game_account);
        mDeleteAccountImg = findViewById(R.id.imv_game_account_del);
        mNextPayBtn = findViewById(R.id.btn_next_pay);
        mQuestionTv = findViewById(R.id.tv_check_question);
    }

    private void checkToken() {
        //如果已登录调起checkToken接口看是否过期，过期提示登录并跳到登录页
        if (AppParamsUtils.isLogin()) {
            RequestCenter.checkToken(new DisposeDataListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult userResult) {
                    // Any non-zero code opens the login screen while this activity stays open
                    // underneath; a request failure is ignored.
                    if (userResult.getCode() != 0) {
                        //token失效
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

    private void initLogin() {
        // Runs on every onResume, so a logged-out user sees the login dialog again each time they
        // return to this screen.
        if (!AppParamsUtils.isLogin()) {
            // 如果Dialog已经创建则先销毁
            if (mLoginDialog != null && mLoginDialog.isShowing()) {
                mLoginDialog.dismiss();
            }
            mLoginDialog = new LoginDialog(this, R.style.dialog_custom1, new LoginDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // Confirm opens registration and the other choice opens login; both carry the
                    // same operate extra.
                    if (confirm) {
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.RegisterActivity");
                        intent.putExtra("operate", "to_check_game");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                        intent.putExtra("operate", "to_check_game");
                        startActivity(intent);
                    }
                }
            });

            mLoginDialog.setOnKeyListener(keylistener);
            mLoginDialog.show();
        } else {
            // For a logged-in user the keyboard is hidden on resume.
            ScreenTools.hideIputKeyboard(CheckGameActivity.this);
        }
    }

    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // The first back press closes the dialog and the activity, so the screen cannot be
            // used without logging in; returning true for every other key keeps the dialog from
            // handling those keys.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                mLoginDialog.dismiss();
                finish();
                return false;
            } else {
                return true;
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because initIntentData reads getIntent(), which would otherwise
        // still return the first intent.
        setIntent(intent);
        initIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initLogin();
    }

    @Override
    public void initListener() {
        // The history link is hidden by default in the layout and shown only here.
        mHistoryTv.setVisibility(View.VISIBLE);
        mBackImg.setOnClickListener(this);
        mHistoryTv.setOnClickListener(this);
        mCheckLayout.setOnClickListener(this);
        mDeleteAccountImg.setOnClickListener(this);
        mNextPayBtn.setOnClickListener(this);
        mQuestionTv.setOnClickListener(this);
        mGameAccountEd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The event is reported only on ACTION_UP, but focus is requested on every touch
                // event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "enteraccount"));
                }
                mGameAccountEd.setFocusable(true);
                mGameAccountEd.setFocusableInTouchMode(true);
                mGameAccountEd.requestFocus();
                // Returning false lets the EditText still process the touch, so the cursor and
                // keyboard behave as normal.
                return false;
            }
        });
        mGameAccountEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The next button is enabled only while the box holds text; setGameData and
                // showH5Account set text through this same watcher.
                if (StringUtil.isEmpty(s.toString())) {
                    mDeleteAccountImg.setVisibility(View.GONE);
                    mNextPayBtn.setEnabled(false);
                } else {
                    mNextPayBtn.setEnabled(true);
                    mDeleteAccountImg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void insertPlatform(List<Platform> platformList) {
        // Adds to the cache that initData has already created, saves the list so later launches
        // can skip the download, and shows the card's platform.
        platforms.addAll(platformList);
        platformManager.insertList(platformList);
        setGameData(gameName, gameIcon, platformId, mGameAccountEd.getText().toString(), platformname);
    }

    @Override
    public void showRecentGames(List<GamesItem> gamesItemList) {

    }

    @Override
    public void showBanlance(String balanceString) {

    }

    @Override
    public void showInfo(String info) {
        Toasty.warning(this, info).show();
    }

    @Override
    public void showGameDropList(List<ChargeSearchGmaeResult.DataBeanX.DataBean> gamesItemList, boolean isRefresh) {

    }

    @Override
    public void showNoGames() {
        // Guards against the callback arriving before initView has bound the views.
        if (null != mTipsTv && null != mGameInfoLayout) {
            mTipsTv.setVisibility(View.VISIBLE);
            mGameInfoLayout.setVisibility(View.GONE);
            // Clears the selection and its fallback snapshots, so goNextPage refuses to navigate
            // until a new game is chosen; input_account and the edit box are left unchanged.
            gameName = "";
            gameIcon = "";
            platformId = "";
            gameAccound = "";
            gameId = "";
            channel = "";
            channelname = "";
            goodsid = "";
            qq = "";
            rolename = "";
            user_remark = "";
            server = "";
            platformname = "";
            platformicon = "";
            gameIDs = "";
            platformIDs = "";
            platformNames = "";
        }
    }

    @Override
    public void showNoMoreGameDropList() {

    }

    @Override
    public void showGamePayType(String types) {

    }

    @Override
    public void showCanNotPay(String tips) {

    }

    @Override
    public void showUserService(UserServiceResult.DataBean mData) {
        // Kept for the none-download dialog; it stays null until the presenter delivers it.
        mDataBean = mData;
    }

    @Override
    public void showAccountToPay(List<ChargeAccountResult.Account> accounts) {
        // Hides the loading indicator first, whichever branch follows.
        checkEnd();
        if (accounts != null && accounts.size() > 0) {
            //如果只有一条数据直接跳转下一个页面，多条数据显示popwindow选择
            if (accounts.size() == 1) {
                // With exactly one match, the account and channel come from that match, and
                // navigation follows at once without asking the user.
                gameAccound = accounts.get(0).getAccount();
                channel = accounts.get(0).getChannel();
                channelname = accounts.get(0).getChannelname();
                String gameid = accounts.get(0).getGameid();
                String platform = accounts.get(0).getPlatform();
                //如果gameid不为空，则赋值
                if (!TextUtils.isEmpty(gameid)) {
                    gameId = gameid;
                } else {
                    gameId = gameIDs;
                }
                if (!TextUtils.isEmpty(platform)) {
                    platformId = platform;
                    // Flag 1 asks getPlatformIcon for the name; it returns null if the platform id
                    // is not in the cache.
                    platformname = getPlatformIcon(platformId, 1);
                } else {
                    platformId = platformIDs;
                    platformname = platformNames;
                }
                goNextPage(IS_ZDYGAME);
            } else {
                // With several matches, the user picks one in showPopup, which applies the same
                // field rules.
                showPopup(accounts, true);
            }
        } else {
            showInfo("该账号不存在");
        }
    }

    @Override
    public void showGetAccount() {
        checkEnd();
        // Fetching the pay account needs a logged-in user; without one only a toast is shown.
        if (!AppParamsUtils.isLogin()) {
            Toasty.warning(this, "请先登录").show();
        } else {
            RequestCenter.getPayAccount(platformId, gameId, new DisposeDataListener<GetPayAccountResult>() {
                @Override
                public void onSuccess(final GetPayAccountResult bean) {
                    // Code 0 opens the account-error popup with the type, account and password
                    // sent back; runOnUiThread moves the popup work onto the UI thread.
                    if (bean.getCode() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showAccountErrPop(bean.getData().getShow_download(), bean.getData().getType(), bean.getData().getAccount(), bean.getData().getPassword());
                            }
                        });
                    } else {
                        showInfo(bean.getMsg());
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    showInfo("账号错误！");
                }
            }, GetPayAccountResult.class);
        }
    }

    @Override
    public void showPayGameaccount(PayAccountResult.Data gameaccounts, String gameid) {
        if (!AppParamsUtils.isLogin()) {
            Toasty.warning(this, "请先登录").show();
        } else {
            if (gameaccounts != null) {
                // The gaid is converted to a string and sent with the game id; the account
                // returned arrives in showGameAccount.
                mPresenter.getGameAccount("" + gameaccounts.getGaid(), gameid);
            }
        }
    }

    @Override
    public void showGameAccount(GameAccountResult.Account account) {
        if (account != null) {
            // Puts the account in the box, then opens the discount-account web page with the
            // account and its password.
            mGameAccountEd.setText(account.getAccount());
            getDisCountAccount(account.getAccount(), account.getPassword());
        }
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        Toasty.error(this, errorMessage).show();
    }

    @Override
    public void showGetAccountError() {
        Toasty.error(this, "暂无折扣号领取").show();
    }

    @Override
    public void toAliPay(String url) {

    }

    @Override
    public void toPay(String url) {

    }

    @Override
    public void showPayResult(String payResult) {

    }

    @Override
    public void launchHistoryActivity() {

    }

    @Override
    public void toWxPay(WechatResult.Params params) {

    }

    @Override
    public void toMyDownload() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.dalsalor.guardian.mvp.ui.activity.MyDownloadActivity");
        startActivity(intent);
    }

    @Override
    public void showCustonGames(String isGames) {
        // "2" passes 2 and any other non-empty value passes 1, while null or empty does nothing.
        if (!TextUtils.isEmpty(isGames)) {
            if (isGames.equals("2")) {
                goNextPage(2);
            } else
                goNextPage(1);
        }
    }

    @Override
    public void checkEnd() {
        UpingLoader.stopLoading();
    }

    @Override
    public void checkStart() {
        UpingLoader.showLoading(this);
    }

    @Override
    public void showCheckGames(List<PaySearchCharge> dataBeanList) {
        // Only the first entry is used; an empty or null list leaves the current selection and UI
        // untouched.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            gameName = dataBeanList.get(0).getGameName();
            gameIcon = dataBeanList.get(0).getGameicon();
            platformId = dataBeanList.get(0).getPlatformid();
            gameAccound = dataBeanList.get(0).getAccount();
            gameId = dataBeanList.get(0).getGameid();
            input_account = dataBeanList.get(0).getInput_account();//充值账号
            // As in initIntentData, the input account defaults to the matched account.
            if (!TextUtils.isEmpty(gameAccound) && TextUtils.isEmpty(input_account)) {
                input_account = gameAccound;
            }
            channel = dataBeanList.get(0).getChannel();
            channelname = dataBeanList.get(0).getChannelName();
            goodsid = dataBeanList.get(0).getGoodsID();
            qq = dataBeanList.get(0).getQQ();
            rolename = dataBeanList.get(0).getRolename();
            user_remark = dataBeanList.get(0).getUserRemark();
            server = dataBeanList.get(0).getServer();
            platformname = dataBeanList.get(0).getPlatformName();
            platformicon = dataBeanList.get(0).getPlatformIcon();
            // Refreshes the fallback snapshots for later account matching.
            gameIDs = gameId;
            platformIDs = platformId;
            platformNames = platformname;
            setGameData(gameName, gameIcon, platformId, input_account, platformname);
        }
    }

    @Override
    public void showH5Account(String inputAccount) {
        // An empty reply does not clear what the user already typed.
        if (!TextUtils.isEmpty(inputAccount)) {
            input_account = inputAccount;
            mGameAccountEd.setText(inputAccount);
        }
    }

    @Override
    public void showQuestionList(List<QuestionResult.DataBean> listdata, boolean isPob) {
        // Appends to the cache that the question button reads; with isPob set, the popup shows the
        // list that just arrived.
        dataBeanList.addAll(listdata);
        if (isPob) {
            showQuestionPop(listdata);
        }
    }

    @Override
    public void showGamePlatformList(List<GamePlatformResult.DataBean> info) {
        // Closes any open platform popup before building a new one, so two never overlap.
        if (mGamePlatformPop != null && mGamePlatformPop.isShowing()) {
            mGamePlatformPop.dismiss();
        }
        if (info != null && info.size() > 0) {
            mGamePlatformView = LayoutInflater.from(this).inflate(R.layout.pay_pop_rcv, null);
            final RecyclerView rcv_popup = mGamePlatformView.findViewById(R.id.rcv_game_popup);
            gamePlatformAdapter = new GamePlatformAdapter(this, R.layout.pay_pop_rcv_game_item, info, gameId, gameIcon);
            RelativeLayout download_layout = mGamePlatformView.findViewById(R.id.rl_download_tips);
            download_layout.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = rcv_popup.getLayoutParams();
            // Past five rows the list is fixed at 400dp tall and scrolls; shorter lists keep the
            // height set in the layout.
            if (info.size() > 5) {
                layoutParams.height = ScreenTools.dip2px(this, 400);
                rcv_popup.setLayoutParams(layoutParams);
            }
            gamePlatformAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.btn_item_download:
                            // The download button acts only for items with status 2, replacing the
                            // popup with the none-download dialog.
                            if (info.get(position).getStatus() == 2) {
                                if (mGamePlatformPop.isShowing()) {
                                    mGamePlatformPop.dismiss();
                                }
                                showNoneDowloadDialog();
                            }
                            break;
                        case R.id.btn_item_account:
                            // The item is taken from the adapter's data; its pfgameid and gaid are
                            // passed as strings, and the account comes back through
                            // showGameAccount.
                            GamePlatformResult.DataBean gamePlatformBean = gamePlatformAdapter.getData().get(position);
                            mPresenter.getGameAccount("" + gamePlatformBean.getPfgameid(), "" + gamePlatformBean.getGaid());
                            if (mGamePlatformPop.isShowing()) {
                                mGamePlatformPop.dismiss();
                            }
                            break;
                        case R.id.layout_download_activity:
                            try {
                                // The rebate string is parsed and multiplied by 100, then rounded
                                // by myformat; a value that cannot be parsed is caught and logged,
                                // and nothing opens.
                                String ratio = myformat.format(Float.valueOf(info.get(position).getRebate()) * 100);// 计算结果并四舍五入取整
                                Intent intent = new Intent();
                                intent.setClassName(CheckGameActivity.this, "com.dalsalor.guardian.mvp.ui.activity.WebActivity");
                                intent.putExtra("url", "https://app.paycenter.example/Index/index/activity?gamename=" + URLEncoder.encode(gameName, "UTF-8") + "&profit=" + ratio);
                                startActivity(intent);

                            } catch (Exception e) {
                                LogUtils.d("", "获取比例异常");
                            }
                            break;
                    }
                }
            });
            LogUtils.d("", "showGamePlatformList============");
            rcv_popup.setAdapter(gamePlatformAdapter);
            rcv_popup.setLayoutManager(new LinearLayoutManager(this));

            // Passing true makes the popup focusable, so it receives touches and key events ahead
            // of the activity.
            mGamePlatformPop = new PopupWindow(mGamePlatformView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mGamePlatformPop.setAnimationStyle(R.style.Animation);
            mGamePlatformPop.setTouchable(true);
            mGamePlatformPop.setOutsideTouchable(true);
            // The background drawable, together with outside touch, lets a tap outside the popup
            // dismiss it.
            mGamePlatformPop.setBackgroundDrawable(new BitmapDrawable());

            mGamePlatformPop.showAtLocation(mNextPayBtn, Gravity.BOTTOM, 0, 0);
            // Dims the activity while the popup is open; the dismiss listener below restores full
            // alpha.
            ScreenTools.setBackgroundAlpha(this, 0.5f);
            mGamePlatformPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (gamePlatformAdapter != null && rcv_popup != null) {
                    }

                    ScreenTools.setBackgroundAlpha(CheckGameActivity.this, 1f);
                }
            });
        } else {
            // An empty or null platform list shows only a toast.
            showInfo("暂无下载，请联系客服");
        }
    }

    public void showNoneDowloadDialog() {

        // Replaces any dialog already open, so taps do not stack copies.
        if (noneDownloadDialog != null && noneDownloadDialog.isShowing()) {
            noneDownloadDialog.dismiss();
        }
        noneDownloadDialog = new NoneDownloadDialog(CheckGameActivity.this, com.jess.arms.R.style.Theme_AppCompat_Dialog, new NoneDownloadDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                // Without cached service data, the data is requested again and a failure toast is
                // shown; the user must tap again after it arrives.
                if (mDataBean != null) {
                    PopupUtils.getInstance().show(CheckGameActivity.this, mDataBean);
                } else {
                    mPresenter.getUserService();
                    Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        noneDownloadDialog.show();
    }

    /**
     * Linear search of the cached platforms by id. Flag 0 returns the icon URL and any other flag
     * returns the name, for example ("5", 1) returns the name of the platform whose id is "5". It
     * returns null when no entry matches or an entry has a null id.
     */
    private String getPlatformIcon(String pid, int flag) {
        String icon = null;

        for (int i = 0; i < platforms.size(); i++) {
            if (platforms.get(i).getId() != null && platforms.get(i).getId().equals(pid)) {

                if (flag == 0)
                    icon = platforms.get(i).getIcon();
                else
                    icon = platforms.get(i).getName();
                break;
            }
        }
        return icon;
    }

    private void setGameData(String gameName, String gameIcon, String platformId, String input_account, String platformname) {
        // Nothing is updated when there is no game name, leaving the tips view and the old info
        // layout as they were.
        if (!TextUtils.isEmpty(gameName)) {
            mTipsTv.setVisibility(View.GONE);
            mGameInfoLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(gameIcon)) {
                ImageLoader.load(this, R.mipmap.icon_game_default, R.mipmap.icon_game_default, gameIcon, mGameIconImg);
            } else {
                mGameIconImg.setImageResource(R.mipmap.icon_game_default);
            }

            // Platform "200" uses the passed name and shows no icon; other platforms take both
            // icon and name from the cache.
            if ("200".equals(platformId)) {
                mPlatformIconImg.setImageDrawable(null);
                mPlatformNameTv.setText(platformname);
            } else {
                String icon = getPlatformIcon(platformId, 0);
                String PlatformName = getPlatformIcon(platformId, 1);
                if (!TextUtils.isEmpty(icon)) {
                    try {
                        // Glide failures are caught and printed, so the rest of the info layout is
                        // still filled in.
                        Glide.with(this)
                                .load(icon)
                                .into(mPlatformIconImg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    mPlatformIconImg.setImageDrawable(null);
                }
                mPlatformNameTv.setText(PlatformName);
            }
            mGameNameTv.setText(gameName);
            // Setting the text runs the watcher, which enables the next button when an account is
            // present.
            mGameAccountEd.setText(input_account);
        }
    }

    public void showPopup(List<ChargeAccountResult.Account> accounts, boolean canFocus) {
        // A fresh view and adapter are built each call, and mPopupWindow is pointed at the new
        // window.
        popupView = LayoutInflater.from(this).inflate(R.layout.charge_account_popup, null);
        RecyclerView rcv_popup = popupView.findViewById(R.id.rcv_account_popup);
        TextView cancelBtn = popupView.findViewById(R.id.btn_account_cancel);
        AccountAdapter adapter = new AccountAdapter(this, R.layout.pay_rcv_account_item, accounts);
        rcv_popup.setAdapter(adapter);
        rcv_popup.setLayoutManager(new LinearLayoutManager(this));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Applies the same field rules as the single-match path in showAccountToPay, and
                // also shows the chosen account in the box.
                gameAccound = ((ChargeAccountResult.Account) adapter.getData().get(position)).getAccount();
                channel = ((ChargeAccountResult.Account) adapter.getData().get(position)).getChannel();
                channelname = ((ChargeAccountResult.Account) adapter.getData().get(position)).getChannelname();
                String gameid = ((ChargeAccountResult.Account) adapter.getData().get(position)).getGameid();
                String platform = ((ChargeAccountResult.Account) adapter.getData().get(position)).getPlatform();
                mGameAccountEd.setText(gameAccound);
                if (!TextUtils.isEmpty(gameid)) {
                    gameId = gameid;
                } else {
                    gameId = gameIDs;
                }
                if (!TextUtils.isEmpty(platform)) {
                    platformId = platform;
                    platformname = getPlatformIcon(platformId, 1);
                } else {
                    platformId = platformIDs;
                    platformname = platformNames;
                }
                // Navigates first, then closes the picker; the dismiss listener restores the
                // background alpha.
                goNextPage(IS_ZDYGAME);
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.Animation);
        mPopupWindow.setTouchable(true);
        // Outside touches do not close this picker; only the cancel button or picking an account
        // does.
        mPopupWindow.setOutsideTouchable(false);

        // Dimming is applied before the popup is shown and undone in onDismiss.
        ScreenTools.setBackgroundAlpha(this, 0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.setBackgroundAlpha(CheckGameActivity.this, 1f);
            }
        });
        mPopupWindow.showAtLocation(mNextPayBtn, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Tag of the account-error popup last shown; it is reused as the prefix for the event names
     * its buttons report.
     */
    private String dt = "";

    /**
     * 账号错误显示弹窗
     */
    private void showAccountErrPop(int show_download, final int type, final String account, final String password) {
        View popUpView;
        popUpView = LayoutInflater.from(this).inflate(R.layout.pay_popup_get_account_copy, null);
        TextView getAccountBtn = popUpView.findViewById(R.id.btn_get_account);
        TextView importAccountBtn = popUpView.findViewById(R.id.btn_import_account);
        TextView tips = popUpView.findViewById(R.id.btn_account_tips);
        TextView tips2 = popUpView.findViewById(R.id.btn_account_tips2);
        TextView tips3 = popUpView.findViewById(R.id.btn_account_tips3);
        LinearLayout ll_get_accont = popUpView.findViewById(R.id.ll_get_account);
        // Default tip text, replaced below depending on platformId; platforms "8", "11" and "13"
        // get tips that also mention a minimum registration time.
        String tipsString = "此账号不是折扣号，请确认所填的游戏、平台、账号是否正确。";
        String tips3String = "";
        if (!TextUtils.isEmpty(platformId)) {
            switch (platformId) {
                case "8":
                case "11":
                    tipsString = "此账号不是折扣号或注册未满30分钟，" + "请确认所填的游戏、平台、账号是否正确和账号注册已满30分钟。";
                    break;
                case "13":
                    tipsString = "此账号不是折扣号或注册未满2小时，" + "请确认所填的游戏、平台、账号是否正确和账号注册已满2小时。";
                    break;
                default:
                    tipsString = "此账号不是折扣号，" + "请确认所填的游戏、平台、账号是否正确。";
                    break;
            }
        }

        // Type 1 offers a previously received account, and type 3 offers a download, which hides
        // the button row when show_download is not 1. Every other type keeps the default layout
        // and is tagged popC.
        switch (type) {
            case 1:
                dt = "popA";
                tips2.setVisibility(View.GONE);
                tips3String = "您之前已经领取了折扣号 “" + account + "”\n" + "请问是否为此账号充值？";
                tips3.setVisibility(View.VISIBLE);
                getAccountBtn.setText("使用折扣号");
                break;
            case 3:
                dt = "popB";
                tips2.setVisibility(View.GONE);
                tips3.setVisibility(View.VISIBLE);
                if (show_download == 1) {
                    tips3String = "或下载折扣平台的游戏包，使用游戏中注册的账号。";
                    getAccountBtn.setText("下载游戏");
                } else {
                    ll_get_accont.setVisibility(View.GONE);
                }
                break;
            default:
                dt = "popC";
                break;
        }

        // Reports the popup tag chosen above before the texts are applied.
        ReportManager.sendAppEvent(statistics.setHasFrom("recharge", dt));
        tips.setText(tipsString);
        tips3.setText(tips3String);
        // The popup is 90% of the window width and centered over the screen.
        final PopupWindow mNoneDownload = new PopupWindow(popUpView, (int) (ScreenTools.getWindowsWidth(this) * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mNoneDownload.setTouchable(true);
        mNoneDownload.setOutsideTouchable(true);
        mNoneDownload.setFocusable(true);
        mNoneDownload.setBackgroundDrawable(new BitmapDrawable());
        ScreenTools.setBackgroundAlpha(this, 0.5f);

        mNoneDownload.showAtLocation(mNextPayBtn, Gravity.CENTER, 0, 0);
        mNoneDownload.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.setBackgroundAlpha(CheckGameActivity.this, 1f);
            }
        });
        getAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 fills the box only when both account and password are present. Type 2
                // needs a login and asks for a pay game account, handled in showPayGameaccount.
                // Type 3 loads the platform list for showGamePlatformList.
                if (type == 1) {
                    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) && null != mGameAccountEd) {
                        mGameAccountEd.setText(account);
                        ReportManager.sendAppEvent(statistics.setHasFrom("recharge", dt + "_reenter"));
                    }
                } else if (type == 2) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", dt + "_neednum"));
                    if (!AppParamsUtils.isLogin()) {
                        showInfo("获取用户ID失败，请重新登录！");
                        return;
                    }
                    mPresenter.getPayGameaccount(platformId, gameId);
                } else if (type == 3) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", dt + "_download"));
                    mPresenter.getGamePlatformList(gameId, platformId, "");
                }
                // The popup closes after any of these types, including type 1 with missing
                // credentials.
                mNoneDownload.dismiss();
            }
        });
        importAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge", dt + "_reenter"));
                mNoneDownload.dismiss();
                // Clearing the box lets the user type again; the watcher disables the next button.
                mGameAccountEd.setText("");
            }
        });
    }

    private void getDisCountAccount(String account, String password) {
        try {
            // Account and password travel as one JSON string in the "account" extra of the web
            // page intent; a JSON error is printed and no page opens.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account", account);
            jsonObject.put("password", password);
            String jsonStr = jsonObject.toString();
            LogUtils.d("getDisCountAccount:===", account);
            Intent intent = new Intent();
            intent.setClassName(this, "com.dalsalor.guardian.mvp.ui.activity.WebActivity");
            intent.putExtra("url", "https://hybrid.paycenter.example/#/draw/account/discount");
            intent.putExtra("account", jsonStr);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 人气问题
     */
    public void showQuestionPop(List<QuestionResult.DataBean> questionBeanList) {
        // Replaces any open question popup with a new one.
        if (mQuestionPop != null && mQuestionPop.isShowing()) {
            mQuestionPop.dismiss();
        }
        mQuestionView = LayoutInflater.from(this).inflate(R.layout.pay_pop_question, null);
        listView = (ExpandableListView) mQuestionView.findViewById(R.id.rcv_question);
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // More than six groups get a fixed 300dp list height; shorter lists keep the height set in
        // the layout.
        if (questionBeanList.size() > 6) {
            layoutParams.height = ScreenTools.dip2px(this, 300);
            listView.setLayoutParams(layoutParams);
        }
        final QuestionAdapter expandableListViewAdapter = new QuestionAdapter(questionBeanList);
        listView.setAdapter(expandableListViewAdapter);
        // Expanding a group collapses every other one, so only one answer is open at a time.
        expandableListViewAdapter.setOnGroupExpandedListener(new OnGroupExpandedListener() {
            @Override
            public void onGroupExpanded(int groupPosition) {
                expandOnlyOne(groupPosition);
            }
        });
        //分组列表数据点击
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                int id1 = questionBeanList.get(groupPosition).getId();
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "QAlist" + id1));
                LogUtils.d("", "setOnGroupClickListener====");
                // Returning false lets ExpandableListView go on and expand or collapse the group
                // after the event is reported.
                return false;
            }
        });
        //分组中的子项数据点击
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // The detail page is chosen by the group's id, not by the child position, and
                // returning true marks the click as handled.
                int id1 = questionBeanList.get(groupPosition).getId();
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "QAdetail" + id1));
                Intent intent = new Intent();
                intent.setClassName(CheckGameActivity.this, "com.dalsalor.guardian.mvp.ui.activity.WebActivity");
                intent.putExtra("url", "http://hybrid.paycenter.example/#/question/" + questionBeanList.get(groupPosition).getId());
                startActivity(intent);
                return true;
            }
        });

        mQuestionPop = new PopupWindow(mQuestionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mQuestionPop.setAnimationStyle(R.style.Animation);
        mQuestionPop.setTouchable(true);
        mQuestionPop.setOutsideTouchable(true);
        mQuestionPop.setBackgroundDrawable(new BitmapDrawable());
        // Dims the screen while the popup is open; onDismiss restores it.
        ScreenTools.setBackgroundAlpha(this, 0.5f);

        mQuestionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.setBackgroundAlpha(CheckGameActivity.this, 1f);
            }
        });
        mQuestionPop.showAtLocation(mNextPayBtn, Gravity.BOTTOM, 0, 0);
    }

    //只展开一个分组
    private boolean expandOnlyOne(int groupPosition) {
        // Collapses every expanded group except groupPosition. The result is the AND of each
        // collapseGroup return value, so it stays true when nothing needed collapsing; the only
        // caller ignores it.
        boolean result = true;
        int groupCount = listView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            if (i != groupPosition && listView.isGroupExpanded(i)) {
                boolean collapsePosition = listView.collapseGroup(i);
                result &= collapsePosition;//更新
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, checks whether the main activity still exists and
        // starts it if not, so going back lands on the main screen; errors are only logged.
        super.onBackPressed();
        try {
            boolean isMain2 = AppParamsUtils.isExistMainActivity2(this, "com.dalsalor.guardian.mvp.ui.activity.MainActivity");
            if (isMain2) {
                finish();
            } else {
                Intent intent = new Intent();
                intent.setClassName(this, "com.dalsalor.guardian.mvp.ui.activity.MainActivity");
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            LogUtils.d("", "err=" + e.getMessage());
        }
    }

    @Override
    public void showCheckGameGift(int gifttype, String activityid) {
        // Closes any gift dialog already open; a gifttype of 0 shows nothing new.
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
        if (gifttype != 0) {
            giftDialog = new GetGiftDialog(this, R.style.dialog_custom1, gameId, platformId, gameIcon, platformname, activityid,
                    new GetGiftDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            giftDialog.dismiss();
                        }
                    });
            giftDialog.show();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "get_game_gift")
    public void getGameGift(final DownloadRecordBean downloadRecordBean) {
        // On the first event, the flag is saved and a tips dialog is shown, with the gift check
        // deferred until its button is pressed. Later events check the gift at once.
        boolean isFirstDown = SpUtils.getBoolean(this, "first_download");
        if (isFirstDown == false) {
            // The flag is saved before the dialog appears, so the tips show only once even if this
            // dialog is dismissed without pressing its button.
            SpUtils.putBoolean(this, "first_download", true);
            chargeTipsDialog = new ChargeTipsDialog(this, R.style.dialog_custom1, new ChargeTipsDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    chargeTipsDialog.dismiss();
                    if (mPresenter != null) {
                        mPresenter.checkGameGift(AppParamsUtils.getAppUserid(), downloadRecordBean.getGameid() + "", downloadRecordBean.getPlatformid());
                    }
                }
            });
            chargeTipsDialog.show();
        } else {
            if (mPresenter != null) {
                mPresenter.checkGameGift(AppParamsUtils.getAppUserid(), downloadRecordBean.getGameid() + "", downloadRecordBean.getPlatformid());
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "network_close_dialog")
    public void closeGameLoading(final String msg) {
        LogUtils.d("", "closeGameLoading===========");
        // The subscriber already runs on the main thread, so runOnUiThread runs the dialog code at
        // once rather than posting it.
        CheckGameActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("", "closeGameLoading===========222222222");
                NetWorkDialog.showDialog(CheckGameActivity.this, msg);
            }
        });
    }
}
