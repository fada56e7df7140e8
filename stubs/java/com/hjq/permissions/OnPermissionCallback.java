// Stand-in for XXPermissions' OnPermissionCallback: the members this app's MyPermissionsUtils uses.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
