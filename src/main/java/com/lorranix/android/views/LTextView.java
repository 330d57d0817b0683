/*
 * Plain TextView subclass whose one XML constructor just forwards the context and attributes to
 * TextView.
 */
package com.lorranix.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LTextView extends TextView {

    public LTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
