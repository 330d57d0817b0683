/*
 * Minimal activity that only sets activity_live_record as its content in onCreate; its base hooks
 * are empty and both layout getters return 0.
 */
package com.lorranix.android.module.live;

import android.os.Bundle;

import com.droid.base.activity.BaseActivity;
import com.lorranix.android.R;

public class LiveRecordAct extends BaseActivity {

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return 0;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_record);

    }


}
