// Stands in for NineGridView (com.lzy.ninegrid): lays out up to 9 images, one large image alone
// (singleImageSize wide at most, singleImageRatio width:height), four in two columns, others in three.
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NineGridView extends ViewGroup {

    private static final int MAX_SIZE = 9;

    private final int spacing = (int) (3 * getResources().getDisplayMetrics().density);
    private float singleImageRatio = 1f;
    private int singleImageSize = (int) (250 * getResources().getDisplayMetrics().density);
    private int columns;
    private int cellWidth;
    private int cellHeight;

    public NineGridView(Context context) {
        super(context);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSingleImageRatio(float singleImageRatio) {
        this.singleImageRatio = singleImageRatio;
    }

    public void setSingleImageSize(int singleImageSize) {
        this.singleImageSize = singleImageSize;
    }

    /** Shows the adapter's first 9 images, each loaded by the adapter into its own ImageView. */
    public void setAdapter(NineGridViewAdapter adapter) {
        removeAllViews();
        List<ImageInfo> images = adapter.getImageInfo();
        for (int i = 0; i < Math.min(MAX_SIZE, images.size()); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
            adapter.onDisplayImage(getContext(), imageView, images.get(i).getThumbnailUrl());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        if (count == 1) {
            columns = 1;
            cellWidth = Math.min(singleImageSize, available);
            cellHeight = (int) (cellWidth / singleImageRatio);
        } else {
            columns = count == 4 ? 2 : 3;
            cellWidth = cellHeight = (available - spacing * 2) / 3;
        }
        int rows = (count + columns - 1) / columns;
        int height = count == 0 ? 0 : rows * cellHeight + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cellWidth + spacing);
            int top = getPaddingTop() + (i / columns) * (cellHeight + spacing);
            getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
