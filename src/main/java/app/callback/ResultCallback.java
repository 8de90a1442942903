/*
 * Reports an outcome through OnSuccess or OnFailed, each passing one int value.
 */
package app.callback;

public interface ResultCallback {
    void OnSuccess(int cap);

    void OnFailed(int cap);
}
