package app.callback.manager;

/** Held by the lecture screen; the screen makes its requests through the app.api managers. */
public class CommonManager {
}
