package base.startup;

import android.app.Application;

/**
 * Base of the application class; MyApplication adds everything else.
 */
public class BaseApplication extends Application {
}
