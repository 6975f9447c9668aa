package app.ads.ui;

import app.ads.model.HtmlAd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

/**
 * A non-cancelable dialog that shows an HtmlAd's markup in a WebView, with one button that only
 * closes it.
 */
public class HtmlDialogFragment extends DialogFragment {

	private Context context;
	private static String argKey = "ad";
	private HtmlAd ad;

	public static HtmlDialogFragment newInstance(HtmlAd ad) {
		HtmlDialogFragment frag = new HtmlDialogFragment();
		Bundle args = new Bundle();
		args.putSerializable(argKey, ad);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ad = (HtmlAd) getArguments().getSerializable(argKey);
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(ad.getTitle());

		WebView wv = new WebView(context);
		// UTF-8 is set both here and in the MIME type so that non-ASCII text in the markup is
		// decoded consistently. The markup is loaded as it is, so '%' and '#' stay plain text.
		wv.getSettings().setDefaultTextEncodingName("utf-8");
		wv.loadDataWithBaseURL(null, ad.getHtml(), "text/html; charset=utf-8", "utf-8", null);

		alert.setView(wv);
		// A null listener means the button just closes the dialog.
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
		setCancelable(false);
	}

}
