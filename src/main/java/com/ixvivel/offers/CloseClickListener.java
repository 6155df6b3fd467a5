package com.ixvivel.offers;

import android.view.View;

/**
 * Closes the offers activity when the close control is tapped.
 */
final class CloseClickListener implements View.OnClickListener {
	CloseClickListener(OffersActivity par1) {
		activity = par1;
	}

	@Override
	public final void onClick(View arg1) {
		activity.finish();
	}

	final OffersActivity activity;
}
