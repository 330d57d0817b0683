/*
 * Feeds a list view whose rows come from one list of mixed objects: F1Res.ItemsBean video items,
 * ReviewRes.ReviewsBean comments and String tip rows. getItemViewType maps each item's class to
 * type 0, 1 or 2. getView inflates the matching layout only when no view is recycled, keeps a
 * holder in the view's tag, and fills it through the bindData overloads. addData appends or
 * inserts and refreshes the list. The constructor's click listener is handed only to comment-row
 * holders.
 */
package com.lorranix.android.module.video;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.common.CropCircleTransformation;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.entity.ReviewRes;
import com.lorranix.android.module.live.adapter.LiveChatAdapter;
import com.lorranix.android.views.LTextView;
import com.lorranix.android.views.STextView;

import java.util.ArrayList;
import java.util.List;

public class RecomandVideoAdapter extends BaseAdapter {

    /**
     * Holds items of several classes; getData returns this same list, so callers who change it
     * directly must refresh the adapter themselves.
     */
    private List<Object> mObjects = new ArrayList<>();
    View.OnClickListener onClickListener;

    public RecomandVideoAdapter(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public List<Object> getData() {
        return mObjects;
    }

    /**
     * Every field is set on each call, including blanks, because the holder may come from a
     * recycled row showing another item.
     */
    protected void bindData(ViewHolderLive holder, F1Res.ItemsBean item) {

        holder.tvTitle.setText(item.title);

        F1Res.AuthorLabel authorLabel = item.authorLabel;
        if (authorLabel != null) {
            // The label text is sourceName, a space, then name; for sourceName "A" and name "B"
            // the row shows "A B", and with an empty sourceName it shows just "B".
            StringBuilder type = new StringBuilder();
            if (!TextUtils.isEmpty(authorLabel.sourceName)) {
                type.append(authorLabel.sourceName).append(" ");
            }
            type.append(authorLabel.name);
            holder.tvType.setText(type.toString());
        }
        else{
            // A missing label clears the text so a recycled row does not keep the previous item's
            // label.
            holder.tvType.setText("");
        }


        Glide.with(HippoApp.getInstance()).load(item.pic).into(holder.ivPreview);

        holder.tvVideoLength.setText(item.timeDesc);
        holder.tvWatchCount.setText(item.viewCountStr);
    }

    /**
     * Fills a comment row; a null user clears the avatar load and the name so a reused row shows
     * no earlier user.
     */
    protected void bindData(LiveChatAdapter.ViewHolder viewHolder, ReviewRes.ReviewsBean bean) {
        if (bean.user != null) {
            Glide.with(HippoApp.getInstance())
                    .load(bean.user.header)
                    .bitmapTransform(new CropCircleTransformation(HippoApp.getInstance()))
                    .into(viewHolder.mIvAvatar);
            viewHolder.mTvUserName.setText(bean.user.name);
        } else {
            Glide.clear(viewHolder.mIvAvatar);
            viewHolder.mTvUserName.setText("");
        }
        viewHolder.mTvCommnetContent.setText(bean.content);

        viewHolder.mTvTime.setText(bean.createTimeStr);
        viewHolder.mTvTime.setTextColor(Color.parseColor("#999999"));

        viewHolder.mTvReplyCount.setText(String.valueOf(bean.prosCount));
        // The reply-count view carries the review id as its plain tag and the row's animation view
        // under R.id.animation, for whoever handles its clicks.
        viewHolder.mTvReplyCount.setTag(bean.reviewId);
        // The view is disabled once the review is already marked pros.
        viewHolder.mTvReplyCount.setEnabled(!bean.isPros);
        viewHolder.mTvReplyCount.setTag(R.id.animation, viewHolder.animation_view);
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at 0, so an item of any class not listed below also counts as a video row.
        int type = 0;
        Object item = getItem(position);
        if (item instanceof F1Res.ItemsBean) {
            type = 0;
        } else if (item instanceof ReviewRes.ReviewsBean) {
            type = 1;
        } else if (item instanceof String) {
            type = 2;
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0, 1 and 2) so recycled views are only
        // offered to rows of the same type.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 0://直播
                if (convertView == null) {
                    convertView = LayoutInflater.from(HippoApp.getInstance())
                            .inflate(R.layout.recomand_list_item_new, parent, false);

                    convertView.setTag(new ViewHolderLive(convertView));
                }
                // A recycled view of this type already holds its ViewHolderLive in the tag, so
                // only binding runs again.
                ViewHolderLive viewHolderLive = (ViewHolderLive) convertView.getTag();
                bindData(viewHolderLive, (F1Res.ItemsBean) getItem(position));

                break;
            case 1://评论
                if (convertView == null) {

                    convertView = LayoutInflater.from(HippoApp.getInstance()).inflate(R.layout.comment_item_new, null);
                    convertView.setTag(new LiveChatAdapter.ViewHolder(convertView,onClickListener));
                }

                LiveChatAdapter.ViewHolder viewHolder = (LiveChatAdapter.ViewHolder) convertView.getTag();
                bindData(viewHolder, (ReviewRes.ReviewsBean) getItem(position));
                break;
            case 2://提示
                // Tip rows get no holder and no binding; a recycled view is returned as it is.
                if (convertView == null) {
                    convertView = LayoutInflater.from(HippoApp.getInstance()).inflate(R.layout.item_review_tip, null);
                }
                break;
        }

        return convertView;
    }

    public void addData(List<Object> objs) {
        mObjects.addAll(objs);
        notifyDataSetChanged();
    }

    /**
     * pos must lie from 0 to the list size, otherwise ArrayList.add throws
     * IndexOutOfBoundsException.
     */
    public void addData(int pos, Object objs) {
        mObjects.add(pos, objs);
        notifyDataSetChanged();
    }

    /**
     * Holder for video rows; its fields are filled by ButterKnife.bind, which applies the matching
     * ViewBinder.
     */
    static class ViewHolderLive {
        @BindView(R.id.ivPreview)
        ImageView ivPreview;
        @BindView(R.id.tvVideoLength)
        STextView tvVideoLength;
        @BindView(R.id.tvTitle)
        LTextView tvTitle;
        @BindView(R.id.tvType)
        STextView tvType;
        @BindView(R.id.tvWatchCount)
        STextView tvWatchCount;

        ViewHolderLive(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderReviewTip {
        /**
         * Uses the same id as the video row's tvType field, looked up in the tip layout.
         */
        @BindView(R.id.tvType)
        TextView tvTip;

        ViewHolderReviewTip(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
