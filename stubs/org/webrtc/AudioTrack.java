// Stand-in for the old (pre-2018) WebRTC Android API (native, not served by any registry): an audio track.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
}
