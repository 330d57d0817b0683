/*
 * Lists search results of three row kinds in one ListView-style adapter. The rows are plain String
 * headers, organisation entries and content entries, and the last two are both F1Res.ItemsBean
 * objects. getView asks getItemViewType for each row's kind. It creates a holder for that kind
 * only when there is no row view to reuse, and keeps the holder in the view's tag. It then fills
 * the row from the item. addData appends items and reset empties the list. doAnimation sets a flag
 * for 200 ms, and while it is set every row returned slides and fades in.
 */
package com.lorranix.android.module.search.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.views.LTextView;
import com.lorranix.android.views.STextView;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter {

    /**
     * Raw list mixing String headers and F1Res.ItemsBean entries; getItemViewType tells them apart
     * with instanceof.
     */
    private ArrayList mData = new ArrayList();

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the position is past the end; a negative position
        // still reaches get and throws.
        if (position >= mData.size()) return null;
        return mData.get(position);
    }

    private boolean needAnimation = false;

    /**
     * Marks rows for the entry animation and asks for a refresh. The flag is cleared 200 ms later
     * on the app handler, so rows built after that appear without animation.
     */
    public void doAnimation() {
        needAnimation = true;
        notifyDataSetChanged();
        HippoApp.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                needAnimation = false;
            }
        }, 200);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public void addData(ArrayList data) {
        // Null or empty input is ignored, with no refresh; a non-empty list is appended after the
        // existing items.
        if (null != data && data.size() > 0) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three kinds returned by getItemViewType, 0 to 2, which also pick the
        // cases in createHolder and bindData.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Kinds: a String is 0, the header. An ItemsBean of type 6 is 1, the organisation row. Any
        // other ItemsBean type, including 0 and unlisted values, is 2, the content row. For
        // example, type 3 gives 2, type 6 gives 1 and type 9 falls through to 2. Any other object,
        // or null past the end, goes to the superclass, which returns 0.
        Object o = getItem(position);
        if (o instanceof String) return 0;
        if (o instanceof F1Res.ItemsBean) {
            F1Res.ItemsBean itemsBean = (F1Res.ItemsBean) o;
            switch (itemsBean.type) {
                case 0:
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    return 2;
                case 6:
                    return 1;
                default:
                    break;
            }
            return 2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;
        // A new view gets a holder for this position's kind. A reused view keeps the holder in its
        // tag, which is correct only when the list hands back a view of the same kind.
        if (null == convertView) {
            holder = createHolder(type, parent);
            convertView = holder.mView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(type, holder, position);

        // Starts each returned row 100 pixels below its place and transparent, then moves it up
        // and fades it in over 300 ms.
        if (needAnimation) {
            convertView.setTranslationY(100);
            convertView.setAlpha(0);
            convertView.animate().alpha(1).setInterpolator(new DecelerateInterpolator())
                    .translationY(0).setDuration(300);
        }

        return convertView;
    }

    /**
     * Casts the holder and item according to the kind, so the kind must come from getItemViewType
     * for the same position. A kind-0 row prints the item's toString(), and a kind outside 0 to 2
     * leaves the row unchanged.
     */
    private void bindData(int type, ViewHolder holder, int position) {
        Object o = getItem(position);
        switch (type) {
            case 0:
                ((ViewHolderString) holder).typeName.setText(o.toString());
                break;
            case 1:
                // The title is parsed as HTML, so markup in it is rendered as styled text rather
                // than shown literally.
                F1Res.ItemsBean org = (F1Res.ItemsBean) o;
                ((ViewHolderOrg) holder).tvName.setText(Html.fromHtml(org.title));
                ((ViewHolderOrg) holder).tvDesc.setText(org.subTitle);

                // Glide loads the pic reference into the logo view, using the application instance
                // as its context.
                Glide.with(HippoApp.getInstance())
                        .load(org.pic)
                        .into(((ViewHolderOrg) holder).ivLogo);
                break;
            case 2:
                // Kind 2 fills title, subtitle, preview image and video length; the watch-count
                // view is bound but not set here.
                final F1Res.ItemsBean art = (F1Res.ItemsBean) o;
                ((ViewHolderArt) holder).tvTitle.setText(Html.fromHtml(art.title));
                ((ViewHolderArt) holder).tvType.setText(art.subTitle);
                Glide.with(HippoApp.getInstance())
                        .load(art.pic)
                        .into(((ViewHolderArt) holder).ivPreview);

                ((ViewHolderArt) holder).tvVideoLength.setText(art.timeDesc);


                break;
        }
    }


    /**
     * Inflates the layout for the kind without attaching it to the parent, then wraps it in the
     * matching holder. A kind outside 0 to 2 returns null.
     */
    private ViewHolder createHolder(int type, ViewGroup parent) {
        ViewHolder holder = null;
        View convertView;
        switch (type) {
            case 0:
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.search_type_title, parent, false);
                holder = new ViewHolderString(convertView);
                break;
            case 1:
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.search_institution_item, parent, false);
                holder = new ViewHolderOrg(convertView);
                break;
            case 2:
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.search_result_item, parent, false);
                holder = new ViewHolderArt(convertView);
                break;
        }
        return holder;
    }

    /**
     * Keeps the row's root view, so getView can return it and store the holder in its tag.
     */
    static class ViewHolder {
        View mView;

        ViewHolder(View view) {
            mView = view;

        }
    }

    /**
     * Holder for kind 0, a header row showing one text.
     */
    static class ViewHolderString extends ViewHolder {
        @BindView(R.id.typeName)
        STextView typeName;

        ViewHolderString(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holder for kind 1, an organisation row with logo, name and description.
     */
    static class ViewHolderOrg extends ViewHolder {

        @BindView(R.id.ivLogo)
        ImageView ivLogo;
        @BindView(R.id.tvName)
        LTextView tvName;
        @BindView(R.id.tvDesc)
        STextView tvDesc;

        ViewHolderOrg(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }


    /**
     * Holder for kind 2, a content row with preview image, video length, title, type and watch
     * count.
     */
    static class ViewHolderArt extends ViewHolder {
        @BindView(R.id.ivPreview)
        ImageView ivPreview;
        @BindView(R.id.tvVideoLength)
        STextView tvVideoLength;
        @BindView(R.id.tvTitle)
        LTextView tvTitle;
        @BindView(R.id.tvType)
        STextView tvType;
        @BindView(R.id.tvWatchCount)
        STextView tvWatchCount;

        ViewHolderArt(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Removes every item and refreshes, so the list can be filled anew through addData.
     */
    public void reset() {
        mData.clear();
        notifyDataSetChanged();
    }
}
