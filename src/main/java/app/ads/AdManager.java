/*
 * Decides whether 12 hours have passed since the last ad, using a time kept in private
 * preferences. If so, it starts AdCheckTask, which reads this object's context and fragment
 * manager and calls saveLastShown after showing.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.util.Log;

public class AdManager {
	
	/**
	 * Set by start; isAdDue and saveLastShown need it, so start must be called first.
	 */
	Context context;
	FragmentManager fragmentManager;

	public void start(Context context, FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
		this.context = context;
		
		if(isAdDue()) {
			new AdCheckTask(this).execute();
		} else {
			Log.e("debug", "no need to show Ad");
		}
	}
	
	public boolean isAdDue() {
		boolean isDue = false;
		SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		long last = prefs.getLong("last", 0L);
		if(last == 0) {
			// first run: start the interval without showing an ad
			saveLastShown();
		} else {
			// Twelve hours is 43,200,000 ms. A last value of 1,000 and a current time of
			// 43,201,001 give 43,200,001, which is due; exactly 12 hours is not.
			long currentTime = System.currentTimeMillis();
			// an ad is due once 12 hours have passed since the last one
			if((currentTime - last) > (1000 * 60 * 60 * 12)) isDue = true;
		}
		return isDue;
	}
	
	public void saveLastShown() {
		SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("last", System.currentTimeMillis());
		editor.commit();
	}
	
}
