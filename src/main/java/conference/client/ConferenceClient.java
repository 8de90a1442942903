package conference.client;

import android.util.Base64;
import android.util.Log;

import io.socket.client.Ack;

import webrtc.peer.ConferenceCallback;
import webrtc.peer.MediaStreamWrapper;
import webrtc.peer.RemoteStreamInfo;
import webrtc.peer.SdkException;
import webrtc.peer.Stream;
import webrtc.peer.VideoCodec;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

/**
 * This class represents a conference client.
 * It handles joining and leaving the conference, subscribing and unsubscribing remote streams and sending messages.
 */
public final class ConferenceClient implements SocketClient.MessageListener{
    /**
     * ConferenceClient State.
     */
    enum ConnectionState {
        CONNECTED,//Conference is connected and joined.
        CONNECTING,//Conference is connecting the server.
        DISCONNECTED//Conference is disconnected.
    }

    /**
     * Operation Type.
     */
    enum OperationType
    {
        PUBLISH,//Publish
        UNPUBLISH,//Unpublish
        SUBSCRIBE,//Subscribe
        UNSUBSCRIBE//Unsubscribe
    }

    /**
     * Observers are registered through addObserver, which passes each one to both this client and
     * the signaling client.
     */
    public interface ConferenceObserver {
        ///Conference server is disconnected.
        void onServerDisconnected();

        ///A user joined the conference.
        ///@param user The instance of the user that has joined the conference.
        void onUserJoined(User user);

        ///A user exit the conference.
        ///@param user The instance of the user that has exit the conference.
        void onUserLeft(User user);

        ///A new remote stream became available in the conference.
        ///@param stream The instance of the new available remote stream.
        void onStreamAdded(Stream stream);

        ///A remote stream became unavailable in the conference.
        ///@param stream The instance of the remote stream that has become unavailable in the conference.
        void onStreamRemoved(Stream stream);

        ///A new message is received.
        ///@param message A string received as a message.
        ///@param senderId The user id of the sender.
        ///@param isToAll Messages to all or a private message.
        void onMessageReceived(String message, String senderId, boolean isToAll);

        ///Recording has started successfully.
        ///@param recorderId The recorder id of the started recording.
        void onRecorderAdded(String recorderId);

        ///Recording has stopped in the conference.
        ///@param recorderId The recorder id of the stopped recording.
        void onRecorderRemoved(String recorderId);

        ///Recording is continued in the conference.
        ///@param recorderId Recording id of the recording that is continued in the conference.
        void onRecorderContinued(String recorderId);
    }

    /**
     * Only read through the package-level getters below.
     */
    private int publishSequence = 0;
    private int subscribeSequence = 0;
    /**
     * Codec registered for a subscription when no subscribe options are set.
     */
    private VideoCodec videoCodec = VideoCodec.VP8;
    /**
     * Set by subscribeWithOptions and read by subscribe. It stays in force for later subscribe
     * calls until a subscription succeeds, which resets it to null.
     */
    private SubscribeOptions subscribeOptions = null;

    private List<ConferencePeerConnectionChannel> publishedStreams = new ArrayList<ConferencePeerConnectionChannel>();  //All published streams. For multi stream, there are more than one published stream.
    private List<ConferencePeerConnectionChannel> subscribedStreams = new ArrayList<ConferencePeerConnectionChannel>(); //All remote streams. For multi stream, there are more than one remote stream.
    private List<RemoteStreamInfo> remoteStreamInfos = new ArrayList<RemoteStreamInfo>(); //All remote streams details information. For multi stream, there are more than one remote stream.

    private ConnectionState state = ConnectionState.DISCONNECTED;                //Current state of this ConferenceClient object.
    private ConferenceCallback<User> joinCallback;       //The callback when join method has result.
    /**
     * Keyed by the label of the wrapped media stream, the same key onOperationSucceeded and
     * onOperationFailed use for PUBLISH.
     */
    private Hashtable<String, ConferenceCallback<Void>> publishCallbacks = new Hashtable<>(); //The list of callbacks when publish method has result.
    /**
     * Keyed by stream label. When a callback is given, its key stays present from the subscribe
     * request until the operation succeeds or fails, so subscribe rejects a second request for the
     * same label in that window.
     */
    private Hashtable<String, ConferenceCallback<Stream>> subscribeCallbacks = new Hashtable<>(); //The list of callbacks when subscribed method has result.

    private List<ConferenceObserver> observers = new ArrayList<ConferenceObserver>(); //The observers of events from this ConferenceClient object, such as stream added, user joined, etc.
    private List<User> users = new ArrayList<User>(); //The participants also called `User` list in the current conference.
    private List<Stream> remoteStreams = new ArrayList<Stream>();          //The remote streams list in the current conference.

    private SocketClient signaling = new SocketClient(this);  //Object to handle signaling events for this ConferenceClient Object.

    public ConferenceClient(ConferenceClientConfiguration configuration) {

        // observers is still empty at this point, so this loop registers nothing. Observers are
        // added later through addObserver.
        for (ConferenceObserver observer : observers) {
            signaling.addObserver(observer);
        }

        // A null configuration falls back to a default ConferenceClientConfiguration. ICE servers
        // are read only here, so later changes to the configuration are not picked up.
        applyIceServers(configuration);
    }

    public void pauseAudio(Stream stream, ConferenceCallback<Void> callback) {
        if(stream == null){
            if (callback != null) {
                callback.onFailure(new SdkException("Cannot pause audio on a NULL stream."));
            }
            return;
        }
        // Action 104 with isFromLocal false becomes "audio-in-off". It acts on a subscribed
        // stream, matched by its label.
        sendStreamControl(stream.getLabel(), false, 104, callback);
    }

    public void pauseVideo(Stream stream, ConferenceCallback<Void> callback) {
        if(stream == null){
            if (callback != null) {
                callback.onFailure(new SdkException("Cannot pause video on a NULL stream."));
            }
            return;
        }
        // Action 102 with isFromLocal false becomes "video-in-off".
        sendStreamControl(stream.getLabel(), false, 102, callback);
    }

    public void playAudio(Stream stream, ConferenceCallback<Void> callback) {
        if(stream == null){
            if (callback != null) {
                callback.onFailure(new SdkException("Cannot play audio on a NULL stream."));
            }
            return;
        }
        // Action 103 with isFromLocal false becomes "audio-in-on".
        sendStreamControl(stream.getLabel(), false, 103, callback);
    }

    /**
     * Every outcome is reported only through the callback. Errors are never thrown to the caller,
     * and a null callback makes failures silent.
     */
    private void sendStreamControl(String streamId, boolean isFromLocal, int action, ConferenceCallback<Void> callback) {
        if (this.state != ConnectionState.CONNECTED) {
            if (callback != null) {
                callback.onFailure(new SdkException("client is not connected to any room."));
            }
            return;
        }
        if (streamId == null || streamId.equals("")) {
            if (callback != null) {
                callback.onFailure(new SdkException("stream id is invalid."));
            }


            return;
        }
        try {
            boolean findStream = false;
            // Local ids are matched against published channels and known remote stream infos.
            // Remote ids are matched only against subscribed channels.
            if (isFromLocal) {
                for (int i = 0; i < publishedStreams.size(); i++) {
                    if (publishedStreams.get(i).getStreamId().equals(streamId)) {
                        findStream = true;
                        break;
                    }
                }
                for (int i = 0; i < remoteStreamInfos.size(); i++) {
                    if (remoteStreamInfos.get(i).getStreamId().equals(streamId)) {
                        findStream = true;
                        break;
                    }
                }
            } else {
                for (int i = 0; i < subscribedStreams.size(); i++) {
                    if (subscribedStreams.get(i).getStreamId().equals(streamId)) {
                        findStream = true;
                        break;
                    }
                }
            }
            if (!findStream) {
                if (callback != null) {
                    callback.onFailure(new SdkException("invalid stream."));
                }
                return;
            }

            JSONObject json = buildStreamControlMessage(streamId, isFromLocal, action);
            if (json == null) {
                if (callback != null) {
                    callback.onFailure(new SdkException("failed to generate JSON message."));
                }
                return;
            }

            signaling.emitWithCallback("customMessage", json, new Ack() {
                @Override
                public void call(Object... objects) {
                    // The server reply's first argument decides the result. On failure, the second
                    // argument is appended to the error text.
                    if (objects[0].toString().equals("success")) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(new SdkException("stream setting failed." + stringArgument(1, objects)));
                        }
                    }
                }
            });
        } catch (SdkException sdkEx) {
            if (callback != null) {
                callback.onFailure(new SdkException(sdkEx.getMessage()));
            }
        } catch (JSONException jsonEx) {
            if (callback != null) {
                callback.onFailure(new SdkException(jsonEx.getMessage()));
            }
        } catch (Exception ex) {
            if (callback != null) {
                callback.onFailure(new SdkException(ex.getMessage()));
            }
        }
    }

    private void applyIceServers(ConferenceClientConfiguration configuration) {
        ConferenceClientConfiguration configurationToUse = configuration;
        if (configurationToUse == null) {
            configurationToUse = new ConferenceClientConfiguration();
        }

        for (PeerConnection.IceServer iceServer : configurationToUse.getIceServers()) {
            ConferencePeerConnectionChannel.addIceServer2(iceServer);
        }
    }

    /**
     * Returns "" instead of throwing when the index is out of range or the element is null. For
     * example, stringArgument(1, "error") returns "" because only one argument exists.
     */
    private String stringArgument(int index, Object... args) {
        if (index < 0 || args == null || args.length < index + 1 || args[index] == null) {
            return "";
        }
        return args[index].toString();
    }

    /**
     * Builds {"type":"control","payload":{"streamId":id,"action":a}}. For example, action 101 from
     * a local stream gives "video-out-on". Any action outside 101 to 104 throws SdkException.
     */
    private JSONObject buildStreamControlMessage(String streamId, boolean isFromLocal, int action) throws Exception {
        JSONObject json = new JSONObject();
        json.put("streamId", streamId);

        // 101/102: video on/off, 103/104: audio on/off
        switch (action) {
            case 101:
                json.put("action", "video-" + (isFromLocal ? "out" : "in") + "-on");
                break;
            case 102:
                json.put("action", "video-" + (isFromLocal ? "out" : "in") + "-off");
                break;
            case 103:
                json.put("action", "audio-" + (isFromLocal ? "out" : "in") + "-on");
                break;
            case 104:
                json.put("action", "audio-" + (isFromLocal ? "out" : "in") + "-off");
                break;
            default:
                throw new SdkException("unknown action message");
        }

        JSONObject messageJson = new JSONObject();
        messageJson.put("type", "control");
        messageJson.put("payload", json);

        return messageJson;
    }

    /**
     * Notifies the observers that a remote stream has been removed.
     *
     * @param streamWrapper the stream that should be removed
     */
    void notifyStreamRemoved(MediaStreamWrapper streamWrapper) {
        for (ConferenceObserver observer : observers) {
            observer.onStreamRemoved((Stream)streamWrapper);
        }
    }

    /// The actions called when a stream has been updated on server.
    /// Only supports mixed stream.
    /// @param notification The stream update notification.
    void handleStreamUpdate(JSONObject notification) {
        if (notification == null || !notification.has("id") || !notification.has("event")) {
            Log.d("WooGeen-ConferenceClient", "Stream update message is invalid.");
            return;
        }
        try
        {
            String streamId = notification.getString("id");
            String event = notification.getString("event");
            String data = notification.getString("data");

            MediaStreamWrapper subscribedStream = null;
            for (int i = 0; i < remoteStreams.size(); i++) {
                // Every remote stream is cast to MediaStreamWrapper, so remoteStreams must hold
                // only such objects.
                subscribedStream = (MediaStreamWrapper) remoteStreams.get(i);

                // The first stream with a matching label decides the outcome. Only a
                // VideoLayoutChannel receiving "VideoLayoutChanged" gets the data. Every other
                // case is only logged.
                if (subscribedStream.getLabel().equals(streamId)) {
                    if (subscribedStream instanceof VideoLayoutChannel) {
                        if (!event.equals("VideoLayoutChanged")) {
                            Log.d("WooGeen-ConferenceClient", "Unsupported event");
                            return;
                        }
                        VideoLayoutChannel videoLayoutChannel = (VideoLayoutChannel) subscribedStream;
                        videoLayoutChannel.notifyLayoutChanged(data);
                        return;
                    }
                    //Not supported mixed type
                    Log.d("WooGeen-ConferenceClient", "Stream update event only supports mixed stream");
                    return;
                }
            }
            Log.d("WooGeen-ConferenceClient","Invalid stream or type.");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Closes the channel of a published or subscribed stream and tells the server.
     *
     * @param streamId the id of the stream
     */
    void stopStream(String streamId) {
        if (subscribedStreams != null) {
            int i = 0;
            for (i = 0; i < publishedStreams.size() + subscribedStreams.size(); i++) {
                ConferencePeerConnectionChannel peerConnectionChannel = null;
                if (i < publishedStreams.size()) {
                    peerConnectionChannel = publishedStreams.get(i);
                } else {
                    peerConnectionChannel = subscribedStreams.get(i - publishedStreams.size());
                }
                // Only the first channel with this id is stopped.
                if (peerConnectionChannel.getStreamId().equals(streamId)) {
                    peerConnectionChannel.close();
                    String messageType = "";
                    // This check must run before the remove below. After removal, the published
                    // count shrinks and a published channel could be taken for a subscribed one.
                    if (i < publishedStreams.size()) {
                        publishedStreams.remove(peerConnectionChannel);
                        messageType ="unpublish";
                    } else {
                        subscribedStreams.remove(peerConnectionChannel);
                        messageType = "unsubscribe";
                    }
                    try {
                        // The channel is already closed and removed here, so a failed emit leaves
                        // local state changed and is only printed.
                        signaling.emit(messageType, streamId);
                    } catch (SdkException sdkEx) {
                        sdkEx.printStackTrace();
                    }
                    // Stops the loop because a list was just modified while its index was in use.
                    break;
                }
            }
        }
    }

    /**
     * Removes and returns the first stream with this label. Returns null when the label is null or
     * not found.
     */
    Stream removeRemoteStream(String label) {
        if (label != null) {
            for (int i = 0; i < this.remoteStreams.size(); i++) {
                if (this.remoteStreams.get(i).getLabel().equals(label)) {
                    Stream stream = this.remoteStreams.get(i);
                    this.remoteStreams.remove(i);
                    return stream;
                }
            }
        }
        return null;
    }

    /**
     * Users are matched by id, not by reference, and only the first match is removed.
     */
    void removeUser(User user) {
        if (user != null) {
            for (int i = 0; i < this.users.size(); i++) {
                if (this.users.get(i).getId().equals(user.getId())) {
                    users.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Send message in the conference. The message will be received by the all other participants.
     *
     * @param message                 The message string.
     * @param callback                A callback invoked with the result.
     */
    public void sendMessage(String message, ConferenceCallback<Void> callback) {
        sendMessageTo(message, null, callback);
    }

    /**
     * Send message in the conference. The message will be received by the targetUserId client.
     *
     * @param message                 The message string.
     * @param targetUserId            remote user Id. If null, the message will be sent to all.
     * @param callback                A callback invoked with the result.
     */
    public void sendMessageTo(String message, String targetUserId, ConferenceCallback<Void> callback) {
        // An empty string is allowed. Only null is rejected.
        if (message == null) {
            if (callback != null) {
                callback.onFailure(new SdkException("message cannot be null."));
            }
            return;
        }
        if (this.state == ConnectionState.CONNECTED) {

            try {
                JSONObject messageJson = new JSONObject();
                // Sends {"type":"data","data":message,"receiver":id}. A null target becomes "all".
                messageJson.put("type", "data");
                messageJson.put("data", message);
                if (targetUserId != null) {
                    messageJson.put("receiver", targetUserId);
                } else {
                    messageJson.put("receiver", "all");
                }

                this.signaling.emitWithCallback("customMessage", messageJson, new Ack() {
                    @Override
                    public void call(Object... objects) {
                        // A malformed reply, such as one with no arguments, lands in the catch
                        // below and is reported as a generic failure.
                        try {
                            if (objects[0].toString().equals("success")) {
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure(new SdkException("Send message failed. Server returns: " + objects[0].toString()));
                                }
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFailure(new SdkException("Send message failed."));
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                if (callback != null) {
                    callback.onFailure(new SdkException(e.getLocalizedMessage()));
                }
            } catch (SdkException sdkEx) {
                if (callback != null) {
                    callback.onFailure(sdkEx);
                }
            }
        } else {
            if (callback != null) {
                callback.onFailure(new SdkException("Client is not joined to a conference."));
            }
        }
    }

    /** Subscribe the passed remote stream object.
     *
     * See details in {@link ConferenceClient#subscribeWithOptions(Stream, SubscribeOptions, ConferenceCallback)}.
     */
    public synchronized void subscribe(Stream stream, final ConferenceCallback<Stream> callback) {
        if (this.state != ConnectionState.CONNECTED) {
            if (callback != null) {
                callback.onFailure(new SdkException("Client is not joined to a conference."));
            }
            return;
        }
        // A label already in subscribeCallbacks means a subscribe for it is still pending, so the
        // request is rejected.
        if (stream == null || stream.getLabel().equals("") || subscribeCallbacks.containsKey(stream.getLabel())) {
            if (callback != null) {
                callback.onFailure(new SdkException("Stream is invalid."));
            }
            return;
        }

        //subscribe remote stream
        boolean takeCandidateStream = true;

        // A stream that already has a subscribed channel is rejected with the same message as an
        // invalid stream.
        for (int i = 0; i < subscribedStreams.size(); i++) {
            if (subscribedStreams.get(i).getStreamId().equals(stream.getLabel())) {
                takeCandidateStream = false;
                break;
            }
        }
        if (!takeCandidateStream) {
            Log.d("WooGeen-ConferenceClient","Already subscribed this stream.");
            if (callback != null) {
                callback.onFailure(new SdkException("Stream is invalid."));
            }
            return;
        }
        Log.d("WooGeen-ConferenceClient","Subscribe " + stream.getLabel());

        try
        {
            boolean audioRequested = stream.isAudioRequested();
            boolean videoRequested = stream.isVideoRequested();
            boolean takeSubscribeOption = false;
            JSONObject optionsResolutionObject = new JSONObject();
            JSONObject videoOptions = new JSONObject();
            JSONObject json = new JSONObject();

            if(subscribeOptions != null)
            {
                // Options can only narrow what the stream requests. A track the stream does not
                // request stays off even when the options enable it.
                audioRequested &= subscribeOptions.isAudioEnabled();
                videoRequested &= subscribeOptions.isVideoEnabled();
                // A resolution is sent only when width or height is non-zero. For example, 640x480
                // yields "video":{"resolution":{"width":640,"height":480}}.
                if(subscribeOptions.getHeight() != 0 || subscribeOptions.getWidth() != 0)
                {
                    optionsResolutionObject.put("width", subscribeOptions.getWidth());
                    optionsResolutionObject.put("height", subscribeOptions.getHeight());
                    takeSubscribeOption = true;
                    if (stream instanceof VideoLayoutChannel)
                    {
                        VideoLayoutChannel videoLayoutChannel = (VideoLayoutChannel) stream;
                        List<Hashtable<String, Integer>> resolutions = videoLayoutChannel.getResolutions();

                        boolean resolutionMatched = false;
                        // A mixed stream accepts only a resolution that exactly matches one it
                        // advertises.
                        for (Hashtable<String, Integer> resolution : resolutions)
                        {
                            if(resolution.get("width") == subscribeOptions.getWidth() && resolution.get("height") == subscribeOptions.getHeight())
                            {
                                resolutionMatched = true;
                                break;
                            }
                        }
                        if (!resolutionMatched)
                        {
                            if(callback != null)
                            {
                                callback.onFailure(new SdkException("Resolution is not supported."));
                            }
                            // This returns before the callback is stored, so a rejected resolution
                            // leaves nothing pending.
                            return;
                        }
                    }
                    videoOptions.put("resolution", optionsResolutionObject);
                }
            }
            json.put("streamId", stream.getLabel());
            json.put("audio", audioRequested)                                   ;
            // "video" is false, true, or an object with the requested resolution.
            json.put("video", videoRequested ? (takeSubscribeOption ? videoOptions : Boolean.TRUE) : Boolean.FALSE);
            // The callback must be stored before the emit. onOperationSucceeded and
            // onOperationFailed look it up by this label once the channel finishes.
            if (callback != null) {
                subscribeCallbacks.put(stream.getLabel(), callback);
            }
            final boolean videoEnabled = videoRequested;
            final boolean audioEnabled = audioRequested;
            signaling.emitToTarget("subscribe", json, "", new Ack()
            {
                @Override
                public void call(Object... objects) {
                    //Server replied an error message, operation failed.
                    if (objects[0] != null && (objects[0].toString().equals("error") || objects[0].toString().equals("timeout"))) {
                        if(callback != null) {
                            callback.onFailure(new SdkException("Server replied with error message: " + stringArgument(1, objects)));
                        }
                        //Drop the pending subscribe callback of this stream.
                        subscribeCallbacks.remove(stream.getLabel());
                        return;
                    }
                    // The codec comes from subscribeOptions as it stands when the reply arrives,
                    // or VP8 when no options are set.
                    ConferencePeerConnectionChannel.registerSession(subscribeOptions == null ? videoCodec : subscribeOptions.getVideoCodec());
                    ConferencePeerConnectionChannel conferencePCChannel = new ConferencePeerConnectionChannel(signaling, ConferenceClient.this, stream, videoEnabled, audioEnabled);
                    // The channel is listed before the offer is sent, so onMessage can route
                    // signaling replies to it.
                    subscribedStreams.add(conferencePCChannel);
                    conferencePCChannel.sendOffer();
                }
            });
        }
        catch (SdkException sdkEx)
        {
            if (callback != null) {
                callback.onFailure(sdkEx);
            }
        }
        catch (JSONException e) {
            if (callback != null) {
                callback.onFailure(new SdkException(e.getLocalizedMessage()));
            }
        }
    }

    /**
     * Subscribes to a remote stream object with options to override the default settings.
     * <p>Note: this ConferenceClient object must have joined before subscribing to a remote stream.</p>
     * @param stream The remote Stream object to subscribe to.
     * @param subscribeOption Options to customize subscription parameters.
     * @param callback The callback when new remote MediaStream become available. If the operation is successfull, a paramter of <code>Stream</code> will be passed, otherwise an <code>Exception</code> will be passed to indicate what is going wrong.
     */
    public synchronized void subscribeWithOptions(Stream stream, SubscribeOptions subscribeOption, ConferenceCallback<Stream> callback){
        if (stream == null || subscribeOption == null) {
            if (callback != null) {
                callback.onFailure(new SdkException("Stream or subscribe option is null."));
            }
            return;
        }
        // A resolution can only be requested from a mixed stream (VideoLayoutChannel).
        if((subscribeOption.getHeight() != 0 || subscribeOption.getWidth() != 0) && !(stream instanceof VideoLayoutChannel))
        {
            if (callback != null) {
                callback.onFailure(new SdkException("Can't set resolution option for a non-mixed stream."));
            }
            return;
        }
        // At least one of audio or video must be enabled, because subscribe ANDs these flags with
        // what the stream requests.
        if(!subscribeOption.isAudioEnabled() && !subscribeOption.isVideoEnabled())
        {
            if(callback != null)
            {
                callback.onFailure(new SdkException("Can't subscribe a stream without video and audio."));
            }
            return;
        }
        // Stored on the client rather than passed along, so subscribe reads it from the field.
        this.subscribeOptions = subscribeOption;
        subscribe(stream, callback);
    }

    /**
     * Unsubscribe a stream.
     *
     * @param stream             The remote Stream object to unsubscribe from.
     * @param callback           The callback with the result. If the operation is successful, a parameter with no value will be passed, otherwise an <code>Exception</code> will be passed to indicate what is going wrong.
     */
    public synchronized void unsubscribe(Stream stream, final ConferenceCallback<Void> callback) {
        try {
            if (state != ConnectionState.CONNECTED) {
                throw new SdkException("Client is not joined to a conference.");
            }

            // All failures are thrown as SdkException and passed to the callback by the catch
            // below.
            if (subscribedStreams == null || stream == null || stream.getLabel().equals("")) {
                throw new SdkException("Stream is invalid.");
            }

            for (int i = 0; i < subscribedStreams.size(); i++) {
                ConferencePeerConnectionChannel peerConnectionChannel = subscribedStreams.get(i);
                if (peerConnectionChannel.getStreamId().equals(stream.getLabel())) {
                    Log.d("WooGeen-ConferenceClient","UnSubscribe" + stream.getLabel());
                    // The request is emitted before the channel is closed. If emit throws, the
                    // channel stays open and subscribed.
                    signaling.emit("unsubscribe", stream.getLabel());

                    peerConnectionChannel.close();
                    subscribedStreams.remove(peerConnectionChannel);
                    if (callback != null) {
                        // Success is reported as soon as the request is sent, without waiting for
                        // a server reply.
                        callback.onSuccess(null);
                    }
                    return;
                }
            }

            if (callback != null) {
                callback.onFailure(new SdkException("Invalid remote stream."));
            }
        } catch (SdkException e) {
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }

    /**
     * receive onMessage callback actions from {@link SocketClient}.
     *
     * @param isPublishedStream whether the message is for a published or a subscribed stream.
     * @param streamId          stream id of the channel that handles the message.
     * @param messageJSStr      message string passed to the channel.
     */
    @Override
    public void onMessage(boolean isPublishedStream, String streamId, String messageJSStr) {
        // The message goes to the first channel with this id in the chosen list. Messages for
        // unknown ids are dropped.
        List<ConferencePeerConnectionChannel> streams = isPublishedStream ? publishedStreams : subscribedStreams;
        for (ConferencePeerConnectionChannel pcc : streams) {
            if (pcc.getStreamId().equals(streamId)) {
                pcc.handleSignalingMessage(messageJSStr);
                break;
            }
        }
    }

    /**
     * Observers to capture events from this ConferenceClient object.
     * @param observer the observer to add
     */
    public void addObserver(ConferenceObserver observer) {
        this.observers.add(observer);
        if(this.signaling != null) {
            this.signaling.addObserver(observer);
        }
    }

    /**
     * add remoteStream to list.
     *
     * @param remoteStream the added remote stream
     */
    void addRemoteStream(Stream remoteStream) {
        if (remoteStream != null) {
            this.remoteStreams.add(remoteStream);
        }
    }

    void addUser(User user) {
        if (user != null) {
            this.users.add(user);
        }
    }

    void setState(ConnectionState value) {
        if (this.state != value) {
            Log.d("WooGeen-ConferenceClient","Change State=" + value);
            this.state = value;
        }
    }

    int getSubscribeSequence() {
        return this.subscribeSequence;
    }

    int getPublishSequence() {
        return this.publishSequence;
    }

    public List<Stream> getRemoteStreams() {
        // Returns the internal list itself, so changes made by the caller change this client's
        // list.
        return this.remoteStreams;
    }

    /**
     * Fails and removes every pending callback of the given type. Only PUBLISH and SUBSCRIBE are
     * tracked, and other types do nothing.
     */
    void failPendingOperations(OperationType operationType, SdkException ex) {
        Map.Entry<String, ConferenceCallback<Stream>> subscribeItem;
        Iterator subscribeIter;
        Map.Entry<String, ConferenceCallback<Void>> publishItem;
        Iterator publishIter;

        switch (operationType) {
            case PUBLISH:
                if (publishCallbacks == null) {
                    return;
                }
                publishIter = publishCallbacks.entrySet().iterator();
                while (publishIter.hasNext()) {
                    publishItem = (Map.Entry<String, ConferenceCallback<Void>>)publishIter.next();
                    if (publishItem.getValue() != null) {
                        publishItem.getValue().onFailure(ex);
                    }
                    // Removal goes through the iterator, because removing from the table directly
                    // during iteration would break the iterator.
                    publishIter.remove();
                }
                break;
            case UNSUBSCRIBE:
                break;
            case SUBSCRIBE:
                if (subscribeCallbacks == null) {
                    return;
                }
                subscribeIter = subscribeCallbacks.entrySet().iterator();
                while (subscribeIter.hasNext()) {
                    subscribeItem = (Map.Entry<String, ConferenceCallback<Stream>>)subscribeIter.next();
                    if (subscribeItem.getValue() != null) {
                        subscribeItem.getValue().onFailure(ex);
                    }
                    subscribeIter.remove();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Closes every channel, fails the pending publish and subscribe callbacks, then marks the
     * client DISCONNECTED and clears users and streams.
     */
    void resetState() {
        // remove publishedStreams's peerconnectionChannel
        while (publishedStreams != null && publishedStreams.size() > 0) {
            ConferencePeerConnectionChannel peerconnectionChannel = publishedStreams.get(0);
            peerconnectionChannel.close();
            publishedStreams.remove(peerconnectionChannel);
        }
        //remove subscribedStreams's peerconnectionChannel
        while (subscribedStreams != null && subscribedStreams.size() > 0) {
            ConferencePeerConnectionChannel peerconnectionChannel = subscribedStreams.get(0);
            peerconnectionChannel.close();
            subscribedStreams.remove(peerconnectionChannel);
        }
        if (publishCallbacks != null && publishCallbacks.size() > 0) {
           failPendingOperations(OperationType.PUBLISH, new SdkException("Left conference before publish complete."));
        }
        if (subscribeCallbacks != null && subscribeCallbacks.size() > 0) {
            failPendingOperations(OperationType.SUBSCRIBE, new SdkException("Left conference before subscribe complete."));
        }
        this.setState(ConnectionState.DISCONNECTED);
        this.users.clear();
        this.remoteStreams.clear();
        remoteStreamInfos.clear();
    }

    /**
     * Join the conference.
     *
     * @param token    A Base64 encoded token string.
     * @param callback A callback invoked with the result.
     */
    public void join(String token, ConferenceCallback<User> callback) {
        joinWithOptions(token, null, callback);
    }

    /**
     * Join the conference.
     *
     * @param token                A Base64 encoded token string.
     * @param sslContextProvider   The provider passed to the signaling connection. May be null.
     * @param callback             A callback invoked with the result.
     */
    public void joinWithOptions(String token, SslContextProvider sslContextProvider, ConferenceCallback<User> callback) {
        Log.d("WooGeen-ConferenceClient", "Join a conference.");
        if (token == null || token.equals("")) {
            if (callback != null) {
                callback.onFailure(new SdkException("Invalid token."));
            }
            return;
        }
        // The token must be Base64. The decoded text goes to the signaling connection, and an
        // empty result is rejected.
        final String tokenDecoded = new String(Base64.decode(token, Base64.DEFAULT));
        if (tokenDecoded.equals("")) {
            if (callback != null) {
                callback.onFailure(new SdkException("Invalid token after decoding."));
            }
            return;
        }

        // Joining is allowed only from DISCONNECTED. A join already in progress or completed is
        // refused.
        if (this.state != ConnectionState.DISCONNECTED) {
            if (callback != null) {
                callback.onFailure(new SdkException("Cannot connect to conference while connecting or connected."));
            }
            return;
        }

        // Set before connecting, so a second join started during the connect is refused.
        this.state = ConnectionState.CONNECTING;
        try {
            this.signaling.connect(tokenDecoded, sslContextProvider);
        } catch (SdkException sdkEx) {
            this.state = ConnectionState.DISCONNECTED;
            if (callback != null) {
                callback.onFailure(sdkEx);
            }
            return;
        }

        // Kept only when connect did not throw. It is consumed once by onJoinSucceeded or
        // onJoinFailed.
        this.joinCallback = callback;
    }

    /**
     * Leave conference.
     *
     * @param callback capture result callback if the operation is successfull.
     */
    public void leave(ConferenceCallback<Void> callback) {
        if (this.state != ConnectionState.CONNECTED) {
            if (callback != null) {
                callback.onFailure(new SdkException("Client is not joined to a conference."));
            }
            return;
        }
        Log.d("WooGeen-ConferenceClient", "DisConnect");
        // Success is reported right after the disconnect request. The state is not changed in this
        // method.
        this.signaling.disconnect();
        users.clear();
        remoteStreams.clear();
        remoteStreamInfos.clear();
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /**
     * Reports the failure once, then drops the callback, disconnects and clears users and streams.
     */
    void onJoinFailed(Exception ex) {
        if (this.joinCallback != null) {
            this.joinCallback.onFailure(new SdkException(ex.getMessage()));
        }
        this.joinCallback = null;
        this.signaling.disconnect();
        users.clear();
        remoteStreams.clear();
        remoteStreamInfos.clear();
    }

    /**
     * succeed join.
     */
    void onJoinSucceeded(User user) {
        if (this.joinCallback != null) {
            this.joinCallback.onSuccess(user);
        }
        this.joinCallback = null;
    }

    /**
     * failed to publish or subscribe.
     */
    void onOperationFailed(OperationType type, MediaStreamWrapper streamWrapper, SdkException ex) {
        // The stream wrapper must not be null. Publish callbacks are keyed by the wrapped media
        // stream's label, and subscribe callbacks by the wrapper's label.
        String streamId = streamWrapper.getLabel();
        switch (type) {
            case PUBLISH: {
                ConferenceCallback<Void> callback = this.publishCallbacks.get(streamWrapper.getMediaStream().label());
                if (callback != null) {
                    callback.onFailure(ex);
                }
                this.publishCallbacks.remove(streamWrapper.getMediaStream().label());
                break;
            }
            case UNPUBLISH:
                break;
            case SUBSCRIBE: {
                ConferenceCallback<Stream> callback = this.subscribeCallbacks.get(streamId);
                if (callback != null) {
                    callback.onFailure(ex);
                }
                this.subscribeCallbacks.remove(streamWrapper.getLabel());
                break;
            }
            case UNSUBSCRIBE:
                break;
            default:
                break;
        }
    }

    /**
     * operation success
     */
    void onOperationSucceeded(OperationType type, MediaStreamWrapper streamWrapper) {
        switch (type) {
            case PUBLISH: {
                ConferenceCallback<Void> callback = this.publishCallbacks.get(streamWrapper.getMediaStream().label());
                if (callback != null) {
                    callback.onSuccess(null);
                }
                this.publishCallbacks.remove(streamWrapper.getMediaStream().label());
                break;
            }
            case UNPUBLISH:
                break;
            case SUBSCRIBE: {
                ConferenceCallback<Stream> callback = this.subscribeCallbacks.get(streamWrapper.getLabel());
                if (callback != null) {
                    callback.onSuccess((Stream)streamWrapper);
                }
                this.subscribeCallbacks.remove(streamWrapper.getLabel());
                // Options apply only until a subscription succeeds. After that, a plain subscribe
                // uses the default codec and the stream's own audio and video flags.
                subscribeOptions = null;
                break;
            }
            case UNSUBSCRIBE:
                break;
            default:
                break;
        }
    }
}
