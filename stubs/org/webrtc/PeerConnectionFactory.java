// Stand-in for the old (pre-2018) WebRTC Android API (native, not served by any registry): makes peer connections (which cannot connect).
package org.webrtc;

import java.util.List;

public class PeerConnectionFactory {
    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers,
            MediaConstraints constraints, PeerConnection.Observer observer) {
        return new PeerConnection(iceServers, observer);
    }
}
