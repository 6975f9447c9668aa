/*
 * Builds the promoted-app dialog in code. newInstance stores the AppAd as a Serializable argument,
 * and onAttach keeps the activity as the context. onCreateDialog then reads the ad back and lays
 * out an optional 100 by 100 dp image, the HTML body and two buttons. Because the ad lives in the
 * arguments and not only in a field, a recreated fragment can build the same dialog again.
 */
package app.ads.ui;

import app.ads.DipUtils;
import app.ads.model.AppAd;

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

/**
 * A non-cancelable dialog for one promoted app: its picture, an HTML body, and a button that opens
 * the ad link.
 */
public class AppDialogFragment extends DialogFragment {

	private Context context;
	private static String argKey = "ad";
	AppAd ad;

	public static AppDialogFragment newInstance(AppAd ad) {
		AppDialogFragment frag = new AppDialogFragment();
		Bundle args = new Bundle();
		args.putSerializable(argKey, ad);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ad = (AppAd) getArguments().getSerializable(argKey);
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(ad.getTitle());

		// 5 dp, used for the container's padding and for the message's top and right padding.
		int padding = DipUtils.dipToPx(5);

		LinearLayout container = new LinearLayout(context);
		container.setBackgroundColor(Color.WHITE);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER);
		container.setPadding(padding, padding, padding, padding);

		// The image view is added only for a non-empty URL, and loading is handed to AppImageTask
		// along with this fragment and the view.
		if (ad.getImageUrl() != null && ad.getImageUrl().length() > 0) {
			ImageView image = new ImageView(context);
			image.setLayoutParams(new LinearLayout.LayoutParams(DipUtils.dipToPx(100), DipUtils.dipToPx(100)));
			container.addView(image);
			new AppImageTask(this, image, ad.getImageUrl()).execute();
		}

		TextView message = new TextView(context);
		message.setText(Html.fromHtml(ad.getBody()));
		// LinkMovementMethod makes links inside the HTML body clickable in the dialog.
		message.setMovementMethod(LinkMovementMethod.getInstance());
		message.setTextColor(Color.BLACK);
		message.setPadding(0, padding, padding, 0);
		message.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
		container.addView(message);

		alert.setView(container);
		alert.setPositiveButton("Открыть", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// A link that no installed app can open throws ActivityNotFoundException. It is
				// caught and printed, so the button only closes the dialog.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLink())));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		// A null listener still lets this button close the dialog.
		alert.setNegativeButton("Закрыть", null);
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
		// Not cancelable, so back presses and outside touches leave the dialog open; only its
		// buttons close it.
		setCancelable(false);
	}

}
