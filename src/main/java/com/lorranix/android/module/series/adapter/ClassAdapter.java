/*
 * Shows a list of F1Res items in a RecyclerView. addData appends items and redraws the list.
 * onBindViewHolder fills each row's preview image, title, duration and label. A tap on the row
 * hands the item's url to HippoProtocolParse.parseIntent along with the hosting activity.
 */
package com.lorranix.android.module.series.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.utils.HippoProtocolParse;
import com.lorranix.android.views.LTextView;
import com.lorranix.android.views.STextView;

import java.util.ArrayList;
import java.util.List;

public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ViewHolder> {


    FragmentActivity mActivity;
    /**
     * The list only grows: nothing here removes items, so each addData call appends after the rows
     * already shown.
     */
    ArrayList<F1Res.ItemsBean> items = new ArrayList<>();

    public ClassAdapter(FragmentActivity activity) {
        this.mActivity = activity;
    }

    /**
     * ArrayList.addAll throws NullPointerException for a null list; notifyDataSetChanged rebinds
     * every row, not just the appended range.
     */
    public void addData(List<F1Res.ItemsBean> itemsBeanList) {
        items.addAll(itemsBeanList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recomand_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        F1Res.ItemsBean itemsBean = items.get(position);
        // Loading through the application instance scopes the Glide request to the app rather than
        // to the activity's lifecycle.
        Glide.with(HippoApp.getInstance()).load(itemsBean.pic).into(viewHolder.ivPreview);
        viewHolder.tvTitle.setText(itemsBean.title);
        viewHolder.tvVideoLength.setText(itemsBean.timeDesc);

        // With sourceName "A" and name "B", the label reads "A B". The else branch clears it,
        // because a recycled holder would otherwise keep the previous row's text.
        if(itemsBean.authorLabel !=null){
            F1Res.AuthorLabel authorLabel = itemsBean.authorLabel;
            String s  = authorLabel.sourceName+" "+authorLabel.name;
            viewHolder.tvType.setText(s);
        }else{
            viewHolder.tvType.setText("");
        }

        // The url is stored on the view itself, so the listener reads it from the clicked view; a
        // null url makes the tap do nothing.
        viewHolder.relContainer.setTag(itemsBean.url);

        // Each bind sets a new listener, replacing the one left by the row this holder showed
        // before.
        viewHolder.relContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if(tag != null){

                    HippoProtocolParse.parseIntent(mActivity,tag.toString());

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        ImageView ivPreview;

        STextView tvVideoLength;

        LTextView tvTitle;
        STextView tvType;
        /**
         * Looked up here but not written by onBindViewHolder, so it keeps whatever the layout
         * gives it.
         */
        STextView tvWatchCount;


        public ViewHolder(View itemView) {
            super(itemView);
            ivPreview = ButterKnife.findById(itemView, R.id.ivPreview);
            tvVideoLength = ButterKnife.findById(itemView, R.id.tvVideoLength);

            tvTitle = ButterKnife.findById(itemView, R.id.tvTitle);
            tvType = ButterKnife.findById(itemView, R.id.tvType);
            tvWatchCount = ButterKnife.findById(itemView, R.id.tvWatchCount);
            relContainer = ButterKnife.findById(itemView, R.id.relContainer);

        }
        View relContainer;


    }
}
