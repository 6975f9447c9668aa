/*
 * Fetches an ad on a background thread and shows it as a dialog on the UI thread. doInBackground
 * builds a request from the app's package name and version code, both taken from the owner's
 * context. onPostExecute picks a dialog fragment by the ad's type and adds it through the owner's
 * fragment manager, then has the owner record the show time.
 */
package app.ads;

import app.ads.model.Ad;
import app.ads.model.AdType;
import app.ads.model.AppAd;
import app.ads.model.AppListAd;
import app.ads.model.DialogAd;
import app.ads.model.HtmlAd;
import app.ads.net.AdRequest2;
import app.ads.net.AdResponse;
import app.ads.ui.AdDialogFragment;
import app.ads.ui.AppDialogFragment;
import app.ads.ui.AppListDialogFragment;
import app.ads.ui.HtmlDialogFragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v4.app.DialogFragment;

class AdCheckTask extends AsyncTask<Void, Void, AdResponse> {

	final AdManager owner;

	AdCheckTask(AdManager owner) {
		this.owner = owner;
	}

	@Override
	protected AdResponse doInBackground(Void... params) {
		// Stays 0 if the package lookup fails, so a request is still sent.
		int versionCode = 0;
		try {
			PackageInfo pInfo = owner.context.getPackageManager()
					.getPackageInfo(owner.context.getPackageName(), 0);
			versionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		AdRequest2 req = new AdRequest2(owner.context.getPackageName(),
				versionCode);

		return req.request();
	}

	@Override
	protected void onPostExecute(AdResponse response) {
		super.onPostExecute(response);
		// With no response or no ad, nothing is shown and the last-shown time is left unchanged,
		// so the next start check is still due.
		if (response != null && response.getAd() != null) {
			Ad ad = response.getAd();
			AdType type = ad.getType();
			// Each case casts to a subclass, so the type must match the ad's concrete class.
			switch (type) {
			case ad_app:
				show(AppDialogFragment.newInstance((AppAd) ad), "ad_app");
				break;
			case ad:
				show(AdDialogFragment.newInstance((DialogAd) ad), "ad");
				break;
			case ad_app_array:
				show(AppListDialogFragment.newInstance((AppListAd) ad), "ad_app_array");
				break;
			case ad_html:
				show(HtmlDialogFragment.newInstance((HtmlAd) ad), "ad_html");
				break;
			default:
				break;
			}
			owner.saveLastShown();
		}
	}

	/**
	 * The user may have left the activity meanwhile, so the dialog is added without the state
	 * check and shows when the activity is started again.
	 */
	private void show(DialogFragment dialog, String tag) {
		owner.fragmentManager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
	}
}
