/*
 * Implemented by screens that accept a photo given as a bitmap and its uri.
 */
package com.zaldator.google.fragment;

import android.graphics.Bitmap;
import android.net.Uri;

public interface ICanAttachFiles {

    void attachPhoto(Bitmap bitmap, Uri uri);

}
