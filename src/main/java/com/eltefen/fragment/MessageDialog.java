/*
 * Shows a message next to an indeterminate progress spinner that taps outside the dialog cannot
 * close. The message passes through the fragment arguments and is read in onAttach, before the
 * dialog is built.
 */
package com.eltefen.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.eng.uzb.R;

public class MessageDialog extends DialogFragment {
    private Context context;
    private String content;

    public static DialogFragment newInstance(String content) {
        DialogFragment f = new MessageDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialDialog.Builder(getActivity())
            .content(content)
            .widgetColor(ContextCompat.getColor(context, R.color.toolbar_color))
            .progress(true, 100)
            .build();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        content = getArguments().getString("content");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists here because DialogFragment builds it before it inflates the
        // view; taps outside the dialog are then ignored.
        getDialog().setCanceledOnTouchOutside(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
