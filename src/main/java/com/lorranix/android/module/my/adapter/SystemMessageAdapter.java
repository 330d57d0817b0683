/*
 * Shows one system message per row from a SystemInfoRes.UserMessageListBean. When initHolder
 * builds a holder, ButterKnife fills its fields.
 */
package com.lorranix.android.module.my.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.R;
import com.lorranix.android.module.entity.SystemInfoRes;
import com.lorranix.android.views.STextView;

public class SystemMessageAdapter extends BaseAdapter<SystemInfoRes.UserMessageListBean, SystemMessageAdapter.ViewHolder> {

    @Override
    protected int getLayout() {
        return R.layout.system_message_item;
    }

    @Override
    protected void bindData(final ViewHolder viewHolder, SystemInfoRes.UserMessageListBean resultBean) {
        // The time comes from effectiveTime and the body from messageX, both in the nested
        // userMessageData. A null userMessageData makes this line throw a NullPointerException.
        viewHolder.mTvTime.setText(resultBean.userMessageData.effectiveTime);
        viewHolder.mTvContent.setText(resultBean.userMessageData.messageX);
    }

    @Override
    protected SystemMessageAdapter.ViewHolder initHolder(View view) {
        return new SystemMessageAdapter.ViewHolder(view);
    }

    static class ViewHolder {
        @BindView(R.id.tvMessageType)
        STextView mTvMessageType;
        @BindView(R.id.tvTime)
        STextView mTvTime;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
