// Stands in for Qiniu's upload SDK (com.qiniu.android.http.ResponseInfo), whose cloud can't be reached from here.
package com.qiniu.android.http;

/** The outcome of one upload: 200, or -1 with the error when the file could not be stored. */
public final class ResponseInfo {
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
