/*
 * Shows organizations in a grid, each with a circular logo, a title and a Lottie toggle that
 * reflects whether the user follows it. Binding sets the toggle's progress from the item's
 * isAttention flag. When a logged-in user taps, the toggle animates toward the opposite state, and
 * at the end of the animation the item position goes to the SelectListener passed to the
 * constructor. The adapter never changes isAttention itself, so the next rebind shows whatever
 * state the listener's owner has stored in the item.
 */
package com.lorranix.android.module.find;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.common.CropCircleTransformation;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.entity.OrganizationRes;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.views.STextView;

public class AllInstitutionAdapter extends BaseAdapter<OrganizationRes.ItemsBean, AllInstitutionAdapter.ViewHolder> {
    /**
     * No-op default listener; the constructor replaces it with the caller's listener.
     */
    public SelectListener selectListener = new SelectListener() {
        @Override
        public void onItemSelect(int position) {

        }
    };


    public AllInstitutionAdapter(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.all_institution_item;
    }

    @Override
    protected void bindData(final ViewHolder viewHolder, final OrganizationRes.ItemsBean organizationsBean) {
        // Binding is done in the overload that receives the position
    }

    @Override
    protected void bindData(final ViewHolder viewHolder, final OrganizationRes.ItemsBean organizationsBean, final int pos) {
        // The logo is cropped to a circle and loaded with the application context, so the request
        // follows the application's lifecycle rather than the hosting activity's.
        Glide.with(HippoApp.getInstance())
                .load(organizationsBean.pic)
                .bitmapTransform(new CropCircleTransformation(HippoApp.getInstance()))
                .into(viewHolder.ivLogo);
        viewHolder.tvName.setText(organizationsBean.title);

        // Progress is set on every bind because item views are reused. 1 is the followed end of
        // the animation and 0 the unfollowed end.
        if (organizationsBean.isAttention) {
            viewHolder.ivSelected.setProgress(1f);
        } else {
            viewHolder.ivSelected.setProgress(0f);
        }
        viewHolder.ivSelected.setTag(pos);
        viewHolder.ivSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login instead of toggling. The animation target is
                // the negation of the stored flag, e.g. a followed item animates from 1 down to 0.
                if (UserManager.getUser() != null && UserManager.getUser().isLogin()) {
                    LottieAnimationView animationView = viewHolder.ivSelected;
                    doAnimation(animationView, !organizationsBean.isAttention, pos);
                } else {
                    LoginActivity.intent(viewHolder.tvName.getContext());
                }
            }
        });
    }

    private void doAnimation(final LottieAnimationView animationView, boolean isAttention, final int pos) {
        ValueAnimator valueAnimator;
        // The direction follows the requested state: true plays 0 to 1 and false plays 1 to 0,
        // each over 500 ms.
        if (isAttention) {
            valueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
        } else {
            valueAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(500);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                animationView.setProgress(value);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is told only after the animation finishes, so the position reaches
                // it about 500 ms after the tap. The null check covers a null listener given to
                // the constructor.
                if (selectListener != null) {
                    selectListener.onItemSelect(pos);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    static class ViewHolder {
        @BindView(R.id.ivLogo)
        ImageView ivLogo;
        @BindView(R.id.tvName)
        STextView tvName;
        @BindView(R.id.ivSelected)
        LottieAnimationView ivSelected;

        public SelectListener selectListener;

        ViewHolder(View view, SelectListener selectListener) {
            ButterKnife.bind(this, view);
            this.selectListener = selectListener;
        }
    }

    @Override
    protected ViewHolder initHolder(View convertView) {
        return new ViewHolder(convertView, selectListener);
    }

    public interface SelectListener {
        void onItemSelect(int position);
    }
}
