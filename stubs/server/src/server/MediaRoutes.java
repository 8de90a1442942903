// Stands in for the learning service's server: endpoints of one group of jobs (see Routes).
package server;

import com.google.gson.JsonObject;

import java.util.Map;

class MediaRoutes implements Routes {
    @Override
    public JsonObject answer(String name, Map<String, String> p, String img, StandInServer server) {
        switch (name) {
            default:
                return null;
        }
    }
}
