/*
 * Fills one bookmark row by putting the word in the title view and the translation in the
 * subtitle, and forwards a tap on the row to the adapter's listener.
 */
package com.eltefen.ui;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.eltefen.DisplayMode;
import com.eltefen.config.AppConfig;
import com.eltefen.model.WordEntry;
import com.eng.uzb.R;

public class BookmarkViewHolder extends RecyclerView.ViewHolder {
    final BookmarkAdapter adapter;
    View view;

    public BookmarkViewHolder(BookmarkAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.view = view;
    }

    public void bind(View view, final int position, final WordEntry entry) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not at bind time, so a listener set
                // after binding still gets clicks; with none set, the tap is ignored.
                if (adapter.listener != null) {
                    adapter.listener.onItemClick(position, entry);
                }
            }
        });
        TextView title = (TextView) itemView.findViewById(R.id.title);
        title.setText(entry.getWord());

        TextView subtitle = (TextView) itemView.findViewById(R.id.subtitle);
        // If displayMode is neither text nor html, the subtitle keeps whatever text an earlier
        // binding left in the recycled view.
        if (AppConfig.displayMode == DisplayMode.text) {
            subtitle.setText(entry.getTranslation());
        } else if (AppConfig.displayMode == DisplayMode.html) {
            subtitle.setText(Html.fromHtml(entry.getTranslation()));
        }
    }

}
