/* Stand-in for the publisher's SDK core (outside code): asks for a permission the app lacks. */
package com.zenmelin.sdk.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

public class LTPermission {
    private static final int REQUEST_CODE = 1001;

    public static void checkPermission(Activity activity, String permission) {
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
        }
    }
}
