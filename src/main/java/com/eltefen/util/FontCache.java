/*
 * Loads each typeface from the app's assets on its first request and keeps it in a static map.
 * Later requests for the same FontType, such as those from the TextView subclasses that apply it,
 * share one Typeface object.
 */
package com.eltefen.util;

import android.graphics.Typeface;

import com.eltefen.App;

import java.util.HashMap;
import java.util.Map;

public class FontCache {

    private static final Map<FontType, Typeface> typefaceCache = new HashMap<>();
    private static final Map<FontType, String> fontPaths = new HashMap<>();

    static {
        fontPaths.put(FontType.ROBOTO_CONDENSED, "fonts/RobotoCondensed-Regular.ttf");
        fontPaths.put(FontType.ROBOTO_REGULAR, "fonts/Roboto-Regular.ttf");
        fontPaths.put(FontType.ROBOTO_ITALIC, "fonts/Roboto-Italic.ttf");
    }

    /**
     * A cache miss builds the typeface from the path that fontPaths maps to it; each of the three
     * FontType constants has a path there.
     */
    public static Typeface getTypeface(FontType fontType) {
        Typeface typeface = typefaceCache.get(fontType);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(App.appContext.getAssets(), fontPaths.get(fontType));
            typefaceCache.put(fontType, typeface);
        }
        return typeface;
    }
}
