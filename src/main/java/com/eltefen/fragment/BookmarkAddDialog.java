/*
 * Shows a word with its translation and lets the user store it as a bookmark. The word travels in
 * the fragment arguments and is read back in onAttach, which comes before onCreateDialog builds
 * the dialog. Confirming calls BookmarkDbHelper.add and shows a snackbar with the result.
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
import com.eltefen.database.BookmarkDbHelper;
import com.eltefen.model.WordEntry;
import com.eltefen.util.AppUtils;
import com.eng.uzb.R;

public class BookmarkAddDialog extends DialogFragment {

    protected WordEntry word;
    private Context context;

    public static DialogFragment newInstance(WordEntry word) {
        DialogFragment f = new BookmarkAddDialog();

        Bundle args = new Bundle();
        // The word is kept in the arguments because those survive the fragment being recreated.
        args.putSerializable("word", word);
        f.setArguments(args);

        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence d = "";
        // AppConfig.displayMode decides between raw text and HTML; for any other mode the content
        // stays empty.
        if (AppConfig.displayMode == DisplayMode.text) {
            d = word.getTranslation();
        } else if (AppConfig.displayMode == DisplayMode.html) {
            d = Html.fromHtml(word.getTranslation());
        }

        return new MaterialDialog.Builder(getActivity())
            .content(d)
            .title(word.getWord())
            .negativeText(R.string.close)
            .positiveText(R.string.add_to_bookmarks)
            .positiveColor(getResources().getColor(R.color.dialog_btn_text_color))
            .negativeColor(getResources().getColor(R.color.dialog_btn_text_color))
            .callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                    BookmarkAddDialog.this.dismiss();
                }

                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    addBookmark();
                    EventTracker.trackAddToBookmark();
                }
            })
            .build();
    }

    /**
     * A false result from add shows the "already exists" message, whether the word was a duplicate
     * or the insert failed.
     */
    final void addBookmark() {
        BookmarkDbHelper db = BookmarkDbHelper.getInstance(context);
        if (db.add(word)) {
            AppUtils.showSnackbar(getActivity(), getResources().getString(R.string.bookmark_added));
        } else {
            AppUtils.showSnackbar(getActivity(), getResources().getString(R.string.bookmark_already_exist));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        word = (WordEntry) getArguments().getSerializable("word");
    }
}
