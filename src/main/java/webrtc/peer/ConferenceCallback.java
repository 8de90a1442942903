package webrtc.peer;

/**
 * Result of an asynchronous conference call: onSuccess with the result, or onFailure with the
 * reason.
 */
public interface ConferenceCallback<T> {
    void onSuccess(T result);

    void onFailure(SdkException e);
}
