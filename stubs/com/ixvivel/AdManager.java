// Stand-in for the ad wall and update SDK: its ad settings. The mode is the system property
// ixvivel.ad.mode (0 an offer tap downloads the app, 1 it opens the offer's page), debug is the
// system property ixvivel.debug, and the ad version of the stored offer list is kept in the
// preferences "ixvivel_ad". A click is reported to the log.
package com.ixvivel;

import android.content.Context;
import android.content.SharedPreferences;

public final class AdManager {
	public static AdManager getInstance(Context context) {
		return new AdManager();
	}

	public static boolean isDebug() {
		return Boolean.getBoolean("ixvivel.debug");
	}

	public int getMode() {
		return Integer.getInteger("ixvivel.ad.mode", 0);
	}

	public void markClicked(String id) {
		Logger.log("offer clicked:" + id);
	}

	public AdConfig getAdConfig(Context context) {
		return new AdConfig(context.getSharedPreferences("ixvivel_ad", Context.MODE_PRIVATE));
	}

	public static final class AdConfig {
		private final SharedPreferences prefs;

		AdConfig(SharedPreferences prefs) {
			this.prefs = prefs;
		}

		public int getAdVersion() {
			return prefs.getInt("adVersion", 0);
		}

		public void setAdVersion(int adVersion) {
			prefs.edit().putInt("adVersion", adVersion).commit();
		}
	}
}
