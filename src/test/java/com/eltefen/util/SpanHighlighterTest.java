/*
 * Checks SpanHighlighter.highlight. Exactly one colour span, with a bold span starting at the same
 * place, covers the first match. With the flag true, a match far into the text is shown near the
 * start behind dots. With the flag false, the text stays whole. A text without the match, where
 * the match is case-sensitive, gets no spans.
 */
package com.eltefen.util;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SpanHighlighterTest {

    private static String highlighted(Spannable text) {
        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, colours.length);
        // bold[0] throws ArrayIndexOutOfBoundsException if no StyleSpan was set, which also fails
        // the test.
        assertEquals(text.getSpanStart(colours[0]), text.getSpanStart(bold[0]));
        return text.subSequence(text.getSpanStart(colours[0]), text.getSpanEnd(colours[0])).toString();
    }

    @Test
    public void theFirstMatchIsHighlightedAndAFarOneIsBroughtNearTheStart() {
        Spannable near = SpanHighlighter.highlight("n. city, town; urban area", "ban", true);
        assertEquals("n. city, town; urban area", near.toString());
        assertEquals("ban", highlighted(near));

        String far = "n. a place where many people live; an urban area, an urban centre";
        // "urban" starts at 38 in the original. The output keeps the text from 28 on (the space
        // before "live") behind the dots, so the match moves to 14, and only the first "urban" is
        // coloured.
        Spannable truncated = SpanHighlighter.highlight(far, "urban", true);
        assertEquals("...  live; an urban area, an urban centre", truncated.toString());
        assertEquals(14, truncated.getSpanStart(truncated.getSpans(0, truncated.length(), ForegroundColorSpan.class)[0]));
        assertEquals("urban", highlighted(truncated));

        assertEquals(far, SpanHighlighter.highlight(far, "urban", false).toString());
    }

    @Test
    public void textWithoutTheMatchStaysPlain() {
        Spannable text = SpanHighlighter.highlight("n. city", "City", true);
        assertEquals("n. city", text.toString());
        // Object.class matches spans of any type, so this checks that no span at all was added.
        assertEquals(0, text.getSpans(0, text.length(), Object.class).length);
    }
}
