/* Stand-in for the Tencent IM SDK (not the real SDK): group queries, backed by the in-process service in
   V2TIMManager. */
package com.tencent.imsdk.v2;

public class V2TIMGroupManager {
    V2TIMGroupManager() {
    }

    /* The count of the group's joined members (every member is online in-process). */
    public void getGroupOnlineMemberCount(String groupID, V2TIMValueCallback<Integer> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        int count = manager.memberCount(groupID);
        if (callback == null) return;
        if (count < 0) {
            manager.post(() -> callback.onError(V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found"));
        } else {
            manager.post(() -> callback.onSuccess(count));
        }
    }
}
