/*
 * Runs the payment screen: it picks one of three charge fragments for a game and feeds that
 * fragment the game's payment data, leaving network work to PayPresenter through PayContract. Game
 * data comes either from Intent extras, when opened with isFromCheckPage true, or from the
 * presenter's getCheckGame result handled in showCheckGames, and is gathered in mGamePayMessage.
 * initFragmentGame maps the platform's UI type to a Constant position, and for some games waits
 * for getGameisPost to answer through showCustonGames. showFragment records the position that
 * getPayUi later reads, so a fragment must be shown before data is sent to it as setData messages.
 * Login prompts, token checks and balance refreshes run on create and again on resume.
 */
package com.dalsalor.pay;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.common.db.manager.PlatformManager;
import com.dalsalor.common.loader.UpingLoader;
import com.dalsalor.common.monitor.Event;
import com.dalsalor.common.mvp.MVPBaseActivity;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.KeyboardUtils;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.PermissionUtil;
import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.guardian.R;
import com.dalsalor.pay.adapter.ChargeRecentGameAdapter;
import com.dalsalor.pay.adapter.ChargeSearchGameAdapter;
import com.dalsalor.pay.check.CheckGameActivity;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.pay.entity.ChargeAccountResult;
import com.dalsalor.guardian.mvp.model.entity.ChargeSearchGmaeResult;
import com.dalsalor.guardian.mvp.model.entity.GameAccountResult;
import com.dalsalor.pay.entity.GamePayMessage;
import com.dalsalor.pay.entity.GamesItem;
import com.dalsalor.guardian.mvp.model.entity.PayAccountResult;
import com.dalsalor.pay.entity.PaySearchCharge;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.guardian.mvp.model.entity.WechatResult;
import com.dalsalor.pay.fragment.DiscountChargeFragment;
import com.dalsalor.pay.fragment.GoodsChargeFragment;
import com.dalsalor.pay.fragment.PayBaseFragment;
import com.dalsalor.pay.fragment.PostChargeFragment;
import com.dalsalor.pay.service.BasePlatform;
import com.dalsalor.pay.service.IPlatform;
import com.dalsalor.pay.service.PlatformFactory;
import com.dalsalor.pay.widget.GetAccountErrorPop;
import com.dalsalor.pay.widget.GetAccountedPop;
import com.dalsalor.pay.widget.LoginDialog;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Serves as both the click listener and the presenter's view; the presenter's results reach the
 * screen through the show and to methods below, and those with empty bodies have no effect here.
 */
public class PayActivity extends MVPBaseActivity<PayContract.View, PayPresenter>  implements View.OnClickListener,PayContract.View {

    private FragmentManager fragmentManager;
    private long lastClick; //上次点击时间
    private View mSearchView;
    private PopupWindow mSearchpopupView;

    private List<Platform> platforms;
    private PlatformManager platformManager;
    private ChargeSearchGameAdapter searchGameAdapter;

    private ChargeRecentGameAdapter mAdapter;
    private UserServiceResult.DataBean mDataBean;
    private String searchName; //搜索的关键字
    /**
     * Charge source sent with every postEvent; it stays "0" until initIntentData copies the
     * chargeFrom extra, so an extra of 3 gives "3".
     */
    private String from = "0";
    private String HOST_PACKAGE="com.dalsalor.guardian";
    /**
     * Overwritten from the isFromCheckPage extra, default false, on each initIntentData; true
     * means the game fields are read from Intent extras, false means the presenter's getCheckGame
     * decides them.
     */
    private boolean isSelectFirstGame=true;	//是否游戏为空进去的游戏选择界面
    private LinearLayout mRightLayout;
    private boolean flag=false;
    private boolean isGoods=false;	//是否是点卡充值界面
    private int payType=1;

    private Handler handler = new Handler();
    private LoginDialog mLoginDialog;	//登录框

    //定义三种UI（1：有折扣的  2：没有折扣的 3：点卡充值的）
    private DiscountChargeFragment discountFragment;
    private PostChargeFragment postFragment;
    private GoodsChargeFragment mGoodsChargeFragment;

    private List<ChargeSearchGmaeResult.DataBeanX.DataBean>  mDataBeanList=new ArrayList<>();

    private long mill;
    private long mClickTime;
    private GamesItem mGamesItem;
    /**
     * Current UI position, set only by showFragment and read by getPayUi to choose which fragment
     * receives setData messages; values are Constant's POST, DISCOUNT and MARKET codes 0, 1 and 2.
     */
    private int position=0; //UI 的位置
    /**
     * Single mutable holder for the selected game's payment fields, filled by initIntentData or
     * showCheckGames and then handed to the fragments and to getGameisPost.
     */
    private GamePayMessage mGamePayMessage;

    //接收参数
    private String gameName = "";//gamename
    private String gameIcon = "";//gameimagename
    private String platformId="";//pid
    private String gameId="";//gameid
    private String gameAccound="";//account
    private String input_account="";//input_account
    private String channel="";//渠道标识
    private String channelname="";//渠道标识名字
    private String goodsid="";//套餐id
    private String qq="";//qq
    private String rolename="";//rolename
    private String user_remark="";//user_remark
    private String server="";//游戏服务器
    private String platformname="";//平台名称
    private String platformicon="";//平台图标

    /**
     * 0 means not yet known: initFragmentGame then asks getGameisPost, and showCustonGames sets 1
     * or 2, which later calls reuse.
     */
    private int IS_ZDYGAME=0;	//是否是自定义平台 2是 1 不是

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_main);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
        checkToken();
        
        // Runs after initData, so the from value sent here already holds the chargeFrom extra when
        // the screen was opened from the check page.
        postEvent(Event.ENTER);
    }

    @Override
    public void initData() {
        mGamePayMessage=new GamePayMessage();
        fragmentManager=getSupportFragmentManager();
        KeyboardUtils.hideSoftInput(this);
        platformManager=new PlatformManager();
        // Platforms come from the local database; an empty table triggers a network fetch, and
        // insertPlatform appends the fetched rows to this same list, so the list must not be null.
        platforms = platformManager.loadAll();
        if(platforms.size()==0)
            mPresenter.getPlatforms();
        else{
            LogUtils.e("----",platforms.size());
        }
        // Shows the discount fragment first so a fragment exists before initIntentData may send
        // data; initFragmentGame may switch to another one later.
        initShowUi();
        initIntentData();
        initBanlance();
    }

    /**
     * 初始化Intent过来的数据
     */
    private void initIntentData() {
        Intent intent=getIntent();
        isSelectFirstGame=intent.getBooleanExtra("isFromCheckPage",false);
        if(!isSelectFirstGame){
            String imei="";
            // The IMEI is read only when READ_PHONE_STATE is granted; otherwise an empty string is
            // sent.
            if(ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
                imei=AppParamsUtils.getIMEI();
            }

            mPresenter.getCheckGame(imei);
        }else{
        	// from stores the chargeFrom extra as a string, giving "0" when it is absent; payfrom
        	// is overwritten only for positive values, so 0 keeps whatever AppParamsUtils already
        	// holds.
        	from=intent.getIntExtra("chargeFrom",0)+"";
            String gid=intent.getStringExtra("gameId");
            String gname=intent.getStringExtra("gameName");
            int chargeType=intent.getIntExtra("chargeFrom", 0);
            if(chargeType>0){
                AppParamsUtils.payfrom=chargeType;// 充值来源属性
            }

            //从合作游戏过来
            if(!TextUtils.isEmpty(gid) || !TextUtils.isEmpty(gname) || TextUtils.isEmpty(gameId) || TextUtils.isEmpty(gameName)){
                gameId=intent.getStringExtra("gameId");
                gameName=intent.getStringExtra("gameName");
                platformId=intent.getStringExtra("platformId");
                // The pid extra is the fallback key when platformId is missing or empty.
                if(TextUtils.isEmpty(platformId))
                    platformId=intent.getStringExtra("pid");
                gameIcon=intent.getStringExtra("gameIcon");
                gameAccound=intent.getStringExtra("gameAccound");
                input_account=intent.getStringExtra("input_account");
                // An empty input_account falls back to gameAccound.
                if(!TextUtils.isEmpty(gameAccound) && TextUtils.isEmpty(input_account))
                    input_account=gameAccound;
                channel=intent.getStringExtra("channel");
                channelname=intent.getStringExtra("channelname");
                goodsid=intent.getStringExtra("goodsid");
                qq=intent.getStringExtra("qq");
                rolename=intent.getStringExtra("rolename");
                user_remark=intent.getStringExtra("user_remark");
                server=intent.getStringExtra("server");
                platformname=intent.getStringExtra("platformName");
                platformicon=intent.getStringExtra("platformicon");

                //自定义充值兼容
                if(Constant.CUSTOM_Pid.equals(platformId))
                    goodsid=gameId;

                mGamePayMessage.setGameid(gameId);
                mGamePayMessage.setGamename(gameName);
                mGamePayMessage.setPid(platformId);
                mGamePayMessage.setGameIcon(gameIcon);
                mGamePayMessage.setAccount(gameAccound);
                mGamePayMessage.setInput_account(input_account);
                mGamePayMessage.setPackageChannel(channel);
                mGamePayMessage.setPackageChannelName(channelname);
                mGamePayMessage.setGoodsid(goodsid);
                mGamePayMessage.setQq(qq);
                mGamePayMessage.setRolename(rolename);
                mGamePayMessage.setUserremark(user_remark);
                mGamePayMessage.setServer(server);
                mGamePayMessage.setPlatformicon(platformicon);
                mGamePayMessage.setPlatformname(platformname);

                LogUtils.d("intent isSelectFirstGame", isSelectFirstGame);
                LogUtils.d("intent pid",platformId);
                LogUtils.d("intent server",server);
                LogUtils.d("intent rolename",rolename);
                LogUtils.d("intent user_remark",user_remark);
                LogUtils.d("intent qq",qq);
                LogUtils.d("intent channel",channel);
                LogUtils.d("intent channelname",channelname);

                // IS_ZDYGAME is whatever an earlier showCustonGames left, or 0 on a fresh
                // activity.
                initFragmentGame(mGamePayMessage,IS_ZDYGAME);
            }
        }
    }

    /***
     * 初始化显示
     */
    private void initShowUi()
    {
        showFragment(Constant.DISCOUNT_CHARGE_UI);
    }

    private void initKefu(){
        mPresenter.getUserService();
    }

    private void initBanlance()
    {
        mPresenter.getBanlance();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so the login prompt and the balance refresh
        // repeat each time.
        super.onResume();
        initLogin();
        initBanlance();
    }

    private void checkToken() {
        // Only a logged-in user's token is checked; any non-zero response code opens the host
        // app's login screen, and request failures are ignored.
        if (AppParamsUtils.isLogin()){
            RequestCenter.checkToken(new DisposeDataListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult responseObj) {
                    if (responseObj.getCode() != 0) {
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                        startActivity(intent);
                    }
                }

                @Override
                public void onFailure(Object reasonObj) { }
            }, BaseResult.class);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e("-----","onNewIntent");
        // setIntent must come first because initIntentData reads the extras through getIntent.
        setIntent(intent);
        initPayParams();
        initIntentData();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.e("-----","onRestart");
    }

    @Override
    public void initView() {
        StatusBarCompat.compat(this);
    }

    @Override
    public void initListener() { }

    @Override
    public void insertPlatform(List<Platform> platforms) {
        // Appends to the in-memory list that getPlatformIcon scans and also persists the same
        // rows.
        this.platforms.addAll(platforms);
        platformManager.insertList(platforms);
    }

    @Override
    public void showRecentGames(List<GamesItem> gamesItems) {
        // Forwards only the first item whose order goods id equals the current one;
        // TextUtils.equals counts two nulls as a match, and when nothing matches nothing is sent.
        for (GamesItem item : gamesItems) {
            if (TextUtils.equals(mGamePayMessage.getGoodsid(), item.order.getGoodsid())) {
                mGamesItem = item;
                Message message = new Message();
                message.what = 0;
                message.obj = mGamesItem;
                // what=0 carries the item to the goods fragment, which getPayUi returns once
                // initFragmentGame has shown MARKET_CHARGE_UI.
                getPayUi().setData(message);
                break;
            }
        }
    }
    @Override
    public void showBanlance(String value) {
    }

    @Override
    public void showInfo(String msg) {
        Toasty.warning(this,msg).show();
    }

    @Override
    public void showGameDropList(List<ChargeSearchGmaeResult.DataBeanX.DataBean> dataBeanList, boolean hasDrop) { }

    @Override
    public void showNoGames() {
        LogUtils.d("PayActivity:", "showNoGames=====");
        // With no game to pay for, the game selection screen replaces this one.
        Intent intent=new Intent();
        intent.setClass(this, CheckGameActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showNoMoreGameDropList() { }

    @Override
    public void showGamePayType(String msg) { }
    @Override
    public void showCanNotPay(String msg) { }

    @Override
    public void showUserService(UserServiceResult.DataBean dataBean) { }
    @Override
    public void showAccountToPay(List<ChargeAccountResult.Account> accounts) { }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) { }

    /***
     * 作用: //隐藏loading
     */
    @Override
    public void checkEnd() {
        UpingLoader.stopLoading();
    }

    /***
     * 作用: //显示loading
     */
    @Override
    public void checkStart() {
        UpingLoader.showLoading(this);
    }

    private void initLogin(){
        if(!AppParamsUtils.isLogin()){
            // Skips building a second dialog while one is already showing; a dismissed dialog is
            // replaced by a new one.
            if(mLoginDialog != null && mLoginDialog.isShowing())
                return;
            mLoginDialog = new LoginDialog(this,
                    R.style.dialog_custom1, new LoginDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // Confirm opens registration and cancel opens login, both carrying
                    // operate=to_charge_detail.
                    if (confirm) {
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.RegisterActivity");
                        intent.putExtra("operate", "to_charge_detail");
                        startActivity(intent);

                    } else {
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                        intent.putExtra("operate", "to_charge_detail");
                        startActivity(intent);
                    }
                }
            });
            mLoginDialog.setOnKeyListener(keylistener);
            mLoginDialog.show();
        }else
        {
            ScreenTools.hideIputKeyboard(this);
        }
    }

    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // A first, non-repeated back press dismisses the dialog and closes the activity,
            // returning false so the dialog's own key handling still runs; every other key returns
            // true and is consumed.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                mLoginDialog.dismiss();
                finish();
                return false;
            } else {
                return true;
            }
        }
    };

    @Override
    public void showGetAccount() { }

    @Override
    public void showPayGameaccount(PayAccountResult.Data data,String gameid) {
        // A logged-out user only gets a warning; a null data does nothing, and the gaid is turned
        // into a string before the account request.
        if(!AppParamsUtils.isLogin())
            Toasty.warning(this,"请先登录").show();
        else{
            if(data != null)
                mPresenter.getGameAccount(data.getGaid()+"",gameid);
        }
    }

    /***
     * 作用: 初始游戏充值界面
     */
    private void initFragmentGame(GamePayMessage gamePayMessage,int isZDYGAME) {
        isGoods=false;
        String pid=gamePayMessage.getPid();
        // This local position shadows the field; the field changes only through showFragment.
        int position=1;
        // An empty pid stops here with a toast and leaves the current fragment as it is.
        if(TextUtils.isEmpty(pid)){
            showInfo("获取平台id失败！请重新选择游戏22");
            return;
        }else{
            String platformIcon=getPlatformIcon(pid);
        }

        // pid must be a decimal integer string, as Integer.parseInt requires.
        IPlatform iPlatform = PlatformFactory.getPlatformService(Integer.parseInt(pid));
        if(iPlatform != null){
            // The platform's own UI type wins; only when it matches none of the three cases does
            // the custom-game flag decide.
            switch (iPlatform.getUIType()){
                case BasePlatform.POST_UI: //点卡充值界面
                    position=Constant.POST_CHARGE_UI;
                    break;
                case BasePlatform.DISCOUNT_UI:	//折扣界面
                    position=Constant.DISCOUNT_CHARGE_UI;
                    break;
                case BasePlatform.GOODS_UI:	//物品充值界面
                    position=Constant.MARKET_CHARGE_UI;
                    break;
                default:
                    // With IS_ZDYGAME still 0 the choice is deferred: getGameisPost answers
                    // through showCustonGames, which shows the fragment and sends the data, so
                    // this method returns without doing either.
                    switch (isZDYGAME) {
                        case 1: //折扣号界面
                            position = Constant.DISCOUNT_CHARGE_UI;
                            break;
                        case 2:	//不需要折扣界面1
                            position = Constant.POST_CHARGE_UI;
                            break;
                        default:
                            mPresenter.getGameisPost(gamePayMessage.getGoodsid(),gamePayMessage);//获取点卡数据做判断
                            return;
                    }
                    break;
            }
        }else{
            // A pid with no platform service falls back to the discount UI.
            position=Constant.DISCOUNT_CHARGE_UI;
        }

        showFragment(position);
        if(position==Constant.MARKET_CHARGE_UI){	//物品界面显示最近购买的该物品，见showRecentGames
            mPresenter.getGames();
            return;
        }
        // what=0 hands the game payment data to the fragment just shown; getPayUi must run after
        // showFragment so that it picks that same fragment.
        Message message=new Message();
        message.what=0;
        message.obj=gamePayMessage;
        getPayUi().setData(message);

        // what=1 forwards the user-service data only when mDataBean is set.
        if(mDataBean!=null){
            Message mess=new Message();
            mess.what=1;
            mess.obj=mDataBean;
            getPayUi().setData(mess);
        }

    }

    /***
     * 作用: 根据pid在内存中获取图标
     */
    private String getPlatformIcon(String pid) {
        // Linear scan that returns the icon of the first platform whose non-null id equals pid, or
        // null when none matches.
        String icon=null;
        int size=platforms.size();
        for(int i=0;i<size;i++){
            if(platforms.get(i).getId()!=null&&platforms.get(i).getId().equals(pid)){
                icon= platforms.get(i).getIcon();
                break;
            }
        }
        return icon;
    }

    /**
     * 显示不同的Fragment
     */
    public void showFragment(int i) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏所有fragment
        hideFragment(transaction);
        position=i;
        switch (position) {
            // Each fragment is created and added on first use and afterwards only shown, so it
            // keeps its state across switches.
            case Constant.DISCOUNT_CHARGE_UI://显示折扣号界面
                if (null == discountFragment) {
                    discountFragment = new DiscountChargeFragment();
                    transaction.add(R.id.fl_pay_container, discountFragment);
                } else {
                    transaction.show(discountFragment);
                }
                break;
            case Constant.POST_CHARGE_UI://显示普通界面
                if (null == postFragment) {
                    postFragment = new PostChargeFragment();
                    transaction.add(R.id.fl_pay_container, postFragment);
                } else {
                    transaction.show(postFragment);
                }
                break;
            case Constant.MARKET_CHARGE_UI://显示物品充值界面
                if (null == mGoodsChargeFragment) {
                    mGoodsChargeFragment = new GoodsChargeFragment();
                    transaction.add(R.id.fl_pay_container, mGoodsChargeFragment);
                } else {
                    transaction.show(mGoodsChargeFragment);
                }
                break;

            // An unknown value leaves all fragments hidden while position still records it.
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, as can happen from an async presenter callback, at the cost of that change not
        // being restored.
        transaction.commitAllowingStateLoss();
    }

    public void hideFragment(FragmentTransaction transaction) {
        if (null != discountFragment) {
            transaction.hide(discountFragment);
        }
        if (null != postFragment) {
            transaction.hide(postFragment);
        }
        if (null != mGoodsChargeFragment) {
            transaction.hide(mGoodsChargeFragment);
        }
    }

    /**
     * Any position other than 0 or 1 returns mGoodsChargeFragment, which showFragment creates for
     * MARKET_CHARGE_UI.
     */
    private PayBaseFragment getPayUi() {
        if(position==Constant.DISCOUNT_CHARGE_UI)
            return discountFragment;
        else if(position==Constant.POST_CHARGE_UI)
            return postFragment;
        else
            return mGoodsChargeFragment;

    }

    @Override
    public void showGameAccount(GameAccountResult.Account account) {
        // Shows the account and password in a popup whose close callback does nothing; a null
        // account shows nothing.
        if(account != null)
            GetAccountedPop.getInstance().show("2",this,account.getAccount(),account.getPassword(),(dialog, confirm) -> { });
    }

    @Override
    public void showErrorMessage(String msg) {
        Toasty.error(this,msg).show();
    }

    @Override
    public void showGetAccountError() {
        GetAccountErrorPop.getInstance().show(this);
    }


    @Override
    public void toAliPay(String payUrl) {
        // Opens payUrl in the host's full-screen web activity only when
        // PermissionUtil.isWeixinAvilible reports true; otherwise a short toast appears.
        if(PermissionUtil.isWeixinAvilible(getApplicationContext())){
            Intent intent=new Intent();
            intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.WebFullActivity");
            intent.putExtra("url", payUrl);
            startActivity(intent);
        }else{
            Toast.makeText(getApplicationContext(), "请先安装手机微信", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void toPay(String payInfo) { }

    @Override
    public void showPayResult(String msg) { }
    @Override
    public void launchHistoryActivity() {
        Intent intent=new Intent();
        intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.OrderHistoryActivity");
        // select=1 is passed unchanged to the order history screen.
        intent.putExtra("select", 1);
        startActivity(intent);
    }

    @Override
    public void toWxPay(WechatResult.Params params) { }

    @Override
    public void toMyDownload() {
        Intent intent=new Intent();
        intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.MyDownloadActivity");
        startActivity(intent);

    }

    /***
     * 作用: 获取是否是自定义游戏
     */
    @Override
    public void showCustonGames(String isGames,GamePayMessage gamePayMessage) {
        // The else belongs to the inner if, so an empty isGames keeps the discount UI and leaves
        // IS_ZDYGAME unchanged; "2" selects the post UI with IS_ZDYGAME 2, and any other value
        // selects the discount UI with 1. For example, "2" gives position 0.
        int position=Constant.DISCOUNT_CHARGE_UI;
        if(!TextUtils.isEmpty(isGames))
            if(isGames.equals("2")){
            IS_ZDYGAME=2;
            position=Constant.POST_CHARGE_UI;
        }else{
            IS_ZDYGAME=1;
            position=Constant.DISCOUNT_CHARGE_UI;
        }
        /*视图显示  */
        showFragment(position);
        //处理数据
        Message message=new Message();
        message.what=0;
        message.obj=gamePayMessage;
        // Sends the payment data to the fragment just shown, finishing the work that
        // initFragmentGame deferred.
        getPayUi().setData(message);
    }

    /***
     * 作用: 初始话充值参数
     */
    private void initPayParams() {
        //隐藏键盘
        ScreenTools.hideIputKeyboard(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /***
     * 作用: 在充值界面点击返回键，如果有主界面，直接关闭，如果没有主界面，先打开主界面
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (AppParamsUtils.isExistMainActivity2(this, "com.dalsalor.guardian.mvp.ui.activity.MainActivity")) {
            finish();
        } else {
            Intent intent =new Intent();
            intent.setClassName(this, "com.dalsalor.guardian.mvp.ui.activity.MainActivity");
            startActivity(intent);
            finish();
        }
    }


    public void postEvent(String events) {
        // Skipped while the presenter is null; from tags the event with the charge source.
        if (mPresenter != null) {
            mPresenter.postEvent(this,events,from);
        }
    }

    @Override
    public void showCheckGames(List<PaySearchCharge> result) {
        // Only the first result is used; a null or empty list changes nothing and shows nothing.
        if(result!=null && result.size()>0){
            mGamePayMessage.setGamename(result.get(0).getGameName());
            mGamePayMessage.setGameIcon(result.get(0).getGameicon());
            mGamePayMessage.setPid(result.get(0).getPlatformid());
            mGamePayMessage.setAccount(result.get(0).getAccount());
            mGamePayMessage.setGameid(result.get(0).getGameid());
            mGamePayMessage.setInput_account(result.get(0).getInput_account());
            mGamePayMessage.setPackageChannel(result.get(0).getChannel());
            mGamePayMessage.setPackageChannelName(result.get(0).getChannelName());
            mGamePayMessage.setGoodsid(result.get(0).getGoodsID());
            mGamePayMessage.setQq(result.get(0).getQQ());
            mGamePayMessage.setRolename(result.get(0).getRolename());
            mGamePayMessage.setUserremark(result.get(0).getUserRemark());
            mGamePayMessage.setServer(result.get(0).getServer());
            mGamePayMessage.setPlatformname(result.get(0).getPlatformName());
            mGamePayMessage.setPlatformicon(result.get(0).getPlatformIcon());

            // Type 2 results go to the game check screen with the same fields; all others go
            // straight to fragment selection.
            if (result.get(0).getType() == 2) {
                //账号区
                goCheckGamePage(result);
            } else {
                initFragmentGame(mGamePayMessage,IS_ZDYGAME);
            }
        }

    }

    private void goCheckGamePage(List<PaySearchCharge> result) {
        Intent intent = new Intent();
        intent.setClass(this, CheckGameActivity.class);
        // These extra keys match the ones initIntentData reads.
        intent.putExtra("gameIcon", result.get(0).getGameicon());
        intent.putExtra("gameName", result.get(0).getGameName());
        intent.putExtra("platformId", result.get(0).getPlatformid());
        intent.putExtra("gameId", result.get(0).getGameid());
        intent.putExtra("gameAccound", result.get(0).getAccount());
        intent.putExtra("input_account", result.get(0).getInput_account());
        intent.putExtra("channel", result.get(0).getChannel());
        intent.putExtra("channelname", result.get(0).getChannelName());
        intent.putExtra("goodsid", result.get(0).getGoodsID());
        intent.putExtra("qq", result.get(0).getQQ());
        intent.putExtra("rolename", result.get(0).getRolename());
        intent.putExtra("user_remark", result.get(0).getUserRemark());
        intent.putExtra("server", result.get(0).getServer());
        intent.putExtra("platformName", result.get(0).getPlatformName());
        intent.putExtra("platformicon", result.get(0).getPlatformIcon());
        startActivity(intent);
        // This screen closes, so the check screen replaces it.
        finish();
    }

}
