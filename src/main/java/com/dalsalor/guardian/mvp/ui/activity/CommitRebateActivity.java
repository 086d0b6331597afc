/*
 * Runs the welfare application form: it takes a game account, server, role, an optional remark and
 * a recharge date, checks them with the server and submits them through the presenter. initData
 * reads the launch extras, builds the view and then prefills the form, either from the extras or
 * from the locally saved record for this game id. Account edits are debounced for 3 s. Then
 * queryAccount looks up recharge accounts, and the chosen one goes to queryRebateAccount for
 * validation. showValidateAmount sets canCommit and the button state, and the commit click uses
 * the returned flags to submit at once or first show a confirmation popup. The callbacks share
 * account, phoneAccount, rebateTime, canCommit and validateAmount; after a successful apply,
 * showApplyResult saves the form per game id.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.common.db.dao.CommitRebateDao;
import com.dalsalor.common.db.entity.CommitRebate;
import com.dalsalor.common.db.manager.CommitRebateManager;
import com.dalsalor.common.utils.AssetsUtils;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.PerfectClickListener;
import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.common.utils.SoftKeyBoardListener;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.common.utils.StringUtil;
import com.dalsalor.common.utils.TimeUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.app.utils.ToastUtil;
import com.dalsalor.guardian.di.component.DaggerCommitRebateComponent;
import com.dalsalor.guardian.di.module.CommitRebateModule;
import com.dalsalor.guardian.mvp.contract.CommitRebateContract.CommitRebateView;
import com.dalsalor.guardian.mvp.model.entity.ChargeAccountResult;
import com.dalsalor.guardian.mvp.model.entity.WelfareValidateAmountResult;
import com.dalsalor.guardian.mvp.presenter.WelfarePresenter;
import com.dalsalor.guardian.mvp.ui.adapter.ChargeAccountAdapter;
import com.dalsalor.common.widget.CustomPopupWindow;
import com.dalsalor.guardian.mvp.ui.widget.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 提交申请界面
 */
public class CommitRebateActivity extends com.jess.arms.base.BaseActivity<WelfarePresenter> implements TextWatcher, CommitRebateView {
    @BindView(R.id.et_rebate_account)
    EditText mAccountEd;
    @BindView(R.id.et_rebate_service)
    EditText mServiceEd;
    @BindView(R.id.et_rebate_role)
    EditText mRoleEd;
    @BindView(R.id.iv_edit_time)
    ImageView mEditTime;
    @BindView(R.id.ll_rebate_time)
    LinearLayout mRebateTimeLayout;
    @BindView(R.id.btn_rebate_commit)
    TextView mCommitBtn;
    @BindView(R.id.top_back_btn)
    ImageView mBackImg;
    //标题
    @BindView(R.id.top_title_tv)
    TextView mTitleTv;
    //标题
    @BindView(R.id.tv_right_title)
    TextView mRightTitleTv;
    @BindView(R.id.img_game_icon)
    RoundImageView mGameIconRImg;
    @BindView(R.id.tv_game_name)
    TextView mGameNameTv;
    @BindView(R.id.tv_commit_time)
    TextView mCommitTimeTv;
    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;
    @BindView(R.id.ll_content)
    LinearLayout mContentLayout;
    @BindView(R.id.scrollview)
    ScrollView mScrollView;
    @BindView(R.id.tv_account_tips)
    TextView mAccountTipsTv;
    @BindView(R.id.iv_loading)
    ImageView mLoadingImg;
    @BindView(R.id.et_remark)
    EditText et_remark;


    /**
     * Read from the "welfareId" extra with default 0, and sent with every validation and apply
     * call.
     */
    private int welfareId;
    private String title;

    private String gameIcon;
    /**
     * Overwritten in initData from the "activityType" extra with default 0, so the 1 here only
     * holds until then. Value 1 enables date picking and requires a date; 2 lets the date-window
     * flag override the amount check; 1 to 4 each choose a time label format.
     */
    private int activityType = 1;
    /**
     * Start date as a yyyy-MM-dd string; the calendar popup parses it with that pattern for its
     * minimum date.
     */
    private String activityTime = "";
    private String activityEndTime = "";//活动结束时间

    private int accountChangeCount = 0;

    /**
     * Passed unchanged from the launch extra to applyWelfare.
     */
    private int isApplyAgain = 0;

    // 提交的日期
    private String rebateTime = "";
    // 提交的账号
    private String account = "";
    /**
     * Phone of the chosen recharge account; sent with the apply call and saved with the record.
     */
    private String phoneAccount = "";
    /**
     * Text this activity wrote into the account field itself. The account watcher skips any text
     * equal to it, so filling the field after a lookup does not start another lookup or clear
     * canCommit.
     */
    private String lastAccountText = "";
    /**
     * Also decides the calendar bounds: 0 sets only a minimum date, 1 sets both minimum and
     * maximum.
     */
    private int activityTimeType = 0;//活动开始时间类型（0：单日  1：区间）
    private final int typeOne = 1;
    private final int typeTwo = 2;
    /**
     * True only after a validation reports the account eligible. Account edits, cancelling the
     * popup, submitting and resetAccount clear it, and isInputValid rejects everything while it is
     * false.
     */
    private boolean canCommit = false;
    private View accountListView;
    private long lastAccountEditTime;
    /**
     * Created during field init on the activity's thread; it runs the debounced account lookup.
     */
    private Handler handler = new Handler();
    /**
     * From the "remark" extra; 1 shows the remark row and makes the remark required.
     */
    int remarkType;
    /**
     * Kept so that a second showContinuePopup call while it is showing dismisses it instead of
     * stacking another.
     */
    private CustomPopupWindow continuePopup;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Latest non-null validation result; the commit click does nothing while this is still null.
     */
    private WelfareValidateAmountResult.DataBean validateAmount;
    private CustomPopupWindow calendarPopup;
    PopupWindow accountPopup;

    String gameName;
    @BindView(R.id.tv_name)
    TextView tv_name;
    private int gameId;

    /**
     * Created in initData; used both for the prefill query and for saving after a successful
     * apply.
     */
    CommitRebateManager rebateManager;

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the Dagger component with a module wrapping this view and injects the activity.
        DaggerCommitRebateComponent.builder()
                .appComponent(appComponent)
                .commitRebateModule(new CommitRebateModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Supplies the layout resource for this screen.
        return R.layout.activity_commit_rebate;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // 沉浸式状态栏
        StatusBarCompat.compat(this);
        // Extras must be read before initView, because initView uses remarkType, gameIcon, title,
        // activityType and the time fields.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        welfareId = intent.getIntExtra("welfareId", 0);
        gameId = intent.getIntExtra("classifygameId", 0);
        gameIcon = intent.getStringExtra("gameIcon");
        activityType = intent.getIntExtra("activityType", 0);
        activityTime = intent.getStringExtra("activityTime");
        activityEndTime = intent.getStringExtra("activityEndTime");
        account = intent.getStringExtra("account");

        isApplyAgain = intent.getIntExtra("isApplyAgain", 0);
        remarkType = intent.getIntExtra("remark", 0);
        activityTimeType = intent.getIntExtra("activityTimeType", 0);
        gameName = intent.getStringExtra("game_name");
        tv_name.setText(gameName);

        // Only warns; setup continues with the zero ids, which are then sent to the server as they
        // are.
        if (welfareId == 0 || gameId == 0) {
            Toasty.warning(this, "参数异常").show();
        }

        // Stays disabled until showValidateAmount reports eligibility and the three text fields
        // are filled.
        mCommitBtn.setEnabled(false);
        initView();
        // Listeners go on before the prefill below, so filling mAccountEd fires the account
        // watcher. That schedules the 3 s lookup for any non-empty text, because lastAccountText
        // is still "".
        initListeners();

        rebateManager = new CommitRebateManager();
        // 查询数据库,获取已提交的账号信息
        try {
            // An account passed in by the launcher wins over the saved record; in that case server
            // and role stay empty.
            if (!StringUtil.isEmpty(account)) {
                mAccountEd.setText(account);
            } else {
                // Takes at most one saved row for this game id; unique() yields null when none
                // exists.
                CommitRebate rebate = rebateManager.getQueryBuilder()
                        .where(CommitRebateDao.Properties.ClassifygameId.eq(gameId))
                        .limit(1)
                        .unique();
                if (rebate != null) {
                    // Also stored in the field so a later validation has an account before any
                    // lookup finishes.
                    account = rebate.getAccount();
                    mAccountEd.setText(rebate.getAccount());
                    mServiceEd.setText(rebate.getServer());
                    mRoleEd.setText(rebate.getRoleName());
                }
            }
        } catch (Exception e) {
            // A database failure only logs, and the form stays empty.
            e.printStackTrace();
            LogUtils.d("", "commitRebate: e===" + e.getMessage());
        }

    }


    /**
     * 查询充值账号是否符合领取条件
     *
     * @param account
     */
    private void queryRebateAccount(String account) {
        // Uses the current rebateTime, so the date must be set first; the answer arrives in
        // showValidateAmount.
        if (TextUtils.isEmpty(account)) {
            LogUtils.e("xxx", "mAccount == null");
            return;
        }
        if (mPresenter != null) {
            mPresenter.validateWelfareAmount(gameId, activityType, account, rebateTime, welfareId, activityEndTime);
        }
    }


    /**
     * 初始化视图
     */
    private void initView() {

        // Shows the remark row only for remarkType 1; isInputValid requires a remark under the
        // same condition.
        if (remarkType == 1) {
            ll_remark.setVisibility(View.VISIBLE);
        } else {
            ll_remark.setVisibility(View.GONE);
        }

        mTitleTv.setText("福利申请");
        mRightTitleTv.setText("申请记录");
        mRightTitleTv.setVisibility(View.VISIBLE);

        if (!StringUtil.isEmpty(gameIcon)) {
            // The application's image loader fills the icon, with the default game icon as
            // placeholder and on error.
            com.jess.arms.base.App application = (com.jess.arms.base.App) getApplicationContext();
            application.getAppComponent().imageLoader().loadImage(this,
                    GlideImageConfig
                            .builder()
                            .url(gameIcon)
                            .placeholder(R.mipmap.icon_game_default)
                            .errorPic(R.mipmap.icon_game_default)
                            .cacheStrategy(3)
                            .imageView(mGameIconRImg)
                            .build());
        }
        mGameNameTv.setText(title);

        // Default submission date is the activity start. For type 1 with a single-day start it is
        // replaced below by today's date in yyyy-MM-dd; with an interval it stays the start until
        // the user picks a date.
        rebateTime = activityTime;

        // Only type 1 makes the date edit icon visible here, and only type 1 builds a label from
        // today's date; other types just show the configured start and end.
        if (activityType == 1) {
            mEditTime.setVisibility(View.VISIBLE);
            if (activityTimeType == 0) {
                rebateTime = dateFormat.format(System.currentTimeMillis());
                mCommitTimeTv.setText(rebateTime + "开始");
            } else if (activityTimeType == 1) {
                mCommitTimeTv.setText(activityTime + " - " + activityEndTime);
            }
        } else if (activityType == 2) {
            mCommitTimeTv.setText(activityTime + "~" + activityEndTime);
        } else if (activityType == 3) {
            mCommitTimeTv.setText(activityTime + " 开始");
        } else if (activityType == 4) {
            if (activityTimeType == 0) {
                mCommitTimeTv.setText(activityTime + "  开始");
            } else if (activityTimeType == 1) {
                mCommitTimeTv.setText(activityTime + " - " + activityEndTime);
            }
        }

        // 软键盘弹出监听
        initSoftKeyboardListener();
    }

    /**
     * 软键盘弹出监听
     */
    private void initSoftKeyboardListener() {
        try {


            SoftKeyBoardListener.initListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    // Posted so that the keyboard-resized layout has been measured before reading
                    // heights.
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Scroll offset is content height minus viewport height, clamped at 0:
                            // content 1800 px in a 1200 px viewport scrolls to 600, showing the
                            // bottom of the form.
                            int height = 0;
                            if (mContentLayout != null && mScrollView != null) {
                                height = mContentLayout.getMeasuredHeight() - mScrollView.getHeight();
                            }
                            if (height < 0) {
                                height = 0;
                            }
                            LogUtils.d(TAG, "height===" + height);
                            mScrollView.scrollTo(0, height);
                        }
                    });
                }

                @Override
                public void keyBoardHide(int height) {

                }
            });
        } catch (Exception e) {
            // A failure to register the keyboard listener only logs; the form works without
            // auto-scroll.
            e.printStackTrace();
            LogUtils.e("", "setScrollView:e==" + e.getMessage());
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message before showing the success toast.
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        Toasty.success(getApplicationContext(), message).show();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        this.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }


    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @OnClick({R.id.top_back_btn, R.id.iv_edit_time, R.id.tv_right_title, R.id.btn_rebate_commit})
    public void onViewClicked(View view) {
        // The commit button is listed in the annotation but has no case here; its click is handled
        // by the listener set in initListeners.
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.iv_edit_time:
                // 点击选择时间
                showCalendarPopup();
                break;
            // 申请记录
            case R.id.tv_right_title:
                startActivity(new Intent(CommitRebateActivity.this, RebateListNewActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 输入是否合法（提交时调用）
     *
     * @return
     */
    private boolean isInputValid() {
        // Nothing passes until a validation has set canCommit. Checks then run in order (account,
        // role, server, date for type 1, remark when required), and the first empty one shows its
        // warning and returns false.
        if (canCommit) {
            if (TextUtils.isEmpty(mAccountEd.getText().toString().trim())) {
                Toasty.warning(this, "请输入游戏Fan账号").show();

                return false;
            }

            if (TextUtils.isEmpty(mRoleEd.getText().toString().trim())) {

                Toasty.warning(this, "请输入角色名称").show();
                return false;
            }

            if (TextUtils.isEmpty(mServiceEd.getText().toString().trim())) {

                Toasty.warning(this, "请输入游戏区服").show();
                return false;
            }
            if (activityType == 1 && TextUtils.isEmpty(mCommitTimeTv.getText().toString())) {

                Toasty.warning(this, "请选择充值时间").show();
                return false;
            }
            if (remarkType == 1) {
                // The remark is checked without trimming, unlike the three fields above.
                if (StringUtil.isEmpty(et_remark.getText().toString())) {
                    ToastUtil.show(this, "请输入备注信息!");
                    return false;
                }
            }

            return true;
        }
        return false;

    }

    /**
     * 显示已申请的弹框
     */
    private void showContinuePopup(boolean continueRebate, String msg, int resultId) {
        // Calling this while the popup is showing closes it and returns, so the call works as a
        // toggle.
        if (continuePopup != null && continuePopup.isShowing()) {
            continuePopup.dismiss();
            return;
        }
        View view = View.inflate(this, R.layout.pop_rebate_continue, null);
        TextView tvContinueTitle = (TextView) view.findViewById(R.id.tv_continue_title);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
        TextView etContinueContent = (TextView) view.findViewById(R.id.et_continue_content);
        View viewLine = view.findViewById(R.id.view_line);

        //显示文案
        if (!continueRebate) {
            //已申请过
            if (!StringUtil.isEmpty(msg)) {
                //有提示信息时只显示提示
                etContinueContent.setText(msg);
                btnCancel.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                btnConfirm.setText("确定");
            } else {
                //已申请
                btnConfirm.setText("查看记录");
                etContinueContent.setText("您已申请过此活动，可选择查看记录。");
            }
        } else {
            //允许申请
            etContinueContent.setText(getResources().getString(R.string.string_continue_rebate_tips));
            btnConfirm.setText("继续申请");

        }


        // 取消
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling clears eligibility, so a later submit needs another validation even
                // though the button state is not changed here.
                continuePopup.dismiss();
                canCommit = false;
            }
        });
        // 确定
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!continueRebate) {
                    if (StringUtil.isEmpty(msg)) {
                        // 跳转申请详情页
                        Intent i = new Intent(CommitRebateActivity.this, WelfareApplyDetailActivity.class);
                        i.putExtra("applyResultId", resultId);
                        i.putExtra("classifygameId", gameId);
                        startActivity(i);
                    } else {
                        if (mAccountEd != null) {
                            // Clearing differs from lastAccountText, so the watcher cancels any
                            // pending lookup and clears canCommit; no new lookup is scheduled for
                            // empty text.
                            mAccountEd.setText("");
                        }
                    }
                } else {
                    //结合其他判断,是否继续申请;
                    if (isInputValid()) {
                        mPresenter.applyWelfare(welfareId, gameId, activityType, phoneAccount, account, mRoleEd.getText().toString().trim(),
                                et_remark.getText().toString(), mServiceEd.getText().toString().trim(),
                                rebateTime, isApplyAgain);
                        // Disabled after sending so the same form cannot be submitted twice before
                        // a new validation.
                        canCommit = false;
                        mCommitBtn.setEnabled(false);
                    }
                }

                // Reached in every branch, so confirm always closes the popup.
                continuePopup.dismiss();
            }
        });

        // Dims the activity while the popup is shown; the dismiss listener restores full opacity.
        AssetsUtils.setBackgroundAlpha(CommitRebateActivity.this, 0.5f);
        continuePopup = CustomPopupWindow.builder()
                .contentView(view)
                .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View contentView) {
                    }
                })
                .isHeightWrap(true)
                .isWidthWrap(true)
                .isFocus(true)
                .isOutsideTouch(true)
                .backgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null))
                .build();
        // Width is 90% of the window, for example 1080 px gives 972 px.
        continuePopup.setWidth(ScreenTools.getWindowsWidth(this) * 9 / 10);
        continuePopup.show();
        //弹窗消失监听
        continuePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AssetsUtils.setBackgroundAlpha(CommitRebateActivity.this, 1f);
            }
        });
    }

    /**
     * Called after a calendar pick: it updates the label and rebateTime, then validates again with
     * the current account. With no account yet, queryRebateAccount returns without a request.
     */
    private void setRebateTime(String date) {
        mCommitTimeTv.setText(date + "开始");
        rebateTime = date;
        queryRebateAccount(account);
    }

    /**
     * 显示日历对话框
     */
    private void showCalendarPopup() {
        View contentView = View.inflate(this, R.layout.popup_calender, null);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");


        MaterialCalendarView calendarView = (MaterialCalendarView) contentView.findViewById(R.id.calendarView);
        // 设置限制的日期范围
        if (activityTimeType == 0) {
            calendarView.state().edit()
                    .setFirstDayOfWeek(Calendar.WEDNESDAY)
                    .setMinimumDate(new CalendarDay(TimeUtils.string2Date(activityTime, sdf)))
                    .commit();


        } else if (activityTimeType == 1) {
            calendarView.state().edit()
                    .setFirstDayOfWeek(Calendar.WEDNESDAY)
                    .setMinimumDate(new CalendarDay(TimeUtils.string2Date(activityTime, sdf)))
                    .setMaximumDate(new CalendarDay(TimeUtils.string2Date(activityEndTime, sdf)))
                    .commit();
        }
        // 设置选择模式为单一模式（单选）;
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        calendarView.setOnDateChangedListener(new com.prolificinteractive.materialcalendarview.OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // Reads the selection from the widget, formats it as yyyy-MM-dd and hands it to
                // setRebateTime before closing the popup.
                Date date1 = widget.getSelectedDate().getDate();
                setRebateTime(formatDate(date1));
                calendarPopup.dismiss();
            }
        });

        AssetsUtils.setBackgroundAlpha(CommitRebateActivity.this, 0.5f);

        calendarPopup = CustomPopupWindow.builder()
                .contentView(contentView)
                .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View contentView) {

                    }

                })
                .isHeightWrap(true)
                .isWidthWrap(true)
                .isFocus(true)
                .isOutsideTouch(true)
                .backgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null))
                .build();
        calendarPopup.setWidth(ScreenTools.getWindowsWidth(this) * 9 / 10);
        calendarPopup.show();

        //弹窗消失监听
        calendarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AssetsUtils.setBackgroundAlpha(CommitRebateActivity.this, 1f);
            }
        });
    }

    public static String formatDate(Date date) {
        // 定义格式，不显示毫秒
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }


    @Override
    public void showError(String message) {
        // Shows the error toast on the application context.
        Toasty.error(getApplicationContext(), message).show();
    }

    @Override
    public void showApplySuccess(String message) {
        showMessage(message);
    }

    @Override
    public void showChargeAccount(ChargeAccountResult chargeAccountResult) {
        // Stops the spinner started in queryAccount, whatever the result.
        if (mLoadingImg != null) {
            mLoadingImg.clearAnimation();
        }
        // Code 0 means the lookup succeeded and hands the list on. Any other code shows the
        // account tip and clears the chosen account and eligibility.
        if (chargeAccountResult.getCode() == 0) {
            handleAccountList(chargeAccountResult.getData());
        } else {
            LogUtils.e("xxx", "账号不存在");
            mAccountTipsTv.setVisibility(View.VISIBLE);
            resetAccount();

        }
    }

    /**
     * The submitted account, phone, role and server are stored per game id, which prefills the
     * form on the next visit through the query in initData.
     */
    @Override
    public void showApplyResult(int applyResultId) {
        try {
            CommitRebate commitRebate = new CommitRebate();
            commitRebate.setClassifygameId(gameId);
            commitRebate.setAccount(account);
            commitRebate.setPhoneAccount(phoneAccount);
            commitRebate.setRoleName(mRoleEd.getText().toString().trim());
            commitRebate.setServer(mServiceEd.getText().toString().trim());

            if (rebateManager != null) {
                // insertOrReplace overwrites a row with the same key instead of failing.
                rebateManager.insertOrReplace(commitRebate);
            }
            // 跳转申请详情页
            Intent intent = new Intent(CommitRebateActivity.this, WelfareApplyDetailActivity.class);
            intent.putExtra("applyResultId", applyResultId);
            intent.putExtra("classifygameId", gameId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("", "showSuccess,e==" + e.getMessage());
        }
    }

    @Override
    public void showValidateAmount(WelfareValidateAmountResult.DataBean result) {

        // A null result is ignored, and the button and canCommit keep their previous state.
        if (result != null) {
            validateAmount = result;
            // For type 2, being inside the application date window makes the account eligible
            // without the amount check; outside it, isReach decides as it does for every other
            // type.
            if (activityType == 2) {
                //在截止日期内,可以申请
                if (result.isActivityDateApply()) {
                    // Eligible, but the button is enabled only once role, server and account are
                    // all filled; the watchers enable it later otherwise.
                    canCommit = true;

                    if (!StringUtil.isEmpty(mRoleEd.getText().toString().trim())
                            && !StringUtil.isEmpty(mServiceEd.getText().toString().trim())
                            && !StringUtil.isEmpty(mAccountEd.getText().toString().trim())) {

                        mCommitBtn.setEnabled(true);
                    }
                    mCommitBtn.setText("点击参与");
                } else {
                    if (result == null || (result != null && !result.isReach())) {
                        //返回说金额不满足，和 不在活动时间
                        mCommitBtn.setEnabled(false);
                        // Not eligible: the button is disabled and its label replaced by the
                        // server's amount message.
                        mCommitBtn.setText(result.getAmountMsg());
                        canCommit = false;
                    } else {
                        canCommit = true;

                        if (!StringUtil.isEmpty(mRoleEd.getText().toString().trim())
                                && !StringUtil.isEmpty(mServiceEd.getText().toString().trim())
                                && !StringUtil.isEmpty(mAccountEd.getText().toString().trim())) {

                            mCommitBtn.setEnabled(true);
                        }
                        mCommitBtn.setText("点击参与");
                    }


                }
            } else {
                // Types other than 2 depend only on isReach: false disables the button and shows
                // the amount message; true sets canCommit.
                if (result == null || (result != null && !result.isReach())) {
                    //返回说金额不满足，和 不在活动时间
                    mCommitBtn.setEnabled(false);
                    mCommitBtn.setText(result.getAmountMsg());
                    canCommit = false;
                } else {
                    canCommit = true;
                    if (!StringUtil.isEmpty(mRoleEd.getText().toString().trim())
                            && !StringUtil.isEmpty(mServiceEd.getText().toString().trim())
                            && !StringUtil.isEmpty(mAccountEd.getText().toString().trim())) {

                        mCommitBtn.setEnabled(true);
                    }
                    mCommitBtn.setText("点击参与");
                }


            }


        }

    }


    /**
     * Runs 3 s after the last account edit. It queries only when the raw text has at least 2
     * characters ("a" is skipped, "ab" is looked up), and sends the trimmed text.
     */
    private Runnable accountCheckTask = new Runnable() {
        @Override
        public void run() {
            if (mAccountEd == null) {
                return;
            }

            if (mAccountEd.getText().toString().length() >= 2) {
                queryAccount(mAccountEd.getText().toString().trim(), gameId);
            }
        }
    };

    /**
     * 初始化监听
     */
    private void initListeners() {
        // 申请提交监听
        mCommitBtn.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // Decides from the last validation. haveApplied opens the popup in non-continue
                // mode (message or record). todayApplied without haveApplied opens it in continue
                // mode. Neither flag set submits directly if the inputs pass.
                if (validateAmount != null) {
                    //true 已申请
                    if (validateAmount.isTodayApplied()) {

                        //true,同一游戏,多次申请
                        if (validateAmount.isHaveApplied()) {
                            showContinuePopup(false, validateAmount.getApplyMsg(), validateAmount.getApplyResultId());

                        } else {
                            showContinuePopup(true, validateAmount.getApplyMsg(), validateAmount.getApplyResultId());
                        }


                    } else {

                        //true 申请过此活动(游戏)
                        if (validateAmount.isHaveApplied()) {
                            showContinuePopup(false, validateAmount.getApplyMsg(), validateAmount.getApplyResultId());

                        } else {
                            if (isInputValid()) {

                                mPresenter.applyWelfare(welfareId, gameId, activityType, phoneAccount, account, mRoleEd.getText().toString().trim(),
                                        et_remark.getText().toString(), mServiceEd.getText().toString().trim(),
                                        rebateTime, isApplyAgain);
                                // Cleared together with disabling the button so the same
                                // validation cannot be used for a second submit.
                                canCommit = false;
                                mCommitBtn.setEnabled(false);

                            }
                        }
                    }
                }
            }
        });

        // 账户编辑监听
        mAccountEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Reset on every edit of the account field.
                accountChangeCount = 0;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text equal to lastAccountText was written by this activity after a lookup, so it
                // is neither looked up again nor does it clear eligibility.
                if (s.toString().equals(lastAccountText)) {
                    return;
                } else {

                    // Any real edit makes the earlier validation stale, so eligibility is dropped
                    // until a new lookup and validation finish.
                    canCommit = false;
                    lastAccountEditTime = System.currentTimeMillis();

                    if (accountCheckTask != null) {
                        // Debounce: each edit cancels the pending lookup and schedules a new one,
                        // so typing five characters quickly sends a single query 3 s after the
                        // last key.
                        handler.removeCallbacks(accountCheckTask);
                    }
                    if (!TextUtils.isEmpty(mAccountEd.getText().toString().trim())) {
                        handler.postDelayed(accountCheckTask, 3000);
                    }
                    if (mAccountTipsTv != null) {
                        mAccountTipsTv.setVisibility(View.GONE);
                    }

                }
                // Recomputes the button state: enabled only with all three fields filled and
                // canCommit set.
                if (mRoleEd != null && mServiceEd != null && mAccountEd != null) {
                    if (!StringUtil.isEmpty(mRoleEd.getText().toString().trim())
                            && !StringUtil.isEmpty(mServiceEd.getText().toString().trim())
                            && !StringUtil.isEmpty(mAccountEd.getText().toString().trim()) && canCommit) {

                        mCommitBtn.setEnabled(true);
                    } else {
                        mCommitBtn.setEnabled(false);
                    }
                }
            }
        });

        // Server and role share the activity's own TextWatcher, which only recomputes the button
        // state and never starts a lookup.
        mServiceEd.addTextChangedListener(this);
        mRoleEd.addTextChangedListener(this);
    }

    public void queryAccount(String account, int gameId) {

        // The debounced task only calls this with text of at least 2 characters, so the empty-text
        // warning mainly covers other callers.
        if (TextUtils.isEmpty(account)) {
            Toasty.warning(this, "账号不能为空").show();
            return;
        }
        // The commit button stays disabled while the lookup is running. showChargeAccount stops the
        // spinner that is started below.
        if (mCommitBtn != null) {
            mCommitBtn.setEnabled(false);
        }
        if (mPresenter != null) {

            mPresenter.queryChargeAccount(account);
        }

        // A linear interpolator keeps the rotation at constant speed for the loading indicator.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        if (animation != null) {
            mLoadingImg.startAnimation(animation);
        }

    }

    /**
     * One match is validated and written into the field at once. Several matches open a picker,
     * and none clears the account. Unlike a non-zero result code, an empty list does not show the
     * account tip.
     */
    private void handleAccountList(List<ChargeAccountResult.DataBean> accountList) {
        if (accountList.size() > 0) {
            if (accountList.size() == 1) {
                queryRebateAccount(accountList.get(0).getAccount());

                phoneAccount = accountList.get(0).getPhone();
                account = accountList.get(0).getAccount();
                // Set before setText so the watcher treats the write as its own and does not start
                // another lookup.
                lastAccountText = account;
                mAccountEd.setText(account);

            } else {
                LogUtils.e("xxx", "弹窗");
                showAccountPopup(accountList);

            }
        } else {
            LogUtils.e("xxx", "账号不存在");

            resetAccount();

        }
    }

    /**
     * Drops the chosen account and eligibility and puts the default label back on the disabled
     * button.
     */
    private void resetAccount() {
        canCommit = false;
        account = "";
        phoneAccount = "";
        mCommitBtn.setEnabled(false);
        mCommitBtn.setText("点击参与");
    }

    public void showAccountPopup(List<ChargeAccountResult.DataBean> result) {
        accountListView = LayoutInflater.from(this).inflate(R.layout.popup_charge_account, null);
        RecyclerView rcv = (RecyclerView) accountListView.findViewById(R.id.rcv_account_popup);
        ChargeAccountAdapter accountAdapter = new ChargeAccountAdapter(this, R.layout.rcv_account_item, result);
        rcv.setAdapter(accountAdapter);
        rcv.setLayoutManager(new LinearLayoutManager(this));


        accountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_account:

                        // Tapping the selected row deselects it; tapping another row selects only
                        // that one. The tapped row is used in both cases.
                        if (accountAdapter.getData().get(position).isSelected()) {
                            accountAdapter.getData().get(position).setSelected(false);
                        } else {
                            for (int i = 0; i < accountAdapter.getData().size(); i++) {
                                accountAdapter.getData().get(i).setSelected(i == position);
                            }
                        }
                        accountAdapter.notifyDataSetChanged();

                        phoneAccount = accountAdapter.getData().get(position).getPhone();
                        account = accountAdapter.getData().get(position).getAccount();


                        // With a phone the field shows phone(account), for example "P(A)" for
                        // phone P and account A; without one it shows just the account.
                        // lastAccountText is set first, so the watcher ignores this write.
                        if (!StringUtil.isEmpty(phoneAccount) && mAccountEd != null) {
                            lastAccountText = phoneAccount + "(" + account + ")";
                            mAccountEd.setText(phoneAccount + "(" + account + ")");
                        } else {
                            lastAccountText = account;
                            mAccountEd.setText(account);
                        }
                        // Validates the chosen account right away, because the watcher skips this
                        // write and no debounced lookup will run.
                        queryRebateAccount(accountAdapter.getData().get(position).getAccount());
                        accountPopup.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });

        // Full-width and as tall as its content; focusable so it takes input while showing.
        accountPopup = new PopupWindow(accountListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        accountPopup.setAnimationStyle(R.style.Animation);
        AssetsUtils.setBackgroundAlpha(this, 0.5f);

        accountPopup.setTouchable(true);
        accountPopup.setOutsideTouchable(false);
        accountPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Shown at the bottom of the window that holds the commit button; dismissal restores the
        // background alpha.
        accountPopup.showAtLocation(mCommitBtn, Gravity.BOTTOM, 0, 0);
        accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AssetsUtils.setBackgroundAlpha(CommitRebateActivity.this, 1f);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Used by the server and role fields: it enables the button only when all three fields are
        // filled and a validation has set canCommit.
        if (mRoleEd != null && mServiceEd != null && mAccountEd != null) {
            if (!StringUtil.isEmpty(mRoleEd.getText().toString().trim())
                    && !StringUtil.isEmpty(mServiceEd.getText().toString().trim())
                    && !StringUtil.isEmpty(mAccountEd.getText().toString().trim()) && canCommit) {

                mCommitBtn.setEnabled(true);
            } else {
                mCommitBtn.setEnabled(false);
            }
        }
    }
}
