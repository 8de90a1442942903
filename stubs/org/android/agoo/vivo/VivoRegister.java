// Stand-in for the Umeng vendor push channel (not served by any registry): vivo registration, which does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
