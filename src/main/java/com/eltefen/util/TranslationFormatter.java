/*
 * A single stateless conversion from text to escaped HTML with br tags.
 */
package com.eltefen.util;

import android.text.TextUtils;

/**
 * Turns a plain-text translation, as schema 1 of the bookmark store kept it, into the markup that
 * the app renders with Html.fromHtml.
 */
public class TranslationFormatter {

    /**
     * Escapes the text and turns each line break into a br tag.
     */
    public static String format(String translation) {
        // Escaping runs first so the inserted br tags are not escaped. "mushuk\nmushuk <kichik>"
        // becomes "mushuk<br>mushuk &lt;kichik&gt;", and \r\n counts as one break.
        return TextUtils.htmlEncode(translation).replaceAll("\r?\n", "<br>");
    }
}
