package webrtc.peer;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.PeerConnection;

/** Holds the STUN/TURN servers a client hands to its peer connections. */
public class IceServerConfiguration {
    private List<PeerConnection.IceServer> iceServers = new ArrayList<PeerConnection.IceServer>();

    public List<PeerConnection.IceServer> getIceServers() {
        return iceServers;
    }

    public void setIceServers(List<PeerConnection.IceServer> iceServers) throws RenderException {
        this.iceServers = iceServers;
    }
}
