// Stand-in for the Tencent IM SDK v2 (not served by any registry): groups cannot be reached, so every call ends in onError.
package com.tencent.imsdk.v2;

public class V2TIMGroupManager {
    static final V2TIMGroupManager INSTANCE = new V2TIMGroupManager();

    public void getGroupMemberList(String groupID, int filter, long nextSeq,
            V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        V2TIMManager.fail(callback);
    }
}
