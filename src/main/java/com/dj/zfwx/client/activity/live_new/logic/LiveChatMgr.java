/*
 * Connects a live room to a Tencent IM group chat: it joins and quits the group, sends
 * JSON-encoded text messages for chat, praise, join and quit events, and decodes incoming ones
 * into listener callbacks. joinRoom first makes sure the IM login matches the app account through
 * LiveLoginMgr, then joins the group, stores mRoomId, announces the join and loads the member
 * list. Sends, read marks and conversation deletion all use that stored room. Incoming group text
 * is rate-limited, parsed into a LiveUserInfo and an action code, and passed to the single
 * ChatRoomListener.
 */
package com.dj.zfwx.client.activity.live_new.logic;

import android.text.TextUtils;
import android.util.Log;

import com.dj.zfwx.client.activity.live_new.anim.TCFrequeControl;
import com.dj.zfwx.client.activity.live_new.bean.LiveAdminBean;
import com.dj.zfwx.client.activity.live_new.bean.LiveUserInfo;
import com.dj.zfwx.client.activity.live_new.utils.HeadUrlUtil;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.util.MyApplication;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.rtmp.TXLog;

import app.callback.ApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LiveChatMgr {

    public static final String TAG = LiveChatMgr.class.getSimpleName();

    // 会话前缀（IM风格，用于获取指定会话的 V2TIMConversation），C2C表示单聊会话，GROUP未群聊。
    public static final String CONVERSATION_C2C_PREFIX = "c2c_";
    public static final String CONVERSATION_GROUP_PREFIX = "group_";

    private static String mUserId;
    /**
     * Group ID of the joined room. It is set in joinRoom only after the IM login succeeds, and it
     * is reset to null if joining fails.
     */
    private String mRoomId;

    private static TCFrequeControl mMsgFreque; // 消息频率控制
    private static TCFrequeControl mLikeFreque; // 点赞频率控制

    private ChatRoomListener mChatRoomListener;
    /**
     * Time of the last join attempt, however it ended. getMessageList sends it as jointime.
     */
    private Date mJoinRoomTime;
    /**
     * When non-null, outgoing messages carry this admin's identity with type 0 instead of the app
     * user's.
     */
    private LiveAdminBean mLiveAdminBean;

    /**
     * Stores the listener and subscribes to IM message events; both stay in place until
     * removeMsgListener. quitRoom drops only the listener and leaves the IM subscription
     * registered.
     */
    public void setMessageListener(ChatRoomListener listener) {
        mChatRoomListener = listener;
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mV2TIMAdvancedMsgListener);
    }

    /**
     * Undoes setMessageListener and deletes the local conversation for the current room, e.g.
     * "group_" plus the room ID. The deletion result is only printed.
     */
    public void removeMsgListener() {
        mChatRoomListener = null;
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mV2TIMAdvancedMsgListener);
        String conversationID = getConversationIdByUserId(mRoomId, true);

        V2TIMManager.getConversationManager().deleteConversation(conversationID, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                System.out.println("0421-- deleteConversation onError code=" + code + ", msg=" + desc);
            }

            @Override
            public void onSuccess() {
                System.out.println("0421-- deleteConversation onSuccess" );
            }
        });
    }
    /**
     * Prepends the group or single-chat prefix, e.g. ("1001", true) gives "group_1001".
     */
    public static String getConversationIdByUserId(String userId, boolean isGroup) {
        String conversationId = isGroup ? CONVERSATION_GROUP_PREFIX : CONVERSATION_C2C_PREFIX;
        conversationId += userId;
        return conversationId;
    }

    // 远程消息接收
    private V2TIMAdvancedMsgListener mV2TIMAdvancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (msg != null) {
                System.out.println("0421-- onRecvNewMessage = " + msg.getTextElem());
                parseIMMessage(msg);
            }
        }
    };

    /**
     * Marks the room's group messages as read, then filters the message. Messages from mUserId are
     * only logged, not skipped, and any message is dropped when the message rate control refuses
     * it. The conversation lookup only prints its type and ID. Only text elements whose group ID
     * equals mRoomId reach handleCustomTextMsg.
     */
    private void parseIMMessage(V2TIMMessage msg) {
        String groupId = mRoomId;
        V2TIMManager.getMessageManager().markGroupMessageAsRead(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });

        int elemType = msg.getElemType();

        String userId = msg.getSender();
        if (userId.equals(mUserId)) {
            TXLog.d(TAG, "recevie a self-msg type:" + elemType);
        }
        // This check runs before the group and element-type test, so any message can be dropped
        // here regardless of which room it belongs to.
        if (!mMsgFreque.canTrigger())
            return; // 消息频控
        String groupID = msg.getGroupID();
        System.out.println("0421-- msg.getGroupID()=" + groupID + " , sender=" +userId);
        String groupId1 = getConversationIdByUserId(groupID, true);

        V2TIMManager.getConversationManager().getConversation(groupId1, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onError(int i, String s) {
                System.out.println("0421-- getConversation onError code=" + i + ", msg=" + s);
            }

            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                int type = v2TIMConversation.getType();
                String conID = v2TIMConversation.getConversationID();
                System.out.println("0421-- getConversation onSuccess type=" + type + ", conversationID=" + conID);

            }
        });
        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && groupID != null && groupID.equals(mRoomId)) {
            handleCustomTextMsg(msg.getTextElem());
            return;
        }
    }

    // 解析IM消息，得到消息类型以及来源
    private void handleCustomTextMsg(V2TIMTextElem elem) {
        // Expects a JSON object with userAction, userId, nickName, headPic and type, as built by
        // the three-argument sendMessage. A missing key throws JSONException and text that is not
        // an object throws ClassCastException; both are only printed, so the message is dropped.
        // An empty nickName is replaced by userId.
        try {
            String text = elem.getText();
            Log.i(TAG, "cumstom msg=  "+text);
            JSONObject jsonObj = (JSONObject) new JSONTokener(text).nextValue();
            int userAction = jsonObj.getInt("userAction");
            String userId = jsonObj.getString("userId");
            String nickName = jsonObj.getString("nickName");
            if (TextUtils.isEmpty(nickName))
                nickName = userId;
            String headPic = jsonObj.getString("headPic");
            int type = jsonObj.getInt("type");
            // The action codes match what this class sends: 1 is chat text and the only one
            // carrying msg, 2 is join, 3 is quit and 4 is praise. Unknown codes are ignored.
            switch (userAction) {
                case 4:
                    // Praise also has to pass its own rate control, so bursts of likes are thinned
                    // while chat, join and quit events are not.
                    if (mLikeFreque.canTrigger() && mChatRoomListener != null)
                        mChatRoomListener.onReceiveMsg(4,
                                new LiveUserInfo(userId, nickName, headPic, type), null);
                    break;
                case 3:
                    if (mChatRoomListener != null)
                        mChatRoomListener.onReceiveMsg(3,
                                new LiveUserInfo(userId, nickName, headPic, type), null);
                    break;
                case 2:
                    if (mChatRoomListener != null)
                        mChatRoomListener.onReceiveMsg(2,
                                new LiveUserInfo(userId, nickName, headPic, type), null);
                    break;
                case 1:
                    String msg = (String) jsonObj.get("msg");
                    if (mChatRoomListener != null) {
                        mChatRoomListener.onReceiveMsg(1,
                                new LiveUserInfo(userId, nickName, headPic, type), msg);
                    }
                    break;
                default:
                    break;
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 远程消息发送回掉
    private void sendMessage(int cmd, String message) {
        // On failure the listener gets cmd -1 and a null message; on success it gets the original
        // cmd and the sent message, so the UI can tell which kind of send finished.
        V2TIMSendCallback<V2TIMMessage> msgCallback = new V2TIMSendCallback<V2TIMMessage>() {

            @Override
            public void onError(int i, String msg) {
                System.out.println("0421-- sendMessage onError：" + msg + ",i="+i );
                if (mChatRoomListener != null) {
                    mChatRoomListener.onSendMsgCallback(-1, null);
                }
            }

            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onSuccess(V2TIMMessage msg) {
                System.out.println("0421-- sendMessage onSuccess：" + msg.getTextElem());
                if (mChatRoomListener != null) {
                    mChatRoomListener.onSendMsgCallback(cmd, msg);
                }
            }
        };
        sendMessage(cmd, message, msgCallback);
    }

    /**
     * The single receiver of room events. Every call site checks it for null, so events that
     * arrive while no listener is set are dropped.
     */
    public interface ChatRoomListener {
        void onSendMsgCallback(int cmd, V2TIMMessage msg);

        void onReceiveMsg(int cmd, LiveUserInfo sendUser, String msg);

        void onJoinGroupCallback(int code, String msg);

        void onGetGroupMembers(List<LiveUserInfo> result);
    }

    public static LiveChatMgr getInstance() {
        return LiveChatMgrHolder.instance;
    }

    /**
     * Creates both rate controls. They are static fields, and this constructor of the singleton is
     * the only place that assigns them.
     */
    private LiveChatMgr() {
        mLikeFreque = new TCFrequeControl();
        mLikeFreque.init(10, 1);
        mMsgFreque = new TCFrequeControl();
        mMsgFreque.init(20, 1);
    }

    private static class LiveChatMgrHolder {
        private static LiveChatMgr instance = new LiveChatMgr();
    }

    /**
     * Skips the login when the current IM user already equals the app account ID. Otherwise it
     * registers the callback with LiveLoginMgr and fetches a user signature; that response
     * triggers the IM login, which then calls the callback.
     */
    private void checkLoginState(LiveLoginMgr.LiveLoginCallback callback) {
        LiveLoginMgr timLoginMgr = LiveLoginMgr.getInstance();
        if (!TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())
                && V2TIMManager.getInstance().getLoginUser().equals(MyApplication.getInstance().getAccountId())) {
            if (callback != null)
                callback.onSuccess();
        } else {
            timLoginMgr.setLoginCallback(callback);
            //获取sign
            timLoginMgr.getUserSign();
        }


    }

    public void setLiveAdminBean(LiveAdminBean liveAdminBean) {
        mLiveAdminBean = liveAdminBean;
    }
    /**
     * Drops the admin identity, so later messages are sent as the app user or as the guest.
     */
    public void cancelAdmin(){
        if (mLiveAdminBean != null){
            mLiveAdminBean = null;
        }
    }

    /**
     * Loads a page of room history. jointime is the last join time, or the current time when no
     * join has happened yet.
     */
    public void getMessageList(int pageNo, String roomId, JsonHttpResponseHandler respHandler) {
        RequestParams params = new RequestParams();
        params.put("pageno", pageNo);
        params.put("groupid", roomId);
        if (mJoinRoomTime == null) {
            params.put("jointime", new Date().getTime());
        } else {
            params.put("jointime", mJoinRoomTime.getTime());
        }
        // 发起请求
        ApiClient.getParams("https://api.service.example/zhibopub/api/messagelist", params, respHandler);
    }

    /**
     * The join time is set on every outcome: a login failure (reported as code 1265), a join
     * failure and a success. mRoomId is stored before joinGroup, so the join announcement (action
     * 2) and later sends go to this room.
     */
    public void joinRoom(String roomId) {
        checkLoginState(new LiveLoginMgr.LiveLoginCallback() {
            @Override
            public void onFailure(int code, String msg) {
                L.e("relogin fail. code: " + code + " errmsg: " + msg);
                LiveLoginMgr.getInstance().removeLoginCallback();
                if (mChatRoomListener != null)
                    mChatRoomListener.onJoinGroupCallback(1265, msg);
                setJoinRoomTime();
            }

            @Override
            public void onSuccess() {
                // Clears the one-shot login callback before joining the group.
                LiveLoginMgr.getInstance().removeLoginCallback();

                mRoomId = roomId;
                V2TIMManager.getInstance().joinGroup(roomId, "", new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        System.out.println("joingroup success, groupid:" + roomId);
                        sendMessage(2, "");
                        if (mChatRoomListener != null) {
                            mChatRoomListener.onJoinGroupCallback(0, roomId);
                        } else {
                            Log.d(TAG, "mPlayerListener not init");
                        }

                        setJoinRoomTime();
                        getGroupList(roomId);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.d(TAG, "joingroup failed, code:" + code + ",msg:" + msg);
                        // Reset so that sends and read marks no longer target a group that was not
                        // joined.
                        mRoomId = null;
                        if (mChatRoomListener != null) {
                            mChatRoomListener.onJoinGroupCallback(code, msg);
                        } else {
                            Log.d(TAG, "mPlayerListener not init");
                        }
                        setJoinRoomTime();
                    }
                });
            }
        });
    }

    private void setJoinRoomTime() {
        mJoinRoomTime = new Date();
    }

    // 所在的群组列表
    private void getGroupList(String groupId) {
        // Builds display entries from the member list: each gets type 1, an empty id, the IM user
        // ID as nickname and an avatar picked at random from HeadUrlUtil indices 0 to 7. On error
        // the listener receives null instead of a list.
        Random rom = new Random();
        V2TIMManager.getGroupManager().getGroupMemberList(groupId,
                0, 0,
                new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                        List<V2TIMGroupMemberFullInfo> memberList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                        L.e("群组人数======"+memberList.size());
                        List<LiveUserInfo> liveUserInfoList = new ArrayList<>();
                        V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo = null;
                        for (int i = 0; i < memberList.size(); i++) {
                            v2TIMGroupMemberFullInfo = memberList.get(i);
                            LiveUserInfo liveUserInfo = new LiveUserInfo();
                            liveUserInfo.setType(1);
                            liveUserInfo.setFrontcover(HeadUrlUtil.getHeadUrl(rom.nextInt(8)));
                            liveUserInfo.setId("");
                            liveUserInfo.setNickname(v2TIMGroupMemberFullInfo.getUserID());
                            liveUserInfoList.add(liveUserInfo);
                        }
                        if (mChatRoomListener != null) {
                            mChatRoomListener.onGetGroupMembers(liveUserInfoList);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        L.e("code==="+code+",msg===="+desc);
                        if (mChatRoomListener != null) {
                            mChatRoomListener.onGetGroupMembers(null);
                        }
                    }
                });
    }

    /**
     * Announces the quit (action 3) before leaving the group. On both success and error, the
     * listener and the admin identity are cleared.
     */
    public void quitRoom(final String roomId) {
        sendMessage(3, "");
        V2TIMManager.getInstance().quitGroup(roomId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                L.e("quitGroup success, groupid:" + roomId);
                mChatRoomListener = null;

                cancelAdmin();
            }

            @Override
            public void onError(int code, String msg) {
                L.e(TAG, "quitGroup failed, code:" + code + ",msg:" + msg);
                mChatRoomListener = null;

                cancelAdmin();
            }
        });
    }

    /**
     * 发送文本消息
     */
    public void sendTextMessage(String msg) {
        sendMessage(1, msg);
    }

    /**
     * Sends a praise event (action 4) with empty text.
     */
    public void sendPraiseMessage() {
        sendMessage(4, "");
    }

    /**
     * Builds the wire format that handleCustomTextMsg reads. The identity comes first from the
     * admin bean (type 0, with a fixed admin label when the name is null), then from the logged-in
     * app account (type 1, with null name and avatar sent as empty), and last from the persisted
     * guest ID in LiveLoginMgr with a fixed guest name. A JSONException is printed, and whatever
     * fields were already put are still sent.
     */
    private void sendMessage(int cmd/*事件类型*/, String userMsg, V2TIMSendCallback<V2TIMMessage> callback) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userAction", cmd);//事件类型
            jsonObj.put("msg", userMsg);
            V2TIMManager.getInstance().getLoginUser();
            if (mLiveAdminBean == null) {
                if (MyApplication.getInstance().isLogin()) {
                    jsonObj.put("userId", MyApplication.getInstance().getAccountId());//用户id
                    jsonObj.put("nickName", MyApplication.getInstance().getRealname() == null ? "" : MyApplication.getInstance().getRealname());//用户名称
                    jsonObj.put("headPic", MyApplication.getInstance().getLive_user_img() == null ?
                            "" : MyApplication.getInstance().getLive_user_img());//用户头像
                    jsonObj.put("type", 1);//用户类型
                } else {
                    jsonObj.put("userId", LiveLoginMgr.getUserId());
                    jsonObj.put("nickName", "游客");
                    jsonObj.put("headPic", "");
                    jsonObj.put("type", 1);
                }
            } else {
                jsonObj.put("userId", String.valueOf(mLiveAdminBean.getUserId()));
                jsonObj.put("nickName", mLiveAdminBean.getRealname() == null ? "管理员" : mLiveAdminBean.getRealname());
                jsonObj.put("headPic", mLiveAdminBean.getAvatar() == null ? "" : mLiveAdminBean.getAvatar());
                jsonObj.put("type", 0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObj.toString();
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(data);
        sendTIMMessage(v2TIMMessage, callback);
    }

    /**
     * Sends the message to the mRoomId group with no single receiver, at default priority, through
     * the given callback.
     */
    private void sendTIMMessage(V2TIMMessage message, V2TIMSendCallback<V2TIMMessage> callback) {
        String groudId = mRoomId;
        V2TIMManager.getMessageManager().sendMessage(
                message,
                null,
                groudId,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
                false,
                null,
                callback);
    }
}
