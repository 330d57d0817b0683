/*
 * Feeds a list of strings to a pickerview wheel; with a null list it reports zero items, returns
 * null for any index and returns 0 from indexOf.
 */
package com.lorranix.android.module.my;

import com.bigkoo.pickerview.adapter.WheelAdapter;

import java.util.List;

public class DataSelectAdapter implements WheelAdapter<String> {
	List<String> mDatas;

	public DataSelectAdapter(List<String> datas) {
		mDatas = datas;
	}

	@Override
	public int getItemsCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public String getItem(int index) {
		return mDatas == null ? null : mDatas.get(index);
	}

	@Override
	public int indexOf(String o) {
		return mDatas == null ? 0 : mDatas.indexOf(o);
	}
}
