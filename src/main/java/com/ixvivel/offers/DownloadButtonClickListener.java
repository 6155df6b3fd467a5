/*
 * Handles clicks on the offer screen's download button. When the button is the one named
 * android_adgame_btnDownload1 and it shows the open label, it launches the offer's app. Any other
 * click redraws the current offer through prepareView and showOffer.
 */
package com.ixvivel.offers;

import android.view.View;

final class DownloadButtonClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		if ((v.getId() == activity
				.getResources()
				.getIdentifier("android_adgame_btnDownload1", "id",
						activity.getPackageName()))
				&& (activity.actionButton.getText().equals("打开")))
			com.ixvivel.Utils.launchApp(activity,
					activity.currentOffer.id);
		else {
			activity.prepareView();
			activity.showOffer(activity.currentOffer);
		}
	}

	DownloadButtonClickListener(OffersActivity activity) {
		this.activity = activity;
	}

	final OffersActivity activity;
}
