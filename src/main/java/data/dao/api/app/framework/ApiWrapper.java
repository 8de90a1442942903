package data.dao.api.app.framework;

/** Held by the Jiangwa chat screen; the screen makes its requests elsewhere. */
public class ApiWrapper {
}
