// Stand-in for the QQ Connect SDK (com.tencent.tauth:qqopensdk), which no registry serves; QQ is never installed.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();

    void onWarning(int code);
}
