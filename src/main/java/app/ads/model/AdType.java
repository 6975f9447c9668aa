/*
 * Kinds of ad; AdCheckTask maps each one to a dialog fragment.
 */
package app.ads.model;

public enum AdType {
	ad, ad_app, ad_app_array, ad_html
}
