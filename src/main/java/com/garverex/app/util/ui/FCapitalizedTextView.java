/*
 * A TextView that upper-cases only the first character of any text set on it and leaves the rest
 * as given.
 */
package com.garverex.app.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class FCapitalizedTextView extends TextView  implements ViewTreeObserver.OnPreDrawListener{
    public FCapitalizedTextView(Context context) {
        super(context);

    }
    public FCapitalizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public FCapitalizedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    @Override
    public void setText(CharSequence text, BufferType type){
        // empty text has no first letter to capitalize
        if (text.length() > 0) {
            // For example, "hello world" becomes "Hello world". Joining with + gives a plain
            // String, so any spans are lost, and the upper-casing uses the default locale.
            text = text.subSequence(0,1).toString().toUpperCase()+text.subSequence(1,text.length());
        }
        super.setText(text,type);
    }
}
