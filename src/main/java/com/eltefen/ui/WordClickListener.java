/*
 * Callback for a tapped word row, receiving its WordEntry.
 */
package com.eltefen.ui;

import com.eltefen.model.WordEntry;

public interface WordClickListener {
    void onWordClick(WordEntry entry);
}
