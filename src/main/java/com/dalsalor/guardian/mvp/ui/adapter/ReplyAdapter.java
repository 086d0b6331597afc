/*
 * Formats each reply through one string resource that takes the nickname and the content.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.FriendsResult;

import java.util.List;

/** A post's replies, one line each: "name：text". */
public class ReplyAdapter extends BaseQuickAdapter<FriendsResult.DataBeanX.DataBean.ReplyArrayBean, BaseViewHolder> {

    public ReplyAdapter(Context context, @LayoutRes int layoutResId, List<FriendsResult.DataBeanX.DataBean.ReplyArrayBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsResult.DataBeanX.DataBean.ReplyArrayBean item) {
        // Both values are passed as format arguments, so a null nickname or content is formatted
        // as the text "null".
        helper.setText(R.id.tv_reply_text, mContext.getString(R.string.friends_reply_line, item.getNickname(), item.getContent()));
    }
}
