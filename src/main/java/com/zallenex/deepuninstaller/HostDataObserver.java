/*
 * On every data-set change, reads the host's selected count and hands it straight back to the
 * host's updateCount.
 */
package com.zallenex.deepuninstaller;

import android.database.DataSetObserver;

final class HostDataObserver extends DataSetObserver {
	final BatchListHost host;

	HostDataObserver(BatchListHost batchListHost) {
		this.host = batchListHost;
	}

	@Override
	public final void onChanged() {
		super.onChanged();
		host.updateCount(host.countSelected());
	}

	@Override
	public final void onInvalidated() {
		super.onInvalidated();
	}
}
