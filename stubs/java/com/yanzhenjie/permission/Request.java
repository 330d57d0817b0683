/* Stand-in for AndPermission 1.0.0-1.0.3 (not served in a fitting form): a small working replacement. */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.Arrays;

/**
 * A permission request from an Activity or a support Fragment. send() asks the system; when every permission is
 * already granted it answers at once through the host's onRequestPermissionsResult, as the system would.
 */
public class Request {

    private final Activity mActivity;
    private final Fragment mFragment;
    private int mRequestCode;
    private String[] mPermissions = new String[0];

    Request(Activity activity) {
        mActivity = activity;
        mFragment = null;
    }

    Request(Fragment fragment) {
        mActivity = null;
        mFragment = fragment;
    }

    public Request requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public void send() {
        Context context = mActivity != null ? mActivity : mFragment.getActivity();
        if (context == null) {
            return;
        }
        boolean allGranted = true;
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            int[] grantResults = new int[mPermissions.length];
            Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
            if (mActivity != null) {
                mActivity.onRequestPermissionsResult(mRequestCode, mPermissions, grantResults);
            } else {
                mFragment.onRequestPermissionsResult(mRequestCode, mPermissions, grantResults);
            }
        } else if (mActivity != null) {
            ActivityCompat.requestPermissions(mActivity, mPermissions, mRequestCode);
        } else {
            mFragment.requestPermissions(mPermissions, mRequestCode);
        }
    }
}
