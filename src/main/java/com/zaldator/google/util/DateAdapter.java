/*
 * Moshi adapter that turns ISO-like date strings into Date and back, using two SimpleDateFormat
 * patterns.
 */
package com.zaldator.google.util;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateAdapter extends JsonAdapter<Date> {
    /**
     * Both formats use the device's default time zone, since none is set on them.
     */
    private SimpleDateFormat millisFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
    private SimpleDateFormat secsFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    @Override
    public synchronized Date fromJson(JsonReader jsonReader) throws IOException {
        String date = jsonReader.nextString();
        try {
            // 19 is the length of "yyyy-MM-ddTHH:mm:ss", so only longer strings are parsed with
            // milliseconds.
            if (date.length() > 19) {
                return millisFormat.parse(date);
            } else {
                return secsFormat.parse(date);
            }
        } catch (ParseException e) {
            throw new IOException(e);
        }
    }

    @Override
    public synchronized void toJson(JsonWriter jsonWriter, Date date) throws IOException {
        // Output always carries milliseconds, even for a value read without them.
        jsonWriter.value(millisFormat.format(date));
    }
}
