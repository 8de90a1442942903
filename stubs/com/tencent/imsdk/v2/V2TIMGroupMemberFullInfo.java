// Stand-in for the Tencent IM SDK v2 (not served by any registry): a group member.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo {
    public String getUserID() {
        return null;
    }
}
