// Stand-in for the ad wall and update SDK: its update check and its recommended-apps wall. The
// version document is read from the URL of system property ixvivel.update.url (http: or file:),
// plain JSON {"versionCode": 2, "title": "..", "url": "<download link>"}; the last one read is
// kept in the preferences "ixvivel_update".
package com.ixvivel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ixvivel.offers.OffersActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class PrefsManager {
	private final Context context;
	private final SharedPreferences prefs;

	private PrefsManager(Context context) {
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences("ixvivel_update", Context.MODE_PRIVATE);
	}

	public static PrefsManager getInstance(Context context) {
		return new PrefsManager(context);
	}

	/** Opens the offer wall. */
	public static void showRecommendedApps(Context context) {
		context.startActivity(new Intent(context, OffersActivity.class));
	}

	/**
	 * Reads the version document off the main thread and answers on it: 0 new version, 1 none,
	 * 2 no URL set or no answer, 3 not a version document.
	 */
	public void checkUpdate(Context context, final UpdateListener listener) {
		final String url = System.getProperty("ixvivel.update.url");
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				int result;
				try {
					// new URL(null) throws MalformedURLException, an IOException: code 2
					InputStream in = new URL(url).openStream();
					JSONObject doc = new JSONObject(Utils.readString(in));
					in.close();
					prefs.edit().putInt("versionCode", doc.getInt("versionCode"))
							.putString("title", doc.getString("title"))
							.putString("url", doc.getString("url")).commit();
					result = hasNewVersion() ? 0 : 1;
				} catch (IOException e) {
					result = 2;
				} catch (JSONException e) {
					result = 3;
				}
				final int answer = result;
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(answer);
					}
				});
			}
		}.start();
	}

	/** Whether the last version document read is newer than the installed app. */
	public boolean hasNewVersion() {
		try {
			return getVersionInfo().versionCode > context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Opens the download link of the new version. */
	public void startUpdate(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getVersionInfo().url)));
	}

	public VersionInfo getVersionInfo() {
		VersionInfo info = new VersionInfo();
		info.versionCode = prefs.getInt("versionCode", 0);
		info.title = prefs.getString("title", null);
		info.url = prefs.getString("url", null);
		return info;
	}

	/** The last version document read; empty before the first check. */
	public static final class VersionInfo {
		public int versionCode;
		public String title;
		public String url;
	}
}
