/*
 * An ImageView that is measured normally and then made square, using its measured height.
 */
package com.garverex.app.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageViewH extends ImageView {
    public SquareImageViewH(Context context) {
        super(context);
    }

    public SquareImageViewH(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageViewH(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();

        // For example, a measured 120x80 becomes 80x80; the parent's width limit is not applied to
        // the result.
        setMeasuredDimension(height, height);
    }
}
