/*
 * Fetches one ad over HTTP. request() builds a query from the package name and version code, reads
 * the JSON answer, picks the model class from the ad's "type" through adClass, and lets Gson fill
 * that class. A missing or JSON-null "ad" gives an AdResponse holding null. Any exception gives
 * null instead, whether from the network, an unknown type name or a missing "type", so callers can
 * tell "no ad" from "no answer".
 */
package app.ads.net;

import app.ads.model.Ad;
import app.ads.model.AdType;
import app.ads.model.AppAd;
import app.ads.model.AppListAd;
import app.ads.model.DialogAd;
import app.ads.model.HtmlAd;

import com.eltefen.config.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the ad server for the ad of one package and version. The answer is a JSON object whose
 * "ad" member, when present, holds the ad's fields and its "type".
 */
public class AdRequest2 {

	private final String packageName;
	private final int versionCode;

	public AdRequest2(String packageName, int versionCode) {
		this.packageName = packageName;
		this.versionCode = versionCode;
	}

	/**
	 * Blocks on the network, so it runs off the main thread. Returns null on any failure.
	 */
	public AdResponse request() {
		HttpURLConnection conn = null;
		try {
			// The package name is URL-encoded; the version code is an int and needs no encoding.
			URL url = new URL(AppConfig.adServerUrl + "?package=" + URLEncoder.encode(packageName, "UTF-8")
					+ "&version=" + versionCode);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			Reader reader = new InputStreamReader(conn.getInputStream(), "UTF-8");
			// Only the "ad" member is read; other members of the answer are ignored.
			JsonElement adJson = JsonParser.parseReader(reader).getAsJsonObject().get("ad");
			reader.close();
			if (adJson == null || adJson.isJsonNull()) {
				return new AdResponse(null);
			}
			AdType type = AdType.valueOf(adJson.getAsJsonObject().get("type").getAsString());
			return new AdResponse(new Gson().fromJson(adJson, adClass(type)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Every AdType constant not named in the cases falls to DialogAd.
	 */
	private static Class<? extends Ad> adClass(AdType type) {
		switch (type) {
		case ad_app:
			return AppAd.class;
		case ad_app_array:
			return AppListAd.class;
		case ad_html:
			return HtmlAd.class;
		default:
			return DialogAd.class;
		}
	}
}
