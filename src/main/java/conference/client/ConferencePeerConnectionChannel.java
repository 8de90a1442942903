/*
 * Runs one WebRTC peer connection for a conference stream and exchanges the offer, the answer and
 * ICE candidates with the server as JSON messages over the socket client. sendOffer creates the
 * offer, and onCreateSuccess2 sends it and keeps it. An incoming answer is turned into
 * remoteDescription, and only then is the local description applied. onSetSuccess2 then applies
 * the remote one and, once both are set, flushes candidates queued on either side. ICE connection
 * changes move the channel between READY and CONNECTED and report success or failure to the
 * conference client.
 */
package conference.client;

import android.util.Log;

import webrtc.peer.LocalStream;
import webrtc.peer.MediaStreamWrapper;
import webrtc.peer.PeerConnectionChannel;
import webrtc.peer.SdkException;
import webrtc.peer.Stream;
import webrtc.peer.VideoCodec;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

class ConferencePeerConnectionChannel extends PeerConnectionChannel{

    private SocketClient signalingChannel;
    private ChannelState state;
    private boolean publishing;
    private MediaStreamWrapper stream = null;
    private ConferenceClient conferenceClient;
    /**
     * Set only in onSetSuccess2 once both descriptions are applied; until then incoming candidates
     * go to remoteCandidates and local ones to pendingCandidates.
     */
    private boolean remoteDescriptionSet = false;
    /**
     * The offer as sent, with the google-ice option removed; it is applied only when the answer
     * arrives.
     */
    private SessionDescription localDescription = null;
    /**
     * Built from the answer and applied in onSetSuccess2 after the local description has
     * succeeded.
     */
    private SessionDescription remoteDescription = null;
    enum ChannelState {
        CONNECTED,
        READY
    }

    /**
     * The private constructor stores the client references and starts in READY; the receive flags
     * live on the superclass.
     */
    ConferencePeerConnectionChannel(SocketClient client, ConferenceClient cc, Stream stream, boolean receiveVideo, boolean receiveAudio) {
        this(client, cc);
        this.stream = stream;
        this.publishing = false;
        super.receiveVideo = receiveVideo;
        super.receiveAudio = receiveAudio;
    }

    static void addIceServer2(PeerConnection.IceServer iceServer) {
        PeerConnectionChannel.addIceServer(iceServer);
    }

    /**
     * Every outgoing signaling message is sent as {"streamId": label, "msg": msg}, so stream must
     * still be set when this runs.
     */
    private JSONObject wrapMessage(JSONObject msg) throws JSONException
    {
        JSONObject jObject = new JSONObject();
        jObject.put("streamId", stream.getLabel());
        jObject.put("msg", msg);
        return jObject;
    }

    static void registerSession(VideoCodec codec) {
        PeerConnectionChannel.setPreferredCodec(codec);
    }

    /**
     * Logs only on an actual change, so repeated calls with the same state are silent.
     */
    void setState(ChannelState state) {
        if (this.state != state) {
            Log.d("WooGeen-ConferencePeerConnectionChannel", "Change State=" + state);
            this.state = state;
        }
    }

    public String getStreamId() {
        // Once close() has nulled the stream this returns an empty string.
        return (stream != null) ? stream.getLabel() : "";
    }

    /**
     * A malformed message only prints the JSONException and is otherwise dropped.
     */
    protected void handleSignalingMessage (String msg){
        try {
            JSONObject jMessage = new JSONObject(msg);
            String type = (String) jMessage.get("type");
            if (type.equals("candidate")) {
                JSONObject jCandidate = jMessage.getJSONObject("candidate");
                IceCandidate candidate = new IceCandidate(jCandidate.getString("sdpMid"), jCandidate.getInt("sdpMLineIndex"), jCandidate.getString("candidate"));
                // Candidates that arrive before both descriptions are set are queued and added in
                // onSetSuccess2.
                if (remoteDescriptionSet) {
                    peerConnection.addIceCandidate(candidate);
                } else {
                    remoteCandidates.add(candidate);
                }
            } else if (type.equalsIgnoreCase("answer")) {

                String answerSdp = jMessage.getString("sdp");
                // A non-zero value is inserted as a bandwidth line after the first audio mid line,
                // so 500 turns "a=mid:audio\n" into "a=mid:audio\nb=AS:500\n"; a zero adds
                // nothing.
                int audioSeq = conferenceClient.getSubscribeSequence();
                if(audioSeq !=0)
                    answerSdp = answerSdp.replaceFirst("a=mid:audio\n", "a=mid:audio\nb=AS:" + audioSeq + "\n");

                int videoSeq = conferenceClient.getPublishSequence();
                if(videoSeq != 0)
                    answerSdp = answerSdp.replaceFirst("a=mid:video\n", "a=mid:video\nb=AS:" +videoSeq+"\n");

                // The regex matches a literal backslash followed by a slash, so JSON-escaped "\/"
                // becomes "/" in the SDP.
                remoteDescription = new SessionDescription(SessionDescription.Type.fromCanonicalForm(type), answerSdp.replaceAll("\\\\/", "/"));
                // The answer must be stored before this call, because the success callback for the
                // local description applies remoteDescription next.
                peerConnection.setLocalDescription(sdpHandler, localDescription);
            } else if (type.equals("offer")) {
                Log.d("WooGeen-ConferencePeerConnectionChannel", "Receiving an OFFER is unexpected.");
            } else if (type.equals("bye")) {
                close();
            } else if (type.equals("ready")) {
                Log.d("WooGeen-ConferencePeerConnectionChannel", "Peer connection is ready");
           } else {
                Log.d("WooGeen-ConferencePeerConnectionChannel", "Receiving an unexpected message." + msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendOffer() {
        // This does nothing unless the channel is READY.
        if (state == ChannelState.READY) {
            Log.d("WooGeen-ConferencePeerConnectionChannel", "sendOffer");

            // A publishing channel attaches its local stream before the offer is created, so the
            // offer describes its tracks.
            if (publishing)
                super.addStream((LocalStream) stream);

            super.createOffer();
        }
    }

    @Override
    public void close() {
        // Acts only while the stream is set, so repeated calls do nothing. It clears the stream
        // and goes back to READY.
        if (stream != null) {
            Log.d("WooGeen-ConferencePeerConnectionChannel", "StreamId=" + stream.getLabel() + " dispose");
            super.close();
            stream = null;
            setState(ChannelState.READY);
        }
    }

    @Override
    public void onBufferedAmountChange2(long l) {

    }

    @Override
    public void onAddStream2(MediaStream mediaStream) {
        Log.d("WooGeen-ConferencePeerConnectionChannel",  "audio" + mediaStream.audioTracks.size() + "  video" +  mediaStream.videoTracks.size());
        // A stream without exactly one audio and one video track is only logged and still
        // processed.
        if (  mediaStream.audioTracks.size() != 1 ||  mediaStream.videoTracks.size() != 1) {
            Log.d("WooGeen-ConferencePeerConnectionChannel", "Weird-looking stream: " + stream);
        }
        // A subscribing channel hands the received MediaStream to its Stream object before success
        // is reported.
        if (!publishing)
            ((Stream)stream).setStream(mediaStream);

        conferenceClient.onOperationSucceeded(ConferenceClient.OperationType.SUBSCRIBE, stream);
    }

    @Override
    public void onCreateFailure2() {
        // Any failure to create a description tears the channel down.
        close();
    }

    @Override
    public void onCreateSuccess2(SessionDescription sessionDescription) {
        // Send Offer.
        JSONObject jMessage =  new JSONObject();
        try{
            // Drops each "a=ice-options:google-ice\r\n" line from the SDP before it is sent or
            // stored.
            SessionDescription sdpNew = new SessionDescription(sessionDescription.type, sessionDescription.description.replaceAll("a=ice-options:google-ice\r\n", ""));
            // The type is lower-cased, so OFFER is sent as "offer".
            jMessage.put("type", sdpNew.type.toString().toLowerCase(Locale.US));
            jMessage.put("sdp", sdpNew.description);
            signalingChannel.emitToTarget("signaling_message", wrapMessage(jMessage), "", null);
            // Stored only after the emit returns; if emitting throws, this step is skipped.
            localDescription = sdpNew;
        } catch (JSONException e){
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDataChannel2(DataChannel dataChannel) {

    }

    @Override
    public void onIceCandidate2(IceCandidate candidate) {
        if (remoteDescriptionSet) {
            // Send Candidate.
            JSONObject jMessage = new JSONObject();
            JSONObject jCandidate = new JSONObject();
            try {
                jCandidate.put("sdpMLineIndex", candidate.sdpMLineIndex);
                jCandidate.put("sdpMid", candidate.sdpMid);

                // Adds the "a=" prefix when it is missing, so "candidate:1 1 udp ..." is sent as
                // "a=candidate:1 1 udp ...".
                if (candidate.sdp.indexOf("a=") != 0)
                    jCandidate.put("candidate", "a=" + candidate.sdp);
                else
                    jCandidate.put("candidate", candidate.sdp);

                jMessage.put("type", "candidate");
                jMessage.put("candidate", jCandidate);
                signalingChannel.emitToTarget("signaling_message", wrapMessage(jMessage), "", null);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (SdkException e) {
                e.printStackTrace();
            }
        } else {
            // Held until onSetSuccess2 sends it in the same format.
            pendingCandidates.add(candidate);
        }
    }

    @Override
    public void onIceConnectionChange2(PeerConnection.IceConnectionState iceConnectionState) {
        // A failure after connecting is reported and the stream stopped before close(), because
        // close() nulls stream. Before connecting, close() only releases the connection.
        if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
            if (state == ChannelState.CONNECTED) {
                conferenceClient.onOperationFailed(publishing ? ConferenceClient.OperationType.PUBLISH : ConferenceClient.OperationType.SUBSCRIBE, stream, new SdkException("Ice connection state failed, please check your network condition."));
                conferenceClient.stopStream(stream.getLabel());
            }
            close();
        }

        if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
            // Each time ICE reaches CONNECTED, success is reported, even when setState sees no
            // change.
            setState(ChannelState.CONNECTED);
            if (publishing)
                conferenceClient.onOperationSucceeded(ConferenceClient.OperationType.PUBLISH, stream);
            else
                conferenceClient.onOperationSucceeded(ConferenceClient.OperationType.SUBSCRIBE, stream);
        }
    }

    @Override
    public void onIceConnectionReceivingChange2(boolean b) {

    }

    @Override
    public void onIceGatheringChange2(PeerConnection.IceGatheringState iceGatheringState) {

    }

    @Override
    public void onMessage2(DataChannel.Buffer buffer) {

    }

    @Override
    public void onRemoveStream2(MediaStream mediaStream) {
        ((Stream)stream).setStream(null);
        // The wrapped media is cleared before the conference client is told the stream is gone.
        conferenceClient.notifyStreamRemoved((Stream)stream);
    }

    @Override
    public void onRenegotiationNeeded2() {

    }

    @Override
    public void onSetFailure2() {
        // A failed description sets the state back to READY, so sendOffer can run again; the
        // connection itself is not closed.
        setState(ChannelState.READY);
    }

    @Override
    public void onSetSuccess2() {
        if (peerConnection.getRemoteDescription() == null)
            // Local description is set; apply the remote one next.
            peerConnection.setRemoteDescription(sdpHandler, remoteDescription);
        else {
            // Both descriptions are set; flush queued candidates.
            remoteDescriptionSet = true;

            // Remote candidates queued in handleSignalingMessage are added now that both
            // descriptions exist.
            for(IceCandidate candidate:remoteCandidates) {
                peerConnection.addIceCandidate(candidate);
            }
            remoteCandidates.clear();

            // Local candidates held back in onIceCandidate2 are sent in the same JSON shape.
            for(IceCandidate candidate:pendingCandidates) {
                // Send Candidate.
                JSONObject jMessage = new JSONObject();
                JSONObject jCandidate = new JSONObject();
                try {
                    jCandidate.put("sdpMLineIndex", candidate.sdpMLineIndex);
                    jCandidate.put("sdpMid", candidate.sdpMid);

                    if (candidate.sdp.indexOf("a=") != 0)
                        jCandidate.put("candidate", "a=" + candidate.sdp);
                    else
                        jCandidate.put("candidate", candidate.sdp);

                    jMessage.put("type", "candidate");
                    jMessage.put("candidate", jCandidate);
                    signalingChannel.emitToTarget("signaling_message", wrapMessage(jMessage), "", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (SdkException e) {
                    e.printStackTrace();
                }
            }
            pendingCandidates.clear();
        }
    }

    @Override
    public void onSignalingChange2(PeerConnection.SignalingState signalingState) {

    }

    @Override
    public void onStateChange2() {

    }

    /**
     * Starting in READY lets the first sendOffer go through.
     */
    private ConferencePeerConnectionChannel(SocketClient client, ConferenceClient cc) {
        signalingChannel = client;
        conferenceClient = cc;
        state = ChannelState.READY;
    }
}
