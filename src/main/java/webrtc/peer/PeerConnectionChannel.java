/*
 * Runs one WebRTC PeerConnection per instance on its own HandlerThread, with subclasses supplying
 * behaviour through the abstract methods whose names end in 2. Requests such as createOffer and
 * addStream post a message code to SignalingHandler. That handler builds the connection on first
 * use, snapshots its fields under the instance lock and performs the operation on that thread in
 * posting order. PeerObserver, SdpHandler and DataChannelObserver forward WebRTC callbacks to the
 * abstract hooks, and SdpHandler moves H264 to the front of the video m-line when preferH264 is
 * set. close() clears the handler under the same lock, after which posting methods return without
 * effect and queued messages are ignored.
 */
package webrtc.peer;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public abstract class PeerConnectionChannel {
    /**
     * Each channel starts its own thread here, and close() or a DISPOSE message is what quits it,
     * so a channel that is never closed keeps its thread running.
     */
    public PeerConnectionChannel() {
        handlerThread = new HandlerThread("peerConnectionThread");
        handlerThread.start();
        handler = new SignalingHandler(handlerThread.getLooper());
    }

    /**
     * Static, so the choice applies to every channel's later offers, answers and remote
     * descriptions; any codec other than H264 turns the preference off.
     */
    protected static void setPreferredCodec(VideoCodec codec) {
        if (codec == VideoCodec.H264) {
            preferH264 = true;
        } else {
            preferH264 = false;
        }
    }

    /**
     * Registers the server with PeerFactory rather than with this channel's connection.
     */
    protected static void addIceServer(PeerConnection.IceServer server) {
        PeerFactory.addIceServer(server);
    }

    protected static void initializeFactory(Context context) {
        PeerFactory.initialize(context);
    }

    /**
     * Called only from SignalingHandler under the instance lock when no connection exists. Each
     * build gets fresh observers, candidate lists and constraints; receiveAudio and receiveVideo
     * are read only here, so changing them after the first handled message does not affect this
     * connection.
     */
    private synchronized void createPeerConnection() {
        peerObserver = new PeerObserver();
        sdpHandler = new SdpHandler();

        remoteCandidates = new Vector<IceCandidate>();
        pendingCandidates = new Vector<IceCandidate>();

        sdpConstraints = new MediaConstraints();
        sdpConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveAudio", receiveAudio ? "true" : "false"));
        sdpConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveVideo", receiveVideo ? "true" : "false"));
        // PeerFactory receives the observer built above, and every connection callback flows
        // through it to the abstract hooks.
        peerConnection = PeerFactory.createPeerConnection(peerObserver);
    }

    // Moves the payload type of the given codec to the front of the audio or video m-line.
    private static String preferCodecInSdp(String sdpDescription, String codec, boolean isAudio) {
        String[] lines = sdpDescription.split("\r\n");
        // Matches a whole rtpmap line for the codec and captures its payload type; for example
        // "a=rtpmap:100 H264/90000" yields "100".
        Pattern codecPattern = Pattern.compile("^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$");
        String mediaDescription;
        if (isAudio) {
            mediaDescription = "m=audio ";
        } else {
            mediaDescription = "m=video ";
        }
        String codecRtpMap = null;
        int mLineIndex = -1;
        // Stops as soon as both are found, so it takes the first m-line of the requested kind and
        // the first matching rtpmap anywhere in the SDP.
        for (int i = 0; i < lines.length && (mLineIndex == -1 || codecRtpMap == null); i++) {
            if (lines[i].startsWith(mediaDescription)) {
                mLineIndex = i;
            } else {
                Matcher codecMatcher = codecPattern.matcher(lines[i]);
                if (codecMatcher.matches()) {
                    codecRtpMap = codecMatcher.group(1);
                }
            }
        }
        // Both early returns give back the input string unchanged, without rejoining its lines.
        if (mLineIndex == -1) {
            Log.w(TAG, "No " + mediaDescription + " line, so can't prefer " + codec);
            return sdpDescription;
        }
        if (codecRtpMap == null) {
            Log.w(TAG, "No rtpmap for " + codec);
            return sdpDescription;
        }
        Log.d(TAG, "Found " + codec + " rtpmap " + codecRtpMap + ", prefer at " + lines[mLineIndex]);
        // An m-line holds the media, port and protocol, then the payload types. For "m=video 9
        // UDP/TLS/RTP/SAVPF 96 98 100" with rtpmap 100, the rebuilt line is "m=video 9
        // UDP/TLS/RTP/SAVPF 100 96 98", and the old occurrence is skipped so the type appears
        // once.
        String[] origMLineParts = lines[mLineIndex].split(" ");
        // With three or fewer tokens there is no payload list to reorder, so the line is kept and
        // only an error is logged.
        if (origMLineParts.length > 3) {
            StringBuilder newMLine = new StringBuilder();
            newMLine.append(origMLineParts[0]);
            newMLine.append(" ");
            newMLine.append(origMLineParts[1]);
            newMLine.append(" ");
            newMLine.append(origMLineParts[2]);
            newMLine.append(" ");
            newMLine.append(codecRtpMap);
            for (int i = 3; i < origMLineParts.length; i++) {
                if (!origMLineParts[i].equals(codecRtpMap)) {
                    newMLine.append(" ");
                    newMLine.append(origMLineParts[i]);
                }
            }
            lines[mLineIndex] = newMLine.toString();
            Log.d(TAG, "Change media description: " + lines[mLineIndex]);
        } else {
            Log.e(TAG, "Wrong SDP media description format: " + lines[mLineIndex]);
        }
        // Every line, including the last, is rejoined with a trailing CRLF.
        StringBuilder newSdpDescription = new StringBuilder();
        for (String line : lines) {
            newSdpDescription.append(line);
            newSdpDescription.append("\r\n");
        }
        return newSdpDescription.toString();
    }

    /**
     * Synchronized with the snapshot block in handleMessage, so once handler is nulled here, any
     * message still delivered returns before touching the connection. The connection is closed but
     * not disposed, and quitting the thread discards messages that have not yet been delivered.
     */
    public synchronized void close() {
        if (dataChannel != null) {
            dataChannel.close();
            dataChannel = null;
        }
        if (peerConnection != null) {
            peerConnection.close();
        }
        if (remoteCandidates != null) {
            remoteCandidates.clear();
        }
        if (pendingCandidates != null) {
            pendingCandidates.clear();
        }
        peerConnection = null;
        peerObserver = null;
        sdpHandler = null;
        sdpConstraints = null;
        handler = null;
        handlerThread.quit();
        remoteCandidates = null;
        pendingCandidates = null;
        lastMessage = null;
        dataChannelObserver = null;
    }

    protected void createOffer() {
        // Reads handler once into a local, so a concurrent close() cannot null it between the
        // check and obtainMessage; after close() the call does nothing.
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage();
        lastMessage = message;
        message.what = CREATE;
        message.sendToTarget();
    }

    protected void addStream(OutgoingStream stream) {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage();
        lastMessage = message;
        message.what = ADD_STREAM;
        // The MediaStream is taken from the outgoing stream now and added to the connection later
        // on the handler thread.
        message.obj = stream.getMediaStream();
        message.sendToTarget();
    }

    /**
     * Adapts the WebRTC observer interface to the abstract hooks; each callback is logged and
     * forwarded unchanged, except onIceCandidatesRemoved, which has no hook.
     */
    public class PeerObserver implements PeerConnection.Observer {

        @Override
        public void onAddStream(MediaStream stream) {
            Log.d(TAG, "PC Observer ---- onAddStream");
            onAddStream2(stream);

        }

        @Override
        public void onDataChannel(DataChannel dc) {
            Log.d(TAG, "onDataChannel.");
            onDataChannel2(dc);
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            Log.d(TAG, "onIceCandidate");
            onIceCandidate2(candidate);
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            Log.d(TAG, "onIceConnectionChange:" + newState);
            onIceConnectionChange2(newState);
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
            Log.d(TAG, "onIceConnectionReceivingChange");
            onIceConnectionReceivingChange2(receiving);
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
            Log.d(TAG, "onIceGatheringChange:" + newState);
            onIceGatheringChange2(newState);
        }

        @Override
        public void onRemoveStream(MediaStream stream) {
            Log.d(TAG, "PC Observer ---- onRemoveStream");
            onRemoveStream2(stream);
        }

        @Override
        public void onRenegotiationNeeded() {
            Log.d(TAG, "onRenegotiationNeeded");
            onRenegotiationNeeded2();
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
            Log.d(TAG, "PC Observer ---- onSignalingChange: " + newState);
            onSignalingChange2(newState);
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        }

    }

    /**
     * Hooks a subclass implements to receive the PeerObserver callbacks, one for each forwarded
     * event.
     */
    public abstract void onDataChannel2(DataChannel dc);

    public abstract void onSignalingChange2(PeerConnection.SignalingState newState);

    public abstract void onRemoveStream2(MediaStream stream);

    public abstract void onRenegotiationNeeded2();

    public abstract void onIceGatheringChange2(PeerConnection.IceGatheringState newState);

    public abstract void onIceConnectionReceivingChange2(boolean receiving);

    public abstract void onIceConnectionChange2(PeerConnection.IceConnectionState newState);

    public abstract void onIceCandidate2(IceCandidate candidate);

    public abstract void onAddStream2(MediaStream stream);

    /**
     * Serves as the SdpObserver for every offer, answer and set-description call made by
     * SignalingHandler. Error strings are only logged, and the failure hooks receive no argument.
     */
    public class SdpHandler implements SdpObserver {

        @Override
        public void onCreateFailure(String error) {
            Log.d(TAG, "onCreateFailure:" + error);
            onCreateFailure2();
        }

        @Override
        public void onCreateSuccess(SessionDescription sessionDescription) {
            Log.d(TAG, "SDPObserver ---- onCreateSuccess");
            String sdp = sessionDescription.description;
            // The subclass receives the rewritten SDP wrapped in a new SessionDescription of the
            // same type, not the object WebRTC produced.
            if (preferH264) {
                sdp = preferCodecInSdp(sdp, "H264", false);
            }
            SessionDescription forwardedDescription = new SessionDescription(sessionDescription.type, sdp);
            onCreateSuccess2(forwardedDescription);
        }

        @Override
        public void onSetFailure(String error) {
            Log.d(TAG, "onSetFailure:" + error);
            onSetFailure2();
        }

        @Override
        public void onSetSuccess() {
            Log.d(TAG, "SDPObserver ---- onSetSuccess");
            onSetSuccess2();
        }

    }

    public abstract void onSetSuccess2();

    public abstract void onSetFailure2();

    public abstract void onCreateFailure2();

    public abstract void onCreateSuccess2(SessionDescription sessionDescription);

    /**
     * One instance is created lazily and registered on each data channel this channel creates; it
     * forwards each event to the abstract hooks below.
     */
    public class DataChannelObserver implements DataChannel.Observer {
        @Override
        public void onBufferedAmountChange(long previousAmount) {
            Log.d(TAG, "onBufferedAmountChange");
            onBufferedAmountChange2(previousAmount);
        }

        @Override
        public void onMessage(DataChannel.Buffer buffer) {
            Log.d(TAG, "onMessage");
            onMessage2(buffer);
        }

        @Override
        public void onStateChange() {
            Log.d(TAG, "onStateChange");
            onStateChange2();
        }
    }

    ;

    public abstract void onStateChange2();

    public abstract void onMessage2(DataChannel.Buffer buffer);

    public abstract void onBufferedAmountChange2(long previousAmount);

    /**
     * All work on the connection runs here, on handlerThread, in the order the messages were
     * posted.
     */
    class SignalingHandler extends Handler {

        public SignalingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Whatever the message, the PeerConnection is built first if none exists. The fields
            // are read once into locals under close()'s lock, so a channel closed meanwhile
            // handles nothing further and a concurrent close() cannot null them during the use.
            PeerConnection peerConnection;
            SdpHandler sdpHandler;
            MediaConstraints sdpConstraints;
            Vector<IceCandidate> remoteCandidates;
            synchronized (PeerConnectionChannel.this) {
                if (PeerConnectionChannel.this.handler == null) {
                    return;
                }
                if (PeerConnectionChannel.this.peerConnection == null) {
                    createPeerConnection();
                }
                peerConnection = PeerConnectionChannel.this.peerConnection;
                sdpHandler = PeerConnectionChannel.this.sdpHandler;
                sdpConstraints = PeerConnectionChannel.this.sdpConstraints;
                remoteCandidates = PeerConnectionChannel.this.remoteCandidates;
            }
            SessionDescription sdp;
            IceCandidate candidate;
            switch (msg.what) {
                case CREATE:
                    Log.d(TAG, "Create Offer");
                    // Offer and answer both report through sdpHandler, so their results arrive at
                    // onCreateSuccess2 or onCreateFailure2.
                    peerConnection.createOffer(sdpHandler, sdpConstraints);
                    break;
                case ANSWER:
                    Log.d(TAG, "Create Answer");
                    peerConnection.createAnswer(sdpHandler, sdpConstraints);
                    break;
                case REM_DES:
                    Log.d(TAG, "Setting Remote Description");
                    // Cleared as soon as the remote description is handed to the connection,
                    // before its success or failure is known.
                    remoteDescriptionPending = false;
                    // msg.obj must hold a SessionDescription here and in LOC_DES; any other type
                    // throws ClassCastException on the handler thread.
                    sdp = (SessionDescription) msg.obj;
                    String sdpDescription = sdp.description;
                    // The remote SDP gets the same H264 reordering as locally created SDP.
                    if (preferH264) {
                        sdpDescription = preferCodecInSdp(sdpDescription, "H264", false);
                    }
                    SessionDescription remoteSdp = new SessionDescription(sdp.type, sdpDescription);

                    peerConnection.setRemoteDescription(sdpHandler, remoteSdp);
                    break;
                case LOC_DES:
                    Log.d(TAG, "Setting Local Description");
                    sdp = (SessionDescription) msg.obj;
                    if (sdpHandler != null)
                        peerConnection.setLocalDescription(sdpHandler, sdp);
                    break;
                case ADD_CANDIDATE:
                    candidate = (IceCandidate) msg.obj;
                    Log.d(TAG, "Add Candidate to Peer Connection.");
                    peerConnection.addIceCandidate(candidate);
                    break;
                case DRAIN_CANDIDATES:
                    Log.d(TAG, "Drain Remote Candidates");
                    if (remoteCandidates == null)
                        return;
                    // Adds queued remote candidates oldest first, removing each one after it is
                    // added, so the list is empty when this case ends.
                    while (remoteCandidates.size() > 0) {
                        Log.d(TAG, "Drain one candidate from list to peer connection.");
                        candidate = remoteCandidates.get(0);
                        peerConnection.addIceCandidate(candidate);
                        remoteCandidates.remove(0);
                    }
                    break;
                case ADD_STREAM:
                    Log.d(TAG, "Add Stream");
                    // msg.obj is the MediaStream posted by addStream.
                    MediaStream remoteStream = (MediaStream) msg.obj;
                    peerConnection.addStream(remoteStream);
                    break;
                case REMOVE_STREAM:
                    Log.d(TAG, "Remove Stream");
                    MediaStream removeStream = (MediaStream) msg.obj;
                    peerConnection.removeStream(removeStream);
                    break;
                case CREATE_DATA_CHANNEL:
                    // Created with default Init settings and the label "message"; each
                    // CREATE_DATA_CHANNEL replaces the dataChannel field that close() later
                    // closes.
                    DataChannel.Init data = new DataChannel.Init();
                    dataChannel = peerConnection.createDataChannel("message", data);
                    if (dataChannelObserver == null) {
                        dataChannelObserver = new DataChannelObserver();
                    }
                    dataChannel.registerObserver(dataChannelObserver);
                    break;
                case DISPOSE:
                    // Disposes the connection and quits the thread, so no later message is
                    // handled.
                    if (peerConnection != null) {
                        peerConnection.dispose();
                        handlerThread.quit();
                    }
                    break;
                default:
                    break;
            }
            // Every message that reaches this point counts the latch down once, so a caller
            // waiting on a latch of count 2 is released after two more handled messages; the early
            // returns skip this.
            if (drainLatch != null && drainLatch.getCount() > 0) {
                drainLatch.countDown();
            }
        }
    }



    protected static final String TAG = "WooGeen-PeerConnectionChannel";

    /**
     * Shared by all channels and read whenever SDP is created or a remote description is set.
     */
    private static boolean preferH264 = false;

    /**
     * Message codes for SignalingHandler, each distinct; an unknown code only builds the
     * connection and counts down the latch.
     */
    protected static final int CREATE = 1;
    protected static final int REM_DES = 2;
    protected static final int LOC_DES = 3;
    protected static final int ADD_CANDIDATE = 4;
    protected static final int ANSWER = 5;
    protected static final int ADD_STREAM = 6;
    protected static final int DRAIN_CANDIDATES = 7;
    protected static final int REMOVE_STREAM = 8;
    protected static final int CREATE_DATA_CHANNEL = 9;
    protected static final int DISPOSE = 10;

    protected HandlerThread handlerThread;
    protected SignalingHandler handler;
    /**
     * Set outside this class; SignalingHandler counts it down after each handled message.
     */
    protected CountDownLatch drainLatch;
    protected PeerConnection peerConnection;
    protected PeerObserver peerObserver;
    protected SdpHandler sdpHandler;
    protected MediaConstraints sdpConstraints;
    protected DataChannel dataChannel;
    protected DataChannelObserver dataChannelObserver;
    /**
     * The message most recently obtained by createOffer or addStream; close() drops it.
     */
    protected Message lastMessage;
    /**
     * Remote candidates waiting for DRAIN_CANDIDATES; a new list is made on each connection build,
     * and close() clears and drops it.
     */
    protected Vector<IceCandidate> remoteCandidates;
    protected Vector<IceCandidate> pendingCandidates;
    protected boolean remoteDescriptionPending;

    /**
     * These become the OfferToReceiveVideo and OfferToReceiveAudio constraints when the connection
     * is built.
     */
    protected boolean receiveVideo = true;
    protected boolean receiveAudio = true;

}
