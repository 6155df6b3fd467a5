// Stand-in for the ad wall and update SDK: one offer. Its id is the advertised app's package
// name (Utils.launchApp opens the app by it).
package com.ixvivel;

import java.io.Serializable;

public class OfferInfo implements Serializable {
	public String id;
	public String name;
	public String description;
	/** 0 download the apk at url, 1 open the page at url, 2 the app is installed */
	public int state;
	public String url;
	/** the list it belongs to: 0 top, 1 new, anything else other */
	public int type;
}
