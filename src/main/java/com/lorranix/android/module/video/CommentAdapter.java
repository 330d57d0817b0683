/*
 * Adapts the loaded reviews to list rows: the base adapter uses comment_item, initHolder builds a
 * ViewHolder per row and bindData fills it from one review. The click listener given to the
 * constructor is handed to every holder, so a tap on a row's like counter reaches it with the
 * counter view, whose tags carry the review id and the row's animation view.
 */
package com.lorranix.android.module.video;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.common.CropCircleTransformation;
import com.lorranix.android.module.entity.ReviewRes;
import com.lorranix.android.views.STextView;

class CommentAdapter extends
        BaseAdapter<ReviewRes.ReviewsBean, CommentAdapter.ViewHolder> {

    private View.OnClickListener onClickListener;

    public CommentAdapter(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.comment_item;
    }

    @Override
    protected void bindData(ViewHolder holder, ReviewRes.ReviewsBean data) {
        // With no user the avatar load is cleared and the name blanked, so a reused row does not
        // keep the previous review's avatar or name.
        if (data.user != null) {
            Glide.with(HippoApp.getInstance()).load(data.user.header).bitmapTransform(new CropCircleTransformation(HippoApp.getInstance())).into(holder.mIvAvatar);
            holder.mTvUserName.setText(data.user.name);
        } else {
            Glide.clear(holder.mIvAvatar);
            holder.mTvUserName.setText("");
        }
        holder.mTvCommnetContent.setText(data.content);
        holder.mTvTime.setText(data.createTimeStr);
        holder.mTvTime.setTextColor(Color.parseColor("#999999"));
        holder.mTvReplyCount.setText(String.valueOf(data.prosCount));
        // The plain tag holds the review id for the like request and R.id.animation holds this
        // row's animation view; both are rewritten on every bind so a reused row points at its
        // current review.
        holder.mTvReplyCount.setTag(data.reviewId);
        // Disabled once liked, so a liked review's counter stops sending clicks.
        holder.mTvReplyCount.setEnabled(!data.isPros);
        holder.mTvReplyCount.setTag(R.id.animation,holder.animation_view);
    }

    @Override
    protected ViewHolder initHolder(View itemView) {
        return new ViewHolder(itemView,onClickListener);
    }

    static class ViewHolder {
        @BindView(R.id.ivAvatar)
        ImageView mIvAvatar;
        @BindView(R.id.tvUserName)
        STextView mTvUserName;
        @BindView(R.id.tvReplyUserName)
        STextView mTvReplyUserName;
        @BindView(R.id.tvReplyCount)
        STextView mTvReplyCount;
        @BindView(R.id.tvCommnetContent)
        STextView mTvCommnetContent;
        @BindView(R.id.tvTime)
        STextView mTvTime;
        @BindView(R.id.animation_view)
        LottieAnimationView animation_view;
        View.OnClickListener onClickListener;

        public ViewHolder(View itemView, View.OnClickListener onClickListener) {
            // Fills the annotated fields from itemView; the listener passed here must be non-null
            // before a click arrives, since onClick calls it directly.
            ButterKnife.bind(this, itemView);
            this.onClickListener = onClickListener;
        }

        @OnClick(R.id.tvReplyCount)
        public void onClick(View view) {
            onClickListener.onClick(view);
        }
    }
}
