/*
 * An ImageView that is measured normally and then made square, using its measured width.
 */
package com.garverex.app.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageViewW extends ImageView {
    boolean setMeasures = false;

    public SquareImageViewW(Context context) {
        super(context);
    }

    public SquareImageViewW(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageViewW(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();

        // For example, a measured 120x80 becomes 120x120; the height the parent offered is not
        // applied to the result.
        setMeasuredDimension(width, width);
    }
}
