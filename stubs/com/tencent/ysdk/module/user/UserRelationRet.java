/* Stand-in for Tencent YSDK (outside code): a player's friends, which nothing here asks for. */
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
