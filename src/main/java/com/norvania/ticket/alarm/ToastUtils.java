/*
 * Static toast, log and empty-text helpers; the one-argument show depends on the context field
 * being set beforehand.
 */
package com.norvania.ticket.alarm;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ToastUtils {

    private static final String TAG = "ticket";

    /**
     * The application's context, set at start, for show(String).
     */
    public static Context context;

    /**
     * Only null and "" count as empty; a string of spaces does not.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        show(context, text);
    }

    public static void log(String text) {
        Log.d(TAG, text);
    }
}
