/*
 * A conference stream that also holds video layout data: a list of resolution entries and a list
 * of layout regions. The regions are parsed from a JSON array message. notifyLayoutChanged first
 * tells each observer that implements VideoLayoutListener, then rebuilds the regions from the same
 * message, so listeners run before the new regions are in place.
 */
package conference.client;

import webrtc.peer.MediaStreamWrapper;
import webrtc.peer.Stream;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoLayoutChannel extends Stream {
    private List<VideoLayoutRegion> regions = null;
    /**
     * Each entry is a Hashtable with the keys "height" and "width".
     */
    private List<Hashtable<String, Integer> > resolutions = new ArrayList<>();

    public interface VideoLayoutListener extends MediaStreamWrapper.StreamObserver {
        void onVideoLayoutChanged();
    }

    public VideoLayoutChannel(String id, boolean audio, boolean video) {
        super(id, audio, video);
    }

    void addResolution(int height, int width)
    {
        Hashtable<String, Integer> value = new Hashtable<>();
        value.put("height", height);
        value.put("width", width);
        resolutions.add(value);
    }

    public List<Hashtable<String, Integer> > getResolutions(){
       // Returns the internal list itself, so callers see later additions.
       return resolutions;
    }

    void notifyLayoutChanged(String msg) {
        for (MediaStreamWrapper.StreamObserver listener: observers) {
            if (listener instanceof VideoLayoutChannel.VideoLayoutListener) {
                ((VideoLayoutChannel.VideoLayoutListener)listener).onVideoLayoutChanged();
            }
        }

        updateLayout(msg);
    }

    void updateLayout(String msg) {
        try {
            // A string that is not a JSON array throws here, before the clear, so the old regions
            // stay intact.
            JSONArray array = new JSONArray(msg);

            // The list is created on first use and emptied on later calls.
            if (regions != null) {
                regions.clear();
            }
            else {
                regions = new ArrayList<>();
            }

            for(int i = 0; i < array.length(); i++){
                // Each element needs id, streamID, left, top and relativeSize. A missing key
                // throws, the exception is printed, and only the regions parsed before it are
                // kept.
                VideoLayoutRegion region = new VideoLayoutRegion(((JSONObject) array.get(i)).getInt("id"),
                        ((JSONObject) array.get(i)).getString("streamID"),
                        ((JSONObject) array.get(i)).getDouble("left"),
                        ((JSONObject) array.get(i)).getDouble("top"),
                        ((JSONObject) array.get(i)).getDouble("relativeSize"));
                regions.add(region);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
