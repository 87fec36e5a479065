/*
 * Stand-in for the publisher's SDK core (outside code): its logo screen. Here it only holds the game
 * activity the SDK was first started with, which the channel compares new game activities against.
 */
package com.zenmelin.sdk.base.logo;

import android.app.Activity;

public class LTBaseLogoScreenActivity {
    public static Activity mLogoActivity;
}
