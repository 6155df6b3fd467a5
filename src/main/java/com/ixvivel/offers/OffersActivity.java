package com.ixvivel.offers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.OfferInfo;
import com.ixvivel.OfferItem;
import com.ixvivel.download.PackageEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;

/**
 * The offer wall. Without the extra "data" it lists the offers (OffersFragment); with it, it shows
 * that offer with its action, next and close buttons. "adapterType" names the list that next walks
 * (see OfferLists), "iconId" the drawable shown beside the offer.
 */
public class OffersActivity extends FragmentActivity {
	Button actionButton;
	OfferItem currentOffer;
	int adapterType;
	int iconId;
	/** set while InstalledFileDialog asks, see finish() */
	private boolean asking;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapterType = getIntent().getIntExtra("adapterType", 0);
		iconId = getIntent().getIntExtra("iconId", getApplicationInfo().icon);
		currentOffer = (OfferItem) getIntent().getSerializableExtra("data");
		if (currentOffer == null) {
			// a recreated screen gets its list back from the fragment manager
			if (savedInstanceState == null)
				getSupportFragmentManager().beginTransaction()
						.add(android.R.id.content, new OffersFragment()).commit();
		} else {
			prepareView();
			showOffer(currentOffer);
		}
	}

	private int res(String type, String name) {
		return getResources().getIdentifier(name, type, getPackageName());
	}

	/** Sets up the single-offer screen. */
	final void prepareView() {
		setContentView(res("layout", "android_adgame_detail"));
		actionButton = (Button) findViewById(res("id", "android_adgame_btnDownload1"));
		findViewById(res("id", "android_adgame_btnNext")).setOnClickListener(new NextOfferClickListener(this));
		findViewById(res("id", "android_adgame_btnClose")).setOnClickListener(new CloseClickListener(this));
	}

	/** Installed apps get "打开", which launches them; the others download or open their page. */
	final void showOffer(OfferItem offer) {
		((ImageView) findViewById(res("id", "android_adgame_icon"))).setImageResource(iconId);
		((TextView) findViewById(res("id", "android_adgame_name"))).setText(offer.name);
		((TextView) findViewById(res("id", "android_adgame_package"))).setText(offer.id);
		((TextView) findViewById(res("id", "android_adgame_description"))).setText(offer.description);
		actionButton.setText(offer.state == 2 ? "打开" : offer.state == 1 ? "查看" : "下载");
		actionButton.setTag(offer);
		if (offer.state == 2)
			actionButton.setOnClickListener(new DownloadButtonClickListener(this));
		else
			actionButton.setOnClickListener(new OfferClickListener(this));
	}

	/**
	 * Downloads the offer's apk to /sdcard/download/<package>.apk off the main thread and then
	 * installs it. When that file already exists, InstalledFileDialog asks what to do with it.
	 */
	final void startDownload(OfferInfo offer) {
		final PackageEntry entry = new PackageEntry(offer.id, offer.id + ".apk", offer.url);
		final File file = new File(Environment.getExternalStorageDirectory(), "download/" + entry.fileName);
		if (file.exists()) {
			asking = true;
			new InstalledFileDialog(this, entry, file).run();
			return;
		}
		Toast.makeText(this, "开始下载" + offer.name, Toast.LENGTH_SHORT).show();
		new Thread() {
			@Override
			public void run() {
				HttpEntity entity = com.ixvivel.Utils.httpGet(getApplicationContext(), entry.url);
				if (entity == null)
					return;
				try {
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					entity.writeTo(out);
					out.close();
					installPackage(entry, file);
				} catch (IOException e) {
					e.printStackTrace();
					file.delete();
				}
			}
		}.start();
	}

	/**
	 * OfferClickListener finishes the screen right after startDownload; a finished screen takes its
	 * dialogs with it, so that one finish is skipped while InstalledFileDialog asks.
	 */
	@Override
	public void finish() {
		if (asking)
			asking = false;
		else
			super.finish();
	}

	/** Hands the apk to the system installer (new task: the activity may be gone by then). */
	final void installPackage(PackageEntry entry, File file) {
		com.ixvivel.Logger.log("install " + entry.packageName + " from " + file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplicationContext().startActivity(intent);
	}
}
