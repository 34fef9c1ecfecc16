/*
 * An ImageView whose width follows its drawable's proportions for the height the parent offers.
 * Without a drawable it measures like a normal ImageView.
 */
package com.garverex.app.util.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ResizableImageViewH extends ImageView {
    public ResizableImageViewH(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            // Takes the spec size whatever the spec mode is. For example, height 100 with a 200x50
            // drawable gives width ceil(100*200/50) = 400.
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            // width follows the drawable's aspect ratio for the given height
            int width = (int) Math.ceil((float) height * (float) d.getIntrinsicWidth() / d.getIntrinsicHeight());
            setMeasuredDimension(width, height);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
