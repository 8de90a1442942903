// Stand-in for the iFlytek AIUI SDK (not served by any registry): a message to the agent.
package com.iflytek.aiui;

public class AIUIMessage {
    public AIUIMessage(int msgType, int arg1, int arg2, String params, byte[] data) {
    }
}
