/*
 * Titled group of app ads shown as rows. The body is optional, but the items are read by size and
 * index, so the list must be non-null.
 */
package app.ads.model;

import java.util.ArrayList;

public class AppListAd extends Ad {

	private String title;
	private String body;
	private ArrayList<AppAd> items;

	public AppListAd(String title, String body, ArrayList<AppAd> items) {
		this.title = title;
		this.body = body;
		this.items = items;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	public ArrayList<AppAd> getItems() {
		return items;
	}

}
