/*
 * TextView whose three constructors each apply the Roboto italic typeface, whether the view is
 * built in code or inflated from layout XML. The typeface comes from FontCache, so all instances
 * share one loaded asset.
 */
package com.eltefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.eltefen.util.FontCache;
import com.eltefen.util.FontType;

public class TextViewRobotoItalic extends TextView {

    public TextViewRobotoItalic(Context context) {
        super(context);
        applyTypeface();
    }

    public TextViewRobotoItalic(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public TextViewRobotoItalic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    private void applyTypeface() {
        this.setTypeface(FontCache.getTypeface(FontType.ROBOTO_ITALIC));
    }
}
