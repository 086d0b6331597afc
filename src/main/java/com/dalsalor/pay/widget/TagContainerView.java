/*
 * Tag layout with touch handling switched off, so taps, drags and scrolls never reach it or its
 * tags.
 */
package com.dalsalor.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import co.lujun.androidtagview.TagContainerLayout;

/**
 * 禁止滑动的标签布局
 * */
public class TagContainerView extends TagContainerLayout {

  public TagContainerView(Context context) {
    super(context);
  }

  public TagContainerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TagContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Returning false without calling super stops every touch event from being dispatched to this
    // view or its children.
    return false;
  }
}
