/* Stand-in for AndPermission 1.0.0-1.0.3 (not served in a fitting form): a small working replacement. */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

/** Starts permission requests and turns their results into PermissionListener calls. */
public final class AndPermission {

    private AndPermission() {
    }

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    public static Request with(Fragment fragment) {
        return new Request(fragment);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults, PermissionListener listener) {
        dispatch(requestCode, grantResults, listener);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions,
            int[] grantResults, PermissionListener listener) {
        dispatch(requestCode, grantResults, listener);
    }

    /** onSucceed when every permission was granted, onFailed otherwise (also when the request was cut short). */
    private static void dispatch(int requestCode, int[] grantResults, PermissionListener listener) {
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }
        if (granted) {
            listener.onSucceed(requestCode);
        } else {
            listener.onFailed(requestCode);
        }
    }
}
