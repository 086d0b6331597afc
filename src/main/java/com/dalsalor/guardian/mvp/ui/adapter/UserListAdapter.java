/*
 * Fills each invited-user row from one list entry, setting nickname, phone and create time as
 * text; the constructor stores the context in BaseQuickAdapter's mContext field.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.ShareUserListResult;

import java.util.List;

/** An invited user: nickname, phone and registration time. */
public class UserListAdapter extends BaseQuickAdapter<ShareUserListResult.DataBeanX.DataBean, BaseViewHolder> {

    public UserListAdapter(Context context, int layoutResId, List<ShareUserListResult.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareUserListResult.DataBeanX.DataBean item) {
        // Values are shown as they arrive; create_time is not reformatted here.
        helper.setText(R.id.tv_user_nickname, item.getNickname())
                .setText(R.id.tv_user_phone, item.getPhone())
                .setText(R.id.tv_user_time, item.getCreate_time());
    }
}
