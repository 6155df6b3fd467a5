/*
 * Listens for data-set changes and, on each change, asks the host for its selected count and
 * passes it back through updateCount.
 */
package com.zallenex.deepuninstaller;

import android.database.DataSetObserver;

final class AdapterDataObserver extends DataSetObserver {
	final BatchListHost host;

	AdapterDataObserver(BatchListHost batchListHost) {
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
