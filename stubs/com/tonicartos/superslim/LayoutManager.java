// Stand-in for SuperSLiM's LayoutManager (not served by any registry here): a plain vertical list.
// Its LayoutParams carry the section settings that the adapter sets; headers do not stick, and a
// hidden header takes no room.
package com.tonicartos.superslim;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class LayoutManager extends LinearLayoutManager {

    public LayoutManager(Context context) {
        super(context);
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        if (child.getVisibility() == View.GONE) {
            // RecyclerView still lays out a gone child at its measured size, so a zero exact spec
            // is what makes its height zero.
            int none = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
            child.measure(none, none);
        } else {
            super.measureChildWithMargins(child, widthUsed, heightUsed);
        }
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {

        public int headerDisplay;
        public boolean headerMarginStartIsAuto;
        public boolean headerMarginEndIsAuto;
        private int sectionManager;
        private int firstPosition;

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public static LayoutParams from(ViewGroup.LayoutParams source) {
            if (source instanceof ViewGroup.MarginLayoutParams) {
                return new LayoutParams((ViewGroup.MarginLayoutParams) source);
            }
            return new LayoutParams(source);
        }

        public void setSlm(int id) {
            // Kept only; this list ignores the section settings, which SuperSLiM uses to lay out
            // each section.
            sectionManager = id;
        }

        public void setFirstPosition(int position) {
            firstPosition = position;
        }
    }
}
