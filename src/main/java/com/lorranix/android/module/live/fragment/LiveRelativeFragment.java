/*
 * Shows a list of recommended items handed in through fragment arguments and opens an item's url
 * when it is tapped. newInstance stores the list under the key "data". onActivityCreated reads the
 * list back and passes it to addData with a HippoPage(false, 1). onItemClick fetches the item at
 * the tapped position and hands its url to HippoProtocolParse.parseIntent. The loading overrides
 * do nothing, so the items come from the arguments.
 */
package com.lorranix.android.module.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.droid.base.adapter.BaseAdapter;
import com.droid.base.fragment.BaseListFragment;
import com.lorranix.android.R;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.entity.HippoPage;
import com.lorranix.android.module.my.adapter.MyCollectionAdapter;
import com.lorranix.android.utils.HippoProtocolParse;

import java.util.ArrayList;

public class LiveRelativeFragment extends BaseListFragment {
    @BindView(R.id.lv)
    ListView mListView;

    @Override
    protected void initFragment(Bundle savedInstanceState) {

    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_relative;
    }

    @Override
    protected ListView getListView() {
        return mListView;
    }

    @Override
    protected BaseAdapter initAdapter() {
        return new MyCollectionAdapter();
    }

    @Override
    protected void loadNextPage() {

    }

    @Override
    protected void requestData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires creation through newInstance: without arguments getArguments returns null and
        // this line throws. The key must match the one newInstance uses.
        ArrayList<F1Res.ItemsBean> relatedRecommendListBeen = getArguments().getParcelableArrayList("data");
        System.out.println(relatedRecommendListBeen);
        addData(relatedRecommendListBeen, new HippoPage(false, 1));
    }

    @Override
    protected void requestDone() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click can arrive after the fragment is detached, when there is no activity to pass to
        // parseIntent.
        if (getActivity() == null) {
            return;
        }
        // The cast assumes the adapter holds only F1Res.ItemsBean items, as loaded from the
        // arguments.
        F1Res.ItemsBean entity = (F1Res.ItemsBean) getAdapter().getItem(position);
        HippoProtocolParse.parseIntent(getActivity(),entity.url);
    }

    public static LiveRelativeFragment newInstance(ArrayList<F1Res.ItemsBean> relatedRecommendList) {
        Bundle args = new Bundle();
        LiveRelativeFragment mFragment = new LiveRelativeFragment();
        args.putParcelableArrayList("data",relatedRecommendList);
        mFragment.setArguments(args);
        return mFragment;
    }
}
