/*
 * Supplies banner pages to a ConvenientBanner Holder. createView inflates home_banner_item and
 * keeps a ViewHolder for it, and UpdateUI loads the ad's img into that holder's ImageView with
 * Glide. Both methods share the viewHolder field, so createView must run before UpdateUI on the
 * same instance.
 */
package com.lorranix.android.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.module.entity.Banner;

public class BannerAdapter implements Holder<Banner.AdsBean> {

    /**
     * Set only by createView and read by UpdateUI. It is null until createView has run.
     */
    ViewHolder viewHolder;

    @Override
    public View createView(Context context) {
        // The layout is inflated with no parent, so its root layout params are not resolved
        // against a container.
        View view = LayoutInflater.from(context).inflate(R.layout.home_banner_item, null);
        viewHolder = new ViewHolder(view);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, Banner.AdsBean data) {
        // Glide is given the application instance, so the load follows the application lifecycle
        // rather than a screen's.
        Glide.with(HippoApp.getInstance())
                .load(data.img)
                .into(viewHolder.mIvImage);
    }

    static class ViewHolder {
        @BindView(R.id.ivImage)
        ImageView mIvImage;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
