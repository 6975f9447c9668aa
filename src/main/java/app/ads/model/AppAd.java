/*
 * One promoted app. Its package name drives the installed check and the store link in the list
 * dialog, its body is rendered as HTML, and its image URL is downloaded for the row icon.
 */
package app.ads.model;

public class AppAd extends Ad {

	private String id;
	private String body;
	private String imageUrl;
	private String packageName;
	private String title;
	private String link;

	public AppAd(String id, String body, String imageUrl, String packageName, String title, String link) {
		this.id = id;
		this.body = body;
		this.imageUrl = imageUrl;
		this.packageName = packageName;
		this.title = title;
		this.link = link;
	}

	public String getLink() {
		return link;
	}

	public String getTitle() {
		return title;
	}

	public String getId() {
		return id;
	}

	public String getBody() {
		return body;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getPackageName() {
		return packageName;
	}

}
