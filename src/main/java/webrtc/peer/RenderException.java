/*
 * Checked exception thrown by MediaStreamWrapper's renderer add and remove methods.
 */
package webrtc.peer;

public class RenderException extends SdkException
{

    public RenderException(String message) {
        super(message);
    }

}
