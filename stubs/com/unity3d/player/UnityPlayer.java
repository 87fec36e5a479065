/*
 * Stand-in for the Unity engine's player view (com.unity3d.player), which the game's Unity build
 * supplies. It is a plain FrameLayout; UnitySendMessage logs each message (tag "Unity") as
 * "object.method text" instead of handing it to the game's scripts.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public View getView() {
        return this;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
