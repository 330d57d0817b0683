/*
 * Shows the items of one series catalog in a vertical list. newInstance stores the catalog id in
 * the fragment's arguments. initFragment sets up listView with a ClassAdapter and then calls
 * requestData. requestData reads the id back, requests page 1 of SeriesAPI.detailList, and appends
 * the returned items to the adapter. Request failures leave the list unchanged.
 */
package com.lorranix.android.module.series.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.droid.base.fragment.BaseFragment;
import com.lorranix.android.R;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.SeriesAPI;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.series.adapter.ClassAdapter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 剧集
 */
public class ClassFragment extends BaseFragment {

    @BindView(R.id.listView)
    RecyclerView listView;

    ClassAdapter mClassAdapter;

    /**
     * Arguments are kept by the fragment framework across recreation; the key "seriesCatalogId"
     * must match the one read in requestData.
     */
    public static ClassFragment newInstance(long seriesCatalogId) {
        Bundle args = new Bundle();
        ClassFragment fragment = new ClassFragment();
        args.putLong("seriesCatalogId", seriesCatalogId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {

        listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mClassAdapter = new ClassAdapter(getActivity());
        listView.setAdapter(mClassAdapter);


        // requestData adds results to mClassAdapter, so it must run after the adapter is created
        // above.
        requestData();
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_class;
    }

    @Override
    protected void requestData() {
        // Bundle.getLong returns 0 when the key is absent, and getArguments is null if the
        // fragment was not built through newInstance.
        long seriesCatalogId = getArguments().getLong("seriesCatalogId");

        HashMap<String, Object> params = Http.getParams();
        params.put("seriesCatalogId", seriesCatalogId);
        // Only page 1 is requested, and each call appends its results after the rows already
        // shown.
        params.put("page", 1);

        SeriesAPI seriesAPI = Http.getInstance().create(SeriesAPI.class);
        Call<F1Res> seriesResCall = seriesAPI.detailList(params);
        requestNoLoading(seriesResCall, new Callback<F1Res>() {
            @Override
            public void onResponse(Call<F1Res> call, Response<F1Res> response) {

                // Assumes a successful response: Retrofit gives a null body for non-2xx codes.
                F1Res body = response.body();
                List<F1Res.ItemsBean> items = body.items;
                mClassAdapter.addData(items);

            }

            @Override
            public void onFailure(Call<F1Res> call, Throwable t) {

            }
        });

    }

    @Override
    protected void requestDone() {

    }
}
