/*
 * Answer to a permission request: granted when none are refused, otherwise the refused list.
 */
package com.ralvefen.fsqz.ui.listener;

import java.util.List;

/**
 * Result of BaseActivity.requestRuntimePermission.
 */
public interface PermissionListener {

    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
