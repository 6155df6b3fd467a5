/*
 * Acts on a tapped offer whose OfferInfo is stored as the view's tag. Depending on the offer's
 * state, it either starts a download or opens the offer URL. It then marks the offer as clicked
 * and closes the activity.
 */
package com.ixvivel.offers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixvivel.OfferInfo;

final class OfferClickListener implements View.OnClickListener {
	OfferClickListener(OffersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		OfferInfo offer = (OfferInfo) v.getTag();
		// State 2 is left alone. Any other state becomes 1 when it is already 1 or the ad mode is
		// 1, so only state 0 outside mode 1 reaches startDownload.
		if ((offer.state != 2)
				&& ((offer.state == 1) || (com.ixvivel.AdManager.getInstance(activity).getMode() == 1)))
			offer.state = 1;
		if (offer.state == 0) {
			activity.startDownload(offer);
		} else if (offer.state == 1) {
			activity.startActivity(new Intent("android.intent.action.VIEW", Uri
					.parse(offer.url)));
		} else {
			activity.startActivity(new Intent("android.intent.action.VIEW", Uri
					.parse(offer.url)));
		}
		com.ixvivel.AdManager.getInstance(activity.getApplicationContext())
				.markClicked(offer.id);
		activity.finish();
	}

	final OffersActivity activity;
}
