// Stand-in for the Umeng vendor push channel (not served by any registry): Meizu registration, which does nothing.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
