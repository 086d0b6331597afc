/*
 * Runs a game search screen. Field edits, the keyboard's search key, the search button and history
 * labels all ask the injected presenter for pages of results. The presenter answers through
 * showSearchResults and showSearchFailure, which switch between the history panel and the result
 * list. Row buttons store the tapped game in shared fields (gameId, gameName, gameIcon,
 * clickedPosition), which the later download, discount and account popup callbacks read. Search
 * words are kept newest first as one comma-joined preference string under "searchGames". A
 * download receiver registered in initData and unregistered in onDestroy records progress in the
 * database and in the result rows, and event-bus subscribers manage loading dialogs, H5 game
 * launch and a gift dialog shown while its stored flag is unset.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.common.db.dao.DownloadTaskDao;
import com.dalsalor.common.db.entity.DownloadTask;
import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.common.db.manager.DownloadTaskManager;
import com.dalsalor.common.monitor.ReportManager;
import com.dalsalor.common.utils.Eyes;
import com.dalsalor.common.utils.KeyboardUtils;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.common.utils.StringUtil;
import com.dalsalor.common.widget.LabelsView;
import com.dalsalor.guardian.BaseActivity;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerSearchComponent;
import com.dalsalor.guardian.di.module.SearchModule;
import com.dalsalor.guardian.app.DownloadBroadcastReceiver;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.app.utils.BackgroundUtils;
import com.dalsalor.guardian.app.utils.GameDownloadUtils;
import com.dalsalor.guardian.mvp.contract.SearchContract;
import com.dalsalor.guardian.mvp.model.GameGiftEvent;
import com.dalsalor.guardian.mvp.model.entity.DiscountResult;
import com.dalsalor.guardian.mvp.model.entity.DownloadInfoResult;
import com.dalsalor.guardian.mvp.model.entity.GameAccountResult;
import com.dalsalor.guardian.mvp.model.entity.SearchGameRecordResult;
import com.dalsalor.guardian.mvp.model.entity.SearchGameResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.guardian.mvp.presenter.SearchPresenter;
import com.dalsalor.guardian.mvp.ui.helper.CustomerServiceHelper;
import com.dalsalor.guardian.mvp.ui.dialog.GiftDialog;
import com.dalsalor.guardian.mvp.ui.dialog.LoadingDialog;
import com.dalsalor.guardian.mvp.ui.dialog.NetworkDialog;
import com.dalsalor.guardian.mvp.ui.adapter.PopupDiscountAdapter;
import com.dalsalor.guardian.mvp.ui.adapter.PopupDownloadAdapter;
import com.dalsalor.guardian.mvp.ui.adapter.SearchGameAdapter;
import com.dalsalor.guardian.mvp.ui.adapter.SearchHistoryAdapter;
import com.dalsalor.pay.check.CheckGameActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.zhy.autolayout.AutoLinearLayout;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Acts as the View of SearchContract: the presenter sends requests and calls back into the show
 * and set methods here, which touch views and so must run on Android's main thread.
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.btn_public_edit_search)
    ImageView mBtnPublicEditSearch;
    @BindView(R.id.ll_search_download)
    AutoLinearLayout mSearchDownloadLayout;
    @BindView(R.id.ll_record)
    LinearLayout mRecordLayout;
    @BindView(R.id.public_topbar_search_layout)
    RelativeLayout mSearchLayout;
    @BindView(R.id.ll_search_history)
    AutoLinearLayout mSearchHistoryLayout;
    @BindView(R.id.labels_record)
    LabelsView mLabelsView;
    @BindView(R.id.rcv_recent_download)
    RecyclerView mDownloadRev;
    @BindView(R.id.ll_search_result)
    LinearLayout mSearchResultLayout;
    @BindView(R.id.rcv_search)
    RecyclerView mRcvSearch;
    @BindView(R.id.img_search_clear)
    ImageView mEdClearImg;
    @BindView(R.id.search_err_tv)
    TextView mSearchErr;
    //游戏列表
    private List<SearchGameResult.DataBeanX.GameInfo> gameList;
    //数据源
    private List<SearchGameResult.DataBeanX.GameInfo> searchGames;
    //下载历史
    private List<SearchGameRecordResult.DataBean.DownloadBean> downloadHistory;
    //充值历史
    private List<SearchGameRecordResult.DataBean.ChargelistBean> chargeHistory;
    //下载历史apdater
    private SearchHistoryAdapter downloadHistoryAdapter;

    /**
     * Result adapter. It starts on gameList, but after a first-page result setNewData hands it the
     * received list, so from then on getData() and gameList are separate lists kept with the same
     * contents; row taps read getData().
     */
    private SearchGameAdapter searchGameAdapter;

    //点击时间
    private long lastClickTime;
    //充值状态
    private String rechargeStatus;
    //下载弹出框
    private View downloadPopupView;
    //折扣弹出框
    private View discountPopupView;
    private RecyclerView downloadPopupRcv;
    private RecyclerView discountPopupRcv;
    private PopupDownloadAdapter popupDownloadAdapter;
    private PopupDiscountAdapter popupDiscountAdapter;
    private ImageView discountPopupImg;
    private ImageView downloadPopupImg;
    private PopupWindow downloadPopup; //下载弹出框
    /**
     * Rebuilt on every showDiscountPopup call; a copy still on screen is dismissed before the new
     * one is built.
     */
    private PopupWindow discountPopup;
    //游戏信息
    private String gameIcon;
    private String gameName;
    private String gameId;
    /**
     * Platform id sent with download and discount requests. It starts at "0", and the empty checks
     * in the row handlers test this field, not the tapped row's platform.
     */
    private String platformId = "0";

    private GiftDialog giftDialog;
    /**
     * Platform id to Platform, filled by showPlatforms. It is handed to both popup adapters, and
     * handleDiscountClick reads it for the platform name.
     */
    private HashMap<String, Platform> platformMap = new HashMap<>();
    /**
     * Pattern "0" prints no decimals, so a rebate of 0.15 becomes "15" after the download popup
     * multiplies it by 100.
     */
    DecimalFormat rebateFormat = new DecimalFormat("0");

    private DownloadBroadcastReceiver downloadReceiver;
    //下载管理
    private DownloadTaskManager downloadTaskManager;
    /**
     * Task row last loaded by the receiver callback; it is reassigned on each progress report and
     * only meaningful inside onDownloadProgress.
     */
    DownloadTask downloadTask;
    /**
     * Compared with a row's show_bt when ispay is 0: only a show_bt other than "0" opens the game
     * page or login.
     */
    private String lastShowBt = "0";

    private View accountPopupView;
    private PopupWindow accountPopup;
    private UserServiceResult.DataBean userService;
    private boolean isSearchTouched = false;
    /**
     * Created with the activity on the main thread, so it uses the main looper; explicit searches
     * remove searchRunnable from it.
     */
    private Handler handler = new Handler();
    /**
     * Label texts for mLabelsView, rebuilt on each showSearchHistory call.
     */
    private ArrayList<String> searchWords = null;

    /**
     * 1-based page of the current query. Every new search resets it to 1, and the load-more
     * listener raises it before asking for the next page.
     */
    private int pageIndex = 1;
    /**
     * Cap on history labels: showSearchHistory shows at most this many of the newest words.
     */
    private int maxHistoryCount = 9;
    /**
     * Set to a label's title before that title is written into the field, so the watcher sees an
     * equal string and sends no second request. The watcher sets it back to empty on its own
     * searches.
     */
    private String lastKeyword = "";
    /**
     * Row index of the last child-button tap; showDownloadPopup reads the row at this index to
     * choose between a direct download and the popup.
     */
    private int clickedPosition = 0; //点击的position
    /**
     * Read once from the launching intent. When true, openGameTarget sends every tap to
     * UploadFriendsActivity.
     */
    private boolean isUploadFriends = false;
    /**
     * Set when a search starts from this screen and cleared when the field drops below two
     * characters. showSearchResults switches to the result panel only while it is set, so results
     * that arrive after the field was emptied leave the history panel up.
     */
    private boolean isSearching = false;
    /**
     * Raised by recordSearch around its own setText, so the text watcher only updates the clear
     * icon and does not start another search.
     */
    private boolean isSettingText = false;

    /**
     * When run, searches the trimmed field text as a fresh first page: pageIndex goes back to 1,
     * searchGames is emptied, and true tells the presenter to replace the list. Explicit searches
     * remove it from the handler so a pending run does not repeat the query.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            if (mEtSearch != null) {
                if ((mEtSearch.getText().toString().length() >= 1) && presenter != null) {
                    LogUtils.getInstance().e(TAG, mEtSearch.getText().toString());
                    //每次搜索都需要清空存储数据
                    pageIndex = 1;
                    searchGames.clear();
                    presenter.searchGame(mEtSearch.getText().toString().trim(), pageIndex, true);
                } else {
                    LogUtils.getInstance().e(TAG, "fail");
                }
            }
        }
    };

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger graph from the app component and this view, and injects the presenter
        // that every request below depends on.
        DaggerSearchComponent.builder().appComponent(appComponent).searchModule(new SearchModule(this)).build().inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        Intent data = getIntent(); //获取路由过来的数据
        KeyboardUtils.focusEdit(mEtSearch, this);
        // Defaults to false when the extra is absent. The flag also goes to the result adapter.
        isUploadFriends = data.getBooleanExtra("isUploadFriends", false);
        // Stored recharge flag: only "1" lets the recharge button request discounts. The adapter
        // and both popups also receive it.
        rechargeStatus = SpUtils.getString(this, "rechargeStatus");
        LogUtils.getInstance().d(TAG, "rechargeStatus==" + rechargeStatus);
        //推荐游戏数据源
        gameList = new ArrayList<>();
        searchGames = new ArrayList<>();
        // The adapter starts on gameList; later first-page results replace its data through
        // setNewData.
        searchGameAdapter = new SearchGameAdapter(this, R.layout.rcv_game_item, gameList, rechargeStatus, isUploadFriends);
        mRcvSearch.setLayoutManager(new LinearLayoutManager(this));
        mRcvSearch.setAdapter(searchGameAdapter);
        searchGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Search rows pass their own game id as the goods id and false for isDownload, so
                // every branch of openGameTarget sends the row's game id.
                openGameTarget(
                        searchGameAdapter.getData().get(position).getGamename(),
                        searchGameAdapter.getData().get(position).getGameid(),
                        searchGameAdapter.getData().get(position).getGameicon(),
                        searchGameAdapter.getData().get(position).getPlatformid() + "",
                        searchGameAdapter.getData().get(position).getType(),
                        searchGameAdapter.getData().get(position).getGoodstype(),
                        searchGameAdapter.getData().get(position).getGameid(),
                        false);
            }
        });
        searchGameAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number goes up before the request. If a later page fails,
                // showSearchFailure ends the loading footer with loadMoreEnd.
                searchGameAdapter.setEnableLoadMore(true);
                pageIndex++;
                Log.e("page", pageIndex + "");
                if (presenter != null) {
                    // false asks for an append, so showSearchResults adds to the adapter instead
                    // of replacing it. The keyword is read again from the field, so editing the
                    // field between pages changes the query.
                    presenter.searchGame(mEtSearch.getText().toString().trim(), pageIndex, false);
                }
            }
        }, mRcvSearch);

        //子项点击事件
        searchGameAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // These shared fields are set before the switch, so popups opened by later
                // presenter callbacks (download, discount, gift) use this row's icon, name and id.
                gameIcon = searchGameAdapter.getData().get(position).getGameicon();
                gameName = searchGameAdapter.getData().get(position).getGamename();
                gameId = searchGameAdapter.getData().get(position).getGameid();
                clickedPosition = position;

                switch (view.getId()) {
                    case R.id.rcv_essence_download:
                        // 3-second throttle on lastClickTime, which the search button also uses
                        // for its 5-second window. A tap inside the window is ignored without
                        // notice.
                        if (System.currentTimeMillis() - lastClickTime > 3000) {
                            lastClickTime = System.currentTimeMillis();
                            if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(platformId)) {
                                return;
                            }
                            //点击下载游戏
                            presenter.getDownloadInfo(gameId, platformId);
                        }
                        break;
                    case R.id.rcv_essence_recharge:
                        // Rows with ispay 0 never reach the discount request: this block returns
                        // after optionally opening the game page.
                        if (searchGameAdapter.getData().get(position).getIspay() == 0) {
                            // With lastShowBt at "0", a show_bt of "1" opens GameInfoActivity, or
                            // LoginActivity when signed out, while a show_bt of "0" does nothing.
                            if (!lastShowBt.equals(searchGameAdapter.getData().get(position).getShow_bt())) {
                                try {
                                    if (GuardianApplication.isLoggedIn()) {
                                        Intent intent = new Intent(SearchActivity.this, GameInfoActivity.class);
                                        intent.putExtra("gameName", searchGameAdapter.getData().get(position).getGamename());
                                        intent.putExtra("gameId", searchGameAdapter.getData().get(position).getGameid());
                                        launchIntent(intent);
                                    } else {
                                        Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                                        launchIntent(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return;
                        }
                        // Discounts are requested only when the stored recharge status is "1" and
                        // both ids are non-empty; the reply comes to showDiscountPopup.
                        if (!"1".equals(rechargeStatus)) {
                            return;
                        } else if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(platformId)) {
                            return;
                        }
                        //点击充值游戏
                        presenter.getDiscounts(gameId, platformId);
                        break;
                    default:
                        break;
                }
            }
        });

        // Listeners, the history strip and the labels are set up before the presenter requests
        // whose callbacks fill them.
        initSearchListeners();
        initDownloadHistory();
        showSearchHistory();
        // Fills platformMap through showPlatforms. Popups opened before that reply arrives get an
        // empty map.
        presenter.getPlatforms();
        // The reply lands in showGameRecord, or hideDownloadHistory hides the strip.
        presenter.getSearchRecord();

        downloadTaskManager = new DownloadTaskManager();
        // Receiver bound to this activity. Each progress report updates the stored task row for
        // that URL and the matching row in the result list.
        downloadReceiver = new DownloadBroadcastReceiver(this) {
            @Override
            public void onDownloadProgress(String channelId, String url, long offset, long total, int status) {

                try {
                    //存储当前下载任务到数据库
                    if(downloadTaskManager.getQueryBuilder().where(DownloadTaskDao.Properties.Url.eq(url)).count() > 1) {
                        downloadTask = downloadTaskManager.getQueryBuilder().where(DownloadTaskDao.Properties.Url.eq(url)).limit(1).unique();
                    }else {
                        downloadTask = downloadTaskManager.getQueryBuilder().where(DownloadTaskDao.Properties.Url.eq(url)).unique();
                    }
                    // A zero offset or total leaves the stored value alone, so a report that only
                    // carries a status does not wipe the saved progress.
                    if(offset != 0){
                        downloadTask.setOffset(offset);
                    }
                    if(total != 0){
                        downloadTask.setTotal(total);
                    }
                    downloadTask.setStatus(status);
                    // If no row matched, downloadTask is null and the setters throw. The catch
                    // only logs this, and the adapter update below still runs.
                    downloadTaskManager.insertOrReplace(downloadTask);
                } catch (Exception e) {
                    LogUtils.d(TAG,"eee" +e.getMessage());
                }
                searchGameAdapter.updateProgress(url, offset, total);
            }
        };

        //注册广播
        downloadReceiver.register();
    }

    //搜索事件
    private void initSearchListeners() {
        //点击进入搜索
        mEtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                isSearchTouched = true;

                //让EditText再次获取焦点
                mEtSearch.setFocusable(true);
                // Makes the field focusable again and requests focus, then shows the history panel
                // in place of the results.
                mEtSearch.setFocusableInTouchMode(true);
                mEtSearch.requestFocus();

                if (mRecordLayout != null && mSearchResultLayout != null) {
                    mRecordLayout.setVisibility(View.VISIBLE);
                    mSearchResultLayout.setVisibility(View.GONE);
                }

                // Returning false lets the EditText still handle the touch itself, placing the
                // cursor and opening the keyboard.
                return false;
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // recordSearch is writing the text, so only the clear icon is updated and no
                // request goes out.
                if (isSettingText) {
                    mEdClearImg.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                    return;
                }

                // Needs at least two characters: typing "a" keeps the history panel, while typing
                // "ab" searches "ab".
                if (!StringUtil.isEmpty(s.toString()) && mEtSearch.getText().toString().length() > 1 && presenter != null) {

                    mEdClearImg.setVisibility(View.VISIBLE);

                    // lastKeyword is non-empty only right after a label tap, so this skips just
                    // that tap's setText echo. Other edits of two or more characters start a new
                    // first-page search.
                    if (!lastKeyword.equals(s.toString())) {

                        lastKeyword = "";
                        pageIndex = 1;
                        isSearching = true;
                        presenter.searchGame(mEtSearch.getText().toString().trim(), pageIndex, true);
                    }
                } else {
                    // Fewer than two characters, or no presenter: the history panel returns and
                    // the result list is emptied.
                    lastKeyword = "";
                    isSearching = false;
                    mEdClearImg.setVisibility(View.GONE);

                    mRecordLayout.setVisibility(View.VISIBLE);
                    mSearchResultLayout.setVisibility(View.GONE);
                    gameList.clear();
                    searchGameAdapter.setNewData(gameList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //弹出软键盘的搜索按钮的监听
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the keyboard's search key; other actions return false and get
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String contents = mEtSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(contents)) {
                        if (searchRunnable != null) {
                            // Drops any pending delayed search so the query is not sent twice.
                            handler.removeCallbacks(searchRunnable);
                        }

                        mSearchResultLayout.setVisibility(View.VISIBLE);
                        mRecordLayout.setVisibility(View.GONE);

                        pageIndex = 1;
                        isSearching = true;
                        // Searches the trimmed text directly. recordSearch then writes it back
                        // under isSettingText, so the watcher sends nothing extra, and saves it to
                        // history.
                        presenter.searchGame(contents, pageIndex, true);
                        mEtSearch.setSelection(contents.length());
                        recordSearch(contents, true);
                    } else {
                        // Empty input only warns; the keyboard is still hidden below.
                        Toasty.warning(SearchActivity.this, "请输入搜索内容").show();
                    }

                    //恢复状态
                    KeyboardUtils.hideSoftInput(SearchActivity.this);
                    isSearchTouched = false;
                    // true consumes the action so the input method does not perform it as well.
                    return true;
                }
                return false;
            }
        });
    }

    //搜索展示
    void initDownloadHistory() {

        // chargeHistory is filled by showGameRecord; downloadHistory backs the horizontal
        // recent-download strip.
        chargeHistory = new ArrayList<>();
        downloadHistory = new ArrayList<>();
        downloadHistoryAdapter = new SearchHistoryAdapter(this, R.layout.rcv_search_history_item, downloadHistory);
        mDownloadRev.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDownloadRev.setAdapter(downloadHistoryAdapter);
        downloadHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // History items pass their goods id and isDownload true. Outside upload mode, the
                // goods-type pages therefore receive goodsid rather than the classify game id.
                openGameTarget(
                        downloadHistoryAdapter.getData().get(position).getPfgamename(),
                        downloadHistoryAdapter.getData().get(position).getClassifygameid(),
                        downloadHistoryAdapter.getData().get(position).getGameicon(),
                        downloadHistoryAdapter.getData().get(position).getPlatformid() + "",
                        downloadHistoryAdapter.getData().get(position).getType(),
                        downloadHistoryAdapter.getData().get(position).getGoodstype(),
                        downloadHistoryAdapter.getData().get(position).getGoodsid(),
                        true);

                // Reports the tap together with its position in the strip.
                ReportManager.sendAppEvent(eventBean.setHasFromByTag("Search", "clkRecentG", "6", position + ""));

            }
        });

        //搜索历史记录
        mLabelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String title, int position) {
                ReportManager.sendAppEvent(eventBean.setHasFromByTag("Search", "clkRecord", "6", position + ""));
                // Searches the label text as page 1 before writing it into the field. lastKeyword
                // is set first so the watcher treats the setText as the same keyword.
                gameList.clear();
                pageIndex = 1;
                isSearching = true;
                lastKeyword = title;
                presenter.searchGame(title, pageIndex, true);
                mEtSearch.setText(title);
                mEtSearch.setSelection(title.length());
                // Cancels any pending delayed search for the previous text.
                handler.removeCallbacks(searchRunnable);
            }
        });
    }

    @Override
    public void showMessage(@NonNull String message) {

        // A null message throws here before any toast is shown.
        Preconditions.checkNotNull(message);
        Toasty.info(getApplicationContext(), message).show();
    }

    @Override
    public void launchIntent(@NonNull Intent intent) {

        Preconditions.checkNotNull(intent);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {

        // Unregisters before super.onDestroy and clears the field, so a second call does nothing.
        if (downloadReceiver != null) {
            downloadReceiver.unregister();
            downloadReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * One handler for cancel, the search button, deleting history and clearing the field.
     */
    @OnClick({R.id.tv_cancle, R.id.btn_public_edit_search, R.id.tv_delete_history, R.id.img_search_clear})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_cancle:

                ScreenTools.hideIputKeyboard(this);
                finish();

                break;
            case R.id.tv_delete_history:

                // Stores an empty string, so showSearchHistory removes every label.
                SpUtils.putString(this, "searchGames", "");
                showSearchHistory();

                break;
            case R.id.btn_public_edit_search:

                gameList.clear();
                isSearchTouched = false;

                // 5-second throttle: a second tap within 5000 ms only shows a warning. The row
                // download button also sets lastClickTime, so a recent download tap blocks this
                // button too.
                if (System.currentTimeMillis() - lastClickTime > (5 * 1000)) {
                    lastClickTime = System.currentTimeMillis();
                } else {
                    Toasty.warning(this, "请别点击太快哦").show();
                    LogUtils.getInstance().d("", "return==========");
                    return;
                }

                if (handler != null) {
                    handler.removeCallbacks(searchRunnable);
                }

                String textStr = mEtSearch.getText().toString().trim();
                String hintStr = mEtSearch.getHint().toString().trim();
                // An empty field with a hint searches for the hint: the hint is written into the
                // field (fillField true) before the search below reads the field.
                if (textStr.isEmpty() && !hintStr.isEmpty()) {
                    recordSearch(hintStr, true);
                } else {
                    // fillField false leaves the typed text in place and only records it.
                    recordSearch(textStr, false);
                }

                isSearching = true;
                pageIndex = 1;
                presenter.searchGame(mEtSearch.getText().toString().trim(), pageIndex, true);
                ScreenTools.hideIputKeyboard(this);

                break;

            case R.id.img_search_clear:

                // setText also triggers the watcher's short-text branch; the lines below set the
                // same state explicitly.
                mEtSearch.setText("");
                mEdClearImg.setVisibility(View.GONE);
                mRecordLayout.setVisibility(View.VISIBLE);
                mSearchResultLayout.setVisibility(View.GONE);
                gameList.clear();
                searchGameAdapter.setNewData(gameList);

                break;
            default:

                break;
        }
    }

    //记录搜索的词汇
    public void recordSearch(String text, boolean fillField) {
        // isSettingText is raised only around the synchronous setText, during which the watcher
        // runs, and is lowered right after.
        if (fillField) {
            isSettingText = true;
            mEtSearch.setText(text);
            isSettingText = false;
        }

        String history = SpUtils.getString(this, "searchGames", "");
        // New words are placed in front: recording "b" over "a," stores "b,a,". A word found
        // anywhere in the stored string, even inside a longer word, is not added again, so "ab" is
        // skipped when "abc," is stored.
        if (!TextUtils.isEmpty(text)) {
            if (!history.contains(text)) {
                SpUtils.putString(this, "searchGames", text + "," + history);
            }
        }
        LogUtils.getInstance().i(TAG, "history==" + text + "," + history);

        // Refreshes the labels whether or not anything was stored.
        showSearchHistory();
    }

    //显示搜索历史
    public void showSearchHistory() {
        LogUtils.getInstance().i(TAG, "showSearchWord=====");
        String history = SpUtils.getString(this, "searchGames", "");
        if (!StringUtil.isEmpty(history)) {
            // split drops the trailing empty piece left by the final comma, so "b,a," gives
            // ["b","a"].
            String[] strArr = history.split(",");
            searchWords = new ArrayList<>();
            // searchWords.size() equals i on every pass, so this copies the first min(9, length)
            // words, newest first. For example, 12 stored words show 9 labels and 3 words show 3.
            for (int i = 0; i < maxHistoryCount; i++) {
                if (searchWords.size() < strArr.length) {
                    searchWords.add(strArr[i]);
                }
            }
            mLabelsView.setLabels(searchWords);
        } else {
            // With no stored history the label view is emptied.
            mLabelsView.removeAllViews();
        }
        LogUtils.getInstance().i(TAG, "history==" + history);
    }

    //展示搜索的列表

    /**
     * @param isFetchData isFetchData==true的时候，刷新列表数据
     */
    @Override
    public void showSearchResults(List<SearchGameResult.DataBeanX.GameInfo> gameInfos, boolean isFetchData) {
        // A null or empty list changes nothing on screen.
        if (gameInfos != null && gameInfos.size() > 0) {
            if (mRecordLayout != null && mSearchResultLayout != null && isSearching) {
                mRecordLayout.setVisibility(View.GONE);
                mSearchResultLayout.setVisibility(View.VISIBLE);
            }
            // A first page replaces the adapter's data with this list and re-enables load more.
            // Later pages append and close the loading footer.
            if (isFetchData) {
                gameList.clear();
                searchGameAdapter.setNewData(gameInfos);
                searchGameAdapter.setEnableLoadMore(true);
            } else {
                searchGameAdapter.addData(gameInfos);
                searchGameAdapter.loadMoreComplete();
            }
            // gameList is filled with the same items in both cases, so it matches the adapter's
            // contents.
            gameList.addAll(gameInfos);
            // Hides the no-result text left by an earlier failed search.
            if (mSearchErr.getVisibility() == View.VISIBLE) {
                mSearchErr.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param isFetchData isFetchData==true的时候，刷新列表数据
     */
    @Override
    public void showSearchFailure(int pageIndex, boolean isFetchData) {
        // Shows the result panel whenever the views exist, without the isSearching check used on
        // success.
        if (mRecordLayout != null && mSearchResultLayout != null) {
            mRecordLayout.setVisibility(View.GONE);
            mSearchResultLayout.setVisibility(View.VISIBLE);
        }
        // This pageIndex is the failed page passed in, not the field. A failed first page clears
        // the list and shows the no-result text; a failed later page, or any append, only ends
        // load more.
        if (isFetchData) {
            if (pageIndex > 1) {
                searchGameAdapter.loadMoreEnd();
            } else {
                gameList.clear();
                searchGameAdapter.setNewData(gameList);
                mSearchErr.setVisibility(View.VISIBLE);
            }
        } else {
            searchGameAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showError(String message) {
        Toasty.error(getApplicationContext(), message).show();
    }

    @Override
    public void showPlatforms(List<Platform> platforms) {
        // An entry with the same id replaces an earlier one. The map is never cleared here, so
        // platforms from an earlier reply stay.
        if (platforms.size() > 0) {
            for (Platform platform : platforms) {
                platformMap.put(platform.getId(), platform);
            }
        }
    }

    //下载弹框
    @Override
    public void showDownloadPopup(final List<DownloadInfoResult.DownloadInfo> data) {
        // Any earlier download popup is closed before the new reply is handled.
        if (downloadPopup != null && downloadPopup.isShowing()) {
            downloadPopup.dismiss();
        }
        if (data != null && data.size() > 0) {
            // Reads the row from the last child tap. Device 4 skips the popup and downloads the
            // first entry directly.
            if (searchGameAdapter.getData().get(clickedPosition).getDevice() == 4) {
                //判断当前URL是否为空
                if (TextUtils.isEmpty(data.get(0).getDownload_url())) {
                    // Without a URL, a loading dialog is shown; the getH5GameUrl and
                    // closeGameLoading subscribers are the code here that dismisses it.
                    LoadingDialog.show(this, "");
                }
                GameDownloadUtils.startDownload(SearchActivity.this,
                        data.get(0).getDownload_url(),
                        searchGameAdapter.getData().get(clickedPosition).getGameicon(),
                        data);
            } else {
                // Otherwise a new popup is built on each call, listing one row per download entry.
                downloadPopupView = LayoutInflater.from(this).inflate(R.layout.channel_game_popup, null);
                downloadPopupRcv = (RecyclerView) downloadPopupView.findViewById(R.id.rcv_popup);
                downloadPopupImg = (ImageView) downloadPopupView.findViewById(R.id.img_popup);

                ((RelativeLayout) downloadPopupView.findViewById(R.id.rl_download_tips)).setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = downloadPopupRcv.getLayoutParams();
                // More than five entries fix the list at 400dp so it scrolls: 6 entries get 400dp,
                // while 5 keep the layout's own height.
                if (data.size() > 5) {
                    layoutParams.height = ScreenTools.dip2px(this, 400f);
                    //设置Layout给RecyclerView
                    downloadPopupRcv.setLayoutParams(layoutParams);
                }
                popupDownloadAdapter = new PopupDownloadAdapter(this, R.layout.popup_item_download, data,
                        gameId, platformMap, gameIcon, platformId, rechargeStatus);

                popupDownloadAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.layout_download_activity:

                                try {
                                    // The rebate text is parsed and scaled, so "0.2" becomes "20".
                                    // A non-numeric rebate throws, is logged, and nothing opens.
                                    float rebatef = Float.valueOf(data.get(position).getRebate());
                                    String formatRabate = rebateFormat.format(rebatef * 100);
                                    Intent intent1 = new Intent(SearchActivity.this, WebActivity.class);
                                    intent1.putExtra("url", "https://www.company.example/Index/index/activity?gamename=" + Uri.encode(gameName) + "&profit=" + formatRabate);
                                    startActivity(intent1);
                                } catch (Exception e) {
                                    LogUtils.d("", "获取比例异常");
                                }
                                break;
                            case R.id.btn_item_download:
                                // Status 2 replaces this popup with the customer-service prompt;
                                // other statuses do nothing here.
                                if (data.get(position).getStatus() == 2) {
                                    if (downloadPopup.isShowing()) {
                                        downloadPopup.dismiss();
                                    }
                                    showNoDownloadPopup();
                                }
                                break;
                            case R.id.btn_item_account:
                                DownloadInfoResult.DownloadInfo downloadInfo = popupDownloadAdapter.getData().get(position);
                                // Both ids are sent as strings; the account arrives in
                                // showGameAccount.
                                presenter.getGameAccount("" + downloadInfo.getPfgameid(), "" + downloadInfo.getGaid());
                                if (downloadPopup.isShowing()) {
                                    downloadPopup.dismiss();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                downloadPopupRcv.setAdapter(popupDownloadAdapter);
                downloadPopupRcv.setLayoutManager(new LinearLayoutManager(this));

                // focusable true lets the window take the back key. The empty BitmapDrawable
                // background is what lets outside touches dismiss it on older Android versions.
                downloadPopup = new PopupWindow(downloadPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                downloadPopup.setAnimationStyle(R.style.Animation);
                downloadPopup.setTouchable(true);
                downloadPopup.setOutsideTouchable(true);
                downloadPopup.setBackgroundDrawable(new BitmapDrawable());

                downloadPopup.showAtLocation(mRcvSearch, Gravity.BOTTOM, 0, 0);
                // Dims the activity while the popup shows; the dismiss listener restores full
                // opacity.
                BackgroundUtils.setBackgroundAlpha(this, 0.5f);

                downloadPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        BackgroundUtils.setBackgroundAlpha(SearchActivity.this, 1f);
                    }
                });
            }
        } else {
            showMessage("暂无下载，请联系客服");
        }
    }

    @Override
    public void showDiscountPopup(final List<DiscountResult.Discount> discounts) {

        if (discountPopup != null && discountPopup.isShowing()) {
            discountPopup.dismiss();
        }

        if (discounts != null && discounts.size() > 0) {
            discountPopupView = LayoutInflater.from(this).inflate(R.layout.channel_game_popup, null);
            discountPopupRcv = (RecyclerView) discountPopupView.findViewById(R.id.rcv_popup);
            discountPopupImg = (ImageView) discountPopupView.findViewById(R.id.img_popup);
            // Reuses the download popup's layout, giving it a new title and hiding its second tip
            // line.
            RelativeLayout pop_desk_back = (RelativeLayout) discountPopupView.findViewById(R.id.rl_download_tips);
            TextView tv_channel_game_tips1 = (TextView) discountPopupView.findViewById(R.id.tv_channel_game_tips1);
            TextView tv_channel_game_tips2 = (TextView) discountPopupView.findViewById(R.id.tv_channel_game_tips2);
            tv_channel_game_tips1.setText("选择充值游戏的平台");
            pop_desk_back.setVisibility(View.VISIBLE);
            tv_channel_game_tips2.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = discountPopupRcv.getLayoutParams();
            if (discounts.size() > 5) {
                layoutParams.height = ScreenTools.dip2px(this, 400f);
                //设置Layout给RecyclerView
                discountPopupRcv.setLayoutParams(layoutParams);
            }
            // The background image is set only while the "first_discount" flag is unset, and the
            // flag is saved right away so later popups skip it.
            if (!SpUtils.getBoolean(this, "first_discount")) {
                discountPopupImg.setImageResource(R.drawable.game_pop_pay_bg);
                SpUtils.putBoolean(this, "first_discount", true);
            }
            popupDiscountAdapter = new PopupDiscountAdapter(this, R.layout.popup_item_discount, discounts, platformMap, gameIcon, gameName, rechargeStatus);
            popupDiscountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Signed-out users go to login instead of checkout.
                    if (!GuardianApplication.isLoggedIn()) {

                        Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                        launchIntent(intent);

                    } else {
                        Intent intent = new Intent();
                        intent.setClass(SearchActivity.this, CheckGameActivity.class);
                        handleDiscountClick(intent, adapter, position);

                        // chargeFrom 6 and the report's "6" both mark this screen as the source.
                        intent.putExtra("chargeFrom", 6);
                        ReportManager.sendAppEvent(SearchActivity.this.eventBean.setHasFrom("recharge", "enter", "6"));
                        startActivity(intent);
                    }
                }
            });

            discountPopupRcv.setAdapter(popupDiscountAdapter);
            discountPopupRcv.setLayoutManager(new LinearLayoutManager(this));

            discountPopup = new PopupWindow(discountPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            discountPopup.setAnimationStyle(R.style.Animation);
            discountPopup.setTouchable(true);
            discountPopup.setOutsideTouchable(true);
            discountPopup.setBackgroundDrawable(new BitmapDrawable());


            discountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    BackgroundUtils.setBackgroundAlpha(SearchActivity.this, 1f);
                }
            });
            BackgroundUtils.setBackgroundAlpha(this, 0.5f);
            discountPopup.showAtLocation(mRcvSearch, Gravity.BOTTOM, 0, 0);

        } else {
            // A null or empty list gives an error toast and no popup.
            showError("没有折扣信息");
        }

    }

    // 填充折扣跳转参数
    private void handleDiscountClick(Intent intent, BaseQuickAdapter adapter, int position) {
        // The cast holds because the only caller passes the discount popup's adapter, which was
        // built from the Discount list.
        DiscountResult.Discount discount = (DiscountResult.Discount) adapter.getData().get(position);
        intent.putExtra("gameId", discount.getGameid());
        intent.putExtra("pid", discount.getPlatformid());
        // The platform name comes from platformMap. Before showPlatforms has answered, or for an
        // unknown id, an empty name is sent.
        if (platformMap.get(discount.getPlatformid()) != null) {
            intent.putExtra("platformName", platformMap.get(discount.getPlatformid()).getName());
        } else {
            intent.putExtra("platformName", "");
        }
        // gameIcon is the shared field from the last row tap, not a value from the discount.
        intent.putExtra("gameIcon", gameIcon);
        intent.putExtra("gameName", discount.getGamename());
        intent.putExtra("firstDiscount", discount.getFrist_discount());
        intent.putExtra("refillDiscount", discount.getRefill_discount());
    }

    @Override
    public void setUserService(UserServiceResult.DataBean userService) {
        // Cached for the customer-service button in showNoDownloadPopup.
        this.userService = userService;
    }

    @Override
    public void showGameAccount(GameAccountResult gameAccountResult) {

        // A null result shows nothing. When the result is present, getData() is read without a
        // check.
        if (gameAccountResult != null) {
            accountPopupView = LayoutInflater.from(this).inflate(R.layout.popup_game_account, null);
            TextView btnEnsure = (TextView) accountPopupView.findViewById(R.id.btn_ensure);
            TextView tvAccount = (TextView) accountPopupView.findViewById(R.id.tv_account);
            TextView tvPwd = (TextView) accountPopupView.findViewById(R.id.tv_password);
            TextView tvRemark = (TextView) accountPopupView.findViewById(R.id.tv_remark);

            tvAccount.setText("账号 ：" + gameAccountResult.getData().getAccount());
            tvPwd.setText("密码 ：" + gameAccountResult.getData().getPassword());
            // An empty remark hides its line; otherwise the remark text is shown.
            if (TextUtils.isEmpty(gameAccountResult.getData().getRemark())) {
                tvRemark.setVisibility(View.GONE);
            } else {
                tvRemark.setText(gameAccountResult.getData().getRemark());
            }

            btnEnsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    accountPopup.dismiss();
                }
            });

            // The popup is 80% of the window width, so a 1080 px window gives an 864 px popup.
            accountPopup = new PopupWindow(
                    accountPopupView, (int) (ScreenTools.getWindowsWidth(this) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT, true);

            accountPopup.setAnimationStyle(R.style.LeftAnimation);
            accountPopup.setTouchable(true);
            accountPopup.setOutsideTouchable(true);
            accountPopup.setBackgroundDrawable(new BitmapDrawable());
            accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    BackgroundUtils.setBackgroundAlpha(SearchActivity.this, 1f);
                }
            });

            BackgroundUtils.setBackgroundAlpha(this, 0.5f);
            accountPopup.showAtLocation(mRcvSearch, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void showGameRecord(SearchGameRecordResult.DataBean data) {

        // Charge history is replaced only when a non-empty list arrives; otherwise the previous
        // list stays.
        if (data != null) {
            if (data.getChargelist() != null && data.getChargelist().size() > 0) {
                chargeHistory.clear();
                chargeHistory.addAll(data.getChargelist());
            }
            // A non-empty download list fills and shows the strip; an empty or missing one hides
            // it.
            if (data.getDownload() != null && data.getDownload().size() > 0 && mSearchDownloadLayout != null) {
                mSearchDownloadLayout.setVisibility(View.VISIBLE);
                downloadHistory.clear();
                downloadHistory.addAll(data.getDownload());
                downloadHistoryAdapter.setNewData(data.getDownload());
            } else {
                mSearchDownloadLayout.setVisibility(View.GONE);
            }
        } else {
            mSearchDownloadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideDownloadHistory() {
        if (mSearchDownloadLayout != null) {
            mSearchDownloadLayout.setVisibility(View.GONE);
        }
    }

    //客服跳转弹框
    private void showNoDownloadPopup() {
        // Prompt shown when a download entry has status 2, offering to cancel or contact customer
        // service.
        View pop_view = LayoutInflater.from(this).inflate(R.layout.popup_none_download, null);
        TextView pop_download_cancel_tv = (TextView) pop_view.findViewById(R.id.pop_download_cancel_tv);
        TextView pop_download_service_tv = (TextView) pop_view.findViewById(R.id.pop_download_service_tv);

        final PopupWindow popupWindow = new PopupWindow(pop_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        BackgroundUtils.setBackgroundAlpha(this, 0.5f);
        popupWindow.showAtLocation(mRcvSearch, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundUtils.setBackgroundAlpha(SearchActivity.this, 1f);
            }
        });

        pop_download_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        pop_download_service_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Without cached service data, it asks the presenter (the answer goes to
                // setUserService) and reports failure for this tap. A later tap can then open the
                // service page.
                if (userService != null) {
                    CustomerServiceHelper.getInstance().show(SearchActivity.this, userService);
                } else {
                    presenter.getUserService();
                    Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    //弹出礼包领取通知
    @Subscriber(mode = ThreadMode.MAIN, tag = "get_game_gift")
    public void getGameGift(GameGiftEvent event) {

        //首次弹框
        if (!SpUtils.getBoolean(this, "first_download")) {
            // The flag is written before the dialog shows, so the gift dialog appears only while
            // the stored flag is unset, even if it is dismissed at once.
            SpUtils.putBoolean(this, "first_download", true);

            giftDialog = new GiftDialog(this, R.style.AlertDialog, new GiftDialog.OnGiftDialogClickListener() {
                @Override
                public void onClick(Dialog dialog, boolean isConfirm) {
                    // Either button closes the dialog and requests download info again for the
                    // last tapped game.
                    giftDialog.dismiss();
                    if (presenter != null) {
                        presenter.getDownloadInfo(gameId, platformId);
                    }
                }
            });
            giftDialog.show();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "to_download_activity")
    public void onReceive(String gameId) {
    }

    //打开h5游戏
    @Subscriber(mode = ThreadMode.MAIN, tag = "get_h5_game_url")
    public void getH5GameUrl(DownloadTask message) {

        try {
            // Closes a loading dialog left by showDownloadPopup or showGameLoading before the H5
            // game opens; errors from the dialog helper are only printed.
            if (LoadingDialog.isShowing()) {
                LoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.d(TAG, "message==" + message);
        // Opens the H5 game page with the task's URL and game id.
        Intent intent = new Intent(SearchActivity.this, H5GameActivity.class);
        intent.putExtra("url", message.getUrl());
        intent.putExtra("gameId", message.getGameId());
        startActivity(intent);
    }

    //通知加载中
    @Subscriber(mode = ThreadMode.MAIN, tag = "show_game_loading")
    public void showGameLoading(String message) {

        LogUtils.d(TAG, "showGameLoading--------------");

        // The subscriber already runs on the main thread, so runOnUiThread runs this right away.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(SearchActivity.this, "");
            }
        });
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "network_close_dialog")
    public void closeGameLoading(final String message) {

        LogUtils.d(TAG, "closeGameLoading--------------");

        try {
            // Closes both dialogs first and then shows the network dialog with the message, so
            // only that one stays up.
            if (LoadingDialog.isShowing()) {
                LoadingDialog.dismiss();
            }
            if (NetworkDialog.isShowing()) {
                NetworkDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetworkDialog.show(SearchActivity.this, message);
            }
        });
    }

    //统一goodstype、gametype赋值
    private void openGameTarget(String gameName,
                                String gameId,
                                String gameIcon,
                                String platformId,
                                String gameTypePage,
                                String goodsTypePage,
                                String goodsid,
                                boolean isDownload) {
        Intent intent = new Intent();
        // Routing order: upload mode first, then game type "2" or "3", then goods type "1" against
        // any other value.
        if (isUploadFriends) {
            intent.setClass(SearchActivity.this, UploadFriendsActivity.class);
            // A game id of "0" falls back to the goods id.
            if (gameId.equals("0")) {
                intent.putExtra("gameId", goodsid);
            } else {
                intent.putExtra("gameId", gameId);
            }
        } else {
            // For example, type "1" with goods type "1" opens ProductNameActivity, while type "1"
            // with goods type "2" opens PrivateServerActivity.
            if ("2".equals(gameTypePage) || "3".equals(gameTypePage)) {
                intent.setClass(SearchActivity.this, GameInfoActivity.class);
                intent.putExtra("gameId", gameId);
            } else {
                if ("1".equals(goodsTypePage)) {
                    intent.setClass(SearchActivity.this, ProductNameActivity.class);
                } else {
                    intent.setClass(SearchActivity.this, PrivateServerActivity.class);
                }

                LogUtils.d(TAG, "isgoods==" + isDownload);
                // History taps send the goods id; search taps send the game id.
                if (isDownload) {
                    intent.putExtra("gameId", goodsid);
                } else {
                    intent.putExtra("gameId", gameId);
                }
            }
        }
        intent.putExtra("gameIcon", gameIcon);
        intent.putExtra("gameName", gameName);
        intent.putExtra("platformid", platformId);
        // Tags the launch with source "6", the same code this screen uses in its reports.
        addReportFrom(intent, "6");
        launchIntent(intent);
    }
}
