package com.zaldator.google.util.compression;

import java.io.File;

/**
 * onStart comes first, then either onSuccess with the compressed file or onError.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
