package com.ixvivel.offers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixvivel.OfferInfo;

final class OfferClickListener implements View.OnClickListener {
	OfferClickListener(OffersActivity par1) {
		activity = par1;
	}

	@Override
	public final void onClick(View p2) {
		OfferInfo o2 = (OfferInfo) p2.getTag();
		// State 2 is never changed. Otherwise state becomes 1 when it already is 1 or the manager
		// mode is 1. So only state 0 outside mode 1 starts a download.
		if ((o2.state != 2)
				&& ((o2.state == 1) || (com.ixvivel.AdManager.getInstance((Context) activity).getMode() == 1)))
			o2.state = 1;
		if (o2.state == 0) {
			activity.startDownload(o2);
		} else if (o2.state == 1) {
			Intent localIntent = new Intent(activity, OffersActivity.class);
			localIntent.putExtra("data", o2);
			localIntent.putExtra("iconId", activity.iconId);
			activity.startActivity(new Intent("android.intent.action.VIEW", Uri
					.parse(o2.url)));
		} else {
			activity.startActivity(new Intent("android.intent.action.VIEW", Uri
					.parse(o2.url)));
		}
		// Whichever branch ran, the click is recorded and the activity closes.
		com.ixvivel.AdManager.getInstance(activity.getApplicationContext())
				.markClicked(o2.id);
		activity.finish();
	}

	final OffersActivity activity;
}
