/*
 * Adapts a list of User objects to rows by giving BaseAdapter the R.layout.item row layout and a
 * ViewHolder built from each row view, then filling the holder's name view with the user's uid.
 */
package com.lorranix.android.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.R;
import com.lorranix.android.module.entity.User;

public class DemoAdapter extends BaseAdapter<User, DemoAdapter.ViewHolder> {

    @Override protected int getLayout() {
        return R.layout.item;
    }

    @Override protected void bindData(ViewHolder viewHolder, User user) {
        // If uid is an int, passing it directly would pick setText(int), which looks up a string
        // resource instead of showing the number.
        viewHolder.mName.setText(String.valueOf(user.uid));
    }

    @Override protected DemoAdapter.ViewHolder initHolder(View v) {
        return new ViewHolder(v);
    }

    class ViewHolder {
        @BindView(R.id.name) TextView mName;

        ViewHolder(View view) {
            ButterKnife.bind(this , view);
        }
    }

}
