/*
 * Backs an expandable list of questions in which each group row shows an entry's problem text and
 * its only child row shows the same entry's outline. The constructor copies the given entries into
 * its own list, so later changes to the caller's list do not change the row counts. Group and
 * child rows are inflated once and then reused, with a holder kept in the view's tag. Expanding a
 * group passes its position to an optional listener, and collapsing a group does nothing.
 */
package com.dalsalor.pay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalsalor.guardian.R;
import com.dalsalor.pay.entity.OnGroupExpandedListener;
import com.dalsalor.pay.entity.QuestionResult;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "==QuestionAdapter==";

    private OnGroupExpandedListener mOnGroupExpandedListener;
    List<QuestionResult.DataBean> dataBeanList;

    public QuestionAdapter(List<QuestionResult.DataBean> dataBeanList){
        this.dataBeanList = new ArrayList<>();
        this.dataBeanList.clear();
        this.dataBeanList.addAll(dataBeanList);
    }

    public void setOnGroupExpandedListener(OnGroupExpandedListener mOnGroupExpandedListener) {
        this.mOnGroupExpandedListener = mOnGroupExpandedListener;
    }

    @Override
    public int getGroupCount() {
        return dataBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child, the outline, so childPosition is always 0 and getChild
        // and getChildView read only groupPosition.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataBeanList.get(groupPosition).getProblem();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataBeanList.get(groupPosition).getOutline();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder = null;
        // A null convertView means there is no recycled row to reuse. The row is inflated with
        // attachToRoot false because the list attaches it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_pop_question_item, parent, false);
            groupHolder = new GroupViewHolder();
            groupHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_question_problem);
            // The holder kept in the tag lets later reuses of this view skip findViewById.
            convertView.setTag(groupHolder);
        } else {
            // A reused view already carries the GroupViewHolder that was stored when it was first
            // inflated.
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        // The text is set on every call because a recycled view still shows the problem from its
        // previous position.
        groupHolder.tvTitle.setText(dataBeanList.get(groupPosition).getProblem());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder =  null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_pop_question_child_item, parent, false);
            childHolder = new ChildViewHolder();
            childHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_question_outline);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // As with groups, the outline is rebound on each call so a reused child row never keeps
        // old text.
        childHolder.tvTitle.setText(dataBeanList.get(groupPosition).getOutline());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // The listener stays null until setOnGroupExpandedListener is called, and expanding a
        // group before then has no effect.
        if (mOnGroupExpandedListener != null) {
            mOnGroupExpandedListener.onGroupExpanded(groupPosition);
        }
    }

    /**
     * Collapsing a group is not reported to any listener.
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    private static class GroupViewHolder {
        TextView tvTitle;
    }

    private static class ChildViewHolder {
        TextView tvTitle;
    }
}
