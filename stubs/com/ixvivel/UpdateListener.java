// Stand-in for the ad wall and update SDK: how PrefsManager.checkUpdate answers.
package com.ixvivel;

public interface UpdateListener {
	/** 0 new version, 1 none, 2 network failure, 3 check failed. */
	void onResult(int result);
}
