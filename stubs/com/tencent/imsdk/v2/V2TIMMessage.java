// Stand-in for the Tencent IM SDK v2 (not served by any registry): a message.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_PRIORITY_DEFAULT = 0;
    private final V2TIMTextElem textElem;

    V2TIMMessage(String text) {
        textElem = new V2TIMTextElem(text);
    }

    public int getElemType() {
        return V2TIM_ELEM_TYPE_TEXT;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public String getSender() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    public String getGroupID() {
        return null;
    }
}
