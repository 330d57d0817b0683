/*
 * Adapter that holds its rows in one list and recycles row views with the ViewHolder pattern.
 * Subclasses supply the row layout, build a holder from a newly inflated row, and bind each item.
 * addData and reset change the list and then notify the view.
 */
package com.droid.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：子类给出条目布局、ViewHolder 和绑定方法
 */
public abstract class BaseAdapter<T, VH> extends android.widget.BaseAdapter {

    /**
     * getData returns this live list, so changes made through it need notifyDataSetChanged.
     */
    private final List<T> mData = new ArrayList<>();

    protected abstract int getLayout();

    protected abstract VH initHolder(View view);

    protected abstract void bindData(VH holder, T data);

    /**
     * Override this when binding needs the position; the default drops it.
     */
    protected void bindData(VH holder, T data, int position) {
        bindData(holder, data);
    }

    public void addData(List<T> list) {
        // A null list still triggers a refresh, but adds nothing.
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        notifyDataSetChanged();
    }

    public void reset() {
        mData.clear();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when rows are inserted.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        // New rows are inflated, and their holder is built and stored as the tag; recycled rows
        // reuse the holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayout(), parent, false);
            holder = initHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        bindData(holder, getItem(position), position);
        return convertView;
    }
}
