/* Stand-in for Tencent YSDK (outside code): its immersive icon, which here logs the feature asked for. */
package com.tencent.ysdk.module.immersiveicon;

import android.util.Log;

public class ImmersiveIconApi {
    private static ImmersiveIconApi sInstance;

    public static ImmersiveIconApi getInstance() {
        if (sInstance == null) {
            sInstance = new ImmersiveIconApi();
        }
        return sInstance;
    }

    public void performFeature(String feature) {
        Log.i("YSDK", "immersive icon feature " + feature);
    }
}
