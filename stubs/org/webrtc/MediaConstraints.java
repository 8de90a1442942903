// Stand-in for the old (pre-2018) WebRTC Android API (native, not served by any registry): SDP constraints.
package org.webrtc;

import java.util.LinkedList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        public KeyValuePair(String key, String value) {
        }
    }

    public final List<KeyValuePair> mandatory = new LinkedList<>();
}
