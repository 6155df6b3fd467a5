/*
 * Closes the offers screen when the view it is attached to is clicked.
 */
package com.ixvivel.offers;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	CloseClickListener(OffersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	final OffersActivity activity;
}
