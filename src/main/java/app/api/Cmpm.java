package app.api;

/** Held by the assistant chat screen; the screen makes its requests elsewhere. */
public class Cmpm {
}
