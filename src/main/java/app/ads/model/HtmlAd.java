/*
 * Holds raw HTML markup and a title for the web-view dialog.
 */
package app.ads.model;

public class HtmlAd extends Ad {

	private String html;
	private String title;

	public HtmlAd(String html, String title) {
		this.html = html;
		this.title = title;
	}

	public String getHtml() {
		return html;
	}

	public String getTitle() {
		return title;
	}

}
