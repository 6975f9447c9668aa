/*
 * Shows bookmarked WordEntry items in a RecyclerView, inflating listitem_list for every row and
 * passing each row's entry and position to BookmarkViewHolder.bind. The adapter holds the list
 * given to its constructor and the BookmarkListener that the holders call when a row is tapped.
 */
package com.eltefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltefen.model.WordEntry;
import com.eng.uzb.R;

import java.util.ArrayList;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkViewHolder> {
    private ArrayList<WordEntry> items;

    BookmarkListener listener;

    public BookmarkAdapter(ArrayList<WordEntry> items) {
        // Stores the caller's list itself, so later changes to it change what getItemCount and
        // onBindViewHolder see.
        this.items = items;
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.listitem_list, parent, false);
        return new BookmarkViewHolder(this, v);
    }

    public void setListener(BookmarkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final BookmarkViewHolder holder, final int position) {
        final WordEntry entry = items.get(position);
        holder.bind(holder.view, position, entry);
    }

    @Override
    public int getItemCount() {
        return items.size();

    }

}
