/*
 * Keeps a single PeerConnectionFactory and one growing ICE server list in static state behind the
 * class lock. Every peer connection is built from the same factory with the servers added up to
 * that point.
 */
package webrtc.peer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;

/** One PeerConnectionFactory and ICE server list shared by every channel. */
public class PeerFactory {
    private static PeerConnectionFactory factory;
    private static final List<PeerConnection.IceServer> iceServers = new ArrayList<PeerConnection.IceServer>();

    public static synchronized void initialize(Context context) {
        if (factory == null) {
            factory = new PeerConnectionFactory();
        }
    }

    public static synchronized void addIceServer(PeerConnection.IceServer server) {
        iceServers.add(server);
    }

    public static synchronized PeerConnection createPeerConnection(PeerConnection.Observer observer) {
        // Builds the factory on demand, so connections can be made even if initialize was never
        // called.
        if (factory == null) {
            factory = new PeerConnectionFactory();
        }
        return factory.createPeerConnection(iceServers, new MediaConstraints(), observer);
    }
}
