/*
 * A TextView that shows all of its text in upper case, by rewriting the text in the setText
 * overload that setText(CharSequence) calls.
 */
package com.garverex.app.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class CapitalizedTextView extends TextView  implements ViewTreeObserver.OnPreDrawListener{
    public CapitalizedTextView(Context context) {
        super(context);

    }
    public CapitalizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CapitalizedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    @Override
    public void setText(CharSequence text, BufferType type){
        // toString drops any styling spans, and toUpperCase uses the default locale.
        text = text.toString().toUpperCase();

        super.setText(text,type);
    }
}
