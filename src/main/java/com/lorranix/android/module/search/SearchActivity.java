/*
 * Runs the search screen. The user types a query and presses the keyboard's search action; the
 * query is then sent to the search API and saved in a per-user keyword history. Taps on the input
 * and clicks on list items go through onClick and onItemClick, which switch between the history
 * list, with its clear-history footer, and the result list, with its summary header. History is
 * stored in SP under "key_word_" plus the current uid as one comma-joined string, and commas
 * inside a keyword are stored as %2C. Result groups are flattened into one adapter list in which
 * each group name is followed by its items.
 */
package com.lorranix.android.module.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.droid.base.activity.BaseActivity;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.CommonAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.entity.SearchResultRes;
import com.lorranix.android.module.search.adapter.SearchHistoryAdapter;
import com.lorranix.android.module.search.adapter.SearchResultAdapter;
import com.lorranix.android.utils.HippoProtocolParse;
import com.lorranix.android.utils.SP;
import com.lorranix.android.views.DeleteEditText;
import com.lorranix.android.views.STextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.etInput)
    DeleteEditText etInput;
    @BindView(R.id.tvCancel)
    STextView tvCancel;
    @BindView(R.id.lvSearchResult)
    ListView lvSearchResult;
    @BindView(R.id.lvHistory)
    ListView lvHistory;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.contentView)
    View contentView;
    @BindView(R.id.searchingView)
    View searchingView;
    SearchResultAdapter mSearchResultAdapter;
    SearchHistoryAdapter mSearchHistoryAdapter;
    /**
     * The footer is inflated once by showSearchHistory, and its visibility is toggled when history
     * is cleared or shown again.
     */
    View cleanHistoryView;
    /**
     * The header is inflated for the first result; its tv_header shows each search's summary.
     */
    View headView;

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    /**
     * Shows any stored history first. It then registers this activity as the item listener for
     * both lists, and onItemClick tells them apart by parent id.
     */
    @Override
    protected void initActivity(Bundle savedInstanceState) {
        showSearchHistory();
        lvHistory.setOnItemClickListener(this);
        lvSearchResult.setOnItemClickListener(this);
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for other actions keeps
                // their default handling. An empty or all-blank query shows a prompt and still
                // returns true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = etInput.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        t("请输入搜索内容");
                    } else {
                        // The history list is hidden before the request so it does not sit over
                        // the results, and the keyword is saved after the search starts.
                        hideSearchHistory();
                        search(text);
                        updateSearchHistoryKeyWord(text);
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(v.getContext().INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // Asks for the soft keyboard to be shown when the window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * When no history is stored nothing changes, so whichever list was visible stays visible.
     */
    private void showSearchHistory() {
        String history = getSearchHistoryKeyWord();
        if(!TextUtils.isEmpty(history)) {
            lvSearchResult.setVisibility(View.GONE);
            lvHistory.setVisibility(View.VISIBLE);
            // The footer is added only once. On later calls the adapter is detached and the footer
            // made visible again, because clearing the history hides it.
            if (lvHistory.getFooterViewsCount() == 0) {
                cleanHistoryView = LayoutInflater.from(this).inflate(R.layout.foot_clean_history, null, false);
                lvHistory.addFooterView(cleanHistoryView);
            } else {
                lvHistory.setAdapter(null);
                changeSearchHistoryBar(true);
            }
            mSearchHistoryAdapter = new SearchHistoryAdapter();
            lvHistory.setAdapter(mSearchHistoryAdapter);
            if (!TextUtils.isEmpty(history)) {
                String[] historys = history.split(",");
                ArrayList<String> list = new ArrayList<>();
                // For example, the stored string "a,b%2Cc" gives the two items "a" and "b,c".
                for (String word : historys) list.add(word.replace("%2C", ","));
                mSearchHistoryAdapter.addData(list);
            }
        }
    }

    /**
     * cleanHistoryView exists only after showSearchHistory has added the footer, so this method
     * needs that call to have happened first.
     */
    private void changeSearchHistoryBar(boolean show) {
        cleanHistoryView.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * For example, groups [A: x, y] and [B: z] become [A, x, y, B, z], so the adapter holds String
     * headings mixed with item objects.
     */
    private void showResult(String summary, List<SearchResultRes.ResBean.SearchGroupsBean> searchGroups) {
        ArrayList<Object> list = new ArrayList<>();
        for (SearchResultRes.ResBean.SearchGroupsBean searchGroupsBean : searchGroups) {
            list.add(searchGroupsBean.groupName);
            list.addAll(searchGroupsBean.searchItems);
        }

        lvSearchResult.setVisibility(View.VISIBLE);

        // The header and adapter are created for the first result only. Later searches reuse them
        // and just update the header text.
        if (mSearchResultAdapter == null) {
            headView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.layout_search_header, lvSearchResult, false);
            lvSearchResult.addHeaderView(headView);
            mSearchResultAdapter = new SearchResultAdapter();
            lvSearchResult.setAdapter(mSearchResultAdapter);
        }
        TextView textView = ButterKnife.findById(headView, R.id.tv_header);
        textView.setText(summary);
        // addData appends to the list; old rows are cleared through reset in search and in the
        // page-1 branch of onResponse.
        mSearchResultAdapter.addData(list);
        headViewDoAnimation();
        //推出headview后播动画
        mSearchResultAdapter.doAnimation();
    }

    private void headViewDoAnimation() {
        // The header starts 100 px lower and fully transparent, then slides up and fades in over
        // 300 ms with deceleration.
        headView.setTranslationY(100);
        headView.setAlpha(0);
        headView.animate().alpha(1).setInterpolator(new DecelerateInterpolator()).translationY(0).setDuration(300);

    }

    private void hideSearchHistory() {
        if(lvHistory != null)
        lvHistory.setVisibility(View.GONE);
    }

    @Override
    protected void requestData() {

    }

    /**
     * The searching indicator is shown and old results are reset before the call, so stale rows
     * are not visible while waiting.
     */
    private void search(String text) {
        searchingView.setVisibility(View.VISIBLE);
        if(mSearchResultAdapter != null){
            mSearchResultAdapter.reset();
        }

        HashMap params = Http.getParams();
        params.put("query", text);
        CommonAPI commonAPI = Http.getInstance().create(CommonAPI.class);
        Call<SearchResultRes> search = commonAPI.search(params);
        // Both callbacks hide the searching indicator first, whatever the outcome.
        requestNoloading(search, new Callback<SearchResultRes>() {
            @Override

            public void onResponse(Call<SearchResultRes> call, Response<SearchResultRes> response) {
                searchingView.setVisibility(View.GONE);
                SearchResultRes body = response.body();
                if (body != null && body.res != null) {
                    String summary = body.res.summary;
                    List<SearchResultRes.ResBean.SearchGroupsBean> searchGroups = body.res.searchGroups;
                    // A missing body, a missing res, or an empty or null group list all lead to
                    // showEmpty.
                    if (searchGroups == null || searchGroups.size() == 0) {
                        showEmpty();
                    } else {
                        // A page-1 response resets the adapter again, which drops anything
                        // appended since the reset in search.
                        if(body.page == 1 && mSearchResultAdapter != null){
                            mSearchResultAdapter.reset();
                        }
                        showResult(summary, searchGroups);
                    }
                }else {
                    showEmpty();
                }
            }

            @Override
            public void onFailure(Call<SearchResultRes> call, Throwable t) {
                searchingView.setVisibility(View.GONE);

            }
        });

    }

    @Override
    protected void requestDone() {

    }

    /**
     * Starts the screen from another activity and plays the search enter animations instead of the
     * default transition.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.search_activity_enter,R.anim.bottom_activity_enter);
    }

    private void updateSearchHistoryKeyWord(String text) {
        // Commas are escaped so that one keyword is not split into two when read back, and
        // contains then compares the escaped form.
        text = text.replace(",", "%2C");
        String history = getSearchHistoryKeyWord();
        // A keyword already in the history is neither moved nor duplicated, while a new one is put
        // at the front. For example, history "b,a" plus "c" is stored as "c,b,a", and adding "a"
        // leaves it unchanged.
        if(!Arrays.asList(history.split(",")).contains(text)) {
            if (TextUtils.isEmpty(history)) {
                SP.get().putString("key_word_"+ UserManager.getUser().uid, text);
            } else {
                text = text + "," + history;
                SP.get().putString("key_word_"+UserManager.getUser().uid, text);
            }
        }
    }


    /**
     * Stores an empty string under the key, which showSearchHistory treats as having no history.
     */
    private void resetSearchHistory(){
        SP.get().putString("key_word_"+UserManager.getUser().uid, "");
    }

    /**
     * The key includes the user's uid, so each user has a separate history.
     */
    private String getSearchHistoryKeyWord() {
        return SP.get().getString("key_word_"+UserManager.getUser().uid);
    }

    @OnClick({R.id.etInput, R.id.tvCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the input calls removeAllCalls, restores the content view and shows the
            // history list again.
            case R.id.etInput:
                removeAllCalls();
                showContent();
                showSearchHistory();
                break;
            case R.id.tvCancel:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before finishing, then replaces the default transition with the
        // search exit animations.
        InputMethodManager imm = (InputMethodManager) getSystemService
                (INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(etInput.getApplicationWindowToken(), 0);
        }
        finish();
        overridePendingTransition(R.anim.main_enter_from_search,R.anim.search_activity_exit);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lvSearchResult:
                // the header view occupies position 0
                int pos= position -1;
                // A click on the header gives pos -1 and is ignored. Only F1Res.ItemsBean rows
                // open their url, so group-name rows do nothing.
                if(pos >=0){
                    Object item = mSearchResultAdapter.getItem(pos);
                    if(item instanceof F1Res.ItemsBean) {
                        F1Res.ItemsBean itemsBean = (F1Res.ItemsBean) item;
                        HippoProtocolParse.parseIntent(this,itemsBean.url);
                    }
                }
                break;
            case R.id.lvHistory:
                // the footer after the last item clears the history
                if(mSearchHistoryAdapter.getCount() != 0 && position == mSearchHistoryAdapter.getCount()){
                    mSearchHistoryAdapter.doCleanAnimation();
                    HippoApp.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetSearchHistory();
                            changeSearchHistoryBar(false);
                            lvHistory.setAdapter(null);
                        }
                    },300);
                }else{
                    // Tapping a keyword puts it in the input, moves the cursor to its end,
                    // searches it and hides the history. The history order is not updated here.
                    String item = mSearchHistoryAdapter.getItem(position);
                    etInput.setText(item);
                    etInput.setSelection(item == null ? 0 : item.length());
                    search(item);
                    hideSearchHistory();
                }
                break;
        }
    }

    /**
     * Supplies the search-specific layout for the empty state.
     */
    @Override
    public int getEmptyLayout() {
        return  R.layout.layout_empty_search;
    }
}
