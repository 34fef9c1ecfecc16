/*
 * A RelativeLayout that measures normally and then uses its own measured height as its width as
 * well, so it ends up square.
 */
package com.garverex.app.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayoutH extends RelativeLayout {
    public SquareRelativeLayoutH(Context context) {
        super(context);
    }

    public SquareRelativeLayoutH(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayoutH(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();

        // super has already measured the children with the original specs, and they are not
        // measured again for the square size.
        setMeasuredDimension(height, height);
    }

}
