// Stand-in for the LinkedME deep-link SDK (not served by any registry): accepts its settings and does nothing.
package com.microquation.linkedme.android;

import android.content.Context;

public class LinkedME {
    private static final LinkedME INSTANCE = new LinkedME();

    public static LinkedME getInstance() {
        return INSTANCE;
    }

    public static LinkedME getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Each setter only returns this; LinkedME applies these settings to its deep-link session.
     */
    public LinkedME setImmediate(boolean immediate) {
        return this;
    }

    public LinkedME setPrivacyStatus(boolean agreed) {
        return this;
    }

    public LinkedME setHandleActivity(String activityName) {
        return this;
    }

    public LinkedME disableWifiBssid() {
        return this;
    }

    public LinkedME disableAppList() {
        return this;
    }

    public LinkedME disableSmartSession() {
        return this;
    }

    public LinkedME setClipboardSwitch(boolean enabled) {
        return this;
    }
}
