/*
 * Fills comment_item rows from ReviewRes.ReviewsBean entries. The click listener given to the
 * constructor is handed to each ViewHolder and receives clicks on the reply-count view. bindData
 * tags that view with the reviewId and the row's Lottie view, so one shared listener can tell
 * which review was clicked and which animation to play.
 */
package com.lorranix.android.module.live.adapter;

import android.support.v4.content.ContextCompat;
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

public class LiveChatAdapter extends BaseAdapter<ReviewRes.ReviewsBean, LiveChatAdapter.ViewHolder> {

    public LiveChatAdapter(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private View.OnClickListener onClickListener;

    @Override
    protected int getLayout() {
        return R.layout.comment_item;
    }

    @Override
    protected void bindData(ViewHolder holder, ReviewRes.ReviewsBean data) {

        // With a null user, the avatar and name are left untouched rather than cleared.
        if (data.user != null) {
            Glide.with(HippoApp.getInstance())
                    .load(data.user.header)
                    .bitmapTransform(new CropCircleTransformation(HippoApp.getInstance()))
                    .into(holder.mIvAvatar);

            holder.mTvUserName.setText(data.user.name);
        }

        holder.mTvCommnetContent.setText(data.content);
        holder.mTvTime.setText(data.createTimeStr);
        holder.mTvTime.setTextColor(ContextCompat.getColor(HippoApp.getInstance().getApplicationContext(), R.color.color_999999));
        // The count shown is prosCount, even though the view is named for replies.
        holder.mTvReplyCount.setText(String.valueOf(data.prosCount));
        // The untagged slot carries reviewId, while the R.id.animation slot carries the animation
        // view; the listener reads them back from the clicked view.
        holder.mTvReplyCount.setTag(data.reviewId);
        // The view is disabled when isPros is true, so clicks only arrive for rows where it is
        // false.
        holder.mTvReplyCount.setEnabled(data.isPros ? false : true);
        holder.mTvReplyCount.setTag(R.id.animation, holder.animation_view);

    }

    @Override
    protected ViewHolder initHolder(View itemView) {
        return new ViewHolder(itemView, onClickListener);
    }

    public static class ViewHolder {

        @BindView(R.id.ivAvatar)
        public ImageView mIvAvatar;

        @BindView(R.id.tvUserName)
        public STextView mTvUserName;

        @BindView(R.id.tvReplyUserName)
        public STextView mTvReplyUserName;

        @BindView(R.id.tvReplyCount)
        public STextView mTvReplyCount;

        @BindView(R.id.tvCommnetContent)
        public STextView mTvCommnetContent;

        @BindView(R.id.tvTime)
        public STextView mTvTime;

        @BindView(R.id.animation_view)
        public LottieAnimationView animation_view;

        View.OnClickListener onClickListener;

        public ViewHolder(View view, View.OnClickListener onClickListener) {
            // Populates the annotated fields through the matching ViewBinder, which also wires
            // tvReplyCount to onClick.
            ButterKnife.bind(this, view);
            this.onClickListener = onClickListener;
        }

        @OnClick(R.id.tvReplyCount)
        public void onClick(View view) {
            // Forwards the clicked view unchanged, so the listener can read the tags set in
            // bindData.
            onClickListener.onClick(view);
        }
    }
}
