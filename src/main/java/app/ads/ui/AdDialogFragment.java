/*
 * Builds a non-cancelable alert dialog from a DialogAd passed in the fragment arguments. The
 * dialog has an optional image filled in later by DialogImageTask, an HTML body with clickable
 * links, a positive button that opens the ad's link, and a negative button that just closes it.
 * The context comes from onAttach, which runs before onCreate and onCreateDialog.
 */
package app.ads.ui;

import app.ads.DipUtils;
import app.ads.model.DialogAd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdDialogFragment extends DialogFragment {

	private Context context;
	private static String argKey = "ad";
	DialogAd ad;

	public static AdDialogFragment newInstance(DialogAd ad) {
		AdDialogFragment frag = new AdDialogFragment();
		Bundle args = new Bundle();
		// Stored as Serializable in the arguments so the ad is restored when the fragment is
		// recreated.
		args.putSerializable(argKey, ad);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ad = (DialogAd) getArguments().getSerializable(argKey);
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(ad.getTitle());

		int padding = DipUtils.dipToPx(5);

		LinearLayout container = new LinearLayout(context);
		container.setBackgroundColor(Color.WHITE);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER);
		container.setPadding(padding, padding, padding, padding);

		// The empty 100 by 100 dp image view is added right away; the task later sets the bitmap
		// or hides the view.
		if (ad.getImageUrl() != null && ad.getImageUrl().length() > 0) {
			final android.widget.LinearLayout.LayoutParams imagelp = new android.widget.LinearLayout.LayoutParams(
					DipUtils.dipToPx(100), DipUtils.dipToPx(100));
			ImageView image = new ImageView(context);
			image.setLayoutParams(imagelp);
			image.setPadding(0, padding, padding, 0);
			container.addView(image);
			new DialogImageTask(this, image, ad.getImageUrl()).execute();
		}

		final android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView message = new TextView(context);
		message.setText(Html.fromHtml(ad.getBody()));
		// LinkMovementMethod makes links in the HTML body respond to taps.
		message.setMovementMethod(LinkMovementMethod.getInstance());
		message.setLayoutParams(lp);
		message.setTextColor(Color.BLACK);
		message.setPadding(0, padding, padding, 0);
		message.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
		container.addView(message);

		alert.setView(container);
		alert.setPositiveButton(ad.getPositiveText(),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							Intent i = new Intent(Intent.ACTION_VIEW,
									Uri.parse(ad.getLink()));
							startActivity(i);
						} catch (ActivityNotFoundException e) {
							// If no app can handle the link, the error is logged and the dialog
							// still closes, because alert buttons dismiss by default.
							e.printStackTrace();
						}
					}
				});
		// A null listener makes the button only dismiss the dialog.
		alert.setNegativeButton(ad.getNegativeText(), null);
		return alert.create();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The back key and outside taps do not close the dialog; only its buttons do.
		setCancelable(false);
	}

}
