/*
 * Shows search-history strings in rows of the search_history_item layout. It plugs into the
 * superclass through three hooks: getLayout picks the layout, initHolder wraps an inflated row,
 * and bindData fills it. doCleanAnimation sets a flag and asks for a refresh. While the flag is
 * set, each row bound fades out and slides up. A handler task clears the flag 100 ms later.
 */
package com.lorranix.android.module.search.adapter;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.views.STextView;

public class SearchHistoryAdapter extends BaseAdapter<String, SearchHistoryAdapter.ViewHolder> {

	/**
	 * Read by bindData; only doCleanAnimation sets it, and its delayed task resets it.
	 */
	private boolean needAnimation = false;

	public void doCleanAnimation() {
		needAnimation = true;
		notifyDataSetChanged();
		HippoApp.getInstance().getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// After 100 ms, rows bound later are no longer animated, although the 300 ms
				// animations already started keep running.
				needAnimation = false;
			}
		}, 100);
	}

	@Override
	protected int getLayout() {
		return R.layout.search_history_item;
	}


	@Override
	protected void bindData(final SearchHistoryAdapter.ViewHolder holder, String data) {
		holder.mTvSearchWord.setText(data);

		if (needAnimation) {
			// Resets position and opacity first, so a reused row that was hidden by an earlier run
			// starts again from fully visible.
			holder.itemParent.setTranslationY(0);
			holder.itemParent.setAlpha(1);
			// Moves the row 50 pixels up while fading it to transparent over 300 ms.
			holder.itemParent.animate().alpha(0).setInterpolator(new DecelerateInterpolator())
					.translationY(-50).setDuration(300);
		}
	}

	@Override
	protected SearchHistoryAdapter.ViewHolder initHolder(View convertView) {
		return new SearchHistoryAdapter.ViewHolder(convertView);
	}

	static class ViewHolder {
		@BindView(R.id.tvSearchWord)
		STextView mTvSearchWord;
		@BindView(R.id.itemParent)
		View itemParent;

		ViewHolder(View view) {
			// Fills mTvSearchWord and itemParent from ids in the inflated row.
			ButterKnife.bind(this, view);
		}
	}

}
