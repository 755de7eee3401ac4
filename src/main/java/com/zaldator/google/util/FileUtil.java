/*
 * Turns a Uri into a java.io.File. A file-scheme Uri with a path maps straight to its file. Any
 * other Uri is streamed through an 8 KiB buffer into the cache directory. getFileName picks the
 * copy's name from the provider's display name, then the last path segment, then a generated name.
 */
package com.zaldator.google.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * A file Uri gives its own file. Any other Uri is copied into a new file in the cache
     * directory, named after the source's display name where one is known.
     */
    public static File from(Context context, Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        InputStream input = context.getContentResolver().openInputStream(uri);
        if (input == null) {
            throw new FileNotFoundException("Cannot open " + uri);
        }
        // The millisecond prefix keeps two copies of the same "a.jpg", made in different
        // milliseconds, from overwriting each other.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + getFileName(context, uri));
        // Both streams close even if a read or write throws, and in that case the partly written
        // file remains in the cache.
        try (InputStream in = input; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }

    private static String getFileName(Context context, Uri uri) {
        String name = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // A failed query is swallowed, and the name then falls back to the last path segment.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (Exception ignored) {
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        if (name == null || name.isEmpty()) {
            name = UploadFileNameUtil.buildImageFileName(0);
        }
        // Anything other than letters, digits, dot, underscore or hyphen becomes "_", so "my
        // photo(1).jpg" becomes "my_photo_1_.jpg".
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
