// Stand-in for the ad wall and update SDK: reads the offer list, plain JSON:
// {"adVer": 1, "adVer2": 1, "offers": [{"id": "<package name>", "name": "..", "description": "..",
//   "url": "<apk or page>", "state": 0, "type": 0}, ...]}
// An offer whose app is installed gets state 2.
package com.ixvivel;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OfferParser {
	public boolean parseOk;
	public ArrayList<OfferItem> offers;
	public int adVer;
	public int adVer2;

	public void parse(Context context, String data) {
		try {
			JSONObject doc = new JSONObject(data);
			adVer = doc.getInt("adVer");
			adVer2 = doc.getInt("adVer2");
			JSONArray list = doc.getJSONArray("offers");
			offers = new ArrayList<OfferItem>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				OfferItem offer = new OfferItem();
				offer.id = o.getString("id");
				offer.name = o.getString("name");
				offer.description = o.getString("description");
				offer.url = o.getString("url");
				offer.state = o.getInt("state");
				offer.type = o.getInt("type");
				try {
					context.getPackageManager().getPackageInfo(offer.id, 0);
					offer.state = 2;
				} catch (PackageManager.NameNotFoundException e) {
				}
				offers.add(offer);
			}
			parseOk = true;
		} catch (JSONException e) {
			Logger.log("offer list: " + e);
			offers = null;
		}
	}
}
