/* Stand-in for the publisher's SDK core (outside code): the game role the SDK reports. */
package com.zenmelin.sdk.base.bean;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LTRoleInfo {
    private final Map<String, Object> mInfo = new HashMap<String, Object>();

    public void setSendtype(String value) { mInfo.put("sendtype", value); }

    public void setPlayerid(String value) { mInfo.put("playerid", value); }

    public void setRoleName(String value) { mInfo.put("rolename", value); }

    public void setRolelevel(String value) { mInfo.put("rolelevel", value); }

    public void setViplevel(String value) { mInfo.put("viplevel", value); }

    public void setServerid(String value) { mInfo.put("serverid", value); }

    public void setServername(String value) { mInfo.put("servername", value); }

    public void setLaborunion(String value) { mInfo.put("laborunion", value); }

    public void setRoleCreateTime(String value) { mInfo.put("roleCreateTime", value); }

    public void setRoleLevelMTime(String value) { mInfo.put("roleLevelMTime", value); }

    public void setExtension(String value) { mInfo.put("extension", value); }

    @Override
    public String toString() {
        return new JSONObject(mInfo).toString();
    }
}
