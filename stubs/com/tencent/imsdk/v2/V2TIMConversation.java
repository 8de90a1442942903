// Stand-in for the Tencent IM SDK v2 (not served by any registry): a conversation.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public int getType() {
        return 0;
    }

    public String getConversationID() {
        return null;
    }
}
