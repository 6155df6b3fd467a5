// Stand-in for the ad wall and update SDK: its server addresses. The offer list address is the
// system property ixvivel.offers.url, a String.format format given the client id, "2", the ad
// version and the device info (e.g. "http://host/offers?c=%s&t=%s&v=%d&d=%s", or a file: URL).
package com.ixvivel;

import android.content.Context;

public final class UrlConfig {
	public final String offerUrlFormat = System.getProperty("ixvivel.offers.url", "");

	public static UrlConfig getInstance(Context context) {
		return new UrlConfig();
	}
}
