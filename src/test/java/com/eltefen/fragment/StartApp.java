/*
 * Clears leftover state through Phone, optionally backdates the saved "last" preference, starts
 * the app through Phone.start, and draws the settled window into a PNG. It then does the same for
 * the newest dialog if that dialog is still showing. NATIVE graphics mode makes Robolectric render
 * real pixels, so the saved pictures show the drawn screen.
 */
package com.eltefen.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.eltefen.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command, not a test: starts App and MainActivity as a phone would, lets the
 * main looper and the background work run until the screen settles, and saves a picture of the
 * screen to target/screen.png (and of a dialog on it, such as a house ad, to target/dialog.png).
 * With -DlastAdHoursAgo=13 the last house ad counts as shown that many hours ago.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Phone.forgetPreviousApp();
        String lastAdHoursAgo = System.getProperty("lastAdHoursAgo");
        if (lastAdHoursAgo != null) {
            // The preference is written before start so the activity finds it when it is created,
            // and commit writes it at once. With 13, the stored time is now minus 46,800,000 ms
            // (13 × 3,600,000). A value that isn't a number throws NumberFormatException.
            RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putLong("last",
                    System.currentTimeMillis() - TimeUnit.HOURS.toMillis(Long.parseLong(lastAdHoursAgo))).commit();
        }
        MainActivity activity = Phone.start().get();
        save(activity.getWindow().getDecorView(), new File("target/screen.png"));
        // getLatestDialog returns null when no dialog was made, and it may return one already
        // dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            save(dialog.getWindow().getDecorView(), new File("target/dialog.png"));
        }
    }

    private static void save(View view, File file) throws IOException {
        // createBitmap throws if either size is 0, so the view must already be laid out, which
        // setup in Phone.start does. PNG is lossless, so the quality 100 has no effect, and the
        // target folder must exist or FileOutputStream throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
