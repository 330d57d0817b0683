/*
 * Fills a grid of channel cells, each showing the channel icon and name. The base adapter creates
 * the holder through initHolder and then calls bindData for each ChannelsBean.
 */
package com.lorranix.android.module.find;

import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.module.entity.ChannelRes;
import com.lorranix.android.utils.ScreenUtils;

/**
 * 查询所有频道的适配器
 */
public class AllFindAdapter extends BaseAdapter<ChannelRes.ChannelsBean, AllFindAdapter.ViewHolder> {


    @Override
    protected int getLayout() {
        return R.layout.all_find_item;
    }

    @Override
    protected void bindData(ViewHolder viewHolder, ChannelRes.ChannelsBean bean) {
        // Glide is given the application instance rather than the cell's context, and the icon is
        // center-cropped to fill the image view.
        Glide.with(HippoApp.getInstance()).load(bean.icon).centerCrop().into(viewHolder.image);
        viewHolder.tvFindName.setText(bean.name);
    }

    @Override
    protected ViewHolder initHolder(View convertView) {
        // Each cell is made square at half the screen width, so a 1080-pixel-wide screen gives 540
        // by 540 cells.
        int screenWidth = ScreenUtils.getScreenWidth(convertView.getContext());
        convertView.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 2, screenWidth / 2));
        return new ViewHolder(convertView);
    }

    public static class ViewHolder {
        @BindView(R.id.fl_parent)
        FrameLayout flParent;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.tvFindName)
        TextView tvFindName;

        /**
         * Binding fills flParent, image and tvFindName from the inflated cell view.
         */
        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
