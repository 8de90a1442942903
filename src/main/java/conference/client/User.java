/*
 * Builds a conference participant from a server JSON object and keeps only its id and name. Role
 * and permissions are read only so that a badly formed permissions entry makes construction fail
 * with SdkException. SocketClient creates these for joining and leaving users and matches id
 * against its own clientId.
 */
package conference.client;

import webrtc.peer.SdkException;

import org.json.JSONException;
import org.json.JSONObject;

public final class User {

    /**
     * Stay empty when the JSON has no matching key.
     */
    private String name = "";
    private String id = "";

    /**
     * {"id":"u1"} gives id "u1" and name "". A permissions value that is not an object, or has
     * non-boolean fields, turns the JSONException into SdkException.
     */
    public User(JSONObject jsonUser) throws SdkException {
        try {
            if (jsonUser.has("name")) {
                name = jsonUser.getString("name");
            }

            if (jsonUser.has("role")) {
                jsonUser.getString("role");
            }

            if (jsonUser.has("id")) {
                id = jsonUser.getString("id");
            }

            if (jsonUser.has("permissions")) {
                new Permissions(jsonUser.getJSONObject("permissions"));
            }

        } catch (JSONException e) {
            throw new SdkException(e.getLocalizedMessage());
        }
    }

    /**
     * Reads subscribe and record as booleans. publish is either a boolean or an object whose
     * audio, screen, video and data entries are booleans. None of the values are kept, so this
     * only makes a wrong type throw.
     */
    public final class Permissions {
        Permissions(JSONObject permission) throws SdkException {
            try {
                if(permission.has("subscribe")) {
                    permission.getBoolean("subscribe");
                }

                if(permission.has("record")) {
                    permission.getBoolean("record");
                }

                if (permission.has("publish")) {
                    // getString turns a boolean into "true" or "false". Any other value is read as
                    // an object in the else branch.
                    if (permission.getString("publish").equals("true") || permission.getString("publish").equals("false")) {
                        permission.getBoolean("publish");
                        permission.getBoolean("publish");
                        permission.getBoolean("publish");
                        permission.getBoolean("publish");
                    } else {
                        JSONObject publish = permission.getJSONObject("publish");
                        if (publish.has("audio")) {
                            publish.getBoolean("audio");
                        }
                        if (publish.has("screen")) {
                            publish.getBoolean("screen");
                        }
                        if (publish.has("video")) {
                            publish.getBoolean("video");
                        }
                        if (publish.has("data")) {
                            publish.getBoolean("data");
                        }
                    }
                }
            } catch (JSONException e) {
                throw new SdkException(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Compared against the server's clientId during the join to find the local user.
     */
    public String getId() {
      return id;
    }

    public String getName() {
        return name;
    }
}
