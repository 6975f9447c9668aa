/*
 * One word-list row: a header with a title, or a word entry; position is the index of its
 * section's header.
 */
package com.eltefen.ui;

import com.eltefen.model.WordEntry;

public class WordItem {
    public WordEntry entry;
    public String title;
    public int position;
    public boolean header;

    public WordItem(int position, boolean header, String title, WordEntry entry) {
        this.position = position;
        this.header = header;
        this.entry = entry;
        this.title = title;
    }
}
