/*
 * Asks at run time for the given permissions that are not yet granted, through a view-less
 * fragment added to the activity under a fixed tag and reused on later calls. When none is missing
 * the listener gets onGranted at once. Otherwise the fragment's result callback sorts the refusals
 * and calls exactly one listener method.
 */
package com.garvavia.network.myworkheze.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限: asks for the permissions not granted yet through a fragment without a view, which
 * receives the system's answer and hands it to the listener.
 */
public class PermissionRequest {

    private static final String TAG = "PermissionRequest";
    private final Activity activity;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissions(String[] permissions, PermissionListener listener) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            // Below API 23 the check is skipped, so nothing is missing and onGranted runs right
            // away.
            if (Build.VERSION.SDK_INT >= 23
                    && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        // Reusing a fragment found under TAG avoids adding a second one; its listener is then
        // replaced, so only one request is answered at a time.
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Runs the add now, so the fragment is attached before requestPermissions is called on
            // it.
            fm.executePendingTransactions();
        }
        fragment.listener = listener;
        // The result callback does not check request code 1.
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    public static class RequestFragment extends Fragment {

        PermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (listener == null) {
                return;
            }
            List<String> denied = new ArrayList<String>();
            List<String> neverAsk = new ArrayList<String>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // After a refusal, true means the permission can be asked for again; false
                    // means "don't ask again" was chosen or the system blocks the request.
                    if (shouldShowRequestPermissionRationale(permissions[i])) {
                        denied.add(permissions[i]);
                    } else {
                        neverAsk.add(permissions[i]);
                    }
                }
            }
            if (denied.isEmpty() && neverAsk.isEmpty()) {
                listener.onGranted();
            } else if (!neverAsk.isEmpty()) {
                listener.onShouldShowRationale(neverAsk);
            } else {
                listener.onDenied(denied);
            }
        }
    }
}
