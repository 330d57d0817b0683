/*
 * Typed ConvenientBanner subclass with no added behaviour; its only constructor forwards the
 * context and XML attributes so the view can be inflated from a layout.
 */
package com.lorranix.android.views.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * 首页 banner
 */
public class BannerView<T> extends ConvenientBanner<T> {

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
