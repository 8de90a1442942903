// Stands in for the learning service's server: the endpoints of one group of jobs.
package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

/** Endpoints of one group of jobs; StandInServer asks each in turn for the paths it doesn't serve itself. */
interface Routes {
    /** The reply for an endpoint (by its last path segment, p = query and form parameters), or null if not this group's. */
    JsonObject answer(String name, Map<String, String> p, String img, StandInServer server) throws IOException;
}
