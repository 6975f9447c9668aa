/*
 * Stores bookmarked words as rows in a small SQLite table, pairing each word with its translation.
 * Callers get the one helper through getInstance. getAll, add and remove each open the database
 * and close it again before they return. add first checks for a row with the same word through
 * exists, so the same word is never stored twice. On the upgrade from schema version 1 to 2, every
 * stored translation is passed through TranslationFormatter.format.
 */
package com.eltefen.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eltefen.model.WordEntry;
import com.eltefen.util.TranslationFormatter;

import java.util.ArrayList;

public class BookmarkDbHelper extends SQLiteOpenHelper {

    private final String tableName = "bookmarks";
    private final String originalColumn = "original";
    private final String translateColumn = "translate";

    /**
     * One helper is shared by every caller; it is built from whichever context first reaches
     * getInstance.
     */
    private static BookmarkDbHelper instance;

    private BookmarkDbHelper(Context context) {
        // Schema version 2; a device that still has version 1 runs onUpgrade the next time the
        // database is opened.
        super(context, "bookmark_db", null, 2);
    }

    /**
     * Any context passed after the first call is ignored, because the stored instance is returned
     * as is.
     */
    public static BookmarkDbHelper getInstance(Context context) {
        synchronized (BookmarkDbHelper.class) {
            if (instance == null) {
                instance = new BookmarkDbHelper(context);
            }
            return instance;
        }
    }

    /**
     * Matches on the word column only, so the same word with a different translation still counts
     * as present.
     */
    private boolean exists(WordEntry word) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + tableName + " WHERE " + originalColumn + " = ?";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(word.getWord())});
        // The cursor has a first row only if at least one row matched.
        boolean exist = c.moveToFirst();
        c.close();
        db.close();
        return exist;
    }

    public ArrayList<WordEntry> getAll() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<WordEntry> bookmarks = readAll(db);
        db.close();
        return bookmarks;
    }

    /**
     * Leaves the database open, so onUpgrade can use it with the handle it was given; getAll
     * closes it instead.
     */
    public ArrayList<WordEntry> readAll(SQLiteDatabase db) {
        ArrayList<WordEntry> bookmarks = new ArrayList<>();
        String query = "SELECT * FROM " + tableName;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                String original = cursor.getString(cursor.getColumnIndex(originalColumn));
                String translate = cursor.getString(cursor.getColumnIndex(translateColumn));
                bookmarks.add(new WordEntry(original, translate));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return bookmarks;
    }

    /**
     * Returns false both for a word that is already stored and for an insert that fails, since
     * insert returns -1 on failure.
     */
    public boolean add(WordEntry word) {
        if (!exists(word)) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(originalColumn, word.getWord());
            values.put(translateColumn, word.getTranslation());
            long status = db.insert(tableName, null, values);
            db.close();
            return status != -1;
        } else return false;
    }

    public boolean remove(WordEntry word) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row with this word, whatever its translation; true means at least one row
        // was removed.
        int count = db.delete(tableName, "original = ?", new String[]{String.valueOf(word.getWord())});
        db.close();
        return count != 0;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String query = "CREATE TABLE " + tableName + " (" + originalColumn + " TEXT, " + translateColumn + " TEXT)";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only for the step from 1 to 2; any other pair of versions leaves the table as it
        // is.
        if (oldVersion == 1 && newVersion == 2) {
            // All rows are read into memory before the table is emptied, so each one can be
            // written back with its translation reformatted.
            ArrayList<WordEntry> oldBookmarks = readAll(db);
            db.delete(tableName, null, null);//flush table
            ContentValues values = new ContentValues();
            for (WordEntry oldBookmark : oldBookmarks) {
                // Clearing the values first stops the previous row's columns from being carried
                // into the next insert.
                values.clear();
                values.put(originalColumn, oldBookmark.getWord());
                values.put(translateColumn, TranslationFormatter.format(oldBookmark.getTranslation()));
                db.insert(tableName, null, values);
            }
        }
    }
}
