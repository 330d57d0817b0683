/*
 * Adds nothing to TextView; its single constructor passes the context and XML attributes through,
 * so the view can be inflated from a layout.
 */
package com.lorranix.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class STextView extends TextView {

    public STextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
