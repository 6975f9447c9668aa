package com.afollestad.materialdialogs.a;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.SimpleArrayMap;

public class c {

  private static final SimpleArrayMap<String, Typeface> a = new SimpleArrayMap<>();

  public static Typeface a(Context context, String name) {
    synchronized (a) {
      Typeface tface = null;
      // A failed load is not cached. The font is retried on every call and null is returned each
      // time.
      if (!a.containsKey(name)) {
        try {
          tface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", name));
          a.put(name, tface);
        } catch (RuntimeException e) {
          // Font not found
        }
      } else {
        tface = a.get(name);
      }
      return tface;
    }
  }
}
