/*
 * View that hosts a CircularProgressDrawable in the toolbar colour with a 4 dp stroke, sized to
 * the whole view and drawn over the view's own content. The view is the drawable's callback and
 * verifyDrawable accepts it, so the drawable's invalidateSelf calls redraw it. The animation
 * starts in the constructor if the view is visible, then follows visibility changes.
 */
package com.eltefen.view.progressbar;

import common.android.util.DisplayUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.eng.uzb.R;

public class MaterialProgressBar extends View {

    private CircularProgressDrawable drawable;
    /**
     * Field initializers run before the rest of the constructor body, so this value is set before
     * the drawable is built with it.
     */
    private int strokeWidth = DisplayUtils.dpToPx(4);

    public MaterialProgressBar(Context context) {
        this(context, null);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = getContext().getResources().getColor(R.color.toolbar_color);
        drawable = new CircularProgressDrawable(color, strokeWidth);
        drawable.setCallback(this);
        if (getVisibility() == View.VISIBLE) {
            drawable.start();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawable.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawable.setBounds(0, 0, w, h);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // drawable is null until the constructor assigns it, so this check keeps an earlier
        // visibility callback from failing.
        if (drawable != null) {
            if (visibility == VISIBLE) {
                drawable.start();
            } else {
                drawable.stop();
            }
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == drawable || super.verifyDrawable(who);
    }
}
