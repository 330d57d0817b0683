/*
 * Shows the paged list of reviews for one item, picked by the type and parentId extras, and lets a
 * logged-in user post a new review or like an existing one. requestData is the only loader: setup,
 * pull-to-refresh and next-page loading all call it, and its callback either replaces or appends
 * adapter rows depending on the page number the server returns. Clicks from the title bar, the
 * input bar and every list row arrive at onClick, because the adapter hands this activity to each
 * row as its listener. A posted review reloads the list from the start and broadcasts a
 * CommentEvent.
 */
package com.lorranix.android.module.video;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.droid.base.activity.BaseListActivity;
import com.droid.base.adapter.BaseAdapter;
import com.droid.base.entity.Page;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.ReviewAPI;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.HippoPage;
import com.lorranix.android.module.entity.ReviewRes;
import com.lorranix.android.module.event.CommentEvent;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.views.STextView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentActivity extends BaseListActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.tvCommentCount)
    STextView tvCommentCount;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.etInput)
    EditText etInput;
    private Dialog mDialog;
    /**
     * Review type sent with every list and add request; read from the intent, 0 when the extra is
     * missing.
     */
    int type;
    /**
     * Id of the item whose reviews are listed; 0 when the extra is missing.
     */
    long parentId;

    @Override
    protected int getToolbarLayout() {
        return R.layout.common_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tv_title.setText("评论");
        swipe.setOnRefreshListener(this);
        // Shows the spinner before the first load; requestDone turns it off again.
        swipe.setRefreshing(true);
        type = getIntent().getIntExtra("type", 0);
        parentId = getIntent().getLongExtra("parentId", 0);
        requestData();
        // Asks for the soft keyboard to be visible when this window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Starts the screen for one item. A Context that is not an Activity has no task to join, so
     * FLAG_ACTIVITY_NEW_TASK is added to let startActivity work from it.
     */
    public static void intent(Context activity, int type, long parentId) {
        Intent intent = new Intent(activity, CommentActivity.class);
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("type", type);
        intent.putExtra("parentId", parentId);
        activity.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * Fetches the next page. The page number comes from getPage().pageNext(), so onRefresh must
     * reset the page before calling here for the list to start over.
     */
    @Override
    protected void requestData() {
        HashMap<String, Object> param = Http.getParams();
        ReviewAPI reviewAPI = Http.getInstance().create(ReviewAPI.class);
        param.put("type", type);
        param.put("parentId", parentId);
        param.put("page", getPage().pageNext());
        Call<ReviewRes> feedbackList = reviewAPI.list(param);
        requestNoloading(feedbackList, new Callback<ReviewRes>() {
            @Override
            public void onResponse(Call<ReviewRes> call, Response<ReviewRes> response) {
                ReviewRes body = response.body();
                if (body != null && body.code == 0) {
                    List<ReviewRes.ReviewsBean> reviews = body.reviews;
                    // The server's hasMore flag and page number become the new page state, so the
                    // next call continues from what the server reported rather than from a local
                    // counter.
                    Page page = new HippoPage(body.hasMore, body.page);
                    // Page 1 means a fresh load, for example after pull-to-refresh or after
                    // posting, so the old rows are dropped first; on page 2 and later the reviews
                    // are appended below the existing ones.
                    if (page.currentPage() == 1) {
                        getAdapter().reset();
                    }
                    getAdapter().addData(reviews);
                    setPage(page);
                    setCanLoadNext(true);
                } else {
                    // A null body passes an empty message.
                    t(body == null ? "" : body.message);
                }

            }

            @Override
            public void onFailure(Call<ReviewRes> call, Throwable t) {

            }
        });
    }

    @Override
    protected void requestDone() {
        // Skips the call while swipe is not bound.
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
    }

    @Override
    protected ListView getListView() {
        return listView;
    }

    @Override
    protected BaseAdapter initAdapter() {
        return new CommentAdapter(this);
    }

    /**
     * Called when more rows are wanted; it reuses requestData, which advances the page.
     */
    @Override
    protected void loadNextPage() {
        requestData();
    }

    @Override
    public void onRefresh() {
        // Resetting first makes requestData ask for the first page, and the page-1 branch of its
        // callback then clears the adapter before adding.
        getPage().reset();
        requestData();
    }

    /**
     * The back and comment buttons reach here through this activity's own bindings; the like
     * counter in each row reaches here through the adapter, which received this activity as its
     * click listener.
     */
    @OnClick({R.id.iv_back,R.id.btComment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // The row's counter carries the review id as its plain tag and its animation view
            // under R.id.animation, both set in CommentAdapter.bindData; for example a tag of 42
            // becomes "42" and parses to reviewId 42.
            case R.id.tvReplyCount:
                if (UserManager.getUser().isLogin()) {
                    Object tag = view.getTag();
                    int reviewId = Integer.parseInt(tag.toString());
                    postReviewpros(reviewId,view);
                } else {
                    // Without a login the user is sent to the login screen and nothing is posted.
                    LoginActivity.intent(this);
                }
                break;
            case R.id.btComment:
                if (UserManager.getUser().isLogin()) {
                    // The text is trimmed, so input made only of spaces counts as empty in
                    // postComment.
                    postComment(etInput.getText().toString().trim());
                } else {
                    LoginActivity.intent(this);
                }
                break;
        }
    }

    /**
     * Sends a like for one review. The animation view is read from the tapped view's tag before
     * the request, so the callback plays it on the row that was tapped.
     */
    private void postReviewpros(final int reviewId,View view) {
        HashMap<String, Object> params = Http.getParams();
        params.put("reviewId",reviewId);
        final LottieAnimationView animationView=(LottieAnimationView)view.getTag(R.id.animation);
        ReviewAPI reviewAPI = Http.getInstance().create(ReviewAPI.class);
        Call<BaseEntity> pros = reviewAPI.pros(params);
        requestNoloading(pros, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity body = response.body();
                if(body!=null && body.code==0){
                    animationView.setVisibility(View.VISIBLE);
                    // The listener removes itself when the animation ends, so the row's animation
                    // view does not keep this callback for later plays.
                    animationView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            animationView.removeAnimatorListener(this);
                            // Updates each loaded review with this id, raising its count by one (5
                            // becomes 6) and marking it liked; notifyDataSetChanged rebinds the
                            // rows, and bindData then disables the counter of a liked review so it
                            // cannot be liked twice from the list.
                            List<ReviewRes.ReviewsBean> data = getAdapter().getData();
                            for (ReviewRes.ReviewsBean review : data) {
                                if(review.reviewId==reviewId){
                                    review.prosCount++;
                                    review.isPros=true;
                                }
                            }
                            getAdapter().notifyDataSetChanged();
                            // Hidden again once the counts are updated, leaving only the counter
                            // visible.
                            animationView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    animationView.playAnimation();

                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {

            }
        });
    }


    private void commonDialog() {
        mDialog = new Dialog(CommentActivity.this, R.style.style_dialog_share);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(R.layout.comment_layout);
        Window window = mDialog.getWindow();
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = d.getWidth();
        p.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.style_bottom_top);
        window.setAttributes(p);
        mDialog.show();
        final EditText editText = mDialog.findViewById(R.id.et_commont);
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 1);
        mDialog.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postComment(editText.getText().toString().trim());
                mDialog.dismiss();
            }
        });
    }

    /**
     * Posts the trimmed text as a review of the current item. Empty text only passes a prompt to t
     * and sends nothing.
     */
    private void postComment(String trim) {
        if (TextUtils.isEmpty(trim)) {
            t("请输入评论内容");
        } else {
            // Hides the keyboard using the title view's window token, since any view attached to
            // this window identifies it.
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(tv_title.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            HashMap<String, Object> params = Http.getParams();
            ReviewAPI reviewAPI = Http.getInstance().create(ReviewAPI.class);
            // Unlike requestData, the add request sends type and parentId as strings; replyId is
            // always sent as "0" here.
            params.put("type", String.valueOf(type));
            params.put("parentId", String.valueOf(parentId));
            params.put("content", trim);
            params.put("replyId", String.valueOf(0));
            Call<ReviewRes> add = reviewAPI.add(params);
            // request is given a progress message, while the list and like calls use
            // requestNoloading.
            request(add, new Callback<ReviewRes>() {
                @Override
                public void onResponse(Call<ReviewRes> call, Response<ReviewRes> response) {
                    ReviewRes body = response.body();
                    if (body != null && body.code == 0) {
                        t("已评论");
                        // On success the input is cleared, the list reloads from page 1 through
                        // onRefresh, and a CommentEvent goes to the default EventBus for any
                        // subscribers.
                        etInput.setText("");
                        onRefresh();
                        EventBus.getDefault().post(new CommentEvent());
                    } else {
                        t(body == null ? "" : body.message);
                    }
                }

                @Override
                public void onFailure(Call<ReviewRes> call, Throwable t) {

                }
            }, "评论中...");
        }
    }


}
