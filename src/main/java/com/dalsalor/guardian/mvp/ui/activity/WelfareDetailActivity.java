/*
 * Shows the details of one welfare offer identified by two ids from the launch intent, and sends
 * the user either to the rebate application screen or to earlier application records. initData
 * only reads the ids and prepares the list; onResume asks the presenter for the detail, and the
 * presenter answers through showWelfareDetail, which stores the result and fills every view.
 * onViewClicked reads welfareData and hasMultipleApply, both set by showWelfareDetail, so the
 * commit and header actions depend on a detail having arrived. Which time text, title and rebate
 * block appear depends on the template, activity type and time type codes in the result.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.common.utils.StringUtil;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerWelfareDetailComponent;
import com.dalsalor.guardian.di.module.WelfareDetailModule;
import com.dalsalor.guardian.app.utils.ToastUtil;
import com.dalsalor.guardian.mvp.contract.WelfareDetailContract;
import com.dalsalor.guardian.mvp.presenter.WelfareDetailPresenter;
import com.dalsalor.guardian.mvp.model.entity.WelfareDetailResult;
import com.dalsalor.guardian.mvp.ui.adapter.WelfareContentAdapter;
import com.dalsalor.guardian.mvp.ui.widget.RoundImageView;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;

/**
 * 福利详情 Activity
 */
public class WelfareDetailActivity extends com.jess.arms.base.BaseActivity<WelfareDetailPresenter> implements WelfareDetailContract.View {

    @BindView(R.id.rl_detail_header) RelativeLayout mHeaderLayout;
    @BindView(R.id.riv_game_icon) RoundImageView mGameIconImg;
    @BindView(R.id.tv_detail_activity) TextView mActivityTv;
    @BindView(R.id.tv_detail_tips) TextView mTipsTv;
    @BindView(R.id.iv_detail_close) ImageView mCloseIv;

    @BindView(R.id.tv_detail_content_title) TextView mDetailTitleTv;
    @BindView(R.id.rcv_detail) RecyclerView mDetailRcv;

    @BindView(R.id.tv_detail_means) TextView mMeansTv;
    @BindView(R.id.tv_detail_time) TextView mTimeTv;
    @BindView(R.id.tv_detail_send_time) TextView mSendTimeTv;
    @BindView(R.id.btn_detail_commit) TextView mCommitTv;

    @BindView(R.id.tv_game_name)
    TextView tv_game_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.tv_rebate_content)
    TextView tv_rebate_content;
    @BindView(R.id.ll_detail_des)
    LinearLayout ll_detail_des;
    @BindView(R.id.tv_detail_des)
    TextView mDesTv;

    @BindView(R.id.top_title_tv)
    TextView mTitle;
    @BindView(R.id.top_back_btn)
    ImageView mBack;
    @BindView(R.id.ll_rebate_default)
    LinearLayout ll_rebate_default;
    /**
     * Both ids come from the intent in initData and default to 0 when the extra is absent; they are
     * passed unchanged to the detail request and the rebate screen.
     */
    private int classifyGameId;
    private int welfareId;
    /**
     * Set to true only when the latest detail had no applications waiting for a reward choice and
     * more than one application; a header click then opens the full record list instead of a
     * single application.
     */
    private boolean hasMultipleApply = false;
    /**
     * Null until the first showWelfareDetail call, so a commit tap before then only shows a toast.
     */
    WelfareDetailResult.DataBean welfareData;
    /**
     * Replaced by a new adapter each time a detail arrives with a non-empty content list.
     */
    WelfareContentAdapter contentAdapter;

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the Dagger component with a WelfareDetailModule bound to this view and injects
        // mPresenter.
        DaggerWelfareDetailComponent
        .builder()
        .appComponent(appComponent)
        .welfareDetailModule(new WelfareDetailModule(this))
        .build()
        .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_welfare_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.compat(this);
        mTitle.setText("福利详情");

        Intent intent = getIntent();
        // The same "classifygameId" key is used when forwarding to CommitRebateActivity, so both
        // screens read the id from one extra name.
        classifyGameId = intent.getIntExtra("classifygameId", 0);
        welfareId = intent.getIntExtra("welfareId", 0);

        // The layout manager is set once here; the adapter only arrives later with the first
        // detail.
        mDetailRcv.setLayoutManager(new LinearLayoutManager(this));
    }

    @OnClick({R.id.btn_detail_commit,R.id.top_back_btn,R.id.iv_detail_close,R.id.rl_detail_header})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Copies fields of the loaded detail into extras for CommitRebateActivity, while
            // classifyGameId and welfareId come from this screen's own intent.
            case R.id.btn_detail_commit://申请返利
                if(welfareData!=null){
                    Intent intent = new Intent(this, CommitRebateActivity.class);
                    intent.putExtra("title", welfareData.getTitle());
                    intent.putExtra("classifygameId", classifyGameId);
                    intent.putExtra("welfareId", welfareId);
                    intent.putExtra("gameIcon", welfareData.getGameIcon());
                    intent.putExtra("activityType", welfareData.getActivityType());
                    intent.putExtra("activityTime", welfareData.getActivityTime());
                    intent.putExtra("activityEndTime", welfareData.getActivityEndTime());
                    intent.putExtra("isApplyAgain", 0);
                    intent.putExtra("activityTimeType",welfareData.getActivityTimeType());
                    intent.putExtra("remark",welfareData.getPlayerRemark());
                    intent.putExtra("game_name",welfareData.getGameName());
                    startActivity(intent);
                }else {
                    ToastUtil.show(getApplicationContext(),"获取数据异常！请尝试重新进入");
                }
                break;
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.iv_detail_close://关闭
                // Only hides the header; a later detail with applications makes it visible again
                // in showWelfareDetail.
                if(mHeaderLayout!=null){
                    mHeaderLayout.setVisibility(View.GONE);
                }
                break;
            // Example: with two applications waiting for a reward choice the record list opens on
            // tab 1; with one waiting, or none waiting and a single application, that
            // application's detail opens; with none waiting and three applications,
            // hasMultipleApply is true and the list opens without a tab extra.
            case R.id.rl_detail_header://点击查看申请记录
                if(hasMultipleApply){
                    launchActivity(new Intent(this,RebateListNewActivity.class));
                }else {
                    // With hasMultipleApply false and no loaded detail or application list, the
                    // click does nothing.
                    if(welfareData!=null&&welfareData.getApplayList()!=null){
                        if(welfareData.getApplayList().getWaitChoiceAwardSize()>1){
                            Intent intent  = new Intent(this,RebateListNewActivity.class);
                            intent.putExtra("tabPosition",1);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(this,WelfareApplyDetailActivity.class);
                            intent.putExtra("applyResultId",welfareData.getApplayList().getApplyResultId());
                            intent.putExtra("classifygameId",welfareData.getApplayList().getClassifygameId());
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mPresenter is checked for null because the presenter may not be injected.
        if (mPresenter != null) {
            // The request repeats on every resume, so the detail reloads whenever the screen comes
            // back to the foreground, for example after returning from the rebate screen.
            mPresenter.getWelfareDetail(classifyGameId, welfareId);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Only checks for null; messages sent here are not displayed, while showToast does display
        // them.
        com.jess.arms.utils.Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        com.jess.arms.utils.UiUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Fills the screen from one detail result and stores it for the click handlers; views whose
     * codes match none of the branches keep whatever text or visibility they already had.
     */
    @Override
    public void showWelfareDetail(WelfareDetailResult.DataBean welfare) {
        welfareData = welfare;
        // The icon loads only for a non-empty URL; the same default image covers both loading and
        // failure.
        if(!StringUtil.isEmpty(welfare.getGameIcon())){
            com.jess.arms.base.App app = (com.jess.arms.base.App)getApplicationContext();
            app.getAppComponent().imageLoader().loadImage(
                    this,
                    GlideImageConfig
                            .builder()
                            .url(welfare.getGameIcon())
                            .placeholder(R.mipmap.icon_game_default)
                            .errorPic(R.mipmap.icon_game_default)
                            .cacheStrategy(3)
                            .imageView(mGameIconImg)
                            .build()
            );
        }
        tv_game_name.setText(welfare.getGameName());
        mActivityTv.setText(welfare.getTitle());
        // Template 1 fills both the time text and the section title from the activity type;
        // template 2 fills only the time text and shows the price block instead of the default
        // rebate block.
        if(welfare.getActivityTemplate()==1){
            if(welfare.getActivityType()==1){
                mDetailTitleTv.setText("单日充值");
                // Example: type 1 with time type 1 and times A and B gives "A - B" followed by a
                // fixed suffix; time type 0 uses only the start time.
                if(welfare.getActivityTimeType()==0){
                    mTimeTv.setText(welfare.getActivityTime()+"  起任选一天");
                }else if(welfare.getActivityTimeType()==1){
                    mTimeTv.setText(welfare.getActivityTime()+" - "+welfare.getActivityEndTime()+"  期间任选一天");
                }
            }else if(welfare.getActivityType()==2){
                mTimeTv.setText(welfare.getActivityTime()+"~"+welfare.getActivityEndTime());
                mDetailTitleTv.setText("活动期内充值");
            }else if(welfare.getActivityType()==3){
                mTimeTv.setText(welfare.getActivityTime()+" 开始");
                mDetailTitleTv.setText("活动期内充值");
            }else if(welfare.getActivityType()==4){
                if(welfare.getActivityTimeType()==0){
                    mDetailTitleTv.setText("活动期内充值");
                    mTimeTv.setText(welfare.getActivityTime()+"  开始");
                }else if(welfare.getActivityTimeType()==1){
                    mDetailTitleTv.setText("活动期内充值");
                    mTimeTv.setText(welfare.getActivityTime()+" - "+welfare.getActivityEndTime());
                }
            }
            // Template 1 shows the default rebate block and hides the price and rebate content
            // views; template 2 does the opposite.
            ll_rebate_default.setVisibility(View.VISIBLE);
            tv_rebate_content.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
            tv_price.setVisibility(View.GONE);
        }else if(welfare.getActivityTemplate()==2){
            ll_rebate_default.setVisibility(View.GONE);
            tv_rebate_content.setVisibility(View.VISIBLE);
            price.setVisibility(View.VISIBLE);
            tv_price.setVisibility(View.VISIBLE);
            // The money value is prefixed with a currency sign, so 30 displays as "￥30".
            tv_price.setText("￥"+welfare.getEmptyActivityContent().getMoney());
            tv_rebate_content.setText(welfare.getEmptyActivityContent().getContent());
            if(welfare.getActivityType()==1){
                if(welfare.getActivityTimeType()==0){
                    mTimeTv.setText(welfare.getActivityTime()+"  起任选一天");
                }else if(welfare.getActivityTimeType()==1){
                    mTimeTv.setText(welfare.getActivityTime()+" - "+welfare.getActivityEndTime()+"  期间任选一天");
                }
            }else if(welfare.getActivityType()==2){
                mTimeTv.setText(welfare.getActivityTime()+" - "+welfare.getActivityEndTime());
            }else if(welfare.getActivityType()==3){
                mTimeTv.setText(welfare.getActivityTime()+"  开始");
            }else if(welfare.getActivityType()==4){
                if(welfare.getActivityTimeType()==0){
                    mTimeTv.setText(welfare.getActivityTime()+"  开始");
                }else if(welfare.getActivityTimeType()==1){
                    mTimeTv.setText(welfare.getActivityTime()+" - "+welfare.getActivityEndTime());
                }
            }
        }
        // When the application list is absent or empty, the header visibility and hasMultipleApply
        // keep their previous values.
        if(welfare.getApplayList()!=null&&welfare.getApplayList().getListSize()>0){
            mHeaderLayout.setVisibility(View.VISIBLE);
            // Example: a waiting count of 2 puts 2 in the tip text and leaves hasMultipleApply
            // false, so a header click takes the waiting-count branch in onViewClicked and opens
            // the record list on tab 1.
            if(welfare.getApplayList().getWaitChoiceAwardSize()>0){
                hasMultipleApply = false;
                mTipsTv.setText("有"+welfare.getApplayList().getWaitChoiceAwardSize()+"条申请待选择奖品");
            }else{
                if(welfare.getApplayList().getListSize()==1){
                    hasMultipleApply = false;
                }else{
                    hasMultipleApply = true;
                }
                mTipsTv.setText("点此可查看申请记录处理进度");
            }
        }

        // An empty or missing content list leaves the current adapter, if any, in place.
        if (welfare.getWelfareContentList() != null && welfare.getWelfareContentList().size() > 0) {
            contentAdapter = new WelfareContentAdapter(this,R.layout.rcv_welfare_detail_content,welfare.getWelfareContentList());
            mDetailRcv.setAdapter(contentAdapter);
        }

        // Codes 1 to 3 map to fixed texts, code 4 shows the server-supplied text from
        // getOrtherSendType, and any other code leaves the previous text.
        if(welfare.getSendType()==1){
            mMeansTv.setText("游戏内邮件发放");
        }else if(welfare.getSendType()==2){
            mMeansTv.setText("游戏内充至具体角色");
        }else if(welfare.getSendType()==3){
            mMeansTv.setText("游戏内背包领取");
        }else if(welfare.getSendType()==4){
            mMeansTv.setText(welfare.getOrtherSendType());
        }
        // The commit button appears only when canJoin is exactly 1.
        if(welfare.getCanJoin()==1){
            mCommitTv.setVisibility(View.VISIBLE);
        }else{
            mCommitTv.setVisibility(View.GONE);
        }

        mSendTimeTv.setText(welfare.getSendTime());

        //特殊说明 不为空的时候才显示
        if(TextUtils.isEmpty(welfare.getSpecialRemark())){
            ll_detail_des.setVisibility(View.GONE);
        }else {
            ll_detail_des.setVisibility(View.VISIBLE);
            mDesTv.setText(welfare.getSpecialRemark());
        }

    }

    @Override
    public void showToast(String message) {
        // Unlike showMessage, this path displays the message through ToastUtil with the
        // application context.
        ToastUtil.show(getApplicationContext(), message);
    }
}
