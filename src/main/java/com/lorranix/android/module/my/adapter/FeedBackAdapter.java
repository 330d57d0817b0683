/*
 * Shows one feedback entry per row, either as a system message in the left block or as a user
 * message in the right block. getLayout names the row layout, and initHolder wraps a row view in a
 * ViewHolder whose constructor has ButterKnife fill the @BindView fields. bindData then writes one
 * FeedbackListBean into such a holder.
 */
package com.lorranix.android.module.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.common.CropCircleTransformation;
import com.lorranix.android.module.entity.FeedRes;

public class FeedBackAdapter extends BaseAdapter<FeedRes.FeedbackListBean, FeedBackAdapter.ViewHolder> {

    @Override
    protected int getLayout() {
        return R.layout.feed_back_text_item;
    }

    @Override
    protected void bindData(final ViewHolder viewHolder, FeedRes.FeedbackListBean feedbackListBean) {
        // Type 1 marks a system entry, and any other value, 0 included, takes the user branch.
        // Both branches set the visibility of both blocks, so a holder bound again to an entry of
        // the other kind does not keep the earlier layout.
        if (feedbackListBean.type == 1) {
            //系统消息
            viewHolder.mLeft.setVisibility(View.VISIBLE);
            viewHolder.mRight.setVisibility(View.GONE);
            // Either branch loads its avatar into the same mMyHeader view, cropped to a circle:
            // systemHeader for system entries, userHeader for user entries.
            Glide.with(HippoApp.getInstance()).load(feedbackListBean.systemHeader)
                    .bitmapTransform(new CropCircleTransformation(HippoApp.getInstance()))
                    .into(viewHolder.mMyHeader);
            // System text goes to tvSys, while user text goes to mMyText.
            viewHolder.tvSys.setText(feedbackListBean.content);
        } else {
            //用户消息
            viewHolder.mLeft.setVisibility(View.GONE);
            viewHolder.mRight.setVisibility(View.VISIBLE);
            Glide.with(HippoApp.getInstance()).load(feedbackListBean.userHeader)
                    .bitmapTransform(new CropCircleTransformation(HippoApp.getInstance()))
                    .into(viewHolder.mMyHeader);
            viewHolder.mMyText.setText(feedbackListBean.content);
        }
    }

    @Override
    protected ViewHolder initHolder(View view) {
        return new FeedBackAdapter.ViewHolder(view);
    }

    static class ViewHolder {
        @BindView(R.id.myHeader)
        ImageView mMyHeader;
        @BindView(R.id.myText)
        TextView mMyText;
        @BindView(R.id.right)
        RelativeLayout mRight;
        @BindView(R.id.tv_sys)
        TextView tvSys;
        @BindView(R.id.left)
        LinearLayout mLeft;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
