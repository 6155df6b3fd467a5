package com.zallenex.deepuninstaller;

/**
 * Callback that receives a progress value; callers decide its range.
 */
public interface ProgressListener
{
	void setProgress(int progress);
}
