package com.ixvivel.offers;

import com.ixvivel.OfferItem;

import java.util.ArrayList;

/**
 * The offers of the last list shown, by list (OfferInfo.type): 0 top, 1 new, anything else other.
 * OffersFragment.showOffers fills them; NextOfferClickListener walks them.
 */
final class OfferLists {
	static final ArrayList<OfferItem> topOffers = new ArrayList<OfferItem>();
	static final ArrayList<OfferItem> newOffers = new ArrayList<OfferItem>();
	static final ArrayList<OfferItem> otherOffers = new ArrayList<OfferItem>();
}
