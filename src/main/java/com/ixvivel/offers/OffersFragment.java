package com.ixvivel.offers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvivel.OfferItem;
import com.ixvivel.OfferParser;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * The offer list. It shows the list stored by the last good download (apprecommend.json) at once,
 * and OffersDownloadTask fetches a new one; a tap on an offer opens it in OffersActivity.
 */
public class OffersFragment extends Fragment {
	Context context;
	View listLoader;
	/** set when a stored list is showing: the download then runs quietly */
	boolean hasStoredList;
	private OffersDownloadTask task;

	/** The context the SDK's AdManager and UrlConfig take. */
	final Context getAppContext() {
		return context.getApplicationContext();
	}

	private int res(String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		View view = inflater.inflate(res("layout", "android_adgame_list"), container, false);
		listLoader = view.findViewById(res("id", "android_adgame_loader"));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		hasStoredList = context.getFileStreamPath("apprecommend.json").exists();
		if (hasStoredList)
			showOffers();
		task = new OffersDownloadTask(this);
		task.execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		task.cancel(true);
	}

	/** Shows the stored list and sorts its offers into OfferLists. */
	final void showOffers() {
		OfferParser parser = new OfferParser();
		try {
			FileInputStream in = context.openFileInput("apprecommend.json");
			parser.parse(context, com.ixvivel.Utils.readString(in));
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			showErrorTip();
			return;
		}
		OfferLists.topOffers.clear();
		OfferLists.newOffers.clear();
		OfferLists.otherOffers.clear();
		LinearLayout list = (LinearLayout) getView().findViewById(res("id", "android_adgame_list"));
		list.removeAllViews();
		for (OfferItem offer : parser.offers) {
			if (offer.type == 0)
				OfferLists.topOffers.add(offer);
			else if (offer.type == 1)
				OfferLists.newOffers.add(offer);
			else
				OfferLists.otherOffers.add(offer);
			View row = LayoutInflater.from(context).inflate(res("layout", "android_adgame_item"), list, false);
			((TextView) row.findViewById(res("id", "android_adgame_name"))).setText(offer.name);
			((TextView) row.findViewById(res("id", "android_adgame_description"))).setText(offer.description);
			row.setTag(offer);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// opens the offer with its action, next and close buttons; next walks its list
					Intent intent = new Intent(context, OffersActivity.class);
					intent.putExtra("data", (OfferItem) v.getTag());
					intent.putExtra("adapterType", ((OfferItem) v.getTag()).type);
					startActivity(intent);
				}
			});
			list.addView(row);
		}
	}

	final void showErrorTip() {
		getView().findViewById(res("id", "android_adgame_error")).setVisibility(View.VISIBLE);
	}
}
