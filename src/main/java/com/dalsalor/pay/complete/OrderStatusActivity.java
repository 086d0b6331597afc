/*
 * Shows the live status of one recharge order and how to use the credited coins. The order id
 * comes from the launching intent; a Handler runnable asks the presenter for the order detail, and
 * the presenter answers through showOrderDetail. That method fills in the order fields, picks the
 * status text and icon, and schedules the next fetch while the order is still pending. The usage
 * tips are chosen through PlatformFactory by the platform's UI type and, for discount platforms,
 * by platform id. Both the finish and back buttons open the order history screen and close this
 * one.
 */
package com.dalsalor.pay.complete;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.common.factory.base.BasePresenterActivity;
import com.dalsalor.common.utils.ImageLoader;
import com.dalsalor.guardian.R;
import com.dalsalor.pay.entity.OrderDetailResult;
import com.dalsalor.pay.service.BasePlatform;
import com.dalsalor.pay.service.IPlatform;
import com.dalsalor.pay.service.PlatformFactory;
import com.bumptech.glide.Glide;

public class OrderStatusActivity extends BasePresenterActivity<OrderStatusPresenter> implements OrderStatusContract.View {
    @BindView(R.id.tv_pay_status)
    TextView mPayStatus;
    @BindView(R.id.iv_game_icon)
    ImageView mGameIcon;

    @BindView(R.id.tv_game_name)
    TextView tvName;
    @BindView(R.id.tv_platform)
    TextView mPlatform;
    @BindView(R.id.tv_pay_amount)
    TextView mPayAmount;
    @BindView(R.id.top_back_btn)
    ImageView mBtnBack;
    @BindView(R.id.avi)
    ImageView avi;
    @BindView(R.id.avi2)
    ImageView avi2;
    @BindView(R.id.top_title_tv)
    TextView mTitle;
    @BindView(R.id.tv_account)
    TextView mAccount;

    @BindView(R.id.btn_finish)
    Button mFinishBtn;
    @BindView(R.id.icon_platform)
    ImageView mPlatformIcon;

    @BindView(R.id.tv_platform_name)
    TextView mPlatformTv;
    @BindView(R.id.tv_platform_explain)
    TextView mExplainTv;
    @BindView(R.id.tv_game_coin)
    TextView mGameCoin;

    @BindView(R.id.img_tips0)
    ImageView mTipsImg0;

    @BindView(R.id.img_tips1)
    ImageView mTipsImg1;

    @BindView(R.id.img_tips2)
    ImageView mTipsImg2;
    @BindView(R.id.tv_tips1)
    TextView tvTips1;
    @BindView(R.id.tv_tips2)
    TextView tvTips2;

    @BindView(R.id.tv_tips3)
    TextView tvTips3;

    /**
     * Set from the "order" intent extra; each poll sends it to the presenter.
     */
    private String orderid = "";
    private String mPlatformId = "";
    /**
     * Runs the polling runnable on the thread that created the activity.
     */
    private Handler mHandler = new Handler();
    /**
     * Stays -1 until the first order detail arrives.
     */
    private int ORDER_STATUS = -1;
    /**
     * isScam2 and isScam record how many status-4 responses have been shown so far; nothing resets
     * them.
     */
    private boolean isScam = false;
    private boolean isScam2 = false;
    /**
     * Text used for post-style platforms, shown as tips step one.
     */
    private String rechargedSuccessfullyText = "系统充值需要登录游戏,请确保支付后不要登录游戏直到订单完成,充值过程需要15~30分钟,如果超过30分钟,请联系客服或发起投诉";
    private String getRechargedSuccessfullyText1 = "充值成功后,直接登录游戏进行查收";

    private AnimationDrawable animationDrawable;

    @Override
    protected OrderStatusPresenter initPresenter() {
        return new OrderStatusPresenter(this, null);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.pay_complete_activity;
    }

    @Override
    protected void initData() {

        // The extra is read as a String, so an order id sent under another type reads as null.
        orderid = getIntent().getStringExtra("order");
        // finish() does not stop this method, so return at once when there is no order id.
        if (TextUtils.isEmpty(orderid)) {
            finish();
            return;
        }
        mBtnBack.setImageResource(R.drawable.pay_icon_quit);
        mTitle.setText("充值");

        // A delay of zero queues the first fetch on the message queue instead of running it
        // inline.
        mHandler.postDelayed(mRunnable, 0);

        avi.setBackgroundResource(R.drawable.loading_frame_anim);
        // The cast needs loading_frame_anim to be an animation-list drawable.
        animationDrawable = (AnimationDrawable) avi.getBackground();
        avi2.setBackgroundResource(R.drawable.pay_icon_select);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the spinner starts again after the activity comes back to the
        // foreground.
        animationDrawable.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued poll so that the runnable, which holds the activity, does not fire
        // after it is destroyed.
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * 初始化控件调用
     */
    @Override
    protected void initWidget() {
        super.initWidget();

    }

    @OnClick({R.id.btn_finish, R.id.top_back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both buttons do the same thing: open order history and finish.
            case R.id.btn_finish:
                //充值订单
                Intent intent = new Intent();
                // The target activity is named by a string, so the compiler cannot catch a rename
                // of that class.
                intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.OrderHistoryActivity");
                startActivity(intent);
                finish();
                break;
            case R.id.top_back_btn:

                Intent intent1 = new Intent();
                intent1.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.OrderHistoryActivity");
                startActivity(intent1);
                finish();
                break;
        }
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mPresenter.getOrderDetail(orderid);
        }
    };

    @Override
    public void showOrderDetail(OrderDetailResult.OrderDetail orderDetail) {
        if (orderDetail != null) {
            tvName.setText(orderDetail.getGamename());
            mPlatform.setText(orderDetail.getPlatformName());

            String money = orderDetail.getMoney();
            // When money is empty the amount view keeps its layout text.
            if (!TextUtils.isEmpty(money)) {
                mPayAmount.setText(orderDetail.getMoney());
            }

            Log.d("detail.getAmount()", orderDetail.getAmount() + "");
            ImageLoader.load(this, R.mipmap.icon_game_default, R.mipmap.icon_game_default, orderDetail.getPlatformIcon(), mPlatformIcon);
            String amount = orderDetail.getAmount();
            // Amounts with a decimal point are parsed as a float and truncated, so "12.50" becomes
            // 12; the others are parsed as an int, so "30" stays 30.
            if (amount.contains(".")) {
                Float amountfloat = Float.valueOf(amount);
                showRechargeExplain(orderDetail.getPlatformid(), amountfloat.intValue(), orderDetail.getIsfirst());
            } else {
                showRechargeExplain(orderDetail.getPlatformid(), Integer.valueOf(orderDetail.getAmount()), orderDetail.getIsfirst());
            }

            mPlatformId = orderDetail.getPlatformid() + "";
            ORDER_STATUS = orderDetail.getStatus();
            // Statuses 0 and 3 both show paying with the spinner.
            if (ORDER_STATUS == 0 || ORDER_STATUS == 3) {
                mPayStatus.setText("支付中");
                avi2.setVisibility(View.GONE);
                avi.setVisibility(View.VISIBLE);
            } else if (ORDER_STATUS == 4) {
                // With status 4, the first response shows paying, the second shows paid with the
                // check icon, and the third and later ones show recharging with the spinner.
                if (!isScam2) {
                    isScam2 = true;
                    mPayStatus.setText("支付中");
                    avi2.setVisibility(View.GONE);
                    avi.setVisibility(View.VISIBLE);
                } else {
                    if (!isScam) {
                        isScam = true;
                        mPayStatus.setText("支付成功");
                        avi2.setVisibility(View.VISIBLE);
                        avi.setVisibility(View.GONE);
                    } else {
                        mPayStatus.setText("充值中");
                        avi2.setVisibility(View.GONE);
                        avi.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Status 1 means recharged; every status other than 0, 1, 3 and 4 counts as
                // failed.
                if (ORDER_STATUS == 1) {
                    avi2.setVisibility(View.VISIBLE);
                    avi.setVisibility(View.GONE);
                    mPayStatus.setText("充值成功");
                } else {
                    avi.setVisibility(View.GONE);
                    mPayStatus.setText("充值失败");
                    // On failure avi2 is shown with a sad-face image instead.
                    avi2.setVisibility(View.VISIBLE);
                    // On failure avi2 switches from the check image to the sad-face image.
                    avi2.setBackgroundResource(R.drawable.pay_ic_cry);
                }
            }
            mAccount.setText(orderDetail.getInput_account());
            mPlatform.setText(orderDetail.getPlatformName());
            // Icons load only when a URL is present; otherwise the views keep what they already
            // show.
            if (!TextUtils.isEmpty(orderDetail.getGameicon())) {
                Glide.with(this).load(orderDetail.getGameicon()).into(mGameIcon);
            }
            if (!TextUtils.isEmpty(orderDetail.getPlatformIcon())) {
                Glide.with(this).load(orderDetail.getPlatformIcon()).into(mPlatformIcon);
            }
            // Polling continues while the order is being paid or recharged (0, 3, 4); a final status
            // (1 recharged, any other failed) ends it.
            if (ORDER_STATUS == 0 || ORDER_STATUS == 3 || ORDER_STATUS == 4) {
                // Each pending response queues exactly one more fetch, 3000 ms later.
                mHandler.postDelayed(mRunnable, 3000);
            }

        }


    }

    /**
     * 显示不同平台的解说方式
     *
     * @param platformid 平台id
     * @param amount     金额
     */
    @SuppressLint("SetTextI18n")
    private void showRechargeExplain(int platformid, int amount, int isFirst) {
        // When the factory returns null for the platform id, neither the coin amount nor any tips
        // are set.
        IPlatform aPlatform = PlatformFactory.getPlatformService(platformid);
        if (aPlatform == null) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(amount + "")) {
                // Shows the whole-number amount as text, for example 12 becomes "12".
                mGameCoin.setText(amount + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int type = aPlatform.getUIType();

        // Post-style platforms get the fixed text and discount-style ones get steps for that
        // platform; any other UI type leaves the tips as they are in the layout.
        if (type == BasePlatform.POST_UI) {
            showBillRechargeTips();
        } else if (type == BasePlatform.DISCOUNT_UI) {
            showDiscountRechargeTips(aPlatform, isFirst);
        }
    }

    private void showDiscountRechargeTips(IPlatform platform, int isFirst) {
        // The coin name is wrapped in an HTML font tag so that it shows in orange.
        mExplainTv.setText(Html.fromHtml(String.format("<font color='#F19400'>%s</font>使用说明", platform.getCoinName())));
        Spanned tips = Html.fromHtml("1.登录进入到游戏，在<font color='#F19400'>游戏内</font>点击充值，选择要充值的金额。");
        tvTips1.setText(tips);
        mTipsImg0.setImageResource(R.drawable.pay_complete_channel);
        Spanned tips2;
        Spanned tips3;
        // Platforms 3, 4, 14 and 15 fill steps two and three with two images; 5, 6, 9 and 16 fill
        // step two and one image; any other id keeps only step one.
        switch (platform.getPlatformid()) {
            case 3:
            case 4:
                tips2 = Html.fromHtml(String.format("2.支付时，在减免金额处选择已充值好的<font color='#F19400'>%s</font>进行减免。", platform.getCoinName()));
                tips3 = Html.fromHtml(String.format("3.选择一个<font color='#F19400'>%s</font>进行减免。", platform.getCoinName()));
                mTipsImg1.setImageResource(R.drawable.pay_complete_ky1);
                mTipsImg2.setImageResource(R.drawable.pay_complete_ky2);
                tvTips2.setText(tips2);
                tvTips3.setText(tips3);
                break;
            case 14:
                // Platform 14's text also warns in red that its vouchers last one day.
                tips2 = Html.fromHtml(String.format("2.支付时，在代金券处选择已充值好的<font color='#F19400'>%s</font>进行抵用。TT代金券有效<font color='#ff0000'>使用时间为1天</font>，请尽快使用。", platform.getCoinName()));
                tips3 = Html.fromHtml(String.format("3.选择一张<font color='#F19400'>%s</font>进行抵用。", platform.getCoinName()));
                mTipsImg1.setImageResource(R.drawable.pay_complete_tt1);
                mTipsImg2.setImageResource(R.drawable.pay_complete_tt2);
                tvTips2.setText(tips2);
                tvTips3.setText(tips3);
                break;
            case 5:
                tips2 = Html.fromHtml(String.format("2.支付时，选中<font color='#F19400'>%s</font>进行支付。", platform.getCoinName()));
                tvTips2.setText(tips2);
                mTipsImg1.setImageResource(R.drawable.pay_complete_gp1);
                break;
            case 6:

                tips2 = Html.fromHtml(String.format("2.支付时，选择<font color='#F19400'>专用%s</font>进行支付。", platform.getCoinName()));
                tvTips2.setText(tips2);
                mTipsImg1.setImageResource(R.drawable.pay_complete_yxf1);
                break;

            case 15:

                tips2 = Html.fromHtml("2.支付时，选择<font color='#F19400'>平台币支付</font>，点击立即付款。");
                tips3 = Html.fromHtml(String.format("3.点击立即付款（支付余额即为已充值的<font color='#F19400'>%s</font>）。", platform.getCoinName()));
                mTipsImg1.setImageResource(R.drawable.pay_complete_ly1);
                mTipsImg2.setImageResource(R.drawable.pay_complete_ly2);
                tvTips2.setText(tips2);
                tvTips3.setText(tips3);
                break;
            case 16:

                tips2 = Html.fromHtml(String.format("2.支付时，选择<font color='#F19400'>%s</font>（可用余额处显示的为已充值的<font color='#F19400'>%s</font>）。", platform.getCoinName(), platform.getCoinName()));
                mTipsImg1.setImageResource(R.drawable.pay_complete_ayy1);
                tvTips2.setText(tips2);
                break;
            case 9:
                tips2 = Html.fromHtml(String.format("2.支付时，在乐豆处选中已充值好的<font color='#F19400'>%s</font>进行抵用。", platform.getCoinName()));
                tvTips2.setText(tips2);
                mTipsImg1.setImageResource(R.drawable.pay_complete_dl1);
                break;
        }

    }

    /**
     * Shows the login warning and the check-in-game hint as two steps, and hides the third step;
     * the tip images are not changed.
     */
    public void showBillRechargeTips() {
        tvTips1.setText(rechargedSuccessfullyText);
        tvTips2.setVisibility(View.VISIBLE);
        tvTips2.setText(getRechargedSuccessfullyText1);
        tvTips3.setVisibility(View.GONE);
    }


}
