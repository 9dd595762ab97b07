package com.garvavia.network.myworkheze.permission;

import java.util.List;

/**
 * The answer to PermissionRequest.requestPermissions.
 */
public interface PermissionListener {

    /** Every permission asked for is granted. */
    void onGranted();

    /** Some were refused; they may be asked for again. */
    void onDenied(List<String> deniedPermissions);

    /** Some were refused with "don't ask again". */
    void onShouldShowRationale(List<String> deniedPermissions);
}
