/*
 * Turns search results into RecyclerView rows grouped into SuperSLiM sections. setWords stores the
 * query and flattens the words into WordItems, starting a header row at the beginning and wherever
 * the result type changes between neighbours. onCreateViewHolder picks the layout from
 * getItemViewType, and onBindViewHolder binds through WordViewHolder and then sets the section
 * layout parameters. ownType and foreignType, chosen from the Language, decide header titles here
 * and how WordViewHolder renders translations.
 */
package com.eltefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltefen.App;
import com.eltefen.model.WordEntry;
import com.eltefen.database.Language;
import com.eng.uzb.R;
import com.tonicartos.superslim.LayoutManager;
import com.tonicartos.superslim.LinearSLM;

import java.util.ArrayList;
import java.util.List;

public class WordListAdapter extends RecyclerView.Adapter<WordViewHolder> {
    private ArrayList<WordItem> items = new ArrayList<WordItem>();
    String query;
    int ownType = 0;
    private int foreignType = 1;

    WordClickListener listener;
    private Language language;

    public WordListAdapter(Language language) {
        this.language = language;
        // Lang1 treats result type 0 as its own and 1 as foreign, and Lang2 swaps them, so the
        // same result type means the opposite thing in the two tabs.
        switch (this.language) {
            case Lang1:
                ownType = 0;
                foreignType = 1;
                break;
            case Lang2:
                ownType = 1;
                foreignType = 0;
                break;
        }
    }

    public WordItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // First, inflate the correct layout for this view type
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        // View type 0 is a word row and anything else is a header, matching the 0 and 1 returned
        // by getItemViewType.
        if (viewType == 0) {
            v = inflater.inflate(R.layout.listitem_list, parent, false);
        } else {
            v = inflater.inflate(R.layout.listitem_list_header, parent, false);
        }

        return new WordViewHolder(this, v);
    }

    public void clear() {
        items.clear();
    }

    public void setListener(WordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(WordViewHolder holder, int position) {
        final WordItem item = items.get(position);
        View convertView = holder.view;
        holder.bind(convertView, item);

        final LayoutManager.LayoutParams lp = LayoutManager.LayoutParams.from(
                convertView.getLayoutParams());

        if (item.header) {
            // Do header specific configuration.

            if (item.position == 0 && getItem(position + 1).entry.getResultType() == ownType) {
                lp.headerDisplay = 16;
                holder.view.setVisibility(View.GONE);
            } else {
                holder.view.setVisibility(View.VISIBLE);
                lp.headerDisplay = 17;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            lp.headerMarginStartIsAuto = true;
            lp.headerMarginEndIsAuto = true;
        }

        // Position of the header of the section this item belongs to
        lp.setSlm(LinearSLM.ID);
        // Every row, the header included, points at its section's header index, which is how the
        // rows are grouped into sections.
        lp.setFirstPosition(item.position);

        convertView.setLayoutParams(lp);
    }

    public void setWords(String query, List<WordEntry> words) {
        this.query = query;
        // Old rows are dropped before rebuilding, and nothing here notifies the RecyclerView, so
        // the caller has to do that after this returns.
        clear();
        int index = -1;

        String listTitle = App.appContext.getResources().getString(R.string.list_header_title);

        for (int i = 0; i < words.size(); i++) {
            WordEntry word = words.get(i);
            // Example under Lang1 (foreign type 1), with types [1, 1, 0]: header at 0, two words
            // with position 0, header at 3, then a word with position 3. If the first word were
            // type 0, the first header would get the title "1" and would be the hidden one. An
            // empty list leaves no rows.
            if (i == 0) {
                index = items.size();
                if (word.getResultType() == foreignType) {
                    items.add(new WordItem(index, true, listTitle, null));
                } else {
                    items.add(new WordItem(index, true, "1", null));
                }

            } else {
                if (i - 1 >= 0 && words.get(i - 1).getResultType() != word.getResultType()) {
                    index = items.size();
                    items.add(new WordItem(index, true, listTitle, null));
                }
            }
            items.add(new WordItem(index, false, null, word));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).header ? 1 : 0;
    }
}
