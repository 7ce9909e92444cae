// Stand-in for nabinbhandari's Android Permissions library (not served here).
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class Permissions {
    static final int REQUEST_CODE = 6739;

    private Permissions() {
    }

    /**
     * All held: onGranted. Otherwise the missing ones are requested (when the context is an
     * Activity) and onDenied reports them; a later check after the user allows them succeeds.
     */
    public static void check(Context context, String[] permissions, String rationale, PermissionHandler handler) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            handler.onGranted();
            return;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), REQUEST_CODE);
        }
        handler.onDenied(context, denied);
    }
}
