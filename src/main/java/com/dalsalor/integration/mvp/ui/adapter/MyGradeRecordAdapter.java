/*
 * Lists a user's point records, writing each entry's creation time, score and plan name into three
 * text views of the given layout. No images or listeners are involved.
 */
package com.dalsalor.integration.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.dalsalor.guardian.R;
import com.dalsalor.integration.mvp.ui.entity.MyGradeRecordResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyGradeRecordAdapter extends BaseQuickAdapter<MyGradeRecordResult.DataBeanX.DataBean, BaseViewHolder> {
    /**
     * Set by the constructor but not read in convert.
     */
    private Context mContext;

    public MyGradeRecordAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<MyGradeRecordResult.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGradeRecordResult.DataBeanX.DataBean item) {
        helper.setText(R.id.tv_date, item.getCreate_time())
                .setText(R.id.tv_grade, item.getScore())
                .setText(R.id.tv_content, item.getPlanname());
    }
}
