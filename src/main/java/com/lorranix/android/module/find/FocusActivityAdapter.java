/*
 * Shows items of an F1Res list, each with an image, a title, a date description and a type line
 * built from the item's author label.
 */
package com.lorranix.android.module.find;

import android.text.TextUtils;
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

public class FocusActivityAdapter extends BaseAdapter<F1Res.ItemsBean, FocusActivityAdapter.ViewHolder> {

    @Override
    protected int getLayout() {
        return R.layout.focus_acitvity_item;
    }

    @Override
    protected void bindData(FocusActivityAdapter.ViewHolder viewHolder, F1Res.ItemsBean itemsBean) {
        // The image, title, date and type line are set on each bind, including the empty-text
        // branch below, because item views are reused and would otherwise keep the previous item's
        // text.
        Glide.with(HippoApp.getInstance()).load(itemsBean.pic).into(viewHolder.mIvImage);
        viewHolder.mTvTitle.setText(itemsBean.title);
        viewHolder.mTvTime.setText(itemsBean.dateDesc);
        F1Res.AuthorLabel authorLabel = itemsBean.authorLabel;
        if (authorLabel != null) {
            // The type line joins sourceName and name with a space when sourceName is non-empty,
            // otherwise it is just name. For example, sourceName "News" and name "Editor" give
            // "News Editor", while an empty sourceName gives "Editor".
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(authorLabel.sourceName))
                builder.append(authorLabel.sourceName).append(" ");
            builder.append(authorLabel.name);
            viewHolder.mTvType.setText(builder.toString());
        } else {
            viewHolder.mTvType.setText("");
        }
    }

    static class ViewHolder {
        @BindView(R.id.ivImage)
        ImageView mIvImage;
        @BindView(R.id.tvTitle)
        LTextView mTvTitle;
        @BindView(R.id.tvType)
        STextView mTvType;
        @BindView(R.id.tvChannel)
        STextView mTvChannel;
        @BindView(R.id.tvTime)
        STextView mTvTime;

        ViewHolder(View view) {
            // ButterKnife.bind fills the annotated fields through the matching ViewBinder.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected FocusActivityAdapter.ViewHolder initHolder(View convertView) {
        return new ViewHolder(convertView);
    }
}
