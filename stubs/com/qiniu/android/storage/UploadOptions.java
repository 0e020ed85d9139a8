// Stands in for Qiniu's upload SDK (com.qiniu.android.storage.UploadOptions), whose cloud can't be reached from here.
package com.qiniu.android.storage;

/** Extra upload parameters; the callers pass none. */
public final class UploadOptions {
}
