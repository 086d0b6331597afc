/*
 * Shows the points task list and sends each task's button to the screen that carries out that
 * task. Creating or resuming the page calls getGradeTakList, which refreshes the identity fields
 * through getUserData and posts them for the list. On success the reply's items fill both
 * mTaskList and the adapter, and the reply's game entry is kept in gameBean. A click on an
 * item's tv_get_grade child is dispatched on the task's numeric id: id 1 signs in through
 * userSignIn, and the others open another activity by class name, mostly finishing this one. Login
 * state from AppParamsUtils and flags cached from SpUtils in initUI decide between alternative
 * targets.
 */
package com.dalsalor.integration.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalor.common.monitor.ReportManager;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.okhttp.request.RequestParams;
import com.dalsalor.common.statistice.StatisticsInfo;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.Esswww;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.guardian.R;
import com.dalsalor.integration.mvp.ui.adapter.GradeTaskAdapter;
import com.dalsalor.integration.mvp.ui.entity.BaseEntity;
import com.dalsalor.guardian.mvp.model.entity.GradeTaskEntity;
import com.dalsalor.pay.check.CheckGameActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 积分任务页面
 */

public class GradeTaskActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * View references are filled by initUI through findViewById, so they stay null until onCreate
     * has run it.
     */
    RecyclerView mRcvGrade;
    ImageView mBackImg;
    TextView mTitle;
    TextView mIntegralShopBtn;
    private GradeTaskAdapter mGradeTaskAdapter;
    /**
     * Holds the same item objects as the adapter's data, in the same order. The click handler
     * reads task ids from it by adapter position, so it must be refilled whenever the adapter's
     * data is replaced.
     */
    private List<GradeTaskEntity.TaskItem.ListBean> mTaskList;
    /**
     * Read once in initUI from SpUtils. Together with the user's sub channel id it picks the
     * target for tasks 7 and 8.
     */
    private String mRechargeStatus;
    /**
     * Identity values that getUserData rewrites before every request. phone is empty and userId is
     * "0" when no user data is loaded.
     */
    private String phone;
    private String userId;
    private String cid;
    /**
     * Set only when task 7 or 8 is clicked, from the logged-in user's data.
     */
    private String subChannelId;
    /**
     * Game entry from the latest task-list reply. When it has a non-empty pfgameid, tasks 5 and 6
     * open that game's info page instead of the fallback list.
     */
    private GradeTaskEntity.TaskItem.GameBean gameBean;
    /**
     * A single bean reused by every report sent for tasks 2 and 3.
     */
    StatisticsInfo.StatisticsBean statisticsBean = new StatisticsInfo.StatisticsBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.int_activity_grade_task);
        StatusBarCompat.compat(this);
        initUI();
        // First load; onResume, which follows onCreate, requests the list as well.
        getGradeTakList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time the page returns to the foreground, for example after coming
        // back from a login screen opened by a task, so the rows show their current state.
        getGradeTakList();
    }

    /**
     * Read once in initUI. The value "1" sends the list-type tasks to MainActivity tab 6; any
     * other value, including an empty one, sends them to ClassifyActivity.
     */
    private String mIsShowHome;

    /**
     * 初始化控件
     */
    private void initUI() {
        mTitle = (TextView) findViewById(R.id.top_title_tv);
        mBackImg = (ImageView) findViewById(R.id.top_back_btn);
        mIntegralShopBtn = (TextView) findViewById(R.id.tv_integral_shop);
        mRcvGrade = (RecyclerView) findViewById(R.id.rcv_grade_task);
        mTaskList = new ArrayList<>();
        // The adapter starts out on mTaskList. setNewData later swaps in the reply's list, which
        // holds the same objects.
        mGradeTaskAdapter = new GradeTaskAdapter(this,
                R.layout.int_rcv_grade_layout, mTaskList);
        mRcvGrade.setLayoutManager(new LinearLayoutManager(this));
        mRcvGrade.setAdapter(mGradeTaskAdapter);
        // Binding gives the adapter the RecyclerView that setEmptyView(int) inflates the empty
        // layout against, so binding must come first.
        mGradeTaskAdapter.bindToRecyclerView(mRcvGrade);
        mGradeTaskAdapter.setEmptyView(R.layout.int_rcv_empty_view);
        mTitle.setText("积分任务");
        mBackImg.setOnClickListener(this);
        mIntegralShopBtn.setOnClickListener(this);
        // Both flags are cached here and not re-read in onResume.
        mRechargeStatus = SpUtils.getString(this, "rechargeStatus");
        mIsShowHome = SpUtils.getString(this, "isShowHome");
        mGradeTaskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                switch (view.getId()) {
                    case R.id.tv_get_grade:
                        // The task id, not the position, selects the action. Ids that are not
                        // listed fall to default and do nothing.
                        int id = mTaskList.get(position).getId();
                        switch (id) {
                            //签到
                            case 1:
                                if (AppParamsUtils.isLogin()) {
                                    userSignIn(position);
                                    // The row is marked and its button disabled at once, before
                                    // the sign-in reply arrives. The object changed here is also
                                    // the one in mTaskList, because both lists share their
                                    // items.
                                    mGradeTaskAdapter.getData().get(position).setShow(2);
                                    view.setSelected(true);
                                    view.setEnabled(false);
                                } else {//未登录
                                    // Login is opened without finishing this page, so going back
                                    // returns here and onResume reloads the list.
                                    intent = new Intent();
                                    intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                                    startActivity(intent);
                                }
                                break;
                            case 2:
                            case 3:
                                intent = new Intent();
                                intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.MainActivity");
                                // Opens MainActivity at tab 5 and reports an entry event through
                                // the shared statisticsBean before leaving.
                                intent.putExtra("TabPosition", 5);
                                ReportManager.sendAppEvent(statisticsBean.setHasFrom("social", "enter", "11"));
                                startActivity(intent);
                                finish();
                                break;
                            case 5:
                            case 6:
                                intent = new Intent();
                                // Tasks 5 and 6 prefer the game from the last reply. With no game,
                                // or an empty pfgameid, they fall back to the same choice as tasks
                                // 4 and 9.
                                if (gameBean != null && !TextUtils.isEmpty(gameBean.getPfgameid())) {
                                    intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.GameInfoActivity");
                                    intent.putExtra("gameId", gameBean.getPfgameid());
                                    intent.putExtra("platformid", gameBean.getPlatform());
                                    intent.putExtra("gameIcon", "");
                                    intent.putExtra("gameName", "");
                                } else {
                                    if (!TextUtils.isEmpty(mIsShowHome)) {
                                        if (!"1".equals(mIsShowHome)) {
                                            intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.ClassifyActivity");
                                        } else {
                                            intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.MainActivity");
                                            intent.putExtra("TabPosition", 6);
                                        }
                                    } else {
                                        intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.ClassifyActivity");
                                    }
                                }
                                startActivity(intent);
                                finish();
                                break;
                            case 7:
                            case 8:
                                if (AppParamsUtils.isLogin()) {
                                    intent = new Intent();
                                    // The sub channel id is read fresh from the user data at click
                                    // time, while mRechargeStatus was cached in initUI.
                                    subChannelId = AppParamsUtils.getUserData().getSubcid();
                                    LogUtils.d("", "subChannelId==" + subChannelId);
                                    if (!TextUtils.isEmpty(subChannelId) && !TextUtils.isEmpty(mRechargeStatus)) {
                                        // Only the pair sub channel "0" with recharge status "1"
                                        // opens the share web page. For example, "0" with "2", or
                                        // either value empty, opens MainActivity with isShared
                                        // instead.
                                        if ("0".equals(subChannelId) && "1".equals(mRechargeStatus)) {
                                            intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.WebActivity");
                                            intent.putExtra("url", "http://hybrid.example/#/promotion/share/");
                                            intent.putExtra("isShare", true);
                                        } else {
                                            intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.MainActivity");
                                            intent.putExtra("isShared", true);
                                        }
                                    } else {
                                        intent.putExtra("isShared", true);
                                        intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.MainActivity");
                                    }
                                    startActivity(intent);
                                    finish();
                                } else {
                                    intent = new Intent();
                                    intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                                    startActivity(intent);
                                }
                                break;
                            case 10:
                            case 19:
                                // The recharge entry event is reported on every click, logged in
                                // or not, each time with a new bean.
                                ReportManager.sendAppEvent(
                                        new StatisticsInfo.StatisticsBean().setHasFrom("recharge", "enter", "11"));
                                if (AppParamsUtils.isLogin()) {//已登录
                                    intent = new Intent();
                                    // Logged-in users go to CheckGameActivity with the fixed
                                    // extras isHome true, chargeFrom 13 and dot_from_tag "11".
                                    intent.setClass(GradeTaskActivity.this, CheckGameActivity.class);
                                    intent.putExtra("isHome",true);
                                    intent.putExtra("chargeFrom", 13);
                                    intent.putExtra("dot_from_tag", "11");
                                    startActivity(intent);
                                    finish();
                                } else {//未登录
                                    intent = new Intent();
                                    intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                                    startActivity(intent);
                                }
                                break;
                            case 9:
                            case 4:
                                intent = new Intent();
                                // Same routing as the fallback for tasks 5 and 6.
                                if (!TextUtils.isEmpty(mIsShowHome)) {
                                    if (!"1".equals(mIsShowHome)) {
                                        intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.ClassifyActivity");
                                    } else {
                                        intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.MainActivity");
                                        intent.putExtra("TabPosition", 6);
                                    }
                                } else {
                                    intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.ClassifyActivity");
                                }
                                startActivity(intent);
                                finish();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * 网络请求
     */
    private void getGradeTakList() {
        // Refreshes cid, phone and userId first, so the request carries the current login state.
        getUserData();
        RequestParams requestParams = new RequestParams();
        requestParams.put("cid", cid);
        requestParams.put("phone", phone);
        // Every request sends os "1" and the version code as a string.
        requestParams.put("os", "1");
        requestParams.put("appuserid", userId);
        requestParams.put("token", AppParamsUtils.getToken());
        requestParams.put("versionCode", "" + AppParamsUtils.getVersionCode());
        RequestCenter.getGradeTaskList("https://app.example/index/integralmall/planList", requestParams,
                new DisposeDataListener<GradeTaskEntity>() {
                    @Override
                    public void onSuccess(GradeTaskEntity result) {
                        if (result.getData() != null) {
                            LogUtils.d("", "size==" + result.getData().getList().size());
                            // Clearing and then calling addAll keeps mTaskList as the same list
                            // object, while its contents match the items handed to the adapter
                            // next.
                            mTaskList.clear();
                            gameBean = result.getData().getGame();
                            mTaskList.addAll(result.getData().getList());
                            // setNewData replaces the adapter's list with the reply's list.
                            // Positions in both lists stay aligned, and the click handler depends
                            // on that.
                            mGradeTaskAdapter.setNewData(result.getData().getList());
                            mGradeTaskAdapter.notifyDataSetChanged();
                        } else {
                            // A reply without data shows its message as a warning and leaves the
                            // current list and gameBean unchanged.
                            Toasty.warning(getApplicationContext(), result.getMsg()).show();
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        LogUtils.getInstance();
                        // Failures are only logged, and the page keeps whatever it showed before.
                        LogUtils.d("onFailure===", "result==" + reasonObj.toString());
                    }
                }, GradeTaskEntity.class);
    }

    /**
     * 网络请求
     */
    private void userSignIn(int position) {
        // The row as it was before the tap marks it, to put back if the request fails.
        final GradeTaskEntity.TaskItem.ListBean task = mGradeTaskAdapter.getData().get(position);
        final int shown = task.getShow();
        getUserData();
        // Unix time in whole seconds: for example, 1234567890123 ms becomes "1234567890". The same
        // string goes into both the signed map and the request, so the two match.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // A TreeMap orders entries by key, so the signing input is always ordered appuserid, cid,
        // os, phone, timestamp, whatever the insertion order.
        TreeMap<String, String> dataMap = new TreeMap<>();
        dataMap.put("cid", "" + cid);
        // The signed map takes appuserid and phone directly from AppParamsUtils, while the request
        // below sends the userId and phone fields set by getUserData.
        dataMap.put("appuserid", AppParamsUtils.getAppUserid());
        dataMap.put("timestamp", timeStamp);
        dataMap.put("phone", AppParamsUtils.getPhone());
        dataMap.put("os", "1");
        // Esswww.convert turns the sorted map into a string. Esswww.stringFromJNI then takes that
        // string with the application, and its result is sent as sign.
        String sign = Esswww.convert(dataMap);
        String encryptedSign = Esswww.stringFromJNI(AppParamsUtils.getApplication(), sign);
        RequestParams requestParams = new RequestParams();
        requestParams.put("cid", cid);
        requestParams.put("phone", phone);
        requestParams.put("os", "1");
        requestParams.put("appuserid", userId);
        requestParams.put("token", AppParamsUtils.getToken());
        requestParams.put("versionCode", "" + AppParamsUtils.getVersionCode());
        requestParams.put("timestamp", timeStamp);
        requestParams.put("sign", encryptedSign);
        RequestCenter.userSignIn("https://app.example/index/integralmall/signIn", requestParams,
                new DisposeDataListener<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity result) {
                        if (result != null) {
                            // Code 0 shows the reply's data as a success message, and any other
                            // code shows its msg. The list is not reloaded here, because the click
                            // handler already marked the row.
                            if (result.getCode() == 0) {
                                Toasty.success(getApplicationContext(), result.getData()).show();
                            } else {
                                Toasty.warning(getApplicationContext(), result.getMsg()).show();
                            }
                        } else {
                            Toasty.warning(getApplicationContext(), "网络错误").show();
                        }

                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        LogUtils.getInstance();
                        LogUtils.d("onFailure===", "result==" + reasonObj.toString());
                        Toasty.warning(getApplicationContext(), "网络错误").show();
                        task.setShow(shown);
                        mGradeTaskAdapter.notifyDataSetChanged();
                    }
                }, BaseEntity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.tv_integral_shop:
                // Opens the points shop and closes this page, so going back from the shop does not
                // return here.
                startActivity(new Intent(this, IntegralShopActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserData() {
        // With no user data, or a cid of -1, AppParamsUtils is initialised from the application
        // before cid is read. The request then goes out with an empty phone and user id "0".
        if (AppParamsUtils.getUserData() == null || AppParamsUtils.getCid() == -1) {
            AppParamsUtils.init(getApplication());
            cid = "" + AppParamsUtils.getCid();
            phone = "";
            userId = "0";
        } else {
            cid = "" + AppParamsUtils.getCid();
            phone = AppParamsUtils.getUserData().getPhone();
            userId = AppParamsUtils.getUserData().getId();
        }
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed already closes the activity. The check below only decides whether
        // MainActivity has to be started as well.
        super.onBackPressed();
        try {
            // If isExistMainActivity2 does not report MainActivity as present, it is started by
            // class name before closing. Any exception is logged and not rethrown.
            if (AppParamsUtils.isExistMainActivity2(this, "com.dalsalor.guardian.mvp.ui.activity.MainActivity")) {
                finish();
            } else {
                Intent intent = new Intent();
                intent.setClassName(this, "com.dalsalor.guardian.mvp.ui.activity.MainActivity");
                startActivity(intent);
                finish();
            }

        } catch (Exception err) {
            LogUtils.d("", "err=" + err.getMessage());
        }
    }
}
