package com.zallenex.deepuninstaller;

/**
 * Receives the index of the tab tapped in TabBar.
 */
public interface ProgressListener
{
	void onTabSelected(int index);
}
