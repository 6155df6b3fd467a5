/*
 * Text watcher for the search box. Only afterTextChanged acts: on every edit it passes the whole
 * current text to the adapter's setFilter. The other two callbacks are empty.
 */
package com.zallenex.deepuninstaller.apk;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the list by name as the search box changes.
 */
final class SearchWatcher implements TextWatcher {
	final ApkManagerActivity activity;

	SearchWatcher(ApkManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		activity.adapter.setFilter(s.toString());
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
