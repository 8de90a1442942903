// Stand-in for Baidu Mobile Statistics (not served by any registry): accepts its settings and does nothing.
package com.baidu.mobstat;

public class StatService {
    public static void setSessionTimeOut(int seconds) {
    }
}
