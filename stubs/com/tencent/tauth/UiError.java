// Stand-in for the QQ connect SDK (not served by any registry): an error result.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
