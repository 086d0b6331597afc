/*
 * Fills one comment row from the item's nested comment and sends taps on the row, the comment
 * button and the upvote button to the adapter's child-click listener.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.CommentItem;

import java.util.ArrayList;

/** A game's comments: who, the score, the text, the time, the upvotes (1: upvoted by the user) and the replies. */
public class CommentAdapter extends BaseQuickAdapter<CommentItem, BaseViewHolder> {

    public CommentAdapter(Context context, @LayoutRes int layoutResId, ArrayList<CommentItem> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentItem item) {
        CommentItem.DataBean comment = item.getComment();
        // The counts are turned into text with + "", because BaseViewHolder's setText that takes
        // an int reads it as a string resource id.
        helper.setText(R.id.tv_comment_name, comment.getNickname())
                .setText(R.id.tv_comment_score, mContext.getString(R.string.comment_score, comment.getScore()))
                .setText(R.id.tv_comment_content, comment.getContent())
                .setText(R.id.tv_comment_time, comment.getCreate_time())
                .setText(R.id.tv_upvote_count, comment.getThumbs() + "")
                .setText(R.id.tv_reply_count, comment.getReply_count() + "")
                .addOnClickListener(R.id.rl)
                .addOnClickListener(R.id.ll_comment)
                .addOnClickListener(R.id.ll_upvpote);
        // Only a status of exactly 1 selects the upvote icon; every other value clears it, which
        // also resets a reused row.
        helper.getView(R.id.iv_upvote).setSelected(comment.getThumb_status() == 1);
    }
}
