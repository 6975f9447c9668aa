/*
 * Finds, copies and deletes the dictionary data file in the app's private files directory.
 * copyFromAssets writes the bundled asset "database/data" to a file named fileName in a chosen
 * directory. databaseExists checks that same file. deleteLegacyFiles removes every file named in
 * AppConfig.dbFileNames from both the databases directory and the files directory.
 */
package com.eltefen.database.realm;

import android.content.Context;

import com.eltefen.App;
import com.eltefen.config.AppConfig;
import com.eltefen.util.AppUtils;

import java.io.File;
import java.io.InputStream;

public class DatabaseFiles {

    public static String fileName = "data";
    private static String assetPath = "database/data";

    public static File getFilesDirectory() {
        return App.instance.getFilesDir();
    }

    public static void deleteLegacyFiles(Context context) {
        // Each legacy name is checked in two places, so a copy is removed wherever it lies.
        for (String fileName : AppConfig.dbFileNames) {
            File dbFile = context.getDatabasePath(fileName);
            if (dbFile != null && dbFile.exists()) dbFile.delete();
            dbFile = new File(context.getFilesDir(), fileName);
            if (dbFile != null && dbFile.exists()) dbFile.delete();
        }
    }

    /**
     * Returns false instead of throwing when the asset cannot be opened or the copy fails; the
     * trace is only printed.
     */
    public static boolean copyFromAssets(Context context, File outputDir) {
        try {
            File outFile = new File(outputDir, fileName);
            InputStream is = context.getAssets().open(assetPath);
            AppUtils.copyStreamToFile(is, outFile);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static File getDatabaseFile() {
        return new File(getFilesDirectory(), fileName);
    }

    public static boolean databaseExists() {
        File f = getDatabaseFile();
        // An empty file counts as missing, so a copy that broke off at zero bytes is still
        // reported as absent.
        return f.exists() && f.length() > 0;
    }
}
