/*
 * Shows a non-cancelable, scrollable list of apps from an AppListAd, with one pressable row per
 * app that DipUtils.isAppInstalled reports as not installed. Each row opens that app's store page.
 * onCreate reads the ad from the arguments and dismisses at once when no listed app is missing.
 * onCreateDialog then builds an optional HTML header, separated rows with images loaded by
 * AppListImageTask, and a close button. The context is taken in onAttach, which runs before both.
 */
package app.ads.ui;

import app.ads.DipUtils;
import app.ads.model.AppAd;
import app.ads.model.AppListAd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class AppListDialogFragment extends DialogFragment {

	private Context context;
	private static String argKey = "ad";
	private AppListAd ad;

	public static AppListDialogFragment newInstance(AppListAd ad) {
		AppListDialogFragment frag = new AppListDialogFragment();
		Bundle args = new Bundle();
		args.putSerializable(argKey, ad);
		frag.setArguments(args);
		return frag;
	}

	@Override
	@SuppressLint("NewApi")
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ad = (AppListAd) getArguments().getSerializable(argKey);
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setCancelable(false);
		alert.setTitle(ad.getTitle());

		int padding = DipUtils.dipToPx(5);

		LinearLayout container = new LinearLayout(context);
		container.setBackgroundColor(Color.WHITE);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER);
		// Padding goes on the left and bottom only; rows add their own right padding.
		container.setPadding(padding, 0, 0, padding);

		// The header text is skipped when the body is null or empty.
		if (ad.getBody() != null && ad.getBody().length() > 0) {
			final android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView message = new TextView(context);
			message.setText(Html.fromHtml(ad.getBody()));
			message.setMovementMethod(LinkMovementMethod.getInstance());
			message.setLayoutParams(lp);
			message.setTextColor(Color.BLACK);
			message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			message.setPadding(padding, padding, padding, padding);
			message.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
			container.addView(message);
		}

		// one clickable row per app that is not installed yet
		for (int i = 0; i < ad.getItems().size(); i++) {
			final AppAd appAd = ad.getItems().get(i);
			if (!DipUtils.isAppInstalled(appAd.getPackageName(), context)) {
				View sep = new View(context);
				android.widget.LinearLayout.LayoutParams seplp = new android.widget.LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DipUtils.dipToPx(1));
				// A 1 dp grey line with 2 dp above and below separates each row from what comes
				// before it.
				seplp.topMargin = seplp.bottomMargin = DipUtils.dipToPx(2);
				sep.setLayoutParams(seplp);
				sep.setBackgroundColor(Color.LTGRAY);
				container.addView(sep);

				LinearLayout link = new LinearLayout(context);
				link.setOrientation(LinearLayout.HORIZONTAL);
				link.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				link.setClickable(true);
				link.setFocusable(true);
				link.setPadding(0, 0, padding, 0);
				StateListDrawable stateDrawable = new StateListDrawable();
				// States are matched in the order they are added. The empty state set matches
				// anything, so it must come after the pressed state or the pressed color would
				// never show.
				stateDrawable.addState(
						new int[] { android.R.attr.state_pressed },
						new ColorDrawable(0xff7ECCE8));
				stateDrawable.addState(new int[] {},
						null);
				// setBackground exists only from Jelly Bean (API 16), so older devices use
				// setBackgroundDrawable. The NewApi lint warning is suppressed on the method for
				// this branch.
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
					link.setBackgroundDrawable(stateDrawable);
				}
				else {
					link.setBackground(stateDrawable);
				}

				if (appAd.getImageUrl() != null
						&& appAd.getImageUrl().length() > 0) {
					final android.widget.LinearLayout.LayoutParams imagelp = new android.widget.LinearLayout.LayoutParams(
							DipUtils.dipToPx(80), DipUtils.dipToPx(80));
					ImageView image = new ImageView(context);
					image.setLayoutParams(imagelp);
					link.addView(image);
					new AppListImageTask(this, image, appAd.getImageUrl())
							.execute();
				}

				final android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Weight 1 gives the text all the width left beside the 80 dp icon.
				lp.weight = 1;
				TextView message = new TextView(context);
				message.setText(Html.fromHtml(appAd.getBody()));
				message.setLayoutParams(lp);
				message.setTextColor(Color.BLACK);
				message.setPadding(padding, 0, 0, padding);
				// Text that neither focuses nor clicks lets taps reach the row's listener.
				message.setFocusable(false);
				message.setClickable(false);
				message.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
				link.addView(message);
				link.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openStore(appAd.getPackageName());
					}
				});
				container.addView(link);
			}
		}

		// The scroll view keeps long lists reachable inside the dialog.
		ScrollView scroll = new ScrollView(context);
		scroll.addView(container);
		alert.setView(scroll);
		alert.setNegativeButton("Закрыть", null);
		return alert.create();
	}

	public void openStore(String packageName) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packageName));
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ packageName));
			startActivity(intent);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The ad is read here too, because the install check below runs before onCreateDialog.
		ad = (AppListAd) getArguments().getSerializable(argKey);
		setCancelable(false);
		// nothing to offer when every listed app is already installed
		boolean shouldDismiss = true;
		// Stops at the first app that is not installed. An empty item list keeps shouldDismiss
		// true, so the dialog is dismissed.
		for (int i = 0; i < ad.getItems().size(); i++) {
			if (!DipUtils.isAppInstalled(ad.getItems().get(i).getPackageName(),
					context)) {
				shouldDismiss = false;
				break;
			}
		}
		if (shouldDismiss) {
			dismiss();
		}
	}

}
