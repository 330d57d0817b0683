/*
 * Adapts F1Res.ItemsBean entries to home_list_item_content rows through BaseAdapter, loading the
 * background with a crossfade and setting the title and bottom description. A month header,
 * mTvMonth, is shown for items with a non-empty groupName. The exception is the first such item
 * bound since construction or since reset: its header is hidden and its groupName is set to null.
 * This makes the result depend on bind order and on reset calls. appendString is a standalone
 * helper for joining two strings.
 */
package com.lorranix.android.module.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.views.LTextView;
import com.lorranix.android.views.STextView;

public class HomeAdapterNew extends BaseAdapter<F1Res.ItemsBean, HomeAdapterNew.ViewHolder> {

    OnClickListener mOnClickListener;
    /**
     * Shared across all binds. Only the first item bound with a group name after construction or
     * reset consumes it.
     */
    private boolean isFirstGroupName = true;

    public HomeAdapterNew(OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public void reset() {
        // The flag is restored before delegating, so the next first group item is hidden again.
        isFirstGroupName = true;
        super.reset();
    }

    @Override
    protected int getLayout() {
        return R.layout.home_list_item_content;
    }

    @Override
    protected void bindData(ViewHolder viewHolder, F1Res.ItemsBean itemsBean) {
        Glide.with(HippoApp.getInstance())
                .load(itemsBean.pic)
                .crossFade()
                .into(viewHolder.mIvBackground);

        viewHolder.mTvTitle.setText(itemsBean.title);
        viewHolder.mTvType.setText(itemsBean.bottomDesc);

        if (TextUtils.isEmpty(itemsBean.groupName)) {
            viewHolder.mTvMonth.setVisibility(View.GONE);
        } else if (isFirstGroupName) {
            isFirstGroupName = false;
            // Nulling groupName makes any later rebind of this bean take the empty branch and stay
            // hidden. For example, after a reset, items grouped "A" then "B" show no header for
            // "A" and "B" for the second item.
            itemsBean.groupName = null;
            viewHolder.mTvMonth.setVisibility(View.GONE);
        } else {
            viewHolder.mTvMonth.setVisibility(View.VISIBLE);
            viewHolder.mTvMonth.setText(itemsBean.groupName);
        }

    }

    /**
     * Joins two strings with "/" only when both are non-empty, treating null as empty. For
     * example, ("a","b") gives "a/b", ("a",null) gives "a", and (null,"") gives "".
     */
    public static String appendString(String s1, String s2) {
        StringBuilder sb = new StringBuilder();
        String diveder = "";
        if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) diveder = "/";

        sb.append(TextUtils.isEmpty(s1) ? "" : s1)
                .append(diveder)
                .append(TextUtils.isEmpty(s2) ? "" : s2);
        return sb.toString();
    }

    @Override
    protected ViewHolder initHolder(View view) {
        // Creates the holder that bindData fills for each row.
        return new ViewHolder(view);

    }

    static class ViewHolder {
        @BindView(R.id.iv_background)
        ImageView mIvBackground;
        @BindView(R.id.tv_type)
        STextView mTvType;
        @BindView(R.id.tv_time)
        STextView mTvTime;
        @BindView(R.id.tv_length)
        STextView mTvLength;
        @BindView(R.id.tv_title)
        LTextView mTvTitle;
        @BindView(R.id.tv_month)
        TextView mTvMonth;

        ViewHolder(View view) {

            // Fills the six annotated fields through the matching ViewBinder.
            ButterKnife.bind(this, view);
        }
    }
}
