/*
 * Loads fonts from the app's assets under fonts/ by file name. Each loaded Typeface is kept in a
 * static map, so later calls for the same name reuse one object.
 */
package com.afollestad.materialdialogs.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.SimpleArrayMap;

/**
 * The release build's copy of material-dialogs' TypefaceHelper; the library brings its own.
 */
public class TypefaceHelperCopy {

  private static final SimpleArrayMap<String, Typeface> cache = new SimpleArrayMap<>();

  public static Typeface get(Context context, String name) {
    // Every lookup and insert happens under the map's lock, so two threads asking for a new font
    // do not both load it.
    synchronized (cache) {
      Typeface tface = null;
      // A failed load is not cached. The font is retried on every call and null is returned each
      // time.
      if (!cache.containsKey(name)) {
        try {
          tface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", name));
          cache.put(name, tface);
        } catch (RuntimeException e) {
          // Font not found
        }
      } else {
        tface = cache.get(name);
      }
      return tface;
    }
  }
}
