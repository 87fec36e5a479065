/* Stand-in for the publisher's SDK core (outside code): finds the app's resources by name. */
package com.zenmelin.sdk.utils.res;

import android.content.Context;

public class LTRhelperUtil {

    public static String getString(Context context, String name) {
        return context.getResources().getString(getResID(context, name, "string"));
    }

    public static int getDrawableResIDByName(Context context, String name) {
        return getResID(context, name, "drawable");
    }

    public static int getStyleResIDByName(Context context, String name) {
        return getResID(context, name, "style");
    }

    public static int getLayoutResIDByName(Context context, String name) {
        return getResID(context, name, "layout");
    }

    public static int getIdResIDByName(Context context, String name) {
        return getResID(context, name, "id");
    }

    /** 0 where the app has no such resource. */
    private static int getResID(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
