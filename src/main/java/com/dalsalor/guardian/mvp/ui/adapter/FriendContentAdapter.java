/*
 * Binds each post or reply as a row and posts the tapped item itself on the EventBus. The row's
 * text, times and counts come from the item; clicks on its buttons go to the adapter's child-click
 * listener. The follow icon's visibility and selection come from the item's isfollow value.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.common.utils.TimeUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.MyFriendContentResult;

import org.simple.eventbus.EventBus;

/**
 * The rows of the "my friends" pages: a post or a reply. A tap on a row asks the pager to open its
 * post ("friends_to_detail"); the follow icon shows for another user's post (isfollow "1": followed).
 */
public class FriendContentAdapter extends BaseQuickAdapter<MyFriendContentResult.Result.Forum, BaseViewHolder> {

    public FriendContentAdapter(Context context) {
        super(R.layout.rcv_friend_content_item);
        mContext = context;
        // The Forum object from getData() is posted as it is, so whatever receives
        // "friends_to_detail" gets the same instance the adapter holds.
        setOnItemClickListener((adapter, view, position) -> EventBus.getDefault().post(getData().get(position), "friends_to_detail"));
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFriendContentResult.Result.Forum item) {
        helper.setText(R.id.tv_username, item.getNickname())
                .setText(R.id.tv_times, TimeUtils.getFriendlyTimeSpanByNow(item.getCreate_time() * 1000L))
                .setText(R.id.tv_comment, Html.fromHtml(item.getContent() == null ? "" : item.getContent()))
                .setText(R.id.tv_comment_number, item.getReview() + "")
                .setText(R.id.rcv_user_zan_content, mContext.getString(R.string.friends_thumbs_count, item.getThumbs()))
                .addOnClickListener(R.id.btn_show_all)
                .addOnClickListener(R.id.ll_comment)
                .addOnClickListener(R.id.rcv_user_zan_content)
                .addOnClickListener(R.id.img_concern);
        View concern = helper.getView(R.id.img_concern);
        // INVISIBLE rather than GONE keeps the icon's space when there is no follow state.
        concern.setVisibility(TextUtils.isEmpty(item.getIsfollow()) ? View.INVISIBLE : View.VISIBLE);
        // Any value other than "1", including "0", shows the unselected icon.
        concern.setSelected("1".equals(item.getIsfollow()));
    }
}
