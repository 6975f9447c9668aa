/*
 * Fills one row of the word list. A header row gets only its title, while a word row shows the
 * word and a translation subtitle and forwards taps to the adapter's listener. Own-type entries
 * show the translation unchanged, and the others get the adapter's current query highlighted
 * through SpanHighlighter.
 */
package com.eltefen.ui;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.eltefen.DisplayMode;
import com.eltefen.config.AppConfig;
import com.eltefen.model.WordEntry;
import com.eltefen.util.SpanHighlighter;
import com.eng.uzb.R;

public class WordViewHolder extends RecyclerView.ViewHolder {
    final WordListAdapter adapter;
    View view;

    public WordViewHolder(WordListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.view = view;
    }

    public void bind(View view, final WordItem item) {
        if (item.header) {
            TextView title = (TextView) itemView.findViewById(R.id.title);
            title.setText(item.title);
        } else {
            final WordEntry entry = item.entry;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up when the tap happens, so a tap with no listener
                    // set does nothing.
                    if (adapter.listener != null) {
                        adapter.listener.onWordClick(item.entry);
                    }
                }
            });
            TextView title = (TextView) itemView.findViewById(R.id.title);
            title.setText(entry.getWord());

            TextView subtitle = (TextView) itemView.findViewById(R.id.subtitle);

            if (entry.getResultType() == adapter.ownType) {
                if (AppConfig.displayMode == DisplayMode.text) {
                    subtitle.setText(entry.getTranslation());
                } else if (AppConfig.displayMode == DisplayMode.html) {
                    subtitle.setText(Html.fromHtml(entry.getTranslation()));
                }
            } else {
                if (AppConfig.displayMode == DisplayMode.text) {
                    // The query is read from the adapter at bind time, so rows bound after
                    // setWords highlight the new query.
                    Spannable sp = SpanHighlighter.highlight(entry.getTranslation(), adapter.query, true);
                    subtitle.setText(sp);
                } else if (AppConfig.displayMode == DisplayMode.html) {
                    // In html mode the markup is rendered and then flattened to a plain string
                    // before highlighting, so foreign-type entries lose formatting such as bold,
                    // while own-type entries keep it.
                    Spannable sp = SpanHighlighter.highlight(Html.fromHtml(entry.getTranslation()).toString(), adapter.query, true);
                    subtitle.setText(sp);
                }
            }
        }
    }

}
