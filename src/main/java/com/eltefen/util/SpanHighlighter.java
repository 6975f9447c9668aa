/*
 * Returns a Spannable in which the first occurrence of a term is coloured and bolded, optionally
 * with the text before it cut short.
 */
package com.eltefen.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.eltefen.App;
import com.eng.uzb.R;

public class SpanHighlighter {

    /**
     * Matching is case-sensitive; no match returns the string unstyled. With truncate and a match
     * past index 20, the text is cut to begin 10 characters before the match and is prefixed with
     * "... " (4 characters), so the match moves to 14. For example, a match at 25 keeps
     * string.substring(15), and the span starts at 14.
     */
    public static Spannable highlight(String string, String span, boolean truncate) {
        int start = string.indexOf(span);
        if (start == -1) {
            return new SpannableStringBuilder(string);
        }

        if (truncate && start > 20) {
            String substring = "... ";
            string = substring + string.substring(start - 10);
            start = substring.length() + 10;
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder(string);
        spannableString.setSpan(new ForegroundColorSpan(App.appContext.getResources().getColor(R.color.text_highlight_color)),
                start, start + span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + span.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
