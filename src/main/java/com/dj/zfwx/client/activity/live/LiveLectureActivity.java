/*
 * Plays a live lecture in a conference room and runs its text chat. onCreate sets up the
 * speakerphone, an audio broadcast receiver, the conference client, the views, the video renderers
 * and a background room thread, in that order. Each onResume loads the course and the user; when
 * the user arrives, MSG_LOGIN on the room thread fetches a token over HTTP and joins the room.
 * When a layout stream appears, a resolution is chosen, the stream is subscribed on the room
 * thread and its video is attached to the remote renderer. Chat messages are Base64-encoded JSON:
 * sending first reads a server time on a worker thread and then sends on the main thread, and
 * received messages go into liveTalks or change the mute and done state.
 */
package com.dj.zfwx.client.activity.live;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.LiveTalk;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.CoursesManager;
import app.api.UserApi;
import app.callback.ApiClient;
import app.callback.ResponseCallback;
import conference.client.ConferenceClient;
import conference.client.ConferenceClientConfiguration;
import conference.client.SubscribeOptions;
import conference.client.User;
import conference.client.VideoLayoutChannel;
import webrtc.peer.ConferenceCallback;
import lib.webrtc.media.base.MediaContext;
import webrtc.peer.RemoteStream;
import webrtc.peer.SdkException;
import webrtc.peer.Stream;
import webrtc.peer.VideoCodec;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.PeerConnection;

/**
 * Activity that is also the conference observer, so room, stream, user and message events arrive
 * through the onXxx overrides below. currentRemoteStream, roomJoined, resolutionSelected and
 * userInfo are shared between the main thread, the room thread and SDK callbacks.
 */
@SuppressLint("NewApi")
public class LiveLectureActivity extends ParentActivity implements ConferenceClient.ConferenceObserver, VideoLayoutChannel.VideoLayoutListener {

    private static final String TAG = "LiveLectureActivity";
    /**
     * The "what" codes for messages sent to roomHandler; RoomHandler.handleMessage dispatches on
     * them.
     */
    public static final int MSG_PUBLISH = 99;
    public static final int MSG_ROOM_DISCONNECTED = 98;
    public static final int MSG_LOGIN = 100;
    public static final int MSG_SUBSCRIBE = 101;
    public static final int MSG_UNSUBSCRIBE = 102;
    public static final int MSG_UNPUBLISH = 103;
    public static final int MSG_PAUSEVIDEO = 104;
    public static final int MSG_PLAYVIDEO = 105;
    public static final int MSG_PAUSEAUDIO = 106;
    public static final int MSG_PLAYAUDIO = 107;
    /**
     * The single STUN entry that initConfrenceResource passes to the conference client as its ICE
     * server list.
     */
    private static final String stunAddr = "stun:203.0.113.20";
    private TextView contentTextView;
    private TextView commentInfoTextView;
    private TextView courseInfoTextView;
    private TextView teacherInfoTextView;

    private TextView titleTextView;
    private LinearLayout CannotTalkll;

    private TextView teacherNameTextView;
    private TextView teacherDescTextView;
    private ListView listView;
    private LinearLayout infoLinearLayout;
    private LinearLayout leftTalkLayout;
    private RelativeLayout infoBodyLayout;
    private RelativeLayout sendLayout;
    private RelativeLayout topBarLayout;
    private RelativeLayout teacherLayout;
    private RelativeLayout controlLayout;
    private RelativeLayout doneLayout;
    /**
     * True while playback runs, so the first tap on stopImg pauses; each tap flips it.
     */
    private boolean isStop = true;
    /**
     * Set and cleared by mute and unmute chat messages in onMessageReceived;
     * onConfigurationChanged reads it when entering landscape to pick between the popup input and
     * the cannot-talk label.
     */
    private boolean isStopTalk = false;
    private EditText editText;
    private EditText popDisInputEditText;
    private TextView popuCantTalk;
    private ImageView fullScreenBtn;
    private ImageView teacherHeadImageView;
    private ImageView bomlineImageView;
    private ImageView stopImg;
    private ImageView popucontrolImg;
    private Button sendButton;
    /**
     * Course id from the LIVEID extra, passed to live_detail on every resume; stays null when the
     * intent has no extras.
     */
    private String id;
    private Course liveDetail;
    /**
     * A new lock is created and acquired in each onResume; onPause and the pause button release
     * it.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Dedicated looper thread so token fetching, join, subscribe, unsubscribe and leave run off
     * the main thread and in the order they were posted.
     */
    private HandlerThread roomThread;
    private RoomHandler roomHandler;
    /**
     * Chat history shown by talkAdapter in both the main list and the landscape popup list; it is
     * only changed inside runOnUiThread in onMessageReceived.
     */
    private ArrayList<LiveTalk> liveTalks = new ArrayList<LiveTalk>();
    private View contentView;
    /**
     * Marks that PhoneListener left the room for a call, so that only then does the idle state
     * rejoin.
     */
    private boolean isphone = false;
    /**
     * Created lazily by whichever runs first, onDataReady or onMessageReceived; both then reuse
     * the same instance.
     */
    private LiveLectureTalkAdapter talkAdapter = null;
    /**
     * Built during construction on the main thread, so its messages run on the main thread, where
     * sendMsgToRoom can read the EditTexts.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == GET_INTERNET_TIME) {
                sendMsgToRoom(msg.obj);
            }
        }
    };
    private static final int GET_INTERNET_TIME = 1001;
    /**
     * Renderer added to remoteViewContainer; subscribe success and onStreamRemoved attach the
     * current remote stream's video to it.
     */
    private WoogeenSurfaceRenderer remoteStreamRenderer;
    private WoogeenSurfaceRenderer localStreamRenderer;
    /**
     * Conference client, created in initConfrenceResource before the layout is set; used from the
     * room thread, receivers and callbacks.
     */
    private ConferenceClient mRoom;
    /**
     * The stream whose video is currently attached to remoteStreamRenderer; set on subscribe
     * success, cleared by onServerDisconnected and onDestroy.
     */
    private Stream currentRemoteStream;
    /**
     * Shared EGL context; both renderers and MediaContext are initialized with it.
     */
    private EglBase rootEglBase;
    private LinearLayout remoteViewContainer;

    /**
     * Base URL of the token service; getToken appends "createToken/" to it.
     */
    private String basicServerString = "http://203.0.113.10:3001/";
    /**
     * Room name from the ROOMID extra; MSG_LOGIN turns a null into "" before calling getToken.
     */
    private String roomId = "";

    private PopupWindow popupWindowForCategory;
    private ListView populist;
    /**
     * Video height for portrait, derived from the screen width at 16:10 in measureWith.
     */
    private int mimgHight;

    /**
     * Live status from the "status" extra, -1 when the extra is absent; 2 disables the play button
     * in initUI. Without any extras it keeps the int default 0.
     */
    private int liveStatus;
    private int mhight;
    private int mwidth;

    private WoogeenSampleView remoteView;

    /**
     * Last token from getToken; kept so PhoneListener can rejoin after a call without asking the
     * server again.
     */
    private String tokenString = "";
    /**
     * Volatile because the join callback and onServerDisconnected write it while MSG_LOGIN on the
     * room thread reads it to skip a second join.
     */
    private volatile boolean roomJoined = false;
    /**
     * Switches the three info tabs: 0 shows the chat list and send bar, 1 the course text, 2 the
     * teacher panel. For position 1, the course tab turns the highlight colour, contentTextView
     * and teacherLayout become visible, and listView and sendLayout are hidden; teacherLayout is
     * visible for both 1 and 2.
     */
    private void changeTextColorAndVisibility(int position) {
        commentInfoTextView.setTextColor(position == 0 ? getResources().getColor(R.color.color_redyellow_baba) : Color.BLACK);
        courseInfoTextView.setTextColor(position == 1 ? getResources().getColor(R.color.color_redyellow_baba) : Color.BLACK);
        teacherInfoTextView.setTextColor(position == 2 ? getResources().getColor(R.color.color_redyellow_baba) : Color.BLACK);
        listView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        contentTextView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        teacherLayout.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        sendLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }



    /**
     * Loads the current user's detail with the stored access token. Success stores userInfo and
     * posts MSG_LOGIN, so the room join starts only once userInfo exists, which getToken and
     * sendMsgToRoom both read. Failures post 10001 or 10002 to the parent's handler.
     */
    private void detail() {

        showProgressBarDialog(R.id.livelecture_view_all);

        String accessToken = MyApplication.getInstance().getAccess_token();

        UserApi api = new UserApi();
        api.getUserDetail(accessToken, new ResponseCallback() {

            @Override
            public void handleError(int errorCode) {

                Log.e("LiveLectureActivity", "\t Error code: " + errorCode);
                LiveLectureActivity.this.getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                // A response without "ret" counts as 0, that is, as success.
                int ret = response.optInt("ret", 0);
                LiveLectureActivity.this.setFailedMessage(ret, response.optString("msg", ""));
                if (ret == 0) {
                    Log.i("LiveLectureActivity", "\t start to parse jdata");
                    try {
                        cancelProgressBarDialog();
                        // Parsing is inside the try, so a response UserInfo cannot parse goes to
                        // the 10001 path and no login is posted.
                        userInfo = new UserInfo(response);
                        Message msg1 = new Message();
                        msg1.what = MSG_LOGIN;
                        // Sent on every resume; the roomJoined check in MSG_LOGIN keeps an
                        // already-joined room from being joined again.
                        roomHandler.sendMessage(msg1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LiveLectureActivity.this.getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("LiveLectureActivity", "\t jdata == null");
                    LiveLectureActivity.this.getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }


    /**
     * Gets a timestamp for an outgoing chat message from the Date header of an HTTP response, on a
     * new thread because the connection blocks. The value, in milliseconds since the epoch, goes
     * through myHandler to sendMsgToRoom on the main thread; an IOException shows the send-failed
     * toast instead and nothing is sent.
     */
    private void getNetTime() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url;
                try {
                    url = new URL(ApiClient.toServer("http://www.beijing-time.org/"));
                    URLConnection uc;
                    uc = url.openConnection();
                    uc.connect();
                    // URLConnection.getDate returns 0 when the response has no Date header, and
                    // the message is then sent with time 0.
                    long beijingTime = uc.getDate();
                    android.os.Message message = android.os.Message.obtain(myHandler);
                    message.what = GET_INTERNET_TIME;
                    message.obj = beijingTime;
                    myHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    LiveLectureActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("发送失败！");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Builds the conference client with one STUN ICE server and registers this activity as its
     * observer. An SdkException from setIceServers is only printed and the client is still
     * created.
     */
    private void initConfrenceResource() {
        // 使音量按键控制通话音量
        this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        // init conference client
        // Initialize ConferenceClient configuration.
        ConferenceClientConfiguration clientConfig = new ConferenceClientConfiguration();
        List<PeerConnection.IceServer> iceServers = new ArrayList<PeerConnection.IceServer>();
        PeerConnection.IceServer stunServer = new PeerConnection.IceServer(stunAddr);
        iceServers.add(stunServer);

        try {
            clientConfig.setIceServers(iceServers);
        } catch (SdkException e) {
            e.printStackTrace();
        }
        mRoom = new ConferenceClient(clientConfig);
        mRoom.addObserver(this);
    }

    /**
     * Must run after initUI, because remoteViewContainer comes from findViewById. MediaContext
     * receives the EGL context before the renderers are initialized against that same context.
     */
    private void initVideoStreamsViews() {
        rootEglBase = EglBase.create();
        MediaContext.setContext(this);
        MediaContext.setEglContext(rootEglBase.getEglBaseContext());

        // Initialize self view and remote view.
        localStreamRenderer = new WoogeenSurfaceRenderer(this);
        remoteStreamRenderer = new WoogeenSurfaceRenderer(this);
        remoteViewContainer.addView(remoteStreamRenderer);
        localStreamRenderer.init(rootEglBase.getEglBaseContext(), null);
        remoteStreamRenderer.init(rootEglBase.getEglBaseContext(), null);
    }

    /**
     * Handler bound to roomThread's looper; each case calls the conference client off the main
     * thread.
     */
    class RoomHandler extends Handler {
        public RoomHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // MSG_SUBSCRIBE, MSG_UNSUBSCRIBE, MSG_ROOM_DISCONNECTED and MSG_LOGIN each carry their
            // stream, if any, in msg.obj.
            switch (msg.what) {
                case MSG_SUBSCRIBE:
                    SubscribeOptions option = new SubscribeOptions();
                    // Subscriptions request H264 video.
                    option.setVideoCodec(VideoCodec.H264);
                    Stream streamToSubscribe = (Stream) msg.obj;
                    // Only a VideoLayoutChannel carries a resolution list, and -1 means none was
                    // chosen. The size check keeps the index in range: with 3 resolutions and
                    // resolutionSelected 2, 3 >= 3 holds, so entry 2's width and height are
                    // requested; an index of 3 would request no size.
                    if (streamToSubscribe instanceof VideoLayoutChannel && resolutionSelected != -1) {
                        VideoLayoutChannel channel = (VideoLayoutChannel) streamToSubscribe;
                        List resolutions = channel.getResolutions();
                        if (resolutions.size() >= resolutionSelected + 1) {
                            option.setResolution((Integer) ((Hashtable) resolutions.get(resolutionSelected)).get("width"),
                                    (Integer) ((Hashtable) resolutions.get(resolutionSelected)).get("height"));
                        }
                    }
                    mRoom.subscribeWithOptions(streamToSubscribe, option, roomSubscribeActionCallback);
                    break;
                case MSG_UNSUBSCRIBE:
                    Stream streamToUnsubscribe = (Stream) msg.obj;
                    mRoom.unsubscribe(streamToUnsubscribe, roomUnsubscribeActionCallback);
                    break;
                case MSG_ROOM_DISCONNECTED:
                    mRoom.leave(roomDisconnectActionCallback);
                    break;
                // Skipped when already joined. Otherwise the token request blocks this thread; an
                // empty token shows the failure toast and stops, so join runs only with a
                // non-empty token.
                case MSG_LOGIN:
                    if (roomJoined) {
                        break;
                    }
                    tokenString = getToken(basicServerString, roomId == null ? "" : roomId);
                    Log.d(TAG, "token is " + tokenString);
                    if (tokenString.isEmpty()) {
                        LiveLectureActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("与房间连线失败！");
                            }
                        });
                        break;
                    }
                    mRoom.join(tokenString, roomConnectActionCallback);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Result of mRoom.join: success marks roomJoined so later MSG_LOGIN messages are ignored;
     * either outcome shows a toast on the main thread.
     */
    private ConferenceCallback<User> roomConnectActionCallback = new ConferenceCallback<User>() {

        @Override
        public void onSuccess(User userInfo) {

            roomJoined = true;
            LiveLectureActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("与房间连线成功！");
                }
            });
            Log.d(TAG, "My client Id: " + userInfo.getId());
        }

        @Override
        public void onFailure(SdkException e) {

            LiveLectureActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("与房间连线失败！");
                }
            });
        }
    };

    /**
     * Decides whether a new subscription replaces the shown stream. When nothing is shown, or the
     * shown stream is not a RemoteStream, the old video is paused and detached and the new one
     * attached. When a RemoteStream is already shown, the new stream's video is paused and the old
     * one stays; for example, the first subscription, with currentRemoteStream null, is always
     * attached.
     */
    private ConferenceCallback<Stream> roomSubscribeActionCallback = new ConferenceCallback<Stream>() {

        @Override
        public void onSuccess(Stream result) {

            Log.d(TAG, "onStreamSubscribed");
            try {
                if (currentRemoteStream != null) {
                    if (!(currentRemoteStream instanceof RemoteStream)) {
                        mRoom.pauseVideo(currentRemoteStream, null);
                        currentRemoteStream.removeVideoRenderer(remoteStreamRenderer);
                    } else {
                        mRoom.pauseVideo(result, null);
                        return;
                    }
                }
                currentRemoteStream = result;
                currentRemoteStream.addVideoRenderer(remoteStreamRenderer);
            } catch (SdkException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(SdkException e) {

            e.printStackTrace();
        }
    };

    /**
     * Unsubscribe and leave outcomes are only logged; no state changes on either.
     */
    private ConferenceCallback<Void> roomUnsubscribeActionCallback = new ConferenceCallback<Void>() {
        @Override
        public void onSuccess(Void result) {
        }

        @Override
        public void onFailure(SdkException e) {

            e.printStackTrace();
        }
    };

    private ConferenceCallback<Void> roomDisconnectActionCallback = new ConferenceCallback<Void>() {

        @Override
        public void onSuccess(Void result) {
        }

        @Override
        public void onFailure(SdkException e) {

            e.printStackTrace();
        }
    };

    /**
     * Outcome of mRoom.sendMessage; toasts run on the main thread, and success also closes the
     * keyboard of the portrait input.
     */
    private ConferenceCallback<Void> sendActionCallback = new ConferenceCallback<Void>() {

        @Override
        public void onSuccess(Void result) {

            LiveLectureActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("发送成功！");
                    AndroidUtil.hideSoftInput(editText);
                }
            });
        }

        @Override
        public void onFailure(SdkException e) {

            LiveLectureActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("发送失败！");
                }
            });
        }
    };

    /**
     * User profile from detail(); null until the first user response arrives.
     */
    private UserInfo userInfo;

    /**
     * Reacts to two broadcasts: a volume change pauses the shown stream's audio when the
     * voice-call volume reaches 0 and resumes it otherwise; a headset plug with state 0
     * (unplugged) turns the speakerphone on, and state 1 (plugged) turns it off.
     */
    private class MyVolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                if (audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) == 0) {
                    mRoom.pauseAudio(currentRemoteStream, null);
                } else {
                    mRoom.playAudio(currentRemoteStream, null);
                }
            }
            // 判断是否是耳机插拔广播
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {

                if (intent.getIntExtra("state", 0) == 0) {
                    audioManager.setSpeakerphoneOn(true);
                } else if (intent.getIntExtra("state", 0) == 1) {
                    audioManager.setSpeakerphoneOn(false);
                }
            }
        }
    }

    private AudioManager audioManager;
    private MyVolumeReceiver mVolumeReceiver = null;

    /**
     * Registered in onCreate and unregistered in onDestroy, which also nulls the field.
     */
    private void myRegisterReceiver() {
        mVolumeReceiver = new MyVolumeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mVolumeReceiver, filter);
    }

    /**
     * Sends the typed text as a chat message stamped with the given time. Portrait reads the
     * inline editText, landscape the popup input, which is cleared at once; blank text shows a
     * toast and sends nothing. The JSON uses the same keys that onMessageReceived reads back, with
     * msg_type "1", a type that receivers add to the chat list. editText is cleared afterwards in
     * every case.
     */
    private void sendMsgToRoom(Object time) {
        String info;
        // time is the Long from getNetTime, so sendTime is its decimal digits, for example
        // "1700000000000".
        String sendTime = time.toString();
        if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
            info = editText.getText().toString();
        }else{
            info = popDisInputEditText.getText().toString();
            popDisInputEditText.setText("");
        }

        if (info == null || info.trim().equals("")) {
            showToast("can't be nothing!");
        } else {

            JSONObject json = new JSONObject();
            try {
                json.put("user_type", "2");
                json.put("user_id", MyApplication.getInstance().getAccountId());
                json.put("user_name", userInfo.realname);
                json.put("user_icon", userInfo.image);
                json.put("msg_type", "1");
                json.put("msg_content", info);
                json.put("msg_sendTime", sendTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Base64 with NO_WRAP gives a single line; onMessageReceived decodes it with DEFAULT
            // flags.
            String msgs = new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP));
            mRoom.sendMessage(msgs, sendActionCallback);

        }
        editText.setText("");
    }

    /**
     * Wires the tab bar, send controls, fullscreen toggle, video tap and landscape chat popup;
     * initUI calls it once.
     */
    @SuppressLint("InflateParams")
    private void setViewTextAndClickListener() {
        courseInfoTextView.setTextColor(getResources().getColor(R.color.color_redyellow_baba));
        // Each child of infoLinearLayout gets bomInfoClickListener, so each child's tag must be an
        // integer string or parsing it throws.
        for (int i = 0; i < infoLinearLayout.getChildCount(); i++) {
            View v = infoLinearLayout.getChildAt(i);
            v.setOnClickListener(bomInfoClickListener);
        }

        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Sending starts with the time lookup; the room send itself happens later, on the
                // main thread, once the time arrives.
                getNetTime();
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                sendButton.performClick();
                return true;
            }
        });
        fullScreenBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Decides from the current orientation. From portrait it requests landscape, hides
                // the top bar, info body and send bar, shows the left chat strip and sets
                // fullscreen; from landscape it does the reverse. The icon shown is the one for
                // the way back.
                int screenChange = getResources().getConfiguration().orientation;
                fullScreenBtn
                        .setImageResource(screenChange == Configuration.ORIENTATION_PORTRAIT ? R.drawable.video_half_screen_bg
                                : R.drawable.video_full_screen_bg);
                setRequestedOrientation(screenChange == Configuration.ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                topBarLayout.setVisibility(screenChange == Configuration.ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
                infoBodyLayout.setVisibility(screenChange == Configuration.ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
                sendLayout.setVisibility(screenChange == Configuration.ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
                leftTalkLayout.setVisibility(screenChange == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
                bomlineImageView.setVisibility(screenChange == Configuration.ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
                popucontrolImg.setVisibility(View.VISIBLE);
                AndroidUtil.hideSoftInput(editText);

                if (screenChange == Configuration.ORIENTATION_PORTRAIT) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }

            }
        });

        // Tapping the video toggles the title and control overlay; in landscape the left chat
        // strip follows them.
        remoteViewContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int screenChange = getResources().getConfiguration().orientation;
                if (controlLayout.getVisibility() == View.VISIBLE) {
                    titleTextView.setVisibility(View.GONE);
                    controlLayout.setVisibility(View.GONE);
                    if (screenChange == Configuration.ORIENTATION_LANDSCAPE) {
                        leftTalkLayout.setVisibility(View.GONE);
                    }
                } else {
                    titleTextView.setVisibility(View.VISIBLE);

                    controlLayout.setVisibility(View.VISIBLE);
                    if (screenChange == Configuration.ORIENTATION_LANDSCAPE) {
                        leftTalkLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        popucontrolImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup toggle icon just opens the chat popup through leftTalkLayout's
                // listener.
                leftTalkLayout.performClick();
            }
        });
        // Inflated once here, not when the popup opens, so popDisInputEditText and popuCantTalk
        // exist before any popup; sendMsgToRoom, onConfigurationChanged and onMessageReceived use
        // them.
        contentView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.popup_module_lec_discuss, null);
        popDisInputEditText = (EditText) contentView.findViewById(R.id.popup_view_discuss_bottom_txt);
        popuCantTalk = (TextView) contentView.findViewById(R.id.cant_speack);

        leftTalkLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //添加PopupWindow
                popupWindowForCategory = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // A background drawable together with focusable lets the popup take input and be
                // dismissed by outside touches or back.
                popupWindowForCategory.setBackgroundDrawable(new BitmapDrawable());
                popupWindowForCategory.setFocusable(true);
                ImageView backImg = (ImageView) contentView.findViewById(R.id.pop_discuss_layout_back_icon);
                LinearLayout backLin = (LinearLayout) contentView.findViewById(R.id.popup_view_left_lin);
                backImg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Both back controls restore the toggle icon that showWindowForDisscuss
                        // hid, and close the popup.
                        popucontrolImg.setVisibility(View.VISIBLE);
                        popupWindowForCategory.dismiss();
                    }
                });
                backLin.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        popucontrolImg.setVisibility(View.VISIBLE);
                        popupWindowForCategory.dismiss();
                    }
                });
                popDisInputEditText.setHint(getResources().getString(R.string.live_lecture_send_hint));
                popDisInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the IME send action sends; returning false leaves the event to
                        // default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            getNetTime();
                        }
                        return false;
                    }
                });

                populist = (ListView) contentView.findViewById(R.id.discuss_view_listview);
                // Same adapter as the main list, so both show liveTalks; selection goes to the
                // last entry, which is -1 when the list is empty.
                populist.setAdapter(talkAdapter);
                populist.setSelection(liveTalks.size() - 1);
                showWindowForDisscuss();
            }
        });
    }

    /**
     * Shows the chat popup below the top video layout and hides the toggle icon while the popup is
     * open.
     */
    private void showWindowForDisscuss() {
        RelativeLayout ly = (RelativeLayout) findViewById(R.id.lecture_view_videoview_top_hide_rel);
        popupWindowForCategory.showAsDropDown(ly, 0, 0);
        popucontrolImg.setVisibility(View.GONE);
    }

    private View.OnClickListener bomInfoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The tag of the clicked child picks the tab; values other than 0 to 2 do nothing.
            int tag = Integer.parseInt(v.getTag().toString());
            switch (tag) {
                case 0:
                    changeTextColorAndVisibility(0);
                    break;
                case 1:
                    changeTextColorAndVisibility(1);
                    break;
                case 2:
                    changeTextColorAndVisibility(2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Asks the token service for a room token: POSTs JSON with role "presenter", the user's real
     * name or "android_app" when it is empty, and the room. Blocks, and runs on the room thread
     * from MSG_LOGIN. The body is read only on HTTP 200; any other status or a caught exception
     * returns what was read so far, usually "", which the caller treats as failure.
     */
    String getToken(String basicServerUrl, String room) {
        HttpURLConnection connection = null;
        StringBuilder response = new StringBuilder("");
        try {
            URL serverUrl = new URL(ApiClient.toServer(basicServerUrl + "createToken/"));
            connection = (HttpURLConnection) serverUrl.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            // Only the connect phase is limited, to 5 seconds.
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept-Charset", "utf-8");
            connection.setRequestProperty("contentType", "utf-8");
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            JSONObject json = new JSONObject();
            json.put("role", "presenter");
            // Reads userInfo, which detail() sets before it posts MSG_LOGIN.
            json.put("username", !(userInfo.realname.isEmpty()) ? userInfo.realname : "android_app");
            json.put("room", !(room.equals("")) ? room : "");
            dos.write(json.toString().getBytes());
            dos.flush();
            dos.close();
            int resSC = connection.getResponseCode();
            if (resSC == 200) {

                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                String line;
                // readLine strips line endings, so a body of several lines comes back as one
                // string with no separators.
                while ((line = reader.readLine()) != null) {
                    response.append(new String(line.getBytes(), "utf-8"));
                }
                reader.close();
            }
            Log.e("liveid", room);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The connection is released on every path, success or failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
        Log.e("creattoken", response.toString());
        return response.toString();

    }

    /**
     * Queues the leave and then the thread quit on the same handler, so the quit runs after the
     * leave message. Then it silences the shown stream and unregisters the receiver before the
     * parent's teardown.
     */
    @Override
    protected void onDestroy() {
        Message msg = new Message();
        msg.what = MSG_ROOM_DISCONNECTED;
        roomHandler.sendMessage(msg);
        roomHandler.post(new Runnable() {
            @Override
            public void run() {
                roomThread.quit();
            }
        });
        if (currentRemoteStream != null) {
            currentRemoteStream.disableAudio();
            currentRemoteStream = null;
        }
        if (mVolumeReceiver != null) {
            unregisterReceiver(mVolumeReceiver);
            mVolumeReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Reads LIVEID, ROOMID and status from the launching intent; with no extras, id stays null and
     * liveStatus keeps 0.
     */
    void initInstance(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (getIntent().getExtras() != null) {
            id = intent.getStringExtra("LIVEID");
            roomId = intent.getStringExtra("ROOMID");
            liveStatus = intent.getIntExtra("status", -1);
        }
    }

    /**
     * Finds every view, wires the play/pause button, disables it for status 2, then wires the
     * other controls and sizes the video area. onCreate calls it after setContentView.
     */
    void initUI() {
        super.setTopBar();
        super.backBtn.setVisibility(View.VISIBLE);
        super.setMidTitles(R.string.live_detail_maintitle);
        contentTextView = (TextView) findViewById(R.id.livelecture_content);
        commentInfoTextView = (TextView) findViewById(R.id.livelecture_comment_info);
        courseInfoTextView = (TextView) findViewById(R.id.livelecture_course_info);
        teacherInfoTextView = (TextView) findViewById(R.id.livelecture_teacher_info);
        titleTextView = (TextView) findViewById(R.id.livelecture_txt_title);
        CannotTalkll = (LinearLayout) findViewById(R.id.livelecture_txt_talk_ll);

        teacherNameTextView = (TextView) findViewById(R.id.livelecture_txt_teacher_name);
        teacherDescTextView = (TextView) findViewById(R.id.livelecture_txt_teacher_desc);
        listView = (ListView) findViewById(R.id.livelecture_list_comment);
        infoLinearLayout = (LinearLayout) findViewById(R.id.livelecture_view_bom_info_lin);
        leftTalkLayout = (LinearLayout) findViewById(R.id.livelecture_lin_left_talk);
        infoBodyLayout = (RelativeLayout) findViewById(R.id.livelecture_rel_info_body);
        sendLayout = (RelativeLayout) findViewById(R.id.rl_livelecture_rel_bom_send);
        topBarLayout = (RelativeLayout) findViewById(R.id.top_livelecture);
        teacherLayout = (RelativeLayout) findViewById(R.id.livelecture_lin_teacher_info);
        controlLayout = (RelativeLayout) findViewById(R.id.livelecture_rel_controler);
        doneLayout = (RelativeLayout) findViewById(R.id.livelecture_rel_done);
        editText = (EditText) findViewById(R.id.livelecture_edit_talk);
        fullScreenBtn = (ImageView) findViewById(R.id.livelecture_img_fullscreen);
        teacherHeadImageView = (ImageView) findViewById(R.id.livelecture_img_teacher_headimg);
        bomlineImageView = (ImageView) findViewById(R.id.livelecture_img_bomline);
        popucontrolImg = (ImageView) findViewById(R.id.pop_layout_back_show_icon);
        sendButton = (Button) findViewById(R.id.livelecture_btn_sendmsg);
        remoteViewContainer = (LinearLayout) findViewById(R.id.llRemoteView);
        stopImg = (ImageView) findViewById(R.id.livelecture_img_controler_play);// 播放和暂停
        stopImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignored until a stream has been subscribed.
                if (currentRemoteStream == null) {
                    return;
                }
                // Pausing disables the stream's audio and video and lets the screen sleep;
                // resuming enables both again and takes the wake lock back only if it is not
                // already held.
                if (isStop) {
                    isStop = !isStop;
                    stopImg.setImageDrawable(getResources().getDrawable(R.drawable.video_play_bg));
                    currentRemoteStream.disableAudio();
                    currentRemoteStream.disableVideo();
                    if (wakeLock != null) {
                        wakeLock.release();
                    }
                } else {
                    isStop = !isStop;
                    stopImg.setImageDrawable(getResources().getDrawable(R.drawable.video_pause_bg));
                    currentRemoteStream.enableAudio();
                    currentRemoteStream.enableVideo();
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                }
            }
        });

        // Status 2 shows the play icon and stops the button from taking clicks.
        if (liveStatus == 2) {// 结束暂停播放直播,不能点击
            stopImg.setImageDrawable(getResources().getDrawable(R.drawable.video_play_bg));
            stopImg.setClickable(false);
        }
        setViewTextAndClickListener();
        measureWith();

    }

    /**
     * Loads the course detail for courseID. Success stores liveDetail and sends message 3490 with
     * the inherited type value to the parent's handler; failures send 10001 or 10002, as detail()
     * does.
     */
    void live_detail(final String courseID) {
        showProgressBarDialog(R.id.livelecture_view_all);

        String accessToken = MyApplication.getInstance().getAccess_token();

        CoursesManager api = new CoursesManager();
        api.getCourseDetail(courseID, false, accessToken, new ResponseCallback() {

            @Override
            public void handleError(int errorCode) {
                Log.e("LiveLectureActivity", "\t Error code: " + errorCode);
                LiveLectureActivity.this.getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                int ret = response.optInt("ret", 0);
                LiveLectureActivity.this.setFailedMessage(ret, response.optString("msg", ""));
                if (ret == 0) {
                    Log.i("LiveLectureActivity", "\t start to parse jdata");
                    try {
                        liveDetail = new Course(response);
                        Message msg = new Message();
                        msg.what = 3490;
                        msg.obj = type;
                        LiveLectureActivity.this.getHandle().sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LiveLectureActivity.this.getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("LiveLectureActivity", "\t jdata == null");
                    LiveLectureActivity.this.getHandle().sendEmptyMessage(10002);
                }
            }
        });
    }

    /**
     * 测量宽高
     */
    public void measureWith() {
        // Reads the screen size and gives the video container full width and a 16:10 height.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // 取得窗口属性
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // 窗口的宽度
        mwidth = displayMetrics.widthPixels;
        mhight = displayMetrics.heightPixels;
        // Example: a 1080-pixel width gives 1080 * 10 / 16 = 675 pixels of height.
        mimgHight = (int) (mwidth * 10.0 / 16.0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mimgHight);
        remoteViewContainer.setLayoutParams(layoutParams);

        Log.i("measureWith", "" + mwidth + "," + mhight);
    }

    /**
     * Redoes the layout after rotation. Portrait hides the popup toggle, selects the course tab
     * and restores the 16:10 video height. Landscape lets the video fill the parent and shows
     * either the popup input or the cannot-talk label, depending on isStopTalk.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            popucontrolImg.setVisibility(View.GONE);

            // performClick runs the course tab's listener; setViewTextAndClickListener gave
            // bomInfoClickListener to each child of infoLinearLayout.
            courseInfoTextView.performClick();
            measureWith();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            remoteViewContainer.setLayoutParams(layoutParams);
            if (isStopTalk) {
                popuCantTalk.setVisibility(View.VISIBLE);
                popDisInputEditText.setVisibility(View.GONE);
            } else {
                popuCantTalk.setVisibility(View.GONE);
                popDisInputEditText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Order matters: the layout must be set before initUI looks up views, initVideoStreamsViews
     * needs the container found by initUI, and roomHandler must exist before onResume's user
     * request posts MSG_LOGIN.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Process-wide: an uncaught exception on any thread is logged and ends the process with
        // status -1.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.d(TAG, "uncaughtexception");
                e.printStackTrace();
                System.exit(-1);
            }
        });
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Audio starts on the speaker; MyVolumeReceiver switches it with headset plug events.
        audioManager.setSpeakerphoneOn(true);
        myRegisterReceiver();
        initConfrenceResource();
        setContentView(R.layout.activity_live_lecture);
        initInstance(savedInstanceState);
        initUI();
        initVideoStreamsViews();
        // init the handler for message handling
        roomThread = new HandlerThread("Room Thread");
        roomThread.start();
        roomHandler = new RoomHandler(roomThread.getLooper());
        // Starts on the course tab.
        changeTextColorAndVisibility(1);
    }

    /**
     * Fills the header and tabs from liveDetail on the main thread through myHandler.
     */
    @Override
    public void onDataReady() {
        myHandler.post(new Runnable() {

            @Override
            public void run() {
                titleTextView.setText(liveDetail.name);
                teacherNameTextView.setText(liveDetail.teacher_name);
                teacherDescTextView.setText(android.text.Html.fromHtml(liveDetail.teacher_desc));
                // Teacher head image from liveDetail.img under a fixed upload prefix, with the
                // headimg drawable as placeholder.
                AndroidUtil.loadNetImage("https://files.example/upload/" + liveDetail.img, teacherHeadImageView, R.drawable.headimg);
                // Only while the course text is still empty, on the first fill, it highlights the
                // course tab and hides the send bar.
                if (contentTextView.getText().toString().isEmpty()) {
                    commentInfoTextView.setTextColor(Color.BLACK);
                    courseInfoTextView.setTextColor(getResources().getColor(R.color.color_redyellow_baba));
                    teacherInfoTextView.setTextColor(Color.BLACK);
                    sendLayout.setVisibility(View.GONE);
                }

                // Style tags are removed in both cases before Html.fromHtml, and the result is set
                // as plain text.
                String deleteStyle = AndroidUtil.deleteHtml(liveDetail.intro, "style");
                deleteStyle = AndroidUtil.deleteHtml(deleteStyle, "STYLE");
                CharSequence charSequence = android.text.Html.fromHtml(deleteStyle, null, null);
                String htmlcontent = charSequence.toString();
                contentTextView.setText(htmlcontent);
                contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
                // Creates the chat adapter if onMessageReceived has not already done so.
                if (talkAdapter == null) {
                    talkAdapter = new LiveLectureTalkAdapter(LiveLectureActivity.this, liveTalks, null);
                    listView.setAdapter(talkAdapter);
                }
                talkAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back in landscape returns to portrait through the fullscreen toggle; back in portrait
        // closes the activity. Every key returns false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                fullScreenBtn.performClick();
            } else {
                finish();
            }
            return false;
        }
        return false;
    }

    /**
     * Handles a room chat message: Base64 JSON decoded on the main thread. Fields are copied into
     * a LiveTalk, with msg_sendTime turned from milliseconds into "yyyy-MM-dd HH:mm:ss" local
     * time. The type, compared as a string, also controls talking: "2" with this account id or "4"
     * mutes, "3" with this account id or "5" unmutes, "6" hides doneLayout and "7" shows it.
     */
    @Override
    public void onMessageReceived(String sender, final String message, boolean isPrivate) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                try {
                    String msgStr = new String(Base64.decode(message.getBytes(), Base64.DEFAULT));
                    JSONObject json = new JSONObject(msgStr);
                    JSONObject json1 = new JSONObject();

                    json1.put("user_id", json.opt("user_id"));
                    json1.put("user_name", json.opt("user_name"));
                    json1.put("user_type", json.opt("user_type"));
                    json1.put("user_icon", json.opt("user_icon"));
                    json1.put("msg_type", json.opt("msg_type"));
                    json1.put("msg_content", json.opt("msg_content"));
                    // Example: "1000" gives 1970-01-01 00:00:01 on a device set to UTC; a value
                    // that is not numeric throws NumberFormatException, which the catch below
                    // turns into a toast.
                    long lngMsg = Long.parseLong(json.opt("msg_sendTime").toString());
                    Date date = new Date(lngMsg);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String timeStr = sdf.format(date);
                    json1.put("msg_sendTime", timeStr);
                    json1.put("operated_userName", json.opt("operated_userName"));
                    // Types 6 and 7 only change doneLayout and never enter the chat list; every
                    // other type is listed.
                    if (!(json.opt("msg_type").equals("7") || json.opt("msg_type").equals("6"))) {
                        liveTalks.add(new LiveTalk(json1));
                    }
                    if (talkAdapter == null) {
                        talkAdapter = new LiveLectureTalkAdapter(LiveLectureActivity.this, liveTalks, null);
                        listView.setAdapter(talkAdapter);
                    }
                    talkAdapter.notifyDataSetChanged();
                    // Both lists scroll to the newest entry; the popup list exists only after the
                    // popup has been opened once.
                    listView.setSelection(liveTalks.size() - 1);
                    if (populist != null) {
                        populist.setSelection(liveTalks.size() - 1);
                    }

                    // Muting hides the portrait send controls and the popup input and shows the
                    // cannot-talk labels; isStopTalk keeps the state for the next rotation to
                    // landscape.
                    if ((json.opt("msg_type").equals("2") && json.opt("msg_content").equals(MyApplication.getInstance().getAccountId())) || json.opt("msg_type").equals("4")) {
                        CannotTalkll.setVisibility(View.VISIBLE);
                        if (popuCantTalk != null) {
                            popuCantTalk.setVisibility(View.VISIBLE);
                            popDisInputEditText.setVisibility(View.GONE);
                        }

                        sendButton.setVisibility(View.GONE);
                        editText.setVisibility(View.GONE);
                        isStopTalk = true;
                    } else if ((json.opt("msg_type").equals("3") && json.opt("msg_content").equals(MyApplication.getInstance().getAccountId()))
                            || json.opt("msg_type").equals("5")) {
                        CannotTalkll.setVisibility(View.GONE);
                        if (popuCantTalk != null) {
                            popuCantTalk.setVisibility(View.GONE);
                            popDisInputEditText.setVisibility(View.VISIBLE);
                        }

                        sendButton.setVisibility(View.VISIBLE);
                        editText.setVisibility(View.VISIBLE);
                        isStopTalk = false;
                    } else if (json.opt("msg_type").equals("6")) {
                        doneLayout.setVisibility(View.GONE);
                    } else if (json.opt("msg_type").equals("7")) {
                        doneLayout.setVisibility(View.VISIBLE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException nums) {
                    showToast("NumberFormatException!");
                }
            }
        });
    }

    /**
     * Lets the screen sleep while the activity is paused; onResume creates a new lock.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * The recorder callbacks only write a log line.
     */
    @Override
    public void onRecorderAdded(String id) {
        Log.d(TAG, "onRecorderAdded " + id);
    }

    @Override
    public void onRecorderContinued(String id) {
        Log.d(TAG, "onRecorderRemoved" + id);
    }

    @Override
    public void onRecorderRemoved(String id) {
        Log.d(TAG, "onRecorderReused" + id);
    }

    /**
     * Each resume reloads course and user data, which leads to MSG_LOGIN again, and keeps the
     * screen bright with a new wake lock.
     */
    @Override
    public void onResume() {
        super.onResume();
        live_detail(id);
        detail();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "LiveLectureActivity");
        wakeLock.acquire();
    }

    /**
     * Clears roomJoined so the next MSG_LOGIN, after the next resume's user load, can join again,
     * and drops the shown stream.
     */
    @Override
    public void onServerDisconnected() {
        Log.d(TAG, "onRoomDisconnected");
        roomJoined = false;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showToast("与房间断开连接");
            }
        });
        currentRemoteStream = null;
    }

    /**
     * Only a VideoLayoutChannel starts resolution selection and subscription; other added streams
     * are just logged here.
     */
    @Override
    public void onStreamAdded(Stream stream) {
        Log.d(TAG, "onStreamAdded: streamId = " + stream.getLabel() + ", from " + stream.getStreamId());
        if (stream instanceof VideoLayoutChannel) {
            showResolutionSelect();
        }

    }

    @Override
    public void onStreamRemoved(Stream stream) {
        Log.d(TAG, "onStreamRemoved: streamId = " + stream.getLabel());

        // When the removed stream is the one shown (same label) and the room still lists remote
        // streams, the first listed stream takes its place on the renderer; otherwise the removed
        // stream's renderers are detached. Both paths then queue an unsubscribe for the removed
        // stream on the room thread.
        if (currentRemoteStream != null && currentRemoteStream.getLabel().equals(stream.getLabel())
                && mRoom.getRemoteStreams().size() > 0) {
            currentRemoteStream = mRoom.getRemoteStreams().get(0);
            if (currentRemoteStream != null) {
                try {
                    currentRemoteStream.addVideoRenderer(remoteStreamRenderer);
                } catch (SdkException e) {
                    e.printStackTrace();
                }
            }
        } else {
            stream.removeAllRenderers();
        }
        Message msg = new Message();
        msg.what = MSG_UNSUBSCRIBE;
        msg.obj = stream;
        roomHandler.sendMessage(msg);
    }

    @Override
    public void onUserJoined(final User user) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // User names arrive Base64-encoded and are decoded before the toast.
                String name = new String(Base64.decode(user.getName().getBytes(), Base64.DEFAULT));
                showToast("用户'  " + name + " '进入了直播间");
            }
        });
    }

    @Override
    public void onUserLeft(final User user) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // Decoded the same way as in onUserJoined.
                String name = new String(Base64.decode(user.getName().getBytes(), Base64.DEFAULT));
                showToast("用户 '  " + name + " '离开了直播间");
            }
        });
    }

    @Override
    public void onVideoLayoutChanged() {
        Log.d(TAG, "onVideoLayoutChanged");
    }

    /**
     * Index into the layout channel's resolution list; -1 means no choice, and the room thread
     * reads it in MSG_SUBSCRIBE.
     */
    private int resolutionSelected = -1;

    /**
     * Picks a resolution for the first VideoLayoutChannel among the remote streams; the break
     * stops at that one. The list is turned into "width x height" labels, for example entries
     * 1280x720 and 640x360 give "1280 x 720" and "640 x 360". With one entry it chooses index 0
     * and subscribes, with none it subscribes without a size, and with more a dialog asks.
     */
    void showResolutionSelect() {
        List<Stream> streamList = mRoom.getRemoteStreams();
        for (final Stream stream : streamList) {
            if (stream instanceof VideoLayoutChannel) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List resolutions = ((VideoLayoutChannel) stream).getResolutions();
                        if (resolutions.size() != 0) {
                            CharSequence[] items = new CharSequence[resolutions.size()];
                            for (int i = 0; i < resolutions.size(); i++) {
                                items[i] = ((Integer) ((Hashtable) resolutions.get(i)).get("width")).toString() + " x "
                                        + ((Integer) ((Hashtable) resolutions.get(i)).get("height")).toString();
                            }
                            if (items.length == 1) {
                                resolutionSelected = 0;
                                subscribeMixed((VideoLayoutChannel) stream);
                            } else {

                                AlertDialog.Builder builder = new AlertDialog.Builder(LiveLectureActivity.this, R.style.Theme_CustomDialog6);
                                builder.setTitle("请选择分辨率");
                                builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only tapping an item writes resolutionSelected; pressing
                                        // OK without a tap keeps its previous value, -1 on the
                                        // first dialog.
                                        resolutionSelected = which;
                                    }
                                });
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        subscribeMixed((VideoLayoutChannel) stream);
                                    }
                                });
                                builder.create().show();
                            }
                        } else {
                            subscribeMixed((VideoLayoutChannel) stream);
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Hands the subscription to the room thread, where MSG_SUBSCRIBE applies resolutionSelected.
     */
    void subscribeMixed(VideoLayoutChannel videoLayout) {
        Message msg = new Message();
        msg.what = MSG_SUBSCRIBE;
        msg.obj = videoLayout;
        roomHandler.sendMessage(msg);
    }

    /**
     * Leaves the room when a call rings or is answered, and rejoins with the stored tokenString
     * when the line goes idle; isphone restricts the rejoin to calls that made it leave.
     */
    private class PhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    mRoom.leave(roomDisconnectActionCallback);
                    isphone = true;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (isphone) {
                        mRoom.join(tokenString, roomConnectActionCallback);
                        isphone = false;
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    mRoom.leave(roomDisconnectActionCallback);
                    isphone = true;
                    break;
                default:
                    break;
            }
        }
    }
}
