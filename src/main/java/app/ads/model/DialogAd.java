/*
 * Content of a single-image dialog ad: a title, an HTML body, an optional image URL, the link
 * opened by the positive button, and labels for the two buttons.
 */
package app.ads.model;

public class DialogAd extends Ad {

	private String title;
	private String body;
	private String imageUrl;
	private String link;
	/**
	 * Used as button labels in AdDialogFragment.
	 */
	private String positiveText;
	private String negativeText;

	public DialogAd(String title, String body, String imageUrl, String link,
			String positiveText, String negativeText) {

		this.title = title;
		this.body = body;
		this.imageUrl = imageUrl;
		this.link = link;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
	}

	public String getNegativeText() {
		return negativeText;
	}

	public String getPositiveText() {
		return positiveText;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLink() {
		return link;
	}

}
