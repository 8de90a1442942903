// Stand-in for the Baidu TTS SDK (not served by any registry): its logging switch.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {
    public static void printable(boolean printable) {
    }
}
