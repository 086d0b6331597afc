/*
 * Shows the details of one welfare application. initData reads the application and game ids from
 * the launching intent and asks the presenter for the detail and for customer-service data. The
 * view callbacks fill the screen: showWelfareDetail sets texts and shows or hides sections by
 * handle status and activity template, and setUserServiceData stores the data that the help button
 * needs. The award-choice popup lets the user pick exactly choiceNum prizes and sends them through
 * mPresenter.commitChoiceAward. showErrorAndRefresh shows a toast and reloads the detail with the
 * ids held in fields.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.common.utils.AssetsUtils;
import com.dalsalor.common.utils.ConvertUtils;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.common.utils.StringUtil;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerWelfareApplyDetailComponent;
import com.dalsalor.guardian.di.module.WelfareApplyDetailModule;
import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.app.utils.ToastUtil;
import com.dalsalor.guardian.mvp.contract.WelfareApplyDetailContract;
import com.dalsalor.guardian.mvp.presenter.WelfareApplyDetailPresenter;
import com.dalsalor.guardian.mvp.model.entity.StringResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.guardian.mvp.model.entity.WelfareApplyDetailResult;
import com.dalsalor.guardian.mvp.ui.helper.CustomerServiceHelper;
import com.dalsalor.guardian.mvp.ui.adapter.ChoiceAwardAdapter;
import com.dalsalor.guardian.mvp.ui.adapter.WelfareDetailAdapter;
import com.dalsalor.guardian.mvp.ui.widget.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the MVP view for the welfare apply detail contract. The inherited mPresenter exists only
 * after setupActivityComponent has run the Dagger injection.
 */
public class WelfareApplyDetailActivity extends com.jess.arms.base.BaseActivity<WelfareApplyDetailPresenter>
    implements WelfareApplyDetailContract.WelfareApplyDetailView {

  @BindView(R.id.top_back_btn) ImageView mBack;
  @BindView(R.id.top_title_tv) TextView mTitle;
  @BindView(R.id.riv_game_icon) RoundImageView mGameIconRImg;
  @BindView(R.id.tv_name) TextView tv_name;
  @BindView(R.id.tv_order) TextView tv_order;
  @BindView(R.id.tv_detail_status) TextView mStatusTv;
  @BindView(R.id.tv_detail_activity) TextView mActivityTv;
  @BindView(R.id.tv_detail_money) TextView mMoneyTv;
  @BindView(R.id.tv_detail_means) TextView mMeansTv;
  @BindView(R.id.tv_detail_send_time) TextView mSendTimeTv;
  @BindView(R.id.tv_detail_account) TextView mAccountTv;
  @BindView(R.id.tv_detail_service) TextView mServiceTv;
  @BindView(R.id.tv_detail_role) TextView mRoleTv;
  @BindView(R.id.tv_detail_time) TextView mTimeTv;
  @BindView(R.id.tv_detail_commit_time) TextView mCommitTimeTv;
  @BindView(R.id.ll_detail_tips) LinearLayout mTipsLayout;
  @BindView(R.id.tv_detail_tips) TextView mTipsTv;
  @BindView(R.id.rl_detail_gift) RelativeLayout mGiftLayout;
  @BindView(R.id.ll_gift_content) LinearLayout mGiftContentLayout;
  @BindView(R.id.rcv_detail) RecyclerView mDetailRcv;
  @BindView(R.id.btn_detail_check) TextView mCheckTv;
  @BindView(R.id.ll_detail_content) LinearLayout mContentLayout;
  @BindView(R.id.btn_reselect) TextView btn_reselect;

  @BindView(R.id.ll_bottom) LinearLayout ll_bottom;     //底部布局
  @BindView(R.id.ll_publish) LinearLayout ll_publish;
  @BindView(R.id.ll_close) LinearLayout ll_close;       //折叠布局
  @BindView(R.id.iv_close) ImageView iv_close;          //收起
  @BindView(R.id.ll_remark) LinearLayout ll_remark;     //上提资料
  @BindView(R.id.tv_remark) TextView tv_remark;         //上提资料
  @BindView(R.id.ll_low_price) LinearLayout ll_low_price;     //底部低价购买商品
  @BindView(R.id.tv_low_price) TextView tv_low_price;         //低价购买商品

  @BindView(R.id.tv_rebate_content) TextView tv_rebate_content; //空礼包模板内容
  /**
   * Holds the latest award-choice popup. showChoiceAwardPopup checks it first, so a call while it
   * is showing dismisses it instead of opening a second one.
   */
  PopupWindow popupWindow;

  /**
   * Comes from the "classifygameId" intent extra, or 0 if that extra is missing. It is reused for
   * refreshes and passed on to the reselect screen.
   */
  private int classifyGameId;
  /**
   * Copied from the loaded detail and sent with the award choice in commitChoiceAward.
   */
  private int connectActivityId;
  /**
   * Starts as the intent extra and is overwritten by the server value in showWelfareDetail, so
   * later refreshes and award commits use the server id.
   */
  private int applyResultId;
  /**
   * Taken from the detail. It is passed to WelfareDetailAdapter and to commitChoiceAward.
   */
  private int activityType;  //活动类型

  private WelfareDetailAdapter detailAdapter;

  /**
   * Stays null until setUserServiceData runs, and the help button does nothing while it is null.
   */
  private UserServiceResult.DataBean userServiceData;

  /**
   * Null until the first detail arrives. The copy and reselect buttons check it and show an error
   * toast while it is null.
   */
  private WelfareApplyDetailResult.DataBean welfareDetail;

  @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity as the view of the module, then injects the
        // presenter and other dependencies into the fields.
        DaggerWelfareApplyDetailComponent
            .builder()
            .appComponent(appComponent)
            .welfareApplyDetailModule(new WelfareApplyDetailModule(this))
            .build()
            .inject(this);
    }

    @Override
    public int initView(Bundle bundle) {
        // The base activity inflates this layout; the @BindView fields refer to ids in it.
        return R.layout.activity_welfare_apply_detail;
    }

    @Override
    public void initData(Bundle bundle) {
      StatusBarCompat.compat(this);
        mTitle.setText("申请详情");
        Intent intent = getIntent();
        // The extra keys must match what the launching screen puts. Note the lowercase
        // "classifygameId".
        applyResultId = intent.getIntExtra("applyResultId", 0);
        classifyGameId = intent.getIntExtra("classifygameId", 0);
        // Both requests use the intent ids. The results come back through showWelfareDetail and
        // setUserServiceData.
        mPresenter.getWelfareApplyDetail(applyResultId, classifyGameId);
        mDetailRcv.setLayoutManager(new LinearLayoutManager(this));
        // Concatenating with "" turns the numeric user id into the string that the presenter
        // method takes.
        mPresenter.getUserService(AppEnvironment.getUserId() + "");
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Rejects a null message before showing the success toast.
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        Toasty.success(getApplicationContext(),message).show();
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

    @Override
    public void showWelfareDetail(WelfareApplyDetailResult.DataBean data) {

      // Loads the icon only when a URL is present; otherwise the image view keeps what the layout
      // gives it. The placeholder and error image are the same default icon.
      if (!StringUtil.isEmpty(data.getGameIcon())) {
        (((com.jess.arms.base.App) getApplicationContext())).getAppComponent().imageLoader().loadImage(this,
            GlideImageConfig.builder().url(data.getGameIcon())
            .placeholder(R.mipmap.icon_game_default).errorPic(R.mipmap.icon_game_default)
            .cacheStrategy(3).imageView(mGameIconRImg).build());
      }

      // Stored so the click handlers and the popup can use the detail later.
      welfareDetail = data;
      tv_name.setText(welfareDetail.getGameName());
      connectActivityId = data.getConnectActivityId();
      applyResultId = data.getApplyResultId();
      activityType = data.getActivityType();
      tv_order.setText(data.getOrderId());//订单

      // The remark row appears only when the player message is not empty.
      if(StringUtil.isEmpty(data.getPlayerMsg())){//无 上提资料
        ll_remark.setVisibility(View.GONE);
      }else{//有 上提资料
        ll_remark.setVisibility(View.VISIBLE);
        tv_remark.setText(data.getPlayerMsg());
      }

      // Hidden by default on every load. Only the status 7 branch shows it again.
      mCheckTv.setVisibility(View.GONE);

      //活动
        mActivityTv.setText(data.getTitle());
        // The charge money goes through a string into a float and is formatted by ConvertUtils.
        // The HTML tags show the number in bold monospace between "已充" and "元".
        String money = ConvertUtils.Float3ToString(Float.parseFloat(""+data.getChargeMoney())) ;
      mMoneyTv.setText(Html.fromHtml("已充<b><tt>" + money + "</tt></b>元"));

      //发放类型
      if(data.getSendType() == 1){//游戏内邮件发放
        mMeansTv.setText("游戏内邮件发放");
      }else if(data.getSendType() == 2){//游戏内充至具体角色
        mMeansTv.setText("游戏内充至具体角色");
      }else if(data.getSendType()== 3){//游戏内背包领取
        mMeansTv.setText("游戏内背包领取");
      }else if(data.getSendType() == 4){//其他发放方式
        mMeansTv.setText(data.getOrtherSendType());
      }
      //状态
      mStatusTv.setText(data.getOrderStatusMsg());

      LogUtils.d("","status=="+data.getHandleStatus());

      //内容
      if(welfareDetail.getActivityTemplate() == 1){//普通礼包模板,有内容区
        if(data.getExtendData() != null && data.getExtendData().getWelfareContentList() != null && data.getExtendData().getWelfareContentList().size() > 0){
          mContentLayout.setVisibility(View.VISIBLE);
        }else{
          mContentLayout.setVisibility(View.GONE);
        }
      }else if(welfareDetail.getActivityTemplate() == 2){//空礼包模板,没有内容区
        tv_rebate_content.setVisibility(View.VISIBLE);
        if(welfareDetail.getEmptyTemplateContent() != null){
          tv_rebate_content.setText(welfareDetail.getEmptyTemplateContent().getContent());
        }
      }

      // Status 1 adds the low-price bar for template 2. In statuses 2, 3, 4 and 7, template 1
      // shows the content area whenever extendData exists, even with an empty list.
      if(data.getHandleStatus() == 1){
        //空礼包模板要显示低价信息
        if(welfareDetail.getActivityTemplate() == 2 && welfareDetail.getEmptyTemplateContent() != null){
          tv_rebate_content.setVisibility(View.VISIBLE);
          ll_low_price.setVisibility(View.VISIBLE);
          tv_low_price.setText("¥"+welfareDetail.getEmptyTemplateContent().getMoney());
        }
      }else if(data.getHandleStatus() == 2){
        if(welfareDetail.getActivityTemplate() == 1){//普通礼包模板
          if(welfareDetail.getExtendData() == null){//没有内容区
            mContentLayout.setVisibility(View.GONE);
          }else{
            mContentLayout.setVisibility(View.VISIBLE);
          }
        }else if(welfareDetail.getActivityTemplate() == 2){//空礼包模板
          if(welfareDetail.getEmptyTemplateContent() != null){
            tv_rebate_content.setVisibility(View.VISIBLE);
          }
        }
      }else if(data.getHandleStatus() == 3){
        if(welfareDetail.getActivityTemplate() == 1){//普通礼包模板
          if(welfareDetail.getExtendData() == null){//没有内容区
            mContentLayout.setVisibility(View.GONE);
          }else{
            mContentLayout.setVisibility(View.VISIBLE);
          }
        }else if(welfareDetail.getActivityTemplate() == 2){//空礼包模板
          if(welfareDetail.getEmptyTemplateContent() != null){
            tv_rebate_content.setVisibility(View.VISIBLE);
          }
        }
        // Statuses 3, 4 and 5 show the bottom bar.
        ll_bottom.setVisibility(View.VISIBLE);
      }else if(data.getHandleStatus() == 4){
        // The send-message block below sets mGiftLayout again, so its final visibility depends on
        // sendMsg rather than on this status.
        mGiftLayout.setVisibility(View.VISIBLE);
        if(welfareDetail.getActivityTemplate() == 1){//普通礼包模板
          if(welfareDetail.getExtendData() == null){//没有内容区
            mContentLayout.setVisibility(View.GONE);
          }else{
            mContentLayout.setVisibility(View.VISIBLE);
          }
        }else if(welfareDetail.getActivityTemplate() == 2){//空礼包模板
          if(welfareDetail.getEmptyTemplateContent() != null){
            tv_rebate_content.setVisibility(View.VISIBLE);
          }
        }
        ll_bottom.setVisibility(View.VISIBLE);
      }else if(data.getHandleStatus() == 5) {
        // Status 5 offers reselection and hides both kinds of content. The tips row appears only
        // when there is a non-empty error message.
        btn_reselect.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        tv_rebate_content.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.VISIBLE);
        if (data.getExtendData() != null && !StringUtil.isEmpty(data.getExtendData().getErrorMsg())) {
          mTipsTv.setText(data.getExtendData().getErrorMsg());
          mTipsLayout.setVisibility(View.VISIBLE);
        }
      }else if(data.getHandleStatus() == 6){
        // Status 6 always shows the tips row, even if extendData is null and no message was set,
        // and hides the publish row.
        mContentLayout.setVisibility(View.GONE);
        if (data.getExtendData() != null) {
          mTipsTv.setText(data.getExtendData().getErrorMsg());
        }
        mTipsLayout.setVisibility(View.VISIBLE);
        ll_publish.setVisibility(View.GONE);
        tv_rebate_content.setVisibility(View.GONE);
      }else if(data.getHandleStatus() == 7){

        if(welfareDetail.getActivityTemplate() == 1) {//普通礼包模板
          if (welfareDetail.getExtendData() == null) {//没有内容区
            mContentLayout.setVisibility(View.GONE);
          } else {
            mContentLayout.setVisibility(View.VISIBLE);
          }
        }else if(welfareDetail.getActivityTemplate() == 2){//空礼包模板
          if(welfareDetail.getEmptyTemplateContent() != null){
            tv_rebate_content.setVisibility(View.VISIBLE);
          }
        }
        // For activity types other than 3: when the first content item needs choices, the popup
        // opens at once for item 0, and the check button is shown so the user can reopen it.
        if(data.getActivityType() != 3){
          if (data.getExtendData() != null && data.getExtendData().getWelfareContentList() != null
              && !data.getExtendData().getWelfareContentList().isEmpty()
              && data.getExtendData().getWelfareContentList().get(0).getChoiceNum() > 0) {
            //弹出选择奖品窗口
            showChoiceAwardPopup(data.getExtendData().getWelfareContentList(), 0);
            mCheckTv.setVisibility(View.VISIBLE);
          }
        }
      }

      //分发
      try{
        // Clears rows from any earlier load, so a refresh after showErrorAndRefresh does not add
        // duplicate rows.
        mGiftContentLayout.removeAllViews();
        // Builds one row per non-empty code message, and count tracks the empty ones. Example:
        // with 3 entries and 1 empty, count is 1, so the gift area is shown; with all 3 empty,
        // count is 3, equal to the size, so it is hidden.
        if(data.getSendMsg() != null && data.getSendMsg().size() > 0){ //有礼包分发
          final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
          View view;
          TextView textView;
          TextView copyBtn;
          int count = 0;
          for(int i=0;i<data.getSendMsg().size();i++){
            if(StringUtil.isEmpty(data.getSendMsg().get(i).getCodeMsg())){
              count ++;
            }else{
              view = LayoutInflater.from(this).inflate(R.layout.view_rebate_info_gift_item,null);
              view.setLayoutParams(layoutParams);
              textView = (TextView) view.findViewById(R.id.tv_detail_gift);
              copyBtn = (TextView) view.findViewById(R.id.tv_detail_copy);
              // Kept in a final local so the anonymous copy listener of this row can use it.
              final String codeMsg = data.getSendMsg().get(i).getCodeMsg();
              String temp = "";
              // Only type 3 adds a threshold. For example, money 100 gives "（满100元）" after the
              // code; money 0 adds nothing.
              if(data.getActivityType() == 3 ){
                if(data.getSendMsg().get(i).getMoney() != 0){
                  temp = "（满"+data.getSendMsg().get(i).getMoney()+"元）";
                }
              }
              // The copy button of each row follows the server's showCopy flag.
              if(data.getSendMsg().get(i).isShowCopy()){
                copyBtn.setVisibility(View.VISIBLE);
              }else{
                copyBtn.setVisibility(View.GONE);
              }
              textView.setText(codeMsg + temp);
              mGiftContentLayout.addView(view);
              copyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Picks the clipboard API by SDK level and puts this row's code on the
                  // clipboard, then toasts.
                  int sdk = android.os.Build.VERSION.SDK_INT;
                  if (sdk >= 11) {
                    android.text.ClipboardManager copy = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    copy.setText(codeMsg);
                  } else {
                    android.content.ClipboardManager copy = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, codeMsg);
                    copy.setPrimaryClip(clip);
                  }
                  ToastUtil.show(getApplicationContext(), "已复制");
                }
              });
            }
          }
          if(count == data.getSendMsg().size()){//所有数据都为空时
            mGiftLayout.setVisibility(View.GONE);
          }else{
            mGiftLayout.setVisibility(View.VISIBLE);
          }
        } else {
          mGiftLayout.setVisibility(View.GONE);
        }
      }catch (Exception e){
        e.printStackTrace();
        LogUtils.e("","e=="+e.getMessage());
      }

      // Send and commit times are shown as the server's strings, unchanged.
      mSendTimeTv.setText(data.getSendTime());//发送时间
      mCommitTimeTv.setText(data.getCommitTime());//提交时间

      //信息
      mAccountTv.setText(data.getFanAccount());
      mServiceTv.setText(data.getServer());
      mRoleTv.setText(data.getRole());

      LogUtils.e("","e=="+data.getActivityType());
      // Time text by activity type: 1 shows the join time, 3 shows the start followed by "开始", and
      // 2 shows start~end. Type 4 depends on activityTimeType: 0 shows the start only and 1 shows
      // start - end. Other values leave the text unchanged.
      if(data.getActivityType() == 1){
        mTimeTv.setText(data.getJoinActivityTime());//参与时间
      }else if(data.getActivityType() == 3){
        mTimeTv.setText(data.getActivityTime()+"开始");
      }else if(data.getActivityType() == 2){
        mTimeTv.setText(data.getActivityTime()+"~"+data.getActivityEndTime());
      }else if(data.getActivityType() == 4){
        if(data.getActivityTimeType() == 0){//开始
          mTimeTv.setText(data.getActivityTime()+"开始");
        }else if(data.getActivityTimeType() == 1){//开始结束
          mTimeTv.setText(data.getActivityTime()+" - "+data.getActivityEndTime());
        }
      }

      // The list adapter is set only when there is content. A tap opens the popup for that item
      // only when its resultStatus is 1 for types other than 3, or 7 for type 3.
      if(data.getExtendData() != null && data.getExtendData().getWelfareContentList() != null && data.getExtendData().getWelfareContentList().size() > 0){
        detailAdapter = new WelfareDetailAdapter(this, R.layout.rcv_welfare_detail_content, data.getExtendData().getWelfareContentList(),activityType);
        mDetailRcv.setAdapter(detailAdapter);
        detailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if(data.getActivityType() != 3) {
              if (data.getExtendData().getWelfareContentList().get(position).getResultStatus() == 1) {
                showChoiceAwardPopup(data.getExtendData().getWelfareContentList(), position);
              }
            }else{
              if(data.getExtendData().getWelfareContentList().get(position).getResultStatus() == 7) {
                showChoiceAwardPopup(data.getExtendData().getWelfareContentList(), position);
              }
            }
          }
        });
      }
    }

    @Override
    public void showErrorMessage(String message) {
      ToastUtil.show(getApplicationContext(), message);
    }

    @Override
    public void showErrorAndRefresh(String message) {
      ToastUtil.show(getApplicationContext(), message);
      // Shows the message and then requests the same detail again. showWelfareDetail rebuilds the
      // gift rows from scratch.
      mPresenter.getWelfareApplyDetail(applyResultId, classifyGameId);
    }

    @Override
    public void setUserServiceData(UserServiceResult.DataBean data) {
        // Kept for the help button. Until it arrives, tapping help does nothing.
        userServiceData = data;
    }

  @OnClick({R.id.tv_copy, R.id.iv_close, R.id.top_back_btn, R.id.btn_help, R.id.btn_detail_check,R.id.btn_reselect})
  public void onViewClicked(View view) {
    // One handler serves every id listed in @OnClick, and any other id is ignored.
    switch (view.getId()) {
      case R.id.top_back_btn:
        finish();
        break;
      case R.id.tv_copy:
        // Copies the order number of the loaded detail. Before the detail has loaded it shows an
        // error toast instead.
        if (welfareDetail != null) {//复制订单号
          int sdk = android.os.Build.VERSION.SDK_INT;
          if (sdk >= 11) {
            android.text.ClipboardManager copy = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            copy.setText(welfareDetail.getOrderId());
          } else {
            android.content.ClipboardManager copy = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, welfareDetail.getOrderId());
            copy.setPrimaryClip(clip);
          }
          Toast.makeText(getApplicationContext(), "已复制到粘贴板", Toast.LENGTH_SHORT).show();
        } else {
          Toasty.error(getApplicationContext(),"获取数据异常").show();
        }
        break;
      case R.id.btn_detail_check:
        // Reopens the popup for the first content item. The button is made visible only in the
        // status 7 branch, after extendData and the list were checked.
        showChoiceAwardPopup(welfareDetail.getExtendData().getWelfareContentList(), 0);
        break;
      case R.id.btn_help://客服
        if (userServiceData != null) {
          CustomerServiceHelper.getInstance().show(WelfareApplyDetailActivity.this, userServiceData);
        }
        break;
      case R.id.iv_close://收起详情
        // Toggles the collapsible section, and the arrow shows the direction of the next tap. Any
        // visibility other than VISIBLE or GONE leaves it unchanged.
        if(ll_close.getVisibility() == View.VISIBLE){
          ll_close.setVisibility(View.GONE);
          iv_close.setImageResource(R.drawable.arrow_down_yellow);
        }else if(ll_close.getVisibility() == View.GONE){
          ll_close.setVisibility(View.VISIBLE);
          iv_close.setImageResource(R.drawable.arrow_up_yellow);
        }
        break;
      case R.id.btn_reselect:
        //重新选择
        if(welfareDetail != null){
          // Reselection only works for status 5. The extras pass the application's fields to
          // CommitRebateActivity, with isApplyAgain set to 1 to mark a new application; the key
          // names are what that screen reads.
          if(welfareDetail.getHandleStatus() == 5){
            Intent intent1 = new Intent(WelfareApplyDetailActivity.this, CommitRebateActivity.class);
            intent1.putExtra("title",welfareDetail.getTitle());
            intent1.putExtra("classifygameId",classifyGameId);
            intent1.putExtra("welfareId",welfareDetail.getConnectActivityId());
            intent1.putExtra("gameIcon",welfareDetail.getGameIcon());
            intent1.putExtra("activityType",welfareDetail.getActivityType());
            intent1.putExtra("activityTime",welfareDetail.getActivityTime());
            intent1.putExtra("activityEndTime",welfareDetail.getActivityEndTime());
            intent1.putExtra("account",welfareDetail.getFanAccount());
            intent1.putExtra("isApplyAgain",1);//是否再次申请
            intent1.putExtra("remark",welfareDetail.getPlayerRemark());
            intent1.putExtra("activityTimeType",welfareDetail.getActivityTimeType());
            intent1.putExtra("game_name",welfareDetail.getGameName());
            startActivity(intent1);
          }
        }else{
          Toasty.error(getApplicationContext(),"获取数据异常").show();
        }
        break;
    }
  }

  /**
   * 弹出选择奖品窗口
   */
  public void showChoiceAwardPopup(final List<WelfareApplyDetailResult.DataBean.ExtendDataBean.WelfareContentListBean> contentList,final int position) {

    // Calling this while a popup is showing only closes it. Another call is needed to open it
    // again.
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    } else {
      // The popup is built only when the item at this position has choice awards.
      if (contentList != null && contentList.get(position).getChoiceAward().size() > 0) {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_charge_account, null);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rcv_account_popup);
        TextView tv_pop_title = (TextView)view.findViewById(R.id.tv_pop_title);
        final TextView tv_pop_commit = (TextView)view.findViewById(R.id.tv_pop_commit);
        tv_pop_title.setText("请选择"+contentList.get(position).getChoiceNum()+"个奖品");
        tv_pop_commit.setVisibility(View.VISIBLE);//显示确认按钮

        // Each award name is wrapped in an unselected StringResult for the adapter. selectedList
        // separately holds the chosen names, which are what is sent.
        List<StringResult> list = new ArrayList<>();
        final List<String> selectedList = new ArrayList<>();
        StringResult item;
        for (String account : contentList.get(position).getChoiceAward()) {
            item = new StringResult();
            item.setNickname(account);
            item.setSelected(false);//开始都不选中
            list.add(item);
        }
        // Commit stays disabled until enough prizes are chosen.
        tv_pop_commit.setEnabled(false);//确定按钮不能点击

        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // With more than 5 awards the list is fixed at 250dp and scrolls; with 5 or fewer it keeps
        // the layout's height.
        if( contentList.get(position).getChoiceAward().size() > 5){//大于五个条目时，高度固定
          layoutParams.height = ScreenTools.dip2px(this, 250);
          recyclerView.setLayoutParams(layoutParams);
        }

        final ChoiceAwardAdapter adapter = new ChoiceAwardAdapter(this, R.layout.rcv_welfare_apply_item, list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
          @Override
          public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View v, int itemPosition) {
            switch (v.getId()) {
              case R.id.rl_account:
                // Below the limit, a tap toggles the item; at the limit, a tap can only deselect.
                // Example with choiceNum 2: choose A and B, so size is 2 and commit is enabled.
                // Tapping C then does nothing. Tapping A removes it, size drops to 1 and commit is
                // disabled again.
                if(selectedList.size() < contentList.get(position).getChoiceNum()){//已选择的奖品数量
                  //小于已选择数量，就先判断这个奖品是否已经选择，没选择的话就加入列表，选择了就移出列表
                  if(selectedList.contains(adapter.getData().get(itemPosition).getNickname())){//已经选择
                    selectedList.remove(adapter.getData().get(itemPosition).getNickname());
                  }else{
                    selectedList.add(adapter.getData().get(itemPosition).getNickname());
                  }
                  //切换选中状态
                  if(adapter.getData().get(itemPosition).isSelected()){
                    adapter.getData().get(itemPosition).setSelected(false);
                  }else{
                    adapter.getData().get(itemPosition).setSelected(true);
                    }
                }else{
                  //大于或等于数量，只跟选择中或未选中有关
                  if(selectedList.contains(adapter.getData().get(itemPosition).getNickname())){//已经选择
                    selectedList.remove(adapter.getData().get(itemPosition).getNickname());
                  }
                  if(adapter.getData().get(itemPosition).isSelected()){//选中状态
                    adapter.getData().get(itemPosition).setSelected(false);//设置成非选中
                  }
                }
                // Commit is enabled as soon as the count reaches choiceNum and disabled again
                // below it.
                if(selectedList.size() >= contentList.get(position).getChoiceNum()) {//已选择数量大于等于有效数量，确定按钮就可以点击
                  tv_pop_commit.setEnabled(true);
                }else{
                  tv_pop_commit.setEnabled(false);
                }
                // Redraws the list so the selection marks match the updated flags.
                adapter.notifyDataSetChanged();
                break;
            }
          }
        });
        tv_pop_commit.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Submits only when exactly choiceNum names are chosen; otherwise it toasts. The popup
            // is dismissed in both cases.
            if(selectedList != null && selectedList.size() == contentList.get(position).getChoiceNum()){
              String[] array = new String[selectedList.size()];
              mPresenter.commitChoiceAward(selectedList.toArray(array), applyResultId, contentList.get(position).getWelfareContentId(),connectActivityId,contentList.get(position).getSubApplyId(),activityType);
            }else{
              ToastUtil.show(getApplicationContext(),"选择奖品数有误");
            }
            popupWindow.dismiss();
          }
        });
        // Passing true makes the popup focusable. The window is dimmed to 0.5 alpha while it
        // shows, and the dismiss listener restores it to 1.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.Animation);
        AssetsUtils.setBackgroundAlpha(this, 0.5f);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Anchored at the bottom of the window that holds mContentLayout. The dismiss listener is
        // attached afterwards, so it covers every way the popup closes, including the commit
        // click.
        popupWindow.showAtLocation(mContentLayout, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
          @Override
          public void onDismiss() {
            AssetsUtils.setBackgroundAlpha(WelfareApplyDetailActivity.this, 1f);
          }
        });
      }
    }
  }
}
