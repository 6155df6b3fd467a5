// Stand-in for the ad wall and update SDK: its helpers. httpGet fetches any URL that
// java.net.URL opens (http: and file: both), so a file on this machine can stand in for a server.
package com.ixvivel;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.entity.InputStreamEntity;

public final class Utils {
	public static void launchApp(Context context, String packageName) {
		context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
	}

	/** A random id made on first use and kept in the preferences "ixvivel". */
	public static String getClientId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("ixvivel", Context.MODE_PRIVATE);
		if (!prefs.contains("clientId"))
			prefs.edit().putString("clientId", UUID.randomUUID().toString()).commit();
		return prefs.getString("clientId", null);
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Model and Android version, URL-encoded for the offer list address. */
	public static String getDeviceInfo(Context context) {
		try {
			return URLEncoder.encode(Build.MODEL + "_" + Build.VERSION.RELEASE, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/** null when the URL cannot be read */
	public static HttpEntity httpGet(Context context, String url) {
		try {
			URLConnection connection = new URL(url).openConnection();
			return new InputStreamEntity(connection.getInputStream(), connection.getContentLength());
		} catch (IOException e) {
			Logger.log("httpGet " + url + ": " + e);
			return null;
		}
	}

	/** Reads the stream to its end as UTF-8; the caller closes it. */
	public static String readString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		return out.toString("UTF-8");
	}

	/** Puts from in the place of to. */
	public static boolean replaceFile(File to, File from) {
		to.delete();
		return from.renameTo(to);
	}
}
