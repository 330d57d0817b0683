/* Stand-in for AndPermission 1.0.0-1.0.3 (not served in a fitting form): a small working replacement. */
package com.yanzhenjie.permission;

public interface PermissionListener {

    void onSucceed(int requestCode);

    void onFailed(int requestCode);
}
