/*
 * Base activity that loads an interstitial ad and shows it on demand, skipping ads entirely when
 * PackageChecker matches the running package. showInterstitial shows a ready ad, or starts a load
 * when there is no ad yet or the current one is neither loaded nor loading, so a caller may have
 * to call it again once loading finishes. The shown flag is saved under "ad_showed", and onCreate
 * restores it instead of loading again.
 */
package com.eltefen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdHost extends AppCompatActivity {
	
	private InterstitialAd interstitialAd;
	/**
	 * Set to true only when an ad is actually shown; nothing in this class resets it to false.
	 */
	private boolean adShown;
	private final String adUnitId="ca-app-pub-0000000000000000/0000000000";
	
	public boolean isAdShown() {
		return adShown;
	}
	
	private void loadInterstitial(){
		if(!PackageChecker.isDictionaryPackage(this)){
			Log.e("Ads", "load ad");
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(adUnitId);		
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
				}			
			});
		}
	}
	
	public void showInterstitial(){
		if(interstitialAd != null) {
			if(interstitialAd.isLoaded()) {
				interstitialAd.show();
				adShown=true;
				Log.e("Ads", "show ad");
			} else {
				// Avoids replacing an ad whose request is still in flight.
				if(!interstitialAd.isLoading()){
					loadInterstitial();	
				}
			}
		} else {
			loadInterstitial();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState==null){
			loadInterstitial();
		}else{
			adShown=savedInstanceState.getBoolean("ad_showed");
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("ad_showed", adShown);
	}

}
