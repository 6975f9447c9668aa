/*
 * Callback for a tapped bookmark row, with its position and entry.
 */
package com.eltefen.ui;

import com.eltefen.model.WordEntry;

public interface BookmarkListener {
    void onItemClick(int position, WordEntry entry);
}
