// Stand-in for the Tencent IM SDK v2 (not served by any registry): a page of group members.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupMemberInfoResult {
    public List<V2TIMGroupMemberFullInfo> getMemberInfoList() {
        return new ArrayList<>();
    }
}
