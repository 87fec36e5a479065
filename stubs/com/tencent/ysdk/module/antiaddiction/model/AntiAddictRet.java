/* Stand-in for Tencent YSDK (outside code): an anti-addiction notice (type 1 tip, 2 play ends, 3 web page). */
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    public int type;
    public String title = "";
    public int modal;
    public String content = "";
    public String url = "";
    public int ruleFamily;
}
