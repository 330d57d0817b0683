/*
 * Adapts the followed-organizations list to a horizontal RecyclerView, one item per organization
 * with its logo, title and the organization id as a click tag. setData replaces the list and
 * refreshes all rows. A tap on an item reads the tag back and opens the institution detail screen
 * for that id.
 */
package com.lorranix.android.module.find;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.module.entity.OrganizationRes;

import java.util.ArrayList;
import java.util.List;

public class MyFocusAdapter extends RecyclerView.Adapter<MyFocusAdapter.InstitutionHolder> {
    /**
     * Owned by the adapter; setData copies the given elements in, so later changes to the caller's
     * list do not reach here, and a null list fails in addAll.
     */
    private List<OrganizationRes.ItemsBean> arrayList = new ArrayList<>();
    private Activity mActivity;
    private LinearLayout.LayoutParams params;

    public MyFocusAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public void setData(List<OrganizationRes.ItemsBean> itemsBeenList) {
        arrayList.clear();
        arrayList.addAll(itemsBeenList);
        notifyDataSetChanged();
    }

    @Override
    public InstitutionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_focus_institution_horitional_item, parent, false);
        return new InstitutionHolder(v, mActivity);
    }

    @Override
    public void onBindViewHolder(InstitutionHolder holder, int position) {
        // Positions past the list are left unbound, so such a row keeps whatever a recycled view
        // showed.
        if (position < arrayList.size()) {
            OrganizationRes.ItemsBean item = arrayList.get(position);
            // Glide is tied to the application, not the activity, so loading is not bound to the
            // activity's lifecycle.
            Glide.with(HippoApp.getInstance()).load(item.pic).into(holder.mInstitutionLogo);
            holder.institutionName.setText(item.title);
            // The id is stored as a tag for onClick, which parses its string form back: itemId 42
            // becomes "42" and then 42L.
            holder.mRecomandGuruParent.setTag(item.itemId);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public static class InstitutionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.institutionLogo)
        ImageView mInstitutionLogo;
        @BindView(R.id.recomand_guru_parent)
        LinearLayout mRecomandGuruParent;
        @BindView(R.id.institutionName)
        TextView     institutionName;
        Activity mActivity;

        public InstitutionHolder(View itemView, Activity activity) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mActivity = activity;
        }

        @OnClick(R.id.recomand_guru_parent)
        public void onClick(View v) {
            // A null tag means the row was never bound to an item; a tag whose text is not a whole
            // number would make parseLong throw.
            if (v.getTag() != null) {
                InstitutionDetailActivity.intent(mActivity, Long.parseLong(v.getTag().toString()) );
            }

        }

    }
}
