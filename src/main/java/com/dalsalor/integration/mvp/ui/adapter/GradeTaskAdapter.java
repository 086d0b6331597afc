/*
 * Binds grade tasks to rows. The task id picks an icon and an action-button label, and the show
 * flag decides whether that button appears completed and disabled. Title, description and score
 * come straight from the item, and taps on the button reach the host through the child-click
 * listener.
 */
package com.dalsalor.integration.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.GradeTaskEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GradeTaskAdapter extends BaseQuickAdapter<GradeTaskEntity.TaskItem.ListBean, BaseViewHolder> {
    /**
     * Set only by the three-argument constructor and not read in convert.
     */
    private Context mContext;

    public GradeTaskAdapter(@LayoutRes int layoutResId, @Nullable List<GradeTaskEntity.TaskItem.ListBean> data) {
        super(layoutResId, data);
    }

    public GradeTaskAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<GradeTaskEntity.TaskItem.ListBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeTaskEntity.TaskItem.ListBean item) {
        ImageView imgIcon = helper.getView(R.id.iv_grade_icon);
        TextView tvGetGrade = helper.getView(R.id.tv_get_grade);

        // Some ids share an icon and label, such as 5 and 6, 7 and 8, or 10 and 19. Any unlisted
        // id, for example 9, gets the charge icon and the generic "去完成任务" label.
        if (item.getId() == 1) {
            imgIcon.setImageResource(R.drawable.ic_grade_login);
            helper.setText(R.id.tv_get_grade, "签到");
        } else if (item.getId() == 2) {
            imgIcon.setImageResource(R.drawable.ic_grade_friends);
            helper.setText(R.id.tv_get_grade, "去发圈子");
        } else if (item.getId() == 3) {
            imgIcon.setImageResource(R.drawable.ic_grade_reply_friends);
            helper.setText(R.id.tv_get_grade, "去回复圈子");
        } else if (item.getId() == 4) {
            imgIcon.setImageResource(R.drawable.ic_grade_vip_error);
            helper.setText(R.id.tv_get_grade, "去纠错");
        } else if (item.getId() == 5 || item.getId() == 6) {
            imgIcon.setImageResource(R.drawable.ic_grade_share_game);
            helper.setText(R.id.tv_get_grade, "去分享游戏");
        } else if (item.getId() == 7 || item.getId() == 8) {
            imgIcon.setImageResource(R.drawable.ic_grade_share_app);
            helper.setText(R.id.tv_get_grade, "去分享APP");
        } else if (item.getId() == 10 || item.getId() == 19) {
            imgIcon.setImageResource(R.drawable.ic_grade_use_coin);
            helper.setText(R.id.tv_get_grade, "去充值");
        } else {
            imgIcon.setImageResource(R.drawable.ic_grade_charge);
            helper.setText(R.id.tv_get_grade, "去完成任务");
        }

        // Runs after the id mapping, so a completed task's label is overwritten with "已完成". The
        // else branch restores the enabled, unselected state that a recycled row may still carry
        // from a completed task; it leaves the label from the id mapping in place.
        if (item.getShow() == 2) {
            tvGetGrade.setText("已完成");
            tvGetGrade.setEnabled(false);
            tvGetGrade.setSelected(true);
        } else {
            tvGetGrade.setEnabled(true);
            tvGetGrade.setSelected(false);
        }

        // A score of 5, for example, shows "( +5积分 )".
        helper.addOnClickListener(R.id.tv_get_grade)
                .setText(R.id.tv_grade_title, item.getName())
                .setText(R.id.tv_grade_desc, item.getDescribe())
                .setText(R.id.tv_grade_score, "( +" + item.getScore() + "积分 )");
    }
}
