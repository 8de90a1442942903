/*
 * The single AIUIListener shared with RobotAI. It keeps the last service state for canWorking and
 * parses result events. The semantic answer is routed to the welcome or chat callback, chosen by
 * the type field that screens set. Only one callback of each kind is held at a time.
 */
package com.dj.zfwx.client.activity.robot;

import android.util.Log;

import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class RobotAIUIListener implements AIUIListener {
    public static final String TAG = "-RobotAIUIListener-";

    private static RobotAIUIListener LISTENER;

    /**
     * Holds event.arg1 from the last state event; it starts at 0, so canWorking is false until one
     * arrives.
     */
    private int mAIUIState;

    private WelcomeCallBack mWelcomeCallBack;

    public static final int TYPE_CHOOSE_DOMAIN = -1;

    public static final int TYPE_WELCOME_MAIN = 0;

    public static final int TYPE_CHAT = 1;

    /**
     * Decides which callback receives results; it defaults to TYPE_WELCOME_MAIN (0) until setType
     * is called.
     */
    private int type;

    private ChatCallBack mChatCallBack;

    public interface WelcomeCallBack {

        void onCallBack(String command);

    }

    public interface ChatCallBack {

        void onChatCallBack(String command);

        void onNoAnswerCallBack(String reply);

    }

    private static class RobotAIUIListenerHelper {
        private static RobotAIUIListener AIUIListener = new RobotAIUIListener();
    }

    public static RobotAIUIListener getRobotAIUIListener() {
        return RobotAIUIListenerHelper.AIUIListener;
    }

    private RobotAIUIListener() {

    }

    public void addWelcomeCallBack(WelcomeCallBack welcomeCallBack) {
        mWelcomeCallBack = welcomeCallBack;
    }

    public void removeWelcomeCallBack(WelcomeCallBack welcomeCallBack) {
        // Clears only if the caller is still the registered callback, so a screen removing itself
        // does not drop a newer screen's registration.
        if (mWelcomeCallBack == welcomeCallBack)
            mWelcomeCallBack = null;
    }

    public void addChatCallBack(ChatCallBack chatCallBack) {
        mChatCallBack = chatCallBack;
    }

    private void jumpToChat(String command) {
        // TYPE_CHOOSE_DOMAIN matches neither branch, so answers for that type are dropped here.
        if (type == TYPE_WELCOME_MAIN) {
            if (mWelcomeCallBack != null) {
                mWelcomeCallBack.onCallBack(command);
            }
        }else if (type == TYPE_CHAT) {
            if (mChatCallBack != null) {
                mChatCallBack.onChatCallBack(command);
            }
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onEvent(AIUIEvent event) {
        switch (event.eventType) {
            case 1: // 结果
                Log.i(TAG, "on event: " + event.eventType);
                try {
                    // Result layout read here: info.data[0] supplies params.sub and
                    // content[0].cnt_id. cnt_id is the key of a byte array in event.data that
                    // holds the UTF-8 result JSON. Any missing key throws and is handled by the
                    // catch below.
                    JSONObject bizParamJson = new JSONObject(event.info);
                    JSONArray data = bizParamJson.getJSONArray("data");
                    JSONObject params = data.getJSONObject(0).getJSONObject("params");
                    JSONObject contentJson = data.getJSONObject(0).getJSONArray("content").getJSONObject(0);
                    if (contentJson.has("cnt_id")) {
                        String cnt_id = contentJson.getString("cnt_id");
                        JSONObject cntJson = new JSONObject(new String(event.data.getByteArray(cnt_id), "utf-8"));
                        String sub = params.optString("sub");
                        if ("nlp".equals(sub)) {
                            // 解析得到语义结果
                            String resultStr = cntJson.optString("intent");
                            // The intent value is read as a string and parsed again as its own
                            // JSON object.
                            JSONObject resultJson = new JSONObject(resultStr);

                            if (resultJson.has("answer")){
                                JSONObject answer = resultJson.getJSONObject("answer");
                                String text = answer.getString("text");
                                // Strips every bracketed segment non-greedily, e.g. "a[x]b[y]"
                                // becomes "ab".
                                String replyStr = text.replaceAll("\\[.*?\\]", "");
                                Log.i("--Main--", replyStr + ",type==" + type);
                                jumpToChat(replyStr);
                            }else {
                                if (resultJson.has("semantic")) {
                                    JSONArray taskList = resultJson.getJSONArray("semantic");
                                    JSONObject taskObj = taskList.getJSONObject(0);
                                    if (taskObj.has("intent")) {
                                        taskObj.getString("intent");
                                    }
                                }
                                // With no answer, chat screens get the result's text field and
                                // domain choosing gets an empty command. TYPE_WELCOME_MAIN gets
                                // nothing.
                                if (type == TYPE_CHAT) {
                                    if (mChatCallBack != null) {
                                        mChatCallBack.onNoAnswerCallBack(resultJson.getString("text"));
                                    }
                                }else if (type == TYPE_CHOOSE_DOMAIN){
                                    if (mWelcomeCallBack != null) {
                                        mWelcomeCallBack.onCallBack("");
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Any parse failure still produces a callback: chat gets an empty no-answer
                    // reply, and welcome-main gets an empty command through jumpToChat.
                    if (type != TYPE_CHAT) {
                        jumpToChat("");
                    }else if (type == TYPE_CHAT) {
                        if (mChatCallBack != null) {
                            mChatCallBack.onNoAnswerCallBack("");
                        }
                    }
                }

                break;

            case 2: // 错误
                Log.i(TAG, "on event: " + event.eventType);
                break;

            case 3: // 状态
                mAIUIState = event.arg1;
                break;

            case 4: // 唤醒
                Log.i(TAG, "on event: " + event.eventType);
                break;

            default:
                break;
        }
    }


    public boolean canWorking() {
        // 3 为工作状态
        return mAIUIState == 3;
    }
}
