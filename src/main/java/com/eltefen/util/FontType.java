/*
 * Keys for the typefaces that FontCache loads from asset paths.
 */
package com.eltefen.util;

public enum FontType {

    ROBOTO_CONDENSED,
    ROBOTO_REGULAR,
    ROBOTO_ITALIC
}
