/*
 * Carries the WordEntry whose removal BookmarkRemoveDialog confirms;
 * BookmarkFragment.eventRemoveBookmark takes it from the bus.
 */
package com.eltefen.event;

import com.eltefen.model.WordEntry;

public class WordRemovedEvent {
    private WordEntry word;

    public WordRemovedEvent(WordEntry word) {
        this.word = word;
    }

    public WordEntry getWord() {
        return word;
    }
}
