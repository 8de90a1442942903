/*
 * Built once per layout entry from its id, streamID, left, top and relativeSize.
 */
package conference.client;

public class VideoLayoutRegion {
   VideoLayoutRegion(int id, String streamID, double left, double top, double relativeSize){
   }
}
