/*
 * Static helpers for images picked from or saved to storage. decodeUri reads an image's bounds
 * first, picks a power-of-two sample size that keeps both sides at least 140 px, decodes at that
 * size and hands the bitmap to rotateImageIfRequired, which reads the EXIF orientation from the
 * same Uri and rotates through rotateImage. The other helpers copy a stream to bytes, work out a
 * display file name for a Uri and create a timestamped temporary JPEG file.
 */
package com.zaldator.google.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class BitmapUtil {

    public static final int MAX_IMAGE_WIDTH = 2048;
    public static final int MAX_IMAGE_HEIGHT = 1600;

    public static Bitmap decodeUri(Context context, Uri selectedImage, ContentResolver contentResolver) throws FileNotFoundException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight; no pixels are loaded.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(contentResolver.openInputStream(selectedImage), null, o);
        int width_tmp = o.outWidth;
        int height_tmp = o.outHeight;
        int scale = 1;
        // Halves while both halves stay at least 140; for 1000x800 the steps are 500x400 and
        // 250x200, then 125 stops it, giving scale 4.
        while (true) {
            if (width_tmp / 2 < 140 || height_tmp / 2 < 140) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return rotateImageIfRequired(
                context,
                BitmapFactory.decodeStream(contentResolver.openInputStream(selectedImage), null, o2),
                selectedImage);
    }

    /**
     * Reads in 1024-byte chunks until end of stream; the stream is not closed here.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    public static String getFileName(ContentResolver contentResolver, Uri selectedImageUri) {
        String result = null;
        // Only content Uris are queried for OpenableColumns.DISPLAY_NAME; a failing query is
        // ignored and falls through to the path.
        if (Objects.equals(selectedImageUri.getScheme(), "content")) {
            try (Cursor cursor = contentResolver.query(selectedImageUri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    final int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (columnIndex >= 0) {
                        result = cursor.getString(columnIndex);
                    }
                }
            } catch (Exception ignore) {

            }
        }
        // Fallback takes the Uri path after its last slash, or the whole path if it has no slash.
        if (result == null) {
            result = selectedImageUri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    public static File createImageFile(Context context) throws IOException {
        // Create an image file name
        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // createTempFile puts a unique sequence between prefix and suffix, so two calls in the
        // same second still give distinct files.
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    public static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) {

        final int ROTATE_NINETY_DEGREES = 90;
        final int ROTATE_180_DEGREES = 180;
        final int ROTATE_270_DEGREES = 270;

        try {
            InputStream input = context.getContentResolver().openInputStream(selectedImage);

            if (input != null) {
                // Reads orientation from a fresh stream; a missing tag counts as normal and leaves
                // the image as it is.
                ExifInterface ei = new ExifInterface(input);
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                input.close();

                if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    return rotateImage(img, ROTATE_180_DEGREES);
                }

                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    return rotateImage(img, ROTATE_NINETY_DEGREES);
                }

                if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    return rotateImage(img, ROTATE_270_DEGREES);
                }
                // Other orientation values, flips included, return the bitmap untouched.
                return img;
            }

        } catch (Exception ignore) {

        }

        return img;
    }

    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        // The source is recycled, so after a rotation only the returned bitmap may be used by the
        // caller.
        img.recycle();
        return rotatedImg;
    }
}
