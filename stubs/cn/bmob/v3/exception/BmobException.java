// Local stand-in for the Bmob SDK class cn.bmob.v3.exception.BmobException: the error that the
// local JSON-file store (see cn.bmob.v3.Bmob) hands to listeners, with a Bmob-style error code.
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
