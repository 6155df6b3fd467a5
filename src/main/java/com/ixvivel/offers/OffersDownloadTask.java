/*
 * Fetches the offer list in the background and keeps it as the stored apprecommend.json. It then
 * updates the owning fragment's loader and content on the UI thread. onPreExecute shows the loader
 * only when no stored list exists. doInBackground runs the download and parse, and onPostExecute
 * hides the loader and shows either the offers or an error tip. A parse failure in debug mode
 * triggers publishProgress, and onProgressUpdate turns that into a toast.
 */
package com.ixvivel.offers;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

final class OffersDownloadTask extends AsyncTask {
	OffersDownloadTask(OffersFragment owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Returns true only when every step succeeds. The steps are: a client id and a network are
	 * present, the HTTP body arrives, it parses into at least one offer, it replaces the stored
	 * file, and the ad version is saved. Each early exit and each caught exception gives false.
	 */
	private Boolean downloadOffers() {
		if (TextUtils.isEmpty(com.ixvivel.Utils.getClientId(owner.context)))
			return Boolean.valueOf(false);
		if (!com.ixvivel.Utils.isNetworkAvailable(owner.context))
			return Boolean.valueOf(false);
		// The request URL fills the configured format with the client id, the fixed value "2", the
		// current ad version and the device info.
		String url = String.format(
				com.ixvivel.UrlConfig.getInstance(owner.getAppContext()).offerUrlFormat, new Object[] {
						com.ixvivel.Utils.getClientId(owner.context), "2",
						Integer.valueOf(com.ixvivel.AdManager.getInstance(owner.context)
								.getAdConfig(owner.context).getAdVersion()),
						com.ixvivel.Utils.getDeviceInfo(owner.context) });
		HttpEntity localHttpEntity = com.ixvivel.Utils.httpGet(owner.context, url);
		if (localHttpEntity == null)
			return Boolean.valueOf(false);
		// The body is written to a temporary cache file first, so the stored list is only swapped
		// out after the new data has parsed with offers.
		File localFile = new File(owner.context.getCacheDir(),
				"apprecommend_temp.json");
		FileOutputStream localFileOutputStream = null;
		InputStream localInputStream = null;
		try {
			localFileOutputStream = new FileOutputStream(localFile);

			localInputStream = localHttpEntity.getContent();
			byte[] arrayOfByte = new byte[1024];
			while (true) {
				int i = localInputStream.read(arrayOfByte, 0, arrayOfByte.length);
				if (i == -1)
					break;
				localFileOutputStream.write(arrayOfByte, 0, i);
			}
			localFileOutputStream.flush();
			localFileOutputStream.close();
			localInputStream.close();
			// The cached file is read back whole as one string to feed the parser. An empty string
			// skips the block and falls through to the final false.
			FileInputStream localFileInputStream = new FileInputStream(localFile);
			String adData = com.ixvivel.Utils.readString(localFileInputStream);
			localFileInputStream.close();
			if (!TextUtils.isEmpty(adData)) {
				com.ixvivel.Logger.log("offer ad:" + adData);
				com.ixvivel.OfferParser parser = new com.ixvivel.OfferParser();
				parser.parse(owner.context, adData);
				// The parse-failure toast appears only in debug mode, shown on the UI thread by
				// onProgressUpdate.
				if ((!parser.parseOk) && (com.ixvivel.AdManager.isDebug()))
					publishProgress();
				if ((parser.offers == null) || (parser.offers.size() <= 0))
					return Boolean.valueOf(false);
				com.ixvivel.Logger.log("offer ad updated adVer:" + parser.adVer
						+ " adVer2:" + parser.adVer2 + " size:"
						+ parser.offers.size());
				// replace the stored offer list with the freshly downloaded one
				if (!com.ixvivel.Utils.replaceFile(owner.context
						.getFileStreamPath("apprecommend.json"), localFile))
					return Boolean.valueOf(false);
				// Saving adVer2 as the ad version means the next request's URL carries the version
				// of the list that was just stored.
				com.ixvivel.AdManager.getInstance(owner.getAppContext()).getAdConfig(owner.getAppContext())
						.setAdVersion(parser.adVer2);
				return Boolean.valueOf(true);
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// Closed again here so a failed read or write leaves neither stream open.
			try {
				if (localFileOutputStream != null)
					localFileOutputStream.close();
				if (localInputStream != null)
					localInputStream.close();
			} catch (IOException ex) {
			}
		}

		return Boolean.valueOf(false);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return downloadOffers();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean localBoolean = (Boolean) result;
		super.onPostExecute(localBoolean);
		// A cancelled task leaves the fragment untouched. Otherwise the loader is hidden, and a
		// failure only shows the error tip when no stored list is there to fall back on.
		if (!isCancelled()) {
			owner.listLoader.setVisibility(View.GONE);
			if (localBoolean.booleanValue())
				owner.showOffers();
			else if (!owner.hasStoredList)
				owner.showErrorTip();
		}
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		Toast.makeText(owner.context, "解析数据出错", Toast.LENGTH_LONG).show();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// With hasStoredList set, the loader stays hidden and a failed download shows no error tip
		// either.
		owner.listLoader.setVisibility(owner.hasStoredList ? View.GONE : View.VISIBLE);
	}

	final OffersFragment owner;
}
