/*
 * A singleton that creates one AIUIAgent, configured from the cfg/aiui_phone.cfg asset and wired
 * to the shared RobotAIUIListener, and starts its service. Text is then submitted through
 * startVoiceNlp, and results arrive asynchronously in the listener's onEvent.
 */
package com.dj.zfwx.client.activity.robot;

import android.content.res.AssetManager;

import com.dj.zfwx.client.util.MyApplication;
import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIMessage;

import java.io.IOException;
import java.io.InputStream;

public class RobotAI {

    private AIUIAgent mAIUIAgent;

    private String getAIUIParams() {
        String params = "";
        // Reads the whole asset into one string. On an IOException the trace is printed and the
        // agent is still created with the params built so far.
        AssetManager assetManager = MyApplication.getInstance().getApplicationContext().getResources().getAssets();
        try {
            InputStream ins = assetManager.open("cfg/aiui_phone.cfg");
            byte[] buffer = new byte[ins.available()];

            ins.read(buffer);
            ins.close();

            params = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    private RobotAI() {
        mAIUIAgent = AIUIAgent.createAgent(MyApplication.getInstance().getApplicationContext(),
                getAIUIParams(), RobotAIUIListener.getRobotAIUIListener());
        // 启动AIUI服务
        AIUIMessage startMsg = new AIUIMessage(5, 0, 0, null, null);
        mAIUIAgent.sendMessage(startMsg);
    }

    /**
     * Holder class: RobotAI, and with it the agent and its start message, is created on the first
     * getRobotAI call, and class initialisation runs only once.
     */
    private static class RobotAIHelper {
        private static RobotAI sRobotAI = new RobotAI();
    }

    public static RobotAI getRobotAI() {
        return RobotAIHelper.sRobotAI;
    }

    public void startVoiceNlp(String text) {
        // Relies on the state last reported to the listener. Before any state event arrives
        // canWorking is false, so a wake-up is always sent first.
        if (!RobotAIUIListener.getRobotAIUIListener().canWorking()) {
            // 唤醒
            AIUIMessage wakeupMsg = new AIUIMessage(7, 0, 0, "", null);
            mAIUIAgent.sendMessage(wakeupMsg);
        }
        String params = "data_type=text";
        byte[] textData = null;
        // Encoded with the platform default charset; a null text throws here.
        textData = text.getBytes();
        // 写入文本
        AIUIMessage writeMsg = new AIUIMessage(2, 0, 0, params, textData);
        mAIUIAgent.sendMessage(writeMsg);
    }

    private void stopVoiceNlp() {
        String params = "data_type=text";
        AIUIMessage stopWriteMessage = new AIUIMessage(23, 0, 0, params, null);
        mAIUIAgent.sendMessage(stopWriteMessage);
    }

    public void stop() {
        // 停止AIUI服务
        AIUIMessage stopMsg = new AIUIMessage(6, 0, 0, null, null);
        mAIUIAgent.sendMessage(stopMsg);
    }

}
