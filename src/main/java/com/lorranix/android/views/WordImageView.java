/*
 * Draws the view's contentDescription, if there is one, centred on top of whatever
 * LottieAnimationView draws, in 11sp anti-aliased dark grey text.
 */
package com.lorranix.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 只有图片的按钮：图片是替身图形，看不出按钮做什么，所以在图片上写出它的 contentDescription。
 * 字随按钮一起隐藏、淡出；继承 LottieAnimationView，动画按钮和普通图片按钮都能用。
 */
public class WordImageView extends LottieAnimationView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF212121);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Scaled as SP, so the label follows the user's font size setting.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() != null) {
            // The baseline is set so the glyphs' middle sits at mid-height: height 100, ascent -10
            // and descent 3 give (100 + 10 - 3) / 2 = 53.5, so the text spans 43.5 to 56.5.
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f,
                    (getHeight() - mPaint.ascent() - mPaint.descent()) / 2f, mPaint);
        }
    }
}
