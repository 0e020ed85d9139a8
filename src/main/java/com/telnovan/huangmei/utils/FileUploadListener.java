package com.telnovan.huangmei.utils;

/**
 * Result of FileUtils.uploadFile: the public URL of the uploaded file, or a failure.
 */
public interface FileUploadListener {
    void onSuccess(String url);

    void onFail();
}
