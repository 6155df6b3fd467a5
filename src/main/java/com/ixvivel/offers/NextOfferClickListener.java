/*
 * Moves the offer screen to the next offer in the list that matches the activity's adapterType. It
 * starts a fresh OffersActivity with that offer and closes the current one.
 */
package com.ixvivel.offers;

import android.content.Intent;
import android.view.View;

import com.ixvivel.OfferItem;

import java.util.ArrayList;

final class NextOfferClickListener implements View.OnClickListener {
	NextOfferClickListener(OffersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent localIntent = new Intent(activity, OffersActivity.class);

		ArrayList<OfferItem> offers;
		// adapterType 0 picks the top list and 1 the new list; any other value falls back to the
		// other list.
		if (activity.adapterType == 0)
			offers = OfferLists.topOffers;
		else if (activity.adapterType == 1)
			offers = OfferLists.newOffers;
		else
			offers = OfferLists.otherOffers;
		// The loop has no break, so if the same id appears twice, i ends on the last match.
		int i = -1;
		for (int j = 0; j < offers.size(); j++) {
			if (!activity.currentOffer.id.equals(offers
					.get(j).id))
				continue;
			i = j;
		}
		// The list must not be empty, because both branches read from it. With ids A, B and C: a
		// current offer of B moves to C, while C (the last item) or an id not in the list wraps to
		// A.
		if ((i == -1) || (i == offers.size() - 1))
			activity.currentOffer = offers.get(0);
		else
			activity.currentOffer = offers.get(i + 1);
		// The next offer and the list type travel to the new activity as the data and adapterType
		// extras, and then this activity finishes, so the screen is replaced rather than stacked.
		localIntent.putExtra("data", activity.currentOffer);
		localIntent.putExtra("adapterType", activity.adapterType);
		activity.startActivity(localIntent);
		activity.finish();
	}

	final OffersActivity activity;
}
