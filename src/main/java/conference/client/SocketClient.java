/*
 * Connects a conference client to its server over Socket.IO and turns server events into state
 * changes and observer callbacks. connect reads host and secure from a JSON token and starts a
 * looper thread; that thread creates the socket, registers every handler, connects, then loops. On
 * each connect event the token is sent, and a success reply loads the users, marks the client
 * CONNECTED and announces existing streams. Later stream, user, message and recorder events update
 * the ConferenceClient and fan out to observers. disconnect closes the socket and quits the
 * looper, after which the emit methods throw.
 */
package conference.client;

import android.os.Looper;
import android.util.Log;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import webrtc.peer.LocalStream;
import webrtc.peer.RemoteStream;
import webrtc.peer.SdkException;
import webrtc.peer.Stream;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SocketClient {
    private static final String TAG = "WooGeen-SocketClient";
    private ConferenceClient conferenceClient;
    private JSONObject token;
    /**
     * Observers told about server events. addObserver appends to this list, and the event handlers
     * below iterate it.
     */
    private List<ConferenceClient.ConferenceObserver> observers = new ArrayList<>();
    // Socket.IO connection to the conference server.
    private Socket signaling;
    // Looper of the current socket thread, quit on disconnect.
    private volatile Looper socketLooper;

    /**
     * Receivers of relayed signaling messages. The constructor adds the ConferenceClient as the
     * first entry.
     */
    private List<MessageListener> messageListeners = new ArrayList<>();

    /**
     * isStream tells whether id is a stream id (true) or a peer id (false).
     */
    interface MessageListener {
        void onMessage(boolean isStream, String id, String message);
    }

    /**
     * Relays a signaling message to every MessageListener. A body such as
     * {"streamId":"s1","mess":"m"} gives onMessage(true, "s1", "m"), and
     * {"peerId":"p2","mess":"m"} gives onMessage(false, "p2", "m"). Both fields are read before
     * the loop, so a JSONException means no listener is called.
     */
    private Emitter.Listener signalingListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONObject jsonObject;
            String id_key = "streamId";
            try {
                if (args == null || args[0] == null) {
                    Log.e(TAG, "signaling_message_erizo callback replied with unexpected message.");
                    return;
                }
                jsonObject = (JSONObject) args[0];
                boolean isStream = jsonObject.has(id_key);
                String id = jsonObject.getString(isStream ? id_key : "peerId");
                String message = jsonObject.getString("mess");
                for (MessageListener listener : messageListeners) {
                    listener.onMessage(isStream, id, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    // Listeners for SocketClient event.
    private Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            Log.d(TAG, "onDisconnect");
            // State is reset before observers hear of the disconnect, so their callbacks see the
            // reset client.
            conferenceClient.resetState();
            for (ConferenceClient.ConferenceObserver observer : observers) {
                observer.onServerDisconnected();
            }
        }
    };

    private Emitter.Listener connectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            // The first argument carries the failure cause. It is reported as a failed join, not
            // as a disconnect.
            String reason = objects[0].toString();
            Log.e(TAG, "Socket.IO is not connected:" + reason);
            conferenceClient.onJoinFailed(new SdkException("Socket.IO connected failed: " + reason));
        }
    };

    /**
     * Runs on each connect event. It sends the parsed token and completes the join in the
     * acknowledgement.
     */
    private Emitter.Listener connectListener = new Emitter.Listener() {
        @Override
        public void call(final Object... objects) {
            Log.d(TAG, "onConnection successfully");
            // The reply has a status string in args[0]. args[1] holds either the failure reason or
            // a body with clientId, users and streams.
            signaling.emit("token", token, new Ack() {
                @Override
                public void call(final Object... args) {
                    try {
                        if (args == null || args[0] == null) {
                            conferenceClient.onJoinFailed(new SdkException("connect callback replied with unexpected message."));
                            return;
                        }

                        Log.d(TAG, "args:" + args[0].toString());
                        // Any status other than "success" fails the join, with args[1] read as the
                        // reason text.
                        if (!((String)args[0]).equals("success")) {
                            String reason = (String)args[1];
                            conferenceClient.onJoinFailed(new SdkException("Received unexpected data from server." + reason));
                            return;
                        }

                        JSONObject body = (JSONObject) args[1];
                        String myId_ = body.getString("clientId");
                        JSONArray existingUsers = body.getJSONArray("users");
                        User myself = null;
                        // Every listed user is added, the local one included. myself is the entry
                        // whose id equals clientId.
                        for (int i = 0; i < existingUsers.length(); i++) {
                            User user = new User(existingUsers.getJSONObject(i));
                            conferenceClient.addUser(user);
                            if (user.getId().equals(myId_)) {
                                myself = user;
                            }
                        }
                        // The join fails when no listed user has the clientId.
                        if (myself == null) {
                            conferenceClient.onJoinFailed(new SdkException("Received message invalid. Failed to find myself information."));
                            return;
                        }
                        // Notify SDK user that join succeeded.
                        conferenceClient.setState(ConferenceClient.ConnectionState.CONNECTED);
                        // The join succeeds only after state is CONNECTED, and before any existing
                        // stream is added or announced.
                        conferenceClient.onJoinSucceeded(myself);
                        // Handle existing streams.
                        JSONArray streams = body.getJSONArray("streams");
                        for (int i = 0; i < streams.length(); i++) {
                            JSONObject info = streams.getJSONObject(i);
                            Stream stream = createStream(info);
                            // Streams that createStream cannot turn into an object are skipped
                            // rather than failing the join.
                            if (stream == null) {
                                continue;
                            }
                            conferenceClient.addRemoteStream(stream);
                            // Each observer is notified on its own new thread by
                            // notifyStreamAdded.
                            for (ConferenceClient.ConferenceObserver observer : observers) {
                                notifyStreamAdded(observer, stream);
                            }
                        }// End of existing streams.
                    } catch (JSONException e) {
                        conferenceClient.onJoinFailed(new SdkException("Received unexpected message from server while joining a conference."));
                        e.printStackTrace();
                    } catch (SdkException e) {
                        // Thrown by the User constructor when a user entry is malformed.
                        conferenceClient.onJoinFailed(e);
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Treats a socket error as leaving the conference with no callback, then tells every observer
     * the server is gone.
     */
    private Emitter.Listener errorListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            Log.d(TAG, "onError");
            conferenceClient.leave(null);
            for (ConferenceClient.ConferenceObserver observer : observers) {
                observer.onServerDisconnected();
            }
        }
    };

    /**
     * Expects a body like {"user":{...}}. The user is removed and each observer is notified on a
     * new thread. If the user cannot be parsed, both steps are skipped.
     */
    private Emitter.Listener clientLeaveListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            if (objects == null || objects[0] == null) {
                Log.e(TAG, "client leave callback replied with unexpected message.");
                return;
            }

            JSONObject body = (JSONObject) objects[0];
            Log.d(TAG, "ClientLeave Receive event: " + body.toString());
            try {
                JSONObject userInformation = body.getJSONObject("user");
                try {
                    User user = new User(userInformation);
                    conferenceClient.removeUser(user);
                    for (ConferenceClient.ConferenceObserver observer: observers) {
                        notifyUserLeft(observer, user);
                    }
                } catch (SdkException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Mirrors the leave handler. The parsed user is added to the ConferenceClient and each
     * observer gets onUserJoined on a new thread.
     */
    private Emitter.Listener clientJoinListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            if (objects == null || objects[0] == null) {
                Log.e(TAG, "client join callback replied with unexpected message.");
                return;
            }

            JSONObject body = (JSONObject) objects[0];
            Log.d(TAG, "ClientJoin Receive event: " + body.toString());

            try {
                JSONObject userInformation = body.getJSONObject("user");
                User user = new User(userInformation);
                conferenceClient.addUser(user);
                for (ConferenceClient.ConferenceObserver observer: observers) {
                    notifyUserJoined(observer, user);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (SdkException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Passes the whole body on. notifyMessageReceived pulls out from, data and to for each
     * observer.
     */
    private Emitter.Listener customMessageListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            if (objects == null || objects[0] == null) {
                Log.e(TAG, "message callback replied with unexpected message.");
                return;
            }

            JSONObject body = (JSONObject) objects[0];
            Log.d(TAG, "Received custom message." + body.toString());

            for (ConferenceClient.ConferenceObserver observer: observers) {
                notifyMessageReceived(observer, body);
            }
        }
    };

    /**
     * Maps a server stream description to a Stream. If video is a boolean, the result is a
     * LocalStream with that flag. If video is an object without device, or with an unknown device,
     * it is a LocalStream with video on. Device "mcu" gives a VideoLayoutChannel with resolutions
     * and layout, and "screen" gives a RemoteStream. On any exception this returns the value built
     * so far: null, or an "mcu" channel that is missing later resolutions or the layout.
     */
    private Stream createStream(JSONObject info) {
        Stream stream = null;
        try {
            String streamId = info.getString("id");
            String owner = info.getString("from");
            boolean hasAudio = false;
            // Without "audio", hasAudio is false. Otherwise it is true unless the value's string
            // form is exactly "false", so an object value counts as true.
            if (info.has("audio")) {
                hasAudio = !info.getString("audio").equals("false");
            }

            // getString turns a boolean into "true" or "false", which separates the boolean form
            // from the object form handled below.
            if (info.getString("video").equals("true") || info.getString("video").equals("false")) {
                stream = new LocalStream(streamId, owner, info.getBoolean("video"), hasAudio);
            } else {
                JSONObject video = info.getJSONObject("video");
                if (!video.has("device")) {
                    stream = new LocalStream(streamId, owner, true, hasAudio);
                } else if (video.getString("device").equals("mcu")) {
                    VideoLayoutChannel videoLayoutStream = new VideoLayoutChannel(streamId, true, hasAudio);
                    stream = videoLayoutStream;
                    JSONArray resolutions = video.getJSONArray("resolutions");
                    for (int j = 0; j < resolutions.length(); j++) {
                        // Reading stops at the first null entry. Later resolutions are not added.
                        if (resolutions.get(j) == null) {
                            break;
                        }
                        JSONObject resolution = (JSONObject) resolutions.get(j);
                        // addResolution takes height first, then width.
                        videoLayoutStream.addResolution(resolution.getInt("height"), resolution.getInt("width"));
                    }
                    videoLayoutStream.updateLayout(video.getString("layout"));
                } else if (video.getString("device").equals("screen")) {
                    stream = new RemoteStream(streamId, owner, true, hasAudio);
                } else {
                    stream = new LocalStream(streamId, owner, true, hasAudio);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Unexpected JSON format from MCU");
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, "Exception happened when handling message from MCU.");
            e.printStackTrace();
        }
        return stream;
    }

    /**
     * Adds one newly published stream. A description that cannot be parsed is thrown as
     * SdkException and only logged. An id already among the remote streams is ignored, so a
     * repeated add event notifies no one twice.
     */
    private Emitter.Listener addStreamListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            if (objects == null || objects[0] == null) {
                Log.e(TAG, "add stream callback replied with unexpected message.");
                return;
            }
            JSONObject info = (JSONObject) objects[0];
            Log.d(TAG, "Receive addStream : " + info.toString());
            try {
                String streamId = info.getString("id");
                Stream stream = createStream(info);
                if (stream == null) {
                    throw new SdkException("received unknown stream");
                }
                boolean existing = false;
                // A linear scan by stream id over the client's current remote streams.
                for (Stream stream_ : conferenceClient.getRemoteStreams()) {
                    if (stream_.getStreamId().equals(streamId)) {
                        existing = true;
                        break;
                    }
                }
                if (!existing) {
                    conferenceClient.addRemoteStream(stream);
                    for (ConferenceClient.ConferenceObserver observer : observers) {
                        notifyStreamAdded(observer, stream);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (SdkException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * removeRemoteStream returns the removed stream, or null for an unknown id. Unlike the add
     * notifications, observers are called here directly on the socket thread.
     */
    private Emitter.Listener removeStreamListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            if (objects == null || objects[0] == null) {
                Log.e(TAG, "remove stream callback replied with unexpected message.");
                return;
            }
            JSONObject info = (JSONObject) objects[0];
            Log.d(TAG, "Receive removeStream : " + info.toString());
            try {
                String streamId = info.getString("id");
                Stream stream = conferenceClient.removeRemoteStream(streamId);
                if (stream == null) {
                    Log.e(TAG, "removeStream is unknown.");
                    return;
                }
                for (ConferenceClient.ConferenceObserver observer : observers) {
                    observer.onStreamRemoved(stream);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The raw body goes to the ConferenceClient unparsed. Any format checks happen there.
     */
    private Emitter.Listener updateStreamListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            if (objects == null || objects[0] == null) {
                Log.e(TAG, "update stream callback replied with unexpected message.");
                return;
            }

            JSONObject info = (JSONObject) objects[0];
            Log.d(TAG, "Receive updateStream");
            conferenceClient.handleStreamUpdate(info);

        }
    };

    /**
     * The recorder id is read again for each observer. A missing id raises JSONException before
     * any observer is called.
     */
    private Emitter.Listener addRecorderListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            if (objects == null || objects[0] == null) {
                Log.e(TAG, "add recorder callback replied with unexpected message.");
                return;
            }

            JSONObject body = (JSONObject) objects[0];
            try {
                Log.d(TAG, "Add recorder " + body.getString("id"));
                for (
                        ConferenceClient.ConferenceObserver observer : observers) {
                    observer.onRecorderAdded(body.getString("id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same shape as the add-recorder handler, reporting onRecorderRemoved.
     */
    private Emitter.Listener removeRecorderListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            if (objects == null || objects[0] == null) {
                Log.e(TAG, "remove recorder callback replied with unexpected message.");
                return;
            }

            JSONObject body = (JSONObject) objects[0];
            try {
                Log.d(TAG, "Remove recorder " + body.getString("id"));
                for (ConferenceClient.ConferenceObserver observer : observers) {
                    observer.onRecorderRemoved(body.getString("id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A reuse_recorder event reaches observers as onRecorderContinued.
     */
    private Emitter.Listener reuseRecorderListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            if (objects == null || objects[0] == null) {
                Log.e(TAG, "remove recorder callback replied with unexpected message.");
                return;
            }

            JSONObject body = (JSONObject) objects[0];
            try {
                Log.d(TAG, "Reuse recorder " + body.getString("id"));
                for (ConferenceClient.ConferenceObserver observer : observers) {
                    observer.onRecorderContinued(body.getString("id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The ConferenceClient receives relayed signaling messages as a MessageListener.
     */
    SocketClient(ConferenceClient conferenceClient) {
        this.conferenceClient = conferenceClient;
        messageListeners.add(conferenceClient);
    }

    /**
     * Runs on the socket thread after the socket is created and before connect(). This way the
     * connect and connect_error handlers are in place before the first event.
     */
    private void registerListeners() {
        Emitter socket = signaling;
        // Register all listeners.
        // Stream
        socket.on("add_stream", addStreamListener);
        socket.on("remove_stream", removeStreamListener);
        socket.on("update_stream", updateStreamListener);

        // Client managerment
        socket.on("user_join", clientJoinListener);
        socket.on("user_leave", clientLeaveListener);
        socket.on("custom_message", customMessageListener);
        socket.on("signaling_message_erizo", signalingListener);

        // Recording
        socket.on("add_recorder", addRecorderListener);
        socket.on("remove_recorder", removeRecorderListener);
        socket.on("reuse_recorder", reuseRecorderListener);

        // SocketClient system
        socket.on("disconnect", disconnectListener);
        socket.on("connect_error", connectErrorListener);
        socket.on("connect", connectListener);
        socket.on("error", errorListener);
    }

    public void connect(final String token, final SslContextProvider sslContextProvider) throws SdkException{
        Log.d(TAG, "Token is received.");
        String host;
        final boolean secure;
        final String url;
        try {
            this.token = new JSONObject(token);
            host = this.token.getString("host");
            secure = this.token.getBoolean("secure");
            url = (secure ? "https" : "http") + "://" + host;
        } catch (JSONException e) {
            throw new SdkException("Invalid token.");
        }

        // The Socket.IO connection runs on its own looper thread.
        Thread socketThread = new Thread() {
            @Override
            public void run() {
                // Preparing a looper on this thread lets disconnect end the thread by quitting
                // socketLooper.
                Looper.prepare();
                socketLooper = Looper.myLooper();
                Log.d(TAG, "Socket thread is started.");
                IO.Options options = new IO.Options();
                // forceNew makes IO.socket build a separate connection instead of reusing one for
                // the same URL.
                options.forceNew = true;
                options.reconnection = true;
                options.secure = secure;
                if (sslContextProvider != null) {
                    sslContextProvider.getSSLContext();
                    throw new NullPointerException();
                }
                try {
                    // If the URL cannot be parsed, the thread returns before registering handlers
                    // or entering the loop.
                    signaling = IO.socket(url, options);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    Log.d(TAG, "Exception is in ConnectToRoom.");
                    return;
                }
                registerListeners();
                signaling.connect();
                // Blocks this thread until disconnect quits the looper.
                Looper.loop();
            }
        };
        // connect returns without waiting for the socket.
        socketThread.start();
    }

    void addObserver(ConferenceClient.ConferenceObserver observer) {
        Log.d(TAG, "Add a RoomClientObserver for SocketClient.");
        observers.add(observer);
    }

    /**
     * Does nothing if no socket has been assigned yet. Clearing signaling makes the emit methods
     * throw afterwards. socketLooper is volatile because the socket thread writes it and this
     * method reads it.
     */
    public void disconnect() {
        if (signaling != null) {
            Log.d(TAG, "SocketIOClient Disconnected.");
            signaling.disconnect();
            signaling = null;
            if (socketLooper != null) {
                socketLooper.quit();
                socketLooper = null;
            }
        }
    }

    /**
     * from, data and to are read before the thread starts, so a missing field only logs and the
     * observer is not called. A to value of "all" gives isToAll true, and any other value gives
     * false.
     */
    void notifyMessageReceived(ConferenceClient.ConferenceObserver observer, JSONObject message) {
        try {
            final String from = message.getString("from");
            final String data = message.getString("data");
            final boolean isToAll = message.getString("to").equals("all");
            Thread thread = new Thread() {
                @Override
                public void run() {
                    observer.onMessageReceived(from, data, isToAll);
                }
            };
            thread.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call starts a new thread, so onStreamAdded calls to different observers or for
     * different streams can run concurrently and in any order.
     */
    void notifyStreamAdded(ConferenceClient.ConferenceObserver observer, Stream stream) {
        final Stream stream_ = stream;
        Thread thread = new Thread() {
            @Override
            public void run() {
                observer.onStreamAdded(stream_);
            }
        };
        thread.start();
    }

    /**
     * A new thread per call, as with notifyStreamAdded. Join callbacks carry no ordering
     * guarantee.
     */
    void notifyUserJoined(ConferenceClient.ConferenceObserver observer, User user) {
        final User user_ = user;
        Thread thread = new Thread() {
            @Override
            public void run() {
                observer.onUserJoined(user_);
            }
        };
        thread.start();
    }

    /**
     * A new thread per call. A user's onUserLeft can run before an earlier onUserJoined for the
     * same user finishes.
     */
    void notifyUserLeft(ConferenceClient.ConferenceObserver observer, User user) {
        final User user_ = user;
        Thread thread = new Thread() {
            @Override
            public void run() {
                observer.onUserLeft(user_);
            }
        };
        thread.start();
    }

    /**
     * Throws while signaling is null: before the socket thread assigns it, after disconnect, or
     * when URL parsing failed.
     */
    public void emit(String event, String data) throws SdkException {
        if (signaling != null) {
            signaling.emit(event, data);
        } else {
            throw new SdkException("Conference is disconnected.");
        }
    }

    /**
     * callback receives the server's acknowledgement for this event.
     */
    public void emitWithCallback(String event, JSONObject data, Ack callback) throws SdkException {
        if (signaling != null) {
            signaling.emit(event, data, callback);
        } else {
            throw new SdkException("Conference is disconnected.");
        }
    }

    /**
     * target is sent as a second argument after data, followed by the acknowledgement callback.
     */
    public void emitToTarget(String event, JSONObject data, String target, Ack callback) throws SdkException {
        if (signaling != null) {
            signaling.emit(event, data, target, callback);
        } else {
            throw new SdkException("Conference is disconnected.");
        }
    }
}
