/*
 * Cancels a scheduled bookmark delete and puts the entry back into BookmarkFragment's list. It
 * works directly on the fragment's package-private fields.
 */
package com.eltefen.fragment;

import android.view.View;

import com.eltefen.analytics.EventTracker;
import com.eltefen.model.WordEntry;

class UndoClickListener implements View.OnClickListener {
    /**
     * Index the entry had before removal; it is inserted back at this index.
     */
    private int position;
    private WordEntry word;

    final BookmarkFragment fragment;

    public UndoClickListener(BookmarkFragment fragment, int position, WordEntry word) {
        this.fragment = fragment;
        this.position = position;
        this.word = word;
    }

    @Override
    public void onClick(View v) {
        // Removing the callback stops the database delete, so the stored row stays.
        fragment.handler.removeCallbacks(fragment.pendingRemoval);
        fragment.words.add(position, word);
        // Tells the adapter about the insert so only that row is added back, with its animation.
        fragment.adapter.notifyItemInserted(position);
        EventTracker.trackCancelDeleteBookmark();
    }
}
