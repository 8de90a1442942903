// Stand-in for the QQ connect SDK (not served by any registry): a listener that ignores every result.
package com.tencent.tauth;

public class DefaultUiListener implements IUiListener {
    public void onComplete(Object response) { }

    public void onError(UiError error) { }

    public void onCancel() { }

    public void onWarning(int code) { }
}
