/* Stand-in for the Tencent IM SDK (not the real SDK): a group member. */
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
    String userID;
    String nickName;

    V2TIMGroupMemberInfo(String userID, String nickName) {
        this.userID = userID;
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
