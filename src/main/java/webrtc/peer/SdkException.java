/*
 * Base checked exception for this package; getMessage returns the string given to the constructor.
 */
package webrtc.peer;

public class SdkException extends Exception {

    private String message;

    public SdkException(String msg) {
        this.message = msg;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
