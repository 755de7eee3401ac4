/*
 * Keeps a rolling text log of app events in a cache file and attaches its tail to Crashlytics
 * error reports. setup fills the shared static state (log path, file handle, start time, Firebase
 * availability), so it must run before log, read or sendError do useful work; until Firebase has
 * an app, those three return early. log stamps each message with the seconds elapsed since setup,
 * appends it to the file and forwards it to Crashlytics, Dynatrace and LogUtil. sendError and
 * logException read the last 100 lines back through readLastLines and send them with the
 * exception.
 */
package com.zaldator.google.service;

import android.app.Activity;
import android.util.Log;

import com.dynatrace.android.agent.Dynatrace;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zaldator.google.model.accountinfo.AccountInfo;
import com.zaldator.google.network.logs.LogsInterceptor;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.util.BuildTypeHelper;
import com.zaldator.google.util.LogUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class CrashHandler {
    static final int MAX_LOGS_LINES_COUNT = 100;
    static final String LOGS_FILE_NAME = "logs.txt";
    static String cacheDir = "";
    static long startTimestamp;

    private static File logFile;
    private static boolean isFirebaseInitialized;

    public static void setup(Activity act, IPrefs prefs) {
        // Recomputed on every setup call, unlike the path and start time below, which are set once
        // per process.
        isFirebaseInitialized = !FirebaseApp.getApps(act.getApplicationContext()).isEmpty();
        // Runs only while any of the three statics is unset, so later setup calls keep the first
        // log path and start time.
        if (cacheDir.isEmpty() || logFile == null || startTimestamp == 0) {
            // Release builds write to the internal cache dir and other builds to the external one;
            // the result is the full file path.
            cacheDir = (BuildTypeHelper.isRelease() ? act.getCacheDir() : act.getExternalCacheDir()) + "/" + LOGS_FILE_NAME;
            logFile = new File(cacheDir);
            startTimestamp = Calendar.getInstance().getTime().getTime();
        }

        AccountInfo account = prefs.getAccountInfo();
        if (account != null) {
            // Only a stored account sets the Crashlytics user id; with none, any earlier id stays
            // as it was.
            CrashlyticsManager.Companion.setUserId(account.getId());
        }
    }

    /**
     * Reports whether Crashlytics recorded a crash in the previous run of the app.
     */
    public static boolean didCrashInLastSessionOnStartupPref() {
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        return firebaseCrashlytics.didCrashOnPreviousExecution();
    }

    public static void log(String error) {
        if (!isFirebaseInitialized) {
            Log.e("", "Firebase not configured when calling CrashHandler.log(...)");
            return;
        }
        Date date = Calendar.getInstance().getTime();
        // Prefix is whole seconds since setup; a message logged 12.7 s after setup becomes "12s:
        // message".
        error = TimeUnit.MILLISECONDS.toSeconds(date.getTime() - startTimestamp) + "s: " + error;

        try {
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // Opened in append mode and closed after each line, so every entry reaches the file
            // before the next call.
            BufferedWriter e = new BufferedWriter(new FileWriter(logFile, true));
            e.append(error);
            e.newLine();
            e.close();

            // An IOException from the file write skips these three forwards as well, because they
            // sit in the same try.
            FirebaseCrashlytics.getInstance().log(error);
            Dynatrace.enterAction(error);
            LogUtil.e("CRASHES-------," + error + "-------");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void sendError(Exception customError, String error) {
        if (!isFirebaseInitialized) {
            return;
        }
        // Any exception passed in is recorded, even when its message is null.
        sendDataToFirebase(customError, error);
    }

    /**
     * Reports a caught exception under its own message.
     */
    public static void logException(Exception e) {
        // String.valueOf turns a null message into the text "null" instead of passing null on.
        sendError(e, String.valueOf(e.getMessage()));
    }

    private static void sendDataToFirebase(Exception customError, String error) {
        // read returns null when the file can't be opened, and then the captured-log block is left
        // out.
        String data = read();

        CrashlyticsManager.Companion.log(error);
        // Stored as a custom key too, so the description shows on the report and not only in its
        // log.
        CrashlyticsManager.Companion.setCustomKey("error_description", error);

        if (data != null) {
            CrashlyticsManager.Companion.log("Captured Log Data:\n" + data);
        }

        CrashlyticsManager.Companion.recordException(customError);
    }

    /**
     * Returns the condition unchanged; only a false value triggers reporting, so callers can write
     * if (!assertCondition(...)) return.
     */
    public static boolean assertCondition(Boolean condition, String errorDescription) {
        if (condition) {
            return true;
        }

        final StackTraceElement[] stacktrace = Thread.currentThread().getStackTrace();
        // Index 3 is read as the frame of the method that called assertCondition, past the
        // stack-trace and assertCondition frames.
        final StackTraceElement e = stacktrace[3];
        final String fullClassName = e.getClassName();
        final String fileName = e.getFileName();
        final int lineNumber = e.getLineNumber();
        final String methodName = e.getMethodName();

        // Anonymous HashMap subclass filled in an instance initializer; location is "line class",
        // for example "42 com.example.Foo".
        AnalyticsHandler.log("assert", new HashMap<String, Object>() {{
            put("message", errorDescription);
            put("location", lineNumber + " " + fullClassName);
        }});

        LogsInterceptor.Companion.logAssertionFailure(errorDescription, fullClassName + " " + lineNumber);

        Log.d("Asserts", "(" + fileName + ":" + lineNumber + ") " + "[" + methodName + "] " + errorDescription);

        return false;
    }


    public static String read() {
        if (!isFirebaseInitialized) {
            Log.e("", "Firebase not configured when calling CrashHandler.read()");
            return "";
        }
        // Reads from cacheDir, the path setup stored, rather than through logFile.
        return readLastLines(new File(cacheDir), MAX_LOGS_LINES_COUNT);
    }

    /**
     * Walks the file backwards byte by byte, counting line breaks until numLastLinesToRead is
     * reached, then reverses what it collected; each byte becomes one char.
     */
    public static String readLastLines(File file,  int numLastLinesToRead) {
        RandomAccessFile fileHandler = null;
        try {
            fileHandler = new RandomAccessFile(file,"r");
            // Index of the last byte; an empty file gives -1, so the loop never runs and "" is
            // returned.
            long fileLength = fileHandler.length() - 1;
            StringBuilder builder = new StringBuilder();
            int counter = 0;

            for(long filePointer = fileLength; filePointer != -1; filePointer--){
                fileHandler.seek(filePointer);
                int readByte = fileHandler.readByte();
                if( readByte == 13 ){
                    // A CR in the very last byte isn't counted, so a trailing break doesn't use up
                    // a line.
                    if (filePointer < fileLength) {
                        counter = counter + 1;
                    }
                } else if( readByte == 10 ) {
                    // For "a\nb\n" (fileLength 3) the LF at 3 is skipped and the LF at 1 counts;
                    // with a limit of 1 the loop stops there and returns "b\n".
                    if (filePointer < fileLength - 1) {
                        counter = counter + 1;
                    }
                }

                // Checked before appending, so the break that reaches the limit is left out of the
                // result.
                if(counter >= numLastLinesToRead)
                    break;
                builder.append((char)readByte);
            }

            return builder.reverse().toString();
        } catch( IOException e ) {
            e.printStackTrace();
            // Callers get null on a missing or unreadable file, unlike the "" returned when
            // Firebase isn't set up.
            return null;
        } finally {
            if (fileHandler != null )
                try {
                    fileHandler.close();
                } catch (IOException e) {
                }
        }
    }
}
