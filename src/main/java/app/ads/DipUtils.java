/*
 * Helpers for the ad code: dip sizes go through DisplayUtils.dpToPx, and the install check reports
 * false exactly when getPackageInfo throws NameNotFoundException for the name.
 */
package app.ads;

import common.android.util.DisplayUtils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DipUtils {

	public static int dipToPx(int dip) {
		return DisplayUtils.dpToPx(dip);
	}

	/**
	 * True when the package manager knows the package.
	 */
	public static boolean isAppInstalled(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
