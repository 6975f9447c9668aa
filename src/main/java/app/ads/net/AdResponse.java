/*
 * Holds the result of AdRequest2.request(); a null ad means the server answered without one.
 */
package app.ads.net;

import app.ads.model.Ad;

/**
 * The ad server's answer. The ad is null when the server has none for the package.
 */
public class AdResponse {

	private final Ad ad;

	public AdResponse(Ad ad) {
		this.ad = ad;
	}

	public Ad getAd() {
		return ad;
	}
}
