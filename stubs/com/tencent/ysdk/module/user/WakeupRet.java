/* Stand-in for Tencent YSDK (outside code): another app started the game with its account. */
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int platform;

    public WakeupRet(int platform) {
        this.platform = platform;
    }

    @Override
    public String toString() {
        return "WakeupRet{platform=" + platform + "}";
    }
}
