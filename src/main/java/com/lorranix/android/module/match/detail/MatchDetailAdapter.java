/*
 * Fills each match_detail_list_item row from an F1Res.ItemsBean. initHolder binds a ViewHolder's
 * views through ButterKnife. bindData loads the picture with Glide, shows the order button only
 * for items that can be subscribed, and sets the title, the date text and a type label.
 */
package com.lorranix.android.module.match.detail;

import android.view.View;
import android.widget.Button;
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

public class MatchDetailAdapter extends BaseAdapter<F1Res.ItemsBean, MatchDetailAdapter.ViewHolder> {

    @Override
    protected int getLayout() {
        return R.layout.match_detail_list_item;
    }

    @Override
    protected void bindData(ViewHolder holder, F1Res.ItemsBean item) {
        Glide.with(HippoApp.getInstance()).load(item.pic).into(holder.ivImage);
        holder.btOrder.setVisibility(item.canSubscribe ? View.VISIBLE : View.GONE);
        holder.tvTitle.setText(item.title);
        holder.tvTime.setText(item.dateDesc);
        F1Res.AuthorLabel label = item.authorLabel;
        // The type reads "sourceName name" with a space, so sourceName "A" and name "B" give "A
        // B". Without a label the text is cleared, so a reused row keeps no old text.
        if (label != null) {
            holder.tvType.setText(label.sourceName + " " + label.name);
        } else {
            holder.tvType.setText("");
        }
    }

    @Override
    protected ViewHolder initHolder(View view) {
        return new ViewHolder(view);
    }

    public static class ViewHolder {
        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.tvTitle)
        LTextView tvTitle;
        @BindView(R.id.tvType)
        STextView tvType;
        @BindView(R.id.tvChannel)
        STextView tvChannel;
        @BindView(R.id.tvTime)
        STextView tvTime;
        @BindView(R.id.btOrder)
        Button btOrder;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
