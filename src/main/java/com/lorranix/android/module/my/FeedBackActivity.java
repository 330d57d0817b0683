/*
 * Shows the user's feedback history as a list and lets them post a new message. initActivity sets
 * the title, registers swipe-to-refresh and triggers the first requestData. requestData asks
 * CommonAPI.feedbackList for the page from getPage().pageNext() and replaces the adapter's
 * contents with the result. Sending trims the input, posts it through CommonAPI.feedback and, on
 * code 0, clears the box and reloads. onRefresh resets the page before loading, while loadNextPage
 * and a successful send call requestData without resetting it. requestDone stops the swipe
 * spinner.
 */
package com.lorranix.android.module.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.droid.base.activity.BaseListActivity;
import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.module.api.CommonAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.FeedRes;
import com.lorranix.android.module.my.adapter.FeedBackAdapter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackActivity extends BaseListActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_func)
    TextView mTvFunc;
    @BindView(R.id.activity_main)
    RelativeLayout mActivityMain;
    @BindView(R.id.input)
    EditText mInput;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;


    @Override
    protected int getToolbarLayout() {
        return R.layout.common_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {

        tvTitle.setText(R.string.feed_back);

        swip.setOnRefreshListener(this);

        requestData();

    }

    @Override
    protected void requestData() {

        // Http.getParams supplies the shared base parameters, and the page number is added on top
        // of them.
        HashMap<String, Object> params= Http.getParams();
        CommonAPI commonAPI= Http.getInstance().create(CommonAPI.class);
        params.put("page",getPage().pageNext());
        Call<FeedRes> call= commonAPI.feedbackList(params);
        // Set before each call made in this class, so every request here runs with the same flag
        // value.
        setIs1Request(false);
        requestNoloading(call, new Callback<FeedRes>() {
            @Override
            public void onResponse(Call<FeedRes> call, Response<FeedRes> response) {

                FeedRes res=response.body();
                // Only a non-null body with code 0 counts as success. Anything else goes to t,
                // with an empty string when there is no body at all.
                if(res!=null && res.code==0){

                    List<FeedRes.FeedbackListBean> list=res.feedbackList;
                    // Resetting before addData makes each response replace the whole list instead
                    // of appending to it.
                    getAdapter().reset();
                    getAdapter().addData(list);
                }else{
                    t(res==null?"":res.message);
                }


                // Scroll to the newest entry once the list has been laid out
                HippoApp.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(Integer.MAX_VALUE);
                    }
                },200);
            }

            @Override
            public void onFailure(Call<FeedRes> call, Throwable t) {

            }
        });

    }

    @Override
    protected ListView getListView() {
        return listView;
    }

    @Override
    protected BaseAdapter initAdapter() {
        return new FeedBackAdapter();
    }

    @Override
    protected void loadNextPage() {

        requestData();

    }

    @Override
    protected void requestDone() {
        // swip is nulled when the bindings are cleared, so this check keeps a late call from
        // failing.
        if(swip!=null){
            swip.setRefreshing(false);

        }
    }

    /**
     * Starts this screen from any activity with an explicit intent that carries no extras.
     */
    public static void intent(Activity context){
        Intent intent=new Intent();
        intent.setClass(context,FeedBackActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both ids arrive here through the debounced listeners attached at bind time, and the view id
     * picks the action.
     */
    @OnClick({R.id.tv_send,R.id.iv_back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_send:{

                postFeedBack();
                break;
            }
            case R.id.iv_back:{
                onBackPressed();
                break;
            }
        }
    }

    private void postFeedBack() {

        // Trimming first means input made only of spaces counts as empty and is rejected before
        // any request is sent.
        String content=mInput.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            t( "请输入内容");
            return;
        }

        HashMap<String, Object> params= Http.getParams();
        CommonAPI commonAPI= Http.getInstance().create(CommonAPI.class);
        params.put("content",content);
        setIs1Request(false);
        Call<BaseEntity> call= commonAPI.feedback(params);
        requestNoloading(call, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity entity= response.body();
                if(entity!=null && entity.code==0){
                    // The input is cleared only on code 0, so a failed send leaves the text in
                    // place for another try. The reload that follows does not reset the page.
                    mInput.setText("");
                    requestData();
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {

            }
        });

    }

    @Override
    public void onRefresh() {
        // Resetting first makes the following pageNext start over from the page that reset() sets.
        getPage().reset();
        requestData();
    }
}
