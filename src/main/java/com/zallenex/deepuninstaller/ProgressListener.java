package com.zallenex.deepuninstaller;

/**
 * Receives the index of the tab tapped in TabBar. Not named setProgress: the activity implements
 * it, and Activity.setProgress(int) is final.
 */
public interface ProgressListener
{
	void onTabSelected(int index);
}
