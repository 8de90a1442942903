/*
 * Two permission names kept as string constants in nested classes, so code can refer to them
 * instead of repeating the literals.
 */
package com.dj.zfwx.client.activity;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.dj.zfwx.client.activity.permission.MIPUSH_RECEIVE";
        public static final String activity = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.dj.zfwx.client.activity";
    }
}
