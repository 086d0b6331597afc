/*
 * Binds message-center entries in one layout: type label, HTML body with tappable links, time and
 * title. The entry's type chooses the label's background colour and whether the action link is
 * shown, and which text it carries. Clicks on that link go to BaseQuickAdapter's item-child click
 * listener.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.MessageCenterResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The adapter is raw-typed, so each item is cast to MessageCenterResult.MessageResult.Message when
 * bound; other item types would fail that cast.
 */
public class MessageAdapter extends BaseQuickAdapter{


    public MessageAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertMessage(helper,(MessageCenterResult.MessageResult.Message)item);
    }

    protected void convertMessage(BaseViewHolder helper, MessageCenterResult.MessageResult.Message item){
        TextView view = helper.getView(R.id.tv_message_content);
        helper.setText(R.id.tv_message_type,item.getType()).
                setText(R.id.tv_message_content,Html.fromHtml(item.getMessage())).
                setText(R.id.tv_message_times,item.getCreate_time()).
                setText(R.id.tv_message_title,item.getTitle());
        // LinkMovementMethod lets the links in the HTML body respond to taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        helper.addOnClickListener(R.id.tv_to_comment);
        /**
         * type字段:
         * “评论”，
         * “公告”，
         * “提现”，
         * ctype：9为礼包浮动提醒
         */
        if (item.getType().equals("评论")){
            helper.getView(R.id.tv_message_type).setBackgroundResource(R.drawable.message_bg_yellow);
            helper.getView(R.id.tv_to_comment).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_to_comment, R.string.message_view_comment);
        }else if (item.getType().equals("公告")){
            helper.getView(R.id.tv_message_type).setBackgroundResource(R.drawable.message_bg_red);
            helper.getView(R.id.tv_to_comment).setVisibility(View.INVISIBLE);
        }else if (item.getType().equals("提现")){
            helper.getView(R.id.tv_message_type).setBackgroundResource(R.drawable.message_bg_green);
            helper.getView(R.id.tv_to_comment).setVisibility(View.INVISIBLE);
        }else if (item.getCtype() == 9){
            helper.getView(R.id.tv_message_type).setBackgroundResource(R.drawable.message_bg_green);
            helper.getView(R.id.tv_to_comment).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_to_comment, R.string.string_gift_pop);
        }
        else {
            helper.getView(R.id.tv_message_type).setBackgroundResource(R.drawable.message_bg_green);
            helper.getView(R.id.tv_to_comment).setVisibility(View.INVISIBLE);
        }

    }
}
