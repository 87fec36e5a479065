/* Stand-in for Tencent YSDK (outside code): the sign-in platforms. */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ, WX
}
