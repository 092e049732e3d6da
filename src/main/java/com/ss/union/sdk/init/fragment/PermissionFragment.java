/*
 * Asks for the permissions in its arguments, splits the answers into granted and denied lists for
 * the static callback, then finishes the hosting activity.
 */
package com.ss.union.sdk.init.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ss.union.login.sdk.callback.LGRequestPermissionCallback;
import com.ss.union.sdk.init.InitActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions in its arguments, reports the granted and denied ones, then closes its
 * screen.
 */
public class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 1;
    /**
     * Static, so it can be set before the fragment exists. When it is null the results are
     * dropped, but the screen still closes.
     */
    public static LGRequestPermissionCallback permissionCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks only on first creation, so a restored fragment does not ask again.
        if (savedInstanceState == null) {
            requestPermissions(getArguments().getStringArray(InitActivity.EXTRA_PERMISSIONS), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> allow = new ArrayList<>();
        List<String> deny = new ArrayList<>();
        // Pairs permissions and grantResults by index. A request that was interrupted can arrive
        // with both arrays empty, which gives two empty lists.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                allow.add(permissions[i]);
            } else {
                deny.add(permissions[i]);
            }
        }
        if (permissionCallback != null) {
            permissionCallback.onRequestPermissionResult(allow, deny);
        }
        getActivity().finish();
    }
}
