package conference.client;

import webrtc.peer.IceServerConfiguration;
import webrtc.peer.RenderException;

import java.util.List;

import org.webrtc.PeerConnection;

/**
 * The class is for configuration of ConferenceClient
 */
public class ConferenceClientConfiguration extends IceServerConfiguration {
    /**
     * Gets a list of STUN/TURN Server objects.
     * @see org.webrtc.PeerConnection.IceServer
     */
    @Override
    public List<PeerConnection.IceServer> getIceServers() {
        // ConferenceClient reads this list once, in its constructor.
        return super.getIceServers();
    }

    /**
     * Sets STUN/TURN Servers.
     * @param iceServers List of STUN/TURN Servers
     * @see org.webrtc.PeerConnection.IceServer
     * @throws RenderException
     */
    @Override
    public void setIceServers(List<PeerConnection.IceServer> iceServers) throws RenderException {
        // Servers must be set before this configuration is passed to ConferenceClient. Later
        // changes are not applied.
        super.setIceServers(iceServers);
    }
}
