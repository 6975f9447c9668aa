/*
 * Theme-attribute and color helpers for material-dialogs. Each resolve method reads one attribute
 * from the context's theme into a one-element TypedArray, falls back when the attribute is unset,
 * and recycles the array in a finally block. getActionTextStateList builds enabled and disabled
 * button colors from resolveColor and adjustAlpha, and resolveActionTextColorStateList reuses it
 * for plain-color attributes. The keyboard helpers cast the dialog to MaterialDialog and post
 * their work to its input field.
 */
package com.afollestad.materialdialogs.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The release build's copy of the members of material-dialogs' DialogUtils that it kept. The
 * library brings its whole DialogUtils, so this copy keeps a name of its own.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class DialogUtilsCopy {

    /**
     * Modifies the alpha component of the given color.
     *
     * @param color to apply alpha to
     * @param alpha component [0..1]
     * @return modified color
     */
    public static int adjustAlpha(int color, float alpha) {
        // The new alpha is a fraction of the color's existing alpha rather than a replacement. For
        // example, 0xFF336699 with alpha 0.4 gives round(255 * 0.4) = 102 (0x66), so the result is
        // 0x66336699. Alpha is expected in [0..1].
        int baseAlpha = Color.alpha(color);
        int alphaBits = Math.round(baseAlpha * alpha);
        // Masking with 0x00FFFFFF keeps red, green and blue and clears the old alpha before the
        // new alpha bits go into the top byte.
        color = (color & 0x00FFFFFF) | (alphaBits << 24);
        return color;
    }

    // Returns 0, which is fully transparent black, when the theme lacks the attribute.
    public static int resolveColor(Context context, int attr) {
        return resolveColor(context, attr, 0);
    }

    public static int resolveColor(Context context, int attr, int fallbackColor) {
        // A one-attribute array, so the value is at index 0. The finally block recycles it on
        // every return path.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, fallbackColor);
        } finally {
            a.recycle();
        }
    }

    // These codes must match the switch in the enum lookup below: START 0, CENTER 1, END 2. Any
    // other gravity maps to 0.
    private static int gravityEnumToAttrInt(GravityEnum gravity) {
        switch (gravity) {
            case START:
                return 0;
            case END:
                return 2;
            case CENTER:
                return 1;
            default:
                return 0;
        }
    }

    // Plain color ints go through getActionTextStateList, so they also get a dimmed disabled
    // color. A missing value returns the fallback, and anything else is read as a ColorStateList.
    public static ColorStateList resolveActionTextColorStateList(Context context, int attr,
                                   ColorStateList fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            TypedValue tv = a.peekValue(0);
            if (tv == null) {
                return fallback;
            }
            // TYPE_FIRST_COLOR_INT to TYPE_LAST_COLOR_INT covers the #rgb, #argb, #rrggbb and
            // #aarrggbb forms. For these, tv.data holds the color int.
            if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                // plain color values are wrapped in a ColorStateList
                return getActionTextStateList(context, tv.data);
            }
            // Reached when the attribute refers to a color state list resource rather than a plain
            // color.
            ColorStateList result = a.getColorStateList(0);
            return result != null ? result : fallback;
        } finally {
            a.recycle();
        }
    }

    // The public overload passes null here, so its callers get null when the theme has no drawable
    // for the attribute.
    private static Drawable resolveDrawable(Context context, int attr,
                              Drawable fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            Drawable d = a.getDrawable(0);
            return d != null ? d : fallback;
        } finally {
            a.recycle();
        }
    }

    public static Drawable resolveDrawable(Context context, int attr) {
        return resolveDrawable(context, attr, null);
    }

    public static int resolveDimension(Context context, int attr) {
        // Returns -1 when the attribute is unset or cannot be read as a dimension.
        return resolveDimension(context, attr, -1);
    }

    // getDimensionPixelSize converts the dimension to whole pixels at the current density, so
    // callers get a size ready for layout.
    private static int resolveDimension(Context context, int attr, int fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDimensionPixelSize(0, fallback);
        } finally {
            a.recycle();
        }
    }

    // An unset attribute reads as false.
    public static boolean resolveBoolean(Context context, int attr) {
        return resolveBoolean(context, attr, false);
    }

    public static boolean resolveBoolean(Context context, int attr, boolean fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getBoolean(0, fallback);
        } finally {
            a.recycle();
        }
    }

    // The theme value is matched against the same integer codes that the fallback is turned into,
    // so 0, 1 and 2 select START, CENTER and END.
    public static GravityEnum resolveGravityEnum(Context context, int attr, GravityEnum fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // When the attribute is unset, the fallback's code is used. An unrecognised value
            // becomes START.
            switch (a.getInt(0, gravityEnumToAttrInt(fallback))) {
                case 1:
                    return GravityEnum.CENTER;
                default:
                    return GravityEnum.START;
                case 2:
                    return GravityEnum.END;
            }
        } finally {
            a.recycle();
        }
    }

    public static void setBackgroundCompat(View view, Drawable d) {
        // View.setBackground exists only from API 16.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(d);
        } else {
            view.setBackground(d);
        }
    }

    public static int getColor(Context context, int res) {
        // Context.getColor exists only from API 23.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.getResources().getColor(res);
        }
        return context.getColor(res);
    }

    public static boolean isColorDark(int color) {
        // Uses luma weights. Pure red gives 1 - 0.299 = 0.701, so it counts as dark. White gives
        // 0, so it does not.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        // Mid gray 0xFF808080 gives 1 - 128/255 ≈ 0.498, so it is not dark. 0xFF7F7F7F gives ≈
        // 0.502, so it is.
        return darkness >= 0.5d;
    }

    public static void showKeyboard(DialogInterface dialog, MaterialDialog.Builder callback) {
        // Throws ClassCastException unless the dialog is a MaterialDialog. The callback runs later
        // through post(), and it is skipped when getInputEditText() is null.
        final MaterialDialog materialDialog = (MaterialDialog) dialog;
        if (materialDialog.getInputEditText() != null) {
            materialDialog.getInputEditText().post(new Runnable() {
                @Override
                public void run() {
                    // Focus is requested first so that the input field is the view the soft input
                    // is shown for.
                    materialDialog.getInputEditText().requestFocus();
                    InputMethodManager imm = (InputMethodManager) materialDialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(materialDialog.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }

    // Like showKeyboard, this casts the dialog and posts its work. The hide uses the input field's
    // window token, so it acts on the window the dialog's field is in.
    public static void hideKeyboard(DialogInterface dialog, MaterialDialog.Builder callback) {
        final MaterialDialog materialDialog = (MaterialDialog) dialog;
        if (materialDialog.getInputEditText() != null) {
            materialDialog.getInputEditText().post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) materialDialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(materialDialog.getInputEditText().getWindowToken(), 0);
                }
            });
        }
    }

    // Enabled buttons use selectedColor, and disabled ones use the same color at 40% of its alpha.
    // For example, 0xFF2196F3 gives a disabled color of 0x662196F3.
    public static ColorStateList getActionTextStateList(Context context, int selectedColor) {
        int unselectedColor = resolveColor(context, android.R.attr.textColorPrimary);
        // A selected color of 0 means the theme's textColorPrimary is used instead.
        if (selectedColor == 0) selectedColor = unselectedColor;
        // Disabled must come first. The empty state set matches every view, and the first matching
        // entry wins.
        final int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{}
        };
        int[] colors = new int[]{
                adjustAlpha(selectedColor, 0.4f),
                selectedColor
        };
        return new ColorStateList(states, colors);
    }

    public static String resolveString(Context context, int attr) {
        TypedValue typedvalue = new TypedValue();
        // The string field is null when the attribute does not resolve or is not a string value.
        context.getTheme().resolveAttribute(attr, typedvalue, true);
        return (String) typedvalue.string;
    }

}
