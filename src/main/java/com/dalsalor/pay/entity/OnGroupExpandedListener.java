/*
 * Callback told the position of a group each time that group is expanded.
 */
package com.dalsalor.pay.entity;

public interface OnGroupExpandedListener {
    void onGroupExpanded(int groupPosition);
}
