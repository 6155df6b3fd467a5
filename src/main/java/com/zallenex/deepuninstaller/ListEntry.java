/*
 * Wraps an arbitrary info object with a checked flag.
 */
package com.zallenex.deepuninstaller;

public final class ListEntry {
	public Object info;
	public boolean checked;

	public ListEntry(Object info) {
		this.info = info;
		this.checked = false;
	}

	/**
	 * Equality and hashing use only info, so checked is ignored and info must not be null.
	 */
	@Override
	public final boolean equals(Object other) {
		return ((other != null) && (other instanceof ListEntry)) ? this.info
				.equals(((ListEntry) other).info) : false;
	}

	@Override
	public final int hashCode() {
		return this.info.hashCode();
	}
}
