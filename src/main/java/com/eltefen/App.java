/*
 * Application subclass that, at process start, stores itself and app-wide handles (context,
 * main-thread handler, analytics) in static fields for other code to read. It also builds the
 * analytics tracker and sets Realm's default configuration: a named file in the DatabaseFiles
 * directory, encrypted with the key from AppUtils. getTracker creates the tracker on first use if
 * onCreate has not already done so.
 */
package com.eltefen;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.eltefen.database.realm.DatabaseFiles;
import com.eltefen.util.AppUtils;
import com.eng.uzb.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class App extends Application{

	public static App instance;
	
	public static Context appContext;
	public static GoogleAnalytics analytics;
	public static Tracker tracker;
	public static Handler mainHandler;
	
	public static App getInstance() {
		return instance;
	}
	
	private Tracker createTracker(Context context) {
		analytics = GoogleAnalytics.getInstance(context);
		// The dispatch period, like the session timeout below, is given in seconds, so hits are
		// batched for up to thirty seconds.
		analytics.setLocalDispatchPeriod(30);
		analytics.setDryRun(false);
		Tracker tracker = analytics.newTracker("UA-00000000-0");
		tracker.setAppName(getString(R.string.full_app_name));
		tracker.enableExceptionReporting(false);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);
		tracker.setSessionTimeout(30);//seconds
		return tracker;
	}
	
	public Tracker getTracker() {
		if(tracker==null){
			tracker=createTracker(this);
		}
		return tracker;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before anything else so later code can rely on getInstance and appContext as
		// soon as startup is under way.
		instance=this;
		appContext=getApplicationContext();
		mainHandler=new Handler(Looper.getMainLooper());
		tracker=createTracker(this);
		initRealm();
	}
	
	private void initRealm() {
		// Later default Realm instances open this encrypted file, so this must run before any of
		// them is requested.
		Realm.setDefaultConfiguration(new RealmConfiguration.Builder(DatabaseFiles.getFilesDirectory())
				.name(DatabaseFiles.fileName)
				.encryptionKey(AppUtils.buildByteTable())
				.build());
	}
}
