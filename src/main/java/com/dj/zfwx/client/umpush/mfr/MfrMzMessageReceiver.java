/*
 * Meizu push receiver subclass that adds nothing and keeps all inherited handling.
 */
package com.dj.zfwx.client.umpush.mfr;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MfrMzMessageReceiver extends MeizuPushReceiver {

}
