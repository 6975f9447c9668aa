/*
 * Shows a bookmarked word and asks whether to remove it. Confirming does not touch the database:
 * it posts a WordRemovedEvent on the shared bus, and BookmarkFragment handles the removal and its
 * undo. The word arrives through the fragment arguments and is read in onAttach, before
 * onCreateDialog runs.
 */
package com.eltefen.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;

import com.afollestad.materialdialogs.MaterialDialog;
import com.eltefen.DisplayMode;
import com.eltefen.analytics.EventTracker;
import com.eltefen.config.AppConfig;
import com.eltefen.event.EventBusHolder;
import com.eltefen.event.WordRemovedEvent;
import com.eltefen.model.WordEntry;
import com.eng.uzb.R;

public class BookmarkRemoveDialog extends DialogFragment {

    protected WordEntry word;
    private Context context;

    /**
     * The list position is stored in the arguments along with the word.
     */
    public static DialogFragment newInstance(int position, WordEntry word) {
        DialogFragment f = new BookmarkRemoveDialog();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("word", word);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence d = "";
        // Same display rule as BookmarkAddDialog: raw text, HTML, or empty for any other mode.
        if (AppConfig.displayMode == DisplayMode.text) {
            d = word.getTranslation();
        } else if (AppConfig.displayMode == DisplayMode.html) {
            d = Html.fromHtml(word.getTranslation());
        }

        return new MaterialDialog.Builder(getActivity())
            .content(d)
            .title(word.getWord())
            .negativeText(R.string.close)
            .positiveText(R.string.remove_from_bookmarks)
            .positiveColor(getResources().getColor(R.color.dialog_btn_text_color))
            .negativeColor(getResources().getColor(R.color.dialog_btn_text_color))
            .callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                    BookmarkRemoveDialog.this.dismiss();
                }

                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    EventTracker.trackDeleteBookmarkByClick();
                    // The removal is handed to whatever is subscribed to the bus; the event
                    // carries the word read from the arguments.
                    EventBusHolder.getBus().post(new WordRemovedEvent(word));
                    BookmarkRemoveDialog.this.dismiss();
                }
            })
            .build();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        word = (WordEntry) getArguments().getSerializable("word");
    }
}
