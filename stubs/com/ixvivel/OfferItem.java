// Stand-in for the ad wall and update SDK: an offer as the offer list holds it and as the
// offers screen receives it in its extra "data".
package com.ixvivel;

import java.io.Serializable;

public class OfferItem extends OfferInfo implements Serializable {
}
