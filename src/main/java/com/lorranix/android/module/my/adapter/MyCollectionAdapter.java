/*
 * Fills each collection row with an item's picture, title, watch count and type text, all taken as
 * given from an F1Res.ItemsBean. When initHolder builds a holder, ButterKnife fills its fields
 * from the row view.
 */
package com.lorranix.android.module.my.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.views.LTextView;
import com.lorranix.android.views.STextView;

public class MyCollectionAdapter extends BaseAdapter<F1Res.ItemsBean, MyCollectionAdapter.ViewHolder> {

    @Override
    protected int getLayout() {
        return R.layout.my_collection_item;
    }

    @Override
    protected void bindData(final ViewHolder viewHolder, final F1Res.ItemsBean itemsBean) {
        // Glide loads pic into the preview off the calling thread. The three text fields are set
        // straight from ready-made strings, so no formatting happens here.
        Glide.with(HippoApp.getInstance()).load(itemsBean.pic).into(viewHolder.mIvPreview);
        viewHolder.mTvTitle.setText(itemsBean.title);
        viewHolder.mTvWatchCount.setText(itemsBean.viewCountStr);
        viewHolder.mTvType.setText(itemsBean.typeStr);
    }

    @Override
    protected MyCollectionAdapter.ViewHolder initHolder(View view) {
        return new MyCollectionAdapter.ViewHolder(view);
    }

    static class ViewHolder {
        @BindView(R.id.ivPreview)
        ImageView mIvPreview;
        @BindView(R.id.tvTitle)
        LTextView mTvTitle;
        @BindView(R.id.tvType)
        STextView mTvType;
        @BindView(R.id.tvWatchCount)
        STextView mTvWatchCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
