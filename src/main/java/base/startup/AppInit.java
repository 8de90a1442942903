package base.startup;

import android.content.Context;

import app.db.JsonCache;

/**
 * Start-up work run from Application.attachBaseContext (on its own thread at first launch):
 * prepares the response cache database.
 */
public class AppInit {

    public static void init(Context context) {
        JsonCache.init(context);
    }
}
