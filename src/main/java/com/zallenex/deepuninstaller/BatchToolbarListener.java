package com.zallenex.deepuninstaller;

/**
 * Receives BatchToolbar's taps: sort, batch, exit batch, all, and the batch-mode toggle on / off.
 */
public interface BatchToolbarListener {
	void showSortDialog();

	void enterBatchMode();

	void exitBatchMode();

	void refreshCurrentList();

	void onSelectAll();

	void onClearSelection();
}
