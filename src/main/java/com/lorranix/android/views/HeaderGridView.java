/*
 * Adds full-width header rows to a GridView by wrapping its adapter. Each header takes a whole row
 * of positions: the first cell holds a FrameLayout forced to the grid's inner width, and the other
 * cells hold invisible placeholders of the header's height. Headers must be added before
 * setAdapter, because wrapping happens only there and only when headers exist.
 */
package com.lorranix.android.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以加头部的 GridView：每个头部占满一行，头部所在位置的 getItem 为 null
 */
public class HeaderGridView extends GridView {

    /**
     * Holds one container per header, in the order added; the adapter reads this list live.
     */
    private final List<FrameLayout> headers = new ArrayList<>();

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        FrameLayout container = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The width is the grid's measured width minus its horizontal padding, so the
                // header spans the whole row rather than its own cell.
                int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                        - HeaderGridView.this.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        container.addView(view);
        headers.add(container);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null || headers.isEmpty() ? adapter : new HeaderAdapter(adapter));
    }

    private class HeaderAdapter extends BaseAdapter {

        private final ListAdapter wrapped;

        HeaderAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
        }

        private int headerCells() {
            // getNumColumns can be AUTO_FIT, -1, before layout, so at least one column is assumed.
            // Example: 2 headers and 3 columns take positions 0 to 5, and position 6 maps to
            // wrapped item 0.
            return headers.size() * Math.max(getNumColumns(), 1);
        }

        @Override
        public int getCount() {
            return headerCells() + wrapped.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerCells() ? null : wrapped.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : wrapped.getItemId(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // false makes the grid ask isEnabled for each position, which is how header cells stay
            // unclickable.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && wrapped.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            return wrapped.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Header and placeholder cells use ITEM_VIEW_TYPE_HEADER_OR_FOOTER, which AbsListView
            // does not recycle, so they never reach the wrapped adapter as convertView and need no
            // extra view type.
            return position < headerCells() ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                    : wrapped.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return wrapped.getView(position - headerCells(), convertView, parent);
            }
            int columns = Math.max(getNumColumns(), 1);
            // position / columns picks the header row; with 3 columns, positions 3, 4 and 5 belong
            // to header 1.
            final FrameLayout header = headers.get(position / columns);
            // The first cell returns the header's own container, so every call for that position
            // yields the same view.
            if (position % columns == 0) {
                return header;
            }
            // 同一行的其余格子留空，高度与头部相同
            View placeholder = new View(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
                }
            };
            placeholder.setVisibility(INVISIBLE);
            return placeholder;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered on the wrapped adapter, so its notifyDataSetChanged
            // refreshes the grid, with header cells counted again.
            wrapped.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            wrapped.unregisterDataSetObserver(observer);
        }
    }
}
