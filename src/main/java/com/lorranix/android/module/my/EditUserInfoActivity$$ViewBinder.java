/*
 * Wires the views of the EditUserInfoActivity layout into that activity's fields and sends clicks
 * on five of them to its onClick method. bind looks up each required view by id in the source and
 * casts it into the matching target field. For each clickable view it also records the view in the
 * unbinder and attaches a debouncing listener. The returned unbinder keeps those five views so it
 * can detach their listeners and null every bound field later. It can be used once only, because
 * it clears its target reference and throws on a second call.
 */
package com.lorranix.android.module.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;
import com.lorranix.android.views.STextView;

public class EditUserInfoActivity$$ViewBinder<T extends EditUserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as soon as it is bound; createUnbinder is the overridable hook that supplies it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from the source, so every id bound here must
    // exist in the inflated layout. The quoted descriptions serve only to name the field or method
    // in that failure.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    // The debouncing listener forwards clicks to doClick while it filters rapid repeats. All five
    // listeners in bind call the same target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_func, "field 'tvFunc' and method 'onClick'");
    target.tvFunc = finder.castView(view, R.id.tv_func, "field 'tvFunc'");
    unbinder.tvFuncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without "and method 'onClick'" in their description get a field only: no
    // listener, and no entry in the unbinder.
    view = finder.findRequiredView(source, R.id.tvEditAvatar, "field 'tvEditAvatar'");
    target.tvEditAvatar = finder.castView(view, R.id.tvEditAvatar, "field 'tvEditAvatar'");
    view = finder.findRequiredView(source, R.id.rlEditAvatar, "field 'rlEditAvatar' and method 'onClick'");
    target.rlEditAvatar = finder.castView(view, R.id.rlEditAvatar, "field 'rlEditAvatar'");
    unbinder.rlEditAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    // rlEditName is bound as a field only; unlike the other editable rows it gets no click
    // listener, matching its absence from the activity's @OnClick id list.
    view = finder.findRequiredView(source, R.id.rlEditName, "field 'rlEditName'");
    target.rlEditName = finder.castView(view, R.id.rlEditName, "field 'rlEditName'");
    view = finder.findRequiredView(source, R.id.tvSex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tvSex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.rlEditSex, "field 'rlEditSex' and method 'onClick'");
    target.rlEditSex = finder.castView(view, R.id.rlEditSex, "field 'rlEditSex'");
    unbinder.rlEditSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.rlEditBirthday, "field 'rlEditBirthday' and method 'onClick'");
    target.rlEditBirthday = finder.castView(view, R.id.rlEditBirthday, "field 'rlEditBirthday'");
    unbinder.rlEditBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last three bindings are plain fields used by the activity to show the avatar, nickname
    // and gender.
    view = finder.findRequiredView(source, R.id.ivHeader, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.ivHeader, "field 'ivHeader'");
    view = finder.findRequiredView(source, R.id.et_nick_name, "field 'mEtNickName'");
    target.mEtNickName = finder.castView(view, R.id.et_nick_name, "field 'mEtNickName'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'mTvGender'");
    target.mTvGender = finder.castView(view, R.id.tv_gender, "field 'mTvGender'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an InnerUnbinder subclass whose unbind(T) clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target plus the five clickable views; the views are package-visible so bind can fill
   * them, and they are needed because the target's fields are nulled during unbinding.
   */
  protected static class InnerUnbinder<T extends EditUserInfoActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View tvFuncView;

    View rlEditAvatarView;

    View rlEditSexView;

    View rlEditBirthdayView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of touching the
      // cleared activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target after unbinding releases the activity reference and arms the guard
      // above.
      target = null;
    }

    /**
     * Listeners are detached through the stored views rather than through the target's fields,
     * since those same fields are set to null in this method.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      tvFuncView.setOnClickListener(null);
      target.tvFunc = null;
      target.tvEditAvatar = null;
      rlEditAvatarView.setOnClickListener(null);
      target.rlEditAvatar = null;
      target.tvName = null;
      target.rlEditName = null;
      target.tvSex = null;
      rlEditSexView.setOnClickListener(null);
      target.rlEditSex = null;
      target.tvBirthday = null;
      rlEditBirthdayView.setOnClickListener(null);
      target.rlEditBirthday = null;
      target.ivHeader = null;
      target.mEtNickName = null;
      target.mTvGender = null;
    }
  }
}
