/*
 * Fills grid cells for competition items: the layout is match_list_item, initHolder binds a
 * ViewHolder to each cell view, and the three-argument bindData loads the item's pic with Glide
 * and sets its title. The padding of each cell's parent layout depends on its position.
 */
package com.lorranix.android.module.match.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.module.entity.CompetitionRes;
import com.lorranix.android.views.STextView;

public class MatchListAdapter extends BaseAdapter<CompetitionRes.ItemsBean, MatchListAdapter.ViewHolder> {

    @Override
    protected int getLayout() {
        return R.layout.match_list_item;
    }

    @Override
    protected void bindData(ViewHolder viewHolder, CompetitionRes.ItemsBean data) {

    }

    @Override
    protected void bindData(ViewHolder holder, CompetitionRes.ItemsBean data, int position) {
        // Glide is given the application context, so the load follows the application's lifecycle
        // rather than an activity's.
        Glide.with(HippoApp.getInstance()).load(data.pic).into(holder.ivLogo);
        holder.tvName.setText(data.title);
        // Positions 2, 5, 8 and so on get only a 1-pixel bottom padding, while others also get 1
        // pixel on the right; for example position 4 gives 4 % 3 = 1 and pads right and bottom.
        // Both branches set padding so a reused cell view never keeps the previous position's
        // value.
        if (position%3==2) {
            holder.llParent.setPadding(0,0,0,1);
        }else {
            holder.llParent.setPadding(0,0,1,1);
        }
    }

    @Override
    protected ViewHolder initHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    static class ViewHolder {
        @BindView(R.id.ll_parent)
        LinearLayout llParent;
        @BindView(R.id.ivLogo)
        ImageView ivLogo;
        @BindView(R.id.tvName)
        STextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
