/*
 * Fills rows of reservable items and turns a tap on the order button into a Lottie toggle
 * animation, followed by a call to the listener given at construction. bindData sets the picture,
 * title, time, author label, type icon and status icon from an F1Res.ItemsBean, and puts the item
 * id in the button's tag before the listener ever receives that button. canDoAnimation decides
 * whether each bind also plays a short fade and slide-in on the row.
 */
package com.lorranix.android.module.my.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.utils.Scale;
import com.lorranix.android.views.LTextView;
import com.lorranix.android.views.STextView;

public class MyReserverAdapter extends BaseAdapter<F1Res.ItemsBean, MyReserverAdapter.ViewHolder> {

    /**
     * Receives btOrder, with the item id in its tag, when the toggle animation ends. If it is
     * null, taps only animate.
     */
    View.OnClickListener mOnClickListener;
    /**
     * Read on every bindData, so a change through setCanDoAnimation affects only rows bound
     * afterwards.
     */
    private boolean canDoAnimation;

    public void setCanDoAnimation(boolean canDoAnimation) {
        this.canDoAnimation = canDoAnimation;
    }

    public MyReserverAdapter(View.OnClickListener listener) {
        this(listener, false);
    }

    public MyReserverAdapter(View.OnClickListener listener, boolean canDoAnimation) {
        this.mOnClickListener = listener;
        this.canDoAnimation = canDoAnimation;
    }

    @Override
    protected int getLayout() {
        return R.layout.home_list_item;
    }

    @Override
    protected void bindData(final ViewHolder viewHolder, final F1Res.ItemsBean itemsBean) {
        Glide.with(HippoApp.getInstance()).load(itemsBean.pic).into(viewHolder.ivImage);
        viewHolder.btOrder.setVisibility(itemsBean.canSubscribe ? View.VISIBLE : View.GONE);
        viewHolder.tvTitle.setText(itemsBean.title);
        viewHolder.tvTime.setText(itemsBean.dateDesc);
        viewHolder.btOrder.setTag(itemsBean.itemId);
        // Only items that allow subscribing get a click handler. Other items have the handler
        // cleared, so a holder bound earlier to a subscribable item does not keep its old handler.
        if (itemsBean.canSubscribe) {
            viewHolder.btOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // A missing or logged-out user is sent to the login screen and the tap ends
                    // there, with no animation and no listener call.
                    if (UserManager.getUser() == null || !UserManager.getUser().isLogin()) {
                        LoginActivity.intent(v.getContext());
                        return;
                    }
                    ValueAnimator animator;
                    // subscribed is read at tap time from the item captured here. An unsubscribed
                    // item plays progress 0 to 1 over 500 ms, and a subscribed one plays 1 to 0.
                    // This adapter never changes the flag itself.
                    if (!itemsBean.subscribed) {
                        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
                    } else {
                        animator = ValueAnimator.ofFloat(1f, 0f).setDuration(500);
                    }
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            viewHolder.btOrder.setProgress((Float) animation.getAnimatedValue());
                        }
                    });
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        // The listener runs when the animation ends, after the button has reached
                        // its new frame.
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (mOnClickListener != null)
                                mOnClickListener.onClick(viewHolder.btOrder);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();
                }
            });
        } else {
            viewHolder.btOrder.setOnClickListener(null);
        }
        F1Res.AuthorLabel authorLabel = itemsBean.authorLabel;
        // The type line joins the label and the author name with one space. With no authorLabel it
        // becomes an empty string, so text from an earlier item does not remain.
        if (authorLabel != null)
            viewHolder.tvType.setText(authorLabel.getLabel() + " " + authorLabel.name);
        else
            viewHolder.tvType.setText("");
        // Type 3 shows the live icon and type 2 the video icon; any other type hides the icon
        // view.
        if (itemsBean.type == 3) {
            //直播
            viewHolder.mIvType.setVisibility(View.VISIBLE);
            viewHolder.mIvType.setImageResource(R.mipmap.icon_live);
        } else if (itemsBean.type == 2) {
            viewHolder.mIvType.setImageResource(R.mipmap.icon_video);
            viewHolder.mIvType.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIvType.setVisibility(View.GONE);
        }
        viewHolder.btOrder.setVisibility(View.GONE);

        // The button's resting frame matches the item: full progress when subscribed, start when
        // not. That is also the frame where the tap animation begins.
        if (itemsBean.subscribed) {
            viewHolder.btOrder.setProgress(1f);
        } else {
            viewHolder.btOrder.setProgress(0f);
        }

        // Status 1 and 3 each pick their own left icon, and resource 0 clears the image for any
        // other status.
        if (itemsBean.status == 1) {
            viewHolder.mIvLeft.setImageResource(R.mipmap.icon_live_left);
        } else if (itemsBean.status == 3) {
            viewHolder.mIvLeft.setImageResource(R.mipmap.icon_recodr_left);
        } else {
            viewHolder.mIvLeft.setImageResource(0);
        }
        if (canDoAnimation) {
            // The row starts offset by Scale.dip2px(-5) and fully transparent, then eases back to
            // its place and full opacity over 200 ms. This view property animation starts without
            // an explicit start call.
            viewHolder.itemParent.setTranslationY(Scale.dip2px(-5));
            viewHolder.itemParent.setAlpha(0f);
            viewHolder.itemParent.animate().alpha(1).setInterpolator(new DecelerateInterpolator())
                    .translationY(0).setDuration(200);
        }
    }

    @Override
    protected ViewHolder initHolder(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder {
        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.tvTitle)
        LTextView tvTitle;
        @BindView(R.id.tvType)
        STextView tvType;
        @BindView(R.id.tvTime)
        STextView tvTime;
        @BindView(R.id.btOrder)
        LottieAnimationView btOrder;
        @BindView(R.id.iv_type)
        ImageView mIvType;
        @BindView(R.id.iv_left)
        ImageView mIvLeft;
        @BindView(R.id.itemParent)
        View itemParent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
