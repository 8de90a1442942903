/*
 * Wraps a WebRTC MediaStream that may be null. It lets callers attach video renderers to the
 * stream's first video track and switch its first audio and video tracks on and off. Renderers are
 * kept in a map from callback to VideoRenderer, so each callback is attached at most once and the
 * same VideoRenderer can be found again for removal. Every track operation checks that the stream
 * exists and has the track, so before a stream is set they change nothing.
 */
package webrtc.peer;

import android.util.Log;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.webrtc.MediaStream;
import org.webrtc.VideoRenderer;

public class MediaStreamWrapper {

    protected MediaStream stream = null;
    protected String label= "";

    /**
     * Hashtable rejects null keys, which is why the add and remove methods check for a null
     * callback before touching the map.
     */
    private Hashtable<RenderCallback, VideoRenderer> renderers = new Hashtable<RenderCallback, VideoRenderer>();
    protected List<StreamObserver> observers = new ArrayList<>();

    public interface RenderCallback extends VideoRenderer.Callbacks {}

    public void addVideoRenderer(RenderCallback callback) throws RenderException {
        if (callback == null)
            throw new RenderException("Video render implementation cannot be null");
            if (this.renderers.containsKey(callback))
                throw new RenderException("Have attached an identical render.");

            VideoRenderer videoRenderer = new VideoRenderer(callback);
            renderers.put(callback, videoRenderer);
            // Only the first video track gets the renderer; with no stream or no video track yet,
            // the renderer is only recorded in the map.
            if (stream != null && !stream.videoTracks.isEmpty()) {
                stream.videoTracks.get(0).addRenderer(videoRenderer);
            }
    }

    public void removeAllRenderers()
    {
        // Without a stream or video track the recorded renderers are forgotten without being
        // detached from anything.
        if (stream != null && !stream.videoTracks.isEmpty()) {
            for (RenderCallback callback : renderers.keySet()) {
                stream.videoTracks.get(0).removeRenderer(renderers.get(callback));
            }
        }
        renderers.clear();
    }

    public void removeVideoRenderer(RenderCallback callback) throws RenderException {
        if (callback == null)
            throw new RenderException("Video render implementation cannot be null");
        if (!renderers.containsKey(callback))
            throw new RenderException("No such render.");
        VideoRenderer videoRenderer = renderers.get(callback);
        renderers.remove(callback);
        if (stream != null && !stream.videoTracks.isEmpty()) {
            stream.videoTracks.get(0).removeRenderer(videoRenderer);
        }
    }

    public boolean disableAudio() {
        // Returns true only when the track state actually changed, and false when there is no
        // stream, no audio track, or audio is already off; the other three toggles follow the same
        // rule.
        boolean notified = false;
        if (hasAudio() && stream.audioTracks.get(0).enabled()) {
            Log.d("WooGeen-Stream", "disableAudio");
            stream.audioTracks.get(0).setEnabled(false);
            notified = true;
        }
        return notified;
    }

    public boolean disableVideo() {
        boolean notified = false;
        if (hasVideo() && stream.videoTracks.get(0).enabled()) {
            Log.d("WooGeen-Stream", "disableVideo");
            stream.videoTracks.get(0).setEnabled(false);
            notified = true;
        }
        return notified;
    }

    public boolean enableAudio() {
        boolean notified = false;
        if (hasAudio() && !stream.audioTracks.get(0).enabled()) {
            Log.d("WooGeen-Stream", "enableAudio");
            stream.audioTracks.get(0).setEnabled(true);
            notified = true;
        }
        return notified;
    }

    public boolean enableVideo() {
        boolean notified = false;
        if (hasVideo() && !stream.videoTracks.get(0).enabled()) {
            Log.d("WooGeen-Stream", "enableVideo");
            stream.videoTracks.get(0).setEnabled(true);
            notified = true;
        }
        return notified;
    }

    public String getLabel() {
        return label;
    }

    public MediaStream getMediaStream() {
        return stream;
    }

    public boolean hasAudio() {
        if ((stream != null) && !stream.audioTracks.isEmpty())
            return true;
        else
            return false;
    }

    public boolean hasVideo() {
        if ((stream != null) && !stream.videoTracks.isEmpty())
            return true;
        else
            return false;
    }

    /**
     * Protected, so only subclasses such as Stream create instances.
     */
    protected MediaStreamWrapper() {
    }

    public interface StreamObserver
    {
    }

}
