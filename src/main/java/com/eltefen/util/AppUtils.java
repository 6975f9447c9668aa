/*
 * Static helpers for the app's screens: they read the status bar height and the stable bottom
 * inset, show a Snackbar on an activity's content view, hide the soft keyboard, copy a stream into
 * a file, check connectivity and post work to the main thread. They read App.appContext and
 * App.mainHandler, so those must be set before any call that uses them. showSnackbar hides the
 * keyboard and then hands the Snackbar to postToMainThread.
 */
package com.eltefen.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.eltefen.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

public class AppUtils {

    /**
     * Looks up the platform dimension by name in the "android" package. getIdentifier returns 0
     * when the name is missing, and the result then stays 0.
     */
    public static int getStatusBarHeight() {
        int result = 0;
        int resId = App.appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = App.appContext.getResources().getDimensionPixelSize(resId);
        }
        return result;
    }

    /**
     * Returns without doing anything for a null activity, for null text, or for text that is empty
     * after trimming, e.g. "   ". Otherwise it hides the keyboard of the focused view, then builds
     * the Snackbar in a Runnable on the main handler; any exception from that step is printed and
     * dropped.
     */
    public static void showSnackbar(final Activity activity, final CharSequence text) {
        if (activity == null || text == null || text.toString().trim().isEmpty()) {
            return;
        }
        hideKeyboard(activity.getCurrentFocus());
        // The content view is looked up now, on the calling thread; the posted Runnable only
        // checks it for null.
        final View view = activity.findViewById(android.R.id.content);
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    try {
                        Snackbar.make(view, text, Snackbar.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * A null view is ignored, and the hide request is sent only while the input method manager
     * reports itself active.
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Copies in 1 KB chunks and closes both streams. A failure is thrown to the caller, and the
     * partly written file is deleted so that it can't pass for a whole one later.
     */
    public static void copyStreamToFile(InputStream inputStream, File file) throws IOException {
        OutputStream output = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            output.close();
            inputStream.close();
        }
    }

    public static void postToMainThread(final Runnable runnable) {
        postToMainThread(runnable, 0);
    }

    /**
     * A delay of exactly 0 goes through post and any other value through postDelayed, in
     * milliseconds.
     */
    public static void postToMainThread(final Runnable runnable, long delay) {
        if (delay == 0) {
            App.mainHandler.post(runnable);
        } else {
            App.mainHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * True when there is an active network that is connected or still connecting, so a network
     * mid-connection already counts; no active network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads View's hidden attach info and then its stable insets by reflection. Returns 0 for a
     * null view, below Lollipop, for a null attach info, and when any step throws, including a
     * null insets rect.
     */
    public static int getStableInsetBottom(View v) {
        int inset = 0;
        if (v == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return inset;
        }
        try {
            Field member = View.class.getDeclaredField("mAttachInfo");
            member.setAccessible(true);
            Object attachInfo = member.get(v);
            if (attachInfo != null) {
                member = attachInfo.getClass().getDeclaredField("mStableInsets");
                member.setAccessible(true);
                Rect rect = (Rect) member.get(attachInfo);
                inset = rect.bottom;
            }
        } catch (Exception e) {
            return inset;
        }
        return inset;
    }

    public static byte[] buildByteTable() {
        byte[] tbl = new byte[0x40];

        // Every pass of the outer loop overwrites the whole table, so only the last pass remains.
        for (int ofs1=0; ofs1<0x80; ofs1++) {
            for (int ofs2=0; ofs2<0x80; ofs2++) {
                if (ofs2 % 2 == 0) {
                    tbl[ofs2 >> 1] = (byte) ((ofs1 + ofs2) >> 1);
                } else {
                    tbl[ofs2 >> 1] = (byte) (ofs2 << 1);
                }
            }
        }

        return tbl;
    }
}
