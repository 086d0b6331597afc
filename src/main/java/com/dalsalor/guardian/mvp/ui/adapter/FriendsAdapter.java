/*
 * Binds one feed post per list row: author, avatar and VIP badge, game tag, follow and like state,
 * the post text with a "show all" toggle, an image grid, and a like and reply strip. Everything
 * comes from the item's getResultList() record. The row's look is chosen by article type: strategy
 * posts get a source and time header, type "0" posts may get a status badge, and all other types
 * get a reward-or-ask label and a solved or closed marker. Rows are recycled, so each bind first
 * resets the shared views before the type-specific branches change them.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.common.utils.TimeUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.app.utils.RecyclerViewUtils;
import com.dalsalor.guardian.mvp.model.entity.FriendsItem;
import com.dalsalor.guardian.mvp.ui.widget.IdentityImageView;
import com.dalsalor.guardian.mvp.ui.widget.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.widget.imageloader.ImageLoader;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class FriendsAdapter extends BaseQuickAdapter<FriendsItem, BaseViewHolder> {
    /**
     * Taken from the application's AppComponent in the constructor and reused for every avatar,
     * game icon and liker icon load.
     */
    private ImageLoader imageLoader;
    private com.jess.arms.di.component.AppComponent appComponent;
    /**
     * Used for resources and view creation, and cast to Activity for window sizes, so the adapter
     * must be built with an Activity context.
     */
    private Context context;
    /**
     * Pattern "0" prints a reward with no decimals, rounding to the nearest whole number, e.g.
     * 12.6 prints as "13".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0");

    /**
     * Compared with getType() to pick the regular-user avatar path with a VIP badge; types 2 and 1
     * are handled as separate literals further down.
     */
    private int userItemType = 3;
    private String unThumbsValue = "0";//没有点赞
    /**
     * A follow flag equal to "1" marks the follow button as selected; any other non-empty value
     * leaves it unselected.
     */
    private String followedValue = "1";//已关注
    private String normalArticleType = "0";//普通帖子
    private String defaultValue = "0"; //默认值
    private String unacceptedValue = "0";//未解决

    /**
     * An article type equal to "3" switches the row to the strategy header and hides the comment
     * and like buttons.
     */
    private String strategyArticleType = "3";//攻略帖子

    /**
     * The application context must be the framework's App class, because the component and image
     * loader are read from it here.
     */
    public FriendsAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.context = context;
        appComponent = ((com.jess.arms.base.App) context.getApplicationContext()).getAppComponent();
        imageLoader = appComponent.imageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsItem item) {
        // All binding is delegated to convertFriends, so a subclass can reuse the friends layout
        // logic.
        convertFriends(helper, item);
    }

    protected void convertFriends(BaseViewHolder helper, FriendsItem item) {
        //user_icon_img
        IdentityImageView userIcon = helper.getView(R.id.user_icon_img);
        RecyclerView zan_recyclerView_content = helper.getView(R.id.rcv_user_zan_content);
        LinearLayout zanLayout = helper.getView(R.id.ll_user_zan);
        View lines = helper.getView(R.id.lines);
        TextView tvTimes = helper.getView(R.id.tv_times);
        LinearLayout llgameName = helper.getView(R.id.ll_game);
        ImageView imageGameIcon = helper.getView(R.id.img_game_icon);
        ImageView imageConcern = helper.getView(R.id.img_concern);
        ImageView thumbsIcon = helper.getView(R.id.img_thumbs_icon);
        ImageView friendsEssence = helper.getView(R.id.img_friends_essence);
        LinearLayout llUserMessage = helper.getView(R.id.ll_user_message);
        LinearLayout llStrategy = helper.getView(R.id.ll_strategy);
        LinearLayout llComment = helper.getView(R.id.ll_comment);

        LinearLayout llThumds = helper.getView(R.id.ll_thumbs);
        // Recycled rows may still carry the strategy or badge state of a previous post, so the
        // default visibility is restored before the type branches run.
        llComment.setVisibility(View.VISIBLE);
        llThumds.setVisibility(View.VISIBLE);
        llUserMessage.setVisibility(View.VISIBLE);
        llStrategy.setVisibility(View.GONE);
        friendsEssence.setVisibility(View.GONE);

        final TextView tvComment = helper.getView(R.id.tv_comment);
        final TextView btnShowAll = helper.getView(R.id.btn_show_all);
        // These child views report clicks through BaseQuickAdapter's item-child click listener,
        // which the owning screen handles.
        helper.addOnClickListener(R.id.img_concern);
        helper.addOnClickListener(R.id.ll_thumbs);
        helper.addOnClickListener(R.id.ll_comment);
        helper.addOnClickListener(R.id.btn_show_all);

        // The creation time is in seconds; the 1000L literal keeps the product in long arithmetic,
        // e.g. 1500000000 becomes 1500000000000 ms before a relative time such as "2 hours ago" is
        // formatted.
        tvTimes.setText(TimeUtils.getFriendlyTimeSpanByNow(item.getResultList().getCreate_time() * 1000L));
        helper.setText(R.id.tv_comment_number, item.getResultList().getReview() + "")
                .setText(R.id.tv_thumbs_number, item.getResultList().getThumbs() + "")
                .setText(R.id.tv_username, item.getResultList().getNickname())
                .setText(R.id.tv_comment, Html.fromHtml(item.getResultList().getContent()));
        // A generous limit of 10 lines lets the first layout pass measure the text before the
        // pre-draw check trims it.
        tvComment.setMaxLines(10);
        tvComment.setMovementMethod(LinkMovementMethod.getInstance());

        // The line count is known only after layout, so it is read just before the first draw. The
        // listener removes itself, so it runs once per bind. More than 5 lines are clamped to 5
        // and show the "show all" button. Otherwise the height fits the text and the button stays
        // INVISIBLE, keeping its space. Returning false cancels this frame, so the text is never
        // drawn at the untrimmed height.
        tvComment.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                int lineCount = tvComment.getLineCount();
                tvComment.getViewTreeObserver().removeOnPreDrawListener(this);
                if (lineCount > 5) {
                    tvComment.setMaxLines(5);
                    btnShowAll.setVisibility(View.VISIBLE);
                }
                else {
                    tvComment.setMaxLines(lineCount);
                    btnShowAll.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });


        // Article type is compared as a string: "3" is a strategy post, "0" is a normal post, and
        // any other value falls to the question-style branch.
        if (strategyArticleType.equals(item.getResultList().getArticle_type())) {
            llUserMessage.setVisibility(View.GONE);
            llStrategy.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_source, item.getResultList().getSource())
                .setText(R.id.tv_strategy_time, TimeUtils.getFriendlyTimeSpanByNow(item.getResultList().getCreate_time() * 1000L));
            // INVISIBLE rather than GONE keeps the row's height steady while the comment and like
            // buttons are hidden.
            llComment.setVisibility(View.INVISIBLE);
            llThumds.setVisibility(View.INVISIBLE);
        }

        else if (normalArticleType.equals(item.getResultList().getArticle_type())) {
            helper.getView(R.id.img_friends_solved).setVisibility(View.GONE);
            helper.getView(R.id.layout_article_type).setVisibility(View.GONE);
            // Status "4" shows the recommend badge and "5" shows the essence badge; any other
            // status hides the badge.
            if ("4".equals(item.getResultList().getStatus())) {
                friendsEssence.setVisibility(View.VISIBLE);
                friendsEssence.setImageResource(R.drawable.btn_friends_recommend);
            } else if ("5".equals(item.getResultList().getStatus())) {
                friendsEssence.setVisibility(View.VISIBLE);
                friendsEssence.setImageResource(R.drawable.btn_friends_essence);
            }
            else {
                friendsEssence.setVisibility(View.GONE);
            }
        }
        else {
            friendsEssence.setVisibility(View.GONE);
            helper.getView(R.id.layout_article_type).setVisibility(View.VISIBLE);
            // The money field is parsed as a float. A positive value shows the reward block with
            // the whole-number amount, e.g. "8.4" shows "8". Zero or a negative value shows the
            // plain ask label. Unparseable or null text is logged and falls back to the ask label.
            try {
                float money = Float.valueOf(item.getResultList().getMoney());
                if (money > 0){
                    helper.getView(R.id.tv_friends_ask).setVisibility(View.GONE);
                    helper.getView(R.id.layout_reward).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_reward_money, decimalFormat.format(money));
                }
                else {
                    helper.getView(R.id.layout_reward).setVisibility(View.GONE);
                    helper.getView(R.id.tv_friends_ask).setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                LogUtils.getInstance().e("err==",""+e.getMessage());
                e.printStackTrace();
                helper.getView(R.id.layout_reward).setVisibility(View.GONE);
                helper.getView(R.id.tv_friends_ask).setVisibility(View.VISIBLE);
            }

            // Acceptance state "0" hides both markers, "1" shows the solved image and "2" shows
            // the closed label; any other value leaves both views as they are.
            if (unacceptedValue.equals(item.getResultList().getIsaccept())){
                helper.getView(R.id.tv_friends_close).setVisibility(View.GONE);
                helper.getView(R.id.img_friends_solved).setVisibility(View.GONE);
            }
            else if ("1".equals(item.getResultList().getIsaccept())) {
                helper.getView(R.id.tv_friends_close).setVisibility(View.GONE);
                helper.getView(R.id.img_friends_solved).setVisibility(View.VISIBLE);
            }
            else if ("2".equals(item.getResultList().getIsaccept())) {
                helper.getView(R.id.tv_friends_close).setVisibility(View.VISIBLE);
                helper.getView(R.id.img_friends_solved).setVisibility(View.GONE);
            }
        }

        // An empty or null follow flag hides the follow button but keeps its space.
        if (!TextUtils.isEmpty(item.getResultList().getIsfollow())) {
            imageConcern.setVisibility(View.VISIBLE);
            if (followedValue.equals(item.getResultList().getIsfollow())) {
                imageConcern.setSelected(true);
            }
            else {
                imageConcern.setSelected(false);
            }
        }
        else{
            imageConcern.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.getResultList().getGamename())) {
            llgameName.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_game_name, item.getResultList().getGamename());
        }
        else {
            llgameName.setVisibility(View.INVISIBLE);
        }

        // A missing game icon URL gets the default background directly, and that same image is
        // also the error fallback of the network load.
        if (!TextUtils.isEmpty(item.getResultList().getGameicon())) {
            // The load is tied to the current Activity when one exists, otherwise to the
            // Application.
            imageLoader.loadImage(appComponent.appManager().getCurrentActivity() == null ? appComponent.application() : appComponent.appManager().getCurrentActivity(),
                    GlideImageConfig
                            .builder()
                            .url(item.getResultList().getGameicon())
                            .errorPic(R.drawable.ic_hotcomment_default_bg)
                            .cacheStrategy(3)
                            .imageView(imageGameIcon)
                            .build());
        }
        else {
            imageGameIcon.setImageResource(R.drawable.ic_hotcomment_default_bg);
        }

        // Only a like flag of exactly "0" counts as not liked; anything else, including null,
        // selects the like icon.
        if (unThumbsValue.equals(item.getResultList().getIsThumds())) {
            thumbsIcon.setSelected(false);
        }
        else {
            thumbsIcon.setSelected(true);
        }

        if (userItemType == item.getResultList().getType()) {
            if (!TextUtils.isEmpty(item.getResultList().getUser_icon())) {
                imageLoader.loadImage(appComponent.appManager().getCurrentActivity() == null ? appComponent.application() : appComponent.appManager().getCurrentActivity(),
                        GlideImageConfig
                                .builder()
                                .url(item.getResultList().getUser_icon())
                                .errorPic(R.drawable.ic_hotcomment_default_bg)
                                .cacheStrategy(3)
                                .imageView(userIcon.getBigCircleImageView())
                                .build());
            }
            else {
                userIcon.getBigCircleImageView().setImageResource(R.drawable.user_icon);
            }

            // An empty or null VIP level is treated as "VIP0", so the switch never sees null. A
            // level outside VIP0 to VIP6 matches no case and leaves the previous badge and border
            // in place.
            String vip_level = TextUtils.isEmpty(item.getResultList().getVip_level()) ?  "VIP0" : item.getResultList().getVip_level();
            switch (vip_level) {

                case "VIP0":
                    userIcon.getSmallCircleImageView().setImageResource(R.drawable.ic_user_vip0);
                    userIcon.setBorderColor(context.getResources().getColor(R.color.user_icon_bg_vip0));
                    break;
                case "VIP1":
                    userIcon.getSmallCircleImageView().setImageResource(R.drawable.ic_user_vip1);
                    userIcon.setBorderColor(context.getResources().getColor(R.color.user_icon_bg_vip1));
                    break;
                case "VIP2":
                    userIcon.getSmallCircleImageView().setImageResource(R.drawable.ic_user_vip2);
                    userIcon.setBorderColor(context.getResources().getColor(R.color.user_icon_bg_vip2));
                    break;
                case "VIP3":
                    userIcon.getSmallCircleImageView().setImageResource(R.drawable.ic_user_vip3);
                    userIcon.setBorderColor(context.getResources().getColor(R.color.user_icon_bg_vip3));
                    break;
                case "VIP4":
                    userIcon.getSmallCircleImageView().setImageResource(R.drawable.ic_user_vip4);
                    userIcon.setBorderColor(context.getResources().getColor(R.color.user_icon_bg_vip4));
                    break;
                case "VIP5":
                    userIcon.getSmallCircleImageView().setImageResource(R.drawable.ic_user_vip5);
                    userIcon.setBorderColor(context.getResources().getColor(R.color.user_icon_bg_vip5));
                    break;
                case "VIP6":
                    userIcon.getSmallCircleImageView().setImageResource(R.drawable.ic_user_vip6);
                    userIcon.setBorderColor(context.getResources().getColor(R.color.user_icon_bg_vip6));
                    break;
            }
        }
        else if (2 == item.getResultList().getType()) {
            if (!TextUtils.isEmpty(item.getResultList().getUser_icon())) {
                imageLoader.loadImage(appComponent.appManager().getCurrentActivity() == null ? appComponent.application() : appComponent.appManager().getCurrentActivity(),
                        GlideImageConfig
                                .builder()
                                .url(item.getResultList().getUser_icon())
                                .errorPic(R.drawable.ic_hotcomment_default_bg)
                                .cacheStrategy(3)
                                .imageView(userIcon.getBigCircleImageView())
                                .build());
            }
            else{
                userIcon.getBigCircleImageView().setImageResource(R.mipmap.ic_launcher);
            }
            userIcon.getSmallCircleImageView().setImageResource(R.drawable.ic_official_tag);
            userIcon.setBorderColor(context.getResources().getColor(R.color.user_icon_bg_vip6));
        }
        else if (1 == item.getResultList().getType()) {
            userIcon.getBigCircleImageView().setImageResource(R.drawable.ic_official);
            userIcon.getSmallCircleImageView().setImageResource(R.drawable.ic_official_tag);
            userIcon.setBorderColor(context.getResources().getColor(R.color.user_icon_bg_vip6));
        }

        NineGridView nineGridView = helper.getView(R.id.nineGrid);
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // A single image is sized to 1.77 width per unit of height. Its width is the window width
        // minus 80 and minus 20 dp in pixels; for example, a 1080 px window where 20 dp is 60 px
        // gives 1080 - 80 - 60 = 940.
        nineGridView.setSingleImageRatio(1.77f);
        int width = ScreenTools.getWindowsWidth((Activity) context) - 40 * 2 - ScreenTools.dip2px(context, 20);
        nineGridView.setSingleImageSize(width);
        // Each URL in the image list serves as both thumbnail and full image. A null list binds an
        // empty grid, which still replaces any images left from a recycled row.
        if (null != item.getResultList().getImglist()) {
            for (int j = 0; j < item.getResultList().getImglist().size(); j++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(item.getResultList().getImglist().get(j));
                info.setBigImageUrl(item.getResultList().getImglist().get(j));
                imageInfo.add(info);
            }
        }
        nineGridView.setAdapter(new MyGridAdapter(context, imageInfo));
        //*****userIcon**end**********zan数据填冲*************************************************************************

        if (1 == item.isLogin()) {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenTools.dip2px(context, 24), ScreenTools.dip2px(context, 24));
            params.rightMargin = ScreenTools.dip2px(context, 8);
            // Width is reserved for the "...liked by N people" label by measuring a sample string
            // at 12 sp before counting icons.
            int textWidth = ScreenTools.measureTextViewWidth(context, "......等10个人赞过", 12, ScreenTools.getWindowsHeight((Activity) context));
            // The icon count is the leftover width divided by 40 dp, using integer division. For
            // example, with a 1080 px window, a 300 px label, 10 dp = 30 px and 40 dp = 120 px,
            // this gives (1080 - 80 - 300 - 30) / 120 = 5.
            int zanIconSize = (ScreenTools.getWindowsWidth((Activity) context) - (20 + 15 + 45) - textWidth - ScreenTools.dip2px(context, 10)) / ScreenTools.dip2px(context, 40);
            int userIconSize = item.getResultList().getThumbsDataUsericon() != null ? item.getResultList().getThumbsDataUsericon().size() : 0;
            if (userIconSize > 0) {
                int  displayCount;
                // At most zanIconSize icons are shown, even when the server sends more.
                if (userIconSize > zanIconSize) {
                    displayCount = zanIconSize;
                }
                else {
                    displayCount = userIconSize;
                }
                lines.setVisibility(View.VISIBLE);
                zanLayout.setVisibility(View.VISIBLE);
                // Old icons are cleared first because the layout is reused across rows and would
                // otherwise keep growing.
                zanLayout.removeAllViews();
                for (int i = 0; i < displayCount; i++) {
                    final RoundImageView zanImageView = new RoundImageView(context);
                    String zanIcon = item.getResultList().getThumbsDataUsericon().get(i).getIcon();
                    zanImageView.setLayoutParams(params);
                    // An empty icon URL gets the default avatar as a background instead of a
                    // network load.
                    if (!TextUtils.isEmpty(zanIcon)) {
                        imageLoader.loadImage(appComponent.appManager().getCurrentActivity() == null ? appComponent.application() : appComponent.appManager().getCurrentActivity(),
                                GlideImageConfig
                                        .builder()
                                        .url(zanIcon)
                                        .errorPic(R.drawable.ic_user_default_bg)
                                        .cacheStrategy(3)
                                        .imageView(zanImageView)
                                        .build());
                    }
                    else{
                        zanImageView.setBackgroundResource(R.drawable.ic_user_default_bg);
                    }
                    zanLayout.addView(zanImageView);
                }
                // The label shows the total like count, not the number shown. For example, 12
                // likes with 5 icons gives "...等12个人赞过".
                if (item.getResultList().getThumbs() > displayCount) {
                    TextView more = new TextView(context);
                    more.setText("...等" + item.getResultList().getThumbs() + "个人赞过");
                    more.setTextSize(12);
                    more.setLines(1);
                    more.setTextColor(context.getResources().getColor(R.color.dianzan_color));
                    zanLayout.addView(more);
                }
            }
            else{
                zanLayout.removeAllViews();
                lines.setVisibility(View.GONE);
                zanLayout.setVisibility(View.GONE);
            }

            //*****zan数据填冲**end*********zan评论填冲*************************************************************************
            if (item.getResultList().getReply_array().size() > 0) {
                zan_recyclerView_content.setVisibility(View.VISIBLE);
            }
            else{
                zan_recyclerView_content.setVisibility(View.GONE);
            }

            // A new ReplyAdapter and layout manager are attached on every bind, so the nested list
            // always shows this item's replies.
            ReplyAdapter replyAdapter = new ReplyAdapter(context, R.layout.rcv_text_item, item.getResultList().getReply_array());
            RecyclerViewUtils.setLayoutManager(zan_recyclerView_content, new LinearLayoutManager(context));
            zan_recyclerView_content.setAdapter(replyAdapter);
            replyAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping any reply posts the whole feed item on the default EventBus with the
                    // tag "friends_to_detail", for whichever screen subscribes.
                    EventBus.getDefault().post(item, "friends_to_detail");
                }
            });
        } else {
            zan_recyclerView_content.setVisibility(View.GONE);
            zanLayout.removeAllViews();
            zanLayout.setVisibility(View.GONE);
        }
    }
}
