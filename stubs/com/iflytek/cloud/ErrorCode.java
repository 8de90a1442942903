// Stand-in for the iFlytek MSC cloud speech SDK (not served by any registry): error codes.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_ENGINE_INIT_FAIL = 21003;
}
